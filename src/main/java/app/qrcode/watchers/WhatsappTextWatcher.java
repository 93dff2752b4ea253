/*
 * Watches the area-code field or the phone-number field of a CreateWhatsappFragment. It stores the
 * field's trimmed length in areaCodeLength for mode 0, or in phoneNumberLength for any other mode.
 * After every store it tells the fragment's activity whether to enable the sure button, using both
 * shared lengths. Both fields therefore need non-blank text before the button turns on.
 */
package app.qrcode.watchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateWhatsappFragment;

public final class WhatsappTextWatcher implements TextWatcher {
    // Selects which input field this watcher tracks.
    public final int mode;
    public final CreateWhatsappFragment fragment;

    public WhatsappTextWatcher(CreateWhatsappFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private void onBeforeChange(int start, int before, int count, CharSequence charSequence) {
    }

    private void onChangeCount(int start, int before, int count, CharSequence charSequence) {
    }

    private void refreshState(Editable editable) {
    }

    private void validateInput(Editable charSequence) {
    }

    public void afterTextChanged(Editable charSequence) {
        int currentMode = this.mode;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int currentMode = this.mode;
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Mode is fixed in the constructor, so each watcher always updates the same length. Any
        // mode other than 0 counts as the phone field.
        switch (mode) {
            case 0:
                // This stores the trimmed length. Only whether it is zero matters to the
                // check below.
                fragment.areaCodeLength = charSequence.toString().trim().length();
                // setSureButtonEnabled receives true only when both stored values are nonzero, whichever field
                // changed.
                fragment.activity.setSureButtonEnabled(fragment.areaCodeLength!=0&&fragment.phoneNumberLength!=0);
                return;
            default:
                // The length is trimmed, so a number typed as "  " stores 0. That turns the button
                // off even when the area code is filled.
                fragment.phoneNumberLength = charSequence.toString().trim().length();
                fragment.activity.setSureButtonEnabled(fragment.areaCodeLength!=0&&fragment.phoneNumberLength!=0);
                return;
        }
    }
}
