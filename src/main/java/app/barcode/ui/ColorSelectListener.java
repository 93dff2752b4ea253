/*
 * Callbacks for the color list: a picked color with its type, a removal by position, and the
 * tracked icons.
 */
package app.barcode.ui;

import android.widget.ImageView;

import java.util.ArrayList;

public interface ColorSelectListener {
    void onColorPicked(int color, int type);

    void onColorRemoved(int position);

    void onSelectionChanged(int type, ArrayList<ImageView> selectedViews);
}
