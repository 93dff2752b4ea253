package focus;

import android.view.View;

import barcode.tools.IntentUtils;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditQrCodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeTextFragment;

/**
 * When the caption field of the text tab gains focus, the full-width editor takes the place of the
 * settings panel, holding the current caption (kept as originalText for Cancel).
 */
public final class TextFocusListener implements View.OnFocusChangeListener {
    public final EditQrCodeTextFragment fragment;

    public TextFocusListener(EditQrCodeTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus acts; losing it leaves both layouts as they are.
        if (!hasFocus) {
            return;
        }
        EditQrCodeActivity activity = fragment.activity;
        activity.originalText = fragment.editText.getText().toString();
        activity.textEditor.setText(activity.originalText);
        // Cursor at the end of the caption, ready to append.
        activity.textEditor.setSelection(activity.originalText.length());
        // GONE rather than INVISIBLE, so the editor takes the panel's space.
        activity.settingLayout.setVisibility(View.GONE);
        activity.textEditLayout.setVisibility(View.VISIBLE);
        IntentUtils.focusInput(activity.textEditor, activity);
    }
}
