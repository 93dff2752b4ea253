/*
 * Holds the icon and name views of one QR type row; QrTypeIconAdapter sets both fields when it
 * creates the holder.
 */
package app.barcode.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TypeIconViewHolder extends RecyclerView.ViewHolder {

    public ImageView typeIcon;
    public TextView typeName;

    public TypeIconViewHolder(View view) {
        super(view);
    }
}
