/*
 * Base for ad loading with a primary-then-fallback pair of unit ids, looked up through
 * AppOpenAdManager.getAdUnitId rather than supplied by subclasses. loadPrimaryAd requests the
 * primary id with an AdLoadCallback in mode 0, so a failure falls through to loadFallbackAd. That
 * step uses mode 1, so a second failure clears isLoading and notifies the listener. An empty id
 * skips the request at either step.
 */
package ads;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import m5.AppOpenAdManager;

import qc.ResultCallback;

import r2.AdRequestListener;

import kotlin.jvm.internal.Intrinsics;

import t5.AdApplication;
import t5.AdCallback;

public abstract class BaseAdLoader {
    public boolean isLoading;
    public boolean isLoaded;

    public abstract boolean isAdAvailable(Context context);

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
        // The primary id comes from getAdUnitId with a different key than the fallback lookup
        // below. An empty result goes straight to the fallback without a request.
        String primaryId = AppOpenAdManager.getAdUnitId(context, 8319);
        if (TextUtils.isEmpty(primaryId)) {
            checkApplication(context);

            loadFallbackAd(context, listener);
        } else {
            requestAd(context, primaryId, listener, new AdLoadCallback(this, context, (AdRequestListener) listener, 0));
        }
    }

    public final void loadFallbackAd(Context context, AdCallback listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        String fallbackId = AppOpenAdManager.getAdUnitId(context, 8318);
        if (TextUtils.isEmpty(fallbackId)) {
            checkApplication(context);


            // isLoading is cleared first. The listener is then cast to AdRequestListener to report
            // that no fallback id is set, so it must implement that interface.
            isLoading = false;
            ((AdRequestListener) listener).onAdFailed("AdUnitId is empty");
        } else {
            requestAd(context, fallbackId, listener, new AdLoadCallback(this, context, (AdRequestListener) listener, 1));
        }
    }
}
