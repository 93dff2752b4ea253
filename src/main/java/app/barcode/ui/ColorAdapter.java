/*
 * Shows the color swatches for one color type and wires each swatch's selection icon to report
 * taps. Entry 0 of colors is drawn as a drawable resource and every later entry as a color int.
 * Each bind records the row's selection icon in selectedViews and passes the whole list to the
 * listener. Taps on item 0 go to a ClickActionListener, and taps on later items go through
 * ActionClickListener in mode 0.
 */
package app.barcode.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.ClickActionListener;

import barcode.tools.BarcodeUtils;

import com.fenvaro.tools.qrbarcode.scanner.R;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying color options in a RecyclerView.
 */
public final class ColorAdapter extends RecyclerView.Adapter {
    /**
     * Selection icons collected across binds, without duplicates; the whole list is handed to the
     * listener on each bind.
     */
    public final ArrayList selectedViews = new ArrayList();
    public final Context context;
    public final List colors;
    /**
     * Must be set to a ColorSelectListener before the first bind, because every bind casts it and
     * calls it.
     */
    public Object listener;
    /**
     * Value 0 means background mode in the binding below; any other value gets the foreground
     * icon.
     */
    public final int type;

    public ColorAdapter(Context context, List colors, int type) {
        this.context = context;
        this.colors = colors;
        this.type = type;
    }

    @Override
    public long getItemId(int position) {
        return -1L;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only ever rebound at the position it
        // was created for.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color_layout, parent, false);
        ColorViewHolder holder = new ColorViewHolder(itemView);
        holder.container = itemView.findViewById(R.id.color_item_relative_layout);
        holder.colorView = itemView.findViewById(R.id.color_item_border_text);
        holder.selectedIcon = itemView.findViewById(R.id.color_item_iv_selected_icon);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderBase, int position) {
        if (!(holderBase instanceof ColorViewHolder)) return;
        ColorViewHolder holder = (ColorViewHolder) holderBase;

        // Once 11 icons are tracked, later binds return at once and leave the row as it was last
        // bound.
        if (selectedViews.size() >= 11) return;

        // Set color background
        if (position == 0) {
            // Entry 0 is a drawable resource id rather than a color, so it is loaded through the
            // resources.
            holder.colorView.setBackground(
                    ResourcesCompat.getDrawable(context.getResources(), (Integer) this.colors.get(0), null)
            );
        } else {
            holder.colorView.setBackground(((Integer) this.colors.get(position)).intValue());
        }

        // Track selection icon views
        if (!selectedViews.contains(holder.selectedIcon)) {
            selectedViews.add(holder.selectedIcon);
        }

        // Notify listener
        ((ColorSelectListener) this.listener).onSelectionChanged(type, selectedViews);

        // Add end margin to the item at position 9
        if (position == 9) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
            // Only the item at position 9 gets a 15dp end margin, converted to pixels for the
            // current screen density.
            params.setMarginEnd(BarcodeUtils.dpToPx(context, 15.0f));
            holder.container.setLayoutParams(params);
        }

        // Separate click handler for the first item
        if (position == 0) {
            // The first swatch's icon gets a ClickActionListener instead of the color-pick handler
            // used for later swatches.
            holder.selectedIcon.setOnClickListener(new ClickActionListener(this, 1));
        }

        // Draw a stroke around the second item in background mode
        if (type == 0 && position == 1) {
            // Only the second swatch in background mode gets a 1dp outline, converted to pixels.
            int strokePx = BarcodeUtils.dpToPx(context, 1.0f);
            holder.colorView.setStroke(strokePx);
        }

        // Selection icon of the second item depends on background/foreground mode
        if (position == 1) {
            if (type == 0) {
                holder.selectedIcon.setImageResource(R.drawable.ic_edit_ic_select_bg);
            } else {
                holder.selectedIcon.setImageResource(R.drawable.ic_edit_ic_select_fg);
            }
        }

        // Set up click listener for other items
        if (position > 0) {
            // Items from position 1 on report picks through ActionClickListener mode 0, which
            // reads colors at that same position.
            holder.selectedIcon.setOnClickListener(new ActionClickListener(this, holder, position, 0));
        }
    }

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.size();
    }
}
