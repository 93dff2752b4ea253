package net.fenvaro.android.xmlparser.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog window of the bottom exit and rate dialogs: full width at the bottom of the screen.
 */
public final class BottomDialog extends Dialog {
    public BottomDialog(DialogFragment owner, Context context, int theme, int kind) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // Applied on every start: full width at the bottom, only as tall as the content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
