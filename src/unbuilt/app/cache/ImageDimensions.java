/*
 * Mutable holder for an image's width, height and sample size, with no checks on the values.
 */
package app.cache;

public final class ImageDimensions {
    public int width, height, sampleSize;
}
