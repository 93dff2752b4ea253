/*
 * Hosts the app's three main tabs (scanner, create and more) as fragments in one container and
 * runs several one-time startup blocks whose state lives in static fields of e_2. onCreate fills
 * those fields from preferences and the device locale, starts an update check and an async data
 * fetch, requests ad consent, and then rebuilds the fragment stack with only the scanner shown.
 * onDestroy writes two counters back to preferences and clears the flags, so the next onCreate
 * runs the same blocks again. Touch events and permission results are passed on to the scanner
 * zoom detector and to every attached fragment.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.e_2;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.ump.ConsentRequestParameters;
import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.CreateFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.MoreFragment;
import com.qr.barcode.scannerlibrary.ui.fragment.ScannerFragment;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.ui.DeferredAction;
import app.ui.MainBackCallback;
import app.ui.CameraZoomListener;
import app.ui.NavigationChangeListener;

import net.fenvaro.android.xmlparser.update.UpdateManager;
import net.fenvaro.android.xmlparser.update.UpdateTaskListener;
import net.fenvaro.android.xmlparser.utils.StoreUtils;

import statusbar.StatusBarHelper;

import consent.ConsentOptions;

import listener.ResultHandler;

import promotion.PromotionBadgeListener;

import app.core.Dispatcher;
import app.history.CollectionItem;
import app.history.CollectionManager;

import ads.AdsPreferences;

import callback.ConsentCallback;
import app.ConsentApplication;

public class MainActivity extends BaseManagerActivity implements PromotionBadgeListener {
    /**
     * Created and added in onCreate; the other methods dereference it without a null check, so
     * they rely on onCreate having run first.
     */
    public ScannerFragment scannerFragment;
    public CreateFragment createFragment;
    public MoreFragment moreFragment;
    public RadioGroup navBar;
    public ScaleGestureDetector scaleDetector;
    /**
     * Records whether the fullscreen window styling is currently applied, so updateFullscreenState
     * changes window flags only when the state actually flips, not on every call.
     */
    public boolean fullscreenApplied = false;
    public boolean isShouldShowAd;

    public static final int defaultTab = 0;

    /**
     * Fullscreen styling applies only when the camera permission is granted and the scanner's
     * no-permission layout is GONE. If either condition fails while fullscreen is on, setupWindow
     * is called and the flag is cleared, so the styling can be applied again later.
     */
    public final void updateFullscreenState() {
        boolean hasPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean permissionLayoutHidden = scannerFragment.mNoCameraPermissionLinearLayout.getVisibility() == View.GONE;

        if (hasPermission && permissionLayoutHidden) {
            if (!fullscreenApplied) {
                StatusBarHelper.applyTranslucent(this);
                StatusBarHelper.setStatusBarLight(this, false);
                StatusBarHelper.setNavigationBarLight(this, false);

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                );
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().setNavigationBarColor(Color.WHITE);
                fullscreenApplied = true;
            }
        } else {
            if (fullscreenApplied) {
                setupWindow();
                fullscreenApplied = false;
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navBar = findViewById(R.id.main_rg_nav_bar);
        adFrame = findViewById(R.id.main_fl_google_ad);
        // One-time block guarded by e_2.isInitialized. onDestroy resets the flag, so a recreated
        // activity runs it again.
        if (!e_2.isInitialized) {
            e_2.preferences = PreferenceManager.getDefaultSharedPreferences(this);
            e_2.categoryIndex = 2;
            // Reads the count, adds one and writes it back, so it grows by one each time this
            // block runs, which is once per activity creation.
            long rateDialogCount = e_2.preferences.getLong("rate_dialog_showed_count", 0);
            e_2.preferences.edit().putLong("rate_dialog_showed_count", rateDialogCount + 1).apply();
            if (StoreUtils.isAppInstalled(this, "com.android.vending")) {
                List<String> euCountries = new ArrayList<>(Arrays.asList(getResources().getStringArray(net.fenvaro.promotionsdk.R.array.eu_country)));
                String userCountry = Locale.getDefault().getCountry();
                List<String> targetCountries = new ArrayList<>(Arrays.asList(getResources().getStringArray(net.fenvaro.promotionsdk.R.array.target_country)));
                // The target list is checked first against the lowercase country code, so a
                // country listed in both arrays gets its own code, not "eu". EU entries are
                // compared against the uppercase code.
                if (targetCountries.contains(userCountry.toLowerCase())) {
                    e_2.defaultText = userCountry.toLowerCase();
                } else if (euCountries.contains(userCountry.toUpperCase())) {
                    e_2.defaultText = "eu";
                } else {
                    e_2.defaultText = "";
                }
                // For example, a target country code "xx" gives defaultText "/xx" and appTitle
                // "V3/xx/ToolAppList.xml". A country in neither list gives appTitle
                // "V3/ToolAppList.xml".
                if (!TextUtils.isEmpty(e_2.defaultText)) {
                    e_2.defaultText = "/" + e_2.defaultText;
                    e_2.appTitle = "V3" + e_2.defaultText + "/ToolAppList.xml";
                } else {
                    e_2.defaultText = "";
                    e_2.appTitle = "V3" + "/ToolAppList.xml";
                }
                e_2.appLabel = getFilesDir() + "/icon/";
                e_2.appVersion = getFilesDir() + "/flashimg/";
                // Creates both directories under the app's private files dir if they are missing,
                // since later code receives only these path strings.
                File imageDir = new File(e_2.appLabel);
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }
                File cacheDir = new File(e_2.appVersion);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                e_2.counter = e_2.preferences.getInt("start_dialog_times", 0);
                e_2.itemIndex = e_2.preferences.getInt("PLAY_ICON_INDEX", 0);
                // pageIndex is read here and written back as pageIndex + 1 in onDestroy, so the
                // stored count rises by one per activity lifetime.
                e_2.pageIndex = e_2.preferences.getInt("exit_dialog_showed_count", 0);
            }
            e_2.isInitialized = true;
        }
        // Separate one-time block with its own flag e_2.hasTraceFlag, also cleared in onDestroy.
        if (!e_2.hasTraceFlag) {
            e_2.hasTraceFlag = true;
            e_2.updateManager = new UpdateManager();
            e_2.updateManager.checkForUpdate(this);
            Handler handler = new Handler(Looper.getMainLooper());
            // Runs DeferredAction with argument 1 on the main thread 300 ms after creation. The
            // fetch below gets this activity, which implements PromotionBadgeListener.
            handler.postDelayed(new DeferredAction(this, 1), 300);

            e_2.fetchDataAsync(this.getApplication(), this.getFilesDir().getPath(), this);
        }

        // Resets this stored value to 0 on every activity creation.
        prefs.edit().putInt("show_banner_number", 0).apply();
        ResultHandler permissionDenyListener = new ResultHandler(this);
        // Runs once per activity lifetime through e_2.hasAdsFlag. On the shared AdsHelper,
        // consentRequested and mobileAdsInitialized also stop the consent request and ads
        // initialization from repeating.
        if (!e_2.hasAdsFlag) {
            e_2.hasAdsFlag = true;
            Application application = this.getApplication();
            AdsHelper adsHelper = AdsPreferences.getInstance(application);
            Dispatcher dispatcher = new Dispatcher(14, this, permissionDenyListener);
            ConsentOptions consentOptions = new ConsentOptions();
            Application helperApplication = adsHelper.application;
            // Consent options are disabled when the helper's Application is a ConsentApplication.
            if (helperApplication instanceof ConsentApplication) {
                consentOptions.enabled = false;
            }
            if (!adsHelper.consentRequested) {
                adsHelper.consentRequested = true;
                ConsentRequestParameters consentInfo = new ConsentRequestParameters.Builder().build();
                UpdateTaskListener successListener = new UpdateTaskListener(consentOptions, adsHelper, this, dispatcher, 2);
                ConsentCallback failureCallback = new ConsentCallback(dispatcher);
                // Success goes to UpdateTaskListener and failure to ConsentCallback. Both share
                // the same Dispatcher, which also handles the banner setup below.
                adsHelper.consentInformation.requestConsentInfoUpdate(this, consentInfo, successListener, failureCallback);
            }
            // getAndSet(true) returns the old value atomically, so initializeMobileAds and
            // setupAdBanner run only on the first call that finds ads allowed.
            if (adsHelper.canRequestAds() && !adsHelper.mobileAdsInitialized.getAndSet(true)) {
                adsHelper.initializeMobileAds();
                dispatcher.setupAdBanner();
            }
        }

        scaleDetector = new ScaleGestureDetector(this, new CameraZoomListener(this));

        // 移除恢复的旧视图
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // After a configuration change or process restore, the FragmentManager re-attaches the old
        // fragments. Removing them leaves only the three new instances below in main_fl_container.
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragments.get(i));
                transaction.commitAllowingStateLoss();
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // On a new activity instance these fields start null, so the three fragments are added in
        // one transaction.
        if (scannerFragment == null) {
            scannerFragment = new ScannerFragment(); //扫描视图
            scannerFragment.fourButtonStyle = true;
            transaction.add(R.id.main_fl_container, scannerFragment);
        }

        if (createFragment == null) {
            createFragment = new CreateFragment(); //创建视图
            transaction.add(R.id.main_fl_container, createFragment);
        }

        if (moreFragment == null) {
            moreFragment = new MoreFragment(); // 更多视图
            transaction.add(R.id.main_fl_container, moreFragment);
        }

        // The scanner tab is shown first and the other two are added but hidden, so tab switching
        // can toggle visibility without recreating them.
        transaction.show(scannerFragment);
        transaction.hide(createFragment);
        transaction.hide(moreFragment);
        transaction.commit();

        // commit() only schedules the transaction, so these fields are set before the scanner
        // fragment's own lifecycle callbacks run.
        scannerFragment.resultHandler = new ResultHandler(this);
        scannerFragment.mPresenter = new CollectionManager(this);

        navBar.setOnCheckedChangeListener(new NavigationChangeListener(this));

        // Passes a fresh CollectionItem and zero for both numeric arguments.
        // CreateFragment.onResume makes the same call form, with 0 as the last argument, after it
        // reloads history.
        CollectionManager.saveFlags(new CollectionItem(), CollectionManager.getInstance(this), 0, 0);

        OnBackPressedCallback callback = new MainBackCallback(this);
        // Registering with this activity as lifecycle owner ties the callback to the activity's
        // lifecycle.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Application application = this.getApplication();
        e_2.isShown = false;
        // preferences is set only inside the isInitialized block, so nothing is written if that
        // block never ran. This write must come before pageIndex is reset: a loaded value of 3 is
        // stored as 4, and only then set to 0.
        if (e_2.preferences != null) {
            SharedPreferences.Editor editor = e_2.preferences.edit();
            editor.putInt("exit_dialog_showed_count", e_2.pageIndex + 1);
            editor.putInt("PLAY_ICON_INDEX", e_2.itemIndex);
            editor.apply();
        }
        // Clearing these flags makes the next onCreate repeat the preference setup, the update
        // check and fetch, and the ads block.
        e_2.isInitialized = false;
        e_2.hasTraceFlag = false;
        e_2.isRated = false;
        e_2.hasAdsFlag = false;
        e_2.giftList = null;
        e_2.cachedList = null;
        e_2.updateManager = null;
        e_2.pageIndex = 0;
        e_2.lastCategory = -1;
        e_2.lastResult = -1;
        AdsPreferences.getInstance(application).release();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Each attached fragment receives the result, including hidden tabs, so whichever fragment
        // made the request can react.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The deferred action runs only while the scanner tab is visible. It is posted 500 ms
        // later on the handler of the thread calling onResume.
        if (!scannerFragment.isHidden()) {
            Handler handler = new Handler();
            handler.postDelayed(new DeferredAction(this, 0), 500);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Pinch gestures go to the zoom detector only while the scanner is visible. Returning true
        // consumes every touch event that reaches the activity.
        if (scannerFragment != null && !scannerFragment.isHidden()) {
            scaleDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public final void updatePromotionBadge(ArrayList list) {
        // Stores the list first, so countMissingItems works on the new data.
        e_2.setGifts(list);

        try {
            TextView countView = this.findViewById(net.fenvaro.promotionsdk.R.id.newcount_tv);
            int count = e_2.countMissingItems();
            if (count > 0) {
                this.findViewById(net.fenvaro.promotionsdk.R.id.promotion_icon).setVisibility(View.VISIBLE);
                // Counts above 9 use the smaller background and 9 sp text: 12 shows "12" at 9 sp,
                // while 3 shows "3" at 11 sp.
                if (count > 9) {
                    countView.setBackgroundResource(net.fenvaro.promotionsdk.R.drawable.newcount_bg_little);
                    countView.setText(count + "");
                    countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0F);
                } else {
                    countView.setBackgroundResource(net.fenvaro.promotionsdk.R.drawable.newcount_bg);
                    countView.setText(count + "");
                    countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                }

                countView.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, net.fenvaro.promotionsdk.R.anim.newcount_in);
                countView.startAnimation(animation);
            } else {
                // A count of zero or less hides the icon and leaves countView's visibility
                // unchanged. Any exception while finding or updating these views is caught and
                // ignored.
                this.findViewById(net.fenvaro.promotionsdk.R.id.promotion_icon).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
}
