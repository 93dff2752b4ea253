/*
 * Backs the input rows of the barcode creation screen, one row per string in contents. Each bind
 * sets the row title and the length and keyboard filters for the format. It also attaches a remove
 * listener, a text watcher and a warning listener, each given the position, the holder and this
 * adapter. values holds one string per field, and updateValidity enables confirmation on the
 * fragment's activity only when that state changes. fragment must be set before updateValidity
 * runs.
 */
package app.barcode.ui;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.barcode.CreateCommonBarcodeFragment;

import java.util.ArrayList;

/**
 * Adapter for creating barcode screen.
 */
public final class CreateBarcodeAdapter extends RecyclerView.Adapter {
    /**
     * Text of each row; its size is the item count.
     */
    public ArrayList<String> contents = new ArrayList<>();
    public final ArrayList<TextView> editViews = new ArrayList<>();
    /**
     * focusNewField lets the next bind append its field to editViews once; allFilled keeps the
     * validity last sent to the activity.
     */
    public boolean focusNewField, allFilled = false;

    public final Activity activity;
    public final Context context;
    /**
     * Per-field strings checked by updateValidity; with its single empty entry the screen starts
     * out not valid.
     */
    public ArrayList<String> values = new ArrayList<>();
    public CreateCommonBarcodeFragment fragment;
    public final String format;

    public ArrayList extraItems = new ArrayList<>();

    public CreateBarcodeAdapter(Activity activity, Context context, String format) {
        // Field initializers run before this body, so both lists are always empty here and each
        // starts with exactly one empty string.
        if (contents.isEmpty()) {
            contents.add("");
        }
        if (values.isEmpty()) {
            values.add("");
        }

        this.activity = activity;
        this.context = context;
        this.format = format;

    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position means a holder is only rebound at its own position.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_create_barcode, parent, false);
        CreateBarcodeViewHolder holder = new CreateBarcodeViewHolder(itemView);
        holder.titleText = itemView.findViewById(R.id.item_create_barcode_tv_barcode_num);
        holder.imageView = itemView.findViewById(R.id.item_create_barcode_iv_remove);
        holder.editText = itemView.findViewById(R.id.item_create_barcode_et_input);
        holder.iconView = itemView.findViewById(R.id.item_create_barcode_iv_warn);
        holder.errorText = itemView.findViewById(R.id.item_create_barcode_tv_warn_des);
        holder.countText = itemView.findViewById(R.id.item_create_barcode_tv_input_num);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderBase, int position) {
        if (!(holderBase instanceof CreateBarcodeViewHolder)) return;
        CreateBarcodeViewHolder holder = (CreateBarcodeViewHolder) holderBase;

        // Show/hide remove icon based on item count
        if (contents.size() == 1) {
            if (((View) holder.imageView.getParent()).getVisibility() == View.VISIBLE) {
                ((View) holder.imageView.getParent()).setVisibility(View.GONE);
            }
        } else {
            if (((View) holder.imageView.getParent()).getVisibility() == View.GONE) {
                ((View) holder.imageView.getParent()).setVisibility(View.VISIBLE);
            }
        }

        // Set barcode number text
        int barcodeNumber = position + 1;
        // Titles count from 1: position 0 shows the barcode label followed by 1.
        holder.titleText.setText(context.getString(R.string.barcode) + barcodeNumber);

        // Track input fields
        if (editViews.isEmpty()) {
            editViews.add(holder.editText);
        } else if (focusNewField && position == editViews.size()) {
            editViews.add(holder.editText);
            focusNewField = false;
        }

        // Apply input filter based on barcode format
        if (format != null) {
            // A null format leaves the filters unchanged, since switching on null would throw.
            // EAN8 and UPC-E allow 8 digits, EAN13 allows 13, UPC-A 12 and ITF14 80, all on a
            // number keyboard; any other format keeps its input type and is limited to 80
            // characters.
            switch (format) {
                case "EAN8 code":
                case "UPCCODE_E": {
                    holder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                }
                case "EAN13": {
                    holder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                    holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                }
                case "UPCCODE_A": {
                    holder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                }
                case "ITF14 code": {
                    holder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
                    holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                }
                default: {
                    holder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
                }
            }
        }

        // Set remove click listener
        HistoryItemMoreListener removeClickListener = new HistoryItemMoreListener(position, holder, this);
        holder.imageView.setOnClickListener(removeClickListener);

        // Set text watcher for input field
        BarcodeTextWatcher textWatcher = new BarcodeTextWatcher(position, holder, this);
        // The watcher of an earlier bind is removed, so a reused field reports to this position only.
        holder.editText.removeTextChangedListener(holder.textWatcher);
        holder.textWatcher = textWatcher;
        holder.editText.addTextChangedListener(textWatcher);

        // Set existing value
        holder.editText.setText(contents.get(position));

        // Set warning click listener
        MultiClickListener warnClickListener = new MultiClickListener(0, this, holder);
        holder.errorText.setOnClickListener(warnClickListener);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    /**
     * Update validity state and notify fragment if changed.
     */
    public void updateValidity(boolean currentAllFilled) {
        boolean valid = true;
        // Stops at the first null or empty value, leaving valid false.
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                valid = true;
            } else {
                valid = false;
                break;
            }
        }

        if (currentAllFilled != valid) {
            fragment.activity.setConfirmEnabled(valid);
            allFilled = valid;
        }
    }
}
