/*
 * Two-argument failure continuation for the guide page's native ads, invoked with an error string
 * and an integer that is carried into the next request. Mode 0 treats mId as a BaseNativeAdLoader
 * and looks up its primary id. It then either requests that id with a fresh mode 1 callback or,
 * when the id is empty, calls that loader's loadBannerAd. Mode 1 calls loadBannerAd on the stored
 * GuideBannerLoader, which requests the fallback id with a GuideFailureCallback.
 */
package ads;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.GuidePageActivity;

import ec.Unit;

import qc.NativeAdCallback;

import ads.nativead.BaseNativeAdLoader;

import kotlin.jvm.internal.Intrinsics;

import v5.NativeAdListener;

public final class GuideBannerCallback implements NativeAdCallback {
    public final int n;
    public final GuideBannerLoader mId;
    public final GuidePageActivity mValue;

    public GuideBannerCallback(GuideBannerLoader guideBannerLoader, GuidePageActivity guidePageActivity, ViewGroup viewGroup, String unitId, int adChoicesPlacement, int closeIconRes, NativeAdListener adCallback, int mode) {
        this.n = mode;
        this.mId = guideBannerLoader;
        this.mValue = guidePageActivity;
        this.viewGroup = viewGroup;
        this.unitId = unitId;
        this.adChoicesPlacement = adChoicesPlacement;
        this.closeIconRes = closeIconRes;
        this.mKey = adCallback;
    }

    public final ViewGroup viewGroup;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.n;
        switch (i) {
            case 0:
                String errorMsg = (String) obj;
                // The second argument is unboxed to int and forwarded as the next request's count,
                // so a null there throws NullPointerException.
                int intValue = (Integer) obj2;
                Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
                // mId is declared as GuideBannerLoader but cast to BaseNativeAdLoader here, so in
                // mode 0 the stored loader must be an instance of that type.
                BaseNativeAdLoader baseNativeAdLoader = (BaseNativeAdLoader) this.mId;
                GuidePageActivity mainActivity = this.mValue;
                baseNativeAdLoader.checkApplication(mainActivity);
                String unitId = this.unitId;
                NativeAdListener adCallback = this.mKey;
                String primaryAdId = baseNativeAdLoader.getPrimaryAdId(mainActivity);
                boolean isEmpty = TextUtils.isEmpty(primaryAdId);
                ViewGroup viewGroup = this.viewGroup;
                int adChoicesPlacement = this.adChoicesPlacement;
                int closeIconRes = this.closeIconRes;
                if (isEmpty) {
                    baseNativeAdLoader.checkApplication(mainActivity);
                    baseNativeAdLoader.loadBannerAd(mainActivity, viewGroup, intValue, unitId, adChoicesPlacement, closeIconRes, adCallback);
                } else {
                    // The new callback copies every stored field but is built in mode 1. A failure
                    // of the primary request therefore moves on to the fallback instead of
                    // re-entering this branch.
                    GuideBannerCallback guideBannerCallback = new GuideBannerCallback(this.mId, mainActivity, viewGroup, unitId, adChoicesPlacement, closeIconRes, adCallback, 1);

                    baseNativeAdLoader.requestAd(mainActivity, viewGroup, primaryAdId, intValue, unitId, adChoicesPlacement, closeIconRes, adCallback, guideBannerCallback);
                }
                return Unit.INSTANCE;
            default:
                String errorMsg2 = (String) obj;
                int intValue2 = (Integer) obj2;
                Intrinsics.checkNotNullParameter(errorMsg2, "errorMsg");
                GuidePageActivity activity = this.mValue;
                GuideBannerLoader bannerAdLoader = this.mId;
                bannerAdLoader.checkApplication(activity);
                NativeAdListener adCallback2 = this.mKey;
                ViewGroup viewGroup2 = this.viewGroup;
                bannerAdLoader.loadBannerAd(activity, viewGroup2, intValue2, this.unitId, this.adChoicesPlacement, this.closeIconRes, adCallback2);
                return Unit.INSTANCE;
        }
    }

    public final int closeIconRes;

    public final NativeAdListener mKey;

    public final String unitId;

    public final int adChoicesPlacement;
}
