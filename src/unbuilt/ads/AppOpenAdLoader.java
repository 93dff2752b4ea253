/*
 * Base for app-open ad loading that tries a primary unit id and then a fallback id, both supplied
 * by a subclass. loadPrimaryAd requests the primary id with an AppOpenLoadCallback in mode 0,
 * whose failure path calls loadFallbackAd. That step requests the fallback id in mode 1, whose
 * failure path clears isLoading and reports the error. An empty id skips the request: an empty
 * primary goes straight to the fallback, and an empty fallback fails with "AdUnitId is empty".
 */
package ads;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import qc.ResultCallback;

import r2.AdRequestListener;

import kotlin.jvm.internal.Intrinsics;

import t5.AdApplication;
import t5.AdCallback;

public abstract class AppOpenAdLoader {
    public boolean isLoading;

    public abstract String getFallbackAdId(Context context);

    public abstract String getPrimaryAdId(Context context);

    public abstract String getSecondaryAdId(Context context);

    /**
     * The fallback chain only advances when the subclass invokes onFail with an error string for
     * unitId.
     */
    public abstract void requestAd(Context context, String unitId, AdCallback listener, ResultCallback onFail);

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

    public final void loadPrimaryAd(Context context, AdCallback listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        String primaryId = getPrimaryAdId(context);
        if (TextUtils.isEmpty(primaryId)) {
            checkApplication(context);

            loadFallbackAd(context, listener);
        } else {
            requestAd(context, primaryId, listener, new AppOpenLoadCallback(this, context, (AdRequestListener) listener, 0));
        }
    }

    public final void loadFallbackAd(Context context, AdCallback listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        String fallbackId = getFallbackAdId(context);
        if (TextUtils.isEmpty(fallbackId)) {
            checkApplication(context);


            // Every failed end of the chain clears isLoading before the listener is told.
            isLoading = false;
            ((AdRequestListener) listener).onAdFailed("AdUnitId is empty");
        } else {
            requestAd(context, fallbackId, listener, new AppOpenLoadCallback(this, context, (AdRequestListener) listener, 1));
        }
    }
}
