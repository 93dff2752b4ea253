package net.fenvaro.android.xmlparser.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import d6.AppConfigProvider;
import net.fenvaro.promotionsdk.R;

/**
 * Feedback form: the text is sent by e-mail to the product's feedback address.
 */
public class FeedbackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_activity_feedback);
        EditText input = findViewById(R.id.promotion_feedback_et);
        findViewById(R.id.promotion_feedback_back).setOnClickListener(v -> finish());
        findViewById(R.id.promotion_feedback_send).setOnClickListener(v -> {
            String email = getApplication() instanceof AppConfigProvider ? ((AppConfigProvider) getApplication()).getProductInfo().email : "";
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.promotion_feedback_subject));
            intent.putExtra(Intent.EXTRA_TEXT, input.getText().toString());
            try {
                startActivity(Intent.createChooser(intent, getString(R.string.promotion_feedback_send)));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
