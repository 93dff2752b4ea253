package ads;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.GuidePageActivity;

import ec.Unit;

import qc.NativeAdCallback;

import ads.nativead.BaseNativeAdLoader;

import kotlin.jvm.internal.Intrinsics;

import v5.NativeAdListener;

/**
 * Native-ad failure callback for the guide page. Mode 0 retries through the primary id with a
 * mode-1 callback; mode 1 goes to the fallback path.
 */
public final class GuideBannerCallback implements NativeAdCallback {
    public final int n;
    public final GuideBannerLoader mId;
    public final GuidePageActivity mValue;

    public GuideBannerCallback(GuideBannerLoader guideBannerLoader, GuidePageActivity guidePageActivity, ViewGroup viewGroup, String str, int i, int i2, NativeAdListener adCallback, int i3) {
        this.n = i3;
        this.mId = guideBannerLoader;
        this.mValue = guidePageActivity;
        this.viewGroup = viewGroup;
        this.unitId = str;
        this.widthPx = i;
        this.heightPx = i2;
        this.mKey = adCallback;
    }

    public final ViewGroup viewGroup;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.n;
        switch (i) {
            case 0:
                String errorMsg = (String) obj;
                // The second argument is an int code that is handed on to the next request
                // unchanged.
                int intValue = (Integer) obj2;
                Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
                // This cast requires the loader in mode 0 to be a BaseNativeAdLoader.
                BaseNativeAdLoader baseNativeAdLoader = (BaseNativeAdLoader) this.mId;
                GuidePageActivity mainActivity = this.mValue;
                baseNativeAdLoader.checkApplication(mainActivity);
                String str = this.unitId;
                NativeAdListener adCallback = this.mKey;
                String primaryAdId = baseNativeAdLoader.getPrimaryAdId(mainActivity);
                boolean isEmpty = TextUtils.isEmpty(primaryAdId);
                ViewGroup viewGroup = this.viewGroup;
                int i2 = this.widthPx;
                int i3 = this.heightPx;
                // With no primary id there is nothing to retry, so it goes straight to the
                // fallback.
                if (isEmpty) {
                    baseNativeAdLoader.checkApplication(mainActivity);
                    baseNativeAdLoader.loadBannerAd(mainActivity, viewGroup, intValue, str, i2, i3, adCallback);
                } else {
                    int i4 = this.heightPx;
                    // Mode 1 makes a second failure go to loadBannerAd, not back here, so the
                    // retry cannot loop.
                    GuideBannerCallback guideBannerCallback = new GuideBannerCallback(this.mId, mainActivity, viewGroup, str, i2, i4, adCallback, 1);

                    baseNativeAdLoader.requestAd(mainActivity, viewGroup, primaryAdId, intValue, str, i2, i4, adCallback, guideBannerCallback);
                }
                return Unit.INSTANCE;
            default:
                String errorMsg2 = (String) obj;
                int intValue2 = (Integer) obj2;
                Intrinsics.checkNotNullParameter(errorMsg2, "errorMsg");
                GuidePageActivity activity = this.mValue;
                GuideBannerLoader bannerAdLoader = this.mId;
                bannerAdLoader.checkApplication(activity);
                String str2 = this.unitId;
                NativeAdListener adCallback2 = this.mKey;
                ViewGroup viewGroup2 = this.viewGroup;
                int i5 = this.widthPx;
                int i6 = this.heightPx;
                // Fallback step: GuideFailureCallback ends the chain from here.
                bannerAdLoader.loadBannerAd(activity, viewGroup2, intValue2, str2, i5, i6, adCallback2);
                return Unit.INSTANCE;
        }
    }

    public final int heightPx;

    public final NativeAdListener mKey;

    public final String unitId;

    public final int widthPx;
}
