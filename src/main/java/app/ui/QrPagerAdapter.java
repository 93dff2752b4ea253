package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditQrCodeActivity;

/**
 * Serves the host's fragments list. Kind 0 reads CreateQrCodeActivity, and any other kind reads
 * EditQrCodeActivity. host must match the kind, or the cast throws ClassCastException.
 */
public final class QrPagerAdapter extends FragmentPagerAdapter {
    public final int adapterType;
    public final BaseManagerActivity host;

    public QrPagerAdapter(BaseManagerActivity activity, FragmentManager fm, int kind) {
        // Only the shown page is resumed, so its onResume sets the shared finish button for it.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapterType = kind;
        host = activity;
    }

    /**
     * position must be below c(), which returns the size of the same list.
     */
    @Override
    public Fragment getItem(int position) {
        switch (adapterType) {
            case 0: {
                return (Fragment) ((CreateQrCodeActivity) host).fragments.get(position);
            }
            default: {
                return (Fragment) ((EditQrCodeActivity) host).fragments.get(position);
            }
        }
    }

    @Override
    public int getCount() {
        switch (adapterType) {
            case 0: {
                return ((CreateQrCodeActivity) host).fragments.size();
            }
            default: {
                return ((EditQrCodeActivity) host).fragments.size();
            }
        }
    }
}
