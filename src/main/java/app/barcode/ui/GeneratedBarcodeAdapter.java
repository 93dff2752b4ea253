/*
 * Renders each content string as a barcode of one format, using the adapter's current colors, and
 * shows the string beneath it. The color and showText fields are read on every bind, so a change
 * shows only after rows are rebound. If a row cannot be rendered, a toast is shown and the
 * activity is finished.
 */
package app.barcode.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import barcode.tools.BarcodeUtils;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditBarcodeActivity;

import java.util.ArrayList;

/**
 * Adapter for displaying generated barcodes.
 */
public final class GeneratedBarcodeAdapter extends RecyclerView.Adapter {
    public final EditBarcodeActivity activity;
    public final ArrayList<String> barcodes;
    /**
     * Foreground, background and text colors default to black on white with black text.
     */
    public int foregroundColor = Color.BLACK;
    public int backgroundColor = Color.WHITE;
    public int textColor = Color.BLACK;
    public boolean showText = true;
    public final EditBarcodeActivity context;
    public final String format;

    public GeneratedBarcodeAdapter(EditBarcodeActivity activity, EditBarcodeActivity context, ArrayList<String> barcodes, String format) {
        this.activity = activity;
        this.context = context;
        this.barcodes = barcodes;
        this.format = format;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_generated_barcode, parent, false);

        GeneratedBarcodeViewHolder holder = new GeneratedBarcodeViewHolder(itemView);
        holder.contentContainer = itemView.findViewById(R.id.item_barcode_ll_content);
        holder.barcodeImage = itemView.findViewById(R.id.item_barcode_iv_generated_barcode);
        holder.contentText = itemView.findViewById(R.id.item_barcode_tv_generated_content);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderBase, int position) {
        if (!(holderBase instanceof GeneratedBarcodeViewHolder)) return;
        GeneratedBarcodeViewHolder holder = (GeneratedBarcodeViewHolder) holderBase;

        // Generate and set barcode image
        Bitmap barcodeBitmap = null;
        String content = barcodes.get(position);
        try {
            int width = 1200;
            int height = 10;
            barcodeBitmap = BarcodeUtils.renderBitmap(content, BarcodeUtils.parseFormat(format), foregroundColor, backgroundColor, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (barcodeBitmap != null) {
            holder.barcodeImage.setImageBitmap(barcodeBitmap);
        } else {
            // One failed row closes the whole screen after a short toast; the rest of this bind
            // still runs.
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.generate_barcode_failed), Toast.LENGTH_SHORT).show();
            activity.finish();
        }

        // Set content background color
        holder.contentContainer.setBackgroundColor(backgroundColor);

        // Set content text
        holder.contentText.setText(barcodes.get(position));
        holder.contentText.setTextColor(textColor);

        // Show or hide the content text
        if (showText) {
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the text's space in the layout, so hiding it does not change the row
            // height.
            holder.contentText.setVisibility(View.INVISIBLE);
        }

        // Add margin to last item; a reused holder of another row gets none
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentText.getLayoutParams();
        // With 3 barcodes, position 2 gets 10dp above and below its text and positions 0 and 1 get
        // 0.
        int marginPx = position == barcodes.size() - 1 ? BarcodeUtils.dpToPx(context, 10.0f) : 0;
        params.setMargins(0, marginPx, 0, marginPx);
        holder.contentText.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return barcodes.size();
    }
}
