/*
 * Shows scan and create history in two tabs and runs a multi-select mode over them. Each fragment
 * receives this activity as managerActivity and reports back through the HistorySelectionListener
 * callbacks onSelectionChanged, onListEmptyChanged and onItemsDeleted. The activity sends
 * select-all, collect, export and delete to whichever fragment is on the current pager page.
 * mSelectMode, isCheckAll and mCollected are shared state. setSelectMode and onSelectionChanged
 * both switch the title, bottom bar, pager scrolling and tab lock together, so these stay
 * consistent. Each visit alternates between a native ad and a banner using a counter in the
 * inherited prefs.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import app.barcode.ui.FragmentTabAdapter;

import barcode.tools.BarcodeUtils;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.history.HistoryCreateFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.history.HistoryScanFragment;
import com.fenvaro.tools.qrbarcode.scanner.views.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import video.HistorySelectionListener;

import app.ui.PageChangeHandler;

public class HistoryActivity extends BaseManagerActivity implements View.OnClickListener, HistorySelectionListener {

    public ImageView ivBack, ivChoice, ivCollect, ivExportCsv, ivDelete;
    public TextView tvTitle, tvCollect, tvExportCsv, tvDelete;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public LinearLayout bottomLayout;
    /**
     * Index matches pager position, 0 scan and 1 create; onClick picks a fragment by that
     * position, and setTabsLocked styles as many tabs as this list holds.
     */
    public ArrayList<Fragment> mFragments = new ArrayList<>();

    public HistoryScanFragment scanFragment;
    public HistoryCreateFragment createFragment;
    /**
     * True while items are being selected; back and the back arrow leave select mode instead of
     * closing the screen.
     */
    public boolean mSelectMode = false;
    public boolean isCheckAll;
    /**
     * Holds hasUncollected from the latest onSelectionChanged, so it decides both the collect
     * direction and the toast text.
     */
    public boolean mCollected;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        ivBack = findViewById(R.id.history_iv_back);
        tvTitle = findViewById(R.id.history_tv_title);
        ivChoice = findViewById(R.id.history_iv_choice);
        tabLayout = findViewById(R.id.history_tab_layout);
        viewPager = findViewById(R.id.history_view_pager);
        bottomLayout = findViewById(R.id.history_ll_bottom_btn);
        ivCollect = findViewById(R.id.history_iv_collect);
        tvCollect = findViewById(R.id.history_tv_collect);
        ivExportCsv = findViewById(R.id.history_iv_export_csv);
        tvExportCsv = findViewById(R.id.history_tv_export_csv);
        ivDelete = findViewById(R.id.history_iv_delete);
        tvDelete = findViewById(R.id.history_tv_delete);


        // alternate between the native ad and the banner on each visit
        int index = prefs.getInt("show_banner_number", 0);
        // Trace: the stored counter 0 loads a banner and stores 1; the next visit reads 1, loads
        // the native ad and stores 0. LookCodeActivity uses the same key.
        if (index == 1) {
            prefs.edit().putInt("show_banner_number", 0).apply();
            loadNativeAd();
        } else {
            prefs.edit().putInt("show_banner_number", ++index).apply();
            loadBanner();
        }

        // At this point mFragments is still empty, so setTabsLocked only re-enables the tab-strip
        // children; it runs again once the tabs exist.
        setSelectMode(true, false);

        // Every fragment already held by the manager is removed, so only the two new instances
        // below stay attached. commitAllowingStateLoss commits even if state was already saved.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commitAllowingStateLoss();
            }
        }
        // The "position" extra picks the starting tab, 0 scan or 1 create. emptyCheckPending is
        // true only on the fragment for that tab.
        int position = getIntent().getIntExtra("position", 0);
        mFragments = new ArrayList<>();
        scanFragment = new HistoryScanFragment();
        scanFragment.filterCollected = false;
        scanFragment.emptyCheckPending = position == 0;
        scanFragment.managerActivity = this;
        createFragment = new HistoryCreateFragment();
        createFragment.filterCollected = false;
        createFragment.emptyCheckPending = position == 1;
        createFragment.managerActivity = this;
        mFragments.add(scanFragment);
        mFragments.add(createFragment);
        String[] titles = new String[]{getString(R.string.scan), getString(R.string.create)};
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), mFragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new PageChangeHandler(this, 2));
        // Tabs now exist, so their size, margins and unlocked background are applied here.
        setTabsLocked(false);

        ivBack.setOnClickListener(this);
        ivChoice.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        ivExportCsv.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back arrow: leaves select mode if it is on, otherwise closes the screen.
        if (v.getId() == R.id.history_iv_back) {
            if (!mSelectMode) {
                finish();
            } else {
                setSelectMode(false, false);
            }
        } else if (v.getId() == R.id.history_iv_choice) {
            // The first tap enters select mode. Later taps flip select-all on the current fragment
            // only.
            if (!mSelectMode) {
                setSelectMode(false, true);
            } else {
                // onSelectionChanged overwrites isCheckAll, so this toggle starts from the state
                // the fragment last reported.
                isCheckAll = !isCheckAll;
                if (viewPager.getCurrentItem() == 0) {
                    scanFragment.selectAll(isCheckAll);
                } else {
                    createFragment.selectAll(isCheckAll);
                }
            }
        } else if (v.getId() == R.id.history_iv_collect) {
            if (viewPager.getCurrentItem() == 0) {
                // mCollected comes from the last onSelectionChanged call and tells the fragment which
                // way to flip the selection; the toast reads the same value.
                scanFragment.setCollectedForSelected(mCollected);
            } else {
                createFragment.setCollectedForSelected(mCollected);
            }
            // Collect and export leave select mode at once; delete only opens a dialog, and
            // onItemsDeleted later leaves select mode and shows the toast.
            setSelectMode(false, false);
            Toast.makeText(this, mCollected ? getString(R.string.cancel_collect) : getString(R.string.collected), Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.history_iv_export_csv) {
            if (viewPager.getCurrentItem() == 0) {
                scanFragment.exportCsv();
            } else {
                createFragment.exportCsv();
            }
            setSelectMode(false, false);
        } else if (v.getId() == R.id.history_iv_delete) {
            if (viewPager.getCurrentItem() == 0) {
                scanFragment.showDeleteDialog(0, true);
            } else {
                createFragment.showDeleteDialog(0, true);
            }
        }
    }

    @Override
    public final void onListEmptyChanged(boolean isEmpty) {
        // The parent of ivChoice is hidden for an empty list and shown otherwise; the visibility
        // checks skip calls that would not change anything.
        if (isEmpty) {
            if (((View) ivChoice.getParent()).getVisibility() == View.VISIBLE) {
                ((View) ivChoice.getParent()).setVisibility(View.GONE);
            }
        } else {
            if (((View) ivChoice.getParent()).getVisibility() == View.GONE) {
                ((View) ivChoice.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // In select mode the first back press only leaves that mode.
        if (mSelectMode) {
            setSelectMode(false, false);
        } else super.onBackPressed();
    }

    @Override
    public final void onSelectionChanged(int checkNum, boolean selectAll, boolean hasUncollected) {
        isCheckAll = selectAll;
        mCollected = hasUncollected;
        if (!mSelectMode) {
            mSelectMode = true;
            viewPager.setNoScroll(mSelectMode);
            setTabsLocked(true);
            if (bottomLayout.getVisibility() == View.GONE) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
        // The title is the "selected" string with the count in brackets, so three checked items
        // give "…(3)".
        String title = getString(R.string.selected) + "(" + checkNum + ")";
        tvTitle.setText(title);
        ivChoice.setImageResource(selectAll ? R.drawable.ic_select_btn_all : R.drawable.ic_select_btn_zero);

        // No checked items disables collect, export and delete and tints them btn_enable_click;
        // one or more enables them with the btn_clickable tint.
        boolean canClick = checkNum != 0;
        Drawable selectIcCollect = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_select_ic_collect, null);
        Drawable selectIcCsv = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_select_ic_csv, null);
        Drawable selectIcDelete = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_select_ic_delete, null);

        if (canClick) {
            if (!ivCollect.isEnabled()) {
                ivCollect.setEnabled(true);
            }
            // hasUncollected true shows "collect" in btn_clickable. False means every checked item
            // is already collected, so "cancel collect" shows in colorAccent.
            if (hasUncollected) {
                tvCollect.setText(R.string.collect);
            } else {
                tvCollect.setText(R.string.cancel_collect);
            }
            int collectIcColor = hasUncollected ? getResources().getColor(R.color.btn_clickable) : getResources().getColor(R.color.colorAccent);
            DrawableCompat.setTint(selectIcCollect, collectIcColor);
            ivCollect.setImageDrawable(selectIcCollect);
            tvCollect.setTextColor(collectIcColor);

            if (!ivExportCsv.isEnabled()) {
                ivExportCsv.setEnabled(true);
            }
            DrawableCompat.setTint(selectIcCsv, getResources().getColor(R.color.btn_clickable));
            ivExportCsv.setImageDrawable(selectIcCsv);
            tvExportCsv.setTextColor(getResources().getColor(R.color.btn_clickable));

            if (!ivDelete.isEnabled()) {
                ivDelete.setEnabled(true);
            }
            DrawableCompat.setTint(selectIcDelete, getResources().getColor(R.color.btn_clickable));
            ivDelete.setImageDrawable(selectIcDelete);
            tvDelete.setTextColor(getResources().getColor(R.color.btn_clickable));
        } else {
            if (ivCollect.isEnabled()) {
                ivCollect.setEnabled(false);
            }
            DrawableCompat.setTint(selectIcCollect, getResources().getColor(R.color.btn_enable_click));
            ivCollect.setImageDrawable(selectIcCollect);
            tvCollect.setTextColor(getResources().getColor(R.color.btn_enable_click));

            if (ivExportCsv.isEnabled()) {
                ivExportCsv.setEnabled(false);
            }
            DrawableCompat.setTint(selectIcCsv, getResources().getColor(R.color.btn_enable_click));
            ivExportCsv.setImageDrawable(selectIcCsv);
            tvExportCsv.setTextColor(getResources().getColor(R.color.btn_enable_click));

            if (ivDelete.isEnabled()) {
                ivDelete.setEnabled(false);
            }
            DrawableCompat.setTint(selectIcDelete, getResources().getColor(R.color.btn_enable_click));
            ivDelete.setImageDrawable(selectIcDelete);
            tvDelete.setTextColor(getResources().getColor(R.color.btn_enable_click));
        }
    }

    @Override
    public final void onItemsDeleted() {
        setSelectMode(false, false);
        Toast.makeText(this, getString(R.string.delete_successful), Toast.LENGTH_SHORT).show();
    }


    /**
     * skipFragments true updates only the activity UI and leaves the fragments' selection mode as
     * it is; onCreate passes it before the fragments exist.
     */
    public final void setSelectMode(boolean skipFragments, boolean selectMode) {
        // mSelectMode is set before onSelectionChanged runs, so that call skips its own entry
        // branch. It only resets the title to a count of 0 and disables the three buttons.
        mSelectMode = selectMode;
        if (mSelectMode) {
            onSelectionChanged(0, false, false);
            viewPager.setNoScroll(true);
            setTabsLocked(true);
            // Only the fragment on the current page is switched; the other tab cannot be reached
            // while tabs are locked.
            if (!skipFragments) {
                if (viewPager.getCurrentItem() == 0) {
                    scanFragment.setSelectionMode(true);
                } else {
                    createFragment.setSelectionMode(true);
                }
            }
            if (bottomLayout.getVisibility() == View.GONE) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Leaving restores the "history" title and the plain select icon.
            tvTitle.setText(getString(R.string.history));
            ivChoice.setImageResource(R.drawable.ic_select);
            viewPager.setNoScroll(false);
            setTabsLocked(false);
            if (!skipFragments) {
                if (viewPager.getCurrentItem() == 0) {
                    scanFragment.setSelectionMode(false);
                } else {
                    createFragment.setSelectionMode(false);
                }
            }
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * locked is true while select mode is on: it disables tab switching and uses the disabled
     * background. Every call also reapplies size and margins, 36dp high with 5dp gaps and only the
     * first tab getting a left margin.
     */
    public final void setTabsLocked(boolean locked) {
        // Each call applies the same size, margins and background from scratch. This is why
        // onCreate can call it once before the tabs exist and again after.
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.view.getLayoutParams();
                layoutParams.height = BarcodeUtils.dpToPx(this, 36);
                int leftMargin = i == 0 ? BarcodeUtils.dpToPx(this, 5) : 0;
                layoutParams.setMargins(leftMargin, BarcodeUtils.dpToPx(this, 5), BarcodeUtils.dpToPx(this, 5), BarcodeUtils.dpToPx(this, 5));
                tab.view.setLayoutParams(layoutParams);
                tab.view.setBackgroundResource(!locked ? R.drawable.tab_function_bg_selector : R.drawable.tab_function_enable_bg_selector);
            }
        }
        // Child 0 of the TabLayout is cast to the tab strip; disabling its children blocks taps on
        // the tabs.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            if (tabView != null) {
                tabView.setEnabled(!locked);
            }
        }
    }


}
