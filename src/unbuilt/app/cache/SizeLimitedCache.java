/*
 * Size-bounded cache of Resources, where each resource counts by its own size and a null counts as
 * 1. Evicted resources go to the bitmap pool's recycler when one is set. trimMemory empties or
 * halves the cache depending on the level.
 */
package app.cache;

import engine.CodecState;
import engine.Resource;
import load.Key;
import util.SizedCache;

public final class SizeLimitedCache extends SizedCache {
    public SizeLimitedCache(long size) {
        super(size);
    }

    public CodecState bitmapPool;

    @Override
    public final int getSize(Object value) {
        Resource resource = (Resource) value;
        return resource == null ? 1 : resource.getSize();
    }

    @Override
    public final void onItemEvicted(Object key, Object value) {
        Key cachingKey = (Key) key;
        Resource prevValue = (Resource) value;
        // Without a bitmapPool, evicted resources are simply dropped from the cache.
        if (bitmapPool != null && prevValue != null) {
            bitmapPool.recycler.release(prevValue, true);
        }
    }

    public final void trimMemory(int level) {
        // Example: a level of 40 or above empties the cache, and level 20 or 15 trims it to half
        // its maximum, so a 100 MB limit becomes 50 MB. Levels such as 5 or 10 change nothing.
        if (level >= 40) {
            trimToSize(0L);
        } else if (level >= 20 || level == 15) {
            long max;
            // maximumSize is read under the cache's own monitor.
            synchronized (this) {
                max = maximumSize;
            }
            trimToSize(max / 2);
        }
    }
}
