package model;

/**
 * What a scanned row and a created row have in common, as the history lists show them.
 */
public class HistoryEntry {
    public int id;
    public String type;
    public String content;
    public String description;
    public String time;
    /**
     * Favourite flag; the item menu toggles it between 0 and 1.
     */
    public int collect;
}
