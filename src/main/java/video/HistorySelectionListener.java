/*
 * Callbacks a history list uses to report selection changes, an emptied or refilled list, and
 * deletions.
 */
package video;

public interface HistorySelectionListener {

    /**
     * Called whenever the selection changes.
     */
    void onSelectionChanged(int selectedCount, boolean allSelected, boolean hasUncollected);

    void onListEmptyChanged(boolean isEmpty);

    void onItemsDeleted();
}
