/*
 * Disk cache of files keyed by a string digest of each Key, backed by a DiskLruStore in one
 * directory capped at 250 MiB. The store is opened lazily on first use. getFile looks up the
 * digest and returns the entry's first file, or null. put serializes writers per key through a
 * lock entry from keyLocker and skips the write if an entry already exists. Otherwise it opens an
 * editor, lets the writer's encoder fill its file, and commits only when encoding reports success.
 * IO errors are swallowed in both paths.
 */
package app.cache;

import android.util.Log;

import anim.AnimatorHolder;
import app.bridge.NameSaveListener;
import app.core.WifiConfig;
import decode.DecodeState;
import disklru.DiskLruStore;
import load.EncodeOptions;
import load.Encoder;
import load.Key;
import results.ResultSink;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

public final class DiskLruCacheWrapper implements DiskCache {

    public final WifiConfig safeKeyGenerator;
    public final File directory;
    public final long maxSize;

    public DiskLruStore diskLruCache;

    public final ResultSink keyLocker = new ResultSink(9);

    public DiskLruCacheWrapper(File directory) {
        this.directory = directory;
        // 250 * 1024 * 1024 gives 262,144,000 bytes, and the L suffix makes the product a long.
        maxSize = 250 * 1024 * 1024L;
        safeKeyGenerator = new WifiConfig(9);
    }

    /**
     * The method is synchronized so that concurrent first calls open the store once; later calls
     * return the same instance.
     */
    public final synchronized DiskLruStore getDiskCache() throws IOException {
        if (diskLruCache == null) {
            diskLruCache = DiskLruStore.open(directory, maxSize);
        }
        return diskLruCache;
    }

    @Override
    public File getFile(Key key) {
        String safeKey = safeKeyGenerator.getDigestCached(key);
        // The verbose and warn checks only query the log level; nothing is written to the log.
        if (Log.isLoggable("DiskLruCacheWrapper", Log.VERBOSE)) {
            Objects.toString(key);
        }
        File result = null;
        try {
            NameSaveListener value = getDiskCache().get(safeKey);
            if (value != null) {
                // The entry's target holds an array of files, and index 0 is the file returned.
                result = ((File[]) value.target)[0];
            }
        } catch (IOException e) {
            // A failed open or lookup returns null, the same as a miss.
            Log.isLoggable("DiskLruCacheWrapper", Log.WARN);
        }
        return result;
    }

    @Override
    public void put(Key key, AnimatorHolder writer) {
        String safeKey = safeKeyGenerator.getDigestCached(key);
        ResultSink keyLocker = this.keyLocker;
        LockEntry writeLock;
        // One lock entry per key, shared by all threads writing that key
        synchronized (keyLocker) {
            writeLock = (LockEntry) ((HashMap) keyLocker.locks).get(safeKey);
            if (writeLock == null) {
                // New entries are obtained from the pool, so lock objects are reused across keys.
                writeLock = ((ObjectPool) keyLocker.pool).obtain();
                ((HashMap) keyLocker.locks).put(safeKey, writeLock);
            }
            // The count is raised under the keyLocker monitor, before this thread blocks on the
            // per-key lock below.
            writeLock.interestedThreads++;
        }
        // The lock is taken outside the monitor, so threads writing different keys do not block
        // each other.
        writeLock.lock.lock();
        try {
            if (Log.isLoggable("DiskLruCacheWrapper", Log.VERBOSE)) {
                Objects.toString(key);
            }
            DiskLruStore diskCache = getDiskCache();
            NameSaveListener current = diskCache.get(safeKey);
            // An existing entry wins, so a second put for the same key writes nothing.
            if (current != null) {
                return;
            }

            DecodeState editor = diskCache.edit(safeKey);
            if (editor == null) {
                // IllegalStateException is not an IOException, so it escapes the catch below, but
                // the outer finally still runs.
                throw new IllegalStateException("Had two simultaneous puts for: ".concat(safeKey));
            }
            try {
                File file = editor.getFile();
                // The entry is committed only if encode returns true; false or a thrown exception
                // leaves committed false.
                if (((Encoder) writer.encoder).encode(writer.data, file, (EncodeOptions) writer.options)) {
                    DiskLruStore.commit((DiskLruStore) editor.store, editor, true);
                    editor.committed = true;
                }
            } finally {
                if (!editor.committed) {
                    try {
                        // Abort failures are ignored, so they do not replace the outcome of the
                        // write.
                        editor.abort();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (IOException e) {
            Log.isLoggable("DiskLruCacheWrapper", Log.WARN);
        } finally {
            // keyLocker.release is called with the digest on every path, including the early
            // return and a thrown IllegalStateException.
            keyLocker.release(safeKey);
        }
    }
}
