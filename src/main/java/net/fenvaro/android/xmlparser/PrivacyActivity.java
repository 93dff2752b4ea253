/*
 * The activity loads the URL into the web view after setting its client, so the client sees the
 * first load. A finished page hides the loading view, and a failure of the page itself also shows
 * the error view.
 */
package net.fenvaro.android.xmlparser;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.barcode.ui.MultiClickListener;
import net.fenvaro.promotionsdk.R;

/**
 * Shows the privacy policy page named by the privacy_url extra, with a loading and a retry view.
 */
public class PrivacyActivity extends AppCompatActivity {
    public WebView webView;
    public View loadingView;
    public View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_activity_privacy);
        webView = findViewById(R.id.promotion_privacy_web);
        loadingView = findViewById(R.id.promotion_privacy_loading);
        errorView = findViewById(R.id.promotion_privacy_error);
        findViewById(R.id.promotion_privacy_back).setOnClickListener(v -> finish());
        // The page address comes only from the privacy_url extra of the starting intent; the same
        // string goes to the error view's listener.
        String url = getIntent().getStringExtra("privacy_url");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors of sub-resources such as images are ignored, so a page missing a picture
                // still shows.
                if (request.isForMainFrame()) {
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
        errorView.setOnClickListener(new MultiClickListener(2, this, url));
        webView.loadUrl(url);
    }
}
