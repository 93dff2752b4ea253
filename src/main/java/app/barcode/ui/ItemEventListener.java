package app.barcode.ui;

import android.view.View;

/**
 * Listener interface for item events in history.
 */
public interface ItemEventListener {
    void onItemLongPressed(int position);

    void onItemSelected(int position, SelectableBarcodeViewHolder viewHolder);

    void onItemViewClicked(int position, View view);
}
