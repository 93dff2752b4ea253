/*
 * Static helpers and shared state for a barcode scanner app: a promotional gift list, ad consent,
 * purchase flags kept in shared preferences, Play Store links, and the icon and label shown for
 * each scan result type. The static fields hold the shared state. setGifts stores the list that
 * countMissingItems and startGiftSwitch later read. isPurchased fills preferences on first use,
 * and until then isPreferenceAbsent treats every key as absent. fetchDataAsync starts a background
 * download of gift data when a network is connected. setTypeIcon and setTypeLabel each turn a type
 * string into a small code first and then pick a resource from that code.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.update.UpdateManager;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import gift.GiftItem;

/**
 * Declared abstract and made only of static members, so callers use the class directly and never
 * create an instance.
 */
@SuppressWarnings("ALL")
public abstract class e_2 {

    public static int counter;

    public static int lastCategory = -1;
    public static int lastResult = -1;

    /**
     * Read by getCategoryName; only 0, 1 and 2 map to a name.
     */
    public static int categoryIndex;
    public static int pageIndex;

    /**
     * setGifts sets this back to 0 whenever the new list has an item whose package is not yet a
     * preference key.
     */
    public static int itemIndex;

    public static boolean isInitialized, isRated, isShown;
    public static boolean hasAdsFlag = false;

    // The promotion server; the promotion.server setting points it at a replacement on this machine.
    public static String serverUrl = System.getProperty("promotion.server", "https://api.example/");
    /**
     * appTitle is appended to serverUrl to build the request address in fetchDataAsync, and
     * appLabel is passed to the load task as it stands.
     */
    public static String appTitle, appLabel, appVersion;
    public static String defaultText = "";
    /**
     * Holds GiftItem elements. A null list and an empty list are treated alike by isGiftListEmpty.
     */
    public static ArrayList giftList;
    public static ArrayList cachedList;
    /**
     * Stays null until isPurchased runs; while it is null, isPreferenceAbsent reports every key as
     * absent.
     */
    public static SharedPreferences preferences;
    public static UpdateManager updateManager;

    public static boolean hasTraceFlag = false;

    /**
     * Looks only at the first three gifts and counts those whose package name is not a preference
     * key. For example, with five gifts where the first and third are absent and the second is
     * present, the result is 2. Gifts after the third are ignored.
     */
    public static int countMissingItems() {
        int count;
        if (!isGiftListEmpty()) {
            count = 0;
            // Math.min keeps a list shorter than three from going out of bounds.
            for (int index = 0; index < Math.min(giftList.size(), 3); index++) {
                if (isPreferenceAbsent(((GiftItem) giftList.get(index)).packageName)) {
                    count++;
                }
            }
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * If ads can already be requested, the callback fires at once; otherwise the consent form is
     * loaded and shown if required, and callback runs when it is dismissed.
     */
    public static void checkAdsConsent(AppCompatActivity appCompatActivity, final ConsentForm.OnConsentFormDismissedListener callback) {
        // When ads may already be requested, no form is loaded, and the callback gets null to mean
        // there was no error.
        if (UserMessagingPlatform.getConsentInformation(appCompatActivity).canRequestAds()) {
            callback.onConsentFormDismissed(null);
            return;
        }
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(appCompatActivity, callback);
    }

    /**
     * Does nothing if the activity is null or finishing, or if the view is null. Otherwise it
     * gives the view the current shared gift list and starts the repeating switch task.
     */
    public static void startGiftSwitch(FragmentActivity fragmentActivity, GiftSwitchView giftSwitchView) {
        if (fragmentActivity != null && !fragmentActivity.isFinishing() && giftSwitchView != null) {
            if (giftSwitchView.executor != null) {
                Future future = giftSwitchView.switchFuture;
                // The switching task is still running.
                if (future != null && !future.isCancelled() && !giftSwitchView.executor.isShutdown()) {
                    return;
                }
            }
            // Passes the shared list reference, so later changes made through setGifts are not
            // seen by the view until this method runs again.
            giftSwitchView.setGift(giftList);
            try {
                if (!giftSwitchView.executor.isShutdown()) {
                    // Starts at once and then repeats every switchInterval milliseconds.
                    giftSwitchView.switchFuture = giftSwitchView.executor.scheduleAtFixedRate(giftSwitchView.switchTask, 0L, giftSwitchView.switchInterval, TimeUnit.MILLISECONDS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is rebuilt on every call that gets this far, replacing any earlier
            // click listener on the view.
            giftSwitchView.setOnClickListener(new app.barcode.ui.MultiClickListener(3, giftSwitchView, fragmentActivity));
        }
    }

    public static boolean isGiftListEmpty() {
        return giftList == null || giftList.isEmpty();
    }

    /**
     * Only an AbstractApplication is served; the request runs in the background, and a failure to
     * start it is only logged.
     */
    public static void fetchDataAsync(final Application application, final String filesPath, promotion.PromotionBadgeListener callback) {
        if (!(application instanceof AbstractApplication)) {
            return;
        }
        // With no connection, nothing is requested and the callback is never called.
        if (net.fenvaro.android.xmlparser.utils.PromotionUtils.isNetworkConnected(application.getApplicationContext())) {
            try {
                new giftloader.GiftLoadTask(application, filesPath, appLabel, callback::updatePromotionBadge).execute(serverUrl + appTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when the key was never stored or when preferences has not been loaded yet.
     */
    public static boolean isPreferenceAbsent(String key) {
        return preferences == null || !preferences.contains(key);
    }

    /**
     * Caches the default SharedPreferences in the shared field the first time it runs. The flag
     * defaults to false when it was never written.
     */
    public static boolean isPurchased(final Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences.getBoolean("is_purchased", false);
    }

    /**
     * A null argument leaves the current list untouched. Otherwise the caller's list object itself
     * becomes the shared list, with no copy made.
     */
    public static void setGifts(final ArrayList arrayList) {
        if (arrayList == null) {
            return;
        }
        if (giftList != null) {
            giftList = null;
        }
        giftList = arrayList;
        if (!arrayList.isEmpty()) {
            // The loop does not stop at the first absent package. The only effect is that
            // itemIndex ends at 0 if at least one item is absent, and keeps its old value if none
            // are.
            for (int i = 0; i < giftList.size(); i++) {
                if (isPreferenceAbsent(((GiftItem) giftList.get(i)).packageName)) {
                    itemIndex = 0;
                }
            }
        }
    }

    /**
     * An empty or null package id opens nothing; referrer is appended verbatim after the id.
     */
    public static void openPlayStoreListing(Activity activity, String packageName, String referrer) {
        // TextUtils.isEmpty covers both null and "". In those cases nothing is started.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("market://details?id=");
                sb.append(packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(sb.toString() + referrer));
                // Limits the intent to the Play Store app. If that app is missing, startActivity
                // throws ActivityNotFoundException, which the catch below logs.
                intent.setPackage("com.android.vending");
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getCategoryName() {
        if (categoryIndex == 0) {
            return "photos";
        }
        if (categoryIndex == 1) {
            return "media";
        }
        if (categoryIndex == 2) {
            return "tools";
        }
        // Any categoryIndex other than 0, 1 or 2, including negatives, yields an empty string.
        return "";
    }

    /**
     * Unlike isPurchased, this reads the default preferences directly and does not fill the shared
     * field.
     */
    public static boolean isPurchasedRemoveAds(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ads", false);
    }

    /**
     * A null type gets the text icon up front, because a switch on a null String would throw
     * NullPointerException.
     */
    public static void setTypeIcon(final String type, final ImageView imageView) {
        if (type == null) {
            imageView.setImageResource(R.drawable.ic_scan_result_ic_text);
            return;
        }
        // 65535 is the largest char value and no case below uses it, so an unmatched type falls
        // through to the default branch.
        char c = 65535;
        switch (type) {
            case "Text":
                c = 0;
                break;
            case "Website":
                c = 1;
                break;
            case "URL":
                c = 2;
                break;
            case "Tel":
                c = 3;
                break;
            case "SMS":
                c = 4;
                break;
            case "E_mail":
                c = 5;
                break;
            case "MyCard":
                c = 6;
                break;
            case "Contacts":
                c = 7;
                break;
            case "Paypal":
                c = 8;
                break;
            case "Wi-Fi":
                c = 9;
                break;
            case "Facebook":
                c = 10;
                break;
            case "Twitter":
                c = 11;
                break;
            case "WhatsApp":
                c = 12;
                break;
            case "Instagram":
                c = 13;
                break;
            case "Youtube":
                c = 14;
                break;
            // These are the same barcode names that isProductType accepts. All of them share one
            // code and one icon.
            case "EAN8 code":
            case "EAN13":
            case "Product":
            case "AZTEC code":
            case "CODABAR":
            case "CODE39":
            case "CODE93":
            case "CODE128":
            case "PDF417 code":
            case "ITF14 code":
            case "UPCCODE_E":
            case "DATAMATRIX code":
            case "UPCCODE_A":
                c = 15;
                break;
        }
        switch (c) {
            case 0:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_text);
                return;
            case 1:
            // Website and URL share the website icon. MyCard and Contacts likewise share the
            // contact icon further down.
            case 2:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_website);
                return;
            case 3:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_tel);
                return;
            case 4:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_sms);
                return;
            case 5:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_email);
                return;
            case 6:
            case 7:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_contact);
                return;
            case 8:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_paypal);
                return;
            case 9:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_wifi);
                return;
            case 10:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_facebook);
                return;
            case 11:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_twitter);
                return;
            case 12:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_whatsapp);
                return;
            case 13:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_instagram);
                return;
            case 14:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_youtube);
                return;
            case 15:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_code);
                return;
            // A type that matched no name, such as "Calendar", shows the text icon.
            default:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_text);
        }
    }

    /**
     * type must not be null, because a switch on a null String throws NullPointerException.
     * Matching is exact and case-sensitive, so "ean13" returns false.
     */
    public static boolean isProductType(final String type) {
        switch (type) {
            case "EAN8 code":
            case "EAN13":
            case "Product":
            case "AZTEC code":
            case "CODABAR":
            case "CODE39":
            case "CODE93":
            case "CODE128":
            case "PDF417 code":
            case "ITF14 code":
            case "UPCCODE_E":
            case "DATAMATRIX code":
            case "UPCCODE_A":
                return true;
            default:
                return false;
        }
    }

    /**
     * A null type throws NullPointerException here, since there is no null check as in setTypeIcon.
     */
    public static void setTypeLabel(final TextView textView, final String type) {
        // Uses the same type-to-code table as setTypeIcon. Only the second switch differs,
        // choosing a string resource instead of a drawable.
        char c = 65535;
        switch (type) {
            case "Text":
                c = 0;
                break;
            case "Website":
                c = 1;
                break;
            case "URL":
                c = 2;
                break;
            case "Tel":
                c = 3;
                break;
            case "SMS":
                c = 4;
                break;
            case "E_mail":
                c = 5;
                break;
            case "MyCard":
                c = 6;
                break;
            case "Contacts":
                c = 7;
                break;
            case "Paypal":
                c = 8;
                break;
            case "Wi-Fi":
                c = 9;
                break;
            case "Facebook":
                c = 10;
                break;
            case "Twitter":
                c = 11;
                break;
            case "WhatsApp":
                c = 12;
                break;
            case "Instagram":
                c = 13;
                break;
            case "Youtube":
                c = 14;
                break;
            case "EAN8 code":
            case "EAN13":
            case "Product":
            case "AZTEC code":
            case "CODABAR":
            case "CODE39":
            case "CODE93":
            case "CODE128":
            case "PDF417 code":
            case "ITF14 code":
            case "UPCCODE_E":
            case "DATAMATRIX code":
            case "UPCCODE_A":
                c = 15;
                break;
        }
        switch (c) {
            case 0:
                textView.setText(R.string.text);
                return;
            case 1:
                textView.setText(R.string.website);
                return;
            case 2:
                textView.setText(R.string.url);
                return;
            case 3:
                textView.setText(R.string.tel);
                return;
            case 4:
                textView.setText(R.string.sms);
                return;
            case 5:
                textView.setText(R.string.e_mail);
                return;
            case 6:
            // MyCard and Contacts both show the contacts label.
            case 7:
                textView.setText(R.string.contacts);
                return;
            case 8:
                textView.setText(R.string.paypal);
                return;
            case 9:
                textView.setText(R.string.wifi);
                return;
            case 10:
                textView.setText(R.string.facebook);
                return;
            case 11:
                textView.setText(R.string.twitter);
                return;
            case 12:
                textView.setText(R.string.whatsapp);
                return;
            case 13:
                textView.setText(R.string.instagram);
                return;
            case 14:
                textView.setText(R.string.youtube);
                return;
            case 15:
                textView.setText(R.string.product);
                return;
            default:
                // A type that is not recognised is shown as the label itself, word for word,
                // instead of a translated resource.
                textView.setText(type);
        }
    }
}
