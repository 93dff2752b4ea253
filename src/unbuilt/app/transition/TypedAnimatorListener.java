/*
 * Routes animator callbacks to one of several owner objects, chosen by a kind code fixed at
 * construction. Each case casts the owner to the type it expects and updates that owner's state,
 * such as clearing a held animator, advancing a cycle index or toggling dialog views. Kinds not
 * listed for a callback fall through to the adapter's empty default. Kind 9 alone forwards start,
 * end and cancel to an AnimationController.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.slider.d_2;
import com.google.android.material.textfield.n_2;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.util.ArrayList;
import java.util.Iterator;

import animator.AnimatorHolder;
import app.bridge.NameSaveListener;
import progress.IndicatorState;
import progress.ProgressIndicatorAnimator;
import overlay.OverlayItem;
import net.fenvaro.android.xmlparser.widget.dialog.RateDialog;
import util.ViewUtils;
import motion.AnimationController;

public final class TypedAnimatorListener extends AnimatorListenerAdapter {

    // Selects which of the listener's behaviours applies
    public final int kind;
    /**
     * The owner is cast by kind when a callback fires, so it must match the type that kind's case
     * expects.
     */
    public final Object owner;

    public TypedAnimatorListener(Object owner, int kind) {

        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

        switch (this.kind) {

            case 9:
                ((AnimationController) this.owner).onCancel();
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        switch (this.kind) {
            case 0:
                ((CancellableTask) this.owner).end();
                // Detaching after ending the task keeps this listener from firing again if the
                // animator is started once more.
                animation.removeListener(this);
                break;

            case 2:

                super.onAnimationEnd(animation);
                ProgressIndicatorAnimator progressIndicatorAnimator = (ProgressIndicatorAnimator) this.owner;
                // The completion callback runs only after an end was requested. The repeat count
                // is set back to -1, ValueAnimator's infinite value, and the flag is cleared so
                // each request completes once.
                if (progressIndicatorAnimator.endRequested) {
                    progressIndicatorAnimator.animator.setRepeatCount(-1);
                    progressIndicatorAnimator.completeCallback.onComplete();
                    progressIndicatorAnimator.endRequested = false;
                }

                break;

            case 3:

                AnimatorHolder animatorHolder = (AnimatorHolder) this.owner;
                // The holder is cleared only if it still holds the animator that ended, so a newer
                // animator already stored there is kept.
                if (((ValueAnimator) animatorHolder.animator) == animation) {
                    animatorHolder.animator = null;
                }
                break;

            case 4:

                super.onAnimationEnd(animation);
                d_2 slider = (d_2) this.owner;
                Iterator<OverlayItem> it = ((ArrayList<OverlayItem>) slider.o).iterator();
                // Every item in the owner's list o is removed from the overlay of the owner's
                // content view, which is looked up again for each item.
                while (it.hasNext()) {
                    OverlayItem next = it.next();
                    ViewGroup group = ViewUtils.getContentView(slider);
                    NameSaveListener overlayHolder = group == null ? null : new NameSaveListener(group);
                    ((ViewOverlay) overlayHolder.overlay).remove(next);
                }
                break;
            case 5:

                n_2 textInputEndIcon = (n_2) this.owner;
                // Once this animation ends, c takes j's checked state and the animator p is
                // started, chaining the two.
                textInputEndIcon.c.setChecked(textInputEndIcon.j);
                textInputEndIcon.p.start();
                break;

            // Kinds 6 and 8 only null out a field on their owner when the animation ends.
            case 6:
                ((ExpandableTransformationBehavior) this.owner).b = null;
                break;

            case 7:

                super.onAnimationEnd(animation);
                RateDialog rateDialog = (RateDialog) this.owner;
                // This pairs with kind 7 in onAnimationStart: the content view is hidden while the
                // animation runs and shown again here as the animation view is hidden.
                rateDialog.contentView.setVisibility(View.VISIBLE);
                rateDialog.animationView.setVisibility(View.INVISIBLE);

                break;

            case 8:

                ((HideBottomViewOnScrollBehavior) this.owner).d = null;
                break;

            case 9:
                ((AnimationController) this.owner).onEnd();
                break;
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

        switch (this.kind) {

            case 1:
                super.onAnimationRepeat(animation);
                IndicatorState indicatorState = (IndicatorState) this.owner;
                // The index wraps around the spec's values; with three values, for example, index
                // 2 becomes 0. Values must be non-empty, since int % 0 throws ArithmeticException.
                indicatorState.cycleIndex = (indicatorState.cycleIndex + 1) % indicatorState.spec.values.length;
                indicatorState.cycleIndexChanged = true;
                break;

            case 2:

                super.onAnimationRepeat(animation);
                ProgressIndicatorAnimator progressIndicatorAnimator = (ProgressIndicatorAnimator) this.owner;

                // This applies the same wrap-around as kind 1 to the progress indicator animator's
                // own index and flag.
                progressIndicatorAnimator.cycleIndex = (progressIndicatorAnimator.cycleIndex + 1) % progressIndicatorAnimator.spec.values.length;
                progressIndicatorAnimator.cycleIndexChanged = true;
                break;
            default:
                super.onAnimationRepeat(animation);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

        switch (this.kind) {

            case 7:
                super.onAnimationStart(animation);
                RateDialog rateDialog = (RateDialog) this.owner;
                rateDialog.contentView.setVisibility(View.INVISIBLE);
                break;
            case 9:
                ((AnimationController) this.owner).onStart(animation);
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
