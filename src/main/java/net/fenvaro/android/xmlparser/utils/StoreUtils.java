package net.fenvaro.android.xmlparser.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import adsprefs.AdsPreferences;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import java.util.List;

import adsconfig.AdsConfig;

import net.fenvaro.android.xmlparser.activity.ReInstallActivity;

import support.ActivityUtils;

public abstract class StoreUtils {
    /**
     * Play Store deep link only for an AbstractApplication with the store installed; otherwise
     * falls back to a plain market intent that any handler may open.
     */
    public static void rateApp(Activity activity) {
        try {
            if (!PromotionUtils.isAbstractApplication(activity.getApplication())) {
                openStoreListing(activity, activity.getPackageName());
            } else if (!isAppInstalled(activity, "com.android.vending")) {
                openStoreListing(activity, activity.getPackageName());
            } else {
                Uri parse = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(parse);
                intent.setPackage("com.android.vending");

                Application application = activity.getApplication();
                AdsConfig companion = AdsHelper.Companion;
                // Set just before leaving the app so returning from the store does not trigger an
                // app-open ad.
                AdsPreferences.getInstance(application).skipAppOpenAd = true;
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No package is set, so any app handling market links can open it; errors such as no handler
     * are only logged.
     */
    public static void openStoreListing(Activity activity, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            Application application = ActivityUtils.findApplication(activity);
            if (application != null) {
                AdsConfig companion = AdsHelper.Companion;
                AdsPreferences.getInstance(application).skipAppOpenAd = true;
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty text does nothing; a non-AbstractApplication opens this app's own listing, not the
     * given one.
     */
    public static void openStorePage(Activity activity, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (!PromotionUtils.isAbstractApplication(activity.getApplication())) {
            openStoreListing(activity, activity.getPackageName());
            return;
        }

        try {
            Application application = activity.getApplication();
            AdsConfig companion = AdsHelper.Companion;
            AdsPreferences.getInstance(application).skipAppOpenAd = true;

            String url = "market://details?id=" + text;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setPackage("com.android.vending");
            AdsPreferences.getInstance(activity.getApplication()).skipAppOpenAd = true;
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installed here means the package has a launch intent; packages without a launcher activity
     * count as absent.
     */
    public static boolean isAppInstalled(Context context, String str) {
        return context != null && !TextUtils.isEmpty(str) &&
                context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(str) != null;
    }

    public static boolean isPlayStoreInstalled(Context context) {
        if (context != null) {
            return isAppInstalled(context, "com.android.vending");
        }
        return false;
    }

    /**
     * Clears all of this app's tasks, optionally relaunches ReInstallActivity, then ends the
     * process.
     */
    public static void restartApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        boolean componentWithPkg = false;
        // Do nothing when ReInstallActivity is already running in a task.
        try {
            for(ActivityManager.AppTask appTask : appTasks) {
                if (appTask.getTaskInfo() != null && appTask.getTaskInfo().baseIntent != null && appTask.getTaskInfo().baseIntent.getComponent() != null) {
                    String className = appTask.getTaskInfo().baseIntent.getComponent().getClassName();
                    // When ReInstallActivity already heads a task, the method returns without
                    // finishing tasks or exiting.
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
                // A relaunch happens only when at least one task had a readable base component,
                // checked before those tasks are finished.
                for (ActivityManager.AppTask appTask2 : appTasks) {
                    if (appTask2.getTaskInfo() != null && appTask2.getTaskInfo().baseIntent != null
                            && appTask2.getTaskInfo().baseIntent.getComponent() != null) {
                        componentWithPkg = true;
                        break;
                    }
                }

                for (ActivityManager.AppTask appTask3 : appTasks) {
                    appTask3.finishAndRemoveTask();
                }

                if (componentWithPkg) {
                    // The component is enabled first; starting it while disabled would fail.
                    context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, ReInstallActivity.class),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    Intent intent2 = new Intent(context, ReInstallActivity.class);
                    // Raw flag bits for the launch intent; they include FLAG_ACTIVITY_NEW_TASK,
                    // which a non-activity context needs.
                    intent2.addFlags(884998144);
                    context.startActivity(intent2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even if relaunching failed, so the process always ends on this path.
            System.exit(0);
        }

    }
}
