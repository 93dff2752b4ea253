/*
 * Logs each paid ad impression to Firebase Analytics as an "Ad_Impression_Revenue" event. The
 * event carries the value in currency units, a precision label, the ad source, the format and the
 * unit name. For USD only, the same micros are then added to five counters kept in
 * SharedPreferences; each counter logs its own event and resets to zero once it reaches its
 * threshold. invoke builds a fresh copy through create that carries the TaskScope, then runs
 * execute straight through. That scope object is the lock for every read-add-write of the
 * counters.
 */
package ads.revenue;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import async.TaskScope;

import core.VoidResult;

import execution.ResumeHandle;

import functions.NativeAdCallback;
import functions.ValueProvider;

import kotlin.jvm.internal.Intrinsics;

import support.PaidEventListener;
import support.Results;

import suspend.SuspendBlock;

public final class AdImpressionRevenueLogger extends SuspendBlock implements NativeAdCallback {
    /**
     * Set only by create; execute casts it to TaskScope and locks on it, so it must be non-null
     * before execute runs.
     */
    public Object coroutineScope;
    public final AdValue adValue;
    /**
     * Supplies the context for Firebase, the ad format and unit name strings, and the getter that
     * fetches response info.
     */
    public final PaidEventListener adInfo;

    public AdImpressionRevenueLogger(AdValue adValue, PaidEventListener adInfo, ResumeHandle handle) {
        super(2, handle);
        this.adValue = adValue;
        this.adInfo = adInfo;
    }

    @Override
    public final ResumeHandle create(ResumeHandle handle, Object scope) {
        // Each run gets its own instance with the same ad value and info, so the scope set here
        // belongs to this run alone.
        AdImpressionRevenueLogger logger = new AdImpressionRevenueLogger(this.adValue, this.adInfo, handle);
        logger.coroutineScope = scope;
        return logger;
    }

    @Override
    public final Object execute(Object obj) {
        Results.rethrowFailure(obj);
        TaskScope scope = (TaskScope) this.coroutineScope;
        AdValue adValue = this.adValue;
        long valueMicros = adValue.getValueMicros();
        String currencyCode = adValue.getCurrencyCode();
        Intrinsics.checkNotNullExpressionValue(currencyCode, "getCurrencyCode(...)");
        Bundle bundle = new Bundle();
        // Converts micros to currency units: for example, 1,250,000 micros becomes 1.25.
        bundle.putDouble("value", valueMicros / 1000000.0d);
        bundle.putString("currency", currencyCode);
        // A precision code outside 0 to 3 matches no case and keeps the label "Invalid".
        String precision = "Invalid";
        switch (adValue.getPrecisionType()) {
            case 0:
                precision = "UNKNOWN";
                break;
            case 1:
                precision = "ESTIMATED";
                break;
            case 2:
                precision = "PUBLISHER_PROVIDED";
                break;
            case 3:
                precision = "PRECISE";
                break;
        }
        bundle.putString("precisionType", precision);
        // Response info is fetched through the getter when this runs and may be null; in that
        // case, ad_source is stored as null.
        ResponseInfo responseInfo = (ResponseInfo) ((ValueProvider) this.adInfo.responseInfoGetter).getPrefs();
        String adSourceName;
        AdapterResponseInfo loadedAdapterResponseInfo;
        if (responseInfo != null && (loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo()) != null) {
            adSourceName = loadedAdapterResponseInfo.getAdSourceName();
        } else {
            adSourceName = null;
        }
        bundle.putString("ad_source", adSourceName);
        bundle.putString("ad_format", (String) this.adInfo.adFormat);
        bundle.putString("ad_unit_name", (String) this.adInfo.adUnitName);
        // The impression event is sent before any counter is touched, whatever the currency.
        FirebaseAnalytics.getInstance((Context) this.adInfo.context).a(bundle, "Ad_Impression_Revenue");
        // Each block accumulates USD micros and logs one event once its threshold is reached, then resets.
        PaidEventListener info = this.adInfo;
        // Locking on the scope keeps the read, add and write as one step, so concurrent runs that
        // share this scope cannot both read the same old total and lose an amount.
        synchronized (scope) {
            // Non-USD values never reach any counter, because every threshold is in USD micros.
            if (currencyCode.equals("USD")) {
                long accumulated = AdRevenueStore.getSharedPrefs().getLong("totalRevenueMicros", 0L) + valueMicros;
                // Threshold 10,000 micros is 0.01 USD. For example, a stored 8,000 plus 3,000
                // gives 11,000, which resets the counter to 0 and logs 0.011. The whole sum,
                // overshoot included, goes into the event, and nothing carries over.
                if (accumulated < 10000) {
                    // SharedPreferences updates its in-memory copy at once and writes to disk
                    // later, so the next read in this process already sees the new total.
                    AdRevenueStore.getSharedPrefs().edit().putLong("totalRevenueMicros", accumulated).apply();
                } else {
                    AdRevenueStore.getSharedPrefs().edit().putLong("totalRevenueMicros", 0L).apply();
                    Bundle bundle2 = new Bundle();
                    bundle2.putDouble("value", accumulated / 1000000.0d);
                    bundle2.putString("currency", "USD");
                    FirebaseAnalytics.getInstance((Context) info.context).a(bundle2, "Total_Ads_Revenue_001");
                }
            }
        }
        PaidEventListener info2 = this.adInfo;
        synchronized (scope) {
            if (currencyCode.equals("USD")) {
                // Separate counter with the same 10,000-micro (0.01 USD) threshold as the block
                // above, under its own key and event name.
                long accumulated2 = AdRevenueStore.getSharedPrefs().getLong("Ads_Revenue_Per001", 0L) + valueMicros;
                if (accumulated2 < 10000) {
                    AdRevenueStore.getSharedPrefs().edit().putLong("Ads_Revenue_Per001", accumulated2).apply();
                } else {
                    AdRevenueStore.getSharedPrefs().edit().putLong("Ads_Revenue_Per001", 0L).apply();
                    Bundle bundle3 = new Bundle();
                    bundle3.putDouble("value", accumulated2 / 1000000.0d);
                    bundle3.putString("currency", "USD");
                    FirebaseAnalytics.getInstance((Context) info2.context).a(bundle3, "Ads_Revenue_Per001");
                }
            }
        }
        PaidEventListener info3 = this.adInfo;
        synchronized (scope) {
            if (currencyCode.equals("USD")) {
                long accumulated3 = AdRevenueStore.getSharedPrefs().getLong("Ads_Revenue_Per005", 0L) + valueMicros;
                // Threshold 50,000 micros, that is 0.05 USD.
                if (accumulated3 < 50000) {
                    AdRevenueStore.getSharedPrefs().edit().putLong("Ads_Revenue_Per005", accumulated3).apply();
                } else {
                    AdRevenueStore.getSharedPrefs().edit().putLong("Ads_Revenue_Per005", 0L).apply();
                    Bundle bundle4 = new Bundle();
                    bundle4.putDouble("value", accumulated3 / 1000000.0d);
                    bundle4.putString("currency", "USD");
                    FirebaseAnalytics.getInstance((Context) info3.context).a(bundle4, "Ads_Revenue_Per005");
                }
            }
        }
        PaidEventListener info4 = this.adInfo;
        synchronized (scope) {
            if (currencyCode.equals("USD")) {
                long accumulated4 = AdRevenueStore.getSharedPrefs().getLong("Ads_Revenue_Per010", 0L) + valueMicros;
                // Threshold 100,000 micros, that is 0.10 USD.
                if (accumulated4 < 100000) {
                    AdRevenueStore.getSharedPrefs().edit().putLong("Ads_Revenue_Per010", accumulated4).apply();
                } else {
                    AdRevenueStore.getSharedPrefs().edit().putLong("Ads_Revenue_Per010", 0L).apply();
                    Bundle bundle5 = new Bundle();
                    bundle5.putDouble("value", accumulated4 / 1000000.0d);
                    bundle5.putString("currency", "USD");
                    FirebaseAnalytics.getInstance((Context) info4.context).a(bundle5, "Ads_Revenue_Per010");
                }
            }
        }
        PaidEventListener info5 = this.adInfo;
        synchronized (scope) {
            if (currencyCode.equals("USD")) {
                long accumulated5 = AdRevenueStore.getSharedPrefs().getLong("Ads_Revenue_Per050", 0L) + valueMicros;
                // Threshold 500,000 micros, that is 0.50 USD. For example, 499,000 plus 2,000
                // gives 501,000, which logs 0.501 and resets.
                if (accumulated5 < 500000) {
                    AdRevenueStore.getSharedPrefs().edit().putLong("Ads_Revenue_Per050", accumulated5).apply();
                } else {
                    AdRevenueStore.getSharedPrefs().edit().putLong("Ads_Revenue_Per050", 0L).apply();
                    Bundle bundle6 = new Bundle();
                    bundle6.putDouble("value", accumulated5 / 1000000.0d);
                    bundle6.putString("currency", "USD");
                    FirebaseAnalytics.getInstance((Context) info5.context).a(bundle6, "Ads_Revenue_Per050");
                }
            }
        }
        return VoidResult.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The arguments arrive as (scope, handle) and are swapped into create's (handle, scope)
        // order.
        AdImpressionRevenueLogger logger = (AdImpressionRevenueLogger) create((ResumeHandle) obj2, (TaskScope) obj);
        VoidResult result = VoidResult.INSTANCE;
        // Passes VoidResult as the resume value and returns that same object rather than anything
        // execute returns.
        logger.execute(result);
        return result;
    }
}
