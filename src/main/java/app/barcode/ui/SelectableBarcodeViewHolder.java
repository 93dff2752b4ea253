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
    public ImageView iconImage, iconView, removeIcon;
    public TextView titleText, subtitleText, warningText;

    public SelectableBarcodeViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
