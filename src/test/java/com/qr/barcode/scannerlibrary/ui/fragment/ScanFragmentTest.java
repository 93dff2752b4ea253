/*
 * Drives the main screen's scan tab under Robolectric. Each test builds MainActivity, granting the
 * camera permission first or not, and reaches the ScannerFragment through the activity. Camera
 * frames are fed as NV21 byte arrays with a QR code painted into the luma plane, and gallery picks
 * as PNG bytes served behind content Uris. Decoding and gallery work run off the main thread, so
 * tests poll with idleUntil before asserting on the started activity, toasts, shared preferences
 * and the scanHistory table.
 */
package com.qr.barcode.scannerlibrary.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.history.CollectionItem;
import app.history.CollectionManager;
import app.scanner.MultiTypeHolder;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.ScanResultActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qr.barcode.scannerlibrary.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The scan tab of the main screen, with Robolectric's camera standing in for the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFragmentTest {
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Set by openScanTab, which every test calls first; the helpers that touch the camera or views
     * read it.
     */
    private ScannerFragment fragment;

    /** The app's database singletons outlive a test's databases, so each test starts and ends without them. */
    @Before
    @After
    public void resetDatabases() {
        app = RuntimeEnvironment.getApplication();
        // Nulling both static instances means the next getInstance call cannot hand back an object
        // built in an earlier test.
        MultiTypeHolder.instance = null;
        CollectionManager.instance = null;
    }

    private void openScanTab(boolean cameraGranted) {
        if (cameraGranted) {
            // The grant has to come before the activity is built, because the layout chosen at
            // setup depends on it; the permission test leaves it out on purpose.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        // setup() runs create, start, resume and visible, so the fragment has been through its own
        // start-up when it is read on the next lines.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fragment = activity.scannerFragment;
    }

    /** Robolectric draws no surface, so the surface callback is called as the SurfaceView would. */
    private Camera startCamera() {
        // The fragment's own holder is passed, as the real SurfaceView would pass it.
        fragment.surfaceCreated(fragment.surfaceHolder);
        // Idling runs what the callback posted to the main looper, so the camera is open before it
        // is read from cameraManager.
        shadowOf(getMainLooper()).idle();
        return fragment.cameraManager.camera;
    }

    /** An NV21 preview frame of the default 640x480 preview size, showing a QR code of text. */
    private static byte[] frame(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 is a full Y plane of 640*480 = 307200 bytes followed by interleaved V and U at half
        // that again, 153600 bytes, 460800 in all.
        byte[] data = new byte[640 * 480 * 3 / 2];
        // Luma 255 is white; the chroma bytes also stay 255 because only the Y plane is written
        // below.
        Arrays.fill(data, (byte) 255);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // The 300x300 code is centred: x offset (640-300)/2 = 170 and y offset (480-300)/2
                // = 90, so code row y lands on Y row y+90, and dark modules become luma 0.
                data[(y + 90) * 640 + x + 170] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        return data;
    }

    /** A gallery picture (PNG under a content Uri); with text null it holds no code. */
    private Uri picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // A white background means draw only has to paint the dark modules.
        bitmap.eraseColor(0xFFFFFFFF);
        if (text != null) {
            // The code fills the whole 400x400 bitmap from the origin.
            draw(bitmap, new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400), 0, 0);
        }
        // Id 1 for the picture without a code and 2 for the one with a code gives the two kinds
        // different Uris.
        return picture(bitmap, text == null ? 1 : 2);
    }

    /**
     * Paints each set module black at (left+x, top+y); the matrix must fit inside the bitmap at
     * that offset, since setPixel throws for coordinates outside it.
     */
    private static void draw(Bitmap bitmap, BitMatrix matrix, int left, int top) {
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    bitmap.setPixel(left + x, top + y, 0xFF000000);
                }
            }
        }
    }

    private Uri picture(Bitmap bitmap, int id) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the decoder sees exactly the pixels that were drawn.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://gallery/images/" + id);
        // The supplier builds a new stream on every call, so each open of the Uri reads the PNG
        // from its first byte.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** The decode thread and the gallery task run on their own threads; their results come back to the main looper. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 20 ms, about 6 seconds. It returns quietly if the condition never
        // holds, so the caller's later assertions are what fail on a timeout.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling after each sleep delivers what the background work posted to the main looper;
            // without it the condition could never turn true.
            shadowOf(getMainLooper()).idle();
        }
    }

    private Cursor scanRows() {
        // Queries the database held in MultiTypeHolder's target, with the columns in the order
        // text, type, format, path that the assertions index by.
        return ((SQLiteDatabase) MultiTypeHolder.getInstance(app).target).rawQuery("select text, type, format, path from scanHistory", null);
    }

    private void assertResultScreenFor(String text) {
        // getNextStartedActivity consumes the intent, whereas the waits above only peek, so it is
        // still there to read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        try (Cursor rows = scanRows()) {
            // Exactly one row shows that a single decode is saved once.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(text, rows.getString(0));
            assertEquals("URL", rows.getString(1));
            assertEquals("QR code", rows.getString(2));
            assertTrue(rows.getString(3).endsWith(".jpg"));
        }
        // The first history entry having scanCount 1 ties the collection record to this one scan.
        assertEquals(1, ((CollectionItem) CollectionManager.getInstance(app).queryHistory().get(0)).scanCount);
    }

    @Test
    public void aCameraFrameWithACodeOpensTheResultAndSavesTheScan() throws Exception {
        openScanTab(true);
        Camera camera = startCamera();
        // The preview must be running, or the frame below would not reach a live camera.
        assertTrue(shadowOf(camera).isPreviewing());

        // The frame is handed straight to the preview callback, as the camera would deliver a
        // preview image.
        shadowOf(camera).invokePreviewCallback(frame("https://example.com/live"));
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertResultScreenFor("https://example.com/live");
    }

    @Test
    public void aGalleryPictureWithACodeOpensTheResultAndSavesTheScan() throws Exception {
        openScanTab(true);
        fragment.rootView.findViewById(R.id.scan_four_iv_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // receiveResult returns the pick with RESULT_OK and the picture's Uri as data, as a picker
        // would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("https://example.com/picked")));
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertResultScreenFor("https://example.com/picked");
    }

    // A photo with a code among other things is read
    @Test
    public void aCodeWithinAPhotoIsRead() throws Exception {
        openScanTab(true);
        Bitmap photo = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFFFFFFF);
        // A 240x240 Data Matrix is centred in the 800x800 photo: (800-240)/2 = 280 on both axes.
        draw(photo, new DataMatrixWriter().encode("https://example.com/photo", BarcodeFormat.DATA_MATRIX, 240, 240), 280, 280);
        // A default Paint fills black, so this 80x80 square at (40,640) is a second dark shape in
        // the photo that is not a code.
        new Canvas(photo).drawRect(40, 640, 120, 720, new Paint());
        fragment.rootView.findViewById(R.id.scan_four_iv_gallery).performClick();
        // Id 3 keeps this photo's Uri apart from those of picture(String).
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture(photo, 3)));
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ScanResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        try (Cursor rows = scanRows()) {
            rows.moveToFirst();
            assertEquals("https://example.com/photo", rows.getString(0));
        }
    }

    @Test
    public void aGalleryPictureWithoutACodeSaysSoAndSavesNothing() throws Exception {
        openScanTab(true);
        fragment.rootView.findViewById(R.id.scan_four_iv_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(null)));
        // A failed read shows a toast instead of opening a screen, so the wait is on the toast.
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(app.getString(R.string.scan_note_identify_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        try (Cursor rows = scanRows()) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void withoutCameraPermissionTheDialogAsksAndAPermanentDenialOpensSettings() {
        openScanTab(false);
        // Without the permission, the no-permission layout shows in place of the camera surface.
        assertEquals(View.VISIBLE, fragment.mNoCameraPermissionLinearLayout.getVisibility());
        assertEquals(View.GONE, fragment.surfaceView.getVisibility());

        fragment.rootView.findViewById(R.id.scan_four_ll_camera).performClick();
        // Clicking the camera area opens an AlertDialog whose positive button requests the
        // permission.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The fragment requests with code 102, and the same code is fed back in the result below;
        // -1 there is PERMISSION_DENIED.
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Denied with "don't ask again": no rationale, so the app's settings page opens.
        activity.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        // The settings page is started for a result, so it is read from the started-for-result
        // queue.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // Granted there: back on the scan tab the camera layout shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Pausing then resuming runs the resume path again, where the new grant is expected to
        // swap the two layouts.
        controller.pause().resume();
        assertEquals(View.GONE, fragment.mNoCameraPermissionLinearLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.surfaceView.getVisibility());
    }

    @Test
    public void theFlashButtonTurnsTheTorchOnAndOff() {
        openScanTab(true);
        Camera camera = startCamera();
        View flash = fragment.rootView.findViewById(R.id.scan_four_iv_flash);

        // One button toggles both ways: the first click sets FLASH_MODE_TORCH and isFlashOn, the
        // second sets FLASH_MODE_OFF.
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(fragment.isFlashOn);
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    @Test
    public void theZoomButtonsStepTheBarAndTheCameraZoomByATenth() {
        openScanTab(true);
        Camera camera = startCamera();
        camera.getParameters().set("zoom-supported", "true");
        // With max-zoom 30, a bar step of 10 is a tenth, and a tenth of 30 is zoom 3.
        camera.getParameters().set("max-zoom", "30");
        SeekBar bar = fragment.rootView.findViewById(R.id.seekbar_camera_zoom);

        fragment.rootView.findViewById(R.id.iv_camera_zoom_in).performClick();
        assertEquals(10, bar.getProgress());
        assertEquals(3, camera.getParameters().getZoom());
        fragment.rootView.findViewById(R.id.iv_camera_zoom_out).performClick();
        assertEquals(0, bar.getProgress());
        assertEquals(0, camera.getParameters().getZoom());
    }

    @Test
    public void aPinchOnTheScreenStepsTheCameraZoomOnceAMove() {
        openScanTab(true);
        Camera camera = startCamera();
        // Only max-zoom is set here; 3 at the end means one zoom step for each move after the
        // first.
        camera.getParameters().set("max-zoom", "30");
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        long t = SystemClock.uptimeMillis();
        // Two fingers 200 px apart move apart 100 px a move; the first move starts the pinch, each later one zooms.
        for (int i = 0; i <= 4; i++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = 250 - 50 * i;
            at[1].x = 450 + 50 * i;
            at[0].y = at[1].y = 600;
            // The second finger's down event carries pointer index 1 in the action's index bits.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
            if (i == 0) {
                // The gesture opens with a one-pointer ACTION_DOWN for finger 0; with a pointer
                // count of 1, only the first entry of each array is used.
                activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            // Events are 10 ms apart. The finger distance is 200 px at the pointer down, then 300,
            // 400, 500 and 600 over four moves: one starts the pinch and three zoom, giving 3.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The main looper clock advances 300 ms so work the gesture posted runs before the check.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, camera.getParameters().getZoom());
    }

    @Test
    public void batchModeCountsScansRejectsRepeatsAndEndsWhenClosedOrIdle() throws Exception {
        // Batch scanning on and repeat scans off are stored before the activity is built, so they
        // are in place at setup; apply() updates the in-memory values at once.
        app.getSharedPreferences("QrCode", 0).edit().putBoolean("preferences_bulk_scan", true).putBoolean("preferences_repeat_scan", false).apply();
        openScanTab(true);
        assertEquals(View.VISIBLE, fragment.batchModeLayout.getVisibility());

        shadowOf(startCamera()).invokePreviewCallback(frame("first"));
        // In batch mode a decode raises batchCount and shows it instead of opening the result
        // screen, so the wait is on the count and no started activity is expected.
        idleUntil(() -> fragment.batchCount == 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, fragment.batchScanLayout.getVisibility());
        assertEquals("1", fragment.batchNumberText.getText().toString());

        // The camera restarted for the next code; the same code again is a repeat and is not saved.
        shadowOf(getMainLooper()).idle();
        // The camera is read again from cameraManager rather than reused, since the restart may
        // have opened a new one.
        shadowOf(fragment.cameraManager.camera).invokePreviewCallback(frame("first"));
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.repeat_scan), ShadowToast.getTextOfLatestToast());
        assertEquals(1, fragment.batchCount);
        try (Cursor rows = scanRows()) {
            assertEquals(1, rows.getCount());
        }

        // Three idle minutes end the batch; closing batch mode turns the setting off.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(3));
        // Three idle minutes on the looper clock hide the batch counter panel.
        assertEquals(View.GONE, fragment.batchScanLayout.getVisibility());
        fragment.rootView.findViewById(R.id.scan_four_iv_close_batch_mode).performClick();
        assertEquals(app.getString(R.string.batch_mode_is_off), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.batchModeLayout.getVisibility());
        // The default of true in this read means the assertion passes only if the close wrote
        // false.
        assertFalse(app.getSharedPreferences("QrCode", 0).getBoolean("preferences_bulk_scan", true));
    }
}
