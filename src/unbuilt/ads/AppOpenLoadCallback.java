/*
 * Failure continuation that AppOpenAdLoader passes to requestAd. Mode 0 follows a failed primary
 * request by calling loadFallbackAd with the same context and listener. Any other mode closes the
 * chain by clearing isLoading and passing the error string to the listener.
 */
package ads;

import android.content.Context;

import ec.Unit;

import qc.ResultCallback;

import r2.AdRequestListener;

import kotlin.jvm.internal.Intrinsics;

public final class AppOpenLoadCallback implements ResultCallback {
    public final int n;
    public final AppOpenAdLoader mId;
    public final Context mKey;
    public final AdRequestListener mValue;

    public AppOpenLoadCallback(AppOpenAdLoader appOpenAdLoader, Context context, AdRequestListener adRequestListener, int i) {
        this.n = i;
        this.mId = appOpenAdLoader;
        this.mKey = context;
        this.mValue = adRequestListener;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.n;
        String it = (String) obj;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(it, "it");
                AppOpenAdLoader appOpenAdLoader = this.mId;
                Context context = this.mKey;
                appOpenAdLoader.checkApplication(context);
                // The stored AdRequestListener is accepted here as loadFallbackAd's AdCallback
                // parameter, which that method casts back to report a failure.
                appOpenAdLoader.loadFallbackAd(context, this.mValue);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(it, "it");
                Context context2 = this.mKey;
                AppOpenAdLoader appOpenAdLoader2 = this.mId;
                appOpenAdLoader2.checkApplication(context2);
                appOpenAdLoader2.isLoading = false;
                this.mValue.onAdFailed(it);
                return Unit.INSTANCE;
        }
    }
}
