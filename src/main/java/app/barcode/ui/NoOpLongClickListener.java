/*
 * Ignores long presses; returning false leaves the event unconsumed.
 */
package app.barcode.ui;

import android.view.View;

/**
 * No-op long click listener.
 */
public final class NoOpLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
