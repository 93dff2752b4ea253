package app.cache;

import anim.AnimatorHolder;
import load.Key;

import java.io.File;

/**
 * An interface for a simple disk cache that stores images to improve load time.
 */
public interface DiskCache {

    /**
     * Get the cached file for the given key.
     *
     * @param key Key to look up in the cache
     * @return File for given key, or null if none exists
     */
    File getFile(Key key);

    /**
     * Write data to the cache. Data is written through the given writer.
     *
     * @param key    The key to use as the filename of the destination file.
     * @param writer Writer to invoke
     */
    void put(Key key, AnimatorHolder writer);
}
