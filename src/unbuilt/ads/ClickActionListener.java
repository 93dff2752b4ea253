/*
 * Forwards a view click to an ad callback chosen by kind. Kind 0 calls onAdClicked on an
 * AdDialogHolder target and kind 7 calls it on a NativeAdListener target; a null target or any
 * other kind does nothing.
 */
package ads;

import android.view.View;

import t5.AdDialogHolder;

import v5.NativeAdListener;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;

    /**
     * onClick casts this to the type that kind selects, so kind and target must match or the cast
     * throws.
     */
    public final Object target;

    @Override
    public final void onClick(View v) {
        Object adDialogHolder = this.target;
        switch (this.kind) {
            case 0:
                AdDialogHolder adDialogHolder2 = (AdDialogHolder) adDialogHolder;
                if (adDialogHolder2 != null) {
                    adDialogHolder2.onAdClicked();
                    return;
                }
                return;
            case 7:
                NativeAdListener adCallback = (NativeAdListener) adDialogHolder;
                if (adCallback != null) {
                    adCallback.onAdClicked();
                    return;
                }
                return;
        }
    }
}
