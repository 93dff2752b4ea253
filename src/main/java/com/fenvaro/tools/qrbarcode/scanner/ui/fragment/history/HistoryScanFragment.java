/*
 * Shows scan history records from MultiTypeHolder in a RecyclerView, or a no-history layout when
 * the list is empty, and supports opening a record, multi-selection, collecting, deleting and CSV
 * export. loadData fills items, keeping only collected records when filterCollected is set, and
 * setupRecyclerView builds one HistoryAdapter and then passes it each new list. checkedPositions,
 * shared with the adapter, and selectedItems must stay in step, since the adapter draws from the
 * first while collect and export read the second. The host hears about selection and emptiness
 * through HistorySelectionListener, and the scanCount of the first CollectionManager record tells
 * onResume to reload.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.history;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import history.CsvExporter;
import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.ScanResultActivity;

import popup.PopupMenuItemClickListener;

import java.util.ArrayList;

import app.barcode.ui.HistoryAdapter;
import app.barcode.ui.ItemEventListener;
import app.barcode.ui.SelectableBarcodeViewHolder;

import app.scanner.CreateTypeItem;
import app.scanner.MultiTypeHolder;

import barcode.tools.IntentUtils;

import app.history.CollectionItem;
import app.history.CollectionManager;

import video.HistorySelectionListener;

import dialog.DeleteConfirmListener;

public class HistoryScanFragment extends Fragment implements ItemEventListener {
	public View rootView;
	public Context context;
	public FragmentActivity activity;
	public BaseManagerActivity managerActivity;
	public RecyclerView recyclerView;
	public LinearLayout noHistoryLayout;
	public HistoryAdapter adapter;
	public LinearLayoutManager layoutManager;
	/**
	 * loadData assigns a fresh list here when unfiltered but appends to it when filtered, which is
	 * why reload paths clear it first.
	 */
	public ArrayList<CreateTypeItem> items = new ArrayList<>();
	public CollectionItem lastRecord;
	public CollectionManager dataHelper;
	/**
	 * Becomes true in refresh and makes every later loadData push the empty state to the host.
	 */
	public boolean emptyCheckPending;
	public boolean selectionMode, filterCollected;
	/**
	 * Keyed by adapter position; the adapter reads this same instance.
	 */
	public final SparseBooleanArray checkedPositions = new SparseBooleanArray();
	/**
	 * Grows in tap order; selectAll fills it in list order.
	 */
	public final ArrayList<CreateTypeItem> selectedItems = new ArrayList<>();

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		recyclerView = rootView.findViewById(R.id.history_scan_rv);
		noHistoryLayout = rootView.findViewById(R.id.history_scan_ll_no_history);
		// When not attached, loading is skipped and context and activity remain unset.
		if (getContext() == null || getActivity() == null) return;
		context = getContext();
		activity = getActivity();
		loadData();
		setupRecyclerView();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_history_scan, container, false);
		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// A scanCount of 1 on the first CollectionManager row marks the scan list as changed.
		// After reloading, saveFlags gets 0 in the scan slot and the current createQrCount
		// unchanged.
		lastRecord = dataHelper.queryHistory().get(0);
		if (lastRecord.scanCount == 1) {
			// Cleared because filtered loading appends rather than replaces.
			items.clear();
			loadData();
			setupRecyclerView();
			CollectionManager.saveFlags(lastRecord, dataHelper, 0, lastRecord.createQrCount);
		}
	}

	public final void loadData() {
		if (!filterCollected) {
			items = MultiTypeHolder.getInstance(context).loadScanHistory();
		} else {
			final ArrayList<CreateTypeItem> allItems = MultiTypeHolder.getInstance(context).loadScanHistory();
			for (int i = 0; i < allItems.size(); i++) {
				if (allItems.get(i).collect == 1) {
					items.add(allItems.get(i));
				}
			}
		}
		if (emptyCheckPending) updateEmptyState();
		// Only the first call creates dataHelper; onResume reads it and, in the fragment
		// lifecycle, runs after onActivityCreated, which calls this method.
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
		// Until a host is attached, the report is deferred to loadData, which checks this flag.
		emptyCheckPending = true;
		if (managerActivity != null) updateEmptyState();
	}

	public final void setupRecyclerView() {
		if (items.size() == 0) {
			if (recyclerView.getVisibility() == View.VISIBLE) recyclerView.setVisibility(View.GONE);
			if (noHistoryLayout.getVisibility() == View.GONE) noHistoryLayout.setVisibility(View.VISIBLE);
		} else {
			if (noHistoryLayout.getVisibility() == View.VISIBLE) noHistoryLayout.setVisibility(View.GONE);
			if (recyclerView.getVisibility() == View.GONE) recyclerView.setVisibility(View.VISIBLE);
			// Built once; unlike the created-code list, no fixed size, cache size or item animator
			// is set here.
			if (layoutManager == null) {
				layoutManager = new LinearLayoutManager(context);
				layoutManager.setOrientation(RecyclerView.VERTICAL);
				recyclerView.setLayoutManager(layoutManager);
			}
			if (adapter == null) {
				adapter = new HistoryAdapter(context, items, selectionMode);
				// The adapter draws from this same SparseBooleanArray, so whatever onItemSelected
				// and onItemLongPressed write shows up; stable ids are not turned on for this
				// page.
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
		// Exiting selection mode forgets every pick; entering keeps what is there.
		if (!selectionMode) {
			selectedItems.clear();
			checkedPositions.clear();
		}
	}

	public final void setCollectedForSelected(boolean collected) {
		//更新DB记录
		for (int i = 0; i < selectedItems.size(); i++) {
			final CreateTypeItem item = selectedItems.get(i);
			if (collected) {
				//只收藏未收藏的
				if (item.collect == 0) {
					item.collect = 1;
					MultiTypeHolder.getInstance(context).updateHistoryRecord(item.id, item);
				}
			} else {
				//只取消已收藏的
				if (item.collect == 1) {
					item.collect = 0;
					MultiTypeHolder.getInstance(context).updateHistoryRecord(item.id, item);
				}
			}
		}
		// Called after the flags change, so hasUncollected reflects the new values.
		notifySelectionChanged();
		// A collected-only list is rebuilt so uncollected records vanish; an unfiltered list is
		// handed back so rows redraw.
		if (filterCollected) {
			items.clear();
			loadData();
			setupRecyclerView();
		} else adapter.setItems(items);
		//从CollectionItem表取出第一条记录
		lastRecord = dataHelper.queryHistory().get(0);
		// 1 goes in the scan slot, the value onResume checks, while createQrCount passes through.
		CollectionManager.saveFlags(lastRecord, dataHelper, 1, lastRecord.createQrCount);
	}

	public final void selectAll(boolean selectAll) {
		selectedItems.clear();
		if (selectAll) {
			adapter.selectAll(true);
			// Every loaded record, in list order, replaces the earlier selection.
			selectedItems.addAll(items);
		} else adapter.selectAll(false);
		notifySelectionChanged();
	}

	public final void notifySelectionChanged() {
		boolean hasUncollected = false;
		for (int i = 0; i < selectedItems.size(); i++) {
			if (selectedItems.get(i).collect == 0) {
				hasUncollected = true;
				break;
			}
		}
		// The host is told only once it has been set; for example 5 items with 2 selected, both
		// collected, gives onSelectionChanged(2, false, false).
		if (managerActivity != null)
			((HistorySelectionListener) managerActivity).onSelectionChanged(selectedItems.size(), (items.size() == selectedItems.size()), hasUncollected);
	}

	@Override
	public final void onItemSelected(int position, SelectableBarcodeViewHolder selectableViewHolder) {
		if (selectionMode) {
			final CompoundButton checkBox = selectableViewHolder.checkBox;
			checkBox.toggle();
			// The toggled state drives both the adapter's map and whether the record joins or
			// leaves selectedItems.
			checkedPositions.put(position, checkBox.isChecked());
			if (checkBox.isChecked()) selectedItems.add(items.get(position));
			else selectedItems.remove(items.get(position));
			notifySelectionChanged();
		} else {
			// Outside selection mode a tap opens the scan result for this record's id.
			Intent intent = new Intent(activity, ScanResultActivity.class);
			intent.putExtra("id", items.get(position).id);
			IntentUtils.startActivity(activity, intent);
		}
	}

	@Override
	public final void onItemLongPressed(int position) {
		// Switches the mode on without setSelectionMode, so earlier picks survive, and checks the
		// pressed row.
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
		// The collect title reflects the record's current flag.
		if (items.get(position).collect == 0)
			collectMenuItem.setTitle(R.string.collect);
		else collectMenuItem.setTitle(R.string.cancel_collect);
		popupMenu.setOnMenuItemClickListener(new PopupMenuItemClickListener(this, position, 3, popupMenu));
		popupMenu.show();
	}

	public final void showDeleteDialog(int position, boolean isMore) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
		builder.setTitle(R.string.delete);
		builder.setMessage(R.string.history_delete_dialog_message);
		builder.setPositiveButton(R.string.ok, new DeleteConfirmListener(this, isMore, position, 1));
		builder.setNegativeButton(R.string.cancel, null);
		final Dialog dialog = builder.create();
		// Only the dialog buttons dismiss it; a tap outside does not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public final void exportCsv() {
		final String path = CsvExporter.getCsvPath(context);
		final ArrayList<String> csvData = new ArrayList<>();
		// Header uses the scan column labels, each in double quotes.
		csvData.add("\"" + context.getString(R.string.serial_number) + "\"" + "," + "\"" + context.getString(R.string.scan_content) + "\"" + "," + "\"" + context.getString(R.string.scan_time) + "\"");
		for (int i = 0; i < selectedItems.size(); i++) {
			final CreateTypeItem item = selectedItems.get(i);
			// The stored content is used as is, with no decode fallback.
			final String content = item.content;
			final String time = item.time;
			StringBuilder string = new StringBuilder();
			string.append("\"");
			// Rows are numbered from 1 in selection order.
			string.append(i + 1);
			string.append("\"");
			string.append(",");
			string.append("\"");
			// Embedded quotes are doubled, so a"b is written as "a""b"; the time field is written
			// without escaping, and a null content appears as the text null.
			string.append(escapeCsv(content));
			string.append("\"");
			string.append(",");
			string.append("\"");
			string.append(time);
			string.append("\"");
			csvData.add(string.toString());
		}
		// The toast uses the application context; on success the message includes the path.
		if (CsvExporter.write(path, csvData)) {
			Toast.makeText(context.getApplicationContext(), String.format(getString(R.string.export_success), path), Toast.LENGTH_SHORT).show();
		} else Toast.makeText(context.getApplicationContext(), getString(R.string.export_fail), Toast.LENGTH_SHORT).show();
	}

	//CSV字段内的双引号需写成两个
	private static String escapeCsv(String value) {
		return value == null ? null : value.replace("\"", "\"\"");
	}
}
