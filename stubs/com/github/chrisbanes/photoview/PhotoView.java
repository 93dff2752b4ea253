package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for Chris Banes' PhotoView (pinch-zoom image view, not served here): a plain ImageView.
 */
public class PhotoView extends ImageView {
    /**
     * Unlike the library's PhotoView, the constructors set up no pinch or double-tap zoom.
     */
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
