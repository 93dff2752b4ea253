package app.ui;

import android.preference.PreferenceManager;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity;

import net.fenvaro.android.xmlparser.widget.dialog.BottomExitDialog;
import net.fenvaro.android.xmlparser.widget.dialog.BottomRateDialog;

/**
 * Back on the main screen asks before leaving: the rate dialog until the user has rated (APP_RATE),
 * the exit dialog after. Each dialog's exit button finishes the screen.
 */
public final class MainBackCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public MainBackCallback(MainActivity activity) {
        // Enabled from the start, so it takes every back press in place of the default finish.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Read again on each press. A missing APP_RATE counts as not yet rated, so a fresh install
        // gets the rate dialog.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("APP_RATE", false)) {
            new BottomExitDialog().show(fragmentManager, "BottomExitDialog");
        } else {
            new BottomRateDialog().show(fragmentManager, "BottomRateDialog");
        }
    }
}
