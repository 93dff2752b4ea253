/*
 * Failure continuation for banner loading that keeps every argument of the original request so the
 * request can be replayed. Mode 0 treats mId as a BannerAdManager and restarts from loadBannerAd,
 * which resolves the primary slot again. Any other mode, as built by BannerAdLoader.loadBannerAd,
 * moves on to loadFallbackBanner. Both paths reuse the same container, view, width, height, margin
 * and listener.
 */
package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ec.Unit;

import n5.BannerAdManager;

import qc.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import v5.BannerAdListener;

public final class BannerLoadCallback implements ResultCallback {
    public final int n;
    public final BannerAdLoader mId;
    public final Context mKey;
    public final ViewGroup mValue;

    public BannerLoadCallback(BannerAdLoader bannerAdLoader, Context context, ViewGroup viewGroup, View view, int widthPx, int heightPx, int marginPx, BannerAdListener bannerAdListener, int mode) {
        this.n = mode;
        this.mId = bannerAdLoader;
        this.mKey = context;
        this.mValue = viewGroup;
        this.adView = view;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.marginPx = marginPx;
        this.listener = bannerAdListener;
    }

    /**
     * The view handed to the next step. For a callback built in loadBannerAd, this is the view
     * from the primary pair.
     */
    public final View adView;

    @Override
    public final Object invoke(Object obj) {
        int i = this.n;
        String it = (String) obj;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(it, "it");
                // In mode 0 mId must be a BannerAdManager; any other BannerAdLoader subclass
                // throws ClassCastException at this cast.
                BannerAdManager bannerAdManager = (BannerAdManager) this.mId;
                Context context = this.mKey;
                bannerAdManager.checkApplication(context);
                ViewGroup viewGroup = this.mValue;
                View admobAdView = this.adView;
                bannerAdManager.loadBannerAd(context, viewGroup, admobAdView, this.widthPx, this.heightPx, this.marginPx, this.listener);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(it, "it");
                BannerAdLoader bannerAdLoader = this.mId;
                Context context2 = this.mKey;
                bannerAdLoader.checkApplication(context2);
                ViewGroup viewGroup2 = this.mValue;
                View view = this.adView;
                bannerAdLoader.loadFallbackBanner(context2, viewGroup2, view, this.widthPx, this.heightPx, this.marginPx, this.listener);
                return Unit.INSTANCE;
        }
    }

    public final int heightPx;

    public final BannerAdListener listener;

    public final int marginPx;

    public final int widthPx;
}
