/*
 * Looks up the running app's own launcher icon for the exit-rate screen: the application context's
 * PackageManager fetches this package's ApplicationInfo, and the same manager then returns its
 * icon.
 */
package net.fenvaro.android.xmlparser.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import net.fenvaro.android.xmlparser.activity.ExitRateActivity;

public abstract class PromotionUtils {
    public static Drawable getAppIcon(ExitRateActivity exitRateActivity) {
        ApplicationInfo applicationInfo;
        PackageManager packageManager = null;
        try {
            packageManager = exitRateActivity.getApplicationContext().getPackageManager();
            // Flags 0 asks for no extra metadata, since only the icon is needed.
            applicationInfo = packageManager.getApplicationInfo(exitRateActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
            applicationInfo = null;
        }
        return packageManager.getApplicationIcon(applicationInfo);
    }
}
