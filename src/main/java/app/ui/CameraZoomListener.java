/*
 * Turns pinch gestures into one-step zoom changes for the main activity's scanner camera. Each
 * onScale call moves the camera manager's stored zoom index one step in the pinch direction and
 * clamps it to the camera's range. The change is then played through a single ValueAnimator kept
 * on the camera manager, whose update listener applies each value. The camera manager's zoomIndex,
 * parameters and zoomAnimator are shared state that this method both reads and writes.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.hardware.Camera;
import android.view.ScaleGestureDetector;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.Fragment;

import animation.ZoomUpdateListener;
import camera.CameraManager;
import wrappers.CameraActiveCheck;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity;
import com.qr.barcode.scannerlibrary.ui.fragment.ScannerFragment;

public final class CameraZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final MainActivity activity;

    public CameraZoomListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onScale(android.view.ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        Fragment fragment = activity.scannerFragment;
        // Pinches are ignored while the scanner fragment is absent or hidden, for example while
        // another tab is shown.
        if (fragment != null && !fragment.isHidden()) {
            final ScannerFragment scannerFragment = activity.scannerFragment;
            CameraManager cameraManager = scannerFragment.cameraManager;
            if (cameraManager == null) return true;
            CameraActiveCheck predicate = new CameraActiveCheck(scannerFragment, 19);
            try {
                Camera androidCamera = cameraManager.camera;
                if (androidCamera == null) return true;
                // Parameters are fetched once and cached on the camera manager, so later gestures
                // read getMaxZoom from the cached copy.
                if (cameraManager.parameters == null) {
                    cameraManager.parameters = androidCamera.getParameters();
                }
                int maxZoom = cameraManager.parameters.getMaxZoom();
                int desiredZoom;
                // Only the direction of the scale factor matters, not its size: 1.3 and 1.01 both
                // add one step, and exactly 1.0 returns with no change.
                if (scaleFactor > 1.0f) {
                    desiredZoom = cameraManager.zoomIndex + 1;
                } else {
                    if (!(scaleFactor < 1.0f)) return true;
                    desiredZoom = cameraManager.zoomIndex - 1;
                }
                // Example: with zoomIndex 30, maxZoom 30 and a spreading pinch, desired is 31 and
                // clamps to 30, which equals the current index, so nothing animates.
                int clampedZoom = Math.max(0, Math.min(desiredZoom, maxZoom));
                if (cameraManager.zoomIndex != clampedZoom) {
                    ValueAnimator animator = cameraManager.zoomAnimator;
                    if (animator == null) {
                        cameraManager.zoomAnimator = ValueAnimator.ofInt(cameraManager.zoomIndex, clampedZoom);
                        cameraManager.zoomAnimator.setDuration(250L);
                        cameraManager.zoomAnimator.setInterpolator(new LinearInterpolator());
                        cameraManager.zoomAnimator.addUpdateListener(new ZoomUpdateListener(0, cameraManager, predicate));
                        cameraManager.zoomAnimator.start();
                    } else {
                        // The running animation is cancelled before its int range is replaced, so
                        // the new run starts from the stored index.
                        animator.cancel();
                        cameraManager.zoomAnimator.setIntValues(cameraManager.zoomIndex, clampedZoom);
                        cameraManager.zoomAnimator.start();
                    }
                    // The index is set to the target at once rather than as frames arrive, so the
                    // next gesture steps from the target.
                    cameraManager.zoomIndex = clampedZoom;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning true marks the event as handled, so the detector measures the next scale
        // factor from this event.
        return true;
    }
}
