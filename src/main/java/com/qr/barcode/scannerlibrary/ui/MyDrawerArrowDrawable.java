package com.qr.barcode.scannerlibrary.ui;

import android.content.Context;
import android.graphics.Canvas;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * The drawer arrow of DrawerArrowDrawable, built on the given context's theme.
 */
public class MyDrawerArrowDrawable extends DrawerArrowDrawable {

    @Override
    public final void draw(Canvas canvas) {
        getBounds();

        super.draw(canvas);
    }

    protected MyDrawerArrowDrawable(Context context) {
        super(context);
    }
}
