/*
 * Listens for the end of an animation and acts according to a kind code. Only kind 2 has an
 * effect: it swaps a rate dialog's animation view out for a group of views. Any other kind ignores
 * the event.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.constraintlayout.widget.Group;

import net.fenvaro.android.xmlparser.widget.dialog.BottomRateDialog;

public final class MultiAnimatorListener extends AnimatorListenerAdapter {

    // Selects which of the listener's behaviours applies
    public final int kind;

    /**
     * These are cast according to kind: kind 2 needs a BottomRateDialog owner and a Group target.
     */
    public final Object owner;
    public final Object target;

    public MultiAnimatorListener(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        switch (this.kind) {

            case 2:

                super.onAnimationEnd(animation);
                ((BottomRateDialog) this.owner).animationView.setVisibility(View.INVISIBLE);
                ((Group) this.target).setVisibility(View.VISIBLE);
                break;
        }
    }
}
