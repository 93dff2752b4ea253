/*
 * Small pool of reusable objects kept in an ArrayDeque. obtain returns a pooled LockEntry, or a
 * new one when the pool is empty. release keeps an item only while fewer than 10 are held.
 */
package app.cache;

import pool.Poolable;
import util.Constants;

import java.util.ArrayDeque;

public final class ObjectPool {

    public final ArrayDeque pool;

    public ObjectPool(int type) {
        switch (type) {
            case 1:
                char[] defaultValues = Constants.values;
                // Type 1 starts the deque with an initial capacity of 0, and the deque still grows
                // as items are offered.
                this.pool = new ArrayDeque<>(0);
                break;
            default:
                this.pool = new ArrayDeque<>();
                break;
        }

    }

    public LockEntry obtain() {
        LockEntry item;
        synchronized (pool) {
            item = (LockEntry) pool.poll();
        }
        return item == null ? new LockEntry() : item;
    }

    public void release(LockEntry item) {
        synchronized (pool) {
            // Example: when 10 entries are already held, the item is dropped and left for garbage
            // collection.
            if (pool.size() < 10) {
                pool.offer(item);
            }
        }
    }

    /**
     * recycle clears key and value before pooling the item and applies no size cap.
     */
    public synchronized void recycle(Poolable item) {
        item.key = null;
        item.value = null;
        pool.offer(item);
    }

}
