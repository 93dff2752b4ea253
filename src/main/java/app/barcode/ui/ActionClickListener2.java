package app.barcode.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import gift.GiftItem;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.utils.PromotionUtils;
import net.fenvaro.android.xmlparser.utils.StoreUtils;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

/**
 * kind selects the action, and first and second are cast to the types that action expects. Passing
 * the wrong types for a kind throws ClassCastException.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public ActionClickListener2(int k, Object first, Object second) {
        kind = k;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                CreateBarcodeViewHolder hp = (CreateBarcodeViewHolder) second;
                CreateBarcodeAdapter a = (CreateBarcodeAdapter) first;
                boolean b = false;
                // Any failure while correcting is printed and treated as no change.
                try {
                    b = com.bumptech.glide.InputCorrector.correctInput(a.context,
                        hp.editText, hp.iconView, hp.errorText, a.format);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Moves the cursor to the end of the corrected text.
                if (b) {
                    EditText et = hp.editText;
                    et.setSelection(et.getText().length());
                }
                break;
            case 1:
                // %3D and %26 are the URL encodings of '=' and '&'. This keeps utm_medium inside
                // the single referrer value instead of making it a separate query parameter.
                StoreUtils.openStorePage(
                    (Activity) first,
                    ((GiftItem) second).packageName
                        + "&referrer=utm_source%3Dexampleco_exit_rate_ad_"
                        + com.bumptech.glide.e_2.getCategoryName() + "%26utm_medium%3Dclick_download");
                break;
            case 2:
                PrivacyActivity activity = (PrivacyActivity) first;
                activity.webView.loadUrl((String) second);
                // 0 is View.VISIBLE and 8 is View.GONE. The loading view shows while the error
                // view hides for the new page.
                activity.loadingView.setVisibility(0);
                activity.errorView.setVisibility(8);
                break;
            default:
                GiftSwitchView gsw = (GiftSwitchView) first;
                FragmentActivity fa = (FragmentActivity) second;
                // Nothing happens unless the current gift has a non-empty url.
                if (gsw.getCurrentGift() != null
                    && !TextUtils.isEmpty(gsw.getCurrentGift().packageName)) {
                    String url2 = gsw.getCurrentGift().packageName;
                    try {
                        if (!TextUtils.isEmpty(url2)) {
                            // The market URI is opened only when both checks pass. Either fallback
                            // opens the store listing for this app's own package, not the gift's.
                            if (PromotionUtils.isAbstractApplication(fa.getApplication())) {
                                if (StoreUtils.isAppInstalled(fa, "com.android.vending")) {
                                    url2 = "market://details?id="
                                        + url2
                                        + "&referrer=utm_source%3Dexampleco_toolbar_"
                                        + com.bumptech.glide.e_2.getCategoryName()
                                        + "%26utm_medium%3Dclick_download";
                                    Uri uri = Uri.parse(url2);
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(uri);
                                    // Pinning the package sends the intent straight to the store
                                    // app rather than to a chooser.
                                    intent.setPackage("com.android.vending");
                                    Application app = fa.getApplication();
                                    ads.AdsPreferences.getInstance(app).skipAppOpenAd = true;
                                    fa.startActivity(intent);
                                } else {
                                    StoreUtils.openStoreListing(
                                        fa,
                                        fa.getPackageName());
                                }
                            } else {
                                StoreUtils.openStoreListing(
                                    fa,
                                    fa.getPackageName());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }
}
