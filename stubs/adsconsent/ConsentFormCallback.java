package adsconsent;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.bridge.NameSaveListener;
import support.AdsInitListener;

/**
 * Stand-in for the promotion ads SDK's consent-form callback. Kind 0 continues the launch screen,
 * kind 1 sets up the main screen's ads once.
 */
public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final AdsHelper adsHelper;
    public final Object listener;
    public final int kind;

    public ConsentFormCallback(AdsHelper adsHelper, Object listener, int kind) {
        this.adsHelper = adsHelper;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (kind == 0) {
            adsHelper.initializeAds();
            ((NameSaveListener) listener).finishLaunch();
        } else if (!adsHelper.mobileAdsInitialized.getAndSet(true)) {
            adsHelper.initializeMobileAds();
            ((AdsInitListener) listener).setupAdBanner();
        }
    }
}
