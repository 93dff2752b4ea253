/*
 * Walks the launch path in one test and records it: shot idles the main looper, draws the window's
 * decor view into a bitmap, saves it as a PNG and prints the visible texts that collectTexts
 * gathers. Between shots the looper's clock is advanced by the splash delay or in small steps, so
 * delayed starts and posted work run before each picture; the name prefixes number the screens in
 * the order taken.
 */
package com.fenvaro.tools.qrbarcode.scanner.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.e_2;
import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.GuidePageActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import promotion.PromotionServer;

/**
 * The start command (mvn test -Dtest=ShowApp): launches the app as a phone's launcher does, follows
 * it through the guide to the main screen and its tabs, and writes a picture of each screen to
 * target/showapp/ with the texts it shows. The promotion list comes from the replacement server in
 * stubs/promotion.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowApp {
    private final File out = new File("target/showapp");

    @Test
    public void show() throws Exception {
        out.mkdirs();
        PromotionServer server = new PromotionServer(new File("stubs/promotion"));
        // Assigned before the first activity is built below.
        e_2.serverUrl = server.url();
        // The phone has Google Play, which the promotion and store links look for.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.vending", "Store"));
        // The same store component also gets a main/launcher intent filter, besides being present
        // as an activity.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName("com.android.vending", "Store"), launcher);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        LauncherActivity launch = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        shot("1-launch", launch);
        // The main looper only runs posted work when the test idles it, so idling for the splash
        // delay is what lets the launcher start its next screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AbstractLaunchActivity.DEFAULT_SPLASH_DELAY));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only a fresh install goes through the guide; otherwise the launcher's intent already
        // names the main screen and is built directly.
        if (next.getComponent().getClassName().equals(GuidePageActivity.class.getName())) {
            GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next).setup().get();
            // One shot per page, then Next; the fourth click, on the last page, starts the main
            // screen, whose intent is read after the loop.
            for (int page = 0; page < 4; page++) {
                shot("2-guide-" + (page + 1), guide);
                guide.tvNext.performClick();
                shadowOf(getMainLooper()).idle();
            }
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits up to 40 rounds of 100 ms of real time for the promotion icon, idling the looper
        // after each sleep so work posted meanwhile runs; if the icon never shows, the shot is
        // taken anyway.
        for (int i = 0; i < 40 && main.findViewById(net.fenvaro.promotionsdk.R.id.promotion_icon).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        shot("3-main-scan", main);
        // Checking a radio button of the bottom bar selects that tab; idling then runs the work
        // the change posted.
        main.navBar.check(R.id.main_rb_nav_create);
        shadowOf(getMainLooper()).idle();
        shot("4-main-create", main);
        main.navBar.check(R.id.main_rb_nav_more);
        // A full second of looper time passes before the More shot, so delayed posts on that tab
        // run first.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        shot("5-main-more", main);
        server.stop();
    }

    private void shot(String name, Activity activity) throws Exception {
        shadowOf(getMainLooper()).idle();
        View v = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the NATIVE graphics mode on the class
        // gives the canvas real pixels to draw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File png = new File(out, name + ".png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(v, texts);
        // One console line per screen: class name, file path, then each collected text on its own
        // indented line.
        System.out.println("== " + activity.getClass().getSimpleName() + " -> " + png.getPath() + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is invisible or gone is skipped with its whole subtree, so text inside
        // hidden containers is left out too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews as well, so their labels and contents are
        // collected; empty texts are skipped, and children are visited in index order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
