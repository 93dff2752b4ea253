/*
 * Runs a barcode and QR scanning screen that reads codes either from a live camera preview or from
 * a picked gallery image. Once the SurfaceView's surface exists and the fragment is visible,
 * startPreview opens the camera through CameraManager, attaches a CaptureHandler and starts the
 * scan-line animation. Hiding or pausing tears the same pieces down. Each decoded Result goes to
 * handleScanResult, which classifies it, beeps or vibrates, stores a history row and then lets
 * showScanResult either open the result screen or count another batch scan. The gallery path
 * decodes in DecodeImageTask off the main thread and uses fromGalleryImage to skip camera-only
 * steps.
 */
package com.qr.barcode.scannerlibrary.ui;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ActivityCompat;

import binarizer.HybridBinarizer;

import callback.MainBatchModeCallback;
import callback.MainResultNavigator;

import camera.CameraManager;

import capture.CaptureHandler;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.HistoryActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.ScanResultActivity;
import com.google.android.play.core.assetpacks.u0_2;
import com.qr.barcode.scannerlibrary.R;

import compat.ContextCompat;

import database.HistoryDatabase;

import decoder.MultiFormatReader;
import decoder.RGBLuminanceSource;
import decoder.Result;

import image.BinaryBitmap;

import model.ParsedResult;

import navigation.ResultNavigator;

import parser.ParsedResultType;
import parser.ResultParser;
import parser.TextParsedResult;

import stats.ScanRecord;
import stats.ScanRecordManager;

import utils.ActivityUtils;
import utils.BitmapAdjuster;
import utils.BitmapLoader;
import utils.Permissions;
import utils.ScanUtils;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as its own click listener and surface callback, so every button goes through onClick and
 * the surface lifecycle goes through surfaceCreated and surfaceDestroyed.
 */
public class ScannerFragment extends Fragment implements View.OnClickListener, SurfaceHolder.Callback {

    public static final int DEFAULT_MODE = 0;

    public Context context;
    public FragmentActivity activity;
    public View rootView;
    public SurfaceView scanSurfaceView;
    public RelativeLayout functionsFrame;
    public View bottomMarginView;
    public LinearLayout noCameraPermissionLayout;
    public LinearLayout requestPermissionLayout;

    public SurfaceHolder surfaceHolder;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onActivityResult checks it so the
     * preview is only started on a surface that exists.
     */
    public boolean surfaceReady = false;
    /**
     * Set when onHiddenChanged(true) has already released the camera, so the onPause that follows
     * skips a second teardown and only clears the flag.
     */
    public boolean hiddenOrPaused = false;
    public int previewWidth;
    public int previewHeight;
    /**
     * True after a denial for which the system still offers a rationale; onResume resets it and
     * the matching storage flag to false.
     */
    public boolean cameraDenied = false;
    public boolean storageDenied = false;
    /**
     * Captured just before each request: true when no rationale was due at that moment.
     * onRequestPermissionsResult combines it with the state after the request to decide whether to
     * start the intent from d_2.t0.
     */
    public boolean cameraNeverAskAgain = false;
    public boolean storageNeverAskAgain = false;
    public LinearLayout cameraLayout;
    public LinearLayout galleryLayout;

    public CameraManager cameraManager;
    public CaptureHandler previewHandler;
    public ResultNavigator resultNavigator;
    public BatchModeCallback batchModeCallback;
    public RelativeLayout batchScanLayout;
    public TextView batchNumberText;


    /**
     * Also read by onResume and onHiddenChanged, which end an open batch only while this is false.
     */
    public boolean fromGalleryImage = false;

    public ImageView scanLineView;

    /**
     * Built once by startPreview and kept while non-null; the teardown in onPause and
     * onHiddenChanged cancels it and sets it to null, so the next preview builds a fresh one.
     */
    public AnimatorSet scanLineAnimator;

    /**
     * Vertical translation range of the scan line in pixels, derived from the real display height
     * in onActivityCreated.
     */
    public int scanLineStart;
    public int scanLineEnd;
    public Bitmap scannedBitmap;

    public boolean playBeep;
    public boolean vibrate;
    public boolean bulkScan = false;
    /**
     * Time of the latest batch scan, written by setBatchMode(true) when it restarts the delayed
     * runnable.
     */
    public long lastScanTimestamp = 0;

    public ProgressDialog progressDialog;
    public SharedPreferences preferences;
    /**
     * Number of scans in the current batch, shown in batchNumberText; 0 means no batch is running.
     */
    public int batchCount = 0;
    /**
     * Texts already seen in the current batch; filled only when bulk scan is on and repeat scan is
     * off, and emptied together with the batch counter.
     */
    public ArrayList batchResults = new ArrayList<>();
    /**
     * Runs the delayed batch runnable posted by setBatchMode; onDestroy drops its callbacks and
     * sets it to null.
     */
    public Handler handler = new Handler();


    public SoundPool soundPool;
    /**
     * Sample id returned by SoundPool.load; it is played at the current music volume on each
     * accepted scan.
     */
    public int beepSoundId;

    /**
     * Chooses between the default controls and the four layout in every visibility and icon
     * update.
     */
    public boolean useFourLayout = false;
    public LinearLayout fourCameraLayout;
    public LinearLayout fourFunctionsFrame;
    public ImageView fourGalleryButton;
    public ImageView fourFlashButton;
    public LinearLayout fourRequestPermissionLayout;
    public LinearLayout batchModeLayout;
    public ImageView closeBatchModeButton;

    public ImageView galleryButton;
    public ImageView flashButton;
    /**
     * Torch state; toggleFlashlight and turnOffFlashlight keep the flash icons in step with it.
     */
    public boolean flashOn = false;


    /**
     * Has no members; onClick casts the stored instance to MainBatchModeCallback to reach its
     * activity.
     */
    public interface BatchModeCallback {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; the view lookups wait for onActivityCreated, which reads rootView.
        rootView = inflater.inflate(R.layout.fragment_scanner, container, false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scanSurfaceView = rootView.findViewById(R.id.scan_surfaceView);
        functionsFrame = rootView.findViewById(R.id.scan_rl_functions_frame);
        bottomMarginView = rootView.findViewById(R.id.scan_v_margin_bottom);
        noCameraPermissionLayout = rootView.findViewById(R.id.scan_ll_no_camera_permission);
        cameraLayout = rootView.findViewById(R.id.scan_ll_camera);
        galleryLayout = rootView.findViewById(R.id.scan_ll_gallery);
        requestPermissionLayout = rootView.findViewById(R.id.scan_ll_request_permission);
        batchModeLayout = rootView.findViewById(R.id.scan_four_ll_batch_mode);
        closeBatchModeButton = rootView.findViewById(R.id.scan_four_iv_close_batch_mode);
        fourRequestPermissionLayout = rootView.findViewById(R.id.scan_four_ll_request_permission);
        fourCameraLayout = rootView.findViewById(R.id.scan_four_ll_camera);
        fourFunctionsFrame = rootView.findViewById(R.id.scan_four_ll_functions_frame);
        fourGalleryButton = rootView.findViewById(R.id.scan_four_iv_gallery);
        fourFlashButton = rootView.findViewById(R.id.scan_four_iv_flash);
        galleryButton = rootView.findViewById(R.id.scan_iv_gallery);
        flashButton = rootView.findViewById(R.id.scan_iv_flash);
        batchScanLayout = rootView.findViewById(R.id.scan_rl_batch_scan);
        batchNumberText = rootView.findViewById(R.id.scan_tv_batch_number);
        scanLineView = rootView.findViewById(R.id.scan_iv_line);

        // The view lookups run first, so with no activity or context the views exist but the
        // camera manager, preferences, listeners and sound are never set up.
        if (getActivity() == null || getContext() == null) {

            return;
        }

        activity = getActivity();
        context = getContext();
        // The same QrCode preferences file holds the bulk scan, repeat scan, beep and vibrate
        // switches read later.
        preferences = context.getSharedPreferences("QrCode", Context.MODE_PRIVATE);

        cameraManager = new CameraManager();

        if (activity.getSystemService(Context.WINDOW_SERVICE) != null) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                Point point = new Point();
                // getRealSize gives the full display size, so the preview is sized to the whole
                // screen rather than the app window.
                display.getRealSize(point);
                previewWidth = point.x;
                previewHeight = point.y;

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scanSurfaceView.getLayoutParams();
                lp.width = previewWidth;
                lp.height = previewHeight;

                // The scan line travels from 15% to 55% of the screen height; on a 2000 px tall
                // display that is 300 to 1100 px.
                scanLineStart = previewHeight * 3 / 20;
                scanLineEnd = previewHeight * 11 / 20;
            }
        }

        surfaceHolder = scanSurfaceView.getHolder();
        // The camera starts from this callback: surfaceCreated runs once the surface exists.
        surfaceHolder.addCallback(this);

        if (useFourLayout) fourFunctionsFrame.setVisibility(View.VISIBLE);

        galleryButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        batchScanLayout.setOnClickListener(this);
        closeBatchModeButton.setOnClickListener(this);
        fourCameraLayout.setOnClickListener(this);
        fourGalleryButton.setOnClickListener(this);
        fourFlashButton.setOnClickListener(this);

        // SoundPool.load decodes the sample asynchronously, so loading it here gives it time to be
        // ready before the first scan.
        initBeepSound();
    }


    public final void initBeepSound() {
        SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();
        // One stream is enough because the beep is the only sample ever played.
        soundPoolBuilder.setMaxStreams(1);

        AudioAttributes.Builder attributeBuilder = new AudioAttributes.Builder();
        // The legacy STREAM_MUSIC type matches the stream whose volume handleScanResult reads to
        // scale playback.
        attributeBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        AudioAttributes audioAttributes = attributeBuilder.build();

        soundPoolBuilder.setAudioAttributes(audioAttributes);
        soundPool = soundPoolBuilder.build();

        beepSoundId = soundPool.load(context, R.raw.beep, 1);
    }

    public final void openGalleryPicker() {
        // Sets skipNextResumeAd on the AdsHelper instance before leaving for the picker, so the
        // return to the app is flagged.
        AdsHelper.getInstance(activity.getApplication()).skipNextResumeAd = true;
        Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mIntent.setType("image/*");
        // Request code 100 is matched in onActivityResult, which hands the chosen Uri to
        // DecodeImageTask.
        startActivityForResult(mIntent, 100);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // resultCode is not checked; a cancelled pick normally returns no data and ends
                // here.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Decoding runs on the task's background thread, and the outcome comes
                        // back through its onPostExecute.
                        new DecodeImageTask(this).execute(new Uri[]{uri});
                    }
                }
                break;
            // returning from the app settings screen
            case 259:
                // Request 259 is the code used when the intent is started after a camera denial;
                // the preview starts only if the permission is now granted and the surface already
                // exists.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && surfaceReady)
                    startPreview(surfaceHolder);
                break;
        }
    }

    @Override
    public final void onClick(View v) {

        // Only the gallery branch uses this value.
        boolean hasPermission = false;

        if (v.getId() == R.id.scan_iv_gallery || v.getId() == R.id.scan_ll_gallery || v.getId() == R.id.scan_four_iv_gallery) {

            // Below Android 13 either storage permission is enough; from 13 on only
            // READ_MEDIA_IMAGES counts.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                boolean hasWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                boolean hasReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                hasPermission = hasWritePermission || hasReadPermission;
            } else {
                hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            }

            // Without permission an explanation dialog comes first, and the picker opens later
            // from onRequestPermissionsResult once no permission in the result was denied.
            if (!hasPermission) {

                requestGalleryPermission();
            } else {

                openGalleryPicker();
            }
        } else if (v.getId() == R.id.scan_iv_flash)
            toggleFlashlight();
        else if (v.getId() == R.id.scan_four_iv_flash) {
            // The four layout's flash button checks camera permission first, while the default
            // flash button calls toggleFlashlight directly, whose try block absorbs any failure.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                toggleFlashlight();
            } else {
                requestCameraPermission();
            }
        } else if (v.getId() == R.id.scan_ll_camera) {
            requestCameraPermission();
        } else if (v.getId() == R.id.scan_four_ll_camera) {
            requestCameraPermission();
        } else if (v.getId() == R.id.scan_rl_batch_scan) {
            // Ends the batch, which resets the counter and the seen list, then opens history
            // through the activity held by the batch callback; the cast expects batchModeCallback
            // to be a MainBatchModeCallback.
            setBatchMode(false);
            MainActivity mainActivity = ((MainBatchModeCallback) batchModeCallback).activity;
            ActivityUtils.startActivity(mainActivity, new Intent(mainActivity, HistoryActivity.class));
        } else if (v.getId() == R.id.scan_four_iv_close_batch_mode) {
            // Persisting false keeps the switch off on later visits, because onResume and
            // onHiddenChanged both read it again.
            bulkScan = false;
            preferences.edit().putBoolean("preferences_bulk_scan", bulkScan).apply();
            if (batchModeLayout.getVisibility() == View.VISIBLE) {
                batchModeLayout.setVisibility(View.GONE);
            }
            setBatchMode(false);
            Toast.makeText(context, getString(R.string.batch_mode_is_off), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!surfaceReady) {
            surfaceHolder.removeCallback(this);
            surfaceHolder = null;
        }

        // Dropping pending callbacks keeps the batch timer posted by setBatchMode from firing
        // after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // handleScanResult rebuilds the pool through initBeepSound if it finds it null.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, a batch left from a camera scan is ended, the camera or no-permission
        // views are chosen, and in the four layout the batch banner follows the saved bulk scan
        // switch.
        if (!hidden) {
            hiddenOrPaused = false;
            if (batchCount > 0 && !fromGalleryImage) {
                setBatchMode(false);
            }
            boolean hasCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            setCameraViewState(hasCameraPermission);
            if (useFourLayout) {
                bulkScan = preferences.getBoolean("preferences_bulk_scan", false);
                if (bulkScan) {
                    if (batchModeLayout.getVisibility() == View.GONE) {
                        batchModeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (batchModeLayout.getVisibility() == View.VISIBLE) {
                        batchModeLayout.setVisibility(View.GONE);
                    }
                    setBatchMode(false);
                }
            }
        } else {
            // The flash is turned off while the camera is still open, and only then are the
            // handler and camera released.
            turnOffFlashlight();
            releaseCamera();
            // Hiding the surface view destroys its surface, so surfaceReady drops to false and the
            // next time it is shown surfaceCreated runs again.
            if (scanSurfaceView.getVisibility() == View.VISIBLE) {
                scanSurfaceView.setVisibility(View.GONE);
            }

            if (scanLineAnimator != null) {
                scanLineAnimator.cancel();
                scanLineAnimator = null;
            }

            if (scanLineView.getVisibility() == View.VISIBLE) {
                scanLineView.setVisibility(View.GONE);
            }
            // Frees the bitmap kept from the last gallery decode, which is not needed while the
            // screen is hidden.
            if (scannedBitmap != null) {
                scannedBitmap.recycle();
                scannedBitmap = null;
            }
            // Set last so that the onPause following a hide can tell the camera is already
            // released.
            hiddenOrPaused = true;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Same teardown as hiding, skipped when onHiddenChanged has already done it.
        if (!hiddenOrPaused) {
            turnOffFlashlight();
            releaseCamera();
            if (scanSurfaceView.getVisibility() == View.VISIBLE) {
                scanSurfaceView.setVisibility(View.GONE);
            }

            if (scanLineAnimator != null) {
                scanLineAnimator.cancel();
                scanLineAnimator = null;
            }

            if (scanLineView.getVisibility() == View.VISIBLE) {
                scanLineView.setVisibility(View.GONE);
            }
            if (scannedBitmap != null) {
                scannedBitmap.recycle();
                scannedBitmap = null;
            }
        } else {
            // Clears the hide marker so that a later pause while visible tears down again.
            hiddenOrPaused = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A hidden fragment stays idle here; onHiddenChanged(false) runs the same setup when it is
        // shown.
        if (!isHidden()) {
            if (batchCount > 0 && !fromGalleryImage) {
                setBatchMode(false);
            }
            boolean hasCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            setCameraViewState(hasCameraPermission);
            if (useFourLayout) {
                bulkScan = preferences.getBoolean("preferences_bulk_scan", false);
                if (bulkScan) {
                    if (batchModeLayout.getVisibility() == View.GONE) {
                        batchModeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (batchModeLayout.getVisibility() == View.VISIBLE) {
                        batchModeLayout.setVisibility(View.GONE);
                    }
                    setBatchMode(false);
                }
            }
        }
        // Resetting both denial flags makes the check in onRequestPermissionsResult start fresh
        // after each return to the screen.
        cameraDenied = false;
        storageDenied = false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1: gallery permissions, 102: camera permission
        if (requestCode == 1) {
            // Stays true only if no entry in grantResults is denied; an empty grantResults array
            // also leaves it true and opens the picker.
            boolean allowed = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allowed = false;
                    // No rationale after the denial: the intent from d_2.t0 is started only if no
                    // rationale was due before the request either and the previous denial did not
                    // set storageDenied.
                    if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
                        if (!storageDenied && storageNeverAskAgain) {
                            setBatchMode(false);
                            Intent intent = com.google.android.play.core.appupdate.d_2.t0(activity);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        storageDenied = false;
                    } else {
                        // A rationale is still offered, so the denial is only recorded and no
                        // intent is started.
                        storageDenied = true;
                    }
                    // Only the first denied permission is examined.
                    break;
                }
            }
            if (allowed) {

                openGalleryPicker();
            }

        } else if (requestCode == 102) {
            // Unlike the storage branch, nothing happens here on a grant; the camera views switch
            // back when onResume or onHiddenChanged next checks the permission.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
                        if (!cameraDenied && cameraNeverAskAgain) {
                            setBatchMode(false);
                            Intent intent = com.google.android.play.core.appupdate.d_2.t0(activity);
                            try {
                                // Started for result with code 259, so onActivityResult can
                                // restart the preview when the user comes back.
                                startActivityForResult(intent, 259);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        cameraDenied = false;
                    } else {
                        cameraDenied = true;
                    }
                    break;
                }
            }
        }
    }

    /**
     * setTorch is called with the opposite of flashOn before anything else; if it throws, the
     * catch leaves flashOn and the icon unchanged, so they still match the last state that took
     * effect.
     */
    public final void toggleFlashlight() {
        try {
            cameraManager.setTorch(!flashOn);
            if (flashOn) {
                if (!useFourLayout) {
                    flashButton.setImageResource(R.drawable.ic_scan_flashlight_default);
                } else {
                    fourFlashButton.setImageResource(R.drawable.ic_home_tab_flash_off);
                }
                flashOn = false;
            } else {
                if (!useFourLayout) {
                    flashButton.setImageResource(R.drawable.ic_scan_flashlight_on);
                } else {
                    fourFlashButton.setImageResource(R.drawable.ic_home_tab_flash_on);
                }
                flashOn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void turnOffFlashlight() {
        // Does nothing while the torch is off; unlike toggleFlashlight it has no try block, so a
        // setTorch failure reaches the caller.
        if (flashOn) {
            cameraManager.setTorch(false);
            if (!useFourLayout) {
                flashButton.setImageResource(R.drawable.ic_scan_flashlight_default);
            } else {
                fourFlashButton.setImageResource(R.drawable.ic_home_tab_flash_off);
            }
            flashOn = false;
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // The guard ignores repeat calls while a surface is already marked ready; while hidden it
        // only records readiness and opens no camera.
        if (!surfaceReady) {
            surfaceReady = true;
            if (!isHidden()) {
                startPreview(holder);
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is released by onPause or onHiddenChanged.
        surfaceReady = false;
    }

    public final void releaseCamera() {
        // The capture handler is stopped and its queued messages dropped before the camera it was
        // built with is released.
        if (previewHandler != null) {
            previewHandler.stop();
            previewHandler.removeCallbacksAndMessages(null);
            previewHandler = null;
        }

        CameraManager manager = cameraManager;
        // Locks the manager while reading and clearing its camera field, so other code
        // synchronized on the same manager never sees a camera that is half released.
        synchronized (manager) {
            Camera camera = manager.camera;
            if (camera != null) {
                camera.release();
                manager.camera = null;
            }
        }
    }

    public final void startPreview(SurfaceHolder holder) {
        // Releasing first lets the call be repeated: showScanResult and the duplicate path in
        // handleScanResult reopen the camera after each batch scan.
        releaseCamera();

        try {
            boolean canOpenCamera = cameraManager.openCamera(holder, previewWidth, previewHeight);
            // A failed open, returned or thrown, switches the screen to the no-permission layout
            // before the handler and animation are set up.
            if (!canOpenCamera) {

                setCameraViewState(false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            setCameraViewState(false);
            return;
        }

        // Always null here because releaseCamera cleared it, so each start builds a new handler
        // for the camera just opened.
        if (previewHandler == null) {
            previewHandler = new CaptureHandler(this, cameraManager);
        }


        if (scanLineView.getVisibility() == View.GONE) {
            scanLineView.setVisibility(View.VISIBLE);
        }
        if (scanLineAnimator == null) {
            PropertyValuesHolder translationPropertyValuesHolder = PropertyValuesHolder.ofFloat("translationY", scanLineStart, scanLineEnd);
            ObjectAnimator translationObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(scanLineView, translationPropertyValuesHolder);
            // Seven evenly spaced keyframes over 3000 ms give six 500 ms steps, so the line fades
            // in over the first 500 ms, stays opaque, and fades out over the last 500 ms.
            PropertyValuesHolder alphaPropertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1, 1, 1, 1, 1, 0);
            ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(scanLineView, alphaPropertyValuesHolder);
            translationObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanLineAnimator = new AnimatorSet();
            // The duration set on the AnimatorSet applies to both children, so each sweep and each
            // fade cycle takes 3000 ms and, repeating forever, they stay in step.
            scanLineAnimator.setDuration(3000);
            scanLineAnimator.playTogether(translationObjectAnimator, alphaObjectAnimator);
            scanLineAnimator.start();
        }
    }

    /**
     * Only switches visibility and never opens or closes the camera; showing scanSurfaceView lets
     * its surface be created again, and surfaceCreated then calls startPreview.
     */
    public final void setCameraViewState(boolean hasCameraPermission) {
        if (hasCameraPermission) {
            if (noCameraPermissionLayout.getVisibility() == View.VISIBLE)
                noCameraPermissionLayout.setVisibility(View.GONE);
            if (scanSurfaceView.getVisibility() == View.GONE) scanSurfaceView.setVisibility(View.VISIBLE);
            if (!useFourLayout) {
                if (bottomMarginView.getVisibility() == View.GONE) bottomMarginView.setVisibility(View.VISIBLE);
                if (functionsFrame.getVisibility() == View.GONE) functionsFrame.setVisibility(View.VISIBLE);
            } else {
                if (fourFunctionsFrame.getVisibility() == View.GONE) fourFunctionsFrame.setVisibility(View.VISIBLE);
            }
        } else {
            // Without permission, the no-permission layout and the current layout's request view
            // replace the preview and the scan line.
            if (scanLineView.getVisibility() == View.VISIBLE) scanLineView.setVisibility(View.GONE);
            if (scanSurfaceView.getVisibility() == View.VISIBLE) scanSurfaceView.setVisibility(View.GONE);
            if (noCameraPermissionLayout.getVisibility() == View.GONE)
                noCameraPermissionLayout.setVisibility(View.VISIBLE);
            if (useFourLayout) {
                if (fourRequestPermissionLayout.getVisibility() == View.GONE)
                    fourRequestPermissionLayout.setVisibility(View.VISIBLE);
            } else {
                if (bottomMarginView.getVisibility() == View.VISIBLE) bottomMarginView.setVisibility(View.GONE);
                if (functionsFrame.getVisibility() == View.VISIBLE) functionsFrame.setVisibility(View.GONE);
                if (requestPermissionLayout.getVisibility() == View.GONE)
                    requestPermissionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns a status code read by DecodeImageTask.onPostExecute: 0 saved, 2 empty text, 3
     * already seen in the current batch. Code 1 comes from the task itself when no decode
     * succeeded.
     */
    public final int handleScanResult(Result rawResult, Bitmap scannedBitmap) {
        String resultString = rawResult.text;
        if (TextUtils.isEmpty(resultString)) {
            return 2;
        }
        // The switches are read again on every scan, so changes made elsewhere apply at once;
        // beep, vibrate and repeat default to on, bulk scan to off.
        playBeep = preferences.getBoolean("preferences_play_beep", true);
        vibrate = preferences.getBoolean("preferences_vibrate", true);
        bulkScan = preferences.getBoolean("preferences_bulk_scan", false);
        boolean repeatScan = preferences.getBoolean("preferences_repeat_scan", true);// true -> Allows scanning repeat codes
        // Duplicates are rejected only in bulk mode with repeat scanning off, and the comparison
        // uses equals on the full text.
        if (bulkScan && !repeatScan) {

            // With batchCount at 0 the list is not checked. On a match, a camera scan restarts the
            // preview so scanning goes on after the toast, while a gallery scan leaves the toast
            // to onPostExecute.
            if (batchCount != 0 && batchResults.size() != 0) {
                for (int i = 0; i < batchResults.size(); i++) {
                    if (resultString.equals(batchResults.get(i))) {
                        if (!fromGalleryImage) {
                            turnOffFlashlight();
                            startPreview(surfaceHolder);
                            Toast.makeText(context, R.string.repeat_scan, Toast.LENGTH_SHORT).show();
                        }
                        return 3;
                    }
                }
            }
            // New texts are kept for the rest of the batch; setBatchMode(false) empties the list.
            batchResults.add(resultString);
        }
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioService != null) {
            if (playBeep) {
                activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                float maxVolume = audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The beep follows the music stream level as a fraction of its maximum; at level 7
                // of 15 it plays at about 0.47 on both channels.
                float vol = audioService.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
                // onDestroy releases the pool, so it is rebuilt here when needed.
                if (soundPool == null) {
                    initBeepSound();
                }

                soundPool.play(beepSoundId, vol, vol, 0, 0, 1);
            }

            if (vibrate) {
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null && vibrator.hasVibrator()) {
                    // Vibrates for 200 ms.
                    vibrator.vibrate(200);
                }
            }
        }

        // The time is stored as a short date-and-time string in the default locale, not as a
        // timestamp.
        String time = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(System.currentTimeMillis()));
        Context context = this.context;
        String type;
        // The first matching check wins. Each one needs the text to be longer than its window and
        // looks for the resource string within that many leading characters, so a text of exactly
        // 13 characters never matches the Facebook check.
        if (resultString.length() > 13 && resultString.substring(0, 13).contains(context.getString(R.string.facebook_qr_code_format))) {
            type = "Facebook";
        } else if (resultString.length() > 24 && resultString.substring(0, 24).contains(context.getString(R.string.youtube_qr_code_format))) {
            type = "Youtube";
        } else if (resultString.length() > 22 && resultString.substring(0, 22).contains(context.getString(R.string.paypal_qr_code_format))) {
            type = "Paypal";
        } else if (resultString.length() > 26 && resultString.substring(0, 26).contains(context.getString(R.string.instagram_qr_code_format))) {
            type = "Instagram";
        } else if (resultString.length() > 27 && resultString.substring(0, 27).contains(context.getString(R.string.twitter_qr_code_format))) {
            type = "Twitter";
        } else if (resultString.length() > 23 && resultString.substring(0, 23).contains(context.getString(R.string.whatsapp_qr_code_format))) {
            type = "WhatsApp";
        } else if (resultString.length() > 10 && resultString.substring(0, 10).contains(context.getString(R.string.email_msg_qr_code_format))) {
            type = "E_mail";
        } else if (resultString.contains(context.getString(R.string.me_card_qr_code_format)) || resultString.contains(context.getString(R.string.create_contacts_begin))) {
            type = resultString.contains(context.getString(R.string.note_qr_code_format)) ? "MyCard" : "Contacts";
        } else {
            // Otherwise the text takes the type of the first parser in ResultParser.PARSERS that
            // returns a result.
            ParsedResult result = null;
            ResultParser[] parsers = ResultParser.PARSERS;
            int parserCount = parsers.length;

            int index;
            ResultParser reader;
            for (index = 0; index < parserCount; ++index) {
                reader = parsers[index];
                result = reader.parse(rawResult);
                if (result != null) {
                    break;
                }
            }

            // no parser recognised the content: treat it as plain text
            if (result == null) {
                result = new TextParsedResult(rawResult.text, 1);
            }

            ParsedResultType parsedResultType = ((ParsedResultType) result.type);
            String formatType = rawResult.format.toString();

            // Any format listed here, like a PRODUCT parse, makes the type Product; other formats,
            // such as QR_CODE, are typed from the parsed result.
            boolean isBarcodeFormat;
            switch (formatType) {
                case "DATA_MATRIX":
                case "CODE_128":
                case "ITF":
                case "PDF_417":
                case "AZTEC":
                case "EAN_8":
                case "UPC_A":
                case "UPC_E":
                case "CODABAR":
                case "CODE_39":
                case "CODE_93":
                case "EAN_13":
                    isBarcodeFormat = true;
                    break;
                default:
                    isBarcodeFormat = false;
            }

            // Parsed types not named here fall back to Text.
            if (!isBarcodeFormat && !parsedResultType.equals(ParsedResultType.PRODUCT)) {
                if (parsedResultType.equals(ParsedResultType.TEXT)) {
                    type = "Text";
                } else if (parsedResultType.equals(ParsedResultType.EMAIL_ADDRESS)) {
                    type = "E_mail";
                } else if (parsedResultType.equals(ParsedResultType.TEL)) {
                    type = "Tel";
                } else if (parsedResultType.equals(ParsedResultType.SMS)) {
                    type = "SMS";
                } else if (parsedResultType.equals(ParsedResultType.WIFI)) {
                    type = "Wi-Fi";
                } else if (parsedResultType.equals(ParsedResultType.URI)) {
                    type = "URL";
                } else {
                    type = "Text";
                }
            } else {
                type = "Product";
            }
        }
        // Starts as CODABAR so that the CODABAR case, which only breaks, keeps it; formats not
        // listed store null.
        String format = "CODABAR";
        String format1 = rawResult.format.toString();
        switch (format1) {
            case "DATA_MATRIX":
                format = "DATAMATRIX code";
                break;
            case "CODE_128":
                format = "CODE128";
                break;
            case "ITF":
                format = "ITF14 code";
                break;
            case "PDF_417":
                format = "PDF417 code";
                break;
            case "AZTEC":
                format = "AZTEC code";
                break;
            case "EAN_8":
                format = "EAN8 code";
                break;
            case "UPC_A":
                format = "UPCCODE_A";
                break;
            case "UPC_E":
                format = "UPCCODE_E";
                break;
            case "QR_CODE":
                format = "QR code";
                break;
            case "CODABAR":
                break;
            case "CODE_39":
                format = "CODE39";
                break;
            case "CODE_93":
                format = "CODE93";
                break;
            case "EAN_13":
                format = "EAN13";
                break;
            default:
                format = null;
                break;
        }

        // The scanned bitmap is saved, and the path it returns goes into the history row.
        String pictureUri = ScanUtils.saveBitmap(context, scannedBitmap, true);

        HistoryDatabase dbManager = HistoryDatabase.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("text", resultString);
        values.put("time", time);
        values.put("path", pictureUri);
        values.put("format", format);
        values.put("type", type);
        values.put("des", (String) null);
        values.put("collect", 0);
        // Each new row starts with des null and collect 0; the insert result is not checked.
        dbManager.database.insert("scanHistory", null, values);

        ScanRecordManager recordManager = ScanRecordManager.getInstance(context);
        // Takes the first record from queryAll; the cast and get(0) throw if the result is not an
        // ArrayList or is empty.
        ScanRecord scanRecord = (ScanRecord) ((ArrayList) recordManager.queryAll()).get(0);
        u0_2.U0(scanRecord, recordManager, 1, scanRecord.count);

        // Gallery scans show their result from onPostExecute on the main thread instead.
        if (!fromGalleryImage) {
            showScanResult();
        }

        // The bitmap passed in is recycled after saving, so callers must not draw it afterwards.
        if (scannedBitmap != null) {
            scannedBitmap.recycle();
        }
        return 0;
    }

    public final void showScanResult() {

        // Without bulk scan, any batch is ended and ScanResultActivity opens through the
        // navigator's activity. With bulk scan, the counter goes up and a camera scan reopens the
        // preview for the next code.
        if (!bulkScan) {
            setBatchMode(false);
            if (resultNavigator != null) {
                MainResultNavigator navigator = (MainResultNavigator) resultNavigator;
                Intent intent = new Intent(navigator.activity, ScanResultActivity.class);
                ActivityUtils.startActivity(navigator.activity, intent);
            }
        } else {
            // Skipped while hidden, so neither the counter nor the camera changes then.
            if (!isHidden()) {
                setBatchMode(true);
                if (scanSurfaceView.getVisibility() == View.GONE) {
                    scanSurfaceView.setVisibility(View.VISIBLE);
                }
                // Gallery results arrive here with fromGalleryImage still set, because
                // onPostExecute clears it only afterwards, so the camera is not reopened.
                if (!fromGalleryImage) {
                    turnOffFlashlight();
                    startPreview(surfaceHolder);
                }
            }
        }
    }

    /**
     * true counts one more batch scan and restarts the inactivity timer; false ends the batch only
     * if its banner is visible, clearing the count and the seen texts.
     */
    public final void setBatchMode(boolean show) {
        if (show) {
            if (batchScanLayout.getVisibility() == View.GONE) {
                batchScanLayout.setVisibility(View.VISIBLE);
            }
            // The first scan shows 1, and each further call adds one, so a third scan shows 3.
            if (batchCount == 0) {
                batchNumberText.setText("1");
                batchCount = 1;
            } else {
                batchCount = batchCount + 1;
                batchNumberText.setText(String.valueOf(batchCount));
            }
            // Removing pending callbacks before posting keeps a single timer, and each scan pushes
            // the runnable back to 180000 ms, three minutes, after the latest scan.
            handler.removeCallbacksAndMessages(null);
            lastScanTimestamp = System.currentTimeMillis();
            handler.postDelayed(new androidx.core.widget.c_2(this, 9), 180000L);
        } else if (batchScanLayout.getVisibility() == View.VISIBLE) {
            batchScanLayout.setVisibility(View.GONE);
            batchCount = 0;
            if (batchResults.size() != 0) {
                batchResults.clear();
            }
            batchNumberText.setText("1");
        }
    }

    /**
     * Shows an explanation dialog first; only its positive button asks the system, with code 102,
     * and the negative button does nothing.
     */
    public final void requestCameraPermission() {
        String title = getString(R.string.scan_dialog_camera_title);
        String message = getString(R.string.scan_dialog_camera_message);
        new PermissionDialog(context, R.style.dialogTheme, title, message, new PermissionDialog.OnButtonClickListener() {
            @Override
            public void onPositiveClick() {
                // Recorded before the request so that onRequestPermissionsResult can tell whether
                // a rationale was already off before this prompt.
                cameraNeverAskAgain = !activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 102);
            }

            @Override
            public void onNegativeClick() {

            }
        }).show();
    }

    public final void requestGalleryPermission() {
        String title = getString(R.string.scan_dialog_gallery_title);
        String message = getString(R.string.scan_dialog_gallery_message);
        new PermissionDialog(context, R.style.dialogTheme, title, message, new PermissionDialog.OnButtonClickListener() {
            @Override
            public void onPositiveClick() {
                // Below Android 13 the STORAGE set is requested and READ_EXTERNAL_STORAGE sets the
                // flag; from 13 on it is MEDIA_IMAGES and READ_MEDIA_IMAGES. Both use code 1.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    storageNeverAskAgain = !activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                    ActivityCompat.requestPermissions(activity, Permissions.STORAGE, 1);
                } else {
                    storageNeverAskAgain = !activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES);
                    ActivityCompat.requestPermissions(activity, Permissions.MEDIA_IMAGES, 1);
                }
            }

            @Override
            public void onNegativeClick() {

            }
        }).show();
    }

    /**
     * Decodes a picked image off the main thread while a non-cancelable progress dialog is shown.
     * The fragment is held weakly, so each step checks that it is still there.
     */
    public static final class DecodeImageTask extends AsyncTask {

        public WeakReference<ScannerFragment> fragmentRef;

        public DecodeImageTask(ScannerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            ScannerFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.progressDialog = new ProgressDialog(fragment.context, ProgressDialog.THEME_HOLO_LIGHT);
                fragment.progressDialog.setMessage(fragment.getString(R.string.scanning));
                fragment.progressDialog.setCancelable(false);
                fragment.progressDialog.show();
            }
        }

        @Override
        public final Object doInBackground(Object[] objects) {
            // Stays 0 when the fragment is gone or the Uri is null.
            Object result = 0;
            Uri[] uris = (Uri[]) objects;
            ScannerFragment fragment = fragmentRef.get();
            if (fragment != null && uris[0] != null) {
                Bitmap resultBitmap;
                Result rawResult = null;
                Uri value = uris[0];
                if (value == null) {
                    resultBitmap = null;
                } else {
                    // The full-size load, sample size 1, is adjusted and kept in scannedBitmap,
                    // and that copy is what handleScanResult saves to history.
                    resultBitmap = fragment.scannedBitmap = BitmapLoader.load(fragment.context, value, 1);
                    fragment.scannedBitmap = BitmapAdjuster.adjust(fragment.context, value, resultBitmap);
                    // Decoding tries sample sizes 2, 4, 6 and 8 in turn and stops at the first
                    // non-null Result; none of the tries uses the full-size bitmap.
                    rawResult = fragment.decodeQrFromUri(value, 2);

                    if (rawResult == null)
                        rawResult = fragment.decodeQrFromUri(value, 4);
                    if (rawResult == null)
                        rawResult = fragment.decodeQrFromUri(value, 6);
                    if (rawResult == null)
                        rawResult = fragment.decodeQrFromUri(value, 8);


                }

                if (rawResult != null) {
                    // This flag makes handleScanResult and showScanResult skip the camera and UI
                    // steps that cannot run on this background thread. onPostExecute clears it
                    // once the result is shown, so later camera scans run those steps again.
                    fragment.fromGalleryImage = true;
                    result = fragment.handleScanResult(rawResult, fragment.scannedBitmap);

                } else {
                    // No sample size decoded, so onPostExecute shows the identify-failed toast.
                    result = 1;
                }
            }
            return result;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute(result);
            ScannerFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Dismissal is wrapped in try, so an exception from the dialog is printed instead
                // of ending the method.
                if (fragment.progressDialog != null) {
                    try {
                        fragment.progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Maps the status codes from doInBackground: 0 shows the result, and 1 to 3 each
                // show a toast.
                switch ((int) result) {
                    case 0:
                        fragment.showScanResult();
                        break;
                    case 1:
                        Toast.makeText(fragment.context, R.string.scan_note_identify_failed, Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(fragment.context, R.string.scan_null, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(fragment.context, R.string.repeat_scan, Toast.LENGTH_SHORT).show();
                        break;
                }
                fragment.fromGalleryImage = false;
            }
            // The task has already finished here, so cancelling has no effect on its work.
            cancel(true);
        }
    }

    /**
     * Returns the decoded Result, or null when the bitmap cannot be loaded, decoding finds
     * nothing, or memory runs out.
     */
    public final Result decodeQrFromUri(Uri value, int sampleSize) {
        Result rawResult = null;
        Bitmap smallBitmap = BitmapLoader.load(context, value, sampleSize);
        Bitmap rBitmap = BitmapAdjuster.adjust(context, value, smallBitmap);
        if (rBitmap != null) {
            try {
                int width = rBitmap.getWidth();
                int height = rBitmap.getHeight();
                // One int per pixel: a 1000 by 800 bitmap needs 800000 ints, about 3.2 MB, and
                // OutOfMemoryError is caught around this block.
                int[] pixels = new int[width * height];
                rBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                try {
                    HybridBinarizer hybridBinarizer = new HybridBinarizer(source);
                    MultiFormatReader reader = new MultiFormatReader();
                    // The ARGB pixels are wrapped as a luminance source, binarized and passed with
                    // ScanUtils.DECODE_HINTS to MultiFormatReader.decode; any exception it throws
                    // leaves rawResult null.
                    rawResult = reader.decode(new BinaryBitmap(hybridBinarizer), ScanUtils.DECODE_HINTS);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }

            // Recycled whether or not decoding worked.
            rBitmap.recycle();
        }

        return rawResult;
    }
}
