/*
 * Loads icon bitmaps and saves renamed history entries, depending on its kind. The kind decides
 * what primary and secondary hold: kind 14 holds an icon-URL-to-SoftReference map and a
 * main-looper handler, while onSave needs a HistoryDataItem and a HistoryCreateFragment.
 * loadBitmap checks the soft-reference map first, then decodes a file named after the item's
 * package name, and only then starts a LoadTask on a new thread. downloadFile and
 * decodeSampledBitmap are static helpers that write and read those icon files. Calling a method on
 * a holder built with other objects fails with a ClassCastException.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import app.history.CollectionItem;
import app.history.CollectionManager;

import barcode.tools.IntentUtils;

import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.history.HistoryCreateFragment;

import history.HistoryDataItem;
import history.HistoryDatabase;

import com.fenvaro.tools.qrbarcode.scanner.views.NameDialog;

import gift.GiftItem;
import gift.LoadCallback;
import gift.LoadRunnable;
import gift.LoadTask;
import gift.MainHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public final class TaskHolder implements NameDialog.NameSaveListener {
    // Selects which role this instance plays and what primary and secondary hold.
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * The objects are stored as given with no check; their types only matter when onSave or
     * loadBitmap casts them.
     */
    public TaskHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 14 sets up the bitmap cache map and a main-looper handler; every other kind leaves both
     * fields null.
     */
    public TaskHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 14:
                // loadBitmap reads and prunes this map while holding its lock, so any other code
                // touching it should lock it too.
                this.primary = new HashMap<>();
                this.secondary = new MainHandler(Looper.getMainLooper());
                return;
        }
    }

    // Downloads into a ".tmp" file and renames it once complete; an existing file is only replaced when its size differs.
    public static void downloadFile(TaskHolder holder, String url, String path) {
        File file = new File(path);
        try {
            URLConnection openConnection = new URL(url).openConnection();
            // This is -1 when the server sends no length, so the comparison with an existing
            // file's size always differs and the file is fetched again.
            int contentLength = openConnection.getContentLength();
            if (!file.exists()) {
                byte[] buffer = new byte[1024];
                // Both streams are closed on every path, a failed read or write included.
                try (InputStream inputStream = openConnection.getInputStream();
                     FileOutputStream fileOutputStream = new FileOutputStream(path + ".tmp")) {
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read != -1) {
                            fileOutputStream.write(buffer, 0, read);
                        } else {
                            // Closing before the rename ensures every written byte is in the temp
                            // file; the later close from try-with-resources then does nothing.
                            fileOutputStream.close();
                            new File(path + ".tmp").renameTo(file);
                            return;
                        }
                    }
                }
            } else {
                FileInputStream fileInputStream = new FileInputStream(file);
                // For a local file, available() gives its remaining bytes, here its whole size:
                // 2048 on disk against a reported 2048 keeps the file, while a reported 3000
                // downloads it again.
                if (fileInputStream.available() != contentLength) {
                    fileInputStream.close();
                    byte[] buffer = new byte[1024];
                    try (InputStream inputStream = openConnection.getInputStream();
                         FileOutputStream fileOutputStream = new FileOutputStream(path + ".tmp")) {
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read != -1) {
                                fileOutputStream.write(buffer, 0, read);
                            } else {
                                fileOutputStream.close();
                                inputStream.close();
                                new File(path + ".tmp").renameTo(file);
                                return;
                            }
                        }
                    }
                } else {
                    fileInputStream.close();
                }
            }
        } catch (Exception e) {
            // Failures are only printed and the caller gets no signal; the target file is
            // untouched because the rename happens only after a full read.
            e.printStackTrace();
        }
    }

    // Deletes an empty file and returns null; otherwise decodes at half size in RGB_565.
    public static Bitmap decodeSampledBitmap(String path) {
        try {
            File file = new File(path);
            // A missing file skips this check; decodeFile then finds nothing and returns null.
            if (file.exists()) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    if (fileInputStream.available() < 1) {
                        file.delete();
                        fileInputStream.close();
                        return null;
                    }
                    fileInputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                    fileInputStream.close();
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A 1000x800 image decodes to 500x400, and at 2 bytes per pixel it takes about 400,000
            // bytes instead of 1,600,000 at full size in ARGB_8888.
            options.inSampleSize = 2;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e5) {
            return null;
        } catch (Exception e6) {
            return null;
        }
    }

    @Override
    public void onSave(String name) {
        HistoryDataItem item = (HistoryDataItem) this.primary;
        // The comparison is exact and case-sensitive, so an unchanged name writes nothing; a null
        // name throws a NullPointerException.
        if (!name.equals(item.description)) {
            item.description = name;
            HistoryCreateFragment historyCreateFragment = (HistoryCreateFragment) this.secondary;
            HistoryDatabase.getInstance(historyCreateFragment.context).update(item.id, item);
            historyCreateFragment.adapter.setItems(historyCreateFragment.items);
            // The first row of queryHistory becomes lastRecord; on an empty result get(0) throws
            // an IndexOutOfBoundsException.
            CollectionItem firstItem = historyCreateFragment.dataHelper.queryHistory().get(0);
            historyCreateFragment.lastRecord = firstItem;
            CollectionManager.saveFlags(firstItem, historyCreateFragment.dataHelper, firstItem.scanCount, 1);
        }
    }

    // Returns a cached or on-disk bitmap; otherwise starts a background download and returns null.
    public Bitmap loadBitmap(String directory, GiftItem item, LoadCallback callback) {
        // The lock makes the lookup and the removal of a stale entry one step with respect to
        // other threads using the map.
        synchronized (((HashMap) this.primary)) {
            if (((HashMap) this.primary).containsKey(item.iconUrl)) {
                SoftReference softReference = (SoftReference) ((HashMap) this.primary).get(item.iconUrl);
                Bitmap bitmap = null;
                if (softReference != null) {
                    bitmap = (Bitmap) softReference.get();
                }
                // The garbage collector can clear a soft reference when memory runs low; the
                // emptied entry is then removed so later calls go to disk.
                if (bitmap != null) {
                    return bitmap;
                }
                ((HashMap) this.primary).remove(item.iconUrl);
            }
        }
        // The directory and file name are joined without a separator, so directory must end with one,
        // e.g. "/cache/" + "a.png".
        String path = new StringBuilder(directory).append(item.packageName).toString();
        // A bitmap found on disk is returned but never put into the map.
        Bitmap decodeSampledBitmap = decodeSampledBitmap(path);
        if (!item.iconUrl.equals("") && decodeSampledBitmap != null) {
            return decodeSampledBitmap;
        }
        if (decodeSampledBitmap != null) {
            return decodeSampledBitmap;
        }
        LoadTask task = new LoadTask();
        task.url = item.iconUrl;
        task.path = path;
        task.callback = callback;
        // Each call that finds no bitmap starts its own thread, so two requests for the same icon
        // before its file exists start two downloads; the caller gets null here.
        new Thread(new LoadRunnable(this, task)).start();
        return decodeSampledBitmap;
    }

}
