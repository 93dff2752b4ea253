package com.fenvaro.tools.qrbarcode.scanner.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A colour swatch: a filled circle, with a thin grey border when asked (for the white swatch).
 */
public class BorderTextView extends TextView {
    /**
     * One drawable serves both setters, so a stroke set later keeps the fill and a fill set later
     * keeps the stroke.
     */
    private final GradientDrawable shape = new GradientDrawable();

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setShape(GradientDrawable.OVAL);
    }

    /**
     * Overloads setBackground with an int colour; the call below resolves to View's Drawable
     * version.
     */
    public void setBackground(int color) {
        shape.setColor(color);
        setBackground(shape);
    }

    public void setStroke(int px) {
        shape.setStroke(px, Color.LTGRAY);
        setBackground(shape);
    }
}
