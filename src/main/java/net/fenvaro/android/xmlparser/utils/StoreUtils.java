package net.fenvaro.android.xmlparser.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ads.AdsPreferences;

public abstract class StoreUtils {
    public static void rateApp(Activity activity) {
        try {
            if (!PromotionUtils.isAbstractApplication(activity.getApplication())) {
                openStoreListing(activity, activity.getPackageName());
            } else if (!isAppInstalled(activity, "com.android.vending")) {
                openStoreListing(activity, activity.getPackageName());
            } else {
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.setPackage("com.android.vending");

                Application application = activity.getApplication();
                AdsPreferences.getInstance(application).skipAppOpenAd = true;
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openStoreListing(Activity activity, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            Application application = activity.getApplication();
            // Only the flag update is guarded; the intent still starts when the application is
            // null.
            if (application != null) {
                AdsPreferences.getInstance(application).skipAppOpenAd = true;
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty package name does nothing; a non-AbstractApplication opens this app's own listing,
     * not the given one.
     */
    public static void openStorePage(Activity activity, String packageName) {
        // TextUtils.isEmpty covers both null and empty names.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (!PromotionUtils.isAbstractApplication(activity.getApplication())) {
            openStoreListing(activity, activity.getPackageName());
            return;
        }

        try {
            Application application = activity.getApplication();
            AdsPreferences.getInstance(application).skipAppOpenAd = true;

            String url = "market://details?id=" + packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setPackage("com.android.vending");
            AdsPreferences.getInstance(activity.getApplication()).skipAppOpenAd = true;
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Short-circuits, so a null context or an empty name returns false without touching the
        // package manager.
        return context != null && !TextUtils.isEmpty(packageName) &&
                context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public static boolean isPlayStoreInstalled(Context context) {
        if (context != null) {
            // Applies the same launch-intent check to the store package name.
            return isAppInstalled(context, "com.android.vending");
        }
        return false;
    }
}
