package net.fenvaro.android.xmlparser.loading;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws one frame of a loading animation; fraction runs from 0 to 1 over a turn.
 */
public abstract class ZLoadingBuilder {
    /**
     * Set on the paint at each draw; 0 unless setColor is called, which is fully transparent.
     */
    public int color;

    public ZLoadingBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public abstract void draw(Canvas canvas, Rect bounds, float fraction, Paint paint);
}
