/*
 * Edits the caption shown under the QR code: free text in an EditText and its color from one
 * horizontal swatch row. The ColorAdapter, built with type 2, reports its swatch views through
 * onSelectionChanged and picks through onColorPicked, which write the color to the activity's
 * textColor and descView. The custom swatch opens a ColorPickerDialog seeded with the current text
 * color. The clear button, text watcher and focus listener are attached in onActivityCreated,
 * after onCreateView has set rootView.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit;

import ads.ClickActionListener;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import colorpicker.ColorPickerConfig;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditQrCodeActivity;

import dialog.ColorPickerDialog;

import focus.TextFocusListener;

import java.util.ArrayList;

import app.barcode.ui.ColorSelectListener;
import app.barcode.ui.ColorAdapter;
import app.qrcode.watchers.FormTextWatcher;

import app.history.CollectionManager;

public class EditQrCodeTextFragment extends Fragment implements ColorSelectListener {
    public Context context;
    public View rootView;
    public EditQrCodeActivity activity;
    public EditText editText;
    public ImageView clearButton;
    public RecyclerView colorRecyclerView;
    public ColorAdapter colorAdapter;
    /**
     * Starts at #1a1a1a and seeds the picker dialog.
     */
    public int textColor;
    /**
     * Index 0 is the custom-swatch drawable resource id, not a color; the other entries line up
     * with colorViews by position.
     */
    public final ArrayList<Integer> colors = new ArrayList<>();
    public ArrayList<ImageView> colorViews = new ArrayList<>();

    @Override
    public final void onSelectionChanged(int type, ArrayList v) {
        // This fragment has only one color list, so the type argument is ignored.
        colorViews = v;
    }

    @Override
    public final void onColorPicked(int color, int type) {
        this.textColor = color;

        // The highlight is updated before the activity, so a color from the picker that is not in
        // the list clears every swatch.
        updateSelection(color, true);

        // Update text color
        activity.textColor = color;
        // Only the activity's field and the text view change; no QR bitmap is regenerated here.
        activity.descView.setTextColor(color);
    }

    @Override
    public final void onColorRemoved(int type) {
        ColorPickerConfig config = new ColorPickerConfig();
        config.accentColor = context.getResources().getColor(R.color.colorAccent);
        ColorPickerDialog dialog = new ColorPickerDialog(context, textColor, config);
        dialog.listener = new CollectionManager(this);
        dialog.initView();
        dialog.initListener();
        dialog.show();
    }

    public final void updateSelection(int color, boolean isCurrent) {
        for (int i = 0; i < colorViews.size(); i++) {
            ImageView v = colorViews.get(i);
            // Reads colors at the same index as colorViews, so the view list must not be longer
            // than the color list; #eb2626 marks position 3.
            if (color == colors.get(i) && isCurrent) {
                v.setImageResource(R.drawable.ic_edit_ic_select_fg);
            } else v.setImageDrawable(null);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These lookups run before the context check and need the view inflated in onCreateView.
        editText = rootView.findViewById(R.id.edit_qrcode_text_et);
        clearButton = rootView.findViewById(R.id.edit_qrcode_text_iv_clear);
        colorRecyclerView = rootView.findViewById(R.id.edit_qrcode_text_rv);

        if (getContext() == null || getActivity() == null)
            return;

        context = getContext();
        activity = (EditQrCodeActivity) getActivity();

        // Initialize color list
        colors.add(R.drawable.edit_img_color_custom);
        colors.add(Color.parseColor("#1a1a1a")); // black (default)
        colors.add(Color.parseColor("#3b87f6")); // blue
        colors.add(Color.parseColor("#eb2626")); // red
        colors.add(Color.parseColor("#f29537")); // orange
        colors.add(Color.parseColor("#81c742")); // green
        colors.add(Color.parseColor("#61bf82")); // dark green
        colors.add(Color.parseColor("#b8d03d")); // pea green
        colors.add(Color.parseColor("#713dd0")); // purple
        colors.add(Color.parseColor("#3660ca")); // dark blue

        // Initialize text color
        textColor = colors.get(1);

        // Initialize color list recycler view (adapter type 2)
        colorRecyclerView.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));
        // Type 2 is passed to the adapter, and this fragment's callbacks do not branch on it.
        colorAdapter = new ColorAdapter(context, colors, 2);
        colorRecyclerView.setAdapter(colorAdapter);
        colorAdapter.listener = this;

        clearButton.setOnClickListener(new ClickActionListener(this, 6));

        editText.addTextChangedListener(new FormTextWatcher(this, 12));

        editText.setOnFocusChangeListener(new TextFocusListener(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_qrcode_text, container, false);
        return rootView;
    }
}
