/*
 * Final failure step of BannerAdLoader's banner chain, with no mode: every invocation ends the
 * chain. When the fallback attach reports an error string, it drops the container from the
 * loader's attachedViews and passes the message to the listener.
 */
package ads;

import android.content.Context;
import android.view.ViewGroup;

import ec.Unit;

import qc.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import v5.BannerAdListener;

import java.util.Set;

public final class BannerFailureCallback implements ResultCallback {
    public final BannerAdLoader mId;
    public final Context mKey;
    public final ViewGroup mValue;

    public BannerFailureCallback(BannerAdLoader bannerAdLoader, Context context, ViewGroup viewGroup, BannerAdListener bannerAdListener) {
        this.mId = bannerAdLoader;
        this.mKey = context;
        this.mValue = viewGroup;
        this.listener = bannerAdListener;
    }

    @Override
    public final Object invoke(Object obj) {
        String errorMsg = (String) obj;
        Intrinsics.checkNotNullParameter(errorMsg, "it");
        Context context = this.mKey;
        BannerAdLoader bannerAdLoader = this.mId;
        bannerAdLoader.checkApplication(context);
        Set set = bannerAdLoader.attachedViews;
        ViewGroup viewGroup = this.mValue;
        // The container is removed before the listener is notified, so by the time it hears of the
        // failure the loader no longer tracks this container.
        if (set.contains(viewGroup)) {
            set.remove(viewGroup);
        }
        BannerAdListener bannerAdListener = this.listener;
        bannerAdListener.onAdFailed(errorMsg);
        return Unit.INSTANCE;
    }

    public final BannerAdListener listener;
}
