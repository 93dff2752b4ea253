package net.fenvaro.android.xmlparser.widget.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import gift.LoadCallback;

/**
 * Puts a downloaded picture into its view. The view is held weakly so a slow load does not keep a
 * closed dialog or a recycled item alive.
 */
public final class ImageCallback implements LoadCallback {
    public final WeakReference<ImageView> view;

    public ImageCallback(ImageView view, int kind) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        ImageView imageView = view.get();
        // A null bitmap, or a view already collected, leaves the view as it was.
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
