/*
 * Lets a SwipeDismissBehavior's view be dragged only horizontally and fades it as it moves from
 * its starting left edge. On release it either slides the view one width off to a side or returns
 * it to where it started. tryCaptureView and onViewCaptured record the holding pointer and the
 * view's original left. The clamp, fade and release logic all measure against that left edge.
 * onViewReleased clears the pointer so a new capture can begin. The clamp and fling rules branch
 * on behavior.c being 0, 1 or any other value.
 */
package app.ui.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.work.z_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import dragging.DragCallback;

import java.util.WeakHashMap;

import viewcompat.AnimationCompat;
import viewcompat.LayoutDirectionCompat;
import viewcompat.ViewCompatStore;

public final class SwipeDismissCallback extends DragCallback {
    public final SwipeDismissBehavior behavior;

    /**
     * -1 means no pointer holds the view. It is set in onViewCaptured and reset at the start of
     * onViewReleased.
     */
    public int activePointerId;
    /**
     * The left edge recorded at capture. Every clamp bound, fade threshold and settle target is
     * computed from it.
     */
    public int originalLeft;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        super(18);
        this.behavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(int pointerId, View view) {
        this.activePointerId = pointerId;
        this.originalLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        behavior.getClass();
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        float startBase = (float) this.originalLeft;
        float width = ((float) view.getWidth()) * this.behavior.d;
        float fadeStart = startBase + width;
        float endBase = (float) this.originalLeft;
        float endWidth = ((float) view.getWidth()) * this.behavior.e;
        float fadeEnd = endBase + endWidth;
        // Example: originalLeft is 0 and width is 200. Taking behavior.d as 0.1 and behavior.e as
        // 0.6 gives fadeStart 20 and fadeEnd 120. Left 70 then gives alpha 1 - 50/100 = 0.5.
        float position = (float) left;
        // Fade the view out linearly between the start and end swipe distances.
        if (position <= fadeStart) {
            view.setAlpha(1.0f);
        } else if (position >= fadeEnd) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((position - fadeStart) / (fadeEnd - fadeStart))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float xvel, float yvel) {
        boolean dismissed;
        int targetLeft;
        // The pointer is cleared first, so tryCaptureView accepts any pointer for the next drag.
        this.activePointerId = -1;
        int width = view.getWidth();
        boolean dismiss = false;
        // With a nonzero horizontal velocity, only the fling direction decides the outcome;
        // distance is ignored.
        if (xvel != 0.0f) {
            WeakHashMap viewMap = ViewCompatStore.viewMap;
            boolean isRtl = LayoutDirectionCompat.getLayoutDirection(view) == 1;
            // With behavior.c 2, a fling either way dismisses. With 0, only a fling toward the end
            // side dismisses (right in LTR, left in RTL). With 1, only a fling toward the start
            // side dismisses. Any other value never dismisses by fling.
            int direction = this.behavior.c;
            if (direction == 2) {
                dismiss = true;
            } else if (direction == 0) {
                if (isRtl) {
                    if (xvel < 0.0f) {
                        dismiss = true;
                    }
                } else if (xvel > 0.0f) {
                    dismiss = true;
                }
            } else if (direction == 1) {
                if (isRtl) {
                    if (xvel > 0.0f) {
                        dismiss = true;
                    }
                } else if (xvel < 0.0f) {
                    dismiss = true;
                }
            }
        } else {
            int left = view.getLeft();
            int startLeft = this.originalLeft;
            // This path ignores behavior.c. For example, with width 300 the threshold is
            // round(150) = 150, so a drag of +150 or -150 dismisses and one of 149 springs back.
            int distance = left - startLeft;
            int viewWidth = view.getWidth();
            this.behavior.getClass();
            // Without a fling, dismiss once the view was dragged past half its width.
            if (Math.abs(distance) >= Math.round(((float) viewWidth) * 0.5f)) {
                dismiss = true;
            }
        }
        if (dismiss) {
            // The view leaves on the side it currently sits. Left of the origin it goes to origin
            // - width; at or right of the origin it goes to origin + width. For example, origin 0,
            // width 300 and left -40 give a target of -300.
            int currentLeft = view.getLeft();
            int origin = this.originalLeft;
            if (currentLeft < origin) {
                targetLeft = origin - width;
            } else {
                targetLeft = origin + width;
            }
            dismissed = true;
        } else {
            targetLeft = this.originalLeft;
            dismissed = false;
        }
        // The z_2 task, carrying the dismissed flag, is posted for the next animation frame only
        // when behavior.a.p returns true for the target. Otherwise nothing is posted.
        if (this.behavior.a.p(targetLeft, view.getTop())) {
            z_2 settleTask = new z_2(this.behavior, view, dismissed);
            WeakHashMap viewMap = ViewCompatStore.viewMap;
            AnimationCompat.postOnAnimation(view, settleTask);
        }
    }

    @Override
    public final boolean tryCaptureView(int pointerId, View view) {
        // While one pointer holds the view, other pointers are refused. With -1, any pointer may
        // capture, provided behavior.s(view) agrees.
        int capturedPointer = this.activePointerId;
        if (capturedPointer != -1 && capturedPointer != pointerId) {
            return false;
        }
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        return swipeDismissBehavior.s(view);
    }

    @Override
    public final int clampViewPositionHorizontal(int left, View view) {
        int minLeft;
        int lowerBound;
        int maxLeft;
        boolean isRtl;
        WeakHashMap viewMap = ViewCompatStore.viewMap;
        if (LayoutDirectionCompat.getLayoutDirection(view) == 1) {
            isRtl = true;
        } else {
            isRtl = false;
        }
        // behavior.c 0 allows only the end side (LTR: originalLeft to +width; RTL: -width to
        // originalLeft). 1 allows only the start side, and any other value allows both sides.
        // Example in LTR with c 0, originalLeft 10 and width 100: left 150 clamps to 110, and left
        // -5 clamps to 10.
        int direction = this.behavior.c;
        if (direction != 0) {
            if (direction != 1) {
                lowerBound = this.originalLeft - view.getWidth();
                maxLeft = view.getWidth() + this.originalLeft;
            } else if (isRtl) {
                lowerBound = this.originalLeft;
                maxLeft = view.getWidth() + lowerBound;
            } else {
                minLeft = this.originalLeft - view.getWidth();
                int upperBound = this.originalLeft;
                return Math.min(Math.max(minLeft, left), upperBound);
            }
        } else if (isRtl) {
            minLeft = this.originalLeft - view.getWidth();
            maxLeft = this.originalLeft;
            return Math.min(Math.max(minLeft, left), maxLeft);
        } else {
            lowerBound = this.originalLeft;
            maxLeft = view.getWidth() + lowerBound;
        }
        minLeft = lowerBound;
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public final int clampViewPositionVertical(int top, View view) {
        return view.getTop();
    }
}
