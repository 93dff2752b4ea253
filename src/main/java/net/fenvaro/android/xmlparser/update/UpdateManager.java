/*
 * Checks Google Play for a newer version, offers it in a dialog and starts an immediate update
 * when accepted. checkForUpdate fetches the update info and hands the task to a listener.
 * onUpdateInfoComplete then decides from the completed task whether to show the offer. The static
 * updateDialog is set when the offer is shown and cleared by onDialogCancel or onDialogDismiss,
 * which stops a second offer from opening over the first. checkInAppUpdateState resumes an
 * immediate update that is already under way.
 */
package net.fenvaro.android.xmlparser.update;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import net.fenvaro.promotionsdk.R;

/**
 * In-app update through Google Play: asks the store for a newer version and offers it. Without the
 * store the check fails and nothing is shown.
 */
public class UpdateManager {
    /** The update offer on screen, or null. */
    public static DialogInterface updateDialog;

    /**
     * Each check creates its own AppUpdateManager. The result arrives asynchronously, so this
     * method only starts the request.
     */
    public void checkForUpdate(Activity activity) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        Task<AppUpdateInfo> infoTask = appUpdateManager.getAppUpdateInfo();
        infoTask.addOnCompleteListener(new UpdateTaskListener(this, infoTask, activity, appUpdateManager, 0));
    }

    /** The check the user asks for from the settings. */
    public void checkInAppUpdate(FragmentActivity activity) {
        checkForUpdate(activity);
    }

    /** Resumes an update the user started and left before it was installed. */
    public void checkInAppUpdateState(Activity activity) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            // Only an update this app started and left unfinished is resumed. Any other state
            // shows nothing.
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startUpdate(appUpdateManager, info, activity);
            }
        });
    }

    public static void onUpdateInfoComplete(UpdateManager manager, Task infoTask, Activity activity, AppUpdateManager appUpdateManager, Task task) {
        // Returns early on a failed check, on an activity that is already closing, or while an
        // offer is on screen.
        if (!task.isSuccessful() || activity.isFinishing() || updateDialog != null) {
            return;
        }
        AppUpdateInfo info = (AppUpdateInfo) task.getResult();
        // The offer appears only when an update exists and Play allows the immediate type, because
        // startUpdate always asks for IMMEDIATE. An update that allows only the flexible type is
        // ignored.
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE || !info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            return;
        }
        updateDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.promotion_update_title)
                .setMessage(R.string.promotion_update_message)
                .setPositiveButton(R.string.promotion_update_now, (dialog, which) -> startUpdate(appUpdateManager, info, activity))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnCancelListener(new UpdateCancelListener())
                .setOnDismissListener(new UpdateDismissListener())
                .show();
    }

    public static void onDialogCancel(DialogInterface dialogInterface) {
        updateDialog = null;
    }

    public static void onDialogDismiss(DialogInterface dialogInterface) {
        updateDialog = null;
    }

    static void startUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo info, Activity activity) {
        try {
            // 1101 is the request code the activity's result callback receives for this flow.
            appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 1101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
