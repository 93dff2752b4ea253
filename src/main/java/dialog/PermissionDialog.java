/*
 * The AlertDialog is built once in the constructor with the given theme, and show displays it.
 * Only the positive button reaches the requester.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.request.PermissionRequester;

/**
 * Tells the user why a permission is needed; confirming hands over to the requester.
 */
public class PermissionDialog {
    public final AlertDialog dialog;

    public PermissionDialog(Context context, int theme, String title, String message, final PermissionRequester requester) {
        // Cancel has no listener, so it just closes the dialog without requesting anything.
        dialog = new AlertDialog.Builder(context, theme)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        requester.requestPermissions();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
