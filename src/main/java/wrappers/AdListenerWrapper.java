package wrappers;

import com.qr.barcode.scannerlibrary.ui.fragment.ScannerFragment;

/** Kind 19 (the pinch zoom's check): the scanner is on screen with its camera open. */
public final class AdListenerWrapper {
    private final ScannerFragment fragment;

    public AdListenerWrapper(ScannerFragment fragment, int kind) {
        this.fragment = fragment;
    }

    public boolean test() {
        return fragment.isAdded() && !fragment.isHidden() && fragment.cameraManager.camera != null;
    }
}
