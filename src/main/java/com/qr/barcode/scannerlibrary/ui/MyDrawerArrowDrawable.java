package com.qr.barcode.scannerlibrary.ui;

import android.content.Context;
import android.graphics.Canvas;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * Construction passes a null Context to the superclass, and draw always throws, so this class
 * cannot render anything as shown.
 */
public class MyDrawerArrowDrawable extends DrawerArrowDrawable {

    // Drawing is not supported: this always throws a NullPointerException.
    @Override
    public final void draw(Canvas canvas) {
        getBounds();

        throw null;
    }

    protected MyDrawerArrowDrawable() {
        super((Context) null);
    }
}
