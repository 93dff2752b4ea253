/*
 * Watches one of three email form fields on a CreateEmailFragment. Mode 0 stores the trimmed
 * length in emailValidState and mode 1 stores it in subjectValidState. Any other mode stores it in
 * contentValidState and also refreshes inputCountView with a character count. After every store,
 * qrActivity enables the sure button only if all three shared states are nonzero. Each watcher's
 * decision therefore uses the lengths the other two watchers stored most recently.
 */
package app.qrcode.watchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateEmailFragment;

public final class EmailTextWatcher implements TextWatcher {
    // Selects which input field this watcher tracks.
    public final int mode;
    public final CreateEmailFragment fragment;

    public EmailTextWatcher(CreateEmailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private void onBeforeChange(int start, int before, int count, CharSequence charSequence) {
    }

    private void onAfterChange(int start, int before, int count, CharSequence charSequence) {
    }

    private void onChangeCount(int start, int before, int count, CharSequence charSequence) {
    }

    private void refreshState(Editable editable) {
    }

    private void updateCounter(Editable charSequence) {
    }

    private void validateInput(Editable editable) {
    }

    public void afterTextChanged(Editable charSequence) {
        int currentMode = this.mode;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int currentMode = this.mode;
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The mode chosen in the constructor picks the branch for the watcher's whole life. Each
        // branch ends by recomputing the button from all three shared values, not only the one it
        // wrote.
        switch (mode) {
            case 0:
                // The length is trimmed, so an address made only of spaces counts as 0.
                fragment.emailValidState = charSequence.toString().trim().length();
                fragment.qrActivity.setSureButtonEnabled(fragment.emailValidState!=0&&fragment.subjectValidState!=0&&fragment.contentValidState!=0);
                return;
            case 1:
                fragment.subjectValidState = charSequence.toString().trim().length();
                fragment.qrActivity.setSureButtonEnabled(fragment.emailValidState!=0&&fragment.subjectValidState!=0&&fragment.contentValidState!=0);
                return;
            default:
                // The counter uses the raw length, spaces included: "hi " shows "3/150". The
                // "/150" part is fixed text appended to the count.
                int length = charSequence.toString().length();
                if (length != 0) {
                    fragment.inputCountView.setText(length+"/150");
                } else {
                    // An emptied field hides the counter instead of showing "0/150".
                    fragment.inputCountView.setText("");
                }
                // Content made only of whitespace shows a nonzero counter but stores 0 here, so
                // the button stays off.
                fragment.contentValidState = charSequence.toString().trim().length();
                // setSureButtonEnabled receives true only when all three stored states are nonzero.
                fragment.qrActivity.setSureButtonEnabled(fragment.emailValidState!=0&&fragment.subjectValidState!=0&&fragment.contentValidState!=0);
                return;
        }
    }
}
