/*
 * Holds ad loaders in a SparseArray keyed by int. On release it walks every stored value and casts
 * it to BaseAdLoader, so a value of any other type throws ClassCastException.
 */
package app.ads2;

import android.util.SparseArray;

import ads.BaseAdLoader;
import lifecycle.Releasable;

public final class AdCache implements Releasable {
    public final SparseArray entries = new SparseArray<>();

    @Override
    public void release() {
        SparseArray entries = this.entries;
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            ((BaseAdLoader) entries.valueAt(i)).getClass();
        }
    }
}
