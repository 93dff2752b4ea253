package camera;

import android.animation.ValueAnimator;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera on android.hardware.Camera: opens the back camera on the preview surface,
 * hands preview frames to the decode thread, and sets torch and zoom. The pinch zoom
 * (CameraZoomListener) reads camera, parameters, zoomIndex and zoomAnimator directly.
 */
public final class CameraManager {
    public Camera camera;
    public Camera.Parameters parameters;
    public int zoomIndex;
    public ValueAnimator zoomAnimator;

    /**
     * Opens the camera in portrait on the holder's surface, with the preview size whose shape is
     * closest to the screen (width x height), and starts the preview. False when there is no camera.
     */
    public synchronized boolean openCamera(SurfaceHolder holder, int width, int height) throws IOException {
        // Camera.open() gives null on a device without a back-facing camera.
        camera = Camera.open();
        if (camera == null) {
            return false;
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
        parameters = camera.getParameters();
        // Preview sizes are landscape, so the screen's height / width is the ratio to match.
        float screenRatio = (float) height / width;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            // The closest shape wins; of two equal shapes, the larger frame.
            if (best == null || diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        // Tracks the bar's index. It starts at 0 with each open.
        zoomIndex = 0;
        camera.startPreview();
        return true;
    }

    /** The next preview frame goes to handler as message what, with arg1/arg2 = frame width/height. */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null) {
            // The callback is one-shot, so every frame must be asked for again. Its size comes
            // from parameters when the frame arrives.
            camera.setOneShotPreviewCallback((data, cam) -> {
                Camera.Size size = parameters.getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            });
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    /** progress is the zoom bar's 0..100 (its android:max), mapped onto the camera's 0..getMaxZoom(). */
    public synchronized void setZoom(int progress) {
        if (camera != null && parameters.isZoomSupported()) {
            // Integer division truncates. With getMaxZoom() 30, progress 50 gives 15 and 99 gives
            // 29, and only 100 reaches 30.
            zoomIndex = progress * parameters.getMaxZoom() / 100;
            parameters.setZoom(zoomIndex);
            camera.setParameters(parameters);
        }
    }

    public synchronized void release() {
        if (camera != null) {
            // Order matters: the callback is cleared and the preview stopped before release. The
            // nulls then turn the other methods into no-ops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            parameters = null;
        }
    }
}
