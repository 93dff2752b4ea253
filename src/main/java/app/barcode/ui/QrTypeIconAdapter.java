/*
 * Shows one icon and name for each QR code type, pairing iconResIds with QrPagerAdapter.TYPE_NAMES
 * by index. TYPE_NAMES therefore needs at least as many entries as the icon list. There is no
 * constructor, so context, iconResIds and fragment are set from outside. Each icon tap goes to
 * ActionClickListener with action code 3.
 */
package app.barcode.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.CreateFragment;

import java.util.ArrayList;

import app.ui.QrPagerAdapter;

import barcode.tools.BarcodeUtils;

public final class QrTypeIconAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Integer> iconResIds;
    public CreateFragment fragment;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TypeIconViewHolder) {
            TypeIconViewHolder typeIconViewHolder = (TypeIconViewHolder) viewHolder;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) typeIconViewHolder.typeIcon.getLayoutParams();
            // Only the first icon gets a 14dp start margin; the others are set back to 0 because a
            // recycled holder may have been used for the first row.
            if (position == 0) {
                layoutParams.setMarginStart(BarcodeUtils.dpToPx(this.context, 14.0f));
            } else {
                layoutParams.setMarginStart(0);
            }
            typeIconViewHolder.typeIcon.setLayoutParams(layoutParams);
            typeIconViewHolder.typeIcon.setImageResource(iconResIds.get(position));
            typeIconViewHolder.typeName.setText(QrPagerAdapter.TYPE_NAMES[position]);
            typeIconViewHolder.typeIcon.setOnClickListener(new ActionClickListener(this, typeIconViewHolder, position, 3));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_qrcode_type_icon, viewGroup, false);
        TypeIconViewHolder typeIconViewHolder = new TypeIconViewHolder(itemView);
        typeIconViewHolder.typeIcon = itemView.findViewById(R.id.qrcode_type_icon_iv);
        typeIconViewHolder.typeName = itemView.findViewById(R.id.qrcode_type_name_tv);
        return typeIconViewHolder;
    }

    @Override
    public final long getItemId(int position) {
        // No row has a stable id; -1 is RecyclerView.NO_ID.
        return -1L;
    }

    @Override
    public final int getItemCount() {
        // An icon list that was never set shows no rows.
        if (iconResIds == null) {
            return 0;
        }
        return iconResIds.size();
    }
}
