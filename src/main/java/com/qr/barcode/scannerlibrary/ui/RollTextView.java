/*
 * A TextView whose focus check always answers true, so a marquee can keep scrolling while another
 * view holds the real focus. Each of the three constructors only forwards to its superclass.
 */
package com.qr.barcode.scannerlibrary.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 始终报告自身已获得焦点的TextView，使跑马灯效果无需焦点也能滚动
 */
public class RollTextView extends AppCompatTextView {


    public RollTextView(Context context) {
        super(context);
    }

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The hard-coded true replaces the real focus state for every caller, not only for the marquee
     * logic.
     */
    @Override
    public final boolean isFocused() {
        return true;
    }



}
