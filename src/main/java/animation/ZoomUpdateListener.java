package animation;

import android.animation.ValueAnimator;

import camera.CameraManager;

import wrappers.CameraActiveCheck;

/** Each frame of the pinch-zoom animation sets the camera to the animated zoom level, while the scanner is on screen. */
public final class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CameraManager cameraManager;
    private final CameraActiveCheck predicate;

    public ZoomUpdateListener(int kind, CameraManager cameraManager, CameraActiveCheck predicate) {
        this.cameraManager = cameraManager;
        this.predicate = predicate;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Holding the same monitor as CameraManager's synchronized methods keeps release() from
        // nulling camera and parameters mid-frame. The animator must give Integer values or the
        // cast throws.
        synchronized (cameraManager) {
            if (predicate.test()) {
                cameraManager.parameters.setZoom((Integer) animation.getAnimatedValue());
                cameraManager.camera.setParameters(cameraManager.parameters);
            }
        }
    }
}
