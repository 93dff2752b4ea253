/*
 * Runs one of two deferred jobs on the main activity, chosen by kind: 0 refreshes the fullscreen
 * state, and any other value asks the shared update manager to check the in-app update state.
 */
package app.ui;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity;

import net.fenvaro.android.xmlparser.update.UpdateManager;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public DeferredAction(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                activity.updateFullscreenState();
                return;
            }
            default: {
                // The update manager is read from a static field and may be null, in which case
                // the check is skipped.
                UpdateManager updateManager = com.bumptech.glide.e_2.updateManager;
                if (updateManager != null) {
                    updateManager.checkInAppUpdateState(activity);
                }
            }
        }
    }
}
