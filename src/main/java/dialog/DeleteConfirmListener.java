/*
 * Both branches follow the same order. They copy the rows to delete and delete each by id through
 * that list's database. Then they clear and reload the fragment's items, rebuild its list view,
 * re-read lastRecord, save flags with it and notify the host activity. The fragment must be of the
 * class that matches kind, or the cast fails; any kind other than 1 takes the created-list branch.
 */
package dialog;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.history.HistoryCreateFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.history.HistoryScanFragment;

import java.util.ArrayList;

import app.history.CollectionManager;
import app.scanner.CreateTypeItem;
import app.scanner.MultiTypeHolder;
import history.HistoryDataItem;
import history.HistoryDatabase;
import video.HistorySelectionListener;

/**
 * The OK button of the delete dialog of a history list: deletes the selected rows (isMore) or the
 * row at position, reloads the list and tells the host. kind 1 is the scan list, 0 the created one.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;
    public final boolean isMore;
    public final int position;
    public final int kind;

    public DeleteConfirmListener(Fragment fragment, boolean isMore, int position, int kind) {
        this.fragment = fragment;
        this.isMore = isMore;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            HistoryScanFragment scanFragment = (HistoryScanFragment) fragment;
            // The rows are copied because subList is a view of items, which is cleared below. For
            // a single row, position must be a valid index of items.
            ArrayList<CreateTypeItem> rows = new ArrayList<>(isMore ? scanFragment.selectedItems : scanFragment.items.subList(position, position + 1));
            for (CreateTypeItem item : rows) {
                MultiTypeHolder.getInstance(scanFragment.context).deleteHistoryRecord(item.id);
            }
            scanFragment.items.clear();
            scanFragment.loadData();
            scanFragment.setupRecyclerView();
            // This is queried after the deletions and the reload, so it sees the table without the
            // removed rows.
            scanFragment.lastRecord = scanFragment.dataHelper.queryHistory().get(0);
            // The scan branch passes 1 as the third argument and keeps the record's createQrCount;
            // the created branch below mirrors this with scanCount and 1.
            CollectionManager.saveFlags(scanFragment.lastRecord, scanFragment.dataHelper, 1, scanFragment.lastRecord.createQrCount);
            ((HistorySelectionListener) scanFragment.managerActivity).onItemsDeleted();
        } else {
            HistoryCreateFragment createFragment = (HistoryCreateFragment) fragment;
            ArrayList<HistoryDataItem> rows = new ArrayList<>(isMore ? createFragment.selectedItems : createFragment.items.subList(position, position + 1));
            for (HistoryDataItem item : rows) {
                HistoryDatabase.getInstance(createFragment.context).delete(item.id);
            }
            createFragment.items.clear();
            createFragment.loadData();
            createFragment.setupRecyclerView();
            createFragment.lastRecord = createFragment.dataHelper.queryHistory().get(0);
            CollectionManager.saveFlags(createFragment.lastRecord, createFragment.dataHelper, createFragment.lastRecord.scanCount, 1);
            ((HistorySelectionListener) createFragment.managerActivity).onItemsDeleted();
        }
    }
}
