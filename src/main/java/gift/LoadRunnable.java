package gift;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import app.core.TaskHolder;

/**
 * Downloads one picture in the background, keeps it in the loader's cache and hands it to the
 * task's callback.
 */
public final class LoadRunnable implements Runnable {
    public final TaskHolder holder;
    public final LoadTask task;

    public LoadRunnable(TaskHolder holder, LoadTask task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void run() {
        // The download's outcome is not checked here; a failed download shows up as a null decode
        // below.
        TaskHolder.downloadFile(holder, task.url, task.path);
        Bitmap bitmap = TaskHolder.decodeSampledBitmap(task.path);
        if (bitmap != null) {
            // Keyed by url. SoftReference lets the system reclaim pictures under memory pressure,
            // and the lock covers loader threads writing at the same time.
            HashMap cache = (HashMap) holder.primary;
            synchronized (cache) {
                cache.put(task.url, new SoftReference<>(bitmap));
            }
        }
        // A null bitmap is delivered as well, so a failed load still reaches the callback.
        if (task.callback != null) {
            ((MainHandler) holder.secondary).deliver(task.callback, bitmap);
        }
    }
}
