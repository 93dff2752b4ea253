package wrappers;

import com.qr.barcode.scannerlibrary.ui.fragment.ScannerFragment;

/** The pinch zoom's check: the scanner is on screen with its camera open. */
public final class CameraActiveCheck {
    private final ScannerFragment fragment;

    /**
     * kind is never read.
     */
    public CameraActiveCheck(ScannerFragment fragment, int kind) {
        this.fragment = fragment;
    }

    public boolean test() {
        // cameraManager must not be null here. Only its camera is checked for null.
        return fragment.isAdded() && !fragment.isHidden() && fragment.cameraManager.camera != null;
    }
}
