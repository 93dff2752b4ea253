/*
 * Runs the scanner's settings screen. onCreateView inflates the layout. onActivityCreated then
 * looks up its views, reads four scan settings from the "QrCode" preferences into fields, mirrors
 * them onto switches, and makes the fragment the click listener of twelve rows. onClick sends each
 * row either to another activity or dialog, or to a toggle that changes a field, its switch and
 * its stored value together. When the screen returns, onHiddenChanged resyncs the bulk-scan switch
 * and onResume refreshes the badge count; onDestroy releases the gift view.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.e_2;
import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CollectActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.HistoryActivity;

import java.io.File;

import errors.InvalidParamsException;

import barcode.tools.IntentUtils;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;
import net.fenvaro.android.xmlparser.update.UpdateManager;
import net.fenvaro.android.xmlparser.utils.StoreUtils;
import net.fenvaro.android.xmlparser.widget.dialog.RateDialog;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

public class MoreFragment extends Fragment implements View.OnClickListener {

    public LinearLayout rateForUsLayout;

    public LinearLayout privacyPolicyLayout;

    public View bottomView;

    /**
     * Set in onActivityCreated; stays null if that method returns before reading settings.
     */
    public SharedPreferences preferences;

    /**
     * playBeep, vibrate, bulkScan and repeatScan hold the stored settings shown on the four
     * switches; each toggle in onClick changes field, switch and stored value in one step.
     */
    public boolean playBeep;

    public boolean vibrate;

    public boolean bulkScan;

    public boolean repeatScan;

    public GiftSwitchView giftSwitchView;

    /**
     * Set by onCreateView and read by onActivityCreated, so view lookup depends on the lifecycle
     * calling onCreateView first.
     */
    public View rootView;

    public RelativeLayout toolbarLayout;

    public LinearLayout historyLayout;

    public LinearLayout collectLayout;

    public LinearLayout recommendLayout;

    /**
     * Looked up only when the gift view is shown; otherwise it stays null and onResume skips the
     * badge.
     */
    public TextView badgeView;

    public TextView savePathView;

    public LinearLayout beepLayout;

    public LinearLayout vibrateLayout;

    public LinearLayout batchScanLayout;

    /**
     * Visible only while bulk scan is on, always shown or hidden together with repeatScanDivider.
     */
    public LinearLayout repeatScanLayout;

    public SwitchCompat beepSwitch;

    public SwitchCompat vibrateSwitch;

    public SwitchCompat batchScanSwitch;

    public SwitchCompat repeatScanSwitch;

    public View repeatScanDivider;

    public LinearLayout feedbackLayout;

    public LinearLayout checkUpdateLayout;

    public TextView currentVersionView;

    public LinearLayout shareAppLayout;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All views are looked up before the context check, so these fields are set even when the
        // rest of setup is skipped.
        this.toolbarLayout = this.rootView.findViewById(R.id.more_rl_toolbar);
        this.giftSwitchView = this.rootView.findViewById(R.id.iv_gift_cover);
        this.historyLayout = this.rootView.findViewById(R.id.more_ll_history);
        this.collectLayout = this.rootView.findViewById(R.id.more_ll_collect);
        this.recommendLayout = this.rootView.findViewById(R.id.more_ll_recommend);
        this.savePathView = this.rootView.findViewById(R.id.more_tv_save_path);
        this.beepLayout = this.rootView.findViewById(R.id.more_ll_beep);
        this.vibrateLayout = this.rootView.findViewById(R.id.more_ll_vibrate);
        this.batchScanLayout = this.rootView.findViewById(R.id.more_ll_batch_scan);
        this.repeatScanLayout = this.rootView.findViewById(R.id.more_ll_repeat_scan);
        this.beepSwitch = this.rootView.findViewById(R.id.more_switch_beep);
        this.vibrateSwitch = this.rootView.findViewById(R.id.more_switch_vibrate);
        this.batchScanSwitch = this.rootView.findViewById(R.id.more_switch_batch_scan);
        this.repeatScanSwitch = this.rootView.findViewById(R.id.more_switch_repeat_scan);
        this.repeatScanDivider = this.rootView.findViewById(R.id.more_v_repeat_scan_divider);
        this.feedbackLayout = this.rootView.findViewById(R.id.more_ll_feedback);
        this.checkUpdateLayout = this.rootView.findViewById(R.id.more_ll_check_update);
        this.currentVersionView = this.rootView.findViewById(R.id.more_tv_current_version);
        this.shareAppLayout = this.rootView.findViewById(R.id.more_ll_share_app);
        this.rateForUsLayout = this.rootView.findViewById(R.id.more_ll_rate_for_us);
        this.privacyPolicyLayout = this.rootView.findViewById(R.id.more_ll_privacy_policy);
        this.bottomView = this.rootView.findViewById(R.id.more_v_bottom);
        // Without a context or activity nothing else runs: no settings are read, no listeners are
        // set, and preferences, context and activity stay null.
        if (getContext() == null || getActivity() == null) {
            return;
        }
        Context context = getContext();
        this.context = context;
        this.activity = getActivity();
        // The bulk-scan default of false must match the one in onHiddenChanged, or the switch
        // would flip when the fragment is shown again.
        this.preferences = context.getSharedPreferences("QrCode", Context.MODE_PRIVATE);
        this.playBeep = this.preferences.getBoolean("preferences_play_beep", true);
        this.vibrate = this.preferences.getBoolean("preferences_vibrate", true);
        this.bulkScan = this.preferences.getBoolean("preferences_bulk_scan", false);
        this.repeatScan = this.preferences.getBoolean("preferences_repeat_scan", true);
        // Push the toolbar below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.toolbarLayout.getLayoutParams();
        Resources resources = context.getResources();
        layoutParams.setMargins(0, resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")), 0, 0);
        this.toolbarLayout.setLayoutParams(layoutParams);
        // The gift view is shown only when both conditions hold, and the badge field is assigned
        // only in this branch.
        if (StoreUtils.isPlayStoreInstalled(this.context) && !e_2.isGiftListEmpty()) {
            this.giftSwitchView.setVisibility(View.VISIBLE);
            e_2.startGiftSwitch(this.activity, this.giftSwitchView);
            this.badgeView = this.rootView.findViewById(R.id.more_tv_badge);
        } else {
            this.giftSwitchView.setVisibility(View.GONE);
        }
        // The recommend row depends on the store check alone, not on the second condition above.
        if (StoreUtils.isPlayStoreInstalled(this.context)) {
            this.recommendLayout.setVisibility(View.VISIBLE);
        } else {
            this.recommendLayout.setVisibility(View.GONE);
        }
        String separator = File.separator;
        // Only displayed: the external storage root, then the Pictures directory, then QrCode,
        // joined with the platform separator.
        String savePath = Environment.getExternalStorageDirectory() + separator + Environment.DIRECTORY_PICTURES + separator + "QrCode";
        this.savePathView.setText(savePath);
        this.currentVersionView.setText(String.format(getString(R.string.current_version), "1.1.16"));
        this.beepSwitch.setChecked(this.playBeep);
        this.vibrateSwitch.setChecked(this.vibrate);
        this.batchScanSwitch.setChecked(this.bulkScan);
        this.repeatScanSwitch.setChecked(this.repeatScan);
        // Only shows the repeat-scan row; with bulk scan off the row keeps the visibility the
        // layout gives it.
        if (this.bulkScan) {
            this.repeatScanLayout.setVisibility(View.VISIBLE);
            this.repeatScanDivider.setVisibility(View.VISIBLE);
        }
        // Every row sends its clicks to onClick, which tells them apart by view id.
        this.historyLayout.setOnClickListener(this);
        this.collectLayout.setOnClickListener(this);
        this.recommendLayout.setOnClickListener(this);
        this.beepLayout.setOnClickListener(this);
        this.vibrateLayout.setOnClickListener(this);
        this.batchScanLayout.setOnClickListener(this);
        this.repeatScanLayout.setOnClickListener(this);
        this.feedbackLayout.setOnClickListener(this);
        this.checkUpdateLayout.setOnClickListener(this);
        this.shareAppLayout.setOnClickListener(this);
        this.rateForUsLayout.setOnClickListener(this);
        this.privacyPolicyLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Ids are compared in turn; a view whose id matches none of the branches does nothing.
        if (view.getId() == R.id.more_ll_history) {
            Intent intent = new Intent(this.activity, HistoryActivity.class);
            IntentUtils.startActivity(this.activity, intent);
        } else if (view.getId() == R.id.more_ll_collect) {
            Intent intent = new Intent(this.activity, CollectActivity.class);
            IntentUtils.startActivity(this.activity, intent);
        } else if (view.getId() == R.id.more_ll_recommend) {
            startActivity(new Intent(this.activity, GiftWithGameActivity.class));
        } else if (view.getId() == R.id.more_ll_beep) {
            // Each toggle flips the field, syncs the switch, then stores the value with apply(),
            // which writes to disk in the background.
            this.playBeep = !this.playBeep;
            this.beepSwitch.setChecked(this.playBeep);
            this.preferences.edit().putBoolean("preferences_play_beep", this.playBeep).apply();
        } else if (view.getId() == R.id.more_ll_vibrate) {
            this.vibrate = !this.vibrate;
            this.vibrateSwitch.setChecked(this.vibrate);
            this.preferences.edit().putBoolean("preferences_vibrate", this.vibrate).apply();
        } else if (view.getId() == R.id.more_ll_batch_scan) {
            this.bulkScan = !this.bulkScan;
            this.batchScanSwitch.setChecked(this.bulkScan);
            this.preferences.edit().putBoolean("preferences_bulk_scan", this.bulkScan).apply();
            // Turning bulk scan off hides the repeat-scan row but leaves its stored value
            // unchanged.
            if (this.bulkScan) {
                this.repeatScanLayout.setVisibility(View.VISIBLE);
                this.repeatScanDivider.setVisibility(View.VISIBLE);
            } else {
                this.repeatScanLayout.setVisibility(View.GONE);
                this.repeatScanDivider.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.more_ll_repeat_scan) {
            this.repeatScan = !this.repeatScan;
            this.repeatScanSwitch.setChecked(this.repeatScan);
            this.preferences.edit().putBoolean("preferences_repeat_scan", this.repeatScan).apply();
        } else if (view.getId() == R.id.more_ll_feedback) {
            Context context = this.context;
            Intent intent = new Intent(context, FeedbackActivity.class);
            intent.putExtra("ui_mode", 1);
            context.startActivity(intent);
        } else if (view.getId() == R.id.more_ll_check_update) {
            new UpdateManager().checkInAppUpdate(this.activity);
        } else if (view.getId() == R.id.more_ll_share_app) {
            IntentUtils.shareText(this.context, "https://play.google.com/store/apps/details?id=scan.barcodescanner.qrscanner");
        } else if (view.getId() == R.id.more_ll_rate_for_us) {
            final FragmentActivity activity = this.activity;
            Application application = activity.getApplication();
            String packageName;
            String email;
            if (application instanceof AbstractApplication) {
                Pair rateParams = ((AbstractApplication) application).rateParams();
                Object first = rateParams.first;
                Object second = rateParams.second;
                // The application must supply a package name and a non-empty e-mail.
                if (first == null || TextUtils.isEmpty((CharSequence) second)) {
                    // Throws instead of showing the dialog, so the flag set below stays untouched.
                    throw new InvalidParamsException("AbstractApplication.rateParams()\u4e0d\u80fd\u8fd4\u56de\u7a7a\u3002\u8fd4\u56de<\u5305\u540d,\u90ae\u7bb1>\u6216<\"\",\u90ae\u7bb1>\u3002");
                }
                // The casts need the pair to hold Strings; any other type throws
                // ClassCastException here.
                packageName = (String) first;
                email = (String) second;
            } else {
                // For any other application type both values are empty strings and the dialog is
                // still shown.
                packageName = "";
                email = "";
            }
            // Set before the dialog opens, whatever the user then does in it.
            e_2.isRated = true;
            RateDialog.showDialog(activity.getSupportFragmentManager(), email, packageName);
        } else if (view.getId() == R.id.more_ll_privacy_policy) {
            Context context = this.context;
            Intent intent = new Intent(context, PrivacyActivity.class);
            if (!TextUtils.isEmpty("https://policy.example/privacy/")) {
                intent.putExtra("privacy_url", "https://policy.example/privacy/");
            }
            context.startActivity(intent);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        this.rootView = inflater.inflate(R.layout.fragment_more, container, false);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onActivityCreated looked up the view.
        if (this.giftSwitchView != null) {
            this.giftSwitchView.release();
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing is refreshed when the fragment is being hidden.
        if (hidden) {
            return;
        }
        // Only bulk scan is reread here. If the stored value turned true while hidden, the field
        // and switch turn on and the repeat-scan row appears; if it is unchanged, nothing is
        // touched.
        boolean storedBulkScan = this.preferences.getBoolean("preferences_bulk_scan", false);
        if (this.bulkScan != storedBulkScan) {
            this.bulkScan = storedBulkScan;
            this.batchScanSwitch.setChecked(storedBulkScan);
            if (this.bulkScan) {
                this.repeatScanLayout.setVisibility(View.VISIBLE);
                this.repeatScanDivider.setVisibility(View.VISIBLE);
                return;
            }
            this.repeatScanLayout.setVisibility(View.GONE);
            this.repeatScanDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The badge field is non-null only if the gift branch in onActivityCreated ran.
        if (StoreUtils.isPlayStoreInstalled(this.activity) && this.badgeView != null) {
            // With a count of 3 the badge reads "3" and is shown; if either check fails, it is
            // hidden.
            if (!e_2.isGiftListEmpty() && e_2.countMissingItems() > 0) {
                this.badgeView.setText(String.valueOf(e_2.countMissingItems()));
                this.badgeView.setVisibility(View.VISIBLE);
                return;
            }
            this.badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * activity and context are set in onActivityCreated from getActivity() and getContext(), and
     * are null before that or after an early return.
     */
    public FragmentActivity activity;
    public Context context;

}
