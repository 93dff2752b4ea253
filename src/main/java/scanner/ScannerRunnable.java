package scanner;

import com.qr.barcode.scannerlibrary.ui.fragment.ScannerFragment;

/** Scanner tasks posted on its handlers: kind 0 releases the camera; kind 1 ends an idle batch (3 min after the last scan). */
public final class ScannerRunnable implements Runnable {
    private final ScannerFragment fragment;
    private final int kind;

    public ScannerRunnable(ScannerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 turns batch mode off, not only kind 1.
        if (kind == 0) {
            fragment.releaseCamera();
        } else {
            fragment.setBatchMode(false);
        }
    }
}
