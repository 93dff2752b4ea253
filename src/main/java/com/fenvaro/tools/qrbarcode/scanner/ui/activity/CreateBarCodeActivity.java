/*
 * Offers nine barcode formats as tabs, each a CreateCommonBarcodeFragment that differs only in its
 * barcodeType string. The confirm button in the toolbar forwards to openEditBarcode on the
 * fragment at the ViewPager's current index. The confirm button starts disabled through
 * setConfirmEnabled, which in this file is called only with false. The screen shares the
 * banner/native ad alternation with CollectActivity.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.barcode.CreateCommonBarcodeFragment;
import com.fenvaro.tools.qrbarcode.scanner.views.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.barcode.ui.FragmentTabAdapter;

import barcode.tools.BarcodeUtils;

public class CreateBarCodeActivity extends BaseManagerActivity implements View.OnClickListener {
    public ImageView backButton;
    public ImageView confirmButton;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    /**
     * Tab index, list index and the onClick switch cases all use the same order, so adding or
     * reordering a type means changing all three.
     */
    public ArrayList fragments = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_barcode);

        backButton = findViewById(R.id.create_barcode_iv_back);
        confirmButton = findViewById(R.id.create_barcode_iv_sure_create);
        tabLayout = findViewById(R.id.create_barcode_tab_layout);
        viewPager = findViewById(R.id.create_barcode_view_page);

        // Same "show_banner_number" counter as CollectActivity: 0 loads a banner and stores 1,
        // while 1 loads the native ad and resets the counter to 0.
        int number = prefs.getInt("show_banner_number", 0);
        if (number == 1) {
            prefs.edit().putInt("show_banner_number", 0).apply();
            loadNativeAd();
        } else {
            prefs.edit().putInt("show_banner_number", number + 1).apply();
            loadBanner();
        }

        // The button is enabled by default, so this first call takes the disabling branch, turns
        // it off and tints it cancel_text.
        setConfirmEnabled(false);

        fragments = new ArrayList();

        CreateCommonBarcodeFragment ean8Fragment = new CreateCommonBarcodeFragment();
        ean8Fragment.barcodeType = "EAN8 code";
        CreateCommonBarcodeFragment ean13Fragment = new CreateCommonBarcodeFragment();
        ean13Fragment.barcodeType = "EAN13";
        CreateCommonBarcodeFragment upcfragmentA = new CreateCommonBarcodeFragment();
        upcfragmentA.barcodeType = "UPCCODE_A";
        CreateCommonBarcodeFragment upcfragmentE = new CreateCommonBarcodeFragment();
        upcfragmentE.barcodeType = "UPCCODE_E";
        CreateCommonBarcodeFragment itf14Fragment = new CreateCommonBarcodeFragment();
        itf14Fragment.barcodeType = "ITF14 code";
        CreateCommonBarcodeFragment codeBarFragment = new CreateCommonBarcodeFragment();
        codeBarFragment.barcodeType = "CODABAR";
        CreateCommonBarcodeFragment code39Fragment = new CreateCommonBarcodeFragment();
        code39Fragment.barcodeType = "CODE39";
        CreateCommonBarcodeFragment code93Fragment = new CreateCommonBarcodeFragment();
        code93Fragment.barcodeType = "CODE93";
        CreateCommonBarcodeFragment code128Fragment = new CreateCommonBarcodeFragment();
        code128Fragment.barcodeType = "CODE128";

        fragments.add(ean8Fragment);
        fragments.add(ean13Fragment);
        fragments.add(upcfragmentA);
        fragments.add(upcfragmentE);
        fragments.add(itf14Fragment);
        fragments.add(codeBarFragment);
        fragments.add(code39Fragment);
        fragments.add(code93Fragment);
        fragments.add(code128Fragment);

        // Titles must follow the same order as the fragments list, since the adapter pairs them by
        // position.
        String[] titleList = new String[]{
                getString(R.string.ean_8),  getString(R.string.ean_13),getString(R.string.upc_a), getString(R.string.upc_e),
                getString(R.string.itf_14), getString(R.string.codabar),  getString(R.string.code_39), getString(R.string.code_93),getString(R.string.code_128)};
        // Swiping is locked as CollectActivity does during selection, and setOffscreenPageLimit(9)
        // keeps all nine pages alive. With nine pages the farthest neighbour is 8 away, so no
        // fragment is destroyed when the user switches tabs.
        viewPager.setNoScroll(true);
        viewPager.setOffscreenPageLimit(9);
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Each tab is 30dp high with 16dp top and bottom margins. For example, tab 0 gets a 16dp
        // start margin and tab 8 a 16dp end margin, while tabs 1 to 7 get neither, so the tabs
        // touch one another and only the row's ends are padded.
        int k = 0;
        while (true) {
            if (k >= fragments.size()) {

                break;
            } else {
                TabLayout.Tab tab = tabLayout.getTabAt(k);
                if (tab != null) {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.view.getLayoutParams();
                    layoutParams.height = BarcodeUtils.dpToPx(this, 30.0f);
                    int startMargin;
                    if (k == 0) {
                        startMargin = BarcodeUtils.dpToPx(this, 16.0f);
                    } else {
                        startMargin = 0;
                    }

                    int endMargin;
                    if (k == fragments.size() - 1) {
                        endMargin = BarcodeUtils.dpToPx(this, 16.0f);
                    } else {
                        endMargin = 0;
                    }
                    layoutParams.setMargins(startMargin, BarcodeUtils.dpToPx(this, 16.0f), endMargin, BarcodeUtils.dpToPx(this, 16.0f));
                    tab.view.setLayoutParams(layoutParams);
                    tab.view.setBackgroundResource(R.drawable.tab_function_bg_selector);
                }

                ++k;
            }
        }
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Redraws only when the enabled state actually changes, loading a fresh icon tinted
     * colorAccent when enabled and cancel_text when disabled.
     */
    public final void setConfirmEnabled(boolean enabled) {
        if (enabled) {
            if (!confirmButton.isEnabled()) {
                confirmButton.setEnabled(true);
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nav_ic_finish, null);
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorAccent));
                confirmButton.setImageDrawable(drawable);
            }

        } else if (confirmButton.isEnabled()) {
            confirmButton.setEnabled(false);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nav_ic_finish, null);
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.cancel_text));
            confirmButton.setImageDrawable(drawable);
        }
    }

    @Override
    public void onClick(View view) {
        // Back finishes at once, because this screen has no selection mode to leave first.
        if (view.getId() == R.id.create_barcode_iv_back) {
            finish();
        } else if (view.getId() == R.id.create_barcode_iv_sure_create) {
            // Every case does the same thing, openEditBarcode on the fragment at the current index;
            // a new tab needs a new case, or the confirm tap does nothing.
            switch (viewPager.getCurrentItem()) {
                case 0:
                    ((CreateCommonBarcodeFragment) fragments.get(0)).openEditBarcode();
                    break;
                case 1:
                    ((CreateCommonBarcodeFragment) fragments.get(1)).openEditBarcode();
                    break;
                case 2:
                    ((CreateCommonBarcodeFragment) fragments.get(2)).openEditBarcode();
                    break;
                case 3:
                    ((CreateCommonBarcodeFragment) fragments.get(3)).openEditBarcode();
                    break;
                case 4:
                    ((CreateCommonBarcodeFragment) fragments.get(4)).openEditBarcode();
                    break;
                case 5:
                    ((CreateCommonBarcodeFragment) fragments.get(5)).openEditBarcode();
                    break;
                case 6:
                    ((CreateCommonBarcodeFragment) fragments.get(6)).openEditBarcode();
                    break;
                case 7:
                    ((CreateCommonBarcodeFragment) fragments.get(7)).openEditBarcode();
                    break;
                case 8:
                    ((CreateCommonBarcodeFragment) fragments.get(8)).openEditBarcode();
                    break;
            }
        }
    }
}
