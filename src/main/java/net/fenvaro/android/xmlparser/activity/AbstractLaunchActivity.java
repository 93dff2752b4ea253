package net.fenvaro.android.xmlparser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.activity.TaskRunner;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.ump.ConsentRequestParameters;

import ads.AdsPreferences;
import ads.ClickActionListener;
import app.bridge.NameSaveListener;
import consent.ConsentOptions;
import net.fenvaro.android.xmlparser.update.UpdateTaskListener;
import net.fenvaro.android.xmlparser.utils.PromotionUtils;
import net.fenvaro.promotionsdk.R;

/**
 * Splash screen of the SDK: shows the terms with the privacy-policy link, asks for ad consent, then
 * after splashDelay opens getStartActivityClass() and finishes.
 */
public abstract class AbstractLaunchActivity extends AppCompatActivity {
    public static int launchFlag;
    /** Splash time in milliseconds. */
    public static int DEFAULT_SPLASH_DELAY = 1500;

    /**
     * Copied from the static when the activity is created; changing DEFAULT_SPLASH_DELAY later
     * does not affect screens already made.
     */
    public int splashDelay = DEFAULT_SPLASH_DELAY;
    /** True once consent is settled and the timer runs. */
    public boolean initialized;
    public View termsView;
    /**
     * Keeps requestConsent to one request per activity instance, even though the launch calls it
     * again.
     */
    private boolean consentAsked;
    /**
     * Bound to the main looper, so the delayed open runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract Class getStartActivityClass();

    public abstract void showPrivacyPolicy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_activity_launch);
        termsView = findViewById(R.id.promotion_launch_tv_terms);
        PromotionUtils.setTermsOfServiceText(v -> showPrivacyPolicy(), (TextView) termsView);
        // Posted to the view, so it runs later on the main thread, not inside onCreate.
        termsView.post(new TaskRunner(this, 15));
        findViewById(R.id.promotion_launch_btn_start).setOnClickListener(new ClickActionListener(this, 9));
        // Called last, once the layout and listeners are in place.
        requestConsent();
    }

    /**
     * Asks once per screen whether ads may be personalised; the answer continues the launch
     * (NameSaveListener.finishLaunch, which calls this again).
     */
    public void requestConsent() {
        if (consentAsked) {
            return;
        }
        consentAsked = true;
        AdsHelper adsHelper = AdsPreferences.getInstance(getApplication());
        // Set before the request goes out, whatever its outcome.
        adsHelper.consentRequested = true;
        NameSaveListener launch = new NameSaveListener(this, 0);
        // A form error goes straight to launch.finishLaunch, so a failed consent request still
        // continues the launch.
        adsHelper.consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                new UpdateTaskListener(adsHelper, new ConsentOptions(), this, launch, 1), formError -> launch.finishLaunch());
    }

    public void startTimer(int delay) {
        // The delay is in milliseconds; onButtonClicked and onDestroy drop it via
        // removeCallbacksAndMessages.
        handler.postDelayed(this::openStartActivity, delay);
    }

    /** The start button skips the rest of the splash time once consent is settled. */
    public void onButtonClicked() {
        if (initialized) {
            // Drops the pending timer first, so the start screen is not opened twice.
            handler.removeCallbacksAndMessages(null);
            openStartActivity();
        }
    }

    private void openStartActivity() {
        // A call while the screen is already finishing opens nothing.
        if (!isFinishing()) {
            startActivity(new Intent(this, getStartActivityClass()));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending open so a destroyed screen does not start the next one.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
