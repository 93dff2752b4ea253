/*
 * Watches the SSID field (mode 0) or the password field (any other mode) of a CreateWifiFragment.
 * It stores the trimmed length in ssidLength or passwordLength. It then sets the activity's sure
 * button according to the fragment's securityType. When securityType equals the text of the
 * R.string.none resource, only the SSID must be non-blank. Otherwise both stored lengths must be
 * nonzero.
 */
package app.qrcode.watchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateWifiFragment;

public final class WifiTextWatcher implements TextWatcher {
    // Selects which input field this watcher tracks.
    public final int mode;
    public final CreateWifiFragment fragment;

    public WifiTextWatcher(CreateWifiFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private void onBeforeChange(int start, int before, int count, CharSequence charSequence) {
    }

    private void onChangeCount(int start, int before, int count, CharSequence charSequence) {
    }

    private void refreshState(Editable charSequence) {
    }

    private void validateInput(Editable editable) {
    }

    public void afterTextChanged(Editable charSequence) {
        int currentMode = this.mode;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int currentMode = this.mode;
    }

    /**
     * securityType is read on every edit, so the check always uses the current selection.
     * Fragment.getString needs the fragment attached to a context.
     */
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (mode) {
            case 0:
                // The length is trimmed, so an SSID made only of spaces stores 0.
                fragment.ssidLength = charSequence.toString().trim().length();
                // Open networks need no password.
                if(fragment.securityType.equals(fragment.getString(R.string.none))){
                    fragment.activity.setSureButtonEnabled(fragment.ssidLength!=0);
                }else{
                    // With any other security type, an empty password keeps the button off even
                    // when the SSID is filled.
                    fragment.activity.setSureButtonEnabled(fragment.ssidLength!=0&&fragment.passwordLength!=0);
                }

                return;
            // This branch has no return, but it is the last statement in the switch, so the method
            // simply ends.
            default:
                // For an open network the password state is still stored, but only the SSID state
                // decides what setSureButtonEnabled receives.
                fragment.passwordLength = charSequence.toString().trim().length();
                if(fragment.securityType.equals(fragment.getString(R.string.none))){
                    fragment.activity.setSureButtonEnabled(fragment.ssidLength!=0);
                }else{
                    fragment.activity.setSureButtonEnabled(fragment.ssidLength!=0&&fragment.passwordLength!=0);
                }
        }
    }
}
