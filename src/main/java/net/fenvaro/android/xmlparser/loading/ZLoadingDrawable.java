/*
 * Animates a drawable by redrawing it. A linear ValueAnimator from 0 to 1, repeating forever,
 * invalidates the drawable on each frame. draw then passes the current value, the bounds and one
 * shared paint to the builder, which does the painting. Frames advance only between start and
 * stop.
 */
package net.fenvaro.android.xmlparser.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Loading spinner drawn by a ZLoadingBuilder, one turn a second while started.
 */
public class ZLoadingDrawable extends Drawable implements Animatable {
    private final ZLoadingBuilder builder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public ZLoadingDrawable(ZLoadingBuilder builder) {
        this.builder = builder;
        // With a 1000 ms duration and linear interpolation the fraction grows evenly, for example
        // 0.5 after half a second, and restarts at 0 each second.
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // invalidateSelf asks the drawable's callback to redraw, so nothing moves if no callback
        // is set.
        animator.addUpdateListener(a -> invalidateSelf());
    }

    @Override
    public void draw(Canvas canvas) {
        // The same Paint object is reused for every frame. DoubleCircleBuilder, for example,
        // resets its style, width and color each time.
        builder.draw(canvas, getBounds(), (float) animator.getAnimatedValue(), paint);
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        // cancel stops at the current value rather than jumping to the end as end() would, so a
        // later redraw shows the last frame.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The frame is TRANSLUCENT because the arcs leave most of the bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
