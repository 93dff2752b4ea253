/*
 * Handles a row click in one of two modes set by the constructor: a create-form row removes its
 * field from the adapter, and a history row forwards the click to the adapter's fragment.
 */
package app.barcode.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.barcode.CreateCommonBarcodeFragment;

public final class HistoryItemMoreListener implements View.OnClickListener {

    /**
     * Set to 0 by the create-form constructor and to 1 by the history one; onClick treats any
     * non-zero value as history.
     */
    public final int type;
    public final int position;
    public final RecyclerView.Adapter target;

    public HistoryItemMoreListener(HistoryAdapter adapter, int position) {
        type = 1;
        target = adapter;
        this.position = position;
    }

    public HistoryItemMoreListener(int position, CreateBarcodeViewHolder holder, CreateBarcodeAdapter adapter) {
        type = 0;
        target = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                CreateBarcodeAdapter adapter = (CreateBarcodeAdapter) target;
                // The same index is removed from all three lists so they stay aligned.
                adapter.contents.remove(position);
                adapter.values.remove(position);
                adapter.editViews.remove(position);
                CreateCommonBarcodeFragment fragment = adapter.fragment;
                // Removing a field shows the add button again.
                if (((View) fragment.addImageView.getParent()).getVisibility() == View.GONE) {
                    ((View) fragment.addImageView.getParent()).setVisibility(View.VISIBLE);
                }
                // Rebinds every row, since the indices of later rows shift down by one.
                adapter.notifyDataSetChanged();
                break;
            default:
                ((ItemEventListener) ((HistoryAdapter) target).fragment)
                    .onItemViewClicked(position, v);
        }
    }
}
