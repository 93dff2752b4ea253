package decode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.qr.barcode.scannerlibrary.ui.fragment.ScannerFragment;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Decodes camera preview frames with zxing on its own thread, one frame at a time. A found code goes
 * back to the fragment's handleDecode on the main thread (this handler); a frame without one asks
 * the camera for the next.
 */
public final class DecodeThread extends Handler {
    /**
     * DECODE tags frame requests to the decode thread; FOUND and NOT_FOUND come back to this
     * main-thread handler.
     */
    private static final int DECODE = 1;
    private static final int FOUND = 2;
    private static final int NOT_FOUND = 3;

    private final ScannerFragment fragment;
    private final CameraManager cameraManager;
    private final HandlerThread thread = new HandlerThread("decode");
    private final Handler decodeHandler;
    /**
     * Used only on the decode thread and reset after every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    public DecodeThread(ScannerFragment fragment, CameraManager cameraManager) {
        // The main looper lets handleMessage touch the fragment and its views.
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        // Started first; getLooper blocks until the thread is running.
        thread.start();
        decodeHandler = new Handler(thread.getLooper(), msg -> {
            decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            return true;
        });
        // Asks for the first frame. Each later frame is asked for only after a result, so at most
        // one frame is in flight.
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
    }

    private void decode(byte[] data, int width, int height) {
        // The NV21 frame is landscape; its luminance plane is turned upright to match the portrait
        // preview, so the saved picture stands the way the user saw it.
        byte[] upright = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Turns the frame 90° clockwise: (x, y) goes to row x, column height-1-y. With
                // width 4 and height 2, x=1, y=0 lands at 1*2 + 2-0-1 = 3.
                upright[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // The upright frame is height wide and width tall, so the two are swapped here; the crop
        // is the whole frame.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(upright, height, width, 0, 0, height, width, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // The saved scan image is a grey thumbnail of the frame, not a colour picture.
            Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            obtainMessage(FOUND, new Object[]{result, bitmap}).sendToTarget();
        } catch (ReaderException e) {
            sendEmptyMessage(NOT_FOUND);
        } finally {
            // Runs on both paths, so no reader state carries into the next frame.
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // NOT_FOUND falls through to ask for the next frame.
        if (msg.what == FOUND) {
            Object[] found = (Object[]) msg.obj;
            fragment.scanBitmap = (Bitmap) found[1];
            // A camera result: the gallery's flag no longer applies.
            fragment.stopDecode = false;
            // Only an empty text (2) leaves the camera waiting; saved codes and repeats restart or leave it.
            if (fragment.handleDecode((Result) found[0], fragment.scanBitmap) != 2) {
                return;
            }
        }
        // One request per result hands exactly one next frame to the decode thread.
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
    }

    /** Waits briefly for a frame being decoded, so its result can be dropped with the handler's messages. */
    public void stop() {
        // After quit, queued frame requests are no longer handled; the 500 ms bound limits how
        // long the caller blocks.
        thread.quit();
        try {
            thread.join(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
