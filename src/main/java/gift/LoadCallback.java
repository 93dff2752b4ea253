package gift;

import android.graphics.Bitmap;

/**
 * Gets a downloaded picture on the main thread; null when it could not be had.
 */
public interface LoadCallback {
    /**
     * Called through MainHandler.post, so it may update views directly.
     */
    void onLoaded(Bitmap bitmap);
}
