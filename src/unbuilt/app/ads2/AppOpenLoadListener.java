/*
 * Receives the result of an app-open ad load and passes it to the ad manager and listeners. On
 * failure, the error's string form goes to the error callback. On success, it attaches the context
 * to the manager, clears its loading flag, stamps the load time and stores the ad. It then passes
 * the ad to each listener on a shared revenue tracker and finally signals the loaded action.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.revenue.RevenueTrackers;
import base.Placeholder;
import callback.ResultCallback;
import listener.AdRequestListener;

import java.util.ArrayList;
import java.util.Date;

public final class AppOpenLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final Context context;
    public final AdRequestListener loadedAction;
    public final AppOpenAdManager adCache;
    public final ResultCallback errorListener;

    public AppOpenLoadListener(AppOpenAdManager appOpenAdManager, Context context, AdRequestListener loadedAction, ResultCallback errorListener) {
        this.adCache = appOpenAdManager;
        this.context = context;
        this.loadedAction = loadedAction;
        this.errorListener = errorListener;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        String loadAdError2 = loadAdError.toString();
        errorListener.onResult(loadAdError2);
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        AppOpenAdManager appOpenAdManager = adCache;
        Context context = this.context;
        appOpenAdManager.attachContext(context);
        appOpenAdManager.isLoading = false;
        // The load time is stored in epoch milliseconds, as returned by Date.getTime.
        appOpenAdManager.loadTime = new Date().getTime();
        appOpenAdManager.appOpenAd = appOpenAd;
        // The listener list is cast without a check, and every listener receives the ad before
        // loadedAction runs.
        for (ResultCallback resultCallback : (ArrayList<ResultCallback>) RevenueTrackers.perUnit001Tracker.listeners) {
            resultCallback.onResult(appOpenAd);
        }
        // Placeholder.INSTANCE is passed as the completion value.
        loadedAction.onComplete(Placeholder.INSTANCE);
    }
}
