/*
 * The holder finds its three views once when it is made. Its click listener looks the item up by
 * the current adapter position, so taps follow the row after the list changes.
 */
package giftui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.barcode.ui.LogoGiftAdapter;
import callbacks.GiftClickHandler;
import gift.GiftItem;
import net.fenvaro.promotionsdk.R;

/**
 * One recommended app in the grid: icon, name and "new" badge; a tap goes to the adapter's host.
 */
public final class GiftViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final View badgeView;

    public GiftViewHolder(LogoGiftAdapter adapter, View view) {
        super(view);
        iconView = view.findViewById(R.id.item_gift_iv_icon);
        titleView = view.findViewById(R.id.item_gift_tv_title);
        badgeView = view.findViewById(R.id.item_gift_tv_badge);
        view.setOnClickListener(v -> {
            int position = getAdapterPosition();
            // Taps are ignored while the holder has no position, such as during removal, or when
            // the adapter has no host.
            if (position != RecyclerView.NO_POSITION && adapter.host != null) {
                ((GiftClickHandler) adapter.host).onGiftClicked((GiftItem) adapter.items.get(position));
            }
        });
    }
}
