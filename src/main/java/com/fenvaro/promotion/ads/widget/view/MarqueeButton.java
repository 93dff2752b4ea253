package com.fenvaro.promotion.ads.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose one-line label scrolls when it is too long for its width.
 */
public class MarqueeButton extends AppCompatButton {
    public MarqueeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll forever. The marquee runs only while the view is selected, hence
        // setSelected(true).
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
