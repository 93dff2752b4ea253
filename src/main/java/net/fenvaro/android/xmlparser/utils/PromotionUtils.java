/*
 * Static helpers for the promotion screens: an application-type check, a connectivity check, a
 * right-to-left locale check, wiring for a collapsible banner, and construction of the
 * terms-of-service text. setupCollapsibleBanner pairs a layout-change listener with a lifecycle
 * observer that removes it on destroy. setTermsOfServiceText assembles one styled string and
 * installs it on the text view. The string holds a clickable, coloured, underlined privacy-policy
 * title, followed by an optional bold heading and a list of permissions.
 */
package net.fenvaro.android.xmlparser.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.promotionsdk.R;

public abstract class PromotionUtils {
    /**
     * A null application is not an instance of anything, so it yields false.
     */
    public static boolean isAbstractApplication(Application application) {
        if (application instanceof AbstractApplication) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network; otherwise both the
        // connected flag and the CONNECTED state must hold.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    public static boolean isRtlLocale(Context context) {
        Locale locale;
        // From API 24 the first locale of the configured list decides; older releases use the
        // single configuration locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        // True only when the resolved direction is right to left.
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    public static void setupCollapsibleBanner(Lifecycle lifecycle, ViewGroup viewGroup) {
        int maxSize = viewGroup.getResources()
                .getDimensionPixelOffset(R.dimen.promotion_ads_collapsible_banner_max_size);
        int size = viewGroup.getResources()
                .getDimensionPixelOffset(R.dimen.promotion_ads_collapsible_banner_size);
        // Both sizes are pixel offsets read from dimension resources; the listener goes on the
        // view and the observer on the lifecycle, so the listener is removed on destroy.
        CollapsibleBannerLayoutListener layoutListener = new CollapsibleBannerLayoutListener(maxSize, viewGroup, size);
        viewGroup.addOnLayoutChangeListener(layoutListener);
        lifecycle.addObserver(new CollapsibleBannerObserver(viewGroup, layoutListener));
    }

    public static void setTermsOfServiceText(View.OnClickListener onClickListener, TextView textView) {
        Context context = textView.getContext();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        String policyTitle = context.getString(R.string.fenvaro_setting_privacypolicy_title);
        String terms = String.format(context.getString(R.string.promotion_term_of_service_privacy_policy), policyTitle);

        // The formatted text must contain the title. For example, terms "By continuing you agree
        // to our Privacy Policy" with the title "Privacy Policy" give start 31 and end 45.
        int start = terms.indexOf(policyTitle);
        int end = policyTitle.length() + start;
        spannableStringBuilder.append(terms);
        // Exclusive at both ends, so text appended later does not inherit the link, colour or
        // underline.
        spannableStringBuilder.setSpan(new PrivacyPolicyClickSpan(onClickListener, textView), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.splashPrivacyTextColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ArrayList<CharSequence> arrayList = new ArrayList<>(Arrays.asList(context.getResources().getTextArray(R.array.promotion_terms_of_service_permissions)));
        // An empty permissions array skips the whole heading and list, leaving only the terms
        // line.
        if (!arrayList.isEmpty()) {
            spannableStringBuilder.append("\n\n");
            // This is recorded after the blank lines, so the bold span covers only the heading
            // text.
            int headingStart = spannableStringBuilder.length();
            spannableStringBuilder.append(context.getString(R.string.promotion_term_of_service_permission));
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), headingStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append("\n\n");

            for (int index = 0; index < arrayList.size(); index++) {
                // Numbers are added only when there are at least two items; three items give "1.
                // a", "2. b" and "3. c", separated by blank lines.
                if (arrayList.size() > 1) {
                    spannableStringBuilder.append(String.valueOf(index + 1)).append(". ");
                }
                spannableStringBuilder.append(arrayList.get(index));
                // No separator follows the last item, so the text ends without trailing blank
                // lines.
                if (index != arrayList.size() - 1) {
                    spannableStringBuilder.append("\n\n");
                }
            }
        }

        textView.setText(spannableStringBuilder);
        // Without a link movement method the text view does not route taps to clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
