/*
 * Opens SavedSuccessfullyActivity on a Wi-Fi code inserted directly into createHistory and taps
 * each of its actions in turn. After each tap it checks the row, the flag row, the started
 * intents, toasts or dialogs. The actions are print, share, save to gallery, zoom, rename,
 * favourite on and off, and back. Printing goes to the RecordingPrintManager shadow from
 * LookCodeActivityTest, whose static lastJob this test clears and then reads. Before each test,
 * FileProvider's cached roots are emptied so that share builds its URI against this run's folders.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.views.NameDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.history.CollectionItem;
import app.history.CollectionManager;
import barcode.tools.BarcodeUtils;
import history.HistoryDataItem;
import history.HistoryDatabase;
import preview.CodeImageDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LookCodeActivityTest.RecordingPrintManager.class)
public class EditSavedScreenTest {

    // FileProvider keeps the roots of the first test's temporary folders in a static cache.
    @org.junit.Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection on the private static field; getDeclaredField throws NoSuchFieldException if
        // the class has no field by this name, failing setup.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void eachActionOfTheSavedScreenDoesWhatItsCodeSays() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds the flag row with zero counts, so the createQrCount check after favouriting starts
        // from 0.
        CollectionManager.saveFlags(new CollectionItem(), CollectionManager.getInstance(app), 0, 0);
        // A created Wi-Fi code as the editor stores it, opened from the history list by its id.
        String wifi = "WIFI:T:WPA;S:HomeNet;P:secret99;;";
        ContentValues values = new ContentValues();
        values.put("type", "Wi-Fi");
        values.put("content", "HomeNet");
        // The code is encoded and written to a file by the app's own BarcodeUtils, and the
        // returned path is stored the way the editor stores it.
        values.put("generateQrCodePath", BarcodeUtils.saveBitmapToFile(app, BarcodeUtils.encodeBarcode("QR code", wifi), false));
        values.put("time", "1/2/25, 10:00 AM");
        values.put("collect", 0);
        values.put("generateContent", wifi);
        // insert returns the new row id as a long; it is narrowed to match the int "id" extra the
        // screen is opened with.
        int id = (int) HistoryDatabase.getInstance(app).database.insert("createHistory", null, values);
        Intent intent = new Intent(app, SavedSuccessfullyActivity.class).putExtra("id", id);
        SavedSuccessfullyActivity screen = Robolectric.buildActivity(SavedSuccessfullyActivity.class, intent).setup().get();

        // Name, security type and password are split out of generateContent: S gives HomeNet, T
        // gives WPA, P gives secret99.
        assertEquals("HomeNet", text(screen, R.id.save_tv_wifi_name_des));
        assertEquals("WPA", text(screen, R.id.save_tv_wifi_type_des));
        assertEquals("secret99", text(screen, R.id.save_tv_wifi_password_des));

        // lastJob is static and outlives a test, so it is cleared before the print tap.
        LookCodeActivityTest.RecordingPrintManager.lastJob = null;
        screen.printButton.performClick();
        assertNotNull(LookCodeActivityTest.RecordingPrintManager.lastJob);

        // Share starts a chooser around an ACTION_SEND whose stream is a content URI, not a file
        // path.
        screen.shareButton.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        screen.saveButton.performClick();
        assertEquals(app.getString(R.string.saved_to_gallery), ShadowToast.getTextOfLatestToast());

        screen.zoomImage.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CodeImageDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Renaming stores the bare text in the row's description and shows it with a leading "-".
        screen.editDescriptionButton.performClick();
        NameDialog nameDialog = (NameDialog) ShadowDialog.getLatestDialog();
        nameDialog.nameInput.setText("home router");
        nameDialog.findViewById(R.id.dialog_name_tv_save).performClick();
        assertEquals("-home router", screen.descriptionText.getText().toString());
        assertEquals("home router", row(app).description);

        // The first tap sets collect to 1, switches the label to cancel_collect and raises
        // createQrCount to 1. The second tap puts collect back to 0.
        screen.collectButton.performClick();
        assertEquals(1, row(app).collect);
        assertEquals(app.getString(R.string.cancel_collect), screen.collectText.getText().toString());
        assertEquals(1, CollectionManager.getInstance(app).queryHistory().get(0).createQrCount);
        screen.collectButton.performClick();
        assertEquals(0, row(app).collect);

        // Opened from the history list (no isSave), back just closes the screen.
        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Reads the text shown in a TextView of the screen by its resource id.
     */
    static String text(SavedSuccessfullyActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * This test inserts one row, so index 0 is that row.
     */
    static HistoryDataItem row(Application app) {
        return HistoryDatabase.getInstance(app).getAll().get(0);
    }
}
