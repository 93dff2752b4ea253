/*
 * Ignores the registry it is given and returns a new ContextLoader on each call, built from the
 * stored context with kind 2.
 */
package app.cache;

import android.content.Context;

import model.ContextLoader;
import model.ImageLoaderRegistry;
import model.ModelLoader;
import model.ModelRegistry;

public final class CacheFactory implements ImageLoaderRegistry {
    public final Context context;

    public CacheFactory(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader createLoader(ModelRegistry modelRegistry) {
        // A fresh loader is created per call; nothing is cached here.
        return new ContextLoader(context, 2);
    }
}
