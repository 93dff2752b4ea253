/*
 * Runs a camera scanning screen for barcodes and QR codes: it shows the camera preview in a
 * SurfaceView, decodes picked gallery images through a static multi-pass ZXing routine, and
 * records each decoded result. A surface becoming ready, or a camera grant returning from
 * settings, leads to initCamera, which posts a start task on mainHandler. handleDecode takes a
 * decoded Result, classifies its text, stores it in the scanHistory table, beeps or vibrates, then
 * calls resumeScanning, which either opens the result screen or continues a batch. onPause and
 * onHiddenChanged tear the preview down and share hiddenPending so that hiding followed by pausing
 * does it once; onResume rebuilds the layout. Batch state lives in batchCount, batchScannedCodes
 * and a three-minute timer on handlerTime, and setBatchMode(false) resets all three together.
 */
package com.qr.barcode.scannerlibrary.ui.fragment;

import tasks.CameraStartTask;

import android.Manifest;
import android.animation.AnimatorSet;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ads.AdsPreferences;

import camera.CameraManager;

import app.history.CollectionItem;
import app.history.CollectionManager;

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.HistoryActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.ScanResultActivity;
import com.qr.barcode.scannerlibrary.R;
import com.qr.barcode.scannerlibrary.ui.dialog.LoadingDialog;

import decode.DecodeThread;

import dialog.PermissionDialog;

import helper.ImageDecodeTask;

import app.scanner.MultiTypeHolder;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;

import listener.ResultHandler;

import scanner.ScannerRunnable;
import scanner.ZoomSeekListener;

import barcode.tools.BarcodeUtils;
import barcode.tools.IntentUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

public class ScannerFragment extends Fragment implements View.OnClickListener, SurfaceHolder.Callback {
    /**
     * Frame bitmap held for the preview; it is recycled and cleared whenever the fragment is
     * paused or hidden.
     */
    public Bitmap scanBitmap;
    public CameraManager cameraManager;
    public DecodeThread decodeThread;
    public SurfaceHolder surfaceHolder;
    /**
     * The three scan options below are read again from preferences on every handleDecode call, so
     * toggling a setting takes effect on the next scan.
     */
    public boolean playBeep;
    public boolean vibrateOnScan;
    public boolean bulkScan;
    public SoundPool soundPool;
    /**
     * Sound id from SoundPool.load; play is called with it regardless of whether loading has
     * finished.
     */
    public int beepSoundId;
    public SharedPreferences preferences;
    public ResultHandler resultHandler;
    public int screenWidth;
    public int screenHeight;
    /**
     * Scan frame position derived from the real screen height in onActivityCreated: top at 3/20
     * and height at 11/20 of the screen.
     */
    public int frameTop;
    public int frameHeight;
    /**
     * Set by onRequestPermissionsResult when a denial still allows a rationale, and cleared on
     * every onResume.
     */
    public boolean isPermissionCamera;
    public boolean isPermissionStorage;
    /**
     * Read together with the isPermission flags to decide whether a permanent denial should send
     * the user to the app settings screen.
     */
    public boolean isShowCamera;
    public boolean isShowStorage;
    public LoadingDialog loadingDialog;
    public FragmentActivity activity;
    public LinearLayout threeGalleryLayout;
    public Context context;
    public LinearLayout threeFlashLayout;
    public View rootView;
    public LinearLayout threeBatchLayout;
    public SurfaceView surfaceView;
    public ImageView batchThreeImageView;
    public RelativeLayout mFunctionsFrame;
    public ImageView threeSettingImageView;
    public LinearLayout mNoCameraPermissionLinearLayout;
    public LinearLayout zoomLayout;
    public LinearLayout mNoPermissionLinearLayout;
    public ImageView zoomOutImageView;
    public LinearLayout galleryLayout;
    public SeekBar zoomSeekBar;
    public LinearLayout requestPermissionLayout;
    public ImageView zoomInImageView;
    public LinearLayout batchModeLayout;
    /**
     * Its delegate is cast to MainActivity when the batch banner opens the history screen.
     */
    public CollectionManager mPresenter;
    public ImageView closeBatchImageView;
    public LinearLayout fourRequestPermissionLayout;
    public LinearLayout fourCameraLayout;
    public LinearLayout fourFunctionsFrame;
    public ImageView fourGalleryImageView;
    public ImageView fourFlashImageView;
    public ImageView mGalleryImageView;
    public ImageView mFlashImageView;
    public RelativeLayout batchScanLayout;
    public TextView batchNumberText;
    public ImageView scanLine;
    public AnimatorSet anim;
    /**
     * Mirrors the torch state; turnOffFlash and flashOnOff both read it, so it must change only
     * after setTorch succeeds.
     */
    public boolean isFlashOn = false;
    /**
     * True between onHiddenChanged(true) and the following onPause, so that pause skips the
     * teardown the hide already did.
     */
    public boolean hiddenPending = false;
    /**
     * Tracks whether the preview surface exists; set in surfaceCreated, cleared in
     * surfaceDestroyed, and checked before restarting the camera after a settings visit.
     */
    public boolean surfaceReady = false;
    /**
     * When true, handleDecode neither restarts the camera nor calls resumeScanning, and lifecycle
     * callbacks keep the batch counter.
     */
    public boolean stopDecode = false;
    /**
     * Time the current batch timer was armed in setBatchMode(true).
     */
    public long lastScanTime = 0;
    /**
     * Number of codes in the current batch; 0 means no batch is active and the banner is hidden.
     */
    public int batchCount = 0;
    /**
     * Texts already accepted in this batch, consulted only when bulk scan is on and repeat scan is
     * off.
     */
    public final ArrayList<String> batchScannedCodes = new ArrayList<>();
    /**
     * Carries only the three-minute batch timer; set to null in onDestroy so setBatchMode stops
     * arming it.
     */
    public Handler handlerTime = new Handler();
    /**
     * Carries camera start and stop tasks; every post first clears the queue so only the latest
     * task runs, and null after onDestroy turns initCamera into a no-op.
     */
    public Handler mainHandler = new Handler();
    /**
     * Selects the four-button layout over the default one; flash icons, the batch-mode bar and the
     * permission panels follow it.
     */
    public boolean fourButtonStyle = false;

    /**
     * Returns the first code found in the bitmap, or null when every pass fails or memory runs
     * out. The pixel buffer holds one int per pixel, so a 1080x1920 image needs 2,073,600 ints,
     * about 8.3 MB, which is why OutOfMemoryError is caught along with exceptions.
     */
    public static Result decodeBitmap(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            HashMap<DecodeHintType, Object> hints = new HashMap<>();
            // All formats plus TRY_HARDER trades speed for detection, which suits a one-off still
            // image; UTF-8 is the charset hint for text decoding.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            // First pass: single-code reader on a threshold-binarized image, with all formats
            // allowed and the harder hint on.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            // MultiFormatReader throws when no code is found rather than returning null, so
            // failure falls through to the catch and on to the QR passes.
            try {
                MultiFormatReader reader = new MultiFormatReader();
                Result result = reader.decode(binaryBitmap, hints);
                if (result != null) {
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Second pass: a QR-only multi-code reader on the same kind of binarized image; only
            // the first code of those it returns is kept.
            QRCodeMultiReader qrCodeMultiReader = new QRCodeMultiReader();
            try {
                return qrCodeMultiReader.decodeMultiple(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints)[0];
            } catch (Exception e2) {
                e2.printStackTrace();
                // Third pass switches to HybridBinarizer, which thresholds locally and can recover
                // codes from unevenly lit photos that the global histogram misses.
                try {
                    return qrCodeMultiReader.decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints)[0];
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return null;
                }
            }
        } catch (Exception | OutOfMemoryError error) {
            error.printStackTrace();
            return null;
        }
    }

    /**
     * Stops the decode thread before releasing the camera so no decode work is left running
     * against a released device.
     */
    public final void releaseCamera() {
        DecodeThread decodeThread = this.decodeThread;
        if (decodeThread != null) {
            decodeThread.stop();
            // Drops queued messages and clears the field so a later start makes a fresh thread
            // instead of reusing a stopped one.
            this.decodeThread.removeCallbacksAndMessages(null);
            this.decodeThread = null;
        }
        this.cameraManager.release();
    }

    /**
     * Does nothing when the torch is already off, so it can be called freely from every teardown
     * path.
     */
    public final void turnOffFlash() {
        if (this.isFlashOn) {
            this.cameraManager.setTorch(false);
            // The icon reset depends on the layout style because each style has its own flash
            // button.
            if (!this.fourButtonStyle) {
                this.mFlashImageView.setImageResource(R.drawable.ic_scan_flashlight_default);
            } else {
                this.fourFlashImageView.setImageResource(R.drawable.ic_home_tab_flash_off);
            }
            this.isFlashOn = false;
        }
    }

    /**
     * Sets skipAppOpenAd before leaving for the picker. The picked image comes back in
     * onActivityResult under request code 100.
     */
    public final void openGallery() {
        Application application = this.activity.getApplication();
        // Set before the picker opens, while the activity is still in front.
        AdsPreferences.getInstance(application).skipAppOpenAd = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 100 is the one onActivityResult checks to start ImageDecodeTask on the
        // returned Uri.
        startActivityForResult(intent, 100);
    }

    // Returns 0 when the result was saved, 2 for an empty text and 3 for a code already scanned in this batch.
    public final int handleDecode(Result rawResult, Bitmap barcode) {
        // Starts as CODABAR so the CODABAR case below can simply break; every other case
        // overwrites it, and unknown formats end as null.
        String formatName = "CODABAR";
        String barcodeText = rawResult.getText();
        if (TextUtils.isEmpty(barcodeText)) {
            return 2;
        }
        this.playBeep = this.preferences.getBoolean("preferences_play_beep", true);
        this.vibrateOnScan = this.preferences.getBoolean("preferences_vibrate", true);
        this.bulkScan = this.preferences.getBoolean("preferences_bulk_scan", false);
        boolean repeatScan = this.preferences.getBoolean("preferences_repeat_scan", true);
        // Duplicate filtering applies only in bulk mode with repeat scanning turned off; in every
        // other case each scan is saved.
        if (this.bulkScan && !repeatScan) {
            // The first code of a batch (batchCount 0) is never compared and is just recorded.
            if (this.batchCount != 0 && this.batchScannedCodes.size() != 0) {
                for (int i = 0; i < this.batchScannedCodes.size(); i++) {
                    if (barcodeText.equals(this.batchScannedCodes.get(i))) {
                        // On a duplicate the camera is restarted with the flash off so scanning
                        // continues, and a toast explains why nothing was saved.
                        if (!this.stopDecode) {
                            turnOffFlash();
                            initCamera(this.surfaceHolder);
                            Toast.makeText(this.context, R.string.repeat_scan, Toast.LENGTH_SHORT).show();
                        }
                        return 3;
                    }
                }
            }
            // Reached only for a new text in filtering mode, so the list holds each accepted text
            // once per batch.
            this.batchScannedCodes.add(barcodeText);
        }
        // Both feedback steps sit inside the AudioManager null check, so a missing audio service
        // also skips vibration.
        AudioManager audioService = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioService != null) {
            if (this.playBeep) {
                // The beep uses the music stream's current level as a fraction of its maximum, so
                // level 7 of 15 plays at about 0.47.
                this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                float maxVolume = audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float volume = audioService.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
                // The pool may have been released in onDestroy or never built, so it is rebuilt on
                // demand before playing.
                if (this.soundPool == null) {
                    initSound();
                }
                // Arguments are left and right volume, priority 0, no loop and normal playback
                // rate.
                this.soundPool.play(this.beepSoundId, volume, volume, 0, 0, 1.0f);
            }
            if (this.vibrateOnScan) {
                Vibrator vibrator = (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.vibrate(200L);
                }
            }
        }
        // The short style for both date and time: the stored time is therefore a
        // locale-formatted string, not a sortable value.
        DateFormat sdf = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        Date curDate = new Date(System.currentTimeMillis());
        String time = sdf.format(curDate);
        BarcodeFormat barcodeFormat = rawResult.getBarcodeFormat();
        String type;
        // Checks run in order and the first match wins. Each social check looks for a resource
        // string only within a fixed-length prefix; for example text of 13 characters or fewer
        // never reaches the 13-character window test.
        if (barcodeText.length() > 13 && barcodeText.substring(0, 13).contains(this.context.getString(R.string.facebook_qr_code_format))) {
            type = "Facebook";
        } else if (barcodeText.length() > 24 && barcodeText.substring(0, 24).contains(this.context.getString(R.string.youtube_qr_code_format))) {
            type = "Youtube";
        } else if (barcodeText.length() > 22 && barcodeText.substring(0, 22).contains(this.context.getString(R.string.paypal_qr_code_format))) {
            type = "Paypal";
        } else if (barcodeText.length() > 26 && barcodeText.substring(0, 26).contains(this.context.getString(R.string.instagram_qr_code_format))) {
            type = "Instagram";
        } else if (barcodeText.length() > 27 && barcodeText.substring(0, 27).contains(this.context.getString(R.string.twitter_qr_code_format))) {
            type = "Twitter";
        } else if (barcodeText.length() > 23 && barcodeText.substring(0, 23).contains(this.context.getString(R.string.whatsapp_qr_code_format))) {
            type = "WhatsApp";
        } else if (barcodeText.length() > 10 && barcodeText.substring(0, 10).contains(this.context.getString(R.string.email_msg_qr_code_format))) {
            type = "E_mail";
        } else if (barcodeText.contains(this.context.getString(R.string.me_card_qr_code_format)) || barcodeText.contains(this.context.getString(R.string.create_contacts_begin))) {
            type = barcodeText.contains(this.context.getString(R.string.note_qr_code_format)) ? "MyCard" : "Contacts";
        } else {
            // Parsed only when no prefix rule matched; one-dimensional and non-QR two-dimensional
            // formats are all treated as products regardless of content.
            ParsedResult parsedResult = ResultParser.parseResult(rawResult);
            switch (barcodeFormat.toString()) {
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
                    type = "Product";
                    break;
                // QR codes and any other format reach this point, where the parsed content type
                // decides; unrecognised types fall back to Text.
                default: {
                    ParsedResultType resultType = parsedResult.getType();
                    if (resultType == ParsedResultType.PRODUCT) {
                        type = "Product";
                        break;
                    }
                    if (resultType == ParsedResultType.TEXT) {
                        type = "Text";
                        break;
                    }
                    if (resultType == ParsedResultType.EMAIL_ADDRESS) {
                        type = "E_mail";
                        break;
                    }
                    type = resultType == ParsedResultType.TEL ? "Tel"
                            : resultType == ParsedResultType.SMS ? "SMS"
                            : resultType == ParsedResultType.WIFI ? "Wi-Fi" : resultType == ParsedResultType.URI ? "URL" : "Text";
                    break;
                }
            }
        }
        // Maps ZXing's enum name to the label stored in the history row; the CODABAR case relies
        // on the initial value.
        switch (barcodeFormat.toString()) {
            case "DATA_MATRIX":
                formatName = "DATAMATRIX code";
                break;
            case "CODE_128":
                formatName = "CODE128";
                break;
            case "ITF":
                formatName = "ITF14 code";
                break;
            case "PDF_417":
                formatName = "PDF417 code";
                break;
            case "AZTEC":
                formatName = "AZTEC code";
                break;
            case "EAN_8":
                formatName = "EAN8 code";
                break;
            case "UPC_A":
                formatName = "UPCCODE_A";
                break;
            case "UPC_E":
                formatName = "UPCCODE_E";
                break;
            case "QR_CODE":
                formatName = "QR code";
                break;
            case "CODABAR":
                break;
            case "CODE_39":
                formatName = "CODE39";
                break;
            case "CODE_93":
                formatName = "CODE93";
                break;
            case "EAN_13":
                formatName = "EAN13";
                break;
            default:
                formatName = null;
                break;
        }
        // The bitmap is written to a file before it is recycled at the end of this method, and the
        // returned path goes into the row.
        String saveImagePath = BarcodeUtils.saveBitmapToFile(this.context, barcode, true);
        MultiTypeHolder history = MultiTypeHolder.getInstance(this.context);
        ContentValues values = new ContentValues();
        values.put("text", barcodeText);
        values.put("time", time);
        values.put("path", saveImagePath);
        values.put("format", formatName);
        values.put("type", type);
        values.put("des", (String) null);
        // New rows start unmarked as favourites, with no description.
        values.put("collect", 0);
        ((SQLiteDatabase) history.target).insert("scanHistory", null, values);
        CollectionManager listManager = CollectionManager.getInstance(this.context);
        // The first item from queryHistory is updated with flag 1 while its createQrCount is
        // passed back unchanged.
        CollectionItem collection = listManager.queryHistory().get(0);
        CollectionManager.saveFlags(collection, listManager, 1, collection.createQrCount);
        // With stopDecode set, the scan is saved but the caller is left to decide what happens
        // next.
        if (!this.stopDecode) {
            resumeScanning();
        }
        // The bitmap is no longer needed once saved, so it is recycled here to free its pixel
        // memory.
        if (barcode != null) {
            barcode.recycle();
        }
        return 0;
    }

    /**
     * A single stream is enough because only the beep is ever played. The legacy stream type
     * matches the music stream used for its volume.
     */
    public final void initSound() {
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setMaxStreams(1);
        AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
        attributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        builder.setAudioAttributes(attributesBuilder.build());
        this.soundPool = builder.build();
        this.beepSoundId = this.soundPool.load(this.context, R.raw.beep, 1);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up before the activity check so the fields exist even if the method
        // returns early.
        this.surfaceView = this.rootView.findViewById(R.id.scan_surfaceView);
        this.mFunctionsFrame = this.rootView.findViewById(R.id.scan_rl_functions_frame);
        this.mNoCameraPermissionLinearLayout = this.rootView.findViewById(R.id.scan_ll_no_camera_permission);
        this.mNoPermissionLinearLayout = this.rootView.findViewById(R.id.scan_ll_camera);
        this.galleryLayout = this.rootView.findViewById(R.id.scan_ll_gallery);
        this.requestPermissionLayout = this.rootView.findViewById(R.id.scan_ll_request_permission);
        LinearLayout threeFunctionsFrame = this.rootView.findViewById(R.id.scan_three_ll_functions_frame);
        this.threeGalleryLayout = this.rootView.findViewById(R.id.scan_three_ll_gallery);
        this.threeFlashLayout = this.rootView.findViewById(R.id.scan_three_ll_flash);
        this.threeBatchLayout = this.rootView.findViewById(R.id.scan_three_ll_batch);
        ImageView threeFlashImageView = this.rootView.findViewById(R.id.scan_three_iv_flash);
        this.batchThreeImageView = this.rootView.findViewById(R.id.scan_three_iv_batch);
        this.threeSettingImageView = this.rootView.findViewById(R.id.scan_three_iv_setting);
        this.batchModeLayout = this.rootView.findViewById(R.id.scan_four_ll_batch_mode);
        this.closeBatchImageView = this.rootView.findViewById(R.id.scan_four_iv_close_batch_mode);
        this.fourRequestPermissionLayout = this.rootView.findViewById(R.id.scan_four_ll_request_permission);
        this.fourCameraLayout = this.rootView.findViewById(R.id.scan_four_ll_camera);
        this.fourFunctionsFrame = this.rootView.findViewById(R.id.scan_four_ll_functions_frame);
        this.fourGalleryImageView = this.rootView.findViewById(R.id.scan_four_iv_gallery);
        this.fourFlashImageView = this.rootView.findViewById(R.id.scan_four_iv_flash);
        this.mGalleryImageView = this.rootView.findViewById(R.id.scan_iv_gallery);
        this.mFlashImageView = this.rootView.findViewById(R.id.scan_iv_flash);
        this.batchScanLayout = this.rootView.findViewById(R.id.scan_rl_batch_scan);
        this.batchNumberText = this.rootView.findViewById(R.id.scan_tv_batch_number);
        this.scanLine = this.rootView.findViewById(R.id.scan_iv_line);
        this.zoomLayout = this.rootView.findViewById(R.id.ll_camera_zoom);
        this.zoomOutImageView = this.rootView.findViewById(R.id.iv_camera_zoom_out);
        this.zoomInImageView = this.rootView.findViewById(R.id.iv_camera_zoom_in);
        this.zoomSeekBar = this.rootView.findViewById(R.id.seekbar_camera_zoom);
        // When the fragment is detached, activity, context, preferences and cameraManager stay
        // null, and later callbacks that use them would fail.
        if (getActivity() == null || getContext() == null) {
            return;
        }
        this.activity = getActivity();
        this.context = getContext();
        this.preferences = this.context.getSharedPreferences("QrCode", Context.MODE_PRIVATE);
        this.cameraManager = new CameraManager();
        if (this.activity.getSystemService(Context.WINDOW_SERVICE) != null) {
            WindowManager wm = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                // getRealSize includes system bars, so the preview and frame are sized against the
                // full physical screen.
                display.getRealSize(size);
                this.screenWidth = size.x;
                this.screenHeight = size.y;
                // The parameters object is edited in place to stretch the preview to the full
                // screen size.
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) this.surfaceView.getLayoutParams();
                linearParams.width = this.screenWidth;
                linearParams.height = this.screenHeight;
                // Multiplying before dividing keeps integer precision; a 2400-pixel-tall screen
                // gives a frame top of 360 and a frame height of 1320.
                this.frameTop = (this.screenHeight * 3) / 20;
                this.frameHeight = (this.screenHeight * 11) / 20;
            }
        }
        SurfaceHolder holder = this.surfaceView.getHolder();
        this.surfaceHolder = holder;
        // Registering the callback means surfaceCreated will start the camera once the preview
        // surface exists.
        holder.addCallback(this);
        if (this.fourButtonStyle) {
            this.fourFunctionsFrame.setVisibility(View.VISIBLE);
        }
        this.zoomInImageView.setOnClickListener(this);
        this.zoomOutImageView.setOnClickListener(this);
        // Zoom starts at 0 to match the camera's initial zoom; the seek listener and the zoom
        // buttons keep the two in step.
        this.zoomSeekBar.setProgress(0);
        this.zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekListener(this));
        this.mGalleryImageView.setOnClickListener(this);
        this.mFlashImageView.setOnClickListener(this);
        this.mNoPermissionLinearLayout.setOnClickListener(this);
        this.galleryLayout.setOnClickListener(this);
        this.batchScanLayout.setOnClickListener(this);
        this.closeBatchImageView.setOnClickListener(this);
        this.fourCameraLayout.setOnClickListener(this);
        this.fourGalleryImageView.setOnClickListener(this);
        this.fourFlashImageView.setOnClickListener(this);
        this.threeSettingImageView.setOnClickListener(this);
        this.threeGalleryLayout.setOnClickListener(this);
        this.threeFlashLayout.setOnClickListener(this);
        this.threeBatchLayout.setOnClickListener(this);
        // The beep is loaded now so the first scan does not have to wait for it.
        initSound();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code other than 100 is checked for 259, the settings visit started after a
        // permanent camera denial.
        if (requestCode != 100) {
            // The camera restarts only if the user granted the permission in settings and the
            // preview surface still exists.
            if (requestCode == 259 && ContextCompat.checkSelfPermission(this.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && this.surfaceReady) {
                initCamera(this.surfaceHolder);
            }
        } else if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // The task holds the fragment through a WeakReference so a slow decode does not
                // keep a finished fragment in memory.
                ImageDecodeTask decodeTask = new ImageDecodeTask(2);
                decodeTask.fragmentRef = new WeakReference<>(this);
                decodeTask.execute(uri);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Four different gallery controls, one per layout style, share this branch.
        if (view.getId() == R.id.scan_iv_gallery || view.getId() == R.id.scan_ll_gallery || view.getId() == R.id.scan_four_iv_gallery || view.getId() == R.id.scan_three_ll_gallery) {
            // Storage permissions are checked only below Android 13; from Android 13 on the picker
            // opens directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                int writePermission = ContextCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int readPermission = ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_EXTERNAL_STORAGE);
                // The dialog appears only when both read and write are denied; either one granted
                // is enough to open the picker.
                if (writePermission != PackageManager.PERMISSION_GRANTED && readPermission != PackageManager.PERMISSION_GRANTED) {
                    new PermissionDialog(this.context, R.style.dialogTheme, getString(R.string.scan_dialog_gallery_title), getString(R.string.scan_dialog_gallery_message), new MultiTypeHolder(this, 27)).show();
                    return;
                }
            }
            openGallery();
        } else if (view.getId() == R.id.scan_iv_flash) {
            flashOnOff();
        } else if (view.getId() == R.id.scan_four_iv_flash || view.getId() == R.id.scan_three_ll_flash) {
            if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                flashOnOff();
            } else {
                showCameraPermissionDialog();
            }
        } else if (view.getId() == R.id.scan_ll_camera) {
            showCameraPermissionDialog();
        } else if (view.getId() == R.id.scan_four_ll_camera) {
            showCameraPermissionDialog();
        } else if (view.getId() == R.id.scan_rl_batch_scan) {
            // Opening history ends the current batch and clears its counter before leaving.
            setBatchMode(false);
            MainActivity activity = (MainActivity) this.mPresenter.delegate;
            Intent intent = new Intent(activity, HistoryActivity.class);
            IntentUtils.startActivity(activity, intent);
        } else if (view.getId() == R.id.scan_three_iv_setting) {
            // The settings button has no action here.
        } else if (view.getId() == R.id.scan_four_iv_close_batch_mode) {
            // Turning batch mode off is persisted so the next resume does not switch it back on.
            this.bulkScan = false;
            this.preferences.edit().putBoolean("preferences_bulk_scan", false).apply();
            if (this.batchModeLayout.getVisibility() == View.VISIBLE) {
                this.batchModeLayout.setVisibility(View.GONE);
            }
            setBatchMode(false);
            Toast.makeText(this.context, getString(R.string.batch_mode_is_off), Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.scan_three_ll_batch) {
            // Toggles and persists bulk mode; turning it off also ends any running batch.
            this.bulkScan = !this.bulkScan;
            this.preferences.edit().putBoolean("preferences_bulk_scan", this.bulkScan).apply();
            if (!this.bulkScan) {
                setBatchMode(false);
            }
            if (this.bulkScan) {
                this.batchThreeImageView.setImageResource(R.drawable.ic_scan_mode_batch_selected);
            } else {
                this.batchThreeImageView.setImageResource(R.drawable.ic_scan_mode_batch);
            }
        } else if (view.getId() == R.id.iv_camera_zoom_out) {
            // Zoom moves in steps of a tenth of the seek bar range. With a maximum of 100 and
            // progress 5, zoom out gives -5, clamped to 0.
            if (this.zoomSeekBar.getProgress() != 0 && this.cameraManager != null) {
                int zoom = this.zoomSeekBar.getProgress() - (this.zoomSeekBar.getMax() / 10);
                if (zoom < 0) {
                    zoom = 0;
                }
                this.cameraManager.setZoom(zoom);
                this.zoomSeekBar.setProgress(zoom);
            }
        } else if (view.getId() == R.id.iv_camera_zoom_in && this.zoomSeekBar.getProgress() != this.zoomSeekBar.getMax() && this.cameraManager != null) {
            int zoom = this.zoomSeekBar.getProgress() + (this.zoomSeekBar.getMax() / 10);
            if (zoom > this.zoomSeekBar.getMax()) {
                zoom = this.zoomSeekBar.getMax();
            }
            this.cameraManager.setZoom(zoom);
            this.zoomSeekBar.setProgress(zoom);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in rootView because onActivityCreated looks up every child from it.
        this.rootView = inflater.inflate(R.layout.fragment_scanner, container, false);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The callback is removed only when no surface is live; otherwise it stays registered.
        if (!this.surfaceReady) {
            this.surfaceHolder.removeCallback(this);
            this.surfaceHolder = null;
        }
        // Clearing and nulling both handlers drops pending timers and camera tasks, and the null
        // checks elsewhere turn later posts into no-ops.
        if (this.handlerTime != null) {
            this.handlerTime.removeCallbacksAndMessages(null);
            this.handlerTime = null;
        }
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.mainHandler = null;
        }
        // The pool is released here and rebuilt by initSound if a beep is needed again.
        SoundPool soundPool = this.soundPool;
        if (soundPool != null) {
            soundPool.release();
            this.soundPool = null;
        }
    }

    /**
     * Showing rebuilds the layout from the current camera permission; hiding tears down the
     * preview and leaves hiddenPending set for the next onPause.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        boolean hasCameraPermission = true;
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.hiddenPending = false;
            // An unfinished batch ends whenever the screen is shown again, unless decoding is
            // paused by stopDecode.
            if (this.batchCount > 0 && !this.stopDecode) {
                setBatchMode(false);
            }
            if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                hasCameraPermission = false;
            }
            setLayout(hasCameraPermission);
            // In the four-button layout the batch-mode bar follows the saved preference; turning
            // it off also resets the batch.
            if (this.fourButtonStyle) {
                this.bulkScan = this.preferences.getBoolean("preferences_bulk_scan", false);
                if (this.bulkScan) {
                    if (this.batchModeLayout.getVisibility() == View.GONE) {
                        this.batchModeLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                if (this.batchModeLayout.getVisibility() == View.VISIBLE) {
                    this.batchModeLayout.setVisibility(View.GONE);
                }
                setBatchMode(false);
                return;
            }
            return;
        }
        // Hiding turns off the torch first, then replaces any queued camera task with a single
        // ScannerRunnable of code 0.
        turnOffFlash();
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.mainHandler.post(new ScannerRunnable(this, 0));
        }
        // Hiding the SurfaceView lets its surface be torn down; making it visible again brings a
        // new surfaceCreated, which restarts the camera.
        if (this.surfaceView.getVisibility() == View.VISIBLE) {
            this.surfaceView.setVisibility(View.GONE);
        }
        AnimatorSet animatorSet = this.anim;
        if (animatorSet != null) {
            animatorSet.cancel();
            this.anim = null;
        }
        if (this.scanLine.getVisibility() == View.VISIBLE) {
            this.scanLine.setVisibility(View.GONE);
        }
        // The preview bitmap is freed on hide so a hidden fragment does not keep its pixel memory.
        Bitmap bitmap = this.scanBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            this.scanBitmap = null;
        }
        this.hiddenPending = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Runs the same teardown as hiding unless a hide already did it, in which case it only
        // clears the flag.
        if (!this.hiddenPending) {
            turnOffFlash();
            Handler handler = this.mainHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                this.mainHandler.post(new ScannerRunnable(this, 0));
            }
            if (this.surfaceView.getVisibility() == View.VISIBLE) {
                this.surfaceView.setVisibility(View.GONE);
            }
            AnimatorSet animatorSet = this.anim;
            if (animatorSet != null) {
                animatorSet.cancel();
                this.anim = null;
            }
            if (this.scanLine.getVisibility() == View.VISIBLE) {
                this.scanLine.setVisibility(View.GONE);
            }
            Bitmap bitmap = this.scanBitmap;
            if (bitmap != null) {
                bitmap.recycle();
                this.scanBitmap = null;
                return;
            }
            return;
        }
        this.hiddenPending = false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the storage request and 102 the camera request. Only the first denied
        // permission is considered before returning.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // No rationale after a denial means the system will not show the prompt again,
                    // so the user is sent to the app settings screen instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permissions[i])) {
                        // Settings open only when this is not a repeat denial in the same resume
                        // cycle and the storage flag for the settings path is set.
                        if (!this.isPermissionStorage && this.isShowStorage) {
                            setBatchMode(false);
                            Intent intent = IntentUtils.getAppSettingsIntent(this.activity);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        this.isPermissionStorage = false;
                        return;
                    }
                    this.isPermissionStorage = true;
                    return;
                }
            }
            // Reached when no result was denied; an empty grantResults array also skips the loop
            // and opens the gallery.
            openGallery();
        } else if (requestCode == 102) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permissions[i])) {
                        if (!this.isPermissionCamera && this.isShowCamera) {
                            setBatchMode(false);
                            Intent intent = IntentUtils.getAppSettingsIntent(this.activity);
                            try {
                                // Started for result with code 259 so onActivityResult can start
                                // the camera when the user returns.
                                startActivityForResult(intent, 259);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        this.isPermissionCamera = false;
                        return;
                    }
                    this.isPermissionCamera = true;
                    return;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!isHidden()) {
            // Mirrors the show branch of onHiddenChanged so returning to the app and unhiding the
            // tab behave alike.
            if (this.batchCount > 0 && !this.stopDecode) {
                setBatchMode(false);
            }
            setLayout(ContextCompat.checkSelfPermission(this.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            if (this.fourButtonStyle) {
                this.bulkScan = this.preferences.getBoolean("preferences_bulk_scan", false);
                if (this.bulkScan) {
                    if (this.batchModeLayout.getVisibility() == View.GONE) {
                        this.batchModeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (this.batchModeLayout.getVisibility() == View.VISIBLE) {
                        this.batchModeLayout.setVisibility(View.GONE);
                    }
                    setBatchMode(false);
                }
            }
        }
        // Clearing both flags means a permanent denial in the next cycle will again offer the
        // settings screen.
        this.isPermissionCamera = false;
        this.isPermissionStorage = false;
    }

    /**
     * Clearing the queue first keeps a stale stop task from running after this start.
     */
    public final void initCamera(SurfaceHolder surfaceHolder) {
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.mainHandler.post(new CameraStartTask(14, this, surfaceHolder));
        }
    }

    /**
     * Without bulk mode, the scan ends the batch and opens the result screen. With bulk mode and a
     * visible fragment, the counter goes up and the camera restarts for the next code.
     */
    public final void resumeScanning() {
        if (!this.bulkScan) {
            setBatchMode(false);
            ResultHandler resultHandler = this.resultHandler;
            if (resultHandler != null) {
                MainActivity activity = (MainActivity) resultHandler.activity;
                Intent intent = new Intent(activity, ScanResultActivity.class);
                IntentUtils.startActivity(activity, intent);
            }
        } else if (!isHidden()) {
            setBatchMode(true);
            // The preview may have been hidden by a teardown, so it is shown again before the
            // camera restarts.
            if (this.surfaceView.getVisibility() == View.GONE) {
                this.surfaceView.setVisibility(View.VISIBLE);
            }
            if (!this.stopDecode) {
                turnOffFlash();
                initCamera(this.surfaceHolder);
            }
        }
    }

    /**
     * Shows the preview, zoom bar and style-specific controls when the camera is permitted;
     * otherwise hides them and shows the permission panel for the active style. Each view is
     * touched only when its visibility actually changes.
     */
    public final void setLayout(boolean hasPermission) {
        if (hasPermission) {
            if (this.mNoCameraPermissionLinearLayout.getVisibility() == View.VISIBLE) {
                this.mNoCameraPermissionLinearLayout.setVisibility(View.GONE);
            }
            if (this.surfaceView.getVisibility() == View.GONE) {
                this.surfaceView.setVisibility(View.VISIBLE);
            }
            if (this.zoomLayout.getVisibility() == View.GONE) {
                this.zoomLayout.setVisibility(View.VISIBLE);
            }
            if (!this.fourButtonStyle) {
                if (this.mFunctionsFrame.getVisibility() == View.GONE) {
                    this.mFunctionsFrame.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            } else if (this.fourFunctionsFrame.getVisibility() == View.GONE) {
                this.fourFunctionsFrame.setVisibility(View.VISIBLE);
                return;
            } else {
                return;
            }
        }
        if (this.scanLine.getVisibility() == View.VISIBLE) {
            this.scanLine.setVisibility(View.GONE);
        }
        if (this.surfaceView.getVisibility() == View.VISIBLE) {
            this.surfaceView.setVisibility(View.GONE);
        }
        if (this.zoomLayout.getVisibility() == View.VISIBLE) {
            this.zoomLayout.setVisibility(View.GONE);
        }
        if (this.mNoCameraPermissionLinearLayout.getVisibility() == View.GONE) {
            this.mNoCameraPermissionLinearLayout.setVisibility(View.VISIBLE);
        }
        if (this.fourButtonStyle) {
            if (this.fourRequestPermissionLayout.getVisibility() == View.GONE) {
                this.fourRequestPermissionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.mFunctionsFrame.getVisibility() == View.VISIBLE) {
                this.mFunctionsFrame.setVisibility(View.GONE);
            }
            if (this.requestPermissionLayout.getVisibility() == View.GONE) {
                this.requestPermissionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void flashOnOff() {
        try {
            // setTorch runs before any state change, so if it throws the icon and isFlashOn keep
            // their previous values.
            this.cameraManager.setTorch(!isFlashOn);
            if (isFlashOn) {
                if (!this.fourButtonStyle) {
                    this.mFlashImageView.setImageResource(R.drawable.ic_scan_flashlight_default);
                } else {
                    this.fourFlashImageView.setImageResource(R.drawable.ic_home_tab_flash_off);
                }
                this.isFlashOn = false;
                return;
            }
            if (!this.fourButtonStyle) {
                this.mFlashImageView.setImageResource(R.drawable.ic_scan_flashlight_on);
            } else {
                this.fourFlashImageView.setImageResource(R.drawable.ic_home_tab_flash_on);
            }
            this.isFlashOn = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The guard keeps a second create callback from starting the camera twice; a hidden
        // fragment only records that the surface exists.
        if (!this.surfaceReady) {
            this.surfaceReady = true;
            if (!isHidden()) {
                initCamera(surfaceHolder);
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the flag is cleared; camera shutdown happens through the pause and hide paths.
        this.surfaceReady = false;
    }

    /**
     * Activating increments the counter and shows it: the first call shows 1, later calls 2, 3 and
     * so on. Each call restarts a three-minute timer, so the timer runs from the latest scan.
     */
    public final void setBatchMode(boolean active) {
        if (active) {
            if (this.batchScanLayout.getVisibility() == View.GONE) {
                this.batchScanLayout.setVisibility(View.VISIBLE);
            }
            if (this.batchCount == 0) {
                this.batchNumberText.setText("1");
                this.batchCount = 1;
            } else {
                int i = this.batchCount + 1;
                this.batchCount = i;
                this.batchNumberText.setText(String.valueOf(i));
            }
            if (this.handlerTime != null) {
                this.handlerTime.removeCallbacksAndMessages(null);
                this.lastScanTime = System.currentTimeMillis();
                // 180000 ms is three minutes; clearing the handler first leaves only one timer
                // pending.
                this.handlerTime.postDelayed(new ScannerRunnable(this, 1), 180000L);
                return;
            }
            return;
        }
        // The reset runs only while the banner is visible, so calling this when no batch is shown
        // leaves the counter and list untouched.
        if (this.batchScanLayout.getVisibility() == View.VISIBLE) {
            this.batchScanLayout.setVisibility(View.GONE);
            this.batchCount = 0;
            if (!this.batchScannedCodes.isEmpty()) {
                this.batchScannedCodes.clear();
            }
            this.batchNumberText.setText("1");
        }
    }

    public final void showCameraPermissionDialog() {
        // The dialog receives a CollectionManager built on this fragment as its fourth argument.
        new PermissionDialog(this.context, R.style.dialogTheme, getString(R.string.scan_dialog_camera_title), getString(R.string.scan_dialog_camera_message), new CollectionManager(this)).show();
    }

    /**
     * Resizes need no handling because the preview is fixed to the full screen size in
     * onActivityCreated.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }
}
