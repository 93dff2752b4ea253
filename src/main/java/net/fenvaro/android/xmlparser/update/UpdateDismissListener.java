/*
 * Forwards a dialog's dismiss event unchanged to the static UpdateManager.onDialogDismiss handler.
 */
package net.fenvaro.android.xmlparser.update;

import android.content.DialogInterface;

public final class UpdateDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        UpdateManager.onDialogDismiss(dialogInterface);
    }
}
