/*
 * Shows a four-page image guide in a ViewPager with a banner ad below it, then hands off to
 * MainActivity. onCreate binds the views, starts a banner only when the ad helper has sources,
 * fills the pager adapter with the guide drawables and marks the first indicator dot. Page changes
 * and Next taps go to handler objects built with this activity. A back callback reaches
 * finishToMain only from the last page. finishToMain stores a preference flag, starts MainActivity
 * and finishes the guide, and onDestroy empties the ad container.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import ads.AdsPreferences;
import ads.ClickActionListener;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import app.barcode.ui.GuidePagerAdapter;

import barcode.tools.BarcodeUtils;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.tools.qrbarcode.scanner.R;

import java.util.ArrayList;

import app.ui.PageChangeHandler;

public class GuidePageActivity extends AppCompatActivity {
    /**
     * Page shown first; ivOne is the indicator widened and selected to match it, so changing this
     * index also needs a matching indicator change.
     */
    public final static int DEFAULT_INDEX = 0;

    public ViewPager vpGuide;
    public TextView tvTitle, tvDescription, tvNext;
    public ImageView ivOne, ivTwo, ivThree, ivFour;
    /**
     * Drawable ids in page order. The adapter gets this same list, so its four entries set the
     * page count that the back handler's index 3 depends on.
     */
    public final ArrayList<Integer> guideImages = new ArrayList<>();
    public FrameLayout adContainer;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        // Edge-to-edge lets the root draw under the system bars, so the root is padded by the bar
        // sizes to keep content visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.guide_page_root), (v, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
            // Returning CONSUMED stops these insets from reaching child views, so they are not
            // padded a second time.
            return WindowInsetsCompat.CONSUMED;
        });

        vpGuide = findViewById(R.id.guide_page_vp);
        tvTitle = findViewById(R.id.guide_page_tv);
        tvDescription = findViewById(R.id.guide_page_tv_des);
        ivOne = findViewById(R.id.guide_page_iv_one);
        ivTwo = findViewById(R.id.guide_page_iv_two);
        ivThree = findViewById(R.id.guide_page_iv_three);
        ivFour = findViewById(R.id.guide_page_iv_four);
        tvNext = findViewById(R.id.guide_page_tv_next);
        adContainer = findViewById(R.id.fl_google_ad);
        AdsHelper adsHelper = AdsPreferences.getInstance(getApplication());
        ArrayList adSources = adsHelper.adSources;
        // A banner is requested only when at least one ad source exists; an iterator over the
        // sources goes to the helper.
        if (!adSources.isEmpty()) {
            adsHelper.loadBannerAd(this, adSources.listIterator(), adContainer, "", 0, 0, null);
        }


        guideImages.add(R.drawable.start_img01);
        guideImages.add(R.drawable.start_img02);
        guideImages.add(R.drawable.start_img03);
        guideImages.add(R.drawable.start_img04);
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter();
        guidePagerAdapter.pages = guideImages;
        guidePagerAdapter.activity = this;
        vpGuide.setAdapter(guidePagerAdapter);
        vpGuide.setCurrentItem(DEFAULT_INDEX);
        // The cast requires the indicator's parent to be a LinearLayout; the first dot is set to
        // 12dp and selected before any page-change event, because none fires for the initial page.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) ivOne.getLayoutParams();
        linearLayoutParams.width = BarcodeUtils.dpToPx(this, 12);
        ivOne.setLayoutParams(linearLayoutParams);
        ivOne.setSelected(true);
        vpGuide.addOnPageChangeListener(new PageChangeHandler(this, 1));
        tvNext.setOnClickListener(new ClickActionListener(this,3));
        final OnBackPressedCallback callback = new OnBackPressedCallback(true/*enabled by default*/) {
            @Override public void handleOnBackPressed() {
                // Back is swallowed on every page but the last (index 3), where it leaves the
                // guide as Next does.
                if (vpGuide.getCurrentItem() >= 3) {
                    finishToMain();
                }
            }
        }; getOnBackPressedDispatcher().addCallback(
                /*lifecycleOwner=*/ this, callback);
    }


    public final void finishToMain() {
        // apply() writes the value asynchronously, so the call returns before the preference is on
        // disk.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("is_show_guide", 4).apply();
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, activities above an existing MainActivity in the task are removed;
        // finish() then drops the guide itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The container is emptied and nulled so the ad views are released with the activity.
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }

    }

}
