/*
 * Holds one generated barcode row; GeneratedBarcodeAdapter assigns these fields when inflating and
 * sets their image, colors and text on each bind.
 */
package app.barcode.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for generated barcode items.
 */
public final class GeneratedBarcodeViewHolder extends RecyclerView.ViewHolder {
    public ImageView barcodeImage;
    public LinearLayout contentContainer;
    public TextView contentText;

    public GeneratedBarcodeViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
