/*
 * The work runs as an AsyncTask. onPreExecute shows a loading dialog, doInBackground decodes the
 * picture and calls the fragment's handleDecode, and onPostExecute closes the dialog and reacts to
 * the code. The fragment is reached only through fragmentRef, so each step checks that it is still
 * there.
 */
package helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import barcode.tools.IntentUtils;

import com.google.zxing.Result;
import com.qr.barcode.scannerlibrary.R;
import com.qr.barcode.scannerlibrary.ui.dialog.LoadingDialog;
import com.qr.barcode.scannerlibrary.ui.fragment.ScannerFragment;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes a picture picked from the gallery in the background: the full picture is kept as the scan
 * image, and copies downsampled 2, 4, 6 and 8 times are tried until one holds a code. The result
 * code is handleDecode's (0 saved, 2 empty, 3 repeat) or 1 when no copy holds a code.
 */
public final class ImageDecodeTask extends AsyncTask<Uri, Void, Integer> {
    public WeakReference<ScannerFragment> fragmentRef;

    public ImageDecodeTask(int kind) {
    }

    @Override
    protected void onPreExecute() {
        ScannerFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.loadingDialog = new LoadingDialog(fragment.context);
            fragment.loadingDialog.show();
        }
    }

    @Override
    protected Integer doInBackground(Uri... uris) {
        ScannerFragment fragment = fragmentRef.get();
        if (fragment == null) {
            // Returning 0 here has no effect, because onPostExecute also stops when the fragment
            // is gone.
            return 0;
        }
        // The full-size copy is kept even when decoding fails; it is null when the picture cannot
        // be read.
        fragment.scanBitmap = load(fragment.context, uris[0], 1);
        Result result = null;
        // The loop stops at the first copy that decodes: if the copy at 2 fails and the one at 4
        // succeeds, 6 and 8 are never loaded. Unreadable copies are skipped.
        for (int sampleSize = 2; result == null && sampleSize <= 8; sampleSize += 2) {
            Bitmap small = load(fragment.context, uris[0], sampleSize);
            if (small != null) {
                result = ScannerFragment.decodeBitmap(small);
                // Each small copy is recycled right after its try, so the small copies do not pile
                // up in memory.
                small.recycle();
            }
        }
        if (result == null) {
            return 1;
        }
        // Tells handleDecode it runs off the main thread: no camera restart, no result screen there.
        fragment.stopDecode = true;
        return fragment.handleDecode(result, fragment.scanBitmap);
    }

    @Override
    protected void onPostExecute(Integer code) {
        ScannerFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        // Code 0 resumes scanning, and 1, 2 and 3 show a toast; any other code only closes the
        // dialog.
        if (code == 0) {
            fragment.resumeScanning();
        } else if (code == 1) {
            Toast.makeText(fragment.context, R.string.scan_note_identify_failed, Toast.LENGTH_SHORT).show();
        } else if (code == 2) {
            Toast.makeText(fragment.context, R.string.scan_null, Toast.LENGTH_SHORT).show();
        } else if (code == 3) {
            Toast.makeText(fragment.context, R.string.repeat_scan, Toast.LENGTH_SHORT).show();
        }
    }

    /** The picture downsampled by sampleSize and turned upright by its EXIF orientation; null when unreadable. */
    private static Bitmap load(Context context, Uri uri, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try {
            Bitmap bitmap = IntentUtils.decodeBitmap(context, uri, options);
            // Below Android N the picture is returned unrotated, because the InputStream
            // constructor of ExifInterface needs that version.
            if (bitmap == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return bitmap;
            }
            int orientation;
            try (InputStream exifIn = context.getContentResolver().openInputStream(uri)) {
                orientation = new ExifInterface(exifIn).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
            // Only the three plain rotations are handled; other orientations, such as mirrored
            // ones, leave the picture as decoded.
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
