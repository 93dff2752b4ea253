/*
 * Robolectric tests for MainActivity: the bottom tab bar, the back-press rate and exit dialogs,
 * each row of the More tab, the in-app update prompt and the ad slots. setUp clears static state
 * left over in the process, installs a fresh FakeAppUpdateManager that the factory shadow hands
 * out, then builds the activity and runs the main looper for one second so delayed start work
 * finishes. The helpers tab, dialog and click each idle the main looper, because fragment
 * transactions and dialog changes are posted rather than run at once.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.history.CollectionManager;
import app.scanner.MultiTypeHolder;

import com.bumptech.glide.e_2;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.MoreFragment;

import java.time.Duration;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;
import net.fenvaro.android.xmlparser.update.UpdateManager;
import net.fenvaro.android.xmlparser.widget.dialog.RateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** J3-J7: the main screen's tabs, back, More rows, update check, consent and ad slots. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartMainScreenTest.ShadowAppUpdateManagerFactory.class)
public class StartMainScreenTest {
    /** Hands the app Play's own fake update manager in place of the store, which this machine lacks. */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        /**
         * Static so setUp can replace it before the activity asks for a manager; while it is null,
         * create returns null.
         */
        static FakeAppUpdateManager fake;

        @Implementation
        public static AppUpdateManager create(Context context) {
            // Every create call gets the same fake, so a test can set an update on it and then
            // inspect the flow the app started.
            return fake;
        }
    }

    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Process-wide state of the app outlives a test.
        MultiTypeHolder.instance = null;
        CollectionManager.instance = null;
        e_2.isInitialized = false;
        e_2.hasTraceFlag = false;
        e_2.hasAdsFlag = false;
        e_2.giftList = null;
        e_2.preferences = null;
        // Cleared so a dialog kept from an earlier test cannot satisfy or upset the update checks
        // here.
        UpdateManager.updateDialog = null;
        // A new fake per test keeps an update made available in one test from showing in another.
        ShadowAppUpdateManagerFactory.fake = new FakeAppUpdateManager(app);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the messages posted within one second of start, such as the update check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tab(int id) {
        // check fires the bar's change listener; the fragment switch it posts runs on the idle
        // that follows.
        activity.navBar.check(id);
        shadowOf(getMainLooper()).idle();
    }

    private DialogFragment dialog(String tag) {
        shadowOf(getMainLooper()).idle();
        // Returns null when no fragment has the tag, which the tests use as proof that a dialog is
        // dismissed.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void click(DialogFragment dialog, int id) {
        // requireView throws IllegalStateException if the dialog has not created its view.
        dialog.requireView().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void bottomBarSwitchesTheThreeTabs() {
        // On start only the scanner tab is visible.
        assertTrue(activity.createFragment.isHidden() && activity.moreFragment.isHidden());
        assertFalse(activity.scannerFragment.isHidden());
        tab(R.id.main_rb_nav_create);
        assertFalse(activity.createFragment.isHidden());
        assertTrue(activity.scannerFragment.isHidden() && activity.moreFragment.isHidden());
        tab(R.id.main_rb_nav_more);
        assertFalse(activity.moreFragment.isHidden());
        assertTrue(activity.scannerFragment.isHidden() && activity.createFragment.isHidden());
        tab(R.id.main_rb_nav_scan);
        assertFalse(activity.scannerFragment.isHidden());
        assertTrue(activity.createFragment.isHidden() && activity.moreFragment.isHidden());
    }

    @Test
    public void backShowsRateDialogUntilRatedThenExitDialogWhoseExitFinishes() {
        // With no rating stored yet, back shows the rate dialog instead of leaving.
        activity.getOnBackPressedDispatcher().onBackPressed();
        DialogFragment rate = dialog("BottomRateDialog");
        assertNotNull(rate);
        // Pressing rate before any star is chosen shows a prompt toast and keeps the dialog open.
        click(rate, R.id.btn_rate);
        assertEquals(activity.getString(R.string.dialog_fivestar_sub), ShadowToast.getTextOfLatestToast());
        click(rate, R.id.iv_2_star);
        click(rate, R.id.btn_rate);
        // A two-star rating is saved as rated and closes the dialog without opening the store or
        // finishing the activity.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("APP_RATE", false));
        assertNull(dialog("BottomRateDialog"));
        assertFalse(activity.isFinishing());

        // Once rated, back shows the exit dialog instead; cancel closes it, and exit finishes the
        // activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        DialogFragment exit = dialog("BottomExitDialog");
        click(exit, R.id.cancel_button);
        assertNull(dialog("BottomExitDialog"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        click(dialog("BottomExitDialog"), R.id.exit_button);
        assertTrue(activity.isFinishing());
        // Leaving the screen: onDestroy stores the exit count and resets the once-per-process flags.
        controller.pause().stop().destroy();
        // Stored as 1 although the exit dialog appeared twice in this test.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("exit_dialog_showed_count", 0));
        assertFalse(e_2.isInitialized);
    }

    @Test
    public void fiveStarsInTheRateDialogOpenTheStorePage() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Five stars open the store page at once, without pressing rate.
        click(dialog("BottomRateDialog"), R.id.iv_5_star);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("APP_RATE", false));
    }

    @Test
    public void everyMoreRowOpensOrTogglesWhatItSays() {
        tab(R.id.main_rb_nav_more);
        MoreFragment more = activity.moreFragment;
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences qr = app.getSharedPreferences("QrCode", 0);

        more.historyLayout.performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        more.collectLayout.performClick();
        assertEquals(CollectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        more.beepLayout.performClick();
        // The beep default is true, so one tap stores false and unchecks the switch.
        assertFalse(qr.getBoolean("preferences_play_beep", true));
        assertFalse(more.beepSwitch.isChecked());
        more.vibrateLayout.performClick();
        assertFalse(qr.getBoolean("preferences_vibrate", true));
        // The repeat-scan row stays hidden until batch scanning is turned on.
        assertEquals(View.GONE, more.repeatScanLayout.getVisibility());
        more.batchScanLayout.performClick();
        assertTrue(qr.getBoolean("preferences_bulk_scan", false));
        assertEquals(View.VISIBLE, more.repeatScanLayout.getVisibility());
        more.repeatScanLayout.performClick();
        // Repeat scan defaults to true, so the first tap stores false.
        assertFalse(qr.getBoolean("preferences_repeat_scan", true));

        more.feedbackLayout.performClick();
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(1, feedback.getIntExtra("ui_mode", 0));

        // The fake now reports an update with version code 2 that allows the immediate flow.
        ShadowAppUpdateManagerFactory.fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        more.checkUpdateLayout.performClick();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) UpdateManager.updateDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowAppUpdateManagerFactory.fake.isImmediateFlowVisible());

        more.shareAppLayout.performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));

        more.rateForUsLayout.performClick();
        // Rate for us shows the dialog under the "RateDialog" tag, with the RateDialog type.
        assertTrue(dialog("RateDialog") instanceof RateDialog);

        more.privacyPolicyLayout.performClick();
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://policy.example/privacy/", privacy.getStringExtra("privacy_url"));
        // The version label fills the current_version format string with the app's version name.
        assertEquals(activity.getString(R.string.current_version, "1.1.16"), more.currentVersionView.getText().toString());
    }

    @Test
    public void consentAndAdSlotsLetTheMainScreenRunWithNoAd() {
        FrameLayout slot = activity.findViewById(R.id.main_fl_google_ad);
        // The ad frame holds one child, while adLayout stays empty because no ad loads during
        // tests.
        assertEquals(1, slot.getChildCount());
        assertEquals(0, activity.adLayout.getChildCount());
        // The update check on start finds no update and shows nothing.
        assertNull(UpdateManager.updateDialog);
        assertFalse(activity.isFinishing());
    }
}
