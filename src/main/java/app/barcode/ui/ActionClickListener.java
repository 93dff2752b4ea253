/*
 * Sends a click on a list row to the handler for one of four lists, picked by the int mode fixed
 * at construction. Mode 0 reports a color pick to the color adapter's listener. Mode 1 forwards a
 * history-row selection to the adapter's fragment. Mode 2 draws the chosen logo drawable into a
 * bitmap and passes it to the logo fragment's activity, and any other mode opens the creation
 * screen for the tapped type. Each branch casts the adapter and holder to the types of its mode,
 * so a mismatched pair throws ClassCastException only when the row is clicked.
 */
package app.barcode.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import barcode.tools.IntentUtils;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.CreateFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeLogoFragment;

import androidx.core.content.res.ResourcesCompat;

/**
 * Unified click listener for multiple actions.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;
    /**
     * Picks the branch in onClick; the adapter and holder given with it must be the concrete types
     * that branch casts to.
     */
    public final int mode;

    public ActionClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    /**
     * Shorthand for history rows that always uses mode 1, so clicks go to the item selection
     * callback.
     */
    public ActionClickListener(HistoryAdapter adapter, int position, SelectableBarcodeViewHolder holder) {
        this.mode = 1;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                ColorAdapter adapter = (ColorAdapter) this.adapter;
                ColorViewHolder colorHolder = (ColorViewHolder) holder;
                int position = this.position;

                // A tap on a swatch whose selection icon is already in the selected state reports
                // nothing.
                if (!colorHolder.selectedIcon.isSelected()) {
                    ((ColorSelectListener) adapter.listener).onColorPicked(
                            (Integer) adapter.colors.get(position),
                            adapter.type
                    );
                }
                break;
            }
            case 1: {
                HistoryAdapter adapter = (HistoryAdapter) this.adapter;
                SelectableBarcodeViewHolder barcodeHolder = (SelectableBarcodeViewHolder) holder;
                int position = this.position;

                // The history adapter's fragment must implement ItemEventListener; the row's
                // holder is passed along with its position.
                ItemEventListener listener = (ItemEventListener) adapter.fragment;
                listener.onItemSelected(position, barcodeHolder);
                break;
            }
            case 2: {
                LogoGiftAdapter adapter = (LogoGiftAdapter) this.adapter;
                LogoViewHolder logoHolder = (LogoViewHolder) holder;
                int position = this.position;

                // A tap on a logo whose label is already selected does nothing.
                if (!logoHolder.selectedText.isSelected()) {
                    EditQrCodeLogoFragment fragment = (EditQrCodeLogoFragment) adapter.host;
                    int logoResId = (Integer) adapter.items.get(position);

                    // Selection is updated before the bitmap is built, so it changes even when the
                    // drawable cannot be loaded and no logo is applied.
                    fragment.updateSelection(logoResId, true);

                    // Convert drawable to bitmap
                    Drawable drawable = ResourcesCompat.getDrawable(
                            fragment.context.getResources(),
                            logoResId,
                            null
                    );
                    if (drawable != null) {
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        // The bitmap takes the drawable's intrinsic size; createBitmap throws
                        // IllegalArgumentException if either dimension is zero or negative.
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.setHasAlpha(true);
                        Canvas canvas = new Canvas(bitmap);
                        // Clears every pixel to transparent, so areas the drawable leaves
                        // unpainted stay see-through in the logo.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        // A drawable paints into its bounds, so they must be set before draw; here
                        // they cover the whole bitmap.
                        drawable.setBounds(0, 0, width, height);
                        drawable.draw(canvas);
                        fragment.activity.applyLogo(bitmap);
                    }
                }
                break;
            }
            default: {
                QrTypeIconAdapter adapter = (QrTypeIconAdapter) this.adapter;
                TypeIconViewHolder iconHolder = (TypeIconViewHolder) holder;
                int position = this.position;

                // Only an icon that is not already selected starts the creation screen, and the
                // row index travels under the "position" extra.
                if (!iconHolder.typeIcon.isSelected()) {
                    CreateFragment fragment = adapter.fragment;
                    Intent intent = new Intent(fragment.context, CreateQrCodeActivity.class);
                    intent.putExtra("position", position);
                    IntentUtils.startActivity(fragment.context, intent);
                }
                break;
            }
        }
    }
}
