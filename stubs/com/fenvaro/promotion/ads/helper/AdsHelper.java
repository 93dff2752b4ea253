package com.fenvaro.promotion.ads.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the promotion ads SDK's AdsHelper (AdMob banners, native, interstitial and app-open
 * ads). No ad is ever loaded or shown: every slot stays empty and every request ends at once.
 */
public class AdsHelper {
    public final Application application;
    public final ConsentInformation consentInformation;
    public boolean consentRequested;
    public boolean consentInfoUpdated;
    public final AtomicBoolean mobileAdsInitialized = new AtomicBoolean(false);
    /** Set before leaving the app for the store, so coming back shows no app-open ad. */
    public boolean skipAppOpenAd;
    public final ArrayList adSources = new ArrayList();
    public FrameLayout bottomNativeAdLayout;

    public AdsHelper(Application application) {
        this.application = application;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(application);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public void initializeMobileAds() {
    }

    public void initializeAds() {
    }

    public void release() {
    }

    public void addBanner(Context context, ViewGroup container) {
    }

    public void addLargeBanner(Activity activity, ViewGroup container, String placement, int index, Object listener) {
    }

    public void removeBanner(ViewGroup container, int code) {
    }

    public void loadBanner(Activity activity, ViewGroup container, String placement, int index, Object listener) {
    }

    public void loadBannerAd(Activity activity, ListIterator sources, ViewGroup container, String placement, int code, int index, Object listener) {
    }
}
