/*
 * Robolectric tests of the launch path: launch builds the launcher from a home-screen intent,
 * advances the main looper by the splash delay and returns the intent the launcher started next.
 * Robolectric only records started activities, so the tests build the guide or main screen from
 * that intent themselves; each test begins with a fresh application, so its first launch is a
 * fresh install.
 */
package com.fenvaro.tools.qrbarcode.scanner.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.GuidePageActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity;

import java.time.Duration;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1 launch and J2 guide, from the launcher intent a phone's home screen sends. */
@RunWith(RobolectricTestRunner.class)
public class StartLaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches as the home screen does, waits out the splash, returns the screen it opens. */
    private Intent launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LauncherActivity.class);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AbstractLaunchActivity.DEFAULT_SPLASH_DELAY));
        assertTrue(launcher.initialized);
        // After the splash the launcher has finished itself, having handed over to the next
        // screen.
        assertTrue(launcher.isFinishing());
        // getNextStartedActivity removes the intent it returns, so each launch reads only the
        // intent its own launcher started.
        return shadowOf(app).getNextStartedActivity();
    }

    private GuidePageActivity openGuide() {
        Intent next = launch();
        // A fresh install must open the guide first; the guide is then built from that very
        // intent.
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GuidePageActivity.class, next).setup().get();
    }

    @Test
    public void freshInstallShowsGuideWhoseNextLeadsToMainAndLaterLaunchesGoStraightToMain() {
        GuidePageActivity guide = openGuide();
        TextView title = guide.findViewById(R.id.guide_page_tv);
        // Three Next taps move from page 0 to page 3, the fourth and last page, where title and
        // button text switch to the final strings.
        for (int page = 0; page < 3; page++) {
            guide.tvNext.performClick();
        }
        assertEquals(3, guide.vpGuide.getCurrentItem());
        assertEquals(guide.getString(R.string.guide_pager_four), title.getText().toString());
        assertEquals(guide.getString(R.string.guide_pager_start), guide.tvNext.getText().toString());
        // On the last page Next finishes the guide and starts the main screen.
        guide.tvNext.performClick();
        assertTrue(guide.isFinishing());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Seen once, the guide stays away on every later launch (it used to come back on the 4th).
        for (int i = 0; i < 5; i++) {
            // Each call builds a new launcher, so this repeats the whole launch five times against
            // the state the guide left behind.
            assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        }
    }

    @Test
    public void backOnTheGuideLeavesOnlyFromTheLastPage() {
        GuidePageActivity guide = openGuide();
        // Back on the first page is swallowed and the guide stays open.
        guide.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(guide.isFinishing());
        // setCurrentItem jumps straight to the last page, where back ends the guide and opens the
        // main screen just as the start button does.
        guide.vpGuide.setCurrentItem(3);
        guide.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyLinkInTheTermsOpensThePolicyPage() {
        // Built without an intent, only to reach its terms text.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TextView terms = (TextView) launcher.termsView;
        Spanned text = (Spanned) terms.getText();
        // The first clickable span in the terms text must be the privacy link; its click records
        // an intent for PrivacyActivity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        // The policy page is checked through the last URL its web view loaded.
        assertEquals("https://legal.example/privacy/", shadowOf(page.webView).getLastLoadedUrl());
    }
}
