/*
 * Base for guide page native ads; subclasses supply the id lookups, attach and detach, and the
 * request itself. loadBannerAd is the fallback step: it reads the fallback id and, if present,
 * calls requestAd with a GuideFailureCallback so a further failure ends the chain. If the id is
 * empty, it drops the container from attachedViews and tells the listener "AdUnitId is empty".
 * GuideBannerCallback in mode 1 reaches this method after a primary request fails.
 */
package ads;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.GuidePageActivity;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import fc.CollectionsKt;

import qc.NativeAdCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import t5.AdApplication;

import v5.NativeAdListener;

public abstract class GuideBannerLoader {
    /**
     * Containers tracked by the loader. The shown code only removes entries, at the two failure
     * endings.
     */
    public final LinkedHashSet attachedViews;
    public final LinkedHashMap loadedAds = new LinkedHashMap();

    public abstract void attachAd(GuidePageActivity guidePageActivity, ViewGroup viewGroup, String placeholderTag, int closeIconRes, int adChoicesPlacement, NativeAdListener adCallback);

    public abstract void detachAd(ViewGroup viewGroup);

    public abstract String getFallbackAdId(Context context);

    public abstract String getPrimaryAdId(Context context);

    public abstract String getSecondaryAdId(Context context);

    public abstract void requestAd(GuidePageActivity guidePageActivity, ViewGroup viewGroup, String adId, int requestCount, String adTag, int adChoicesPlacement, int closeIconRes, NativeAdListener adCallback, NativeAdCallback nativeAdCallback);

    public GuideBannerLoader() {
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

    /**
     * code is forwarded unchanged as requestAd's requestCount, and the GuidePageActivity also
     * serves as the Context for the id lookup.
     */
    public final void loadBannerAd(GuidePageActivity activity, ViewGroup viewGroup, int code, String unitId, int adChoicesPlacement, int closeIconRes, NativeAdListener listener) {
        String fallbackId = getFallbackAdId(activity);
        if (TextUtils.isEmpty(fallbackId)) {
            checkApplication(activity);
            if (CollectionsKt.contains(attachedViews, viewGroup)) {
                TypeIntrinsics.asMutableCollection(attachedViews).remove(viewGroup);
            }
            // The listener is told of the failure even when no request was made, so each call ends
            // in either a request or a callback.
            listener.onAdFailed("AdUnitId is empty");
        } else {
            requestAd(activity, viewGroup, fallbackId, code, unitId, adChoicesPlacement, closeIconRes, listener, new GuideFailureCallback(this, activity, viewGroup, listener));
        }
    }
}
