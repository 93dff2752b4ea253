/*
 * Base activity that applies the shared window styling, opens the "QrCode" preferences and manages
 * one ad slot. Subclasses call super.onCreate, then setContentView, then either loadBanner or
 * loadNativeAd. onDestroy removes whichever ad was added, choosing the removal code by isLargeAd.
 */
package com.fenvaro.tools.qrbarcode.scanner.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.tools.qrbarcode.scanner.R;

import ads.AdsPreferences;

import net.fenvaro.android.xmlparser.utils.PromotionUtils;

import statusbar.StatusBarHelper;

public class BaseManagerActivity extends AppCompatActivity {
    /**
     * Stays null until onCreate runs, so subclasses may read it only after super.onCreate.
     */
    public SharedPreferences prefs = null;
    public LinearLayout adLayout;
    public FrameLayout adFrame;
    /**
     * Set by the two loaders and read in onDestroy to pick between removal codes 205 and 200.
     */
    public boolean isLargeAd = false;

    public final void setupWindow() {
        StatusBarHelper.applyTranslucent(this);
        StatusBarHelper.setStatusBarLight(this, true);
        StatusBarHelper.setNavigationBarLight(this, true);

        // This call is overridden by the setSystemUiVisibility call below, which also adds the
        // stable-layout and light-navigation flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setNavigationBarColor(getResources().getColor(R.color.white));

        // The status bar colour takes effect only once FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so this must stay after both lines above.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(getResources().getColor(R.color.interface_bg));
    }

    public final void loadBanner() {
        isLargeAd = false;
        // The layout must already be set and must contain fl_google_ad, or adFrame is null and
        // addView throws.
        adFrame = (FrameLayout) findViewById(R.id.fl_google_ad);
        // A fresh full-width wrapper is added to the frame, and the ad is placed inside this
        // wrapper rather than directly in the frame.
        adLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adLayout.setLayoutParams(layoutParams);
        adFrame.addView(adLayout);
        AdsPreferences.getInstance(getApplication()).addBanner(getApplicationContext(), adLayout);
    }

    public final void loadNativeAd() {
        isLargeAd = true;
        adFrame = (FrameLayout) findViewById(R.id.fl_google_ad);
        adLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adLayout.setLayoutParams(layoutParams);
        adFrame.addView(adLayout);
        AdsPreferences.getInstance(getApplication()).addLargeBanner(this,adLayout,"",-1,null);
        // Ties the collapsible behaviour to this activity's lifecycle on the same frame.
        PromotionUtils.setupCollapsibleBanner(getLifecycle(), adFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        prefs = getSharedPreferences("QrCode", Context.MODE_PRIVATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks make the cleanup a no-op when no ad was ever loaded, and clearing both
        // fields stops a second removal.
        if (adLayout != null) {
            if (isLargeAd) {
                AdsPreferences.getInstance(getApplication()).removeBanner(adLayout, 205);
            } else {
                AdsPreferences.getInstance(getApplication()).removeBanner(adLayout, 200);
            }
            adLayout.removeAllViews();
            adLayout = null;
        }
        if (adFrame != null) {
           adFrame.removeAllViews();
           adFrame = null;
        }
    }
}
