/*
 * Writes a 120x80 JPEG into the app's files folder, opens ShowImageActivity with that file's path
 * in the imagePath extra, and checks that the displayed bitmap has the file's size and that the
 * back button finishes the activity.
 */
package com.qr.barcode.scannerlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanShowImageActivityTest {

    @Test
    public void showsThePictureFileAndBackCloses() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "scan.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the size of this blank bitmap is checked, so its pixels and the quality of 90
            // don't affect the result.
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class).putExtra("imagePath", file.getPath());
        ShowImageActivity activity = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();

        // The photo view's drawable is cast to BitmapDrawable, and its 120 by 80 size ties what is
        // shown to the file written above.
        Bitmap shown = ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap();
        assertEquals(120, shown.getWidth());
        assertEquals(80, shown.getHeight());
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
