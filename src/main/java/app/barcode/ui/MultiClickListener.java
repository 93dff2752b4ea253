/*
 * Serves four click actions from one class, chosen by kind, with first and second holding the
 * objects each action casts them to. Kind 0 asks an input corrector to fix a create-form field,
 * and kind 1 opens a store page for a gift item. Kind 2 loads a URL into the privacy screen's web
 * view, and any other kind sends the user to the store from the gift toolbar view.
 */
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

public final class MultiClickListener implements View.OnClickListener {

    /**
     * Values 0 to 2 pick the actions below and every other value falls to the gift-switch case;
     * first and second must have the types that case casts to, or a ClassCastException is thrown.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                CreateBarcodeViewHolder holder = (CreateBarcodeViewHolder) second;
                CreateBarcodeAdapter adapter = (CreateBarcodeAdapter) first;
                boolean corrected = false;
                // A failure is printed and corrected stays false, so the cursor is left where it
                // was.
                try {
                    corrected = com.bumptech.glide.InputCorrector.correctInput(adapter.context,
                        holder.editText, holder.iconView, holder.errorText, adapter.format);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (corrected) {
                    EditText editText = holder.editText;
                    // Puts the cursor after the last character once the corrector reports a
                    // change.
                    editText.setSelection(editText.getText().length());
                }
                break;
            case 1:
                // The store page gets the gift's package name with a referrer query appended,
                // whose source part includes a category name.
                StoreUtils.openStorePage(
                    (Activity) first,
                    ((GiftItem) second).packageName
                        + "&referrer=utm_source%3Dexampleco_exit_rate_ad_"
                        + com.bumptech.glide.e_2.getCategoryName() + "%26utm_medium%3Dclick_download");
                break;
            case 2:
                PrivacyActivity activity = (PrivacyActivity) first;
                activity.webView.loadUrl((String) second);
                // The loading view shows while the error view hides for the new page.
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.errorView.setVisibility(View.GONE);
                break;
            default:
                GiftSwitchView giftSwitch = (GiftSwitchView) first;
                FragmentActivity fragmentActivity = (FragmentActivity) second;
                // Nothing happens unless a gift is shown and it has a package name.
                if (giftSwitch.getCurrentGift() != null
                    && !TextUtils.isEmpty(giftSwitch.getCurrentGift().packageName)) {
                    String url = giftSwitch.getCurrentGift().packageName;
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            // The market link is opened in com.android.vending only when
                            // isAbstractApplication holds and that package is installed; in both
                            // other cases the listing opened is this app's own package, not the
                            // gift's.
                            if (PromotionUtils.isAbstractApplication(fragmentActivity.getApplication())) {
                                if (StoreUtils.isAppInstalled(fragmentActivity, "com.android.vending")) {
                                    url = "market://details?id="
                                        + url
                                        + "&referrer=utm_source%3Dexampleco_toolbar_"
                                        + com.bumptech.glide.e_2.getCategoryName()
                                        + "%26utm_medium%3Dclick_download";
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(uri);
                                    intent.setPackage("com.android.vending");
                                    Application app = fragmentActivity.getApplication();
                                    // The skipAppOpenAd flag is set on the shared preferences
                                    // object before the store activity starts.
                                    ads.AdsPreferences.getInstance(app).skipAppOpenAd = true;
                                    fragmentActivity.startActivity(intent);
                                } else {
                                    StoreUtils.openStoreListing(
                                        fragmentActivity,
                                        fragmentActivity.getPackageName());
                                }
                            } else {
                                StoreUtils.openStoreListing(
                                    fragmentActivity,
                                    fragmentActivity.getPackageName());
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from building or starting the intent is printed and the
                        // click does nothing more.
                        e.printStackTrace();
                    }
                }
        }
    }
}
