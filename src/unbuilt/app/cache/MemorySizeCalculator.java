/*
 * Gathers the inputs for memory sizing: the activity manager, a display-metrics wrapper and a
 * multiplier. memoryMultiplier starts at screensPerPool, which is 4 below Android O and 1 from O
 * on. It is set to 0 on low-RAM devices from O on.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.bridge.WrapperHolder;

public final class MemorySizeCalculator {
    public static final int screensPerPool = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;
    public final ActivityManager activityManager;
    public final Context context;
    public float memoryMultiplier = screensPerPool;

    public final WrapperHolder screenPool;

    public MemorySizeCalculator(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        screenPool = new WrapperHolder(context.getResources().getDisplayMetrics(), 13);
        // Example: a low-RAM device on API 26 gets 0, while a low-RAM device on API 24 keeps 4
        // because this check requires O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activityManager.isLowRamDevice()) {
            memoryMultiplier = 0f;
        }
    }
}
