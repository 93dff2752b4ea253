package giftloader;

import android.app.Application;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;

import app.constraint.MultiTypeHolder;
import app.core.TaskHolder;
import gift.GiftItem;

/**
 * Fetches the promotion list from the promotion server into the app's files, reads it, and hands
 * the apps to the callback on the main thread. Icon and banner addresses in the list may be given
 * relative to the list's address.
 */
public final class GiftLoadTask extends AsyncTask<String, Void, ArrayList> {
    public final String filesPath;
    public final GiftLoadCallback callback;

    public GiftLoadTask(Application application, String filesPath, String iconDir, GiftLoadCallback callback) {
        this.filesPath = filesPath;
        this.callback = callback;
    }

    @Override
    protected ArrayList doInBackground(String... urls) {
        // The same file name every time, so each fetch overwrites the previous list.
        String path = filesPath + File.separator + "ToolAppList.xml";
        try {
            TaskHolder.downloadFile(null, urls[0], path);
            ArrayList items;
            // Read back from the saved file; the stream is closed before any addresses are
            // resolved.
            try (FileInputStream stream = new FileInputStream(path)) {
                items = new MultiTypeHolder(new ArrayList()).parseItems(stream);
            }
            // Relative addresses resolve against the list's own URL: a list at .../promo/list.xml
            // with icon img/a.png gives .../promo/img/a.png.
            URL base = new URL(urls[0]);
            for (Object o : items) {
                GiftItem item = (GiftItem) o;
                // A missing address becomes an empty string, never null; an absolute one passes
                // through unchanged.
                item.iconUrl = item.iconUrl == null ? "" : new URL(base, item.iconUrl).toString();
                item.bannerUrl = item.bannerUrl == null ? "" : new URL(base, item.bannerUrl).toString();
            }
            return items;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList list) {
        callback.onGiftsLoaded(list);
    }
}
