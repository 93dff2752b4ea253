/*
 * Shows collected history items in two tabs, scans and creates, each held by a fragment filtered
 * to collected entries. The fragments report back through HistorySelectionListener (selection
 * counts, empty lists, finished deletions). The bottom-bar buttons are routed to the fragment at
 * the ViewPager's current index, 0 for scan and 1 for create. selectionMode controls the screen
 * state: while true, paging and tabs are locked and the collect, export and delete bar is shown.
 * Back and the back arrow leave that mode before finishing the activity.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.history.HistoryCreateFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.history.HistoryScanFragment;
import com.fenvaro.tools.qrbarcode.scanner.views.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.barcode.ui.FragmentTabAdapter;

import video.HistorySelectionListener;

import app.ui.PageChangeHandler;

import barcode.tools.BarcodeUtils;

public class CollectActivity extends BaseManagerActivity implements View.OnClickListener, HistorySelectionListener {
    public ImageView backButton;
    public TextView titleText;
    public ImageView choiceButton;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    /**
     * Index 0 is the scan fragment and index 1 the create fragment, matching the getCurrentItem
     * checks used for routing.
     */
    public ArrayList fragments = new ArrayList<>();
    public LinearLayout bottomBar;
    public ImageView collectButton;
    public TextView collectText;
    public ImageView exportButton;
    public TextView exportText;
    public ImageView deleteButton;
    public TextView deleteText;

    /**
     * Holds the last all-selected state a fragment reported; the choice button inverts it and
     * sends it back.
     */
    public boolean selectAll;
    /**
     * Holds the hasUncollected flag from onSelectionChanged and is handed unchanged to
     * setCollectedForSelected.
     */
    public boolean collected;
    public boolean selectionMode = false;
    public HistoryScanFragment scanFragment;
    public HistoryCreateFragment createFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);

        backButton = findViewById(R.id.collect_iv_back);
        titleText = findViewById(R.id.collect_tv_title);
        choiceButton = findViewById(R.id.collect_iv_choice);
        tabLayout = findViewById(R.id.collect_tab_layout);
        viewPager = findViewById(R.id.collect_view_pager);

        bottomBar = findViewById(R.id.collect_ll_bottom_btn);
        collectButton = findViewById(R.id.collect_iv_collect);
        collectText = findViewById(R.id.collect_tv_collect);
        exportButton = findViewById(R.id.collect_iv_export_csv);
        exportText = findViewById(R.id.collect_tv_export_csv);
        deleteButton = findViewById(R.id.collect_iv_delete);
        deleteText = findViewById(R.id.collect_tv_delete);

        // The counter alternates ad kinds: 0 loads a banner and stores 1, then 1 loads the native
        // ad and stores 0. CreateBarCodeActivity reads the same key in the same "QrCode" file, so
        // the alternation runs across both screens.
        int number = prefs.getInt("show_banner_number", 0);
        if (number == 1) {
            prefs.edit().putInt("show_banner_number", 0).apply();
            loadNativeAd();
        } else {
            prefs.edit().putInt("show_banner_number", number+1).apply();
            loadBanner();
        }
        // Called with selecting false and skipFragments true: resets the title, hides the bottom
        // bar and unlocks paging without touching fragments, which do not exist yet.
        setSelectionMode(true, false);
        // Removes fragments the manager already holds, such as ones restored after recreation,
        // before fresh ones are built. Each removal commits its own transaction and tolerates
        // state loss.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList!=null) {
                for (int j = 0; j < fragmentList.size(); j++)   {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragmentList.get(j));
                    transaction.commitAllowingStateLoss();
                }
        }
        fragments = new ArrayList<Fragment>();
        scanFragment = new HistoryScanFragment();
        // Both fragments show only collected entries; only the scan fragment, which is on the tab
        // shown first, starts with emptyCheckPending set.
        scanFragment.filterCollected = true;
        scanFragment.emptyCheckPending = true;
        // Gives the fragment the activity to call back with selection, empty-list and deletion
        // events.
        scanFragment.managerActivity = this;
        createFragment = new HistoryCreateFragment();
        createFragment.filterCollected = true;
        createFragment.emptyCheckPending = false;
        createFragment.managerActivity = this;
        fragments.add(scanFragment);
        fragments.add(createFragment);
        String[] titleList = new String[]{getString(R.string.scan), getString(R.string.create)};
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new PageChangeHandler(this, 0));
        // Must come after setupWithViewPager, because the tabs it styles are created there.
        updateTabs(false);
        backButton.setOnClickListener(this);
        choiceButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        exportButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Hides the container of the choice button while the current list is empty, so selection
     * cannot start on nothing, and shows it again once items exist.
     */
    @Override
    public final void onListEmptyChanged(boolean isEmpty) {
        if (isEmpty) {
            if (((View) choiceButton.getParent()).getVisibility() == View.VISIBLE) {
                ((View) choiceButton.getParent()).setVisibility(View.GONE);
            }
        } else {
            if (((View) choiceButton.getParent()).getVisibility() == View.GONE) {
                ((View) choiceButton.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any selection report from a fragment puts the activity into selection mode on the first
     * call. Every call rewrites the title, the choice icon and the bottom-bar state.
     */
    @Override
    public final void onSelectionChanged(int selectCount, boolean isAllSelected, boolean hasUncollected) {
        selectAll = isAllSelected;
        collected = hasUncollected;
        if (!selectionMode) {
            selectionMode = true;
            viewPager.setNoScroll(true);
            updateTabs(true);
            if (bottomBar.getVisibility() == View.GONE) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
        // For example, selectCount 3 gives the selected label followed by "(3)".
        String title = getString(R.string.selected) + "(" + selectCount + ")";
        titleText.setText(title);
        choiceButton.setImageResource(isAllSelected ? R.drawable.ic_select_btn_all : R.drawable.ic_select_btn_zero);

        // With zero items selected, all three actions are disabled and tinted btn_enable_click;
        // otherwise they are enabled and tinted btn_clickable, except collect, whose colour
        // follows hasUncollected.
        boolean hasMember = selectCount != 0;
        Drawable collectDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_select_ic_collect, null);
        Drawable csvDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_select_ic_csv, null);
        Drawable deleteDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_select_ic_delete, null);
        if (hasMember) {
            if (!collectButton.isEnabled()) {
                collectButton.setEnabled(true);
            }
            // hasUncollected true shows the plain collect label in the clickable colour; false shows
            // cancel-collect in the accent colour.
            collectText.setText(hasUncollected? R.string.collect : R.string.cancel_collect);
            DrawableCompat.setTint(collectDrawable, hasUncollected ? getResources().getColor(R.color.btn_clickable) :  getResources().getColor(R.color.colorAccent));
            collectButton.setImageDrawable(collectDrawable);
            collectText.setTextColor(hasUncollected ? getResources().getColor(R.color.btn_clickable) : getResources().getColor(R.color.colorAccent));

            if (!exportButton.isEnabled()) {
                exportButton.setEnabled(true);
            }
            DrawableCompat.setTint(csvDrawable,  getResources().getColor(R.color.btn_clickable));
            exportButton.setImageDrawable(csvDrawable);
            exportText.setTextColor(getResources().getColor(R.color.btn_clickable));

            if (!deleteButton.isEnabled()) {
                deleteButton.setEnabled(true);
            }
            if (!deleteButton.isEnabled()) {
                deleteButton.setEnabled(true);
            }
            DrawableCompat.setTint(deleteDrawable,  getResources().getColor(R.color.btn_clickable));
            deleteButton.setImageDrawable(deleteDrawable);
            deleteText.setTextColor(getResources().getColor(R.color.btn_clickable));
        } else {
            if (collectButton.isEnabled()) {
                collectButton.setEnabled(false);
            }
            DrawableCompat.setTint(collectDrawable,  getResources().getColor(R.color.btn_enable_click));
            collectButton.setImageDrawable(collectDrawable);
            collectText.setTextColor( getResources().getColor(R.color.btn_enable_click));

            if (exportButton.isEnabled()) {
                exportButton.setEnabled(false);
            }
            DrawableCompat.setTint(csvDrawable,  getResources().getColor(R.color.btn_enable_click));
            exportButton.setImageDrawable(csvDrawable);
            exportText.setTextColor( getResources().getColor(R.color.btn_enable_click));

            if (deleteButton.isEnabled()) {
                deleteButton.setEnabled(false);
            }
            DrawableCompat.setTint(deleteDrawable,  getResources().getColor(R.color.btn_enable_click));
            deleteButton.setImageDrawable(deleteDrawable);
            deleteText.setTextColor( getResources().getColor(R.color.btn_enable_click));
        }
    }

    @Override
    public final void onItemsDeleted() {
        // skipFragments false also tells the current fragment to leave selection mode.
        setSelectionMode(false, false);
        Toast.makeText(this, getString(R.string.delete_successful), Toast.LENGTH_SHORT).show();
    }

    /**
     * skipFragments true changes only this activity's UI and leaves the current fragment's selection
     * state untouched. selecting true also resets the counts to zero through onSelectionChanged.
     */
    public final void setSelectionMode(boolean skipFragments, boolean selecting) {
        selectionMode = selecting;
        if (selecting) {
            // Runs before selectionMode is checked, so selectionMode already equals true and
            // onSelectionChanged does not repeat the lock and show steps.
            onSelectionChanged(0, false, false);
            // Locks swiping and greys out the tabs so the selection cannot move to the other list.
            viewPager.setNoScroll(true);
            updateTabs(true);
            if (!skipFragments) {
                // Only the visible fragment is switched, because the selection belongs to that
                // page.
                if (viewPager.getCurrentItem() == 0) {
                    this.scanFragment.setSelectionMode(true);
                } else {
                    this.createFragment.setSelectionMode(true);
                }
            }
            if (bottomBar.getVisibility() == View.GONE) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        } else {
            // Restores the normal title and select icon.
            titleText.setText(getString(R.string.collect));
            choiceButton.setImageResource(R.drawable.ic_select);
            viewPager.setNoScroll(false);
            updateTabs(false);
            if (!skipFragments) {
                if (viewPager.getCurrentItem() == 0) {
                    this.scanFragment.setSelectionMode(false);
                } else {
                    this.createFragment.setSelectionMode(false);
                }
            }
            if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes every tab to 36dp high with 5dp top, bottom and end margins; only the first tab gets a
     * 5dp start margin. With two tabs this leaves a 5dp gap at both outer edges and between the
     * tabs. The background selector is swapped when disableTabs is set.
     */
    public final void updateTabs(boolean disableTabs) {
        TabLayout.Tab tab;
        LinearLayout tabStrip;
        for (int i = 0; i < fragments.size(); ++i) {

            tab = tabLayout.getTabAt(i);
            if (tab != null) {

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.view.getLayoutParams();

                layoutParams.height = BarcodeUtils.dpToPx(this, 36.0f);
                int startMargin = i == 0 ? BarcodeUtils.dpToPx(this, 5.0f) : 0;
                layoutParams.setMargins(startMargin, BarcodeUtils.dpToPx(this, 5.0f), BarcodeUtils.dpToPx(this, 5.0f), BarcodeUtils.dpToPx(this, 5.0f));
                tab.view.setLayoutParams(layoutParams);
                tab.view.setBackgroundResource(!disableTabs ? R.drawable.tab_function_bg_selector : R.drawable.tab_function_enable_bg_selector);
            }
        }
        // The TabLayout's first child is the strip that holds the tab views, so disabling its
        // children blocks tab taps while setNoScroll blocks swipes.
        tabStrip = (LinearLayout) this.tabLayout.getChildAt(0);

        for (int j = 0; j < tabStrip.getChildCount(); ++j) {
            View tabView = tabStrip.getChildAt(j);
            if (tabView != null) {
                tabView.setEnabled(!disableTabs);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first leaves selection mode and finishes the activity only on a second press.
        if (this.selectionMode) {
            setSelectionMode(false, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.collect_iv_back) {
            if (!this.selectionMode) {
                this.finish();
            } else {
                setSelectionMode(false, false);
            }
        } else if (view.getId() == R.id.collect_iv_choice) {
            // Outside selection mode the choice button starts selecting; inside it, it toggles
            // select-all on the visible fragment.
            if (!this.selectionMode) {
                setSelectionMode(false, true);
            } else {
                selectAll = !selectAll;
                if (viewPager.getCurrentItem() == 0) {
                    this.scanFragment.selectAll(selectAll);
                } else {
                    this.createFragment.selectAll(selectAll);
                }
            }
        } else if (view.getId() == R.id.collect_iv_collect) {
            // The fragment acts on its current selection before setSelectionMode(false, false)
            // tells it to leave selection mode.
            if (this.viewPager.getCurrentItem() == 0) {
                this.scanFragment.setCollectedForSelected(this.collected);
            } else {
                this.createFragment.setCollectedForSelected(this.collected);
            }

            this.setSelectionMode(false, false);
            Toast.makeText(this, !this.collected ? this.getString(R.string.collected) : this.getString(R.string.cancel_collect), Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.collect_iv_export_csv) {
            if (viewPager.getCurrentItem() == 0) {
                this.scanFragment.exportCsv();
            } else {
                this.createFragment.exportCsv();
            }

            // Selection mode is exited after export, in the same order as for collect.
            this.setSelectionMode(false, false);
        } else if (view.getId() == R.id.collect_iv_delete) {
            if (viewPager.getCurrentItem() == 0) {
                // Selection mode is not exited here; the fragment calls onItemsDeleted when deletion
                // completes, which exits it and shows the toast.
                this.scanFragment.showDeleteDialog(0, true);
            } else {
                this.createFragment.showDeleteDialog(0, true);
            }
        }
    }
}
