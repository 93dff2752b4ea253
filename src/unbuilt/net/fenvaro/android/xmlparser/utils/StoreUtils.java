/*
 * Relaunches the app on ReInstallActivity, unless a task whose base activity is ReInstallActivity
 * already exists, in which case nothing happens. Otherwise it scans the ActivityManager's app
 * tasks, finishes and removes all of them, enables and starts ReInstallActivity, then ends the
 * process.
 */
package net.fenvaro.android.xmlparser.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

import net.fenvaro.android.xmlparser.activity.ReInstallActivity;

public abstract class StoreUtils {
    public static void restartApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        // Both passes reuse this flag: the first sets it when ReInstallActivity heads a task, the
        // second when some task has any base component.
        boolean componentWithPkg = false;
        // Do nothing when ReInstallActivity is already running in a task.
        try {
            for(ActivityManager.AppTask appTask : appTasks) {
                if (appTask.getTaskInfo() != null && appTask.getTaskInfo().baseIntent != null && appTask.getTaskInfo().baseIntent.getComponent() != null) {
                    String className = appTask.getTaskInfo().baseIntent.getComponent().getClassName();
                    if (ReInstallActivity.class.getName().equals(className)) {
                        componentWithPkg = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!componentWithPkg) {
            try {
                for (ActivityManager.AppTask appTask2 : appTasks) {
                    if (appTask2.getTaskInfo() != null && appTask2.getTaskInfo().baseIntent != null
                            && appTask2.getTaskInfo().baseIntent.getComponent() != null) {
                        // If no task has a base component, every task is still removed and the
                        // process exits, but nothing is started.
                        componentWithPkg = true;
                        break;
                    }
                }

                for (ActivityManager.AppTask appTask3 : appTasks) {
                    appTask3.finishAndRemoveTask();
                }

                if (componentWithPkg) {
                    // Enabling the component first lets startActivity resolve it even if it was
                    // disabled; DONT_KILL_APP keeps this process alive until the exit below.
                    context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, ReInstallActivity.class),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    Intent intent2 = new Intent(context, ReInstallActivity.class);
                    intent2.addFlags(884998144);
                    context.startActivity(intent2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This runs even after a caught failure, so the process ends whenever
            // ReInstallActivity was not found heading a task.
            System.exit(0);
        }

    }
}
