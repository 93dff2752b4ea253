package app.ui;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import barcode.tools.IntentUtils;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;

import java.util.ArrayList;

import tab.TabSelectedListener;

/**
 * Swaps a tab's icon between its selected and unselected drawables. Both lists are indexed by tab
 * position and must cover every tab.
 */
public final class TabIconListener implements TabSelectedListener {
    public final CreateQrCodeActivity activity;
    public final ArrayList selectedIcons;
    public final ArrayList unselectedIcons;

    public TabIconListener(CreateQrCodeActivity activity, ArrayList selectedIcons, ArrayList unselectedIcons) {
        this.activity = activity;
        this.selectedIcons = selectedIcons;
        this.unselectedIcons = unselectedIcons;
    }

    @Override
    public final void onTabUnselected(com.google.android.material.tabs.b_2 tabItem) {
        // The position indexes unselectedIcons directly. A tab beyond the list's size throws
        // IndexOutOfBoundsException.
        int position = tabItem.d;
        tabItem.a((Drawable) unselectedIcons.get(position));
    }

    @Override
    public final void onTabSelected(com.google.android.material.tabs.b_2 tabItem) {
        int position = tabItem.d;
        tabItem.a((Drawable) selectedIcons.get(position));
        // Every tab, not only the selected one, is resized to a 60 dp container with a 36 dp first
        // child. The loop runs to the icon list's size, and positions with no tab return null and
        // are skipped.
        for (int i = 0; i < unselectedIcons.size(); i++) {
            com.google.android.material.tabs.b_2 currentTab = activity.tabLayout.g(i);
            if (currentTab != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) currentTab.g.getLayoutParams();
                params.width = IntentUtils.dpToPxFixed(activity, 60.0F);
                params.height = IntentUtils.dpToPxFixed(activity, 60.0F);
                currentTab.g.setLayoutParams(params);
                params = (LinearLayout.LayoutParams) currentTab.g.getChildAt(0).getLayoutParams();
                params.width = IntentUtils.dpToPxFixed(activity, 36.0F);
                params.height = IntentUtils.dpToPxFixed(activity, 36.0F);
                currentTab.g.getChildAt(0).setLayoutParams(params);
            }
        }
    }
}
