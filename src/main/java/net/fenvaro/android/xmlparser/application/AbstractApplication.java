package net.fenvaro.android.xmlparser.application;

import android.app.Application;
import android.util.Pair;

import d6.AppConfigProvider;

/**
 * Base Application of the promotion SDK; it answers who to ask for a rating and where feedback goes.
 */
public abstract class AbstractApplication extends Application {
    /**
     * Package to rate ("" for this app) and the feedback e-mail of the product.
     */
    public Pair<String, String> rateParams() {
        // The subclass must implement AppConfigProvider; otherwise this cast throws
        // ClassCastException.
        return new Pair<>("", ((AppConfigProvider) this).getProductInfo().email);
    }
}
