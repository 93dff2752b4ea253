/*
 * Keeps the activity it is given and finishes it on any click of the view it is set on.
 */
package listener;

import android.app.Activity;
import android.view.View;

/** A back button: closes its screen. */
public final class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
