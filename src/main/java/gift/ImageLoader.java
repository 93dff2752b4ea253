package gift;

import app.core.TaskHolder;

/**
 * Loads the picture at url, kept in the file path, in the background.
 */
public final class ImageLoader {
    public static void loadImage(String url, String path, LoadCallback callback) {
        LoadTask task = new LoadTask();
        task.url = url;
        task.path = path;
        task.callback = callback;
        // One new thread per picture; the result comes back through the holder's main-thread
        // handler.
        new Thread(new LoadRunnable(new TaskHolder(14), task)).start();
    }
}
