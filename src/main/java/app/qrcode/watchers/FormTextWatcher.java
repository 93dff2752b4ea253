package app.qrcode.watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditQrCodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateFacebookFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateInstagramFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreatePaypalFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateTelFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateTextFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateTwitterFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateWebsiteFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateYoutubeFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeTextFragment;

/**
 * Text watcher of the single-field create forms: kind picks the form the target is (4 Facebook,
 * 5 Instagram, 6 PayPal, 7 Tel, 8 Text, 9 Twitter, 10 Website, 11 YouTube), and the finish button
 * follows whether the trimmed text is empty. Kind 14 only counts into the target TextView. Kinds 2
 * (EditQrCodeActivity's caption editor) and 12 (EditQrCodeTextFragment's caption) serve the QR editor.
 */
public final class FormTextWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public FormTextWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * A kind the switch does not list, such as 14, falls to the default, whose target must be a
     * TextView.
     */
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Trimmed, so a field of spaces alone keeps the finish button disabled. Cases 2 and 12
        // test the raw length, so spaces alone still show their clear button.
        boolean filled = charSequence.toString().trim().length() != 0;
        switch (kind) {
            case 4:
                ((CreateFacebookFragment) target).qrActivity.setSureButtonEnabled(filled);
                return;
            case 5:
                ((CreateInstagramFragment) target).qrActivity.setSureButtonEnabled(filled);
                return;
            case 6:
                ((CreatePaypalFragment) target).qrActivity.setSureButtonEnabled(filled);
                return;
            case 7:
                ((CreateTelFragment) target).qrActivity.setSureButtonEnabled(filled);
                return;
            case 8:
                // The text form both counts its input and gates the finish button.
                CreateTextFragment textFragment = (CreateTextFragment) target;
                setCount(textFragment.inputCountView, charSequence);
                textFragment.qrActivity.setSureButtonEnabled(filled);
                return;
            case 9:
                ((CreateTwitterFragment) target).activity.setSureButtonEnabled(filled);
                return;
            case 10:
                ((CreateWebsiteFragment) target).activity.setSureButtonEnabled(filled);
                return;
            case 11:
                ((CreateYoutubeFragment) target).activity.setSureButtonEnabled(filled);
                return;
            case 2:
                // The caption editor's clear button shows only while there is text to clear.
                ((View) ((EditQrCodeActivity) target).clearButton.getParent()).setVisibility(charSequence.length() != 0 ? View.VISIBLE : View.INVISIBLE);
                return;
            case 12:
                // The caption is kept for saving and shown under the code while it is not empty.
                EditQrCodeTextFragment captionFragment = (EditQrCodeTextFragment) target;
                // The activity's description follows every keystroke, so it always matches the
                // field.
                captionFragment.activity.description = charSequence.toString();
                captionFragment.activity.descView.setText(charSequence);
                captionFragment.activity.descView.setVisibility(charSequence.length() != 0 ? View.VISIBLE : View.GONE);
                ((View) captionFragment.clearButton.getParent()).setVisibility(charSequence.length() != 0 ? View.VISIBLE : View.INVISIBLE);
                return;
            default:
                setCount((TextView) target, charSequence);
        }
    }

    // "42/150" for 42 characters; empty text clears the counter, as the e-mail and SMS watchers do.
    private static void setCount(TextView countView, CharSequence charSequence) {
        int length = charSequence.length();
        // Untrimmed length, so spaces count toward the number shown.
        countView.setText(length != 0 ? length + "/150" : "");
    }
}
