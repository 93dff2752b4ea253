package statusbar;

import android.app.Activity;
import android.content.Context;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/** Status bar helpers for screens drawn under a translucent status bar. */
public final class StatusBarHelper {

    /** The status bar's height in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, which gives the 0 fallback.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lets the content draw behind the status and navigation bars. */
    public static void applyTranslucent(Activity activity) {
        // With false, the window no longer pads content for the system bars, so layouts must leave
        // that room themselves.
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }

    /** Dark status bar icons for a light background when light is true. */
    public static void setStatusBarLight(Activity activity, boolean light) {
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightStatusBars(light);
    }

    /**
     * Dark navigation bar icons for a light background when light is true.
     */
    public static void setNavigationBarLight(Activity activity, boolean light) {
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightNavigationBars(light);
    }
}
