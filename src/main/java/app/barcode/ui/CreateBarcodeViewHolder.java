/*
 * Holds the views of one create-form row as public fields, plus that row's text watcher, for the
 * watcher and click listeners to read.
 */
package app.barcode.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CreateBarcodeViewHolder extends RecyclerView.ViewHolder {

    public CreateBarcodeViewHolder(View view) {
        super(view);
    }

    public ImageView imageView;
    public ImageView iconView;
    public TextView titleText;
    public EditText editText;
    public TextView countText;
    public TextView errorText;
    public BarcodeTextWatcher textWatcher;
}
