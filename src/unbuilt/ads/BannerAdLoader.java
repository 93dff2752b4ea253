/*
 * Base for banner loading that resolves an (ad unit id, view) pair for a primary slot and, on
 * failure or an empty id, for a fallback slot. loadBannerAd resolves the primary pair and hands
 * its view to attachAd with a BannerLoadCallback in mode 1. A failure there calls
 * loadFallbackBanner with the same container, size and listener. loadFallbackBanner resolves the
 * fallback pair and attaches it with a BannerFailureCallback, which ends the chain.
 */
package ads;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import ec.Pair;

import qc.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import t5.AdApplication;

import v5.BannerAdListener;

public abstract class BannerAdLoader {
    /**
     * Set of containers shared with the callbacks. The shown code only removes from it, at each
     * failed end of the load chain.
     */
    public final LinkedHashSet attachedViews;
    public final LinkedHashMap loadedAds = new LinkedHashMap();

    public abstract void attachAd(ViewGroup viewGroup, View view, int widthPx, int heightPx, int marginPx, BannerAdListener bannerAdListener, ResultCallback resultCallback);

    public abstract Pair resolveAdViewPair(Context context, AdView adView);

    public abstract Pair resolveFallbackAd(Context context, View view);

    public abstract Pair resolvePrimaryAd(Context context, View view);

    public BannerAdLoader() {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        this.attachedViews = linkedHashSet;
    }

    public final void checkApplication(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            Application application = (Application) applicationContext;
            Intrinsics.checkNotNullParameter(application, "application");
            if (application instanceof AdApplication) {
                AdApplication adApplication = (AdApplication) application;
            }
        }
    }

    public final void loadBannerAd(Context context, ViewGroup viewGroup, View adView, int widthPx, int heightPx, int marginPx, BannerAdListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Intrinsics.checkNotNullParameter(adView, "adView");
        Pair primaryAd = resolvePrimaryAd(context, adView);
        String primaryAdId = (String) primaryAd.first;
        View primaryAdView = (View) primaryAd.second;
        if (TextUtils.isEmpty(primaryAdId)) {
            checkApplication(context);
            // An empty primary id skips the request. The fallback step then receives the view from
            // the primary pair, not the original adView.
            loadFallbackBanner(context, viewGroup, primaryAdView, widthPx, heightPx, marginPx, listener);
        } else {
            View adView2 = primaryAdView;
            attachAd(viewGroup, adView2, widthPx, heightPx, marginPx, listener, new BannerLoadCallback(this, context, viewGroup, adView2, widthPx, heightPx, marginPx, listener, 1));
        }
    }

    public final void loadFallbackBanner(Context context, ViewGroup viewGroup, View adView, int widthPx, int heightPx, int marginPx, BannerAdListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Intrinsics.checkNotNullParameter(adView, "adView");
        Pair fallbackAd = resolveFallbackAd(context, adView);
        String fallbackAdId = (String) fallbackAd.first;
        View fallbackAdView = (View) fallbackAd.second;
        if (TextUtils.isEmpty(fallbackAdId)) {
            checkApplication(context);
            if (attachedViews.contains(viewGroup)) {
                attachedViews.remove(viewGroup);
            }
            // The listener is notified even though no request was made, so each call ends in
            // either an attach or a failure callback.
            listener.onAdFailed("AdUnitId is empty");
        } else {
            // The view taken from the fallback pair, not the adView argument, is the one attached.
            attachAd(viewGroup, fallbackAdView, widthPx, heightPx, marginPx, listener, new BannerFailureCallback(this, context, viewGroup, listener));
        }
    }
}
