/*
 * Shows one stored generated-code record. onCreate loads a HistoryDataItem using the "id" intent
 * extra, scales its saved code image to a 150 dp width, and fills in the type, description and
 * time. It then calls showGeneratedContent, which shows either plain text or labelled rows for
 * Wi-Fi, e-mail, SMS and contact types. The scaled bitmap in qrBitmap is shared by the print, zoom
 * and save actions, all routed through onClick. Below API 33, saving first checks storage
 * permission, and onRequestPermissionsResult runs the save once every returned result is granted.
 * The collect toggle writes to HistoryDatabase and updates CollectionManager.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import ads.AdsPreferences;

import app.bridge.WrapperHolder;

import app.history.CollectionItem;
import app.history.CollectionManager;

import com.bumptech.glide.e_2;
import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;
import com.fenvaro.tools.qrbarcode.scanner.views.NameDialog;

import androidx.core.content.ContextCompat;

import dialog.PermissionDialog;

import history.HistoryDataItem;
import history.HistoryDatabase;

import app.scanner.MultiTypeHolder;

import preview.CodeImageDialog;

import barcode.tools.BarcodeUtils;
import barcode.tools.IntentUtils;
import barcode.tools.ResultParser;

/**
 * Registers itself as the one click listener for every action view. onClick tells the views apart
 * by comparing references with the fields below, so each field must hold the exact view that
 * onCreate wired up.
 */
public class SavedSuccessfullyActivity extends BaseManagerActivity implements View.OnClickListener {

    /**
     * Toolbar views. The visibility of titleText also acts as the flag that onBackPressed reads to
     * choose where back leads.
     */
    public ImageView backButton;
    public TextView titleText;
    public ImageView printButton;
    public ImageView homeButton;

    public ImageView typeIcon;
    public TextView typeText, descriptionText, timeText;
    /**
     * generatedCodeImage and zoomImage both open the same enlarged-image dialog, so either one can
     * be tapped to zoom.
     */
    public ImageView editDescriptionButton, generatedCodeImage, zoomImage;

    /**
     * Bottom action row. collectText repeats the state of collectButton as text and is updated
     * with it on every toggle.
     */
    public ImageView shareButton, saveButton, collectButton;
    public TextView collectText;

    /**
     * The record this screen shows. onCreate loads it once, and the collect toggle changes it in
     * place before writing it back.
     */
    public HistoryDataItem historyItem;


    /**
     * The decoded code image after scaling to a 150 dp width. It stays null when the file at
     * generateQrCodePath cannot be decoded, and both save paths check for that before writing.
     */
    public Bitmap qrBitmap;
    /**
     * Time of the last accepted save tap, in epoch milliseconds. Because it starts at 0, the first
     * tap after the screen opens always passes the debounce.
     */
    public long lastClickTime = 0L;
    /**
     * Copy of historyItem.type, taken in onCreate. showGeneratedContent uses it to choose its
     * branch, and saveToGallery passes it along.
     */
    public String contentType;

    /**
     * Set when a denied permission still allows a rationale. While it is true, a later denial
     * without a rationale does not open the app settings screen; onResume clears it.
     */
    public boolean permissionRequested;
    /**
     * Read together with permissionRequested before the settings screen is opened; either flag
     * being true prevents the jump.
     */
    public boolean permissionDenied;

    /**
     * Returns the largest argument. With no arguments the result is the starting value
     * Integer.MIN_VALUE, which must never be used as a width.
     */
    public final float maxOf(float... values) {
        // Widened to float, Integer.MIN_VALUE is below any real width, including 0, so the first
        // value always replaces it. For example, values 40, 72 and 55 leave max at 72.
        float max = Integer.MIN_VALUE;
        for (float value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Removes both the ASCII colon and the full-width colon, so a label resource such as "Name:"
     * or "Name：" becomes "Name" whichever colon the string uses. The stripped text is both
     * measured and shown.
     */
    public static String stripColons(String text) {
        return text.replace(":", "").replace("：", "");
    }

    /**
     * Measures with the target view's own Paint, so the width reflects that view's font, size and
     * style. The returned number comes from measureText, the advance width; the rectangle filled
     * by getTextBounds does not feed into it.
     */
    public static float measureTextWidth(TextView textView, String text) {
        Rect bounds = new Rect();
        Paint textPaint = textView.getPaint();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return textPaint.measureText(text);
    }

    /**
     * The view's layout params are cast to LinearLayout.LayoutParams, so its parent must be a
     * LinearLayout or the cast throws. The float is truncated, so 87.9 px becomes 87 px. Setting
     * the params again is what makes the new width take effect.
     */
    public static void setViewWidth(float width, TextView textView) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.width = (int) width;
        textView.setLayoutParams(params);
    }


    @Override
    public final void onBackPressed() {
        // titleText becomes visible only when onCreate sees the isSave extra. In that case back
        // opens MainActivity instead of returning to the previous screen; otherwise normal back
        // handling runs.
        if (titleText.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(SavedSuccessfullyActivity.this, MainActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one view by identity. A view that is not listed here, or that never
        // had this listener set, is ignored.
        if (v == backButton) {
            onBackPressed();
        } else if (v == printButton) {
            // Prints qrBitmap, the scaled copy held in memory, rather than the file on disk.
            BarcodeUtils.printBitmap(SavedSuccessfullyActivity.this, qrBitmap);
        } else if (v == homeButton) {
            startActivity(new Intent(SavedSuccessfullyActivity.this, MainActivity.class));
        } else if (v == editDescriptionButton) {
            // Opens the description editor filled with the current description and a save button
            // label. This activity is passed both as the context and as the next argument,
            // together with a MultiTypeHolder.
            new NameDialog(SavedSuccessfullyActivity.this, this,
                    getString(R.string.describe),
                    historyItem.description, getString(R.string.save),
                    new MultiTypeHolder(this, 14)).show();
        } else if (v == zoomImage || v == generatedCodeImage) {
            // Both the code image and the zoom icon show the same scaled bitmap in a larger
            // dialog.
            new CodeImageDialog(SavedSuccessfullyActivity.this, qrBitmap).show();
        } else if (v == shareButton) {
            // Shares the original file at generateQrCodePath, not the scaled qrBitmap, so the
            // shared image keeps the saved size.
            BarcodeUtils.shareFile(this, historyItem.generateQrCodePath);
        } else if (v == saveButton) {
            long currentTime = System.currentTimeMillis();
            // Ignore taps that come within 2.5 seconds of the last handled one.
            if (currentTime - lastClickTime < 2500) {
                return;
            }
            lastClickTime = currentTime;
            // Storage permission is checked only below API 33. From API 33 on, the tap goes
            // straight to the bitmap null check and the save.
            if (Build.VERSION.SDK_INT < 33) {
                int writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                // The explanation dialog appears only when both read and write are not granted. If
                // either one is granted, the code falls through to the save.
                if (writeStorage != PackageManager.PERMISSION_GRANTED &&
                        readStorage != PackageManager.PERMISSION_GRANTED) {
                    // Shows the explanation dialog and returns, so this tap does not save
                    // anything. A save can follow later through onRequestPermissionsResult.
                    new PermissionDialog(this, R.style.AlertDialogTheme, getString(R.string.scan_dialog_gallery_title), getString(R.string.scan_dialog_gallery_message), new WrapperHolder(this, 14)).show();
                    return;
                }
            }
            // A null bitmap means decoding failed in onCreate, so a failure toast is shown instead
            // of a save attempt.
            if (qrBitmap != null) {
                saveToGallery();
            } else {
                Toast.makeText(this, getString(R.string.save_image_failed_hint), Toast.LENGTH_SHORT).show();
            }
        } else if (v == collectButton) {
            // Toggles the value: 0 becomes 1, and 1 or any other non-zero value becomes 0.
            historyItem.collect = historyItem.collect == 0 ? 1 : 0;
            // Stores the whole item under its id before the views are refreshed, so the icon and
            // label show the value that was just written.
            HistoryDatabase.getInstance(this).update(historyItem.id, historyItem);
            collectButton.setImageResource(historyItem.collect == 0 ? R.drawable.ic_scan_result_btn_collect_normal : R.drawable.ic_scan_result_btn_collect);
            collectText.setText(historyItem.collect == 0 ? R.string.collect : R.string.cancel_collect);
            CollectionManager collectionManager = CollectionManager.getInstance(this);
            // Takes the first entry returned by queryHistory and passes it to saveFlags with its
            // current scanCount and the value 1. An empty list throws IndexOutOfBoundsException
            // here.
            CollectionItem collectionItem = collectionManager.queryHistory().get(0);
            CollectionManager.saveFlags(collectionItem, collectionManager, collectionItem.scanCount, 1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.activity_saved_successfully);

        backButton = findViewById(R.id.save_iv_back);
        titleText = findViewById(R.id.save_tv_title);
        printButton = findViewById(R.id.save_iv_print);
        homeButton = findViewById(R.id.save_iv_home);

        typeIcon = findViewById(R.id.save_iv_type);
        typeText = findViewById(R.id.save_tv_type);
        descriptionText = findViewById(R.id.save_tv_des);
        timeText = findViewById(R.id.save_tv_time);
        editDescriptionButton = findViewById(R.id.save_iv_edit_des);

        generatedCodeImage = findViewById(R.id.save_iv_generated_code);
        zoomImage = findViewById(R.id.save_iv_zoom_img);

        shareButton = findViewById(R.id.save_iv_share);
        saveButton = findViewById(R.id.save_iv_save);
        collectButton = findViewById(R.id.save_iv_collect);
        collectText = findViewById(R.id.save_tv_collect);

        // A missing extra gives 0, which selects the first record from getAll. Any other value is
        // looked up by id in the createHistory table.
        int historyId = getIntent().getIntExtra("id", 0);
        if (historyId == 0) {
            // With historyId at 0 this reads list index 0, which is not necessarily the row whose
            // id is 0. An empty list throws.
            historyItem = HistoryDatabase.getInstance(this).getAll().get(historyId);
        } else {
            HistoryDatabase historyDatabase = HistoryDatabase.getInstance(this);
            HistoryDataItem item = new HistoryDataItem();
            String[] selectionArgs = {String.valueOf(historyId)};
            // The id is bound as a selection argument instead of being joined into the SQL text.
            // The database handle is cast to SQLiteDatabase first.
            Cursor cursor = ((SQLiteDatabase) historyDatabase.database).rawQuery("select * from createHistory where id=?", selectionArgs);
            // If no row matches, the fields keep the defaults of a new HistoryDataItem, and that
            // empty item is what the screen shows.
            if (cursor.moveToFirst()) {
                item.id = cursor.getInt(cursor.getColumnIndex("id"));
                item.content = cursor.getString(cursor.getColumnIndex("content"));
                item.type = cursor.getString(cursor.getColumnIndex("type"));
                item.generateQrCodePath = cursor.getString(cursor.getColumnIndex("generateQrCodePath"));
                item.time = cursor.getString(cursor.getColumnIndex("time"));
                // The table column is named des, while the field it fills is description.
                item.description = cursor.getString(cursor.getColumnIndex("des"));
                item.collect = cursor.getInt(cursor.getColumnIndex("collect"));
                item.generateContent = cursor.getString(cursor.getColumnIndex("generateContent"));
            }
            // Closed before the item is assigned, so the cursor does not stay open for the life of
            // the activity.
            cursor.close();
            historyItem = item;
        }

        // isSave marks arrival straight after a save. Showing the title also changes what back
        // does in onBackPressed. The home button's parent is shown so that its whole container
        // appears.
        if (getIntent().getBooleanExtra("isSave", false)) {
            titleText.setVisibility(View.VISIBLE);
            ((View) homeButton.getParent()).setVisibility(View.VISIBLE);
        }

        // A counter in prefs alternates ad types across screen creations. A stored 0 writes 1 and
        // loads a banner; a stored 1 writes 0 and loads a native ad. Any other stored value, such
        // as 3, is raised to 4 and a banner loads.
        int adsNumber = prefs.getInt("show_banner_number", 0);
        if (adsNumber == 1) {
            prefs.edit().putInt("show_banner_number", 0).apply();
            loadNativeAd();
        } else {
            prefs.edit().putInt("show_banner_number", ++adsNumber).apply();
            loadBanner();
        }

        // Set here, before showGeneratedContent runs, because that method branches on it.
        contentType = historyItem.type;
        e_2.setTypeIcon(contentType, typeIcon);
        // Decides whether the stored type string itself becomes the label or the label is set
        // through setTypeLabel.
        if (e_2.isProductType(contentType)) {
            typeText.setText(historyItem.type);
        } else {
            e_2.setTypeLabel(typeText, contentType);
        }

        // The description is shown with a leading dash and only when it is non-empty; otherwise
        // the view keeps its layout text.
        if (!TextUtils.isEmpty(historyItem.description)) {
            descriptionText.setText("-" + historyItem.description);
        }
        timeText.setText(historyItem.time);

        // decodeFile returns null for a null or missing path or for data it cannot decode. In that
        // case both blocks below are skipped.
        qrBitmap = BitmapFactory.decodeFile(historyItem.generateQrCodePath);
        if (qrBitmap != null) {
            int originalWidth = qrBitmap.getWidth();
            int originalHeight = qrBitmap.getHeight();
            // The factor makes the width equal 150 dp in pixels. For example, if 150 dp is 450 px
            // and the file is 300×300, the factor is 1.5 and the result is 450×450. Height uses
            // the same factor, so the aspect ratio is kept.
            float scaleFactor = (float) BarcodeUtils.dpToPx(this, 150.0F) / originalWidth;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleFactor, scaleFactor);
            // Replaces qrBitmap with the scaled copy. The filter flag set to true smooths pixels
            // while scaling.
            qrBitmap = Bitmap.createBitmap(qrBitmap, 0, 0, originalWidth, originalHeight, matrix, true);
        }

        if (qrBitmap != null) {
            generatedCodeImage.setImageBitmap(qrBitmap);
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) generatedCodeImage.getLayoutParams();
            // A short image, such as a 450×150 barcode, shrinks the view height to the bitmap
            // height. An image at least 150 dp tall keeps the height from the layout.
            if (qrBitmap.getHeight() < BarcodeUtils.dpToPx(this, 150.0F)) {
                imageParams.height = qrBitmap.getHeight();
            }
            // Sets a negative 2 dp bottom margin, converted with the same dp helper as the width.
            imageParams.bottomMargin = BarcodeUtils.dpToPx(this, -2.0F);
        }
        // Runs after historyItem and contentType are set, because it reads both.
        showGeneratedContent();

        // Sets the starting collect icon and label. onClick applies the same mapping again after
        // each toggle.
        if (historyItem.collect == 0) {
            collectButton.setImageResource(R.drawable.ic_scan_result_btn_collect_normal);
            collectText.setText(R.string.collect);
        } else {
            collectButton.setImageResource(R.drawable.ic_scan_result_btn_collect);
            collectText.setText(R.string.cancel_collect);
        }

        // Listeners are attached last, after every field onClick reads has been set, so no tap can
        // reach a null historyItem or qrBitmap field.
        backButton.setOnClickListener(this);
        printButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        editDescriptionButton.setOnClickListener(this);
        zoomImage.setOnClickListener(this);
        generatedCodeImage.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled here; results for any other code go only to the
        // superclass.
        if (requestCode == 1) {
            // The first denied entry decides the outcome and returns. The save runs only if no
            // entry is denied, which includes an empty grantResults array.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // When the system would not show a rationale for this denial, the app settings
                    // screen is opened, unless either flag is already set.
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (!showRequestPermission) {
                        if (!permissionRequested && !permissionDenied) {
                            // Sets skipAppOpenAd on AdsPreferences before leaving for the settings
                            // screen.
                            AdsPreferences.getInstance(getApplication()).skipAppOpenAd = true;
                            Intent intent = IntentUtils.getAppSettingsIntent(this);
                            // Starting the settings intent can throw, for example when no activity
                            // resolves it. The exception is printed and the screen stays as it is.
                            try {
                                startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Cleared after this branch whether or not the settings screen was opened.
                        permissionRequested = false;
                        return;
                    } else {
                        // A denial that still allows a rationale only sets this flag. A later
                        // denial without a rationale, arriving before the next onResume, then does
                        // not open settings.
                        permissionRequested = true;
                        return;
                    }
                }
            }
            // Same null check as the save tap, so a failed decode gives a toast even after
            // permission is granted.
            if (qrBitmap != null) {
                saveToGallery();
            } else {
                Toast.makeText(this, getString(R.string.save_image_failed_hint), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Cleared on every return to the foreground, including coming back from the settings
        // screen, so the flag never carries over to the next tap.
        permissionRequested = false;
    }

    /**
     * Writes qrBitmap, the scaled copy, and passes contentType along. Both callers check qrBitmap
     * for null first. The toast reports the boolean returned by saveBitmapToGallery.
     */
    public final void saveToGallery() {
        boolean isSuccess = BarcodeUtils.saveBitmapToGallery(this, contentType, qrBitmap);
        if (isSuccess) {
            Toast.makeText(this, getString(R.string.saved_to_gallery), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.save_image_failed_hint), Toast.LENGTH_SHORT).show();
        }
    }

    public final void showGeneratedContent() {
        // Five types get structured rows. Every other type shows historyItem.content as scrollable
        // plain text and returns before any parsing.
        if (!contentType.equals("Wi-Fi")
                && !contentType.equals("Contacts")
                && !contentType.equals("E_mail")
                && !contentType.equals("SMS")
                && !contentType.equals("MyCard")) {
            TextView textView = findViewById(R.id.save_tv_generated_content);
            textView.setVisibility(View.VISIBLE);
            // ScrollingMovementMethod lets a long value scroll inside the TextView instead of
            // growing the layout.
            textView.setMovementMethod(new ScrollingMovementMethod());
            textView.setText(historyItem.content);
            return;
        }
        // The structured container is made visible before the content is resolved, so it stays
        // visible, with no rows filled, if the early return below fires.
        findViewById(R.id.save_sv_generated_content).setVisibility(View.VISIBLE);
        // Everything below runs inside one try. Any exception, such as a layout-params cast
        // failure in setViewWidth, is printed and leaves the rows filled so far.
        try {
            // Content is resolved in order: the stored generateContent, then the generated_content
            // intent extra, then the text decoded from the saved image file. The first non-empty
            // one is used.
            String content = historyItem.generateContent;
            if (TextUtils.isEmpty(content)) {
                content = getIntent().getStringExtra("generated_content");
            }
            if (TextUtils.isEmpty(content)) {
                content = BarcodeUtils.decodeQrFromPath(historyItem.generateQrCodePath);
                // If decoding also yields nothing, no rows are filled and the parser is never
                // called.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
            }

            // The parser fills public fields such as ssid, to, smsPhone and name from the content,
            // according to contentType. Each case below reads only its own fields.
            ResultParser resultParser = new ResultParser();
            resultParser.parse(this, contentType, content);
            switch (contentType) {
                // Three rows: name, security type and password. All three label widths go into the
                // maximum, so the label column keeps the same width even when the password row
                // stays hidden.
                case "Wi-Fi":
                    findViewById(R.id.save_ll_wifi).setVisibility(View.VISIBLE);
                    String wifiTypeText = stripColons(getString(R.string.qr_bar_code_content_ssid));
                    String wifiTypeLabelText = stripColons(getString(R.string.qr_bar_code_content_type_1));
                    String wifiTypePasswordText = stripColons(getString(R.string.fenvaro_password));

                    TextView wifiName = findViewById(R.id.save_tv_wifi_name);
                    TextView wifiType = findViewById(R.id.save_tv_wifi_type);
                    TextView wifiPassword = findViewById(R.id.save_tv_wifi_password);
                    // Each label is measured with its own view's paint. For example, widths of 38,
                    // 42 and 70 px give all three labels a width of 70 px.
                    float wifiMaxWidth = maxOf(measureTextWidth(wifiName, wifiTypeText),
                            measureTextWidth(wifiType, wifiTypeLabelText),
                            measureTextWidth(wifiPassword, wifiTypePasswordText));
                    setViewWidth(wifiMaxWidth, wifiName);
                    setViewWidth(wifiMaxWidth, wifiPassword);
                    setViewWidth(wifiMaxWidth, wifiType);

                    String text;
                    text = resultParser.ssid;
                    // The name and type rows are filled and shown even when the parsed SSID or
                    // security type is empty.
                    wifiName.setText(wifiTypeText);
                    TextView wifiNameText = findViewById(R.id.save_tv_wifi_name_des);
                    wifiNameText.setText(text);

                    text = resultParser.securityType;
                    findViewById(R.id.save_ll_wifi_type).setVisibility(View.VISIBLE);
                    wifiType.setText(wifiTypeLabelText);
                    TextView wifiTypeText2 = findViewById(R.id.save_tv_wifi_type_des);
                    wifiTypeText2.setText(text);

                    text = resultParser.password;
                    // The password row appears only when the parsed password is non-empty.
                    if (!TextUtils.isEmpty(text)) {
                        findViewById(R.id.save_ll_wifi_password).setVisibility(View.VISIBLE);
                        wifiPassword.setText(wifiTypePasswordText);
                        TextView wifiPasswordText = findViewById(R.id.save_tv_wifi_password_des);
                        wifiPasswordText.setText(text);
                    }
                    break;
                case "E_mail":
                    // The recipient row is always filled; the subject and body rows appear only
                    // when their values are non-empty.
                    findViewById(R.id.save_ll_email).setVisibility(View.VISIBLE);

                    String recipient = resultParser.to;
                    String subject = resultParser.subject;
                    String emailContent = resultParser.body;

                    String emailRecipientText = stripColons(getString(R.string.qr_bar_code_content_to));
                    String emailRecipientSubject = stripColons(getString(R.string.qr_bar_code_content_subject));
                    String emailContentText = stripColons(getString(R.string.qr_bar_code_hl));
                    TextView emailRecipient = findViewById(R.id.save_tv_email_addressee);
                    TextView emailSubject = findViewById(R.id.save_tv_email_subject);
                    TextView emailContentTextView = findViewById(R.id.save_tv_email_content);

                    // All three label widths are measured with the subject view's paint, so they
                    // match the real widths only if the three label views share one text style.
                    float emailMaxWidth = measureTextWidth(emailSubject, emailRecipientText);
                    float subjectMaxWidth = measureTextWidth(emailSubject, emailRecipientSubject);
                    float contentMaxWidth = measureTextWidth(emailSubject, emailContentText);

                    // Only labels of rows that will be shown enter the maximum. With subject and
                    // body, all three are used; with subject only, recipient and subject; with
                    // body only, recipient and body. With neither, no width is set and the
                    // recipient label keeps its layout width.
                    if (!TextUtils.isEmpty(subject)) {
                        if (!TextUtils.isEmpty(emailContent)) {
                            float maxTextWidth = maxOf(emailMaxWidth, subjectMaxWidth, contentMaxWidth);
                            setViewWidth(maxTextWidth, emailRecipient);
                            setViewWidth(maxTextWidth, emailSubject);
                            setViewWidth(maxTextWidth, emailContentTextView);
                        } else {
                            float maxTextWidth = maxOf(emailMaxWidth, subjectMaxWidth);
                            setViewWidth(maxTextWidth, emailRecipient);
                            setViewWidth(maxTextWidth, emailSubject);
                        }
                    } else if (!TextUtils.isEmpty(emailContent)) {
                        float maxTextWidth = maxOf(emailMaxWidth, contentMaxWidth);
                        setViewWidth(maxTextWidth, emailRecipient);
                        setViewWidth(maxTextWidth, emailContentTextView);
                    }

                    emailRecipient.setText(emailRecipientText);
                    TextView emailRecipientDescription = findViewById(R.id.save_tv_email_addressee_des);
                    emailRecipientDescription.setText(recipient);

                    if (!TextUtils.isEmpty(subject)) {
                        findViewById(R.id.save_ll_email_subject).setVisibility(View.VISIBLE);
                        emailSubject.setText(emailRecipientSubject);
                        TextView emailSubjectDescription = findViewById(R.id.save_tv_email_subject_des);
                        emailSubjectDescription.setText(subject);
                    }
                    if (!TextUtils.isEmpty(emailContent)) {
                        findViewById(R.id.save_ll_email_content).setVisibility(View.VISIBLE);
                        emailContentTextView.setText(emailContentText);
                        TextView contentDescription = findViewById(R.id.save_tv_email_content_des);
                        contentDescription.setText(emailContent);
                    }
                    break;
                case "SMS":
                    // The recipient label string is used as it is, while the content label has its
                    // colons stripped.
                    findViewById(R.id.save_ll_sms).setVisibility(View.VISIBLE);
                    String phoneNumber = resultParser.smsPhone;
                    String message = resultParser.smsMessage;
                    String phoneNumberText = getString(R.string.addressee);
                    String contentText = stripColons(getString(R.string.content_colon));

                    TextView phoneNumberLabel = findViewById(R.id.save_tv_sms_tel);
                    // Both widths use the phone label's paint.
                    float phoneLabelWidth = measureTextWidth(phoneNumberLabel, phoneNumberText);
                    float contentLabelWidth = measureTextWidth(phoneNumberLabel, contentText);

                    // Widths are aligned only when both phone and message exist; a row shown alone
                    // keeps its layout width.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        findViewById(R.id.save_ll_sms_tel).setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(message)) {
                            findViewById(R.id.save_ll_sms_content).setVisibility(View.VISIBLE);
                            TextView contentLabel = findViewById(R.id.save_tv_sms_content);
                            float maxWidth = maxOf(phoneLabelWidth, contentLabelWidth);
                            setViewWidth(maxWidth, phoneNumberLabel);
                            setViewWidth(maxWidth, contentLabel);
                            contentLabel.setText(contentText);
                            TextView contentLabelDescription = findViewById(R.id.save_tv_sms_content_des);
                            contentLabelDescription.setText(message);
                        }

                        phoneNumberLabel.setText(phoneNumberText);
                        TextView phoneNumberDescription = findViewById(R.id.save_tv_sms_tel_des);
                        phoneNumberDescription.setText(phoneNumber);
                    } else if (!TextUtils.isEmpty(message)) {
                        findViewById(R.id.save_ll_sms_content).setVisibility(View.VISIBLE);
                        TextView contentLabel = findViewById(R.id.save_tv_sms_content);
                        contentLabel.setText(contentText);
                        TextView contentLabelDescription = findViewById(R.id.save_tv_sms_content_des);
                        contentLabelDescription.setText(message);
                    }
                    break;
                // Contacts and MyCard share one layout and one set of row views; they differ only
                // in the fifth row, as the comments below describe.
                case "Contacts":
                case "MyCard":
                    findViewById(R.id.save_ll_contacts).setVisibility(View.VISIBLE);

                    TextView contactNameTextView = findViewById(R.id.save_tv_contacts_name);
                    String contactName = stripColons(getString(R.string.qr_bar_code_content_name));
                    // The name row is always filled, even when the parsed name is empty.
                    contactNameTextView.setText(contactName);
                    TextView contactDescription = findViewById(R.id.save_tv_contacts_name_des);
                    contactDescription.setText(resultParser.name);

                    String phoneNumber2 = resultParser.phone;
                    TextView contactsPhoneTextView = findViewById(R.id.save_tv_contacts_phone);
                    String contactPhone = stripColons(getString(R.string.qr_bar_code_content_tel));
                    // The phone row appears only when the number is non-empty, yet its label width
                    // still takes part in every maximum below.
                    if (!TextUtils.isEmpty(phoneNumber2)) {
                        findViewById(R.id.save_ll_contacts_phone).setVisibility(View.VISIBLE);
                        contactsPhoneTextView.setText(contactPhone);
                        TextView contactsPhoneDescription = findViewById(R.id.save_tv_contacts_phone_des);
                        contactsPhoneDescription.setText(phoneNumber2);
                    }

                    // Email and postal address come from getter methods; the other fields are read
                    // directly from public fields.
                    String contactEmail = resultParser.getEmail();
                    String contactAddress = resultParser.getPostalAddress();
                    String birthday = resultParser.birthday;
                    String jobTitle = resultParser.jobTitle;
                    String organization = resultParser.organization;
                    String note = resultParser.note;

                    String contactsEmailText = stripColons(getString(R.string.qr_bar_code_content_email));
                    String contactsAddressText = stripColons(getString(R.string.qr_bar_code_content_address));
                    String birthdayLabelText = stripColons(getString(R.string.qr_bar_code_content_birthday));
                    String jobTitleLabelText = stripColons(getString(R.string.qr_bar_code_hb));
                    String orgLabelText = stripColons(getString(R.string.qr_bar_code_content_org));
                    String noteLabelText = stripColons(getString(R.string.qr_bar_code_content_note));

                    TextView contactsEmailTextView = findViewById(R.id.save_tv_contacts_email);
                    TextView contactsAddressTextView = findViewById(R.id.save_tv_contacts_address);
                    TextView contactsBirthdayTextView = findViewById(R.id.save_tv_contacts_birthday);
                    TextView contactsOrgTextView = findViewById(R.id.save_tv_contacts_org);
                    TextView contactsRemarkTextView = findViewById(R.id.save_tv_contacts_remark);

                    // All eight widths use the phone label's paint. The name and phone widths
                    // enter every branch below; each of the others enters only where its row is
                    // non-empty.
                    float contactNameWidth = measureTextWidth(contactsPhoneTextView, contactName);
                    float contactPhoneWidth = measureTextWidth(contactsPhoneTextView, contactPhone);
                    float contactsEmailWidth = measureTextWidth(contactsPhoneTextView, contactsEmailText);
                    float contactsAddressWidth = measureTextWidth(contactsPhoneTextView, contactsAddressText);
                    float birthdayWidth = measureTextWidth(contactsPhoneTextView, birthdayLabelText);
                    float jobTitleWidth = measureTextWidth(contactsPhoneTextView, jobTitleLabelText);
                    float orgWidth = measureTextWidth(contactsPhoneTextView, orgLabelText);
                    float remarkWidth = measureTextWidth(contactsPhoneTextView, noteLabelText);

                    // The tree tests email, address, the fifth row, organization and note in that
                    // order. For each combination it gives every listed label view the widest of
                    // their widths. For example, name 60, phone 45, email 50 and organization 80
                    // px, with the rest empty, give all four views 80 px.
                    if (!TextUtils.isEmpty(contactEmail)) {
                        if (!TextUtils.isEmpty(contactAddress)) {
                            // The fifth row shows jobTitle for Contacts and birthday for
                            // MyCard. Its label width follows the same choice, and later branches
                            // test birthday alone.
                            if (contentType.equals("Contacts") ? !TextUtils.isEmpty(jobTitle) : !TextUtils.isEmpty(birthday)) {
                                if (!TextUtils.isEmpty(organization)) {
                                    if (!TextUtils.isEmpty(note)) {
                                        float maxWidth = maxOf(contactNameWidth,
                                                contactPhoneWidth,
                                                contactsEmailWidth,
                                                contactsAddressWidth,
                                                contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth,
                                                orgWidth,
                                                remarkWidth);

                                        // All seven rows are present. The fifth-row view gets the
                                        // shared width whichever field it shows.
                                        setViewWidth(maxWidth, contactNameTextView);
                                        setViewWidth(maxWidth, contactsPhoneTextView);
                                        setViewWidth(maxWidth, contactsEmailTextView);
                                        setViewWidth(maxWidth, contactsAddressTextView);
                                        setViewWidth(maxWidth, contactsBirthdayTextView);
                                        setViewWidth(maxWidth, contactsOrgTextView);
                                        setViewWidth(maxWidth, contactsRemarkTextView);
                                    } else {
                                        float maxWidth = maxOf(contactNameWidth,
                                                contactPhoneWidth,
                                                contactsEmailWidth,
                                                contactsAddressWidth,
                                                contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth,
                                                orgWidth);

                                        setViewWidth(maxWidth, contactNameTextView);
                                        setViewWidth(maxWidth, contactsPhoneTextView);
                                        setViewWidth(maxWidth, contactsEmailTextView);
                                        setViewWidth(maxWidth, contactsAddressTextView);
                                        setViewWidth(maxWidth, contactsBirthdayTextView);
                                        setViewWidth(maxWidth, contactsOrgTextView);
                                    }
                                } else if (!TextUtils.isEmpty(note)) {
                                    float maxWidth = maxOf(contactNameWidth,
                                            contactPhoneWidth,
                                            contactsEmailWidth,
                                            contactsAddressWidth,
                                            contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth,
                                            remarkWidth);

                                    setViewWidth(maxWidth, contactNameTextView);
                                    setViewWidth(maxWidth, contactsPhoneTextView);
                                    setViewWidth(maxWidth, contactsEmailTextView);
                                    setViewWidth(maxWidth, contactsAddressTextView);
                                    setViewWidth(maxWidth, contactsBirthdayTextView);
                                    setViewWidth(maxWidth, contactsRemarkTextView);
                                } else {
                                    float maxWidth = maxOf(contactNameWidth,
                                            contactPhoneWidth,
                                            contactsEmailWidth,
                                            contactsAddressWidth,
                                            contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth);

                                    setViewWidth(maxWidth, contactNameTextView);
                                    setViewWidth(maxWidth, contactsPhoneTextView);
                                    setViewWidth(maxWidth, contactsEmailTextView);
                                    setViewWidth(maxWidth, contactsAddressTextView);
                                    setViewWidth(maxWidth, contactsBirthdayTextView);
                                }
                            } else if (!TextUtils.isEmpty(organization)) {
                                if (!TextUtils.isEmpty(note)) {
                                    float maxWidth = maxOf(contactNameWidth,
                                            contactPhoneWidth,
                                            contactsEmailWidth,
                                            contactsAddressWidth,
                                            orgWidth,
                                            remarkWidth);

                                    setViewWidth(maxWidth, contactNameTextView);
                                    setViewWidth(maxWidth, contactsPhoneTextView);
                                    setViewWidth(maxWidth, contactsEmailTextView);
                                    setViewWidth(maxWidth, contactsAddressTextView);
                                    setViewWidth(maxWidth, contactsOrgTextView);
                                    setViewWidth(maxWidth, contactsRemarkTextView);
                                } else {
                                    float maxWidth = maxOf(contactNameWidth,
                                            contactPhoneWidth,
                                            contactsEmailWidth,
                                            contactsAddressWidth,
                                            orgWidth);

                                    setViewWidth(maxWidth, contactNameTextView);
                                    setViewWidth(maxWidth, contactsPhoneTextView);
                                    setViewWidth(maxWidth, contactsEmailTextView);
                                    setViewWidth(maxWidth, contactsAddressTextView);
                                    setViewWidth(maxWidth, contactsOrgTextView);
                                }
                            } else if (!TextUtils.isEmpty(note)) {
                                float maxWidth = maxOf(contactNameWidth,
                                        contactPhoneWidth,
                                        contactsEmailWidth,
                                        contactsAddressWidth,
                                        remarkWidth);

                                setViewWidth(maxWidth, contactNameTextView);
                                setViewWidth(maxWidth, contactsPhoneTextView);
                                setViewWidth(maxWidth, contactsEmailTextView);
                                setViewWidth(maxWidth, contactsAddressTextView);
                                setViewWidth(maxWidth, contactsRemarkTextView);
                            } else {
                                float maxWidth = maxOf(contactNameWidth,
                                        contactPhoneWidth,
                                        contactsEmailWidth,
                                        contactsAddressWidth);

                                setViewWidth(maxWidth, contactNameTextView);
                                setViewWidth(maxWidth, contactsPhoneTextView);
                                setViewWidth(maxWidth, contactsEmailTextView);
                                setViewWidth(maxWidth, contactsAddressTextView);
                            }
                        } else if (!TextUtils.isEmpty(birthday)) {
                            if (!TextUtils.isEmpty(organization)) {
                                if (!TextUtils.isEmpty(note)) {
                                    float maxWidth = maxOf(contactNameWidth,
                                            contactPhoneWidth,
                                            contactsEmailWidth,
                                            contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth,
                                            orgWidth,
                                            remarkWidth);

                                    setViewWidth(maxWidth, contactNameTextView);
                                    setViewWidth(maxWidth, contactsPhoneTextView);
                                    setViewWidth(maxWidth, contactsEmailTextView);
                                    setViewWidth(maxWidth, contactsBirthdayTextView);
                                    setViewWidth(maxWidth, contactsOrgTextView);
                                    setViewWidth(maxWidth, contactsRemarkTextView);
                                } else {
                                    float maxWidth = maxOf(contactNameWidth,
                                            contactPhoneWidth,
                                            contactsEmailWidth,
                                            contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth,
                                            orgWidth);

                                    setViewWidth(maxWidth, contactNameTextView);
                                    setViewWidth(maxWidth, contactsPhoneTextView);
                                    setViewWidth(maxWidth, contactsEmailTextView);
                                    setViewWidth(maxWidth, contactsBirthdayTextView);
                                    setViewWidth(maxWidth, contactsOrgTextView);
                                }
                            } else if (!TextUtils.isEmpty(note)) {
                                float maxWidth = maxOf(contactNameWidth,
                                        contactPhoneWidth,
                                        contactsEmailWidth,
                                        contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth,
                                        remarkWidth);

                                setViewWidth(maxWidth, contactNameTextView);
                                setViewWidth(maxWidth, contactsPhoneTextView);
                                setViewWidth(maxWidth, contactsEmailTextView);
                                setViewWidth(maxWidth, contactsBirthdayTextView);
                                setViewWidth(maxWidth, contactsRemarkTextView);
                            } else {
                                float maxWidth = maxOf(contactNameWidth,
                                        contactPhoneWidth,
                                        contactsEmailWidth,
                                        contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth);

                                setViewWidth(maxWidth, contactNameTextView);
                                setViewWidth(maxWidth, contactsPhoneTextView);
                                setViewWidth(maxWidth, contactsEmailTextView);
                                setViewWidth(maxWidth, contactsBirthdayTextView);
                            }
                        } else if (!TextUtils.isEmpty(organization)) {
                            if (!TextUtils.isEmpty(note)) {
                                float maxWidth = maxOf(contactNameWidth,
                                        contactPhoneWidth,
                                        contactsEmailWidth,
                                        orgWidth,
                                        remarkWidth);

                                setViewWidth(maxWidth, contactNameTextView);
                                setViewWidth(maxWidth, contactsPhoneTextView);
                                setViewWidth(maxWidth, contactsEmailTextView);
                                setViewWidth(maxWidth, contactsOrgTextView);
                                setViewWidth(maxWidth, contactsRemarkTextView);
                            } else {
                                float maxWidth = maxOf(contactNameWidth,
                                        contactPhoneWidth,
                                        contactsEmailWidth,
                                        orgWidth);

                                setViewWidth(maxWidth, contactNameTextView);
                                setViewWidth(maxWidth, contactsPhoneTextView);
                                setViewWidth(maxWidth, contactsEmailTextView);
                                setViewWidth(maxWidth, contactsOrgTextView);
                            }
                        } else if (!TextUtils.isEmpty(note)) {
                            float maxWidth = maxOf(contactNameWidth,
                                    contactPhoneWidth,
                                    contactsEmailWidth,
                                    remarkWidth);

                            setViewWidth(maxWidth, contactNameTextView);
                            setViewWidth(maxWidth, contactsPhoneTextView);
                            setViewWidth(maxWidth, contactsEmailTextView);
                            setViewWidth(maxWidth, contactsRemarkTextView);
                        } else {
                            float maxWidth = maxOf(contactNameWidth,
                                    contactPhoneWidth,
                                    contactsEmailWidth);

                            setViewWidth(maxWidth, contactNameTextView);
                            setViewWidth(maxWidth, contactsPhoneTextView);
                            setViewWidth(maxWidth, contactsEmailTextView);
                        }
                    } else if (!TextUtils.isEmpty(contactAddress)) {
                        if (!TextUtils.isEmpty(birthday)) {
                            if (!TextUtils.isEmpty(organization)) {
                                if (!TextUtils.isEmpty(note)) {
                                    float maxWidth = maxOf(contactNameWidth,
                                            contactPhoneWidth,
                                            contactsAddressWidth,
                                            contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth,
                                            orgWidth,
                                            remarkWidth);

                                    setViewWidth(maxWidth, contactNameTextView);
                                    setViewWidth(maxWidth, contactsPhoneTextView);
                                    setViewWidth(maxWidth, contactsAddressTextView);
                                    setViewWidth(maxWidth, contactsBirthdayTextView);
                                    setViewWidth(maxWidth, contactsOrgTextView);
                                    setViewWidth(maxWidth, contactsRemarkTextView);
                                } else {
                                    float maxWidth = maxOf(contactNameWidth,
                                            contactPhoneWidth,
                                            contactsAddressWidth,
                                            contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth,
                                            orgWidth);

                                    setViewWidth(maxWidth, contactNameTextView);
                                    setViewWidth(maxWidth, contactsPhoneTextView);
                                    setViewWidth(maxWidth, contactsAddressTextView);
                                    setViewWidth(maxWidth, contactsBirthdayTextView);
                                    setViewWidth(maxWidth, contactsOrgTextView);
                                }
                            } else if (!TextUtils.isEmpty(note)) {
                                float maxWidth = maxOf(contactNameWidth,
                                        contactPhoneWidth,
                                        contactsAddressWidth,
                                        contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth,
                                        remarkWidth);

                                setViewWidth(maxWidth, contactNameTextView);
                                setViewWidth(maxWidth, contactsPhoneTextView);
                                setViewWidth(maxWidth, contactsAddressTextView);
                                setViewWidth(maxWidth, contactsBirthdayTextView);
                                setViewWidth(maxWidth, contactsRemarkTextView);
                            } else {
                                float maxWidth = maxOf(contactNameWidth,
                                        contactPhoneWidth,
                                        contactsAddressWidth,
                                        contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth);

                                setViewWidth(maxWidth, contactNameTextView);
                                setViewWidth(maxWidth, contactsPhoneTextView);
                                setViewWidth(maxWidth, contactsAddressTextView);
                                setViewWidth(maxWidth, contactsBirthdayTextView);
                            }
                        } else if (!TextUtils.isEmpty(organization)) {
                            if (!TextUtils.isEmpty(note)) {
                                float maxWidth = maxOf(contactNameWidth,
                                        contactPhoneWidth,
                                        contactsAddressWidth,
                                        orgWidth,
                                        remarkWidth);

                                setViewWidth(maxWidth, contactNameTextView);
                                setViewWidth(maxWidth, contactsPhoneTextView);
                                setViewWidth(maxWidth, contactsAddressTextView);
                                setViewWidth(maxWidth, contactsOrgTextView);
                                setViewWidth(maxWidth, contactsRemarkTextView);
                            } else {
                                float maxWidth = maxOf(contactNameWidth,
                                        contactPhoneWidth,
                                        contactsAddressWidth,
                                        orgWidth);

                                setViewWidth(maxWidth, contactNameTextView);
                                setViewWidth(maxWidth, contactsPhoneTextView);
                                setViewWidth(maxWidth, contactsAddressTextView);
                                setViewWidth(maxWidth, contactsOrgTextView);
                            }
                        } else if (!TextUtils.isEmpty(note)) {
                            float maxWidth = maxOf(contactNameWidth,
                                    contactPhoneWidth,
                                    contactsAddressWidth,
                                    remarkWidth);

                            setViewWidth(maxWidth, contactNameTextView);
                            setViewWidth(maxWidth, contactsPhoneTextView);
                            setViewWidth(maxWidth, contactsAddressTextView);
                            setViewWidth(maxWidth, contactsRemarkTextView);
                        } else {
                            float maxWidth = maxOf(contactNameWidth,
                                    contactPhoneWidth,
                                    contactsAddressWidth);

                            setViewWidth(maxWidth, contactNameTextView);
                            setViewWidth(maxWidth, contactsPhoneTextView);
                            setViewWidth(maxWidth, contactsAddressTextView);
                        }
                    } else if (!TextUtils.isEmpty(birthday)) {
                        if (!TextUtils.isEmpty(organization)) {
                            if (!TextUtils.isEmpty(note)) {
                                float maxWidth = maxOf(contactNameWidth,
                                        contactPhoneWidth,
                                        contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth,
                                        orgWidth,
                                        remarkWidth);

                                setViewWidth(maxWidth, contactNameTextView);
                                setViewWidth(maxWidth, contactsPhoneTextView);
                                setViewWidth(maxWidth, contactsBirthdayTextView);
                                setViewWidth(maxWidth, contactsOrgTextView);
                                setViewWidth(maxWidth, contactsRemarkTextView);
                            } else {
                                float maxWidth = maxOf(contactNameWidth,
                                        contactPhoneWidth,
                                        contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth,
                                        orgWidth);

                                setViewWidth(maxWidth, contactNameTextView);
                                setViewWidth(maxWidth, contactsPhoneTextView);
                                setViewWidth(maxWidth, contactsBirthdayTextView);
                                setViewWidth(maxWidth, contactsOrgTextView);
                            }
                        } else if (!TextUtils.isEmpty(note)) {
                            float maxWidth = maxOf(contactNameWidth,
                                    contactPhoneWidth,
                                    contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth,
                                    remarkWidth);

                            setViewWidth(maxWidth, contactNameTextView);
                            setViewWidth(maxWidth, contactsPhoneTextView);
                            setViewWidth(maxWidth, contactsBirthdayTextView);
                            setViewWidth(maxWidth, contactsRemarkTextView);
                        } else {
                            float maxWidth = maxOf(contactNameWidth,
                                    contactPhoneWidth,
                                    contentType.equals("Contacts") ? jobTitleWidth : birthdayWidth);

                            setViewWidth(maxWidth, contactNameTextView);
                            setViewWidth(maxWidth, contactsPhoneTextView);
                            setViewWidth(maxWidth, contactsBirthdayTextView);
                        }
                    } else if (!TextUtils.isEmpty(organization)) {
                        if (!TextUtils.isEmpty(note)) {
                            float maxWidth = maxOf(contactNameWidth,
                                    contactPhoneWidth,
                                    orgWidth,
                                    remarkWidth);

                            setViewWidth(maxWidth, contactNameTextView);
                            setViewWidth(maxWidth, contactsPhoneTextView);
                            setViewWidth(maxWidth, contactsOrgTextView);
                            setViewWidth(maxWidth, contactsRemarkTextView);
                        } else {
                            float maxWidth = maxOf(contactNameWidth,
                                    contactPhoneWidth,
                                    orgWidth);

                            setViewWidth(maxWidth, contactNameTextView);
                            setViewWidth(maxWidth, contactsPhoneTextView);
                            setViewWidth(maxWidth, contactsOrgTextView);
                        }
                    } else if (!TextUtils.isEmpty(note)) {
                        float maxWidth = maxOf(contactNameWidth,
                                contactPhoneWidth,
                                remarkWidth);

                        setViewWidth(maxWidth, contactNameTextView);
                        setViewWidth(maxWidth, contactsPhoneTextView);
                        setViewWidth(maxWidth, contactsRemarkTextView);
                    }


                    // When none of email, address, birthday, organization or note is present, no
                    // width is set, so the name and phone labels keep their layout widths. The row
                    // filling below does not depend on the width tree.
                    if (!TextUtils.isEmpty(contactEmail)) {
                        findViewById(R.id.save_ll_contacts_email).setVisibility(View.VISIBLE);
                        contactsEmailTextView.setText(contactsEmailText);
                        TextView contactsEmailDescription = findViewById(R.id.save_tv_contacts_email_des);
                        contactsEmailDescription.setText(contactEmail);
                    }

                    if (!TextUtils.isEmpty(contactAddress)) {
                        findViewById(R.id.save_ll_contacts_address).setVisibility(View.VISIBLE);
                        contactsAddressTextView.setText(contactsAddressText);
                        TextView contactsAddressDescription = findViewById(R.id.save_tv_contacts_address_des);
                        contactsAddressDescription.setText(contactAddress);
                    }

                    // The same row reads jobTitle for Contacts and birthday for MyCard. Both
                    // the label and the value follow contentType.
                    if (contentType.equals("Contacts") ? !TextUtils.isEmpty(jobTitle) :
                            !TextUtils.isEmpty(birthday)) {
                        findViewById(R.id.save_ll_contacts_birthday).setVisibility(View.VISIBLE);
                        contactsBirthdayTextView.setText(contentType.equals("Contacts") ?
                                jobTitleLabelText : birthdayLabelText);
                        TextView contactsBirthdayDescription = findViewById(R.id.save_tv_contacts_birthday_des);
                        contactsBirthdayDescription.setText(contentType.equals("Contacts") ?
                                jobTitle : birthday);
                    }

                    // The organization row appears only when the parsed organization is non-empty.
                    if (!TextUtils.isEmpty(organization)) {
                        findViewById(R.id.save_ll_contacts_org).setVisibility(View.VISIBLE);
                        contactsOrgTextView.setText(orgLabelText);
                        TextView contactsOrgDescription = findViewById(R.id.save_tv_contacts_org_des);
                        contactsOrgDescription.setText(organization);
                    }

                    // The remark row shows the note field.
                    if (!TextUtils.isEmpty(note)) {
                        findViewById(R.id.save_ll_contacts_remark).setVisibility(View.VISIBLE);
                        contactsRemarkTextView.setText(noteLabelText);
                        TextView contactsRemarkDescription = findViewById(R.id.save_tv_contacts_remark_des);
                        contactsRemarkDescription.setText(note);
                    }
            }
        } catch (Exception e) {
            // Failures are only printed; the screen keeps whatever rows were filled before the
            // exception.
            e.printStackTrace();
        }
    }
}
