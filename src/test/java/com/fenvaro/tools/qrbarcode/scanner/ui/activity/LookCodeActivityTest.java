/*
 * Robolectric tests that open LookCodeActivity with the extras of a stored code, read the bitmap
 * it draws back through ZXing to prove the content survived, then press its print, share, save and
 * edit buttons and check the recorded print job, the toasts and the intents. Native graphics mode
 * gives the Bitmap real pixels, so the decode step can work. The open helper builds the intent and
 * runs the whole create-to-resume cycle. next pops started intents from a queue in order, so each
 * button's intent must be read before the next press.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LookCodeActivityTest.RecordingPrintManager.class)
public class LookCodeActivityTest {

    // FileProvider keeps the roots of the first test's temporary folders in a static cache.
    @org.junit.Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is looked up by name, so this throws NoSuchFieldException and fails every test
        // in the class if FileProvider no longer declares it.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
    private final Application app = RuntimeEnvironment.getApplication();

    /** The host has no print service: this records the job handed to the system. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static, so a test can read it without holding the shadow instance; the print test sets
         * it to null first so a value left by another test cannot satisfy the check.
         */
        static String lastJob;

        @Implementation
        protected PrintJob print(String jobName, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            // Only a call that actually carries a document adapter records the job name, so a
            // print call without one leaves null and fails the assertNotNull.
            lastJob = adapter != null ? jobName : null;
            // The activity receives null in place of a PrintJob, since no print service exists
            // here.
            return null;
        }
    }

    /** The extras ScanResultActivity's regenerate button sends. */
    private LookCodeActivity open(String type, String format, String content) {
        // The "des" extra reappears on screen with a dash in front, so "mine" is expected as
        // "-mine".
        Intent intent = new Intent(app, LookCodeActivity.class)
                .putExtra("codeType", type).putExtra("codeFormat", format)
                .putExtra("content", content).putExtra("des", "mine");
        // setup drives create, start and resume, so drawing the code and any failure toast have
        // already happened when the activity is returned.
        return Robolectric.buildActivity(LookCodeActivity.class, intent).setup().get();
    }

    /**
     * Copies the ARGB pixels row by row with a stride equal to the width: a 300x300 bitmap fills
     * 90000 ints. MultiFormatReader tries every format it knows and throws when nothing is found,
     * which fails the test.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aQrCodeIsRedrawnAndPrintedSharedSavedAndEdited() throws Exception {
        RecordingPrintManager.lastJob = null;
        LookCodeActivity screen = open("URL", "QR code", "https://example.com/page");
        assertEquals(app.getString(R.string.look_qrcode), screen.tvTitle.getText().toString());
        assertEquals("-mine", screen.tvDes.getText().toString());
        assertEquals("https://example.com/page", decode(screen.codeBitmap));

        screen.ivPrint.performClick();
        assertNotNull(RecordingPrintManager.lastJob);

        screen.ivShare.performClick();
        // The share goes through a chooser, so the real ACTION_SEND intent sits inside
        // EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileProvider", stream.getAuthority());

        screen.ivSave.performClick();
        assertEquals(app.getString(R.string.saved_to_gallery), ShadowToast.getTextOfLatestToast());

        screen.ivEdit.performClick();
        // The share intent was already popped, so this returns the one started by the edit button.
        Intent edit = next();
        assertEquals(EditQrCodeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("https://example.com/page", edit.getStringExtra("generated_content"));
        assertEquals("URL", edit.getStringExtra("qrcode_type"));
        assertNotNull(edit.getStringExtra("item_content"));
    }

    @Test
    public void aBarcodeIsRedrawnAndEditedInTheBarcodeEditor() throws Exception {
        // A valid 13-digit EAN whose last digit is the check digit, so the encoder accepts it.
        LookCodeActivity screen = open("Product", "EAN13", "5901234123457");
        assertEquals(app.getString(R.string.look_barcode), screen.tvTitle.getText().toString());
        // For a barcode the type line shows the format name, not the "codeType" extra.
        assertEquals("EAN13", screen.tvType.getText().toString());
        assertEquals("5901234123457", decode(screen.codeBitmap));

        screen.ivEdit.performClick();
        Intent edit = next();
        assertEquals(EditBarcodeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("5901234123457", edit.getStringExtra("generated_barcode_data"));
        assertEquals("EAN13", edit.getStringExtra("barcode_type"));
        assertTrue(edit.getBooleanExtra("is_look_code", false));
    }

    @Test
    public void aCodeItCannotDrawGivesItsMessageAndCloses() {
        // a format the scanner stores without a name (MAXICODE, RSS ...)
        LookCodeActivity screen = open("Product", null, "anything");
        // With no format the activity cannot choose an encoder; it shows the failure toast and
        // finishes during setup.
        assertEquals(app.getString(R.string.generate_barcode_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // content the format cannot hold
        screen = open("Product", "EAN13", "not digits");
        assertEquals(app.getString(R.string.generate_barcode_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
