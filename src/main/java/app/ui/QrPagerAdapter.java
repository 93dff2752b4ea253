package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditQrCodeActivity;

/**
 * Serves the host's fragments list. Kind 0 reads CreateQrCodeActivity, and any other kind reads
 * EditQrCodeActivity. host must match the kind, or the cast throws ClassCastException.
 */
public final class QrPagerAdapter extends FragmentPagerAdapter {
    /** Names of the 13 create types, in the order of the create screen's pages and type icons. */
    public static final int[] TYPE_NAMES = {R.string.text, R.string.website, R.string.wifi, R.string.contacts,
            R.string.facebook, R.string.youtube, R.string.whatsapp, R.string.tel, R.string.e_mail, R.string.sms,
            R.string.paypal, R.string.instagram, R.string.twitter};
    private static final int[] EDIT_TAB_NAMES = {R.string.edit_colour, R.string.edit_logo, R.string.text};
    public final int adapterType;
    public final BaseManagerActivity host;

    public QrPagerAdapter(BaseManagerActivity activity, FragmentManager fm, int kind) {
        // Only the shown page is resumed, so its onResume sets the shared finish button for it.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapterType = kind;
        host = activity;
    }

    /**
     * position must be below getCount(), which returns the size of the same list.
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

    @Override
    public CharSequence getPageTitle(int position) {
        return host.getString((adapterType == 0 ? TYPE_NAMES : EDIT_TAB_NAMES)[position]);
    }
}
