/*
 * Routes a permission request to one of two screens held as a plain Object: kind 14 asks a
 * SavedSuccessfullyActivity for storage access below API 33, and any other kind asks a
 * CreateSmsFragment's activity for contacts access.
 */
package app.bridge;

import android.os.Build;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.SavedSuccessfullyActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateSmsFragment;

import androidx.core.app.ActivityCompat;

import app.request.PermissionRequester;

import barcode.tools.IntentUtils;

public class WrapperHolder implements PermissionRequester {
    /**
     * Must be a SavedSuccessfullyActivity when kind is 14 and a CreateSmsFragment otherwise, or
     * the cast throws ClassCastException.
     */
    public Object target;
    public final int kind;

    public WrapperHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void requestPermissions() {
        // With kind 14 on API 33 or later, nothing is requested.
        if (this.kind != 14) {
            CreateSmsFragment createSmsFragment = (CreateSmsFragment) this.target;
            // Read before the request, so the flag reflects the rationale state prior to this
            // prompt.
            createSmsFragment.rationaleBlocked = ActivityCompat.shouldShowRequestPermissionRationale(createSmsFragment.qrActivity, "android.permission.READ_CONTACTS");
            ActivityCompat.requestPermissions(createSmsFragment.qrActivity, new String[]{"android.permission.READ_CONTACTS"}, 113);
        } else if (Build.VERSION.SDK_INT < 33) {
            SavedSuccessfullyActivity savedSuccessfullyActivity = (SavedSuccessfullyActivity) this.target;
            savedSuccessfullyActivity.permissionDenied = ActivityCompat.shouldShowRequestPermissionRationale(savedSuccessfullyActivity, "android.permission.READ_EXTERNAL_STORAGE");
            ActivityCompat.requestPermissions(savedSuccessfullyActivity, IntentUtils.STORAGE_PERMISSIONS, 1);
        }
    }
}
