/*
 * Forwards a dialog's cancel event, with the cancelled dialog, to UpdateManager.onDialogCancel.
 */
package net.fenvaro.android.xmlparser.update;

import android.content.DialogInterface;

public final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        UpdateManager.onDialogCancel(dialogInterface);
    }
}
