/*
 * Holds the state shared by revenue logging: SharedPreferences created from AdValuePrefsProvider,
 * a scope bound to a new job on the main dispatcher, and the app context.
 */
package ads.revenue;

import android.content.Context;
import android.content.SharedPreferences;

import async.Dispatch;
import async.TaskJob;

import core.LazyValue;

import dispatch.BoundScope;
import dispatch.MainDispatchers;

import lazyinit.LazyFactory;

import scheduling.Scheduler;

public final class AdRevenueStore {
    public static final LazyValue sharedPrefs;
    public static final BoundScope revenueScope;
    /**
     * Must be assigned before getSharedPrefs is first called; otherwise AdValuePrefsProvider
     * throws.
     */
    public static Context appContext;

    static {
        sharedPrefs = LazyFactory.create(new AdValuePrefsProvider());
        TaskJob job = new TaskJob(null);
        Scheduler defaultScheduler = Dispatch.defaultScheduler;
        revenueScope = new BoundScope(com.bumptech.glide.e_2.L(job, MainDispatchers.main));
    }

    public static final SharedPreferences getSharedPrefs() {
        return (SharedPreferences) sharedPrefs.getValue();
    }
}
