package gift;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands downloaded pictures to their callbacks on the main thread.
 */
public final class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }

    public void deliver(LoadCallback callback, Bitmap bitmap) {
        // Posted rather than called, so the callback always runs on this handler's looper,
        // whichever thread calls deliver.
        post(() -> callback.onLoaded(bitmap));
    }
}
