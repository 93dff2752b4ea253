package barcode.tools;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import util.AppUtils;

/**
 * Posted by the paste button of the text form (kind 1, the only one): puts the clipboard text
 * in place of the field's selection and brings up the keyboard.
 */
public final class ShowKeyboardTask implements Runnable {
    public final Activity activity;
    public final EditText editText;

    public ShowKeyboardTask(Activity activity, EditText editText, int kind) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        String text = AppUtils.getClipboardText(activity);
        if (!TextUtils.isEmpty(text)) {
            // A field with no cursor reports -1, which is clamped to 0.
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            // min and max order a selection made backwards. With equal ends, the text is inserted
            // at the cursor.
            editText.getText().replace(Math.min(start, end), Math.max(start, end), text);
        }
        // The keyboard comes up even when the clipboard was empty.
        AppUtils.showKeyboard(activity, editText);
    }
}
