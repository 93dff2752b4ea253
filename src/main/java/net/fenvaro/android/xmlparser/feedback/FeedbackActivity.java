/*
 * Feedback screen. The text typed in the field goes to FeedbackViewModel, and the mail intent it
 * builds is started before the screen closes. The back button closes the screen without sending.
 */
package net.fenvaro.android.xmlparser.feedback;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.history.CollectionManager;
import net.fenvaro.promotionsdk.R;

/**
 * Feedback form: the text is sent by e-mail to the product's feedback address.
 */
public class FeedbackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_activity_feedback);
        // The view model comes from a ViewModelProvider with a CollectionManager as its factory,
        // so this activity keeps the same instance across configuration changes.
        FeedbackViewModel viewModel = new ViewModelProvider(this, new CollectionManager(getApplication())).get(FeedbackViewModel.class);
        EditText input = findViewById(R.id.promotion_feedback_et);
        findViewById(R.id.promotion_feedback_back).setOnClickListener(v -> finish());
        findViewById(R.id.promotion_feedback_send).setOnClickListener(v -> {
            startActivity(viewModel.buildMail(input.getText().toString()));
            // Closing right after starting the chooser means that coming back from the mail app
            // does not show the form again.
            finish();
        });
    }
}
