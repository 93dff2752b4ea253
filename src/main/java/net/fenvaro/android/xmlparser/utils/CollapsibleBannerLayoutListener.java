package net.fenvaro.android.xmlparser.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a banner container from growing past maxSize: an expanded collapsible banner is brought
 * back to the normal banner size.
 */
public final class CollapsibleBannerLayoutListener implements View.OnLayoutChangeListener {
    public final int maxSize;
    public final ViewGroup container;
    public final int size;

    public CollapsibleBannerLayoutListener(int maxSize, ViewGroup container, int size) {
        this.maxSize = maxSize;
        this.container = container;
        this.size = size;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // At or below maxSize nothing changes; above it the container is set back to size. The new
        // params cause another layout, which stays quiet as long as size is not above maxSize.
        if (bottom - top > maxSize) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = size;
            container.setLayoutParams(params);
        }
    }
}
