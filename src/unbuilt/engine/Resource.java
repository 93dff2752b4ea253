/*
 * Interface for a held object that reports its class and size and can be recycled.
 */
package engine;

public interface Resource {
    Class getResourceClass();

    Object get();

    int getSize();

    void recycle();
}
