package tasks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.SurfaceHolder;
import android.view.View;

import com.qr.barcode.scannerlibrary.ui.fragment.ScannerFragment;

import decode.DecodeThread;

/**
 * Starts the scanner's camera (posted by ScannerFragment.initCamera): reopens the camera on the
 * surface, starts the decode thread on it and runs the scan-line sweep. A camera that cannot be
 * opened switches the screen to the no-permission layout.
 */
public final class CameraStartTask implements Runnable {
    private final ScannerFragment fragment;
    private final SurfaceHolder holder;

    /**
     * kind is never read, so every instance does the same work.
     */
    public CameraStartTask(int kind, ScannerFragment fragment, SurfaceHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void run() {
        ScannerFragment fragment = this.fragment;
        // Any camera still open is released first, so openCamera always starts from a closed
        // camera.
        fragment.releaseCamera();
        try {
            // A false result and an exception both show the no-permission layout, and both skip
            // the decode thread and the animation.
            if (!fragment.cameraManager.openCamera(holder, fragment.screenWidth, fragment.screenHeight)) {
                fragment.setLayout(false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.setLayout(false);
            return;
        }
        // The decode thread is created once and kept when the camera is reopened.
        if (fragment.decodeThread == null) {
            fragment.decodeThread = new DecodeThread(fragment, fragment.cameraManager);
        }
        if (fragment.scanLine.getVisibility() == View.GONE) {
            fragment.scanLine.setVisibility(View.VISIBLE);
        }
        // The animator set is built only on the first run. Later runs leave the existing set
        // alone, whether or not it is running.
        if (fragment.anim == null) {
            // The line sweeps the scan frame in 3 s, fading in and out at its ends, until paused.
            ObjectAnimator move = ObjectAnimator.ofFloat(fragment.scanLine, "translationY", fragment.frameTop, fragment.frameHeight);
            // There are seven keyframes, so six steps of 500 ms each: the line fades in over the
            // first 500 ms and out over the last 500 ms.
            ObjectAnimator fade = ObjectAnimator.ofFloat(fragment.scanLine, "alpha", 0, 1, 1, 1, 1, 1, 0);
            // The repeat is set on each child because AnimatorSet has no repeat count of its own.
            move.setRepeatCount(ValueAnimator.INFINITE);
            fade.setRepeatCount(ValueAnimator.INFINITE);
            fragment.anim = new AnimatorSet();
            // The set's duration overrides both children's durations, so each pass takes 3000 ms.
            fragment.anim.setDuration(3000);
            fragment.anim.playTogether(move, fade);
            fragment.anim.start();
        }
    }
}
