/*
 * Checks the text of one create-form field after each edit against the adapter's current barcode
 * format, and keeps that row's error icon, error text and counter in step. afterTextChanged trims
 * the text and applies the format's length, character or check-digit rule. It then shows or hides
 * the error views and writes to contents and values at this row's position, ending with a call to
 * updateValidity. onTextChanged only refreshes the length counter, and both return at once while
 * the adapter has no format.
 */
package app.barcode.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvaro.tools.qrbarcode.scanner.R;

import java.nio.charset.Charset;

/**
 * Validates one create-form field on each edit against the adapter's format. It toggles the error
 * icon and text, then records the text in contents, and in values only when valid, at this position.
 */
public final class BarcodeTextWatcher implements TextWatcher {

    /**
     * Index into the adapter's contents and values lists; it is fixed when the watcher is built.
     */
    public final int position;
    /**
     * Row whose iconView, errorText and countText this watcher updates.
     */
    public final CreateBarcodeViewHolder holder;
    public final CreateBarcodeAdapter owner;

    public BarcodeTextWatcher(int position, CreateBarcodeViewHolder holder, CreateBarcodeAdapter owner) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        CreateBarcodeAdapter adapter = owner;
        if (adapter.format == null) {
            return;
        }
        // The text is trimmed before checking, so leading or trailing spaces never count toward a
        // length; the trimmed form is also what gets stored.
        String sn = s.toString().trim();
        String format = adapter.format;
        if (format.equals("CODE39")
                || format.equals("CODE93")) {
            // CODE39 and CODE93 text is upper-cased first, so for example "ab-1" is checked and
            // stored as "AB-1".
            sn = sn.toUpperCase();
        }
        ImageView iv = holder.iconView;
        TextView tv = holder.errorText;
        boolean invalid = false;
        Context ctx = adapter.context;
        switch (format) {
        case "EAN8 code":
            {
                // A wrong length or a non-digit shows the length message and skips the check digit.
                if (sn.length() != 8 || !TextUtils.isDigitsOnly(sn)) {
                    // 8 and 0 are View.GONE and View.VISIBLE; a view is only changed when its
                    // state differs, a pattern repeated in every branch below.
                    if (iv.getVisibility() == 8) {
                        iv.setVisibility(0);
                    }
                    if (tv.getVisibility() == 8) {
                        tv.setVisibility(0);
                    }
                    tv.setText(ctx.getString(R.string.input_eight_number));
                    invalid = true;
                    break;
                }
                // Each character is parsed as one digit; text with a non-digit took the branch
                // above.
                int i1 = Integer.parseInt(sn.substring(0, 1));
                int i2 = Integer.parseInt(sn.substring(1, 2));
                int i3 = Integer.parseInt(sn.substring(2, 3));
                int i4 = Integer.parseInt(sn.substring(3, 4));
                int i5 = Integer.parseInt(sn.substring(4, 5));
                int i6 = Integer.parseInt(sn.substring(5, 6));
                int i7 = Integer.parseInt(sn.substring(6, 7));
                int i8 = Integer.parseInt(sn.substring(7));
                // Mod-10 check digit, odd positions weighted by 3
                int i9 = 10 - ((3 * (i1 + i3 + i5 + i7) + (i2 + i4 + i6)) % 10);
                // A remainder of 0 gives 10, which wraps to 0. Example 96385074:
                // 3*(9+8+0+7)+(6+3+5)=86, 86%10=6, 10-6=4, equal to the last digit, so the code is
                // valid.
                int i10 = i9 == 10 ? 0 : i9;
                if (i10 == i8) {
                    if (iv.getVisibility() == 0) {
                        iv.setVisibility(8);
                    }
                    if (tv.getVisibility() == 0) {
                        tv.setVisibility(8);
                    }
                } else {
                    if (iv.getVisibility() == 8) {
                        iv.setVisibility(0);
                    }
                    if (tv.getVisibility() == 8) {
                        tv.setVisibility(0);
                    }
                    // The message carries the computed digit, so the user sees which last digit
                    // would pass.
                    tv.setText(ctx.getString(R.string.correct_check_code, i10));
                    invalid = true;
                }
            }
            break;
        case "UPCCODE_A":
            {
                // UPCCODE_A needs exactly twelve digits; the twelfth is the check digit over the
                // first eleven.
                if (sn.length() != 12 || !TextUtils.isDigitsOnly(sn)) {
                    if (iv.getVisibility() == 8) {
                        iv.setVisibility(0);
                    }
                    if (tv.getVisibility() == 8) {
                        tv.setVisibility(0);
                    }
                    tv.setText(ctx.getString(R.string.input_twelve_number));
                    invalid = true;
                    break;
                }
                int i1 = Integer.parseInt(sn.substring(0, 1));
                int i2 = Integer.parseInt(sn.substring(1, 2));
                int i3 = Integer.parseInt(sn.substring(2, 3));
                int i4 = Integer.parseInt(sn.substring(3, 4));
                int i5 = Integer.parseInt(sn.substring(4, 5));
                int i6 = Integer.parseInt(sn.substring(5, 6));
                int i7 = Integer.parseInt(sn.substring(6, 7));
                int i8 = Integer.parseInt(sn.substring(7, 8));
                int i9 = Integer.parseInt(sn.substring(8, 9));
                int i10 = Integer.parseInt(sn.substring(9, 10));
                int i11 = Integer.parseInt(sn.substring(10, 11));
                int i12 = Integer.parseInt(sn.substring(11));
                // Example 036000291452: 3*(0+6+0+2+1+5)+(3+0+0+9+4)=58, 58%10=8, 10-8=2, which
                // matches the last digit.
                int i13 = 10
                    - ((3 * (i1 + i3 + i5 + i7 + i9 + i11) + (i2 + i4 + i6 + i8 + i10)) % 10);
                int i14 = i13 == 10 ? 0 : i13;
                if (i14 == i12) {
                    if (iv.getVisibility() == 0) {
                        iv.setVisibility(8);
                    }
                    if (tv.getVisibility() == 0) {
                        tv.setVisibility(8);
                    }
                } else {
                    if (iv.getVisibility() == 8) {
                        iv.setVisibility(0);
                    }
                    if (tv.getVisibility() == 8) {
                        tv.setVisibility(0);
                    }
                    tv.setText(ctx.getString(R.string.correct_check_code, i14));
                    invalid = true;
                }
            }
            break;
        case "UPCCODE_E":
            {
                if (sn.length() != 8 || !TextUtils.isDigitsOnly(sn)) {
                    if (iv.getVisibility() == 8) {
                        iv.setVisibility(0);
                    }
                    if (tv.getVisibility() == 8) {
                        tv.setVisibility(0);
                    }
                    tv.setText(ctx.getString(R.string.input_eight_number));
                    invalid = true;
                    break;
                }
                // After the length check, the leading digit must be 0 or 1; any other leading
                // digit gets its own format message and no check digit is computed.
                if (Integer.parseInt(sn.substring(0, 1)) != 0
                        && Integer.parseInt(sn.substring(0, 1)) != 1) {
                    if (iv.getVisibility() == 8) {
                        iv.setVisibility(0);
                    }
                    if (tv.getVisibility() == 8) {
                        tv.setVisibility(0);
                    }
                    tv.setText(ctx.getString(R.string.input_upc_e_format_error));
                    invalid = true;
                    break;
                }
                int i1 = Integer.parseInt(sn.substring(0, 1));
                int i2 = Integer.parseInt(sn.substring(1, 2));
                int i3 = Integer.parseInt(sn.substring(2, 3));
                int i4 = Integer.parseInt(sn.substring(3, 4));
                int i5 = Integer.parseInt(sn.substring(4, 5));
                int i6 = Integer.parseInt(sn.substring(5, 6));
                int i7 = Integer.parseInt(sn.substring(6, 7));
                int i8 = Integer.parseInt(sn.substring(7));
                // The check digit is the UPC-A one of the expanded code, weight 3 on its odd positions.
                String upca = com.google.zxing.oned.UPCEReader.convertUPCEtoUPCA(sn);
                int odd = 0, even = 0;
                // k runs over the eleven data digits of the expanded code; even k are the 1st,
                // 3rd, ... positions and take weight 3, and the result is compared with the last
                // of the eight digits entered.
                for (int k = 0; k < 11; k++) {
                    if (k % 2 == 0) odd += upca.charAt(k) - '0'; else even += upca.charAt(k) - '0';
                }
                int i9 = 10 - ((3 * odd + even) % 10);
                int i10 = i9 == 10 ? 0 : i9;
                if (i10 == i8) {
                    if (iv.getVisibility() == 0) {
                        iv.setVisibility(8);
                    }
                    if (tv.getVisibility() == 0) {
                        tv.setVisibility(8);
                    }
                } else {
                    if (iv.getVisibility() == 8) {
                        iv.setVisibility(0);
                    }
                    if (tv.getVisibility() == 8) {
                        tv.setVisibility(0);
                    }
                    tv.setText(ctx.getString(R.string.correct_check_code, i10));
                    invalid = true;
                }
            }
            break;
        case "EAN13":
            {
                // EAN13 weights the other way round: the 2nd, 4th, ... 12th digits take weight 3
                // and the odd ones weight 1.
                if (sn.length() != 13 || !TextUtils.isDigitsOnly(sn)) {
                    if (iv.getVisibility() == 8) {
                        iv.setVisibility(0);
                    }
                    if (tv.getVisibility() == 8) {
                        tv.setVisibility(0);
                    }
                    tv.setText(ctx.getString(R.string.input_thirteen_number));
                    invalid = true;
                    break;
                }
                int i1 = Integer.parseInt(sn.substring(0, 1));
                int i2 = Integer.parseInt(sn.substring(1, 2));
                int i3 = Integer.parseInt(sn.substring(2, 3));
                int i4 = Integer.parseInt(sn.substring(3, 4));
                int i5 = Integer.parseInt(sn.substring(4, 5));
                int i6 = Integer.parseInt(sn.substring(5, 6));
                int i7 = Integer.parseInt(sn.substring(6, 7));
                int i8 = Integer.parseInt(sn.substring(7, 8));
                int i9 = Integer.parseInt(sn.substring(8, 9));
                int i10 = Integer.parseInt(sn.substring(9, 10));
                int i11 = Integer.parseInt(sn.substring(10, 11));
                int i12 = Integer.parseInt(sn.substring(11, 12));
                int i13 = Integer.parseInt(sn.substring(12));
                // Example 4006381333931: 3*(0+6+8+3+3+3)+(4+0+3+1+3+9)=89, 89%10=9, 10-9=1,
                // matching the last digit.
                int i14 = 10
                    - ((3 * (i2 + i4 + i6 + i8 + i10 + i12) + (i1 + i3 + i5 + i7 + i9 + i11)) % 10);
                int i15 = i14 == 10 ? 0 : i14;
                if (i15 == i13) {
                    if (iv.getVisibility() == 0) {
                        iv.setVisibility(8);
                    }
                    if (tv.getVisibility() == 0) {
                        tv.setVisibility(8);
                    }
                } else {
                    if (iv.getVisibility() == 8) {
                        iv.setVisibility(0);
                    }
                    if (tv.getVisibility() == 8) {
                        tv.setVisibility(0);
                    }
                    tv.setText(ctx.getString(R.string.correct_check_code, i15));
                    invalid = true;
                }
            }
            break;
        case "ITF14 code":
            // Only an even, non-zero length is required here and characters are not checked, so
            // "1234" passes while "123" or an empty field fails.
            if (sn.length() % 2 != 0 || sn.length() == 0) {
                if (iv.getVisibility() == 8) {
                    iv.setVisibility(0);
                }
                if (tv.getVisibility() == 8) {
                    tv.setVisibility(0);
                }
                tv.setText(ctx.getString(R.string.input_even_digits));
                invalid = true;
            } else {
                if (iv.getVisibility() == 0) {
                    iv.setVisibility(8);
                }
                if (tv.getVisibility() == 0) {
                    tv.setVisibility(8);
                }
            }
            break;
        case "CODABAR":
            {
                // The loop stops at the first bad character with invalid set; either case of A to
                // D is accepted at the ends, and every character between must be a digit or one of
                // - : / . $ +.
                int i = 0;
                // First and last characters must be A-D start/stop symbols
                while (true) {
                    if (i >= sn.length()) {
                        break;
                    }
                    if (i == 0) {
                        if (sn.charAt(0) != 'A' && sn.charAt(0) != 'B'
                                && sn.charAt(0) != 'C' && sn.charAt(0) != 'D'
                                && sn.charAt(0) != 'a' && sn.charAt(0) != 'b'
                                && sn.charAt(0) != 'c' && sn.charAt(0) != 'd') {
                            invalid = true;
                            break;
                        }
                    } else if (i == sn.length() - 1) {
                        if (sn.charAt(sn.length() - 1) != 'A'
                                && sn.charAt(sn.length() - 1) != 'B'
                                && sn.charAt(sn.length() - 1) != 'C'
                                && sn.charAt(sn.length() - 1) != 'D'
                                && sn.charAt(sn.length() - 1) != 'a'
                                && sn.charAt(sn.length() - 1) != 'b'
                                && sn.charAt(sn.length() - 1) != 'c'
                                && sn.charAt(sn.length() - 1) != 'd') {
                            invalid = true;
                            break;
                        }
                    } else {
                        if (!Character.isDigit(sn.charAt(i))
                                && sn.charAt(i) != '-'
                                && sn.charAt(i) != ':'
                                && sn.charAt(i) != '/'
                                && sn.charAt(i) != '.'
                                && sn.charAt(i) != '$'
                                && sn.charAt(i) != '+') {
                            invalid = true;
                            break;
                        }
                    }
                    ++i;
                }
                // A length below 2 is invalid even when the loop found nothing: an empty field
                // skips the loop, and a single character only meets the start-symbol test. So
                // "A12B" and "A1" pass, "A" fails.
                if (sn.length() < 2) {
                    invalid = true;
                } else if (!invalid) {
                    if (iv.getVisibility() == 0) {
                        iv.setVisibility(8);
                    }
                    if (tv.getVisibility() == 0) {
                        tv.setVisibility(8);
                    }
                }
            }
            // Both failure routes above end here, so a bad character and a too-short text show the
            // same message.
            if (invalid) {
                if (iv.getVisibility() == 8) {
                    iv.setVisibility(0);
                }
                if (tv.getVisibility() == 8) {
                    tv.setVisibility(0);
                }
                tv.setText(ctx.getString(R.string.input_codabar_format_error));
            }
            break;
        case "CODE128":
            {
                // CODE128 accepts any non-empty text the US-ASCII encoder can encode, so a
                // character outside that set, such as an accented letter, fails.
                boolean encodable = Charset.forName("US-ASCII")
                        .newEncoder()
                        .canEncode(sn);
                if (!encodable || sn.length() == 0) {
                    invalid = true;
                    if (iv.getVisibility() == 8) {
                        iv.setVisibility(0);
                    }
                    if (tv.getVisibility() == 8) {
                        tv.setVisibility(0);
                    }
                    tv.setText(ctx.getString(R.string.input_code128_format_error));
                } else {
                    if (iv.getVisibility() == 0) {
                        iv.setVisibility(8);
                    }
                    if (tv.getVisibility() == 0) {
                        tv.setVisibility(8);
                    }
                }
            }
            break;
        case "CODE39":
        case "CODE93":
            {
                // Both loops accept digits, letters, space and - . $ / + %, and CODE93 also
                // accepts '*'. The CODE39 loop stops at the first bad character while the CODE93
                // loop scans to the end; either way invalid ends up true.
                boolean isCode39 = format.equals("CODE39");
                if (isCode39) {
                    int i = 0;
                    while (true) {
                        if (i >= sn.length()) {
                            break;
                        }
                        if (!Character.isDigit(sn.charAt(i))
                                && !(sn.charAt(i) >= 'a' && sn.charAt(i) <= 'z')
                                && !(sn.charAt(i) >= 'A' && sn.charAt(i) <= 'Z')
                                && sn.charAt(i) != '-'
                                && sn.charAt(i) != '.'
                                && sn.charAt(i) != ' '
                                && sn.charAt(i) != '$'
                                && sn.charAt(i) != '/'
                                && sn.charAt(i) != '+'
                                && sn.charAt(i) != '%') {
                            invalid = true;
                            break;
                        }
                        ++i;
                    }
                } else {
                    int i = 0;
                    while (i < sn.length()) {
                        if (!Character.isDigit(sn.charAt(i))
                                && !(sn.charAt(i) >= 'a' && sn.charAt(i) <= 'z')
                                && !(sn.charAt(i) >= 'A' && sn.charAt(i) <= 'Z')
                                && sn.charAt(i) != '-'
                                && sn.charAt(i) != '.'
                                && sn.charAt(i) != ' '
                                && sn.charAt(i) != '*'
                                && sn.charAt(i) != '$'
                                && sn.charAt(i) != '/'
                                && sn.charAt(i) != '+'
                                && sn.charAt(i) != '%') {
                            invalid = true;
                        }
                        ++i;
                    }
                }
                // An empty field passes both loops untouched, so this length test is what rejects
                // it.
                if (!invalid && sn.length() != 0) {
                    if (iv.getVisibility() == 0) {
                        iv.setVisibility(8);
                    }
                    if (tv.getVisibility() == 0) {
                        tv.setVisibility(8);
                    }
                } else {
                    // Set again here so the empty case, which left invalid false, is also stored
                    // as invalid.
                    invalid = true;
                    if (iv.getVisibility() == 8) {
                        iv.setVisibility(0);
                    }
                    if (tv.getVisibility() == 8) {
                        tv.setVisibility(0);
                    }
                    if (format.equals("CODE39")) {
                        tv.setText(ctx.getString(R.string.input_code_39_format_error));
                    } else {
                        tv.setText(ctx.getString(R.string.input_code_93_format_error));
                    }
                }
            }
            break;
        default:
            // The icon and error views are left as they were, and the row counts as invalid.
            invalid = true;
            break;
        }
        // contents always gets the checked text, valid or not, so it holds what the field shows
        // after trimming and upper-casing.
        adapter.contents.set(position, sn);
        // A valid row keeps its text and an invalid one is emptied, so updateValidity sees only
        // valid rows as filled
        if (!invalid) {
            adapter.values.set(position, sn);
        } else {
            adapter.values.set(position, "");
        }
        // Runs after both lists are written, so updateValidity sees this row's new value; it is
        // passed the adapter's own allFilled field.
        adapter.updateValidity(adapter.allFilled);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        CreateBarcodeAdapter adapter = owner;
        if (adapter.format == null) {
            return;
        }
        // The counter uses the raw length before trimming, so a trailing space counts here even
        // though afterTextChanged drops it. Four characters in an EAN13 field show "4/13".
        int length = text.length();
        String format = adapter.format;
        String sn;
        switch (format) {
        case "EAN8 code":
        case "UPCCODE_E":
            sn = length + "/8";
            break;
        case "UPCCODE_A":
            sn = length + "/12";
            break;
        case "EAN13":
            sn = length + "/13";
            break;
        case "ITF14 code":
        // Every format not listed, including ITF14 code, shows a maximum of 80.
        default:
            sn = length + "/80";
            break;
        }
        holder.countText.setText(sn);
    }
}
