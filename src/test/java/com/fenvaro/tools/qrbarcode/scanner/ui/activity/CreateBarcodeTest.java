/*
 * Robolectric tests of barcode creation: each test builds CreateBarCodeActivity, selects a format
 * tab by index, types into rows of that tab's list and follows the confirm button, which is on
 * only while all rows hold valid codes. Confirming opens EditBarcodeActivity, whose drawn bitmaps
 * are decoded again with ZXing to prove the bars carry the typed text; saving writes a history row
 * and opens the saved screen.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.barcode.CreateCommonBarcodeFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import app.barcode.ui.CreateBarcodeViewHolder;
import dialog.ColorPickerDialog;
import app.barcode.ui.GeneratedBarcodeViewHolder;
import app.history.CollectionItem;
import app.history.CollectionManager;
import history.HistoryDataItem;
import history.HistoryDatabase;

@RunWith(RobolectricTestRunner.class)
public class CreateBarcodeTest {

    /**
     * Copies every pixel into an ARGB array, wraps it as a luminance source and lets
     * MultiFormatReader try all formats; decode throws when it finds no code, which fails the
     * test.
     */
    private static String read(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // PURE_BARCODE tells ZXing the image holds only the code, as the editor draws it, so no
        // search for the code is needed.
        hints.put(DecodeHintType.PURE_BARCODE, true);
        // Without this hint ZXing drops Codabar's start and stop letters, and the Codabar sample,
        // which begins and ends with letters, would not read back as typed.
        hints.put(DecodeHintType.RETURN_CODABAR_START_END, true);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
    }

    private static CreateBarCodeActivity open() {
        return Robolectric.buildActivity(CreateBarCodeActivity.class).setup().get();
    }

    /** The row at that index of the tab's list, after the tab is selected. */
    private static CreateBarcodeViewHolder row(CreateBarCodeActivity screen, int tab, int index) {
        // Selecting the tab and idling lets the pager show that tab's fragment; fragments is
        // indexed like the tabs, and a holder exists only for a row already laid out.
        screen.tabLayout.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((CreateCommonBarcodeFragment) screen.fragments.get(tab)).recyclerView;
        return (CreateBarcodeViewHolder) list.findViewHolderForAdapterPosition(index);
    }

    // J16 + J17: a valid code of each format is accepted, drawn by the editor, and reads back as typed
    @Test
    public void validCodesOfEachFormatAreDrawnAndReadBack() throws Exception {
        // One valid sample per format tab, in tab order; tab 1 is the EAN-13 tab, as the
        // saved-code test confirms through the history row's type.
        String[] codes = {"96385074", "4006381333931", "036000291452", "04252614", "15400141288763",
                "A40156B", "CODE-39 TEST", "CODE93 TEST", "Hello-128"};
        for (int tab = 0; tab < codes.length; tab++) {
            CreateBarCodeActivity screen = open();
            assertFalse(screen.confirmButton.isEnabled());
            CreateBarcodeViewHolder row = row(screen, tab, 0);
            // Validation runs as the text changes: right after setText the warning is gone and
            // confirm is on.
            row.editText.setText(codes[tab]);
            assertEquals(View.GONE, row.errorText.getVisibility());
            assertTrue(screen.confirmButton.isEnabled());

            screen.confirmButton.performClick();
            // Confirm only records a start of the editor, so the test builds the editor from that
            // intent itself.
            Intent edit = shadowOf(screen).getNextStartedActivity();
            assertEquals(EditBarcodeActivity.class.getName(), edit.getComponent().getClassName());
            EditBarcodeActivity editor = Robolectric.buildActivity(EditBarcodeActivity.class, edit).setup().get();
            GeneratedBarcodeViewHolder drawn = (GeneratedBarcodeViewHolder)
                    editor.contentRecycler.findViewHolderForAdapterPosition(0);
            Bitmap bars = ((BitmapDrawable) drawn.barcodeImage.getDrawable()).getBitmap();
            // Decoding the drawn bitmap must give back exactly the typed text, and the caption
            // under the bars shows it too.
            assertEquals(codes[tab], read(bars));
            assertEquals(codes[tab], drawn.contentText.getText().toString());
        }
    }

    // Wrong length, check digit or character: the row shows the code's warning and confirm stays off
    @Test
    public void invalidCodesAreRefusedWithTheirWarning() {
        // Each case is {tab, input, warning string id}; a null id marks a wrong check digit, whose
        // warning is the correct_check_code text formatted with the right digit.
        Object[][] cases = {
                {0, "96385075", null},
                {0, "9638507a", R.string.input_eight_number},
                {1, "400638133393", R.string.input_thirteen_number},
                {2, "036000291453", null},
                {3, "24252614", R.string.input_upc_e_format_error},
                {4, "123", R.string.input_even_digits},
                {5, "140156B", R.string.input_codabar_format_error},
                {6, "AB~C", R.string.input_code_39_format_error},
                {7, "AB~C", R.string.input_code_93_format_error},
                {8, "caf\u00e9", R.string.input_code128_format_error},
        };
        for (Object[] c : cases) {
            CreateBarCodeActivity screen = open();
            CreateBarcodeViewHolder row = row(screen, (Integer) c[0], 0);
            row.editText.setText((String) c[1]);
            assertEquals(View.VISIBLE, row.errorText.getVisibility());
            // The digit is 4 on tab 0 and 2 on tab 2: with it the wrong inputs become 96385074 and
            // 036000291452, the valid samples of the other test.
            String warning = c[2] == null ? screen.getString(R.string.correct_check_code, c[0].equals(0) ? 4 : 2)
                    : screen.getString((Integer) c[2]);
            assertEquals(warning, row.errorText.getText().toString());
            assertFalse(screen.confirmButton.isEnabled());
        }
    }

    // A tapped check-digit warning corrects the digit; removing an invalid extra row lets confirm on
    @Test
    public void warningTapCorrectsAndRowRemovalRestoresConfirm() {
        CreateBarCodeActivity screen = open();
        CreateBarcodeViewHolder first = row(screen, 0, 0);
        first.editText.setText("96385075");
        // Tapping the warning replaces the check digit: for 9638507 the weights 3,1,3,1,3,1,3 give
        // 27+6+9+8+15+0+21 = 86, and 10 − 6 = 4, so the final 5 becomes 4.
        first.errorText.performClick();
        assertEquals("96385074", first.editText.getText().toString());
        assertTrue(screen.confirmButton.isEnabled());

        CreateCommonBarcodeFragment page = (CreateCommonBarcodeFragment) screen.fragments.get(0);
        // The add icon appends an empty row; idling lets the list lay it out so row() can find
        // holder 1.
        page.addImageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CreateBarcodeViewHolder second = row(screen, 0, 1);
        second.editText.setText("123");
        // One invalid row is enough to switch confirm off, even with the first row valid.
        assertFalse(screen.confirmButton.isEnabled());
        // The second row's icon removes it; with only the valid row left the adapter counts 1 and
        // confirm is on again.
        second.imageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.adapter.getItemCount());
        assertTrue(screen.confirmButton.isEnabled());
    }

    // J17: two EAN-13 rows, text hidden, saved: one stacked image, a createHistory row, the saved screen
    @Test
    public void savedBarcodesReachTheSavedScreenAndHistory() {
        // the historyRefresh row that MainActivity seeds at launch
        CollectionManager.saveFlags(new CollectionItem(), CollectionManager.getInstance(RuntimeEnvironment.getApplication()), 0, 0);
        CreateBarCodeActivity screen = open();
        // Tab 1 takes EAN-13; the second row, added by the add icon, holds another valid EAN-13.
        row(screen, 1, 0).editText.setText("4006381333931");
        ((CreateCommonBarcodeFragment) screen.fragments.get(1)).addImageView.performClick();
        row(screen, 1, 1).editText.setText("5901234123457");
        screen.confirmButton.performClick();
        EditBarcodeActivity editor = Robolectric.buildActivity(EditBarcodeActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(2, editor.contentAdapter.getItemCount());
        // red bars from the swatch row, a custom text colour from the colour picker
        editor.fgRecycler.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.color_item_iv_selected_icon).performClick();
        editor.textColorRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.color_item_iv_selected_icon).performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // The sliders set red 0, green 128, blue 0, so OK applies Color.rgb(0, 128, 0) to the
        // caption.
        picker.red.setProgress(0);
        picker.green.setProgress(128);
        picker.blue.setProgress(0);
        picker.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GeneratedBarcodeViewHolder first = (GeneratedBarcodeViewHolder) editor.contentRecycler.findViewHolderForAdapterPosition(0);
        Bitmap bars = ((BitmapDrawable) first.barcodeImage.getDrawable()).getBitmap();
        int[] pixels = new int[bars.getWidth()];
        // Only one pixel row, across the middle of the image, is read; it must contain the red and
        // no black at all.
        bars.getPixels(pixels, 0, bars.getWidth(), 0, bars.getHeight() / 2, bars.getWidth(), 1);
        assertTrue(Arrays.stream(pixels).anyMatch(p -> p == Color.parseColor("#eb2626")));
        assertFalse(Arrays.stream(pixels).anyMatch(p -> p == Color.BLACK));
        assertEquals(Color.rgb(0, 128, 0), first.contentText.getCurrentTextColor());
        // Hiding the text leaves the caption INVISIBLE, keeping its space; the holder is looked up
        // again after the list rebinds.
        editor.showContentButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        first = (GeneratedBarcodeViewHolder) editor.contentRecycler.findViewHolderForAdapterPosition(0);
        assertEquals(View.INVISIBLE, first.contentText.getVisibility());

        editor.saveButton.performClick();
        Intent saved = shadowOf(editor).getNextStartedActivity();
        assertEquals(SavedSuccessfullyActivity.class.getName(), saved.getComponent().getClassName());
        // The single saved row stores the type EAN13 and both codes joined by a newline, and its
        // image file holds the one stacked picture.
        HistoryDataItem row = HistoryDatabase.getInstance(editor).getAll().get(0);
        assertEquals("EAN13", row.type);
        assertEquals("4006381333931\n5901234123457", row.content);
        assertTrue(new File(row.generateQrCodePath).length() > 0);
        // The created-code count is read from the entry seeded at the top of the test.
        assertEquals(1, CollectionManager.getInstance(editor).queryHistory().get(0).createQrCount);
        SavedSuccessfullyActivity shown = Robolectric.buildActivity(SavedSuccessfullyActivity.class, saved).setup().get();
        // The saved screen built from the recorded intent shows the same history row that was just
        // written.
        assertEquals(row.id, shown.historyItem.id);
    }
}
