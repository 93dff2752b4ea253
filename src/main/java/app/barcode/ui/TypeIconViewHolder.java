package app.barcode.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one icon in the code type row.
 */
public final class TypeIconViewHolder extends RecyclerView.ViewHolder {

    public ImageView typeIcon;

    public TypeIconViewHolder(View view) {
        super(view);
    }
}
