package net.fenvaro.android.xmlparser.gift;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.history.CollectionManager;
import app.scanner.MultiTypeHolder;

import barcode.tools.BarcodeUtils;

import com.bumptech.glide.e_2;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.ScanResultActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.MoreFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.util.function.BooleanSupplier;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;
import net.fenvaro.promotionsdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import promotion.PromotionServer;

/** J8: the promoted apps from the replacement promotion server (stubs/promotion). */
@RunWith(RobolectricTestRunner.class)
public class PromotionGiftTest {
    private Application app;
    private PromotionServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MultiTypeHolder.instance = null;
        CollectionManager.instance = null;
        // These static fields are put back to false or null so nothing fetched or flagged by an
        // earlier test carries over.
        e_2.isInitialized = false;
        e_2.hasTraceFlag = false;
        e_2.hasAdsFlag = false;
        e_2.giftList = null;
        e_2.preferences = null;
        // A new server per test; tearDown stops it.
        server = new PromotionServer(new File("stubs/promotion"));
        e_2.serverUrl = server.url();
        // Google Play is on the phone: the promotion is only offered then.
        ComponentName store = new ComponentName("com.android.vending", "Store");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // An activity of com.android.vending with a MAIN and LAUNCHER filter makes that package
        // resolvable as an installed launcher app.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, launcher);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 seconds, idling the main looper each round; the final
        // assertTrue fails the test on a timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void badgeCountsUnseenAppsAndTheRecommendedPageOpensTheStoreAndLowersTheCount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View badge = main.findViewById(R.id.promotion_icon);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // Four apps are served; the badge counts the unseen among the first three.
        assertEquals(4, e_2.giftList.size());
        assertEquals("3", ((TextView) main.findViewById(R.id.newcount_tv)).getText().toString());

        // Switching the nav bar to the More tab; idling lets the switch run so moreFragment is
        // ready to read.
        main.navBar.check(com.fenvaro.tools.qrbarcode.scanner.R.id.main_rb_nav_more);
        shadowOf(getMainLooper()).idle();
        MoreFragment more = main.moreFragment;
        more.recommendLayout.performClick();
        Intent recommend = shadowOf(app).getNextStartedActivity();
        // The recommended page is built from the intent the click started.
        GiftWithGameActivity page = Robolectric.buildActivity(GiftWithGameActivity.class, recommend).setup().get();
        RecyclerView grid = page.findViewById(R.id.rv_gift_game);
        shadowOf(getMainLooper()).idle();
        // The grid is measured and laid out at a fixed 1080x1920 so it binds view holders that
        // findViewHolderForAdapterPosition can return.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(4, grid.getAdapter().getItemCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("PDF Scanner", ((TextView) first.findViewById(R.id.item_gift_tv_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_gift_tv_badge).getVisibility());
        // The icon shown is read from the app's file in the icon folder.
        ImageView icon = first.findViewById(R.id.item_gift_iv_icon);
        // The icon bitmap's source path must be the file named by the package inside e_2.appLabel.
        assertEquals(new File(e_2.appLabel, "com.example.pdfscanner").getPath(),
                shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromPath());
        first.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id=com.example.pdfscanner"));
        // After the first app is tapped, the unseen count drops from 3 to 2.
        assertEquals(2, e_2.countMissingItems());
    }

    @Test
    public void theResultScreenOfAScanCyclesServedIconsAndATapOpensTheShownApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-null giftList shows the fetch has finished before the scan is handled.
        waitFor(() -> e_2.giftList != null);
        // The scanner saves a decoded code and opens its result screen, which starts the gift switch.
        main.scannerFragment.handleDecode(new Result("https://example.com/", null, null, BarcodeFormat.QR_CODE),
                BarcodeUtils.encodeBarcode("QR code", "https://example.com/"));
        // The result screen is built from the intent handleDecode started.
        ActivityController<ScanResultActivity> result = Robolectric.buildActivity(ScanResultActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        GiftSwitchView view = result.get().giftView;
        waitFor(() -> view.getCurrentGift() != null);
        assertNotNull(view.getDrawable());
        // The served icon was downloaded into the icon folder.
        assertTrue(new File(e_2.appLabel, view.getCurrentGift().packageName).length() > 0);
        view.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The market link carries the shown app's package and a referrer parameter, and the intent
        // is aimed at com.android.vending.
        assertTrue(store.getDataString().startsWith("market://details?id=" + view.getCurrentGift().packageName + "&referrer="));
        assertEquals("com.android.vending", store.getPackage());
        result.pause().stop().destroy();
    }

    @Test
    public void withTheServerDownTheScreensOpenWithNoPromotion() throws Exception {
        // The server is stopped before MainActivity exists, so that screen's fetch cannot reach
        // it.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GiftWithGameActivity page = Robolectric.buildActivity(GiftWithGameActivity.class).setup().get();
        View loading = page.findViewById(R.id.iv_gift_loading);
        // The page's fetch runs after the main screen's on the same serial executor.
        waitFor(() -> loading.getVisibility() == View.GONE);
        // With no list served, the badge stays hidden and the page's grid has no items.
        assertEquals(View.GONE, main.findViewById(R.id.promotion_icon).getVisibility());
        assertTrue(e_2.isGiftListEmpty());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_gift_game)).getAdapter().getItemCount());
        // A fresh server is started so tearDown stops this one rather than the one already
        // stopped.
        server = new PromotionServer(new File("stubs/promotion"));
    }

    @Test
    public void exitDialogOffersTheFirstServedApp() throws Exception {
        // The APP_RATE flag is stored before MainActivity is built, so it is in place when the
        // back press is handled.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("APP_RATE", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> e_2.giftList != null);
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(getMainLooper()).idle();
        // The exit dialog is found by its fragment tag; requireView throws if it has no view.
        View dialog = ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BottomExitDialog")).requireView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_gift).getVisibility());
        // The dialog offers the first served app, the same PDF Scanner entry listed first on the
        // recommended page.
        assertEquals("PDF Scanner", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.layout_gift).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example.pdfscanner"));
    }
}
