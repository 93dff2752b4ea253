/*
 * Routes animator lifecycle callbacks by a numeric kind, using target and owner as the two objects
 * each kind acts on. Kind 0 adds a started animator to the owner's runningAnimators, and on end
 * removes it there and from the target map. Kind 1 installs the owner drawable as the reveal
 * overlay on start and clears it on end. Kind 5 forwards start, end and cancel to a
 * ViewAnimationListener together with the owner view. On end, kinds 3 and 4 and every kind without
 * its own case hide the owner's animationView and show the target Group.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.widget.Group;

import net.fenvaro.android.xmlparser.activity.ExitRateActivity;
import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomDialog;
import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomRandomDialog;

import animation.ViewAnimationListener;

import collection.ObjectMap;

import reveal.CircularRevealWidget;

public final class MultiAnimatorListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationCancel(Animator animation) {

        // Only kind 5 reacts to cancel. The others rely on onAnimationEnd, which Animator still
        // delivers after a cancel, for their cleanup.
        switch (this.kind) {
            case 5:
                ViewAnimationListener listener = (ViewAnimationListener) this.target;
                listener.onAnimationCancel((View) this.owner);
                break;
            default:
                super.onAnimationCancel(animation);
        }

    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        switch (this.kind) {

            case 0:
                ((ObjectMap) this.target).remove(animation);
                ((CancellableTask) this.owner).runningAnimators.remove(animation);
                break;
            case 1:
                CircularRevealWidget circularRevealWidget = (CircularRevealWidget) this.target;
                // Clearing the overlay undoes the drawable installed in onAnimationStart.
                circularRevealWidget.setCircularRevealOverlayDrawable(null);
                break;

            case 3:

                super.onAnimationEnd(animation);
                ((ExitBottomDialog) this.owner).animationView.setVisibility(View.INVISIBLE);
                ((Group) this.target).setVisibility(View.VISIBLE);
                break;

            case 4:

                super.onAnimationEnd(animation);
                ((ExitBottomRandomDialog) this.owner).animationView.setVisibility(View.INVISIBLE);
                ((Group) this.target).setVisibility(View.VISIBLE);
                break;

            case 5:
                ViewAnimationListener listener = (ViewAnimationListener) this.target;
                listener.onAnimationEnd((View) this.owner);
                break;
            // Kind 2, negative kinds and kinds above 5 land here, so their owner must be an
            // ExitRateActivity and their target a Group.
            default:
                super.onAnimationEnd(animation);
                ((ExitRateActivity) this.owner).animationView.setVisibility(View.INVISIBLE);
                ((Group) this.target).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

        // Kinds 3, 4 and the default only run the adapter's empty start handler.
        switch (this.kind) {
            case 0:
                ((CancellableTask) this.owner).runningAnimators.add(animation);
                break;

            case 1:
                CircularRevealWidget circularRevealWidget = (CircularRevealWidget) this.target;
                circularRevealWidget.setCircularRevealOverlayDrawable((Drawable) this.owner);
                break;
            case 5:
                ViewAnimationListener listener = (ViewAnimationListener) this.target;
                listener.onAnimationStart((View) this.owner);
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }

    // Same as the three-argument constructor, but takes target before owner
    public MultiAnimatorListener(int kind, Object owner, Object animation, boolean z) {
        // The owner argument becomes target and animation becomes owner, so for kind 1 the reveal
        // widget goes second and the overlay drawable third.
        this.kind = kind;
        this.target = owner;
        this.owner = animation;
    }

}
