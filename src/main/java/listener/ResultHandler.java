package listener;

import android.app.Activity;

/** Holds the main screen for the scanner, which opens the result screen from it. */
public final class ResultHandler {
    /**
     * Only held here; this class does nothing with it itself.
     */
    public final Activity activity;

    public ResultHandler(Activity activity) {
        this.activity = activity;
    }
}
