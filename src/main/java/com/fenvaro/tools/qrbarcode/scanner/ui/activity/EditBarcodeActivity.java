/*
 * Lets the user restyle one or more generated barcodes and save them as a single image and a
 * history record. onCreate gathers the content strings from the launching intent and fills the
 * foreground and background palettes. It then wires three ColorAdapter lists to this activity,
 * with the text palette reusing the foreground list. onColorPicked stores each choice, marks the
 * matching swatch and pushes the colour into the content adapter, while onSelectionChanged
 * supplies the swatch views that the highlight methods walk. Save renders every content item
 * off-screen, stacks them into one bitmap, writes it to a file, inserts a createHistory row and
 * opens the success screen.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.LruCache;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.barcode.ui.ColorAdapter;
import app.barcode.ui.ColorSelectListener;
import app.barcode.ui.GeneratedBarcodeAdapter;
import app.barcode.ui.GeneratedBarcodeViewHolder;

import barcode.tools.BarcodeUtils;
import barcode.tools.IntentUtils;

import colorpicker.ColorPickerConfig;

import app.constraint.MultiTypeHolder;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;

import dialog.ColorPickerDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import history.HistoryDatabase;

import app.history.CollectionItem;
import app.history.CollectionManager;

public class EditBarcodeActivity extends BaseManagerActivity implements ColorSelectListener, View.OnClickListener {

    public ImageView backButton;
    public ImageView saveButton;
    public RecyclerView contentRecycler;
    public RecyclerView fgRecycler;
    public RecyclerView bgRecycler;
    public RecyclerView textColorRecycler;
    public ImageView showContentButton;
    public GeneratedBarcodeAdapter contentAdapter;
    public ColorAdapter fgAdapter, bgAdapter, textColorAdapter;
    /**
     * One entry per barcode shown in contentRecycler; the content adapter is built over this list,
     * and on save its entries are joined with newlines into the stored content.
     */
    public final ArrayList<String> contents = new ArrayList<>();
    /**
     * Index 0 holds the drawable resource id of the custom-colour tile rather than a colour value,
     * so real colours start at index 1; the text palette is built over this same list.
     */
    public final ArrayList<Integer> fgColors = new ArrayList<>();
    public final ArrayList<Integer> bgColors = new ArrayList<>();
    /**
     * Filled by onSelectionChanged; the highlight loops use view index i to read colour i of the
     * matching list, so a view list longer than its colour list throws IndexOutOfBoundsException.
     */
    public ArrayList<ImageView> fgItemViews = new ArrayList<>(), bgItemViews = new ArrayList<>(), textColorItemViews = new ArrayList<>();
    public String barcodeData;
    public String barcodeType;
    public String[] generatedDataArray;
    /**
     * Each starts at index 1 of its palette and is copied into contentAdapter whenever a new
     * colour is picked.
     */
    public int selectedFgColor, selectedBgColor, selectedTextColor;

    /**
     * The position argument carries the palette code used throughout this class: 0 background, 1
     * foreground, anything else text, matching the codes passed to the three ColorAdapter
     * constructors in onCreate.
     */
    @Override
    public final void onSelectionChanged(int position, ArrayList<ImageView> views) {
        if (position == 0) {
            bgItemViews = views;
        } else if (position == 1) {
            this.fgItemViews = views;
        } else {
            this.textColorItemViews = views;
        }
    }

    /**
     * One branch per palette code; each stores the colour, redraws the swatch marks and calls
     * notifyDataSetChanged so every content item rebinds. For example, type 1 with a blue value
     * updates only selectedFgColor and contentAdapter.foregroundColor.
     */
    @Override
    public final void onColorPicked(int color, int type) {
        if (type == 0) {
            this.selectedBgColor = color;
            highlightBgColor(color, true);
            this.contentAdapter.backgroundColor = this.selectedBgColor;
            this.contentAdapter.notifyDataSetChanged();
        } else if (type == 1) {
            this.selectedFgColor = color;
            highlightFgColor(color, true);
            this.contentAdapter.foregroundColor = this.selectedFgColor;
            this.contentAdapter.notifyDataSetChanged();
        } else {
            this.selectedTextColor = color;
            highlightTextColor(color, true);
            this.contentAdapter.textColor = this.selectedTextColor;
            this.contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a ColorPickerDialog seeded with the palette's current colour, so the picker starts
     * from what is applied now; its listener is a MultiTypeHolder built from the palette code and
     * this activity.
     */
    @Override
    public final void onColorRemoved(int type) {
        ColorPickerConfig config = new ColorPickerConfig();
        config.accentColor = getResources().getColor(R.color.colorAccent);
        int color;
        if (type == 0) {
            color = selectedBgColor;
        } else if (type == 1) {
            color = selectedFgColor;
        } else {
            color = selectedTextColor;
        }
        ColorPickerDialog dialog = new ColorPickerDialog(this, color, config);
        dialog.listener = new MultiTypeHolder(type, 5, this);
        dialog.initView();
        dialog.initListener();
        dialog.show();
    }

    /**
     * Marks every background swatch whose colour equals color and clears the rest; passing
     * highlight false clears all of them, and duplicate colours would each be marked.
     */
    public final void highlightBgColor(final int color, final boolean highlight) {
        for (int i = 0; i < bgItemViews.size(); i++) {
            if (color == bgColors.get(i) && highlight) {
                bgItemViews.get(i).setImageResource(R.drawable.ic_edit_ic_select_bg);
            } else {
                bgItemViews.get(i).setImageDrawable(null);
            }
        }
    }

    /**
     * Same walk as highlightBgColor over the foreground swatches, with the foreground selection
     * drawable.
     */
    public final void highlightFgColor(final int color, final boolean highlight) {
        for (int i = 0; i < fgItemViews.size(); i++) {
            if (color == fgColors.get(i) && highlight) {
                fgItemViews.get(i).setImageResource(R.drawable.ic_edit_ic_select_fg);
            } else {
                fgItemViews.get(i).setImageDrawable(null);
            }
        }
    }

    /**
     * Compares against fgColors because the text palette adapter is built over that same list; the
     * foreground selection drawable is reused for the mark.
     */
    public final void highlightTextColor(final int color, final boolean highlight) {
        for (int i = 0; i < textColorItemViews.size(); i++) {
            if (color == fgColors.get(i) && highlight) {
                textColorItemViews.get(i).setImageResource(R.drawable.ic_edit_ic_select_fg);
            } else {
                textColorItemViews.get(i).setImageDrawable(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_barcode_iv_back) {
            finish(); // 返回上一个Activity

        } else if (id == R.id.edit_barcode_iv_sure_save) {
            // Stays null when contentRecycler has no adapter, and that null is what is handed to
            // saveBitmapToFile below.
            Bitmap particalBmp = null;
            if (contentRecycler.getAdapter() != null) {
                RecyclerView recyclerView = contentRecycler;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                int itemCount = adapter.getItemCount();
                Paint paint = new Paint();
                // Heap limit in KB; an eighth becomes the cache limit. LruCache counts one unit
                // per entry unless sizeOf is overridden, so here the limit acts as an entry count,
                // e.g. a 262144 KB heap allows 32768 bitmaps.
                int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
                int cacheSize = maxMemory / 8;
                LruCache<String, Bitmap> bitmapCache = new LruCache<>(cacheSize);

                int totalHeight = 0;
                int totalWidth = 0;

                // Each item is rendered from a freshly created and bound holder rather than the
                // on-screen children, so items scrolled out of view are captured too.
                for (int i = 0; i < itemCount; i++) {
                    int viewType = adapter.getItemViewType(i);
                    RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(recyclerView, viewType);
                    GeneratedBarcodeViewHolder itemHolder = (GeneratedBarcodeViewHolder) viewHolder;
                    adapter.bindViewHolder(itemHolder, i);
                    // An exact 200dp width with unspecified height gives every item the same width
                    // and its natural height, so the items stack without scaling.
                    int newWidthSpec = View.MeasureSpec.makeMeasureSpec(BarcodeUtils.dpToPx(this, 200), View.MeasureSpec.EXACTLY);
                    int newHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    itemHolder.contentContainer.measure(newWidthSpec, newHeightSpec);
                    itemHolder.contentContainer.layout(0, 0, itemHolder.contentContainer.getMeasuredWidth(), itemHolder.contentContainer.getMeasuredHeight());
                    itemHolder.contentContainer.setDrawingCacheEnabled(true);
                    itemHolder.contentContainer.buildDrawingCache();
                    Bitmap drawingCache = itemHolder.contentContainer.getDrawingCache();
                    if (drawingCache != null) {
                        // Kept under the item index as a string key, which the drawing loop reads
                        // back in the same order.
                        bitmapCache.put(String.valueOf(i), drawingCache);
                    }
                    // Heights add up for a vertical stack, e.g. items 240, 260 and 240 px tall
                    // make a 740 px tall canvas.
                    totalHeight += itemHolder.contentContainer.getMeasuredHeight();
                    // Width comes from the last item, which equals every item's width since all
                    // are forced to 200dp; with no items both totals stay 0 and createBitmap
                    // throws IllegalArgumentException.
                    totalWidth = itemHolder.contentContainer.getMeasuredWidth();
                }

                particalBmp = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(particalBmp);
                // The recycler's own background colour is painted first so transparent item pixels
                // match the screen; any other drawable type leaves the canvas transparent.
                Drawable bgDrawable = recyclerView.getBackground();
                if (bgDrawable instanceof ColorDrawable) {
                    ColorDrawable colorDrawable = (ColorDrawable) bgDrawable;
                    canvas.drawColor(colorDrawable.getColor());
                }
                int top = 0;
                // Draws the bitmaps top to bottom, moving top down by each height, and recycles
                // each one right after drawing since it is not read again.
                for (int i = 0; i < itemCount; i++) {
                    Bitmap bitmap = bitmapCache.get(String.valueOf(i));
                    canvas.drawBitmap(bitmap, 0, top, paint);
                    top += bitmap.getHeight();
                    bitmap.recycle();
                }
            }

            // The first entry is taken as is and later empty ones are skipped, e.g. a, empty, b
            // becomes a newline b.
            StringBuilder barcodeContent = new StringBuilder();
            for (int i = 0; i < contents.size(); i++) {
                if (i == 0) {
                    barcodeContent = new StringBuilder(contents.get(i));
                } else {
                    if (!TextUtils.isEmpty(contents.get(i))) {
                        barcodeContent.append("\n").append(contents.get(i));
                    }
                }
            }

            String barcodeType = this.barcodeType;
            String barcodeData = barcodeContent.toString();
            HistoryDatabase databaseManager = HistoryDatabase.getInstance(this);
            String path = BarcodeUtils.saveBitmapToFile(this, particalBmp, false);
            // Short date and time in the device locale, stored as text in the time column.
            DateFormat dataFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            String nowTime = dataFormat.format(new Date(System.currentTimeMillis()));

            ContentValues values = new ContentValues();
            values.put("type", barcodeType);
            values.put("content", barcodeData);
            values.put("generateQrCodePath", path);
            values.put("time", nowTime);
            values.put("des", (String) null);
            values.put("collect", 0);
            // The same joined text goes into both content and generateContent.
            values.put("generateContent", barcodeData);
            ((SQLiteDatabase) databaseManager.database).insert("createHistory", null, values);

            CollectionManager collectionManager = CollectionManager.getInstance(this);
            // Takes the first row returned by queryHistory and passes it with its scanCount and a
            // flag of 1 to saveFlags; an empty result makes get(0) throw
            // IndexOutOfBoundsException.
            CollectionItem scanResultRoot = collectionManager.queryHistory().get(0);
            CollectionManager.saveFlags(scanResultRoot, collectionManager, scanResultRoot.scanCount, 1);

            Intent intent = new Intent(this, SavedSuccessfullyActivity.class);
            intent.putExtra("isSave", true);
            IntentUtils.startActivity(this, intent);
        } else if (id == R.id.edit_barcode_iv_show_content) {
            // The button's selected state mirrors contentAdapter.showText; each press flips both,
            // swaps the checkbox icon and rebinds all items.
            if (showContentButton.isSelected()) {
                contentAdapter.showText = false;
                contentAdapter.notifyDataSetChanged();
                showContentButton.setImageResource(R.drawable.ic_select_btn_checkbox);
                showContentButton.setSelected(false);
            } else {
                contentAdapter.showText = true;
                contentAdapter.notifyDataSetChanged();
                showContentButton.setImageResource(R.drawable.ic_select_btn_checkbox_selected);
                showContentButton.setSelected(true);
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_barcode);

        backButton = findViewById(R.id.edit_barcode_iv_back);
        saveButton = findViewById(R.id.edit_barcode_iv_sure_save);
        contentRecycler = findViewById(R.id.edit_barcode_recycler_view_generated_content);
        fgRecycler = findViewById(R.id.edit_barcode_recycler_view_fg);
        bgRecycler = findViewById(R.id.edit_barcode_recycler_view_bg);
        showContentButton = findViewById(R.id.edit_barcode_iv_show_content);
        textColorRecycler = findViewById(R.id.edit_barcode_recycler_view_text_color);

        // Alternates ad types through a preference counter: at 1 it resets to 0 and loads a native
        // ad, otherwise it increments and loads a banner, so from 0 the order is banner, native,
        // banner. EditQrCodeActivity uses the same key, so the alternation runs across both
        // screens.
        int bannerNumber = prefs.getInt("show_banner_number", 0);
        if (bannerNumber == 1) {
            prefs.edit().putInt("show_banner_number", 0).apply();
            loadNativeAd();
        } else {
            bannerNumber++;
            prefs.edit().putInt("show_banner_number", bannerNumber).apply();
            loadBanner();
        }

        // 扫描看码
        if (getIntent().getBooleanExtra("is_look_code", false)) {
            // The is_look_code flag decides the extra's type: a single string when set, a string
            // array otherwise.
            barcodeData = getIntent().getStringExtra("generated_barcode_data");
        } else {
            generatedDataArray = getIntent().getStringArrayExtra("generated_barcode_data");
        }
        barcodeType = getIntent().getStringExtra("barcode_type");

        // Starts selected, so the first press of the toggle takes the branch that sets showText to
        // false.
        showContentButton.setSelected(true);

        if (getIntent().getBooleanExtra("is_look_code", false)) {
            contents.add(barcodeData);
        } else {
            // Blank array entries are dropped; the single-string case above is added without that
            // check.
            for (String data : generatedDataArray) {
                if (!TextUtils.isEmpty(data)) {
                    contents.add(data);
                }
            }
        }

        fgColors.add(R.drawable.edit_img_color_custom);
        fgColors.add(Color.parseColor("#1a1a1a"));
        fgColors.add(Color.parseColor("#3b87f6"));
        fgColors.add(Color.parseColor("#eb2626"));
        fgColors.add(Color.parseColor("#f29537"));
        fgColors.add(Color.parseColor("#81c742"));
        fgColors.add(Color.parseColor("#61bf82"));
        fgColors.add(Color.parseColor("#b8d03d"));
        fgColors.add(Color.parseColor("#713dd0"));
        fgColors.add(Color.parseColor("#3660ca"));

        bgColors.add(R.drawable.edit_img_color_custom);
        bgColors.add(Color.parseColor("#ffffff"));
        bgColors.add(Color.parseColor("#f6edb2"));
        bgColors.add(Color.parseColor("#f2c4c4"));
        bgColors.add(Color.parseColor("#f4d7c6"));
        bgColors.add(Color.parseColor("#bfe3b0"));
        bgColors.add(Color.parseColor("#c7c4f6"));
        bgColors.add(Color.parseColor("#dde7a8"));
        bgColors.add(Color.parseColor("#ae8fe7"));
        bgColors.add(Color.parseColor("#8da7e8"));

        // Index 1 is the first real colour: #1a1a1a for foreground and text, #ffffff for
        // background.
        selectedFgColor = fgColors.get(1);
        selectedBgColor = bgColors.get(1);
        selectedTextColor = fgColors.get(1);

        contentRecycler.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false));
        // The adapter is given the contents list gathered above together with the barcode type.
        contentAdapter = new GeneratedBarcodeAdapter(this, this, contents, barcodeType);
        contentRecycler.setAdapter(contentAdapter);
        // 内容区视图类型0最多回收10个
        if (contentRecycler.getRecycledViewPool() != null) {
            contentRecycler.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }

        fgRecycler.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        // The third argument is the palette code that onSelectionChanged and onColorPicked branch
        // on.
        fgAdapter = new ColorAdapter(this, fgColors, 1);
        fgRecycler.setAdapter(fgAdapter);
        fgAdapter.listener = this;

        bgRecycler.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        bgAdapter = new ColorAdapter(this, bgColors, 0);
        bgRecycler.setAdapter(bgAdapter);
        bgAdapter.listener = this;

        textColorRecycler.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        // Built over fgColors with code 2, so the text palette offers the same swatches as the
        // foreground one.
        textColorAdapter = new ColorAdapter(this, fgColors, 2);
        textColorRecycler.setAdapter(textColorAdapter);
        textColorAdapter.listener = this;

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        showContentButton.setOnClickListener(this);
    }
}
