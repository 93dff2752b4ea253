/*
 * Tracks one of two contact fields on a CreateContactFragment. On each text change it stores that
 * field's trimmed length on the fragment, then tells qrActivity whether to enable the sure button.
 * A watcher built with mode 0 writes nameValidState, and one built with any other mode writes
 * phoneValidState. The enable decision reads both shared values, so it depends on whatever the
 * other field's watcher stored last.
 */
package app.qrcode.watchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateContactFragment;

public final class ContactTextWatcher implements TextWatcher {
    // Selects which input field this watcher tracks.
    public final int mode;
    public final CreateContactFragment fragment;

    public ContactTextWatcher(CreateContactFragment fragment, int mode) {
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
        // All state updates happen here, once per edit. Mode is fixed at construction, so each
        // watcher always writes the same fragment field.
        switch (mode) {
            case 0:
                // The length is trimmed, so a name of only spaces stores 0 and keeps the button
                // off. For example, "  Ann " stores 3.
                fragment.nameValidState = charSequence.toString().trim().length();
                // setSureButtonEnabled receives true only when both stored states are nonzero.
                fragment.qrActivity.setSureButtonEnabled(fragment.nameValidState!=0&&fragment.phoneValidState!=0);
                return;
            default:
                // Every mode other than 0 lands here, so a blank name still disables the button
                // after a phone edit.
                fragment.phoneValidState = charSequence.toString().trim().length();
                fragment.qrActivity.setSureButtonEnabled(fragment.nameValidState!=0&&fragment.phoneValidState!=0);
                return;
        }
    }

}
