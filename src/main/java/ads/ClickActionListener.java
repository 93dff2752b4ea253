/*
 * Routes clicks from several screens through one View.OnClickListener. The constructor stores a
 * target and an integer kind. onClick switches on kind, casts target to the type that branch
 * expects and acts on it.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditQrCodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.GuidePageActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateTextFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeTextFragment;

import app.barcode.ui.ColorAdapter;
import app.barcode.ui.ColorSelectListener;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

import preview.CodeImageDialog;

import barcode.tools.ShowKeyboardTask;

/**
 * One click handler shared by several screens: kind selects the branch and fixes the runtime
 * type that target must have, so a mismatched pair throws ClassCastException on click.
 */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Branches exist for 1 to 6 and for 8. Any other value, 7 included, falls to the default
     * branch.
     */
    public final int kind;

    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 1:
                ColorAdapter colorAdapter = (ColorAdapter) target;
                // The adapter's own listener field is cast to ColorSelectListener and told to
                // remove the entry identified by the adapter's type.
                ColorSelectListener colorSelectListener = (ColorSelectListener) colorAdapter.listener;
                colorSelectListener.onColorRemoved(colorAdapter.type);
                return;
            case 2:
                EditQrCodeActivity editQrCodeActivity = (EditQrCodeActivity) target;
                editQrCodeActivity.textEditor.setText("");
                // Focus is requested after clearing, so the empty editor is ready for typing.
                editQrCodeActivity.textEditor.requestFocusFromTouch();
                return;
            case 3:
                GuidePageActivity guidePageActivity = (GuidePageActivity) target;
                // Each click advances the guide pager one page: 0 to 1, 1 to 2, 2 to 3. A click on
                // page 3 calls finishToMain, and any other index is ignored.
                if (guidePageActivity.vpGuide.getCurrentItem() == 0) {
                    guidePageActivity.vpGuide.setCurrentItem(1);
                    return;
                }
                if (guidePageActivity.vpGuide.getCurrentItem() == 1) {
                    guidePageActivity.vpGuide.setCurrentItem(2);
                    return;
                }
                if (guidePageActivity.vpGuide.getCurrentItem() == 2) {
                    guidePageActivity.vpGuide.setCurrentItem(3);
                    return;
                } else {
                    if (guidePageActivity.vpGuide.getCurrentItem() == 3) {
                        guidePageActivity.finishToMain();
                        return;
                    }
                    return;
                }
            case 4:
                ((AlertDialog) target).dismiss();
                return;
            case 5:
                CreateTextFragment createTextFragment = (CreateTextFragment) target;
                Activity activity = createTextFragment.qrActivity;
                EditText editText = createTextFragment.textInput;
                // Posting to the decor view defers ShowKeyboardTask to a later turn of the UI
                // thread's message queue instead of running it inside this click.
                activity.getWindow().getDecorView().post(new ShowKeyboardTask(activity, editText, 1));
                return;
            case 6:
                EditQrCodeTextFragment editQrCodeTextFragment = (EditQrCodeTextFragment) target;
                // Both the fragment's field and the host activity's textEditor are cleared, so the
                // two stay in step.
                editQrCodeTextFragment.editText.setText("");
                editQrCodeTextFragment.activity.textEditor.setText("");
                return;
            case 8:
                ((CodeImageDialog) target).dismiss();
                return;
            default:
                ((AbstractLaunchActivity) target).onButtonClicked();
                return;
        }
    }

    /**
     * Arguments arrive as (target, kind), the reverse of the field order.
     */
    public ClickActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
