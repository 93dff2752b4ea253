/*
 * Handles the overflow menu of one row in one of three list fragments. kind, fixed at
 * construction, chooses the fragment, and position indexes that fragment's item list. Each branch
 * either toggles the row's collect flag and saves it, opens a rename dialog, or deletes the row,
 * and then refreshes the fragment's views. Kind 1 stores flags through CollectionManager.saveFlags
 * after a toggle or a delete, and kinds 2 and 3 do so after a toggle. The fragment fields read
 * here must already be set when the menu opens.
 */
package popup;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.CreateFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.history.HistoryCreateFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.history.HistoryScanFragment;
import com.fenvaro.tools.qrbarcode.scanner.views.NameDialog;

import app.core.Dispatcher;
import app.core.TaskHolder;
import app.scanner.CreateTypeItem;
import app.scanner.MultiTypeHolder;
import app.history.CollectionManager;
import history.HistoryDataItem;
import history.HistoryDatabase;

/**
 * The item menu of a history row: favourite on/off, rename, delete. kind tells the list the
 * fragment shows: 1 the recent created codes of CreateFragment, 2 the created and 3 the scanned
 * codes of the history and favourites screens.
 */
public final class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final Fragment fragment;
    public final int position;
    public final int kind;

    public PopupMenuItemClickListener(Fragment fragment, int position, int kind, PopupMenu menu) {
        this.fragment = fragment;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // A kind outside 1 to 3 falls through to return false, leaving the menu item unhandled.
        switch (kind) {
            case 1: {
                CreateFragment createFragment = (CreateFragment) fragment;
                HistoryDataItem item = createFragment.historyList.get(position);
                HistoryDatabase database = HistoryDatabase.getInstance(createFragment.context);
                if (id == R.id.menu_more_collect) {
                    // The flip turns 0 into 1 and any other value into 0.
                    item.collect = item.collect == 0 ? 1 : 0;
                    // The item is saved by id, then the adapter rebinds the same list, which
                    // already holds the changed object.
                    database.update(item.id, item);
                    createFragment.historyAdapter.setItems(createFragment.historyList);
                } else if (id == R.id.menu_more_rename) {
                    new NameDialog(createFragment.context, createFragment.activity, createFragment.getString(R.string.describe),
                            item.description, createFragment.getString(R.string.save), new Dispatcher(10, item, createFragment)).show();
                    // Returns early, so a rename does not save the flags below at this point.
                    return true;
                } else if (id == R.id.menu_more_delete) {
                    database.delete(item.id);
                    // The row is deleted in storage first, then the list is reloaded from storage
                    // and the view refreshed, so position is never used to remove the row locally.
                    createFragment.loadHistory();
                    createFragment.refreshHistoryView();
                }
                // The history and favourites lists reload the created codes on their next resume.
                CollectionManager.saveFlags(createFragment.currentItem, createFragment.itemHelper, createFragment.currentItem.scanCount, 1);
                return true;
            }
            case 2: {
                HistoryCreateFragment createFragment = (HistoryCreateFragment) fragment;
                HistoryDataItem item = createFragment.items.get(position);
                if (id == R.id.menu_more_collect) {
                    item.collect = item.collect == 0 ? 1 : 0;
                    HistoryDatabase.getInstance(createFragment.context).update(item.id, item);
                    // When the list shows only favourites, a toggle can add or remove this row, so
                    // the list is cleared, reloaded and the RecyclerView set up again. Otherwise
                    // the row stays where it is and a rebind is enough.
                    if (createFragment.filterCollected) {
                        createFragment.items.clear();
                        createFragment.loadData();
                        createFragment.setupRecyclerView();
                    } else createFragment.adapter.setItems(createFragment.items);
                    // Takes the first record queryHistory returns and stores flags for it, keeping
                    // its scanCount and passing 1 as kind 1 does.
                    createFragment.lastRecord = createFragment.dataHelper.queryHistory().get(0);
                    CollectionManager.saveFlags(createFragment.lastRecord, createFragment.dataHelper, createFragment.lastRecord.scanCount, 1);
                    // The toast reads the new flag: 1 shows the collected text, and 0 shows the
                    // cancel text.
                    Toast.makeText(createFragment.context, item.collect == 1 ? R.string.collected : R.string.cancel_collect, Toast.LENGTH_SHORT).show();
                } else if (id == R.id.menu_more_rename) {
                    new NameDialog(createFragment.context, createFragment.activity, createFragment.getString(R.string.describe),
                            item.description, createFragment.getString(R.string.save), new TaskHolder(2, item, createFragment)).show();
                } else if (id == R.id.menu_more_delete) {
                    // Deletion is left to the fragment's confirmation dialog, and this listener
                    // changes nothing itself.
                    createFragment.showDeleteDialog(position, false);
                }
                return true;
            }
            case 3: {
                // Scanned rows are CreateTypeItem objects saved through MultiTypeHolder, not
                // HistoryDatabase.
                HistoryScanFragment scanFragment = (HistoryScanFragment) fragment;
                CreateTypeItem item = scanFragment.items.get(position);
                if (id == R.id.menu_more_collect) {
                    item.collect = item.collect == 0 ? 1 : 0;
                    MultiTypeHolder.getInstance(scanFragment.context).updateHistoryRecord(item.id, item);
                    if (scanFragment.filterCollected) {
                        scanFragment.items.clear();
                        scanFragment.loadData();
                        scanFragment.setupRecyclerView();
                    } else scanFragment.adapter.setItems(scanFragment.items);
                    scanFragment.lastRecord = scanFragment.dataHelper.queryHistory().get(0);
                    // Mirrors kind 2 with the slots swapped. It passes 1 where kind 2 passes the
                    // stored scanCount, and keeps the stored createQrCount where kind 2 passes 1.
                    CollectionManager.saveFlags(scanFragment.lastRecord, scanFragment.dataHelper, 1, scanFragment.lastRecord.createQrCount);
                    Toast.makeText(scanFragment.context, item.collect == 1 ? R.string.collected : R.string.cancel_collect, Toast.LENGTH_SHORT).show();
                } else if (id == R.id.menu_more_rename) {
                    new NameDialog(scanFragment.context, scanFragment.activity, scanFragment.getString(R.string.describe),
                            item.description, scanFragment.getString(R.string.save), new Dispatcher(3, item, scanFragment)).show();
                } else if (id == R.id.menu_more_delete) {
                    scanFragment.showDeleteDialog(position, false);
                }
                return true;
            }
        }
        return false;
    }
}
