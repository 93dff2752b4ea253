/*
 * Reads the clipboard's first item as plain text, and focuses a view before asking the input
 * method for its soft keyboard.
 */
package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AppUtils {

    // The clipboard's first item as text, or null when the clipboard holds nothing.
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Checked before getItemAt(0), which needs at least one item to exist.
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText also yields text for an item that holds a URI or an intent instead of text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public static void showKeyboard(Context context, View view) {
        // The keyboard is shown for the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
