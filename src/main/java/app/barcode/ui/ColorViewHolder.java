/*
 * Holds one color swatch row; ColorAdapter fills these fields from the inflated layout when
 * creating the holder.
 */
package app.barcode.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.tools.qrbarcode.scanner.views.BorderTextView;

/**
 * ViewHolder for color items with selection indicator.
 */
public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public BorderTextView colorView;
    public RelativeLayout container;
    public ImageView selectedIcon;

    public ColorViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
