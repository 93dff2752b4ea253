/*
 * Shows the list of created-code history records in a RecyclerView, with an empty-state layout
 * when there are none, and lets the user open, select, collect, delete and export them. loadData
 * fills items from HistoryDatabase, optionally keeping only collected records, and
 * setupRecyclerView binds that list to one HistoryAdapter that is built once and afterwards handed
 * each new list. Selection state lives in two places that must agree: checkedPositions, which the
 * adapter reads, and selectedItems, which collect and export act on. The host activity hears about
 * selection counts and empty state through HistorySelectionListener, and the first
 * CollectionManager record tells onResume when to reload.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.history;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import history.CsvExporter;
import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.SavedSuccessfullyActivity;

import popup.PopupMenuItemClickListener;

import java.util.ArrayList;

import app.barcode.ui.HistoryAdapter;
import app.barcode.ui.ItemEventListener;
import app.barcode.ui.SelectableBarcodeViewHolder;

import barcode.tools.BarcodeUtils;
import barcode.tools.IntentUtils;

import history.HistoryDataItem;
import history.HistoryDatabase;

import app.history.CollectionItem;
import app.history.CollectionManager;

import video.HistorySelectionListener;

import dialog.DeleteConfirmListener;

public class HistoryCreateFragment extends Fragment implements ItemEventListener {
	public View rootView;
	public Context context;
	public FragmentActivity activity;
	public BaseManagerActivity managerActivity;
	public RecyclerView recyclerView;
	public LinearLayout noHistoryLayout;
	public HistoryAdapter adapter;
	public LinearLayoutManager layoutManager;
	/**
	 * loadData replaces this list outright when no filter is set but appends to it when
	 * filterCollected is set, so reload paths clear it first.
	 */
	public ArrayList<HistoryDataItem> items = new ArrayList<>();
	public CollectionItem lastRecord;
	public CollectionManager dataHelper;
	/**
	 * Set by refresh; once true, each loadData reports the list's emptiness to the host.
	 */
	public boolean emptyCheckPending;
	public boolean selectionMode, filterCollected;
	/**
	 * Keyed by adapter position and handed to the adapter as its checkedItems, the same instance.
	 */
	public final SparseBooleanArray checkedPositions = new SparseBooleanArray();
	/**
	 * Records that collect and export act on; taps add them in tap order, selectAll in list order.
	 */
	public final ArrayList<HistoryDataItem> selectedItems = new ArrayList<>();

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		recyclerView = rootView.findViewById(R.id.history_create_rv);
		noHistoryLayout = rootView.findViewById(R.id.history_create_ll_no_history);
		// The views are looked up first; if the fragment is detached, context and activity stay
		// unset and nothing is loaded.
		if (getContext() == null || getActivity() == null) return;
		context = getContext();
		activity = getActivity();
		loadData();
		setupRecyclerView();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_history_create, container, false);
		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The first CollectionManager row acts as a change marker: a createQrCount of 1 means the
		// created list must be reloaded. After the reload, saveFlags gets the current scanCount
		// unchanged and 0 in the create slot, the value this check reads.
		lastRecord = dataHelper.queryHistory().get(0);
		if (lastRecord.createQrCount == 1) {
			// Cleared first because the filtered branch of loadData appends to items.
			items.clear();
			loadData();
			setupRecyclerView();
			CollectionManager.saveFlags(lastRecord, dataHelper, lastRecord.scanCount, 0);
		}
	}

	public final void loadData() {
		if (!filterCollected) {
			items = HistoryDatabase.getInstance(context).getAll();
		} else {
			final ArrayList<HistoryDataItem> allItems = HistoryDatabase.getInstance(context).getAll();
			for (int i = 0; i < allItems.size(); i++) {
				if (allItems.get(i).collect == 1) {
					items.add(allItems.get(i));
				}
			}
		}
		// Only after refresh has run; before that the host is not told.
		if (emptyCheckPending) updateEmptyState();
		// dataHelper is created on the first load only; onResume reads it, and in the fragment
		// lifecycle onActivityCreated, which calls this method, comes before onResume.
		if (dataHelper == null) {
			lastRecord = new CollectionItem();
			dataHelper = CollectionManager.getInstance(getContext());
		}
	}

	public final void updateEmptyState() {
		((HistorySelectionListener) managerActivity).onListEmptyChanged((items.size() == 0));
	}

	/**
	 * Called when the pager shows this page: its empty state now drives the host's select button.
	 */
	public final void refresh() {
		// If the host is not set yet, the report waits for the next loadData, which checks this
		// flag.
		emptyCheckPending = true;
		if (managerActivity != null) updateEmptyState();
	}

	public final void setupRecyclerView() {
		// Visibility is changed only when it differs, switching between the list and the
		// no-history layout.
		if (items.size() == 0) {
			if (recyclerView.getVisibility() == View.VISIBLE) recyclerView.setVisibility(View.GONE);
			if (noHistoryLayout.getVisibility() == View.GONE) noHistoryLayout.setVisibility(View.VISIBLE);
		} else {
			if (noHistoryLayout.getVisibility() == View.VISIBLE) noHistoryLayout.setVisibility(View.GONE);
			if (recyclerView.getVisibility() == View.GONE) recyclerView.setVisibility(View.VISIBLE);
			// The layout manager and adapter are built once; later calls only pass the adapter the
			// current list, which matters because loadData may replace the items object.
			if (layoutManager == null) {
				recyclerView.setHasFixedSize(true);
				recyclerView.setItemViewCacheSize(10);
				layoutManager = new LinearLayoutManager(context);
				layoutManager.setOrientation(RecyclerView.VERTICAL);
				recyclerView.setLayoutManager(layoutManager);
				DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
				recyclerView.setItemAnimator(itemAnimator);
			}
			if (adapter == null) {
				adapter = new HistoryAdapter(context, items, selectionMode);
				// Stable ids and a 10-view cache are set only on this page.
				adapter.setHasStableIds(true);
				// Because the adapter holds this same SparseBooleanArray, checks written in
				// onItemSelected and onItemLongPressed are what it draws.
				adapter.checkedItems = checkedPositions;
				recyclerView.setAdapter(adapter);
				adapter.fragment = this;
			} else adapter.setItems(items);
		}
	}

	public final void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
		if (adapter != null) {
			adapter.selectionMode = selectionMode;
			adapter.notifyDataSetChanged();
		}
		// Leaving selection mode drops all selections; entering it keeps any existing ones.
		if (!selectionMode) {
			selectedItems.clear();
			checkedPositions.clear();
		}
	}

	public final void setCollectedForSelected(boolean collected) {
		//更新DB记录
		for (int i = 0; i < selectedItems.size(); i++) {
			final HistoryDataItem item = selectedItems.get(i);
			// Only records whose flag actually changes are written back, each by its id.
			if (collected) {
				//只收藏未收藏的
				if (item.collect == 0) {
					item.collect = 1;
					HistoryDatabase.getInstance(context).update(item.id, item);
				}
			} else {
				//只取消已收藏的
				if (item.collect == 1) {
					item.collect = 0;
					HistoryDatabase.getInstance(context).update(item.id, item);
				}
			}
		}
		// Runs after the flags are updated, so the host learns whether any selected record is
		// still uncollected.
		notifySelectionChanged();
		// With the collected filter on, the list is rebuilt so records just uncollected drop out;
		// otherwise the same list is set again so rows redraw with their new flags.
		if (filterCollected) {
			items.clear();
			loadData();
			setupRecyclerView();
		} else adapter.setItems(items);
		//从CollectionItem表取出第一条记录
		lastRecord = dataHelper.queryHistory().get(0);
		// Passes scanCount through and 1 in the create slot, the value onResume checks before
		// reloading this list.
		CollectionManager.saveFlags(lastRecord, dataHelper, lastRecord.scanCount, 1);
	}

	public final void selectAll(boolean selectAll) {
		selectedItems.clear();
		if (selectAll) {
			adapter.selectAll(true);
			// Copies every loaded item in list order, replacing any earlier picks.
			selectedItems.addAll(items);
		} else adapter.selectAll(false);
		notifySelectionChanged();
	}

	/**
	 * Reports the count, whether everything is selected and whether any selected record is
	 * uncollected; for example 3 loaded items, all 3 selected, one with collect 0, gives
	 * onSelectionChanged(3, true, true).
	 */
	public final void notifySelectionChanged() {
		boolean hasUncollected = false;
		for (int i = 0; i < selectedItems.size(); i++) {
			if (selectedItems.get(i).collect == 0) {
				hasUncollected = true;
				break;
			}
		}
		((HistorySelectionListener) managerActivity).onSelectionChanged(selectedItems.size(), (items.size() == selectedItems.size()), hasUncollected);
	}

	@Override
	public final void onItemSelected(int position, SelectableBarcodeViewHolder selectableViewHolder) {
		if (selectionMode) {
			final CompoundButton checkBox = selectableViewHolder.checkBox;
			checkBox.toggle();
			// The checkbox state after toggling decides both the adapter's record and whether the
			// item is added to or removed from selectedItems; removal drops the first entry equal
			// to that item.
			checkedPositions.put(position, checkBox.isChecked());
			if (checkBox.isChecked()) selectedItems.add(items.get(position));
			else selectedItems.remove(items.get(position));
			notifySelectionChanged();
		} else {
			// Outside selection mode a tap opens the record by its id.
			Intent intent = new Intent(activity, SavedSuccessfullyActivity.class);
			intent.putExtra("id", items.get(position).id);
			IntentUtils.startActivity(activity, intent);
		}
	}

	@Override
	public final void onItemLongPressed(int position) {
		// Enters selection mode directly rather than through setSelectionMode, so earlier
		// selections are kept, then marks the pressed row.
		selectionMode = true;
		checkedPositions.put(position, true);
		adapter.selectionMode = true;
		adapter.notifyDataSetChanged();
		selectedItems.add(items.get(position));
		notifySelectionChanged();
	}

	@Override
	public final void onItemViewClicked(int position, View view) {
		PopupMenu popupMenu = new PopupMenu(activity, view, Gravity.END, 0, R.style.MyPopupMenu);
		popupMenu.getMenuInflater().inflate(R.menu.popup_item_more_menu, popupMenu.getMenu());
		final MenuItem collectMenuItem = popupMenu.getMenu().findItem(R.id.menu_more_collect);
		// The collect entry's title follows the record's current flag.
		if (items.get(position).collect == 0)
			collectMenuItem.setTitle(R.string.collect);
		else collectMenuItem.setTitle(R.string.cancel_collect);
		popupMenu.setOnMenuItemClickListener(new PopupMenuItemClickListener(this, position, 2, popupMenu));
		popupMenu.show();
	}

	public final void showDeleteDialog(int position, boolean isMore) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
		builder.setTitle(R.string.delete);
		builder.setMessage(R.string.history_delete_dialog_message);
		builder.setPositiveButton(R.string.ok, new DeleteConfirmListener(this, isMore, position, 0));
		builder.setNegativeButton(R.string.cancel, null);
		final Dialog dialog = builder.create();
		// Only the buttons close the dialog; a tap outside does not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public final void exportCsv() {
		final String path = CsvExporter.getCsvPath(context);
		final ArrayList<String> csvData = new ArrayList<>();
		// Header row with each column name in double quotes, matching the quoting of the data
		// rows.
		csvData.add("\"" + context.getString(R.string.serial_number) + "\"" + "," + "\"" + context.getString(R.string.create_content) + "\"" + "," + "\"" + context.getString(R.string.create_time) + "\"");
		for (int i = 0; i < selectedItems.size(); i++) {
			final HistoryDataItem item = selectedItems.get(i);
			String content = item.generateContent;

			final String time = item.time;
			// Content falls back in order: the encoded text, then text decoded from the saved image,
			// then the stored content.
			if (TextUtils.isEmpty(content)) {
				content = BarcodeUtils.decodeQrFromPath(item.generateQrCodePath);
				if (TextUtils.isEmpty(content)) content = item.content;
			}
			StringBuilder string = new StringBuilder();
			string.append("\"");
			// Serial numbers count from 1 in selection order, so the third selected record gets
			// "3".
			string.append(i + 1);
			string.append("\"");
			string.append(",");
			string.append("\"");
			// Only the content is escaped: He said "hi" is written as "He said ""hi""". A null
			// content ends up as the text null, since StringBuilder appends null that way.
			string.append(escapeCsv(content));
			string.append("\"");
			string.append(",");
			string.append("\"");
			string.append(time);
			string.append("\"");
			csvData.add(string.toString());
		}
		// The toast uses the application context and, on success, fills the export path into the
		// message.
		if (CsvExporter.write(path, csvData)) {
			Toast.makeText(context.getApplicationContext(), String.format(getString(R.string.export_success), path), Toast.LENGTH_SHORT).show();
		} else Toast.makeText(context.getApplicationContext(), getString(R.string.export_fail), Toast.LENGTH_SHORT).show();
	}

	//CSV字段内的双引号需写成两个
	private static String escapeCsv(String value) {
		// Null input comes back as null rather than an empty string.
		return value == null ? null : value.replace("\"", "\"\"");
	}
}
