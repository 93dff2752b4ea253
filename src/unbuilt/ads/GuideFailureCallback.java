/*
 * Last step of the guide banner chain, built by GuideBannerLoader.loadBannerAd for the fallback
 * request. When that request reports an error string and an integer, it removes the container from
 * the loader's attachedViews and forwards the message to the listener.
 */
package ads;

import android.view.ViewGroup;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.GuidePageActivity;

import java.util.LinkedHashSet;

import ec.Unit;

import fc.CollectionsKt;

import qc.NativeAdCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import v5.NativeAdListener;

public final class GuideFailureCallback implements NativeAdCallback {
    public final GuideBannerLoader mId;
    public final GuidePageActivity mKey;
    public final NativeAdListener mValue;

    public GuideFailureCallback(GuideBannerLoader guideBannerLoader, GuidePageActivity guidePageActivity, ViewGroup viewGroup, NativeAdListener adCallback) {
        this.mId = guideBannerLoader;
        this.mKey = guidePageActivity;
        this.viewGroup = viewGroup;
        this.mValue = adCallback;
    }

    public final ViewGroup viewGroup;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast up front. The second is unboxed even though only the error
        // string is used later, so a null integer throws NullPointerException before the container
        // is released.
        String errorMsg = (String) obj;
        ((Integer) obj2).intValue();
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        GuidePageActivity activity = this.mKey;
        GuideBannerLoader bannerAdLoader = this.mId;
        bannerAdLoader.checkApplication(activity);
        LinkedHashSet linkedHashSet = bannerAdLoader.attachedViews;
        ViewGroup viewGroup = this.viewGroup;
        if (CollectionsKt.contains(linkedHashSet, viewGroup)) {
            TypeIntrinsics.asMutableCollection(linkedHashSet);
            linkedHashSet.remove(viewGroup);
        }
        NativeAdListener callback = this.mValue;
        // Reporting comes after the removal, so the listener never sees the container still
        // tracked.
        callback.onAdFailed(errorMsg);
        return Unit.INSTANCE;
    }
}
