/*
 * Draws a loading frame of two concentric 270-degree arcs. The outer arc turns clockwise and the
 * inner one counter-clockwise by the same angle.
 */
package net.fenvaro.android.xmlparser.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Two arcs turning in opposite directions.
 */
public class DoubleCircleBuilder extends ZLoadingBuilder {
    public DoubleCircleBuilder(Context context) {
    }

    @Override
    public void draw(Canvas canvas, Rect bounds, float fraction, Paint paint) {
        // The stroke scales with width and has a 2 px floor: a 120 px wide box gives 10, and a 12
        // px box gives 2.
        float stroke = Math.max(2f, bounds.width() / 12f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(color);
        RectF outer = new RectF(bounds);
        // Insetting by one stroke on each side turns the 120 px box into a 100 px outer ring,
        // clear of the edges.
        outer.inset(stroke, stroke);
        canvas.drawArc(outer, 360f * fraction, 270f, false, paint);
        RectF inner = new RectF(outer);
        // A quarter inset on each side makes the inner ring half the outer size, 50 px in the
        // example.
        inner.inset(outer.width() / 4f, outer.height() / 4f);
        // The start angle runs backwards here, so at fraction 0.25 the outer arc starts at 90
        // degrees and the inner at -90.
        canvas.drawArc(inner, -360f * fraction, 270f, false, paint);
    }
}
