package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.history.CollectionManager;
import app.scanner.MultiTypeHolder;

import com.bumptech.glide.e_2;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;
import net.fenvaro.promotionsdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import promotion.PromotionServer;

/** J8: the promoted apps from the replacement promotion server (stubs/promotion). */
@RunWith(RobolectricTestRunner.class)
public class PromotionGiftTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PromotionServer server;

    @Before
    public void setUp() throws Exception {
        server = new PromotionServer(new File("stubs/promotion"));
        e_2.serverUrl = server.url();
        // Process-wide state of the app outlives a test.
        MultiTypeHolder.instance = null;
        CollectionManager.instance = null;
        e_2.isInitialized = false;
        e_2.hasTraceFlag = false;
        e_2.hasAdsFlag = false;
        e_2.giftList = null;
        e_2.preferences = null;
        // With Google Play on the phone the main screen works out the list's address.
        ComponentName play = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(play);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(play, launcher);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lets the list fetch finish and its result reach the main thread. */
    private static void awaitFetch() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
    }

    private MainActivity openMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitFetch();
        return main;
    }

    private GiftWithGameActivity openRecommended(MainActivity main) throws InterruptedException {
        main.navBar.check(com.fenvaro.tools.qrbarcode.scanner.R.id.main_rb_nav_more);
        shadowOf(getMainLooper()).idle();
        main.moreFragment.recommendLayout.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        GiftWithGameActivity page = Robolectric.buildActivity(GiftWithGameActivity.class, intent).setup().get();
        awaitFetch();
        return page;
    }

    private static String iconPath(ImageView icon) {
        return shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromPath();
    }

    @Test
    public void badgeCountsUnseenAppsAndATapOnTheRecommendedPageOpensTheStoreAndLowersIt() throws Exception {
        MainActivity main = openMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.promotion_icon).getVisibility());
        // Four apps are served; only the first three count.
        assertEquals("3", ((TextView) main.findViewById(R.id.newcount_tv)).getText().toString());

        GiftWithGameActivity page = openRecommended(main);
        RecyclerView grid = page.findViewById(R.id.rv_gift_game);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(4, grid.getAdapter().getItemCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("PDF Scanner", ((TextView) first.findViewById(R.id.item_gift_tv_title)).getText().toString());
        ImageView icon = first.findViewById(R.id.item_gift_iv_icon);
        // The served icon, downloaded into the icon folder, replaces the default one.
        String iconFile = new File(e_2.appLabel, "com.example.pdfscanner").getPath();
        for (int i = 0; i < 200 && !iconFile.equals(iconPath(icon)); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(iconFile, iconPath(icon));
        assertTrue(new File(iconFile).length() > 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_gift_tv_badge).getVisibility());

        first.performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id=com.example.pdfscanner&referrer="));
        assertEquals(2, e_2.countMissingItems());
        grid.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_gift_tv_badge).getVisibility());
    }

    @Test
    public void withTheServerDownTheScreensOpenWithNoPromotion() throws Exception {
        server.stop();
        MainActivity main = openMain();
        assertEquals(View.GONE, main.findViewById(R.id.promotion_icon).getVisibility());
        assertTrue(e_2.isGiftListEmpty());

        GiftWithGameActivity page = openRecommended(main);
        assertEquals(View.GONE, page.findViewById(R.id.iv_gift_loading).getVisibility());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_gift_game)).getAdapter().getItemCount());
        assertFalse(page.isFinishing());
    }
}
