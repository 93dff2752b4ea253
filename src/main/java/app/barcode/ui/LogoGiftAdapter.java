/*
 * Serves two different lists from one adapter, and the constructor fixes which one through mode.
 * In mode 0 it shows logo icons from a list of drawable ids. It gathers each row's label view into
 * data, hands that list to the host EditQrCodeLogoFragment, and wires the first two rows to
 * LogoOptionClickListener and the rest to ActionClickListener. In mode 1 it shows GiftItem rows
 * with a title, an icon and an optional badge, using a title map loaded from GiftConfig. Every
 * overridden method branches on mode, and in mode 0 host, context, items and data must be set
 * before binding.
 */
package app.barcode.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeLogoFragment;

import java.util.ArrayList;
import java.util.HashMap;

import net.fenvaro.android.xmlparser.gift.GiftConfig;
import net.fenvaro.android.xmlparser.widget.dialog.ImageCallback;

import barcode.tools.BarcodeUtils;
import com.bumptech.glide.e_2;
import gift.GiftItem;
import giftui.GiftViewHolder;
import androidx.core.content.res.ResourcesCompat;
import app.core.TaskHolder;

public final class LogoGiftAdapter extends RecyclerView.Adapter {

    /**
     * Read only in mode 0, where it is cast to EditQrCodeLogoFragment to receive the label list.
     */
    public Object host;
    public final int mode;

    public Context context;
    public ArrayList items;

    /**
     * Holds the gathered label views in mode 0 and the GiftConfig title map in mode 1;
     * onBindViewHolder casts it to match.
     */
    public Object data;

    // mode 0: logo list of the QR code editor, filled in by the fragment
    public LogoGiftAdapter() {
        super();
        this.mode = 0;
    }

    // mode 1: gift list
    public LogoGiftAdapter(Context context) {
        super();
        this.mode = 1;
        this.items = new ArrayList();
        this.data = GiftConfig.getTitleMap(context);
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                ArrayList items = this.items;
                // Mode 0 counts a missing list as empty; mode 1 always has the list made in its
                // constructor.
                return items == null ? 0 : items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (this.mode) {
            case 0:
                // In mode 0 every position is its own view type, so a holder is only reused for
                // its own row.
                return position;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.mode) {
            case 0:
                // -1 is RecyclerView.NO_ID, so logo rows have no stable ids.
                return -1L;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0:
                if (viewHolder instanceof LogoViewHolder) {
                    LogoViewHolder logoViewHolder = (LogoViewHolder) viewHolder;
                    ArrayList labels = (ArrayList) this.data;
                    // Rows are bound only while fewer than 12 label views have been gathered.
                    if (labels.size() < 12) {
                        Context context = this.context;
                        // Rows 0 and 1 keep the size from the layout; every later logo icon is set
                        // to 26dp square.
                        if (position != 0 && position != 1) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoViewHolder.logoImage.getLayoutParams();
                            layoutParams.width = BarcodeUtils.dpToPx(context, 26.0f);
                            layoutParams.height = BarcodeUtils.dpToPx(context, 26.0f);
                            logoViewHolder.logoImage.setLayoutParams(layoutParams);
                        }
                        logoViewHolder.logoImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), ((Integer) items.get(position)).intValue(), null));
                        TextView textView = logoViewHolder.selectedText;
                        // Each label view is added only once, in bind order;
                        // LogoOptionClickListener later reselects index 0 of this list.
                        if (!labels.contains(textView)) {
                            labels.add(textView);
                        }
                        ((EditQrCodeLogoFragment) host).logoViews = labels;
                        // Row 0 starts selected and clears the logo, row 1 opens the gallery, and
                        // later rows go to ActionClickListener with action code 2.
                        if (position == 0) {
                            textView.setSelected(true);
                            textView.setOnClickListener(new LogoOptionClickListener(this, 0));
                        } else if (position == 1) {
                            textView.setOnClickListener(new LogoOptionClickListener(this, 1));
                        } else if (position > 1) {
                            textView.setOnClickListener(new ActionClickListener(this, logoViewHolder, position, 2));
                        }
                    }
                }
                return;
            default:
                GiftViewHolder giftViewHolder = (GiftViewHolder) viewHolder;
                GiftItem giftItem = (GiftItem) this.items.get(position);
                if (giftItem != null) {
                    // Only the first three gifts can show the badge, and only when
                    // e_2.isPreferenceAbsent returns true for the package name.
                    if (position >= 3) {
                        giftViewHolder.badgeView.setVisibility(View.GONE);
                    } else {
                        giftViewHolder.badgeView.setVisibility(e_2.isPreferenceAbsent(giftItem.packageName) ? View.VISIBLE : View.GONE);
                    }
                    // The gift title is passed in both of the last two arguments.
                    GiftConfig.setTitle(giftViewHolder.titleView, (HashMap) this.data, giftItem.title, giftItem.title);
                    ImageView iconView = giftViewHolder.iconView;
                    // If loadBitmap returns no bitmap, the default gift icon is shown; the
                    // ImageCallback gets the same icon view.
                    Bitmap bitmap = new TaskHolder(14).loadBitmap(e_2.appLabel, giftItem, new ImageCallback(iconView, 16));
                    if (bitmap == null) {
                        iconView.setImageResource(net.fenvaro.promotionsdk.R.drawable.gift_default_icon);
                    } else {
                        iconView.setImageBitmap(bitmap);
                    }
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0:
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_logo_layout, viewGroup, false);
                LogoViewHolder logoViewHolder = new LogoViewHolder(itemView);
                logoViewHolder.logoImage = itemView.findViewById(R.id.logo_item_iv_logo);
                logoViewHolder.selectedText = itemView.findViewById(R.id.logo_item_tv_selected);
                return logoViewHolder;
            default:
                // Mode 1 inflates with the stored context rather than the parent's context.
                return new GiftViewHolder(this, LayoutInflater.from(this.context).inflate(net.fenvaro.promotionsdk.R.layout.item_gift_game, viewGroup, false));
        }
    }
}
