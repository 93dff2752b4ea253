package com.qr.barcode.scannerlibrary.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.qr.barcode.scannerlibrary.R;

/** The wait dialog ("scanning") shown while a picked picture is decoded; it cannot be cancelled. */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.scanning));
        // Back key and outside taps do not close it, so whoever shows it must dismiss it.
        setCancelable(false);
    }
}
