/*
 * Decodes fetched data into a resource by trying a fixed, non-empty list of decode paths in order
 * and returning the first non-null result. Failures from each path are gathered in a pooled list.
 * If none succeeds they are thrown together in one LoadException whose message names the data,
 * resource and transcode classes.
 */
package engine;

import com.bumptech.glide.load.data.DataHandle;

import decode.DecodeCallback;
import app.constraint.MultiTypeHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LoadPath {

    public final String failureMessage;
    public final List decodePaths;
    public final pools.AnimatorHolder pool;

    public LoadPath(final Class dataClass, final Class resourceClass, final Class transcodeClass,
    final List decodePaths, final pools.AnimatorHolder pool) {
        this.pool = pool;
        // An empty list is refused here, so load always has at least one path to try.
        if (decodePaths.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.decodePaths = decodePaths;
        failureMessage = "Failed LoadPath{" + dataClass.getSimpleName() + "->"
                + resourceClass.getSimpleName() + "->" + transcodeClass.getSimpleName() + "}";
    }

    public final Resource load(final int width, final int height,
            final MultiTypeHolder holder, final DataHandle fetcher, final DecodeCallback callback) throws LoadException {
        // The list goes back to the pool in finally, which is why the exception below gets its own
        // ArrayList copy.
        final List list = (List) pool.acquire();
        try {
            final int size = decodePaths.size();
            Resource result = null;
            // Try each decode path in turn until one yields a resource
            for (int i = 0; i < size; i++) {
                final DecodePath dp = (DecodePath) decodePaths.get(i);
                try {
                    result = dp.decode(width, height, holder, fetcher, callback);
                } catch (final LoadException e) {
                    list.add(e);
                }
                // A path that returns null without throwing adds nothing to the list, and the loop
                // moves on.
                if (result != null) {
                    break;
                }
            }
            if (result != null) {
                return result;
            } else {
                throw new LoadException(failureMessage, new ArrayList(list));
            }
        } finally {
            pool.release(list);
        }
    }

    @Override
    public final String toString() {
        return "LoadPath{decodePaths=" + Arrays.toString(decodePaths.toArray()) + "}";
    }
}
