/*
 * Attaches a PaidEventListener to a loaded ad, choosing the branch by kind: 0 native, 1 rewarded,
 * 2 banner, 3 interstitial, and any other value app open. Each listener gets the stored context, a
 * format label, the ad's unit id and a c0_2 built from the ad, its class and the getResponseInfo
 * name. The native branch passes null where the others pass a unit id. Every branch returns
 * VoidResult.
 */
package ads.revenue;

import android.content.Context;

import androidx.activity.c0_2;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import core.VoidResult;

import functions.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import support.PaidEventListener;

public final class AdPaidEventHandler implements ResultCallback {
    /**
     * Fixed at construction; it decides how onResult casts its argument, so the caller must pass
     * an ad of the matching type or the cast fails.
     */
    public final int kind;
    public final Context context;

    public AdPaidEventHandler(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object onResult(Object obj) {
        switch (kind) {
            case 0:
                NativeAd nativeAd = (NativeAd) obj;
                // Throws at once if the callback hands in null, before any listener is attached.
                Intrinsics.checkNotNullParameter(nativeAd, "it");
                c0_2 responseInfoGetter = new c0_2(0, nativeAd, NativeAd.class, "getResponseInfo", "getResponseInfo()Lcom/google/android/gms/ads/ResponseInfo;", 0, 6);
                Context context = this.context;
                // Null is passed in the unit id position because this branch reads no unit id from
                // the native ad.
                nativeAd.setOnPaidEventListener(new PaidEventListener(context, "Native", null, responseInfoGetter));
                return VoidResult.INSTANCE;
            case 1:
                RewardedAd rewardedAd = (RewardedAd) obj;
                Intrinsics.checkNotNullParameter(rewardedAd, "it");
                String adUnitId = rewardedAd.getAdUnitId();
                c0_2 responseInfoGetter2 = new c0_2(0, rewardedAd, RewardedAd.class, "getResponseInfo", "getResponseInfo()Lcom/google/android/gms/ads/ResponseInfo;", 0, 5);
                Context context2 = this.context;
                rewardedAd.setOnPaidEventListener(new PaidEventListener(context2, "Rewarded", adUnitId, responseInfoGetter2));
                return VoidResult.INSTANCE;
            case 2:
                // Cast to AdView but held as BaseAdView; the getter is still built with AdView as
                // the class.
                BaseAdView adView = (AdView) obj;
                Intrinsics.checkNotNullParameter(adView, "it");
                String adUnitId2 = adView.getAdUnitId();
                c0_2 responseInfoGetter3 = new c0_2(0, adView, AdView.class, "getResponseInfo", "getResponseInfo()Lcom/google/android/gms/ads/ResponseInfo;", 0, 2);
                Context context3 = this.context;
                adView.setOnPaidEventListener(new PaidEventListener(context3, "Banner", adUnitId2, responseInfoGetter3));
                return VoidResult.INSTANCE;
            case 3:
                InterstitialAd interstitialAd = (InterstitialAd) obj;
                Intrinsics.checkNotNullParameter(interstitialAd, "it");
                String adUnitId3 = interstitialAd.getAdUnitId();
                c0_2 responseInfoGetter4 = new c0_2(0, interstitialAd, InterstitialAd.class, "getResponseInfo", "getResponseInfo()Lcom/google/android/gms/ads/ResponseInfo;", 0, 4);
                Context context4 = this.context;
                interstitialAd.setOnPaidEventListener(new PaidEventListener(context4, "Interstitial", adUnitId3, responseInfoGetter4));
                return VoidResult.INSTANCE;
            // Any kind other than 0 to 3 lands here and is treated as an app open ad.
            default:
                AppOpenAd appOpenAd = (AppOpenAd) obj;
                Intrinsics.checkNotNullParameter(appOpenAd, "it");
                String adUnitId4 = appOpenAd.getAdUnitId();
                c0_2 responseInfoGetter5 = new c0_2(0, appOpenAd, AppOpenAd.class, "getResponseInfo", "getResponseInfo()Lcom/google/android/gms/ads/ResponseInfo;", 0, 3);
                Context context5 = this.context;
                appOpenAd.setOnPaidEventListener(new PaidEventListener(context5, "AppOpen", adUnitId4, responseInfoGetter5));
                return VoidResult.INSTANCE;
        }
    }
}
