/*
 * Lets the user pick the QR code's background and foreground colors from two horizontal swatch
 * rows and pushes each choice into the host EditQrCodeActivity. Each ColorAdapter reports its
 * swatch ImageViews through onSelectionChanged, tagged 0 for background and anything else for
 * foreground, and reports picks through onColorPicked. A pick updates the swatch highlight, writes
 * the color into the activity and regenerates the QR bitmap from the activity's content, colors
 * and logo. The color lists and adapters are built in onActivityCreated, after onCreateView has
 * inflated rootView, so the callbacks depend on that setup having run.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import colorpicker.ColorPickerConfig;

import app.constraint.MultiTypeHolder;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditQrCodeActivity;

import dialog.ColorPickerDialog;

import java.util.ArrayList;

import app.barcode.ui.ColorSelectListener;
import app.barcode.ui.ColorAdapter;

import barcode.tools.BarcodeUtils;

public class EditQrCodeBgFragment extends Fragment implements ColorSelectListener {
    public Context context;
    public View rootView;
    public EditQrCodeActivity activity;
    public RecyclerView fgRecyclerView;
    public RecyclerView bgRecyclerView;
    public ColorAdapter fgAdapter;
    public ColorAdapter bgAdapter;
    /**
     * Currently chosen colors; they start at list index 1 and seed the picker dialog in
     * onColorRemoved.
     */
    public int fgColor, bgColor;
    /**
     * Index 0 holds the custom-swatch drawable resource id rather than a color, and each index
     * lines up with the adapter's view at the same position.
     */
    public final ArrayList<Integer> fgColors = new ArrayList<>();
    public final ArrayList<Integer> bgColors = new ArrayList<>();
    public ArrayList<ImageView> fgViews = new ArrayList<>();
    public ArrayList<ImageView> bgViews = new ArrayList<>();

    @Override
    public final void onSelectionChanged(int type, ArrayList v) {
        // The background adapter was built with type 0, so 0 routes here and any other type is
        // treated as foreground.
        if (type == 0) bgViews = v;
        else fgViews = v;
    }

    @Override
    public final void onColorPicked(int color, int type) {
        if (type == 0) {
            // Background color
            bgColor = color;
            // The highlight is updated before the bitmap is rebuilt, so the swatch changes even if
            // createQrWithLogo returns null.
            updateBgSelection(bgColor, true);
            activity.backgroundColor = bgColor;
            // Combines the activity's current foreground with the new background; qrBitmap is
            // assigned even when null, but the image view only changes for a non-null bitmap.
            Bitmap bitmap = BarcodeUtils.createQrWithLogo(activity.generatedContent, activity.foregroundColor, bgColor, activity.logoBitmap);
            activity.qrBitmap = bitmap;
            if (bitmap != null) {
                activity.qrImageView.setImageBitmap(bitmap);
            }
            // The container background is set whether or not a bitmap was produced, so the area
            // around the code matches the new color.
            activity.qrContainer.setBackgroundColor(bgColor);
        } else {
            // Foreground color
            fgColor = color;
            updateFgSelection(fgColor, true);
            activity.foregroundColor = fgColor;
            Bitmap bitmap = BarcodeUtils.createQrWithLogo(activity.generatedContent, fgColor, activity.backgroundColor, activity.logoBitmap);
            activity.qrBitmap = bitmap;
            if (bitmap != null) {
                activity.qrImageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public final void onColorRemoved(int type) {
        ColorPickerConfig config = new ColorPickerConfig();
        config.accentColor = context.getResources().getColor(R.color.colorAccent);
        // The picker opens on the current color of whichever list asked, background for type 0 and
        // foreground otherwise.
        int defaultColor = type == 0 ? bgColor : fgColor;
        ColorPickerDialog dialog = new ColorPickerDialog(context, defaultColor, config);
        // The listener carries the same type value so it stays tied to the list that opened the
        // dialog.
        dialog.listener = new MultiTypeHolder(type, 8, this);
        dialog.initView();
        dialog.initListener();
        dialog.show();
    }

    /**
     * Marks the background swatch whose color equals the given one and clears all others; with
     * highlight false every swatch is cleared.
     */
    public final void updateBgSelection(int color, boolean highlight) {
        // Views and colors are read at the same index, so bgViews must not be longer than
        // bgColors; picking #f6edb2 marks position 2 and clears every other swatch.
        for (int i = 0; i < bgViews.size(); i++) {
            ImageView v = bgViews.get(i);
            if (color == bgColors.get(i) && highlight) {
                v.setImageResource(R.drawable.ic_edit_ic_select_bg);
            } else v.setImageDrawable(null);
        }
    }

    public final void updateFgSelection(int color, boolean highlight) {
        for (int i = 0; i < fgViews.size(); i++) {
            ImageView v = fgViews.get(i);
            if (color == fgColors.get(i) && highlight) {
                v.setImageResource(R.drawable.ic_edit_ic_select_fg);
            } else v.setImageDrawable(null);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both lookups run before the context check, so they need rootView from onCreateView.
        fgRecyclerView = rootView.findViewById(R.id.background_recycler_view_fg);
        bgRecyclerView = rootView.findViewById(R.id.background_recycler_view_bg);

        if (getContext() == null || getActivity() == null)
            return;

        context = getContext();
        activity = (EditQrCodeActivity) getActivity();

        // Initialize foreground color list
        fgColors.add(R.drawable.edit_img_color_custom);
        fgColors.add(Color.parseColor("#1a1a1a")); // black (default)
        fgColors.add(Color.parseColor("#3b87f6")); // blue
        fgColors.add(Color.parseColor("#eb2626")); // red
        fgColors.add(Color.parseColor("#f29537")); // orange
        fgColors.add(Color.parseColor("#81c742")); // green
        fgColors.add(Color.parseColor("#61bf82")); // dark green
        fgColors.add(Color.parseColor("#b8d03d")); // pea green
        fgColors.add(Color.parseColor("#713dd0")); // purple
        fgColors.add(Color.parseColor("#3660ca")); // blue

        // Initialize background color list
        bgColors.add(R.drawable.edit_img_color_custom);
        bgColors.add(Color.parseColor("#ffffff")); // white (default)
        bgColors.add(Color.parseColor("#f6edb2")); // yellow
        bgColors.add(Color.parseColor("#f2c4c4")); // red
        bgColors.add(Color.parseColor("#f4d7c6")); // orange
        bgColors.add(Color.parseColor("#bfe3b0")); // green
        bgColors.add(Color.parseColor("#c7c4f6")); // blue
        bgColors.add(Color.parseColor("#dde7a8")); // pea green
        bgColors.add(Color.parseColor("#ae8fe7")); // purple
        bgColors.add(Color.parseColor("#8da7e8")); // light blue

        // Default QR colors
        fgColor = fgColors.get(1);
        bgColor = bgColors.get(1);

        // Setup foreground color recycler view (adapter type 1)
        fgRecyclerView.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));
        // Type 1 makes this adapter's callbacks take the foreground branches; the background
        // adapter below uses type 0.
        fgAdapter = new ColorAdapter(context, fgColors, 1);
        fgRecyclerView.setAdapter(fgAdapter);
        fgAdapter.listener = this;

        // Setup background color recycler view (adapter type 0)
        bgRecyclerView.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));
        bgAdapter = new ColorAdapter(context, bgColors, 0);
        bgRecyclerView.setAdapter(bgAdapter);
        bgAdapter.listener = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_qrcode_bg, container, false);
        return rootView;
    }
}
