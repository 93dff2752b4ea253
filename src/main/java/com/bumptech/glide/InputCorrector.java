package com.bumptech.glide;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.oned.UPCEReader;

/**
 * Tapping a barcode row's warning puts the right check digit in place of the last digit, for the
 * EAN-8, EAN-13, UPC-A and UPC-E rows of full length. The row's watcher then hides the warning.
 */
public final class InputCorrector {

    public static boolean correctInput(Context context, EditText editText, ImageView warnIcon, TextView warnText, String format) {
        String text = editText.getText().toString().trim();
        int length;
        switch (format) {
            case "EAN8 code":
            case "UPCCODE_E":
                length = 8;
                break;
            case "EAN13":
                length = 13;
                break;
            case "UPCCODE_A":
                length = 12;
                break;
            default:
                return false;
        }
        // Rows of another length or with non-digits are left alone.
        if (text.length() != length || !text.matches("[0-9]+")) {
            return false;
        }
        // UPC-E takes the check digit of its UPC-A expansion.
        String data = format.equals("UPCCODE_E") ? UPCEReader.convertUPCEtoUPCA(text).substring(0, 11) : text.substring(0, length - 1);
        int sum = 0;
        // Weight 3 on the digit next to the check digit, then 1 and 3 alternating leftwards.
        for (int i = data.length() - 1, weight = 3; i >= 0; i--, weight = 4 - weight) {
            sum += (data.charAt(i) - '0') * weight;
        }
        // The outer % 10 turns a sum such as 90 into digit 0 rather than 10.
        String corrected = text.substring(0, length - 1) + (10 - sum % 10) % 10;
        if (corrected.equals(text)) {
            // An already correct code returns false, so the caller leaves the cursor where it is.
            return false;
        }
        editText.setText(corrected);
        return true;
    }
}
