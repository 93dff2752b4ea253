/*
 * Application class that enables MultiDex and supplies the product identifier and feedback address
 * through AppConfigProvider.
 */
package com.fenvaro.tools.qrbarcode.scanner.app;

import android.content.Context;

import androidx.multidex.MultiDex;

import d6.AppConfigProvider;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

import q1.ProductInfo;

public class MyApplication extends AbstractApplication implements AppConfigProvider {

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super.attachBaseContext so the secondary dex files are loaded before
        // other app classes are needed.
        MultiDex.install(this);
    }

    @Override
    public final ProductInfo getProductInfo() {
        return new ProductInfo("qr.scanner.reader.creater",
                "feedback@app.example");
    }
}
