/*
 * Shows the create tab: buttons that open the QR and barcode creation screens, a horizontal strip
 * of code-type icons, and the list of saved history items. onCreateView inflates rootView, and
 * onActivityCreated then binds views from it, sets up the gift view, the toolbar margin and the
 * icon strip, and loads history from HistoryDatabase. Taps on history rows open the saved-item
 * screen, and the row's more button opens a popup whose collect title depends on the item's
 * collect value. On resume, history is reloaded only when the first stored CollectionItem has
 * createQrCount 1, after which saveFlags is called with 0.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.e_2;
import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateBarCodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.HistoryActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.SavedSuccessfullyActivity;

import popup.PopupMenuItemClickListener;

import java.util.ArrayList;

import app.barcode.ui.SelectableBarcodeViewHolder;
import app.barcode.ui.ItemEventListener;
import app.barcode.ui.HistoryAdapter;
import app.barcode.ui.QrTypeIconAdapter;

import net.fenvaro.android.xmlparser.utils.StoreUtils;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import app.history.CollectionManager;
import app.history.CollectionItem;
import barcode.tools.IntentUtils;
import history.HistoryDataItem;
import history.HistoryDatabase;

public class CreateFragment extends Fragment implements View.OnClickListener, ItemEventListener {
    public Context context;
    public FragmentActivity activity;

    public View rootView;
    public RelativeLayout toolbarLayout;
    public GiftSwitchView giftView;
    public LinearLayout qrCodeButton, barCodeButton;
    public RecyclerView codeTypeRecycler;

    public RelativeLayout historyEntryLayout;
    public LinearLayout noHistoryLayout;
    public RecyclerView historyRecycler;

    public View bottomView;

    public CollectionManager itemHelper;
    /**
     * Starts empty so size() is safe before loadHistory runs. loadHistory later replaces it with a
     * new list object.
     */
    public ArrayList<HistoryDataItem> historyList = new ArrayList<>();
    public HistoryAdapter historyAdapter;
    public LinearLayoutManager historyLayoutManager;

    public ArrayList<Integer> codeTypeIcons;
    public QrTypeIconAdapter codeTypeAdapter;
    public CollectionItem currentItem;

    @Override
    public final void onItemSelected(int position, SelectableBarcodeViewHolder holder) {
        // 历史视图
        Intent intent = new Intent(activity, SavedSuccessfullyActivity.class);
        intent.putExtra("id", historyList.get(position).id);
        IntentUtils.startActivity(activity, intent);
    }

    @Override
    public final void onItemViewClicked(int position, View view) {
        // 历史视图
        PopupMenu menu = new PopupMenu(activity, view, Gravity.END, 0, R.style.MyPopupMenu);
        menu.getMenuInflater().inflate(R.menu.popup_item_more_menu, menu.getMenu());
        MenuItem item = menu.getMenu().findItem(R.id.menu_more_collect);
        // A collect value of 0 offers the collect action; any other value offers cancel.
        if (historyList.get(position).collect == 0) {
            item.setTitle(R.string.collect);
        } else {
            item.setTitle(R.string.cancel_collect);
        }

        menu.setOnMenuItemClickListener(new PopupMenuItemClickListener(this, position, 1, menu));
        menu.show();
    }

    @Override
    public final void onItemLongPressed(int position) {
        onItemSelected(position, null);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化视图
        toolbarLayout = rootView.findViewById(R.id.create_rl_toolbar);
        giftView = rootView.findViewById(R.id.iv_gift_cover);

        qrCodeButton = rootView.findViewById(R.id.create_ll_qrcode);
        barCodeButton = rootView.findViewById(R.id.create_ll_barcode);
        codeTypeRecycler = rootView.findViewById(R.id.create_recycler_v_code_type);


        historyEntryLayout = rootView.findViewById(R.id.create_rl_enter_history_create);
        noHistoryLayout = rootView.findViewById(R.id.create_ll_no_history);
        historyRecycler = rootView.findViewById(R.id.create_recycler_v_history);
        bottomView = rootView.findViewById(R.id.create_v_bottom);

        // Views are looked up before this check, but context and activity stay unset if it returns
        // early.
        if (getContext() == null || getActivity() == null) return;
        context = getContext();
        activity = getActivity();
        // The gift view is shown only when StoreUtils reports the Play Store installed and the
        // gift list is not empty.
        if (StoreUtils.isPlayStoreInstalled(context) && !e_2.isGiftListEmpty()) {
            giftView.setVisibility(View.VISIBLE);
            e_2.startGiftSwitch(activity, giftView);
        } else {
            giftView.setVisibility(View.GONE);
        }

        // 设置边距
        LinearLayout.LayoutParams toolbarLayoutParams = (LinearLayout.LayoutParams) toolbarLayout.getLayoutParams();
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name and uses it as the toolbar's
        // top margin. The cast above requires the toolbar's parent to be a LinearLayout.
        int topMargin = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        toolbarLayoutParams.setMargins(0, topMargin, 0, 0);
        toolbarLayout.setLayoutParams(toolbarLayoutParams);


        // 设置默认Icon
        codeTypeIcons = new ArrayList<>();
        // Thirteen icons in display order; this array order is the left-to-right order of the
        // strip.
        int[] iconResIds = {
                R.drawable.ic_create_btn_text, R.drawable.ic_create_btn_website, R.drawable.ic_create_btn_wifi,
                R.drawable.ic_create_btn_contact, R.drawable.ic_create_btn_facebook, R.drawable.ic_create_btn_youtube,
                R.drawable.ic_create_btn_whatsapp, R.drawable.ic_create_btn_tel, R.drawable.ic_create_btn_email,
                R.drawable.ic_create_btn_sms, R.drawable.ic_create_btn_paypal, R.drawable.ic_create_btn_instagram,
                R.drawable.ic_create_btn_twitter
        };
        for (int iconResId : iconResIds) {
            codeTypeIcons.add(iconResId);
        }

        // 创建二维码图标
        codeTypeRecycler.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));

        codeTypeAdapter = new QrTypeIconAdapter();
        codeTypeAdapter.context = context;
        codeTypeAdapter.iconResIds = codeTypeIcons;
        codeTypeRecycler.setAdapter(codeTypeAdapter);
        codeTypeAdapter.fragment = this;

        loadHistory();
        refreshHistoryView();

        qrCodeButton.setOnClickListener(this);
        barCodeButton.setOnClickListener(this);
        historyEntryLayout.setOnClickListener(this);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create, container, false);
        return rootView;
    }

    public final void loadHistory() {
        // Replaces historyList with a fresh list from the database. On the first call it also
        // creates currentItem and itemHelper, which onResume needs.
        historyList = HistoryDatabase.getInstance(context).getAll();

        if (currentItem == null) {
            currentItem = new CollectionItem();
            itemHelper = CollectionManager.getInstance(getContext());
        }
    }

    public final void refreshHistoryView() {
        // 历史视图
        if (historyList.size() == 0) {
            if (historyRecycler.getVisibility() == View.VISIBLE) {
                historyRecycler.setVisibility(View.GONE);
            }
            if (noHistoryLayout.getVisibility() == View.GONE) {
                noHistoryLayout.setVisibility(View.VISIBLE);
            }

        } else {
            if (noHistoryLayout.getVisibility() == View.VISIBLE) {
                noHistoryLayout.setVisibility(View.GONE);
            }
            if (historyRecycler.getVisibility() == View.GONE) {
                historyRecycler.setVisibility(View.VISIBLE);
            }

            // The layout manager and adapter are created once. Later calls pass the new list
            // through setItems, because loadHistory swaps in a different list object from the one
            // the adapter was built with.
            if (historyLayoutManager == null) {
                historyLayoutManager = new LinearLayoutManager(context);
                historyLayoutManager.setOrientation(RecyclerView.VERTICAL);
                historyRecycler.setLayoutManager(historyLayoutManager);
            }
            if (historyAdapter == null) {
                historyAdapter = new HistoryAdapter(context, historyList, false);
                historyRecycler.setAdapter(historyAdapter);
                historyAdapter.fragment = this;
            } else {
                historyAdapter.setItems(historyList);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Matches the clicked view by identity against the three views registered in
        // onActivityCreated.
        if (v == qrCodeButton) {
            Intent intent = new Intent(activity, CreateQrCodeActivity.class);
            IntentUtils.startActivity(activity, intent);
        } else if (v == barCodeButton) {
            Intent intent = new Intent(activity, CreateBarCodeActivity.class);
            IntentUtils.startActivity(activity, intent);
        } else if (v == historyEntryLayout) {
            Intent intent = new Intent(activity, HistoryActivity.class);
            // Sends position 1 as an extra to HistoryActivity.
            intent.putExtra("position", 1);
            IntentUtils.startActivity(activity, intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reads the first stored CollectionItem. With createQrCount 1 the list is reloaded and
        // shown, and saveFlags keeps scanCount and passes 0. With any other value the displayed
        // history is left as it was.
        currentItem = (CollectionItem) itemHelper.queryHistory().get(0);
        if (currentItem.createQrCount == 1) {
            loadHistory();
            refreshHistoryView();
            CollectionManager.saveFlags(currentItem, itemHelper, currentItem.scanCount, 0);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // giftView is null if onActivityCreated never ran, so release is skipped in that case.
        if (giftView != null) {
            giftView.release();
        }
    }
}
