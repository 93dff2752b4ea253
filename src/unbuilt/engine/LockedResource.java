/*
 * Wraps another resource and delegates its getters, letting recycling wait while the wrapper is
 * locked. The wrapper itself returns to a shared static pool once the inner resource is recycled,
 * and either recycle or unlock may perform that real recycle.
 */
package engine;

public final class LockedResource implements Resource, recycling.Poolable {

    public static final pools.AnimatorHolder RECYCLE_POOL
        = recycling.Pools.create(20, new factories.IndexedFactory(15));
    public Resource resource;
    public boolean isLocked;
    public boolean isRecycled;
    public final recycling.StateVerifier stateVerifier = new recycling.StateVerifier();

    @Override
    public final synchronized void recycle() {
        stateVerifier.verify();
        isRecycled = true;
        // While locked, recycling is deferred until unlock()
        if (isLocked) {
            return;
        }
        // After this, resource is null, so the delegating getters must not be called on a recycled
        // wrapper.
        resource.recycle();
        resource = null;
        RECYCLE_POOL.release(this);
    }

    @Override
    public final int getSize() {
        return resource.getSize();
    }

    @Override
    public final Class getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    public final Object get() {
        return resource.get();
    }

    public final synchronized void unlock() {
        stateVerifier.verify();
        if (!isLocked) {
            throw new IllegalStateException("Already unlocked");
        }
        isLocked = false;
        // A recycle requested while locked is carried out now; calling unlock again afterwards
        // throws.
        if (isRecycled) {
            recycle();
        }
    }

    @Override
    public final recycling.StateVerifier getStateVerifier() {
        return stateVerifier;
    }
}
