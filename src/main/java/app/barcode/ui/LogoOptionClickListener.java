/*
 * Handles the two fixed options at the head of the logo list. Action 0 clears the logo and marks
 * the first label selected. Any other action opens the gallery, after a storage permission check
 * on older Android versions.
 */
package app.barcode.ui;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeLogoFragment;

import dialog.PermissionDialog;
import androidx.core.content.ContextCompat;
import app.scanner.MultiTypeHolder;

public final class LogoOptionClickListener implements View.OnClickListener {

    public final LogoGiftAdapter adapter;
    public final int action;

    public LogoOptionClickListener(LogoGiftAdapter adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EditQrCodeLogoFragment fragment0 = (EditQrCodeLogoFragment) adapter.host;
                fragment0.updateSelection(0, false);
                ((TextView) fragment0.logoViews.get(0)).setSelected(true);
                fragment0.activity.applyLogo(null);
                return;
            default:
                EditQrCodeLogoFragment fragment1 = (EditQrCodeLogoFragment) adapter.host;
                // Below API 33 the storage permissions are checked; from 33 on, the gallery opens
                // with no check here.
                if (Build.VERSION.SDK_INT < 33) {
                    int writePermission = ContextCompat.checkSelfPermission(fragment1.context, "android.permission.WRITE_EXTERNAL_STORAGE");
                    // The dialog appears only when both read and write are denied; if either one
                    // is granted, the gallery opens. MultiTypeHolder with code 19 is handed to the
                    // dialog.
                    if (ContextCompat.checkSelfPermission(fragment1.context, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && writePermission != PackageManager.PERMISSION_GRANTED) {
                        new PermissionDialog(fragment1.context, R.style.AlertDialogTheme, fragment1.getString(R.string.scan_dialog_gallery_title), fragment1.getString(R.string.need_storage_permission_message), new MultiTypeHolder(fragment1, 19)).show();
                        return;
                    }
                }
                fragment1.openGallery();
                return;
        }
    }
}
