/*
 * Failure continuation for BaseAdLoader's two-step load. With n == 0 it moves from the primary
 * unit on to loadFallbackAd. With any other n it ends the chain by clearing isLoading and
 * forwarding the error text to the listener.
 */
package ads;

import android.content.Context;

import ec.Unit;

import qc.ResultCallback;

import r2.AdRequestListener;

import kotlin.jvm.internal.Intrinsics;

public final class AdLoadCallback implements ResultCallback {
    public final int n;
    public final BaseAdLoader mId;
    public final Context mKey;
    public final AdRequestListener mValue;

    public AdLoadCallback(BaseAdLoader baseAdLoader, Context context, AdRequestListener adRequestListener, int i) {
        this.n = i;
        this.mId = baseAdLoader;
        this.mKey = context;
        this.mValue = adRequestListener;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.n;
        String it = (String) obj;
        switch (i) {
            case 0:
                // In mode 0 the message only acts as the trigger; its text is not passed on.
                Intrinsics.checkNotNullParameter(it, "it");
                BaseAdLoader baseAdLoader = this.mId;
                Context context = this.mKey;
                baseAdLoader.checkApplication(context);
                baseAdLoader.loadFallbackAd(context, this.mValue);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(it, "it");
                Context context2 = this.mKey;
                BaseAdLoader baseAdLoader2 = this.mId;
                baseAdLoader2.checkApplication(context2);
                // isLoading is cleared before onAdFailed, so the loader is no longer flagged as
                // loading when the listener hears of the failure.
                baseAdLoader2.isLoading = false;
                this.mValue.onAdFailed(it);
                return Unit.INSTANCE;
        }
    }
}
