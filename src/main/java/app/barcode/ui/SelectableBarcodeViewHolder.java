/*
 * Holds one selectable history row: a check box, three icons and three text views, all null until
 * the inflating code assigns them. ActionClickListener passes it on selection.
 */
package app.barcode.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for selectable barcode history items.
 */
public final class SelectableBarcodeViewHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;
    public ImageView moreIcon, iconView, collectIcon;
    public TextView titleText, subtitleText, contentText;

    public SelectableBarcodeViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
