/*
 * Reports a long press on a history row to the adapter's fragment, which must implement
 * ItemEventListener, using the position fixed at construction. Returning true consumes the event,
 * so no click follows.
 */
package app.barcode.ui;

import android.view.View;

/**
 * Long click listener for history items.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final HistoryAdapter adapter;
    public final int position;

    public ItemLongClickListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        ItemEventListener listener = (ItemEventListener) adapter.fragment;
        listener.onItemLongPressed(position);
        return true;
    }
}
