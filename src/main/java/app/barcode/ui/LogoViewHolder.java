/*
 * Holds the logo image and the label text of one logo row; LogoGiftAdapter sets both fields right
 * after inflating.
 */
package app.barcode.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LogoViewHolder extends RecyclerView.ViewHolder {

    public ImageView logoImage;
    public TextView selectedText;

    public LogoViewHolder(View view) {
        super(view);
    }
}
