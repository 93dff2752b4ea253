package app.scanner;

import model.HistoryEntry;

/**
 * One row of scanHistory: path is the saved picture, format the zxing format name.
 */
public class CreateTypeItem extends HistoryEntry {
    /**
     * Both fields start null, and nothing in this class sets them.
     */
    public String path;
    public String format;
}
