/*
 * Keeps the create screen's tab icons and sizes in step with the selected tab. Icons come from two
 * lists indexed by tab position: the tab being left gets its unselected drawable and the new tab
 * gets its selected one. On every selection, each tab view is resized to 60 dp square and its
 * first child to 36 dp square.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import barcode.tools.BarcodeUtils;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;

import java.util.ArrayList;

import com.google.android.material.tabs.TabLayout;

public final class TabIconListener implements TabLayout.OnTabSelectedListener {
    public final CreateQrCodeActivity activity;
    /**
     * Untyped lists of Drawables indexed by tab position. Each needs at least one entry per tab,
     * or get throws IndexOutOfBoundsException.
     */
    public final ArrayList selectedIcons;
    public final ArrayList unselectedIcons;

    public TabIconListener(CreateQrCodeActivity activity, ArrayList selectedIcons, ArrayList unselectedIcons) {
        this.activity = activity;
        this.selectedIcons = selectedIcons;
        this.unselectedIcons = unselectedIcons;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tabItem) {
        int position = tabItem.getPosition();
        tabItem.setIcon((Drawable) unselectedIcons.get(position));
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tabItem) {
        int position = tabItem.getPosition();
        tabItem.setIcon((Drawable) selectedIcons.get(position));
        // The loop is bounded by the unselected list's size, not the tab count. getTabAt returns
        // null past the last tab, and the null check skips those indexes.
        for (int i = 0; i < unselectedIcons.size(); i++) {
            TabLayout.Tab currentTab = activity.tabLayout.getTabAt(i);
            if (currentTab != null) {
                // The cast requires the tab view's parent to use LinearLayout.LayoutParams; any
                // other params type throws ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) currentTab.view.getLayoutParams();
                params.width = BarcodeUtils.dpToPx(activity, 60.0F);
                params.height = BarcodeUtils.dpToPx(activity, 60.0F);
                currentTab.view.setLayoutParams(params);
                // The first child of the tab view is resized separately, and its params must also
                // be LinearLayout.LayoutParams.
                params = (LinearLayout.LayoutParams) currentTab.view.getChildAt(0).getLayoutParams();
                params.width = BarcodeUtils.dpToPx(activity, 36.0F);
                params.height = BarcodeUtils.dpToPx(activity, 36.0F);
                currentTab.view.getChildAt(0).setLayoutParams(params);
            }
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tabItem) {
    }
}
