/*
 * Fills RecyclerView cards from history entries, each either a HistoryDataItem or a
 * CreateTypeItem, with icon, collected star, type title, description and content. The adapter runs
 * in one of two modes set by selectionMode. In normal mode a card shows a more button and takes
 * long clicks. In selection mode it shows a checkbox whose state comes from checkedItems, keyed by
 * row position. setItems swaps the list and selectAll changes checkedItems, and both redraw every
 * row. Click handling goes to listener objects that receive this adapter and the row position.
 */
package app.barcode.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.tools.qrbarcode.scanner.R;

import java.util.ArrayList;
import java.util.List;

import app.scanner.CreateTypeItem;
import barcode.tools.BarcodeUtils;
import barcode.tools.ResultParser;
import com.bumptech.glide.e_2;
import androidx.core.content.res.ResourcesCompat;
import history.HistoryDataItem;
import androidx.core.graphics.drawable.DrawableCompat;
import model.HistoryEntry;

public final class HistoryAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Read on every count and bind, so it must not be null; replacing it through setItems also
     * redraws the list.
     */
    public List<? extends HistoryEntry> items;
    /**
     * Checked on every bind to choose between the checkbox layout and the more-button layout.
     */
    public boolean selectionMode;

    public Fragment fragment;
    /**
     * Checked state keyed by row position; SparseBooleanArray.get returns false for a position
     * that was never put.
     */
    public SparseBooleanArray checkedItems;

    public HistoryAdapter(Context context, ArrayList items, boolean selectionMode) {
        this.context = context;
        this.items = items;
        this.selectionMode = selectionMode;
    }

    public final void setItems(List<? extends HistoryEntry> items) {
        this.items = items;
        // Every row is redrawn, because no per-item change information is kept.
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the row it
        // was made for; onCreateViewHolder ignores the type and always inflates the same layout.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so a row's id changes when items are inserted or removed before it.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof SelectableBarcodeViewHolder) {
            final SelectableBarcodeViewHolder selectableBarcodeViewHolder = (SelectableBarcodeViewHolder) viewHolder;
            ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) selectableBarcodeViewHolder.itemView.getLayoutParams();
            // Side margins are 15dp. The first row gets 10dp on top and the last row gets 10dp at
            // the bottom; all other edges get 5dp. With three items, row 0 gets top 10 and bottom
            // 5, and row 2 gets top 5 and bottom 10. A single item gets 10 on both.
            marginLayoutParams.setMargins(BarcodeUtils.dpToPx(context, 15.0f), BarcodeUtils.dpToPx(context, position == 0 ? 10 : 5), BarcodeUtils.dpToPx(context, 15.0f), BarcodeUtils.dpToPx(context, position + 1 == items.size() ? 10 : 5));
            final HistoryEntry historyEntry = items.get(position);
            if (historyEntry instanceof HistoryDataItem) {
                HistoryDataItem historyDataItem = (HistoryDataItem) historyEntry;
                // The icon is decoded from the stored image path on every bind; if the file cannot
                // be decoded, decodeFile returns null and the icon is cleared.
                selectableBarcodeViewHolder.iconView.setImageBitmap(BitmapFactory.decodeFile(historyDataItem.generateQrCodePath));
                // The star shows only for entries with a nonzero collected flag.
                selectableBarcodeViewHolder.collectIcon.setVisibility(historyDataItem.collect == 0 ? View.GONE : View.VISIBLE);
                if (selectableBarcodeViewHolder.collectIcon.getVisibility() == View.VISIBLE) {
                    // The star drawable is tinted with the accent colour before it is set.
                    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_select_ic_collect_small, null);
                    DrawableCompat.setTint(drawable, context.getResources().getColor(R.color.colorAccent));
                    selectableBarcodeViewHolder.collectIcon.setImageDrawable(drawable);
                }
                // When e_2.isProductType accepts the type, the raw type string becomes the title;
                // otherwise e_2.setTypeLabel fills the title view from the type.
                if (e_2.isProductType(historyDataItem.type)) {
                    selectableBarcodeViewHolder.titleText.setText(historyDataItem.type);
                } else {
                    e_2.setTypeLabel(selectableBarcodeViewHolder.titleText, historyDataItem.type);
                }
                CharSequence description = historyDataItem.description;
                // A description "Home" shows as "-Home"; a null or empty one sets an empty
                // subtitle, so the view keeps no text from an earlier bind.
                if (!TextUtils.isEmpty(description)) {
                    TextView textView = selectableBarcodeViewHolder.subtitleText;
                    StringBuilder sb = new StringBuilder("-");
                    sb.append(description);
                    textView.setText(sb.toString());
                } else {
                    selectableBarcodeViewHolder.subtitleText.setText("");
                }
                selectableBarcodeViewHolder.contentText.setText(historyDataItem.content);
                selectableBarcodeViewHolder.itemView.setBackgroundResource(R.drawable.ripple_big_white_effect_border);
            } else if (historyEntry instanceof CreateTypeItem) {
                CreateTypeItem createTypeItem = (CreateTypeItem) historyEntry;
                // Each create type maps to its own icon. MyCard and Contacts share one icon, as do
                // Website and URL, and any type not listed gets the text icon.
                switch (createTypeItem.type) {
                    case "MyCard":
                    case "Contacts":
                        selectableBarcodeViewHolder.iconView.setImageResource(R.drawable.ic_create_btn_contact);
                        break;
                    case "Paypal":
                        selectableBarcodeViewHolder.iconView.setImageResource(R.drawable.ic_create_btn_paypal);
                        break;
                    case "Website":
                    case "URL":
                        selectableBarcodeViewHolder.iconView.setImageResource(R.drawable.ic_create_btn_website);
                        break;
                    case "SMS":
                        selectableBarcodeViewHolder.iconView.setImageResource(R.drawable.ic_create_btn_sms);
                        break;
                    case "Tel":
                        selectableBarcodeViewHolder.iconView.setImageResource(R.drawable.ic_create_btn_tel);
                        break;
                    case "Wi-Fi":
                        selectableBarcodeViewHolder.iconView.setImageResource(R.drawable.ic_create_btn_wifi);
                        break;
                    case "Facebook":
                        selectableBarcodeViewHolder.iconView.setImageResource(R.drawable.ic_create_btn_facebook);
                        break;
                    case "Youtube":
                        selectableBarcodeViewHolder.iconView.setImageResource(R.drawable.ic_create_btn_youtube);
                        break;
                    case "Twitter":
                        selectableBarcodeViewHolder.iconView.setImageResource(R.drawable.ic_create_btn_twitter);
                        break;
                    case "Product":
                        selectableBarcodeViewHolder.iconView.setImageResource(R.drawable.ic_create_btn_barcode);
                        break;
                    case "WhatsApp":
                        selectableBarcodeViewHolder.iconView.setImageResource(R.drawable.ic_create_btn_whatsapp);
                        break;
                    case "Instagram":
                        selectableBarcodeViewHolder.iconView.setImageResource(R.drawable.ic_create_btn_instagram);
                        break;
                    case "E_mail":
                        selectableBarcodeViewHolder.iconView.setImageResource(R.drawable.ic_create_btn_email);
                        break;
                    default:
                        selectableBarcodeViewHolder.iconView.setImageResource(R.drawable.ic_create_btn_text);
                        break;
                }
                selectableBarcodeViewHolder.collectIcon.setVisibility(createTypeItem.collect == 0 ? View.GONE : View.VISIBLE);
                if (selectableBarcodeViewHolder.collectIcon.getVisibility() == View.VISIBLE) {
                    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_select_ic_collect_small, null);
                    DrawableCompat.setTint(drawable, context.getResources().getColor(R.color.colorAccent));
                    selectableBarcodeViewHolder.collectIcon.setImageDrawable(drawable);
                }
                if (e_2.isProductType(createTypeItem.type)) {
                    selectableBarcodeViewHolder.titleText.setText(createTypeItem.type);
                } else {
                    e_2.setTypeLabel(selectableBarcodeViewHolder.titleText, createTypeItem.type);
                }
                CharSequence description = createTypeItem.description;
                if (!TextUtils.isEmpty(description)) {
                    TextView textView = selectableBarcodeViewHolder.subtitleText;
                    StringBuilder sb = new StringBuilder("-");
                    sb.append(description);
                    textView.setText(sb.toString());
                } else {
                    selectableBarcodeViewHolder.subtitleText.setText("");
                }
                try {
                    // The content is formatted for display from the type and the raw content; if
                    // formatting throws, the raw content is shown instead.
                    selectableBarcodeViewHolder.contentText.setText(ResultParser.getDisplayText(context, createTypeItem.type, createTypeItem.content));
                } catch (Exception e) {
                    selectableBarcodeViewHolder.contentText.setText(historyEntry.content);
                    e.printStackTrace();
                }
                selectableBarcodeViewHolder.itemView.setBackgroundResource(R.drawable.ripple_big_white_effect_border);
            }
            // In normal mode the checkbox is hidden and the container of the more button is shown.
            // The more button and long press both get listeners bound to this position.
            if (!selectionMode) {
                if (selectableBarcodeViewHolder.checkBox.getVisibility() == View.VISIBLE) {
                    selectableBarcodeViewHolder.checkBox.setVisibility(View.GONE);
                }
                if (((View) selectableBarcodeViewHolder.moreIcon.getParent()).getVisibility() == View.GONE) {
                    ((View) selectableBarcodeViewHolder.moreIcon.getParent()).setVisibility(View.VISIBLE);
                }
                selectableBarcodeViewHolder.moreIcon.setOnClickListener(new HistoryItemMoreListener(this, position));
                selectableBarcodeViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
            } else {
                if (((View) selectableBarcodeViewHolder.moreIcon.getParent()).getVisibility() == View.VISIBLE) {
                    ((View) selectableBarcodeViewHolder.moreIcon.getParent()).setVisibility(View.GONE);
                }
                if (selectableBarcodeViewHolder.checkBox.getVisibility() == View.GONE) {
                    selectableBarcodeViewHolder.checkBox.setVisibility(View.VISIBLE);
                }
                selectableBarcodeViewHolder.checkBox.setChecked(checkedItems.get(position));
                // The no-op listener replaces any long-click listener set while the row was bound
                // in normal mode, so a long press does nothing during selection.
                selectableBarcodeViewHolder.itemView.setOnLongClickListener(new NoOpLongClickListener());
            }
            // Set in both modes, with the position and the holder; what a tap does is decided
            // inside ActionClickListener.
            selectableBarcodeViewHolder.itemView.setOnClickListener(new ActionClickListener(this, position, selectableBarcodeViewHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView attaches the row itself, but the parent still
        // supplies layout params, which onBindViewHolder casts to RecyclerView.LayoutParams to set
        // margins.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history_data, viewGroup, false);
        SelectableBarcodeViewHolder selectableBarcodeViewHolder = new SelectableBarcodeViewHolder(inflate);
        selectableBarcodeViewHolder.iconView = inflate.findViewById(R.id.item_history_data_iv_icon);
        selectableBarcodeViewHolder.collectIcon = inflate.findViewById(R.id.item_history_data_iv_collect);
        selectableBarcodeViewHolder.titleText = inflate.findViewById(R.id.item_history_data_tv_code_type);
        selectableBarcodeViewHolder.subtitleText = inflate.findViewById(R.id.item_history_data_tv_des);
        selectableBarcodeViewHolder.contentText = inflate.findViewById(R.id.item_history_data_tv_content);
        selectableBarcodeViewHolder.moreIcon = inflate.findViewById(R.id.item_history_data_iv_more);
        selectableBarcodeViewHolder.checkBox = inflate.findViewById(R.id.item_history_data_cb);
        return selectableBarcodeViewHolder;
    }

    /**
     * true marks positions 0 to size-1, so with four items keys 0 to 3 are set; false removes
     * every key.
     */
    public final void selectAll(boolean checked) {
        if (!checked) {
            checkedItems.clear();
        } else {
            for (int i = 0; i < items.size(); i++) {
                checkedItems.put(i, true);
            }
        }
        this.notifyDataSetChanged();
    }
}
