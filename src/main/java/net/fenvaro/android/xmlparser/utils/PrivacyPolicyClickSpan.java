/*
 * Clickable span that forwards a tap to a View.OnClickListener.
 */
package net.fenvaro.android.xmlparser.utils;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * The privacy-policy link inside the terms text.
 */
public final class PrivacyPolicyClickSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final TextView textView;

    public PrivacyPolicyClickSpan(View.OnClickListener listener, TextView textView) {
        this.listener = listener;
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        // The listener receives the stored TextView rather than the widget the span reports, so it
        // always sees the view the span was built for.
        listener.onClick(textView);
    }
}
