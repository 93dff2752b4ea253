/*
 * Switches the main screen between the scan, create and more tabs when the bottom radio group
 * changes. Each branch shows one of the activity's three fragments and hides the other two in a
 * single transaction. The scan tab calls updateFullscreenState. The create and more tabs call
 * setupWindow only while fullscreenApplied is set, so leaving scan restores the window once.
 */
package app.ui;

import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity;

public final class NavigationChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public NavigationChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An id that matches none of the three tabs, such as -1 when the group is cleared, leaves
        // the fragments as they are.
        if (checkedId == R.id.main_rb_nav_scan) {
            // This runs before the transaction is built, and the fragment manager applies commit
            // asynchronously, so the fragment switch lands after this call.
            activity.updateFullscreenState();
            {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.show(activity.scannerFragment);
                transaction.hide(activity.createFragment);
                transaction.hide(activity.moreFragment);
                transaction.commit();
            }
        } else if (checkedId == R.id.main_rb_nav_create) {
            {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.show(activity.createFragment);
                transaction.hide(activity.scannerFragment);
                transaction.hide(activity.moreFragment);
                transaction.commit();
            }
            // The flag is cleared after restoring, so switching between create and more does not
            // call setupWindow again.
            if (activity.fullscreenApplied) {
                activity.setupWindow();
                activity.fullscreenApplied = false;
            }
        } else if (checkedId == R.id.main_rb_nav_more) {
            {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.show(activity.moreFragment);
                transaction.hide(activity.scannerFragment);
                transaction.hide(activity.createFragment);
                transaction.commit();
            }
            // This is the same guarded restore as in the create branch, so moving between create
            // and more skips it.
            if (activity.fullscreenApplied) {
                activity.setupWindow();
                activity.fullscreenApplied = false;
            }
        }
    }


}
