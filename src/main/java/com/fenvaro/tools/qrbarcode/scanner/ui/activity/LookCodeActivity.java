/*
 * Shows a code image generated from the intent extras "codeType", "codeFormat", "content" and
 * "des", with print, share, save and edit actions. onCreate encodes the bitmap with BarcodeUtils
 * and finishes the activity when there is no format or encoding fails. Before API 33, save checks
 * storage permissions and shows a PermissionDialog when both are missing.
 * onRequestPermissionsResult handles request code 1: it saves when nothing was denied, or on a
 * denial without rationale opens the app settings screen, guarded by permissionRequested, which
 * onResume clears. Edit opens EditQrCodeActivity or EditBarcodeActivity depending on
 * e_2.isProductType(codeType).
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import ads.AdsPreferences;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.bridge.NameSaveListener;

import barcode.tools.BarcodeUtils;
import barcode.tools.IntentUtils;
import barcode.tools.ResultParser;

import com.bumptech.glide.e_2;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;

import dialog.PermissionDialog;

public class LookCodeActivity extends BaseManagerActivity implements View.OnClickListener {

    public ImageView ivBack, ivPrint, ivType, ivCodeImg, ivShare, ivSave, ivEdit;
    public TextView tvTitle, tvType, tvDes;
    /**
     * Null when encoding fails; share and save check it before use.
     */
    public Bitmap codeBitmap;
    public String codeType, content, codeFormat;

    /**
     * Set true when a denial still allows a rationale, and cleared after the settings branch and
     * on every onResume. The settings screen opens only while both flags are false.
     */
    public boolean permissionRequested;
    public boolean permissionDenied;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_code);

        ivBack = findViewById(R.id.look_code_iv_back);
        tvTitle = findViewById(R.id.look_code_tv_title);
        ivPrint = findViewById(R.id.look_code_iv_print);
        ivType = findViewById(R.id.look_code_iv_type);
        tvType = findViewById(R.id.look_code_tv_type);
        tvDes = findViewById(R.id.look_code_tv_des);
        ivCodeImg = findViewById(R.id.look_code_iv_generated_code_img);
        ivShare = findViewById(R.id.look_code_iv_share);
        ivSave = findViewById(R.id.look_code_iv_save);
        ivEdit = findViewById(R.id.look_code_iv_edit_code);

        // alternate between the native ad and the banner on each visit
        int index = prefs.getInt("show_banner_number", 0);
        // Same alternation as HistoryActivity under the same "show_banner_number" key: 0 gives a
        // banner and stores 1, 1 gives the native ad and stores 0.
        if (index == 1) {
            prefs.edit().putInt("show_banner_number", 0).apply();
            loadNativeAd();
        } else {
            prefs.edit().putInt("show_banner_number", ++index).apply();
            loadBanner();
        }

        codeType = getIntent().getStringExtra("codeType");
        codeFormat = getIntent().getStringExtra("codeFormat");
        content = getIntent().getStringExtra("content");
        String des = getIntent().getStringExtra("des");

        // True selects the barcode layout: the barcode title, with the raw format shown as the
        // type text. False uses the QR title and a label set by e_2.
        boolean isBarcodeType = e_2.isProductType(codeType);

        if (codeFormat == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.generate_barcode_failed), Toast.LENGTH_SHORT).show();
            finish();
        }
        try {
            // Encoding can return null or throw; either case ends the activity.
            codeBitmap = BarcodeUtils.encodeBarcode(codeFormat, content);
            if (codeBitmap == null) {
                Toast.makeText(getApplicationContext(), getString(R.string.generate_barcode_failed), Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        tvTitle.setText(e_2.isProductType(codeType) ? getString(R.string.look_barcode) : getString(R.string.look_qrcode));
        e_2.setTypeIcon(codeType, ivType);
        if (isBarcodeType) {
            tvType.setText(codeFormat);
        } else {
            e_2.setTypeLabel(tvType, codeType);
        }
        if (!TextUtils.isEmpty(des)) {
            // The description gets a leading dash, so "Milk" shows as "-Milk". A null or empty
            // value leaves the view as laid out.
            tvDes.setText("-" + des);
        }
        ivCodeImg.setImageBitmap(codeBitmap);

        ivBack.setOnClickListener(this);
        ivPrint.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivSave.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.look_code_iv_back) {
            finish();
        } else if (v.getId() == R.id.look_code_iv_print) {
            BarcodeUtils.printBitmap(this, codeBitmap);
        } else if (v.getId() == R.id.look_code_iv_share) {
            if (codeBitmap != null) {
                // The bitmap is first written to a file, and sharing happens only when a non-empty
                // path comes back.
                String imagePath = BarcodeUtils.saveBitmapToFile(this, codeBitmap, true);
                if (!TextUtils.isEmpty(imagePath)) {
                    BarcodeUtils.shareFile(this, imagePath);
                }
            }
        } else if (v.getId() == R.id.look_code_iv_save) {
            // From API 33 no storage check is made. Earlier, the dialog appears only when both
            // write and read are missing, so holding either one goes straight to saving.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                int writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (writeStorage != PackageManager.PERMISSION_GRANTED && readStorage != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialog dialog = new PermissionDialog(this, R.style.AlertDialogTheme,
                            getString(R.string.scan_dialog_gallery_title), getString(R.string.scan_dialog_gallery_message),
                            new NameSaveListener(this, 14));
                    dialog.show();
                    return;
                }
            }
            if (codeBitmap != null) {
                saveImage();
            } else {
                Toast.makeText(this, getString(R.string.save_image_failed_hint), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.look_code_iv_edit_code) {
            Intent intent;
            // The QR edit screen gets both the parsed display text and the raw content plus type.
            // The barcode edit screen gets the raw content, format and the is_look_code flag.
            if (!e_2.isProductType(codeType)) {
                intent = new Intent(this, EditQrCodeActivity.class);
                String formatContent = ResultParser.getDisplayText(this, codeType, content);
                intent.putExtra("item_content", formatContent);
                intent.putExtra("generated_content", content);
                intent.putExtra("qrcode_type", codeType);
            } else {
                intent = new Intent(this, EditBarcodeActivity.class);
                intent.putExtra("generated_barcode_data", content);
                intent.putExtra("is_look_code", true);
                intent.putExtra("barcode_type", codeFormat);
            }
            IntentUtils.startActivity(this, intent);
        }
    }


    public final void saveImage() {
        // The toast reports the boolean result of writing the bitmap to the gallery under
        // codeType.
        boolean isSave = BarcodeUtils.saveBitmapToGallery(this, codeType, codeBitmap);
        if (isSave) {
            Toast.makeText(this, getString(R.string.saved_to_gallery), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.save_image_failed_hint), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing this on return lets the next permanent denial open the settings screen again.
        permissionRequested = false;
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first denied permission matters and the method returns there. Saving runs only
        // when no entry is denied, and that includes an empty grantResults array.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    String permission = permissions[i];
                    boolean isShowTips = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    // No rationale after a denial is what Android reports once the user blocks
                    // further prompts. The settings screen is then opened, with skipAppOpenAd set
                    // first, and a failed launch is only logged.
                    if (!isShowTips) {
                        if (!permissionRequested && !permissionDenied) {
                            AdsHelper adsHelper = AdsPreferences.getInstance(getApplication());
                            adsHelper.skipAppOpenAd = true;
                            Intent intent = IntentUtils.getAppSettingsIntent(this);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        permissionRequested = false;
                    } else {
                        permissionRequested = true;
                    }
                    return;
                }
            }
            //允许权限，保存图片到相册
            if (codeBitmap != null) {
                saveImage();
            } else {
                Toast.makeText(this, getString(R.string.save_image_failed_hint), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
