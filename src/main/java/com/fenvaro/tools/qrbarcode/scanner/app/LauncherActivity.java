/*
 * Picks the first screen at launch and opens the privacy policy screen. The choice rests on a
 * launch counter kept under "is_show_guide" in the default shared preferences.
 */
package com.fenvaro.tools.qrbarcode.scanner.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.GuidePageActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

public class LauncherActivity extends AbstractLaunchActivity {
    @Override
    public final Class getStartActivityClass() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as 3, so a first launch gets the guide. Any other stored value opens
        // MainActivity and is raised by one; for example, 1 becomes 2.
        int count = prefs.getInt("is_show_guide", 3);
        if (count == 3) {
            return GuidePageActivity.class;
        } else {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            prefs.edit().putInt("is_show_guide", count+1).apply();
            return MainActivity.class;
        }
    }

    @Override
    public final void showPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyActivity.class);
        // The literal is never empty, so the URL is always passed under the "privacy_url" extra
        // key.
        if (!TextUtils.isEmpty("https://legal.example/privacy/")) {
            intent.putExtra("privacy_url", "https://legal.example/privacy/");
        }
        startActivity(intent);
    }
}
