/*
 * Robolectric tests that drive EditQrCodeActivity the way a user would, then check what its save
 * wrote. The first test recolours the code through the colour page and its picker dialog, picks a
 * preset logo and adds a caption. It then follows the save into HistoryDatabase, the image file
 * (read back by decode), the CollectionManager flag row and the started intents. The second test
 * answers the gallery pick that a logo view starts, supplying an image through the shadow content
 * resolver.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeBgFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeLogoFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeTextFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.history.CollectionItem;
import app.history.CollectionManager;
import history.HistoryDataItem;
import dialog.ColorPickerDialog;
import history.HistoryDatabase;

/**
 * Native graphics mode gives bitmaps real pixels, which the getPixel check and the ZXing decode of
 * the saved image depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditQrCodeTest {

    /**
     * Loads the image file, copies its ARGB pixels row by row with the stride equal to the width,
     * and gives them to ZXing as a luminance source. HybridBinarizer thresholds them and
     * MultiFormatReader tries its formats, returning the decoded text. If nothing decodes it
     * throws NotFoundException; if the file can't be read, decodeFile returns null and getWidth
     * throws.
     */
    static String decode(String path) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void aTextCodeRecolouredWithLogoAndCaptionIsSavedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity seeds the refresh-flag row on start; an older created code is already listed.
        CollectionManager.saveFlags(new CollectionItem(), CollectionManager.getInstance(app), 0, 0);
        // A created row written before the save; the getAll().get(0) check later expects the newly
        // saved row ahead of this one.
        ContentValues older = new ContentValues();
        older.put("type", "Text");
        older.put("content", "older");
        HistoryDatabase.getInstance(app).database.insert("createHistory", null, older);

        // The extras CreateQrCodeActivity sends for a Text code.
        Intent intent = new Intent(app, EditQrCodeActivity.class).putExtra("item_content", "Hello QR")
                .putExtra("generated_content", "Hello QR").putExtra("qrcode_type", "Text");
        // setup() runs the activity through create, start and resume, so its fragments and views
        // exist before anything is clicked.
        EditQrCodeActivity activity = Robolectric.buildActivity(EditQrCodeActivity.class, intent).setup().get();

        // Page 0 holds the colours: background swatch 2 is applied directly, while foreground view
        // 0 opens the ColorPickerDialog that is then read as the latest dialog.
        EditQrCodeBgFragment colours = (EditQrCodeBgFragment) activity.fragments.get(0);
        colours.bgViews.get(2).performClick();
        colours.fgViews.get(0).performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // Each slider holds one channel from 0 to 255; red 0x71, green 0x3d and blue 0xd0 with
        // opaque alpha give 0xFF713DD0, the foreground expected below.
        picker.red.setProgress(0x71);
        picker.green.setProgress(0x3d);
        picker.blue.setProgress(0xd0);
        picker.okButton.performClick();
        assertEquals(0xFF713DD0, activity.foregroundColor);
        assertEquals(0xFFF6EDB2, activity.backgroundColor);
        // Pixel (30, 30) is expected to fall on a dark module, so it shows that the bitmap itself
        // was redrawn in the new foreground, not just the field set.
        assertEquals(0xFF713DD0, activity.qrBitmap.getPixel(30, 30));

        activity.tabLayout.getTabAt(1).select();
        assertEquals("Logo", activity.tabLayout.getTabAt(1).getText().toString());
        EditQrCodeLogoFragment logos = (EditQrCodeLogoFragment) activity.fragments.get(1);
        // Logo view 2 is a preset that sets logoBitmap at once; view 1 starts a gallery pick
        // instead, as the second test shows.
        logos.logoViews.get(2).performClick();
        assertNotNull(activity.logoBitmap);

        activity.tabLayout.getTabAt(2).select();
        EditQrCodeTextFragment caption = (EditQrCodeTextFragment) activity.fragments.get(2);
        caption.editText.requestFocus();
        // The text goes into the activity's textEditor, and finishButton puts it into descView
        // under the code.
        activity.textEditor.setText("My caption");
        activity.finishButton.performClick();
        assertEquals("My caption", activity.descView.getText().toString());
        // Runs the tasks posted to the main looper before the save is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        // One tap starts SavedSuccessfullyActivity, writes the new createHistory row and raises
        // createQrCount on the flag row from 0 to 1.
        activity.saveButton.performClick();
        Intent saved = shadowOf(app).getNextStartedActivity();
        assertEquals(SavedSuccessfullyActivity.class.getName(), saved.getComponent().getClassName());
        HistoryDataItem row = HistoryDatabase.getInstance(app).getAll().get(0);
        assertEquals("Hello QR", row.content);
        assertEquals("Text", row.type);
        // The stored image still decodes to the original text with the new colours, logo and
        // caption applied.
        assertEquals("Hello QR", decode(row.generateQrCodePath));
        assertEquals(1, CollectionManager.getInstance(app).queryHistory().get(0).createQrCount);

        // The captured intent is replayed into a real saved screen, so its extras are what that
        // screen shows; back there, after a save, starts MainActivity.
        SavedSuccessfullyActivity screen = Robolectric.buildActivity(SavedSuccessfullyActivity.class, saved).setup().get();
        assertEquals("Hello QR", ((TextView) screen.findViewById(R.id.save_tv_generated_content)).getText().toString());
        screen.backButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPictureFromTheGalleryBecomesTheLogo() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EditQrCodeActivity.class).putExtra("item_content", "Hello QR")
                .putExtra("generated_content", "Hello QR").putExtra("qrcode_type", "Text");
        EditQrCodeActivity activity = Robolectric.buildActivity(EditQrCodeActivity.class, intent).setup().get();
        EditQrCodeLogoFragment logos = (EditQrCodeLogoFragment) activity.fragments.get(1);

        // Logo view 1 starts an ACTION_GET_CONTENT request for any image type, captured here
        // instead of being run.
        logos.logoViews.get(1).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40x30 PNG is enough, since only its size is checked afterwards.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The supplier makes a new stream over the same bytes each time the URI is opened.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        // Delivers the picked URI to the activity as a successful result of that same request.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        // Width 40 shows that the decoded picture became the logo. The gallery view takes the
        // selection away from view 0.
        assertEquals(40, activity.logoBitmap.getWidth());
        assertTrue(logos.logoViews.get(1).isSelected());
        assertFalse(logos.logoViews.get(0).isSelected());
    }
}
