/*
 * Watches the addressee field or the message field of a CreateSmsFragment. Mode 0 stores the
 * addressee's trimmed length in addresseeValidState. Any other mode first refreshes inputCountView
 * with the raw message length out of 150, then stores the trimmed length in messageValidState.
 * Both branches then pass qrActivity a sure-button decision built from both shared states. That
 * decision depends on the value the other watcher stored last.
 */
package app.qrcode.watchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateSmsFragment;

public final class SmsTextWatcher implements TextWatcher {
    // Selects which input field this watcher tracks.
    public final int mode;
    public final CreateSmsFragment fragment;

    public SmsTextWatcher(CreateSmsFragment fragment, int mode) {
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
        // Mode never changes after construction, so a watcher always updates the same field and
        // branch.
        switch (mode) {
            case 0:
                // The length is trimmed, so an addressee of only spaces stores 0 and disables the
                // button.
                fragment.addresseeValidState = charSequence.toString().trim().length();
                fragment.qrActivity.setSureButtonEnabled(fragment.addresseeValidState!=0&&fragment.messageValidState!=0);
                return;
            default:
                // The counter counts spaces: "ok  " gives "4/150".
                int length = charSequence.toString().length();
                if (length != 0) {
                    fragment.inputCountView.setText(length+"/150");
                } else {
                    // Clearing the message hides the counter instead of showing "0/150".
                    fragment.inputCountView.setText("");
                }
                // The stored state is the trimmed length, not the raw length used for the counter above.
                fragment.messageValidState = charSequence.toString().trim().length();
                // setSureButtonEnabled receives true only when both the addressee state and the message state are
                // nonzero.
                fragment.qrActivity.setSureButtonEnabled(fragment.addresseeValidState!=0&&fragment.messageValidState!=0);
                return;
        }
    }
}
