/*
 * Restarts a primary ad load when invoked with a string. n decides how mId is treated: as an
 * AppOpenAdManager when 0, as an InterstitialAdLoader for any other value. Both paths call
 * checkApplication and then loadPrimaryAd with the stored context and listener.
 */
package ads;

import android.content.Context;

import ec.Unit;

import m5.AppOpenAdManager;

import app.ads.InterstitialAdLoader;

import qc.ResultCallback;

import r2.AdRequestListener;

import kotlin.jvm.internal.Intrinsics;

import t5.AdCallback;

public final class AdInitCallback implements ResultCallback {
    public final int n;
    public final Object mId;
    public final Context mKey;
    public final AdCallback mValue;

    public AdInitCallback(Object obj, Context context, AdCallback adCallback, int i) {
        this.n = i;
        this.mId = obj;
        this.mKey = context;
        this.mValue = adCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.n;
        // The argument must be a non-null String. Its content is only null-checked, so the message
        // text does not change which load runs.
        String it = (String) obj;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(it, "it");
                AppOpenAdManager appOpenAdManager = (AppOpenAdManager) this.mId;
                Context context = this.mKey;
                appOpenAdManager.checkApplication(context);
                // mValue is declared as AdCallback but cast to AdRequestListener here, so the
                // object passed at construction must implement both.
                appOpenAdManager.loadPrimaryAd(context, (AdRequestListener) this.mValue);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(it, "it");
                InterstitialAdLoader interstitialAdLoader = (InterstitialAdLoader) this.mId;
                Context context2 = this.mKey;
                interstitialAdLoader.checkApplication(context2);
                interstitialAdLoader.loadPrimaryAd(context2, (AdRequestListener) this.mValue);
                return Unit.INSTANCE;
        }
    }
}
