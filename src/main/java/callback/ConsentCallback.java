package callback;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.core.Dispatcher;

/**
 * When the consent answer cannot be had, the main screen sets up its ads as consent allows.
 */
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Dispatcher dispatcher;

    public ConsentCallback(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // Only failure lands here. The banner is still set up, so a failed consent update doesn't
        // leave the screen without it.
        dispatcher.setupAdBanner();
    }
}
