/*
 * Performs a role-specific action on a wrapped host object, with the integer kind choosing the
 * role. requestPermissions asks for storage access from a LookCodeActivity or contacts access
 * through a CreateTelFragment's activity, first storing on the host whether a rationale should be
 * shown. finishLaunch ignores kind and treats the target as an AbstractLaunchActivity.
 */
package app.bridge;

import android.os.Build;

import androidx.core.app.ActivityCompat;
import app.request.PermissionRequester;
import barcode.tools.IntentUtils;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.LookCodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateTelFragment;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

public class NameSaveListener implements PermissionRequester
{
    // Selects which of the merged roles this instance plays
    public final int kind;

    /**
     * Cast at use time to the class that kind implies; a mismatched pair throws
     * ClassCastException.
     */
    public final Object target;

    public NameSaveListener(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void requestPermissions()
    {
        switch ( this.kind )
        {
            case 14:
                // On API 33 and above this case requests nothing.
                if ( Build.VERSION.SDK_INT < 33 )
                {
                    LookCodeActivity lookCodeActivity = (LookCodeActivity) this.target;
                    // Read before the request, so the flag reflects the state before this prompt.
                    lookCodeActivity.permissionDenied = ActivityCompat.shouldShowRequestPermissionRationale(lookCodeActivity, "android.permission.READ_EXTERNAL_STORAGE");
                    // Request code 1 separates this result from the contacts request's 113.
                    ActivityCompat.requestPermissions(lookCodeActivity, IntentUtils.STORAGE_PERMISSIONS, 1);
                    return;
                }
                return;
            // Every kind other than 14 lands here, so target must be a CreateTelFragment.
            default:
                CreateTelFragment createTelFragment = (CreateTelFragment) this.target;
                // Both the check and the request go through the fragment's qrActivity.
                createTelFragment.rationaleBlocked = ActivityCompat.shouldShowRequestPermissionRationale(createTelFragment.qrActivity, "android.permission.READ_CONTACTS");
                ActivityCompat.requestPermissions(createTelFragment.qrActivity, new String[] {
                    "android.permission.READ_CONTACTS"
                }, 113);
                return;
        }
    }

    public void finishLaunch()
    {
        int splashDelay = AbstractLaunchActivity.DEFAULT_SPLASH_DELAY;
        AbstractLaunchActivity abstractLaunchActivity = (AbstractLaunchActivity) this.target;
        // Consent is requested before the timer starts, and initialized becomes true only after
        // both calls return.
        abstractLaunchActivity.requestConsent();
        abstractLaunchActivity.startTimer(abstractLaunchActivity.splashDelay);
        abstractLaunchActivity.initialized = true;
    }
}
