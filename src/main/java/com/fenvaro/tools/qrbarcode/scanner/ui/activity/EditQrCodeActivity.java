/*
 * Lets the user restyle one generated QR code through three tabbed pages for colour, logo and
 * caption text, then save the result. onCreate encodes generated_content into the preview, builds
 * the three fragments in a fixed order and wires the pager and the inline text editor. The
 * activity holds the shared style state (colours, description, logo, qrBitmap) that save reads
 * when it redraws the code into a separate layout sized like the on-screen container. Activity and
 * permission results are forwarded to every attached fragment, and onDestroy recycles qrBitmap.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import ads.ClickActionListener;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import barcode.tools.BarcodeUtils;
import barcode.tools.IntentUtils;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeBgFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeLogoFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeTextFragment;
import com.fenvaro.tools.qrbarcode.scanner.views.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import history.HistoryDatabase;

import app.history.CollectionItem;
import app.history.CollectionManager;
import app.qrcode.watchers.FormTextWatcher;

import app.ui.QrPagerAdapter;

public class EditQrCodeActivity extends BaseManagerActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    /**
     * Fixed order: background, logo, text; onClick reaches the text page by index 2, and the tab
     * icons are set in the same order.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public ImageView backButton;
    public ImageView saveButton;
    public LinearLayout qrContainer;
    public ImageView qrImageView;
    public Bitmap qrBitmap;
    public TextView descView;
    public LinearLayout settingLayout;
    public LinearLayout textEditLayout;
    public EditText textEditor;
    public ImageView cancelButton, finishButton;
    public TextView hiddenFocusView;
    public ImageView clearButton;
    /**
     * itemContent is stored as the history content, while generatedContent is what gets encoded
     * and stored as generateContent.
     */
    public String itemContent;
    public String generatedContent;
    public String qrcodeType;
    /**
     * Put back into the editor when editing is cancelled.
     */
    public String originalText;
    /**
     * Style state read by applyLogo and by save; black on white with no caption until changed.
     */
    public int foregroundColor = Color.BLACK;
    public int backgroundColor = Color.WHITE;
    public int textColor = Color.BLACK;
    /**
     * Save shows the caption only when this is non-empty.
     */
    public String description = "";
    public Bitmap logoBitmap;

    /**
     * Stores the logo before regenerating, so it is kept even when createQrWithLogo returns null
     * and the preview stays unchanged.
     */
    public final void applyLogo(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
        // The QR code is regenerated from generatedContent with the current colours and the logo.
        // The preview and qrBitmap are only replaced when this succeeds.
        Bitmap bmpWithLogo = BarcodeUtils.createQrWithLogo(generatedContent, foregroundColor, backgroundColor, logoBitmap);
        if (bmpWithLogo != null) {
            this.qrBitmap = bmpWithLogo;
            qrImageView.setImageBitmap(bmpWithLogo);
        }
    }

    /**
     * Hands the result to every non-null fragment in the support fragment manager before the
     * activity's own handling, so each fragment must check requestCode itself to ignore results
     * meant for others.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Iterator<Fragment> it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            Fragment fragment = it.next();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_qrcode_iv_back) {
            finish(); // 返回上一个Activity

        } else if (id == R.id.edit_qrcode_iv_sure_save) {

            // The saved image comes from a separately inflated layout filled from the current
            // style state, not from the on-screen view, so the editing controls are not captured.
            View view = View.inflate(EditQrCodeActivity.this, R.layout.save_edit_qr_code_bmp_layout, null);
            LinearLayout containerLayout = view.findViewById(R.id.save_edit_qrcode_ll_generated_qrcode);
            ImageView qrImageView = view.findViewById(R.id.save_edit_qrcode_iv_generated_qrcode);
            TextView descView = view.findViewById(R.id.save_edit_qrcode_tv_des);

            containerLayout.setBackgroundColor(this.backgroundColor);
            if (qrBitmap != null) {
                qrImageView.setImageBitmap(qrBitmap);
            }
            if (!TextUtils.isEmpty(description)) {
                descView.setVisibility(View.VISIBLE);
                descView.setTextColor(this.textColor);
                descView.setText(this.description);
            }
            // Measured exactly to the on-screen container's size so the file matches the preview
            // in pixels; if the container has not been laid out its size is 0 and createBitmap
            // throws IllegalArgumentException.
            int measureWidth = View.MeasureSpec.makeMeasureSpec(qrContainer.getWidth(), View.MeasureSpec.EXACTLY);
            int measureHeight = View.MeasureSpec.makeMeasureSpec(qrContainer.getHeight(), View.MeasureSpec.EXACTLY);
            view.measure(measureWidth, measureHeight);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // 这时候view的大小就和我们之前将的height和width一样了

            // 这时候，就可以创建一个和view一样大小的图片了
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            String qrcodeType = this.qrcodeType;
            // History content is itemContent while generateContent is the encoded text, unlike
            // EditBarcodeActivity, which stores one string in both.
            String qrcodeData = this.itemContent;
            String content = this.generatedContent;
            HistoryDatabase databaseManager = HistoryDatabase.getInstance(this);
            String path = BarcodeUtils.saveBitmapToFile(EditQrCodeActivity.this, bitmap, false);

            DateFormat dataFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            String nowTime = dataFormat.format(new Date(System.currentTimeMillis()));
            ContentValues values = new ContentValues();
            values.put("type", qrcodeType);
            values.put("content", qrcodeData);
            values.put("generateQrCodePath", path);
            values.put("time", nowTime);
            values.put("des", (String) null);
            values.put("collect", 0);
            values.put("generateContent", content);
            ((SQLiteDatabase) databaseManager.database).insert("createHistory", null, values);

            CollectionManager collectionManager = CollectionManager.getInstance(this);
            // Takes the first row from queryHistory and passes its scanCount with a flag of 1 to
            // saveFlags; an empty result makes get(0) throw.
            CollectionItem scanResultRoot = collectionManager.queryHistory().get(0);
            CollectionManager.saveFlags(scanResultRoot, collectionManager, scanResultRoot.scanCount, 1);

            Intent intent = new Intent(this, SavedSuccessfullyActivity.class);
            intent.putExtra("isSave", true);
            // The encoded text is also handed to the success screen.
            intent.putExtra("generated_content", content);
            IntentUtils.startActivity(this, intent);
        } else if (id == R.id.edit_qrcode_iv_et_cancel) {
            // Restores originalText, dropping the edit, then swaps the editor panel back for the
            // settings panel; focus moves to the hidden view so the editor does not keep it once
            // the keyboard is hidden.
            textEditor.setText(originalText);
            if (textEditLayout.getVisibility() == View.VISIBLE) {
                textEditLayout.setVisibility(View.GONE);
            }
            if (settingLayout.getVisibility() == View.GONE) {
                settingLayout.setVisibility(View.VISIBLE);
            }
            IntentUtils.hideSoftKeyboard(textEditor);
            hiddenFocusView.requestFocus();
        } else if (id == R.id.edit_qrcode_iv_et_finish) {
            // Copies the editor text into the text page's own field; the cast holds only while
            // index 2 is the EditQrCodeTextFragment.
            EditQrCodeTextFragment textFragment = (EditQrCodeTextFragment) fragments.get(2);
            String editTextTxt = textEditor.getText().toString();
            textFragment.editText.setText(editTextTxt);
            if (textEditLayout.getVisibility() == View.VISIBLE) {
                textEditLayout.setVisibility(View.GONE);
            }
            if (settingLayout.getVisibility() == View.GONE) {
                settingLayout.setVisibility(View.VISIBLE);
            }
            IntentUtils.hideSoftKeyboard(textEditor);
            hiddenFocusView.requestFocus();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_qrcode);

        backButton = findViewById(R.id.edit_qrcode_iv_back);
        saveButton = findViewById(R.id.edit_qrcode_iv_sure_save);
        qrContainer = findViewById(R.id.edit_qrcode_ll_generated_qrcode);
        qrImageView = findViewById(R.id.edit_qrcode_iv_generated_qrcode);
        descView = findViewById(R.id.edit_qrcode_tv_des);
        hiddenFocusView = findViewById(R.id.edit_qrcode_tv_config_hidden_soft_keyboard);
        settingLayout = findViewById(R.id.edit_qrcode_ll_setting);
        textEditLayout = findViewById(R.id.edit_qrcode_ll_et_text);
        textEditor = findViewById(R.id.edit_qrcode_et_text);
        clearButton = findViewById(R.id.edit_qrcode_iv_et_clear);
        cancelButton = findViewById(R.id.edit_qrcode_iv_et_cancel);
        finishButton = findViewById(R.id.edit_qrcode_iv_et_finish);
        tabLayout = findViewById(R.id.edit_qrcode_tab_layout);
        viewPager = findViewById(R.id.edit_qrcode_view_page);

        int bannerNumber = prefs.getInt("show_banner_number", 0);
        if (bannerNumber == 1) {
            prefs.edit().putInt("show_banner_number", 0).apply();
            loadNativeAd();
        } else {
            bannerNumber++;
            prefs.edit().putInt("show_banner_number", bannerNumber).apply();
            loadBanner();
        }

        itemContent = getIntent().getStringExtra("item_content");
        generatedContent = getIntent().getStringExtra("generated_content");
        qrcodeType = getIntent().getStringExtra("qrcode_type");

        // Encodes generatedContent as a plain QR code; on failure finish() only schedules closing,
        // so the rest of onCreate still runs with qrBitmap null.
        Bitmap bitmap = BarcodeUtils.encodeBarcode("QR code", generatedContent);

        if (bitmap != null) {
            qrBitmap = bitmap;
            qrImageView.setImageBitmap(qrBitmap);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.generate_barcode_failed), Toast.LENGTH_SHORT).show();
            finish();
        }

        fragments.add(new EditQrCodeBgFragment());
        fragments.add(new EditQrCodeLogoFragment());
        fragments.add(new EditQrCodeTextFragment());

        ArrayList<Drawable> tabDrawable = new ArrayList<>();
        tabDrawable.add(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_edit_ic_color, null));
        tabDrawable.add(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_edit_ic_logo, null));
        tabDrawable.add(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_edit_ic_text, null));

        // Swiping is turned off, so pages change only through the tabs.
        viewPager.setNoScroll(true);

        // A limit of 2 with three pages keeps every page created whichever tab is open, so the
        // text page's editText exists when the finish button copies into it.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(new QrPagerAdapter(this, getSupportFragmentManager(), 1));

        // Tabs are generated from the pager, so icons can only be attached afterwards, matched by
        // index.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabDrawable.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setIcon(tabDrawable.get(i));
            }
        }

        hiddenFocusView.requestFocus();

        // The clear button's parent is hidden while the editor is empty and shown otherwise.
        if (TextUtils.isEmpty(textEditor.getText().toString())) {
            ((View) clearButton.getParent()).setVisibility(View.INVISIBLE);
        } else {
            ((View) clearButton.getParent()).setVisibility(View.VISIBLE);
        }
        clearButton.setOnClickListener(new ClickActionListener(this, 2));
        textEditor.addTextChangedListener(new FormTextWatcher(this, 2));
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only qrBitmap is recycled here; nulling it means later checks see no bitmap.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unlike onActivityResult, super runs first, then every non-null fragment receives the
        // same results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Iterator<Fragment> it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            Fragment fragment = it.next();
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
