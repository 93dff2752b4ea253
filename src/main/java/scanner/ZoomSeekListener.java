package scanner;

import android.widget.SeekBar;

import com.qr.barcode.scannerlibrary.ui.fragment.ScannerFragment;

/** The zoom bar: dragging it zooms the camera to the bar's position. */
public final class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final ScannerFragment fragment;

    public ZoomSeekListener(ScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The zoom buttons set the camera themselves before moving the bar.
        if (fromUser && fragment.cameraManager != null) {
            // The progress goes to setZoom unchanged, so the bar's range has to match the zoom
            // values the camera manager accepts. While cameraManager is null, drags are ignored.
            fragment.cameraManager.setZoom(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
