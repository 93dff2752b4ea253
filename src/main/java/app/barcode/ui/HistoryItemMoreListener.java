package app.barcode.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.barcode.CreateCommonBarcodeFragment;

/**
 * One listener serves two adapters. A type of 0 removes a create-form field, and 1 forwards a
 * history item click to the fragment.
 */
public final class HistoryItemMoreListener implements View.OnClickListener {

    public final int type;
    public final int position;
    public final RecyclerView.Adapter target;

    public HistoryItemMoreListener(HistoryAdapter a, int p) {
        type = 1;
        target = a;
        position = p;
    }

    public HistoryItemMoreListener(int p, CreateBarcodeViewHolder hp, CreateBarcodeAdapter a) {
        type = 0;
        target = a;
        position = p;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                CreateBarcodeAdapter a = (CreateBarcodeAdapter) target;
                // The three lists are indexed in parallel, so all three drop the same position to
                // stay aligned.
                a.contents.remove(position);
                a.values.remove(position);
                a.editViews.remove(position);
                CreateCommonBarcodeFragment ccbf = a.fragment;
                // 8 is View.GONE and 0 is View.VISIBLE. Removing a field shows the add button
                // again.
                if (((View) ccbf.addImageView.getParent()).getVisibility() == 8) {
                    ((View) ccbf.addImageView.getParent()).setVisibility(0);
                }
                a.notifyDataSetChanged();
                break;
            default:
                ((ItemEventListener) ((HistoryAdapter) target).fragment)
                    .onItemViewClicked(position, v);
        }
    }
}
