/*
 * Turns feedback text into a chooser intent that sends it by e-mail. The address is read from the
 * application, which must implement AppConfigProvider.
 */
package net.fenvaro.android.xmlparser.feedback;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;

import d6.AppConfigProvider;
import net.fenvaro.promotionsdk.R;

/**
 * Builds the feedback e-mail to the product's feedback address.
 */
public class FeedbackViewModel extends AndroidViewModel {
    public FeedbackViewModel(Application application) {
        super(application);
    }

    public Intent buildMail(String text) {
        Application application = getApplication();
        // The cast throws ClassCastException if the application does not implement
        // AppConfigProvider.
        String email = ((AppConfigProvider) application).getProductInfo().email;
        // ACTION_SENDTO with a mailto: URI limits the targets to e-mail apps. The address travels
        // in the URI, not in an extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, application.getString(R.string.promotion_feedback_subject));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser lets the user pick the mail app each time.
        return Intent.createChooser(intent, application.getString(R.string.promotion_feedback_send));
    }
}
