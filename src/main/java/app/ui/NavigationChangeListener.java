package app.ui;

import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity;

/**
 * Shows the checked tab's fragment and hides the other two, one transaction per switch.
 */
public final class NavigationChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public NavigationChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Ids other than the three navigation tabs leave the fragments and system bars unchanged.
        int mainRbNavScan = R.id.main_rb_nav_scan;
        MainActivity activity = this.activity;
        if (checkedId == mainRbNavScan) {
            // Only the scan tab calls updateFullscreenState. The other tabs restore the system
            // bars instead.
            activity.updateFullscreenState();
            {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.k(activity.scannerFragment);
                transaction.h(activity.createFragment);
                transaction.h(activity.moreFragment);
                transaction.e(false);
            }
        } else if (checkedId == R.id.main_rb_nav_create) {
            {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.k(activity.createFragment);
                transaction.h(activity.scannerFragment);
                transaction.h(activity.moreFragment);
                transaction.e(false);
            }
            // The flag is cleared after restoring, so switching between create and more does not
            // call restoreSystemBars again.
            if (activity.fullscreenApplied) {
                activity.restoreSystemBars();
                activity.fullscreenApplied = false;
            }
        } else if (checkedId == R.id.main_rb_nav_more) {
            {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.k(activity.moreFragment);
                transaction.h(activity.scannerFragment);
                transaction.h(activity.createFragment);
                transaction.e(false);
            }
            if (activity.fullscreenApplied) {
                activity.restoreSystemBars();
                activity.fullscreenApplied = false;
            }
        }
    }


}
