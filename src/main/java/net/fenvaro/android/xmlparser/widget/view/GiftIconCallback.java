package net.fenvaro.android.xmlparser.widget.view;

import android.graphics.Bitmap;

import gift.GiftItem;
import gift.LoadCallback;

/**
 * Shows a loaded gift icon in the switch view and moves it on to the next gift.
 */
public final class GiftIconCallback implements LoadCallback {
    public final GiftSwitchView view;
    public final GiftItem gift;

    public GiftIconCallback(GiftSwitchView view, GiftItem gift) {
        this.view = view;
        this.gift = gift;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            view.currentGift = gift;
        }
        // Advances even when no bitmap came back, so a failed icon is passed over; currentGift
        // changes only when an icon is shown.
        view.currentIndex++;
    }
}
