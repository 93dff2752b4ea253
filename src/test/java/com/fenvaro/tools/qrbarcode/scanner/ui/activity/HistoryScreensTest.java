/*
 * Tests the history screen and the favourites screen, which list scanned codes from
 * MultiTypeHolder on one tab and created codes from HistoryDatabase on the other. Rows are made
 * through the app's own paths: scan feeds a decoded Result to MainActivity's scanner fragment, and
 * create taps save in EditQrCodeActivity. Each helper then patches the row's collect value. Before
 * each test the three singletons are nulled and the flag row is seeded again. Helpers lay out the
 * RecyclerView so its view holders exist, drive each row's popup menu by index and answer the
 * rename and delete dialogs. idle runs the looper after each UI step so that posted work lands
 * before the asserts.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.views.NameDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import app.barcode.ui.SelectableBarcodeViewHolder;
import app.history.CollectionItem;
import app.history.CollectionManager;
import app.scanner.CreateTypeItem;
import app.scanner.MultiTypeHolder;
import barcode.tools.BarcodeUtils;
import history.HistoryDataItem;
import history.HistoryDatabase;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
    Application app;
    /**
     * Built on the first scan call of a test and reused by later calls; JUnit makes a new test
     * instance per method, so it starts null in each test.
     */
    MainActivity main;

    @Before
    public void freshDatabases() {
        app = RuntimeEnvironment.getApplication();
        // With the static instances cleared, getInstance creates them again for this test's
        // application instead of reusing objects from an earlier test.
        MultiTypeHolder.instance = null;
        HistoryDatabase.instance = null;
        CollectionManager.instance = null;
        // MainActivity writes the flag row on every start.
        CollectionManager.saveFlags(new CollectionItem(), CollectionManager.getInstance(app), 0, 0);
    }

    @Test
    public void historyListsNewestFirstShowsEmptyStateOpensItemsAndReloadsOnFlag() {
        scan("first text", 0);
        // The later scan is listed first: the checks expect it at position 0 and the earlier one
        // at 1.
        int newer = scan("https://example.com", 0);
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(app, HistoryActivity.class)).setup();
        HistoryActivity screen = controller.get();
        idle();
        assertEquals("https://example.com", content(screen.scanFragment.recyclerView, 0));
        assertEquals("first text", content(screen.scanFragment.recyclerView, 1));
        // The parent of ivChoice is the select control's container; it is shown while the current
        // tab has rows and hidden when the tab is empty.
        assertEquals(View.VISIBLE, ((View) screen.ivChoice.getParent()).getVisibility());

        // Tapping a scan row opens ScanResultActivity with that row's id in the "id" extra.
        holder(screen.scanFragment.recyclerView, 0).itemView.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer, open.getIntExtra("id", 0));

        // The Create tab has no rows yet: its empty layout shows and the select button hides.
        screen.tabLayout.getTabAt(1).select();
        idle();
        assertEquals(View.VISIBLE, screen.createFragment.noHistoryLayout.getVisibility());
        assertEquals(View.GONE, ((View) screen.ivChoice.getParent()).getVisibility());

        // A code saved in the editor sets the createQr flag; the list reloads on the next resume.
        int created = create("Website", "https://made.example", 0);
        // Pause then resume is what triggers the reload; afterwards the created row is listed and
        // createQrCount is back to 0.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, screen.createFragment.noHistoryLayout.getVisibility());
        assertEquals("https://made.example", content(screen.createFragment.recyclerView, 0));
        assertEquals(0, CollectionManager.getInstance(app).queryHistory().get(0).createQrCount);
        holder(screen.createFragment.recyclerView, 0).itemView.performClick();
        open = shadowOf(app).getNextStartedActivity();
        assertEquals(SavedSuccessfullyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(created, open.getIntExtra("id", 0));

        // Outside select mode, back finishes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void itemMenuFavouritesRenamesAndDeletesOneRowOnEachTab() {
        scan("keep me", 0);
        scan("scanned text", 0);
        create("Text", "keep this", 0);
        create("Text", "created text", 0);
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class, new Intent(app, HistoryActivity.class)).setup().get();
        idle();
        RecyclerView scans = screen.scanFragment.recyclerView;

        // Each tab holds two rows. The newer one at position 0 is favourited, renamed and deleted,
        // and the older "keep" row must survive. Entry 0 sets collect to 1, toasts collected and
        // shows the row's star icon.
        menu(scans, 0, 0);
        assertEquals(1, MultiTypeHolder.getInstance(app).loadScanHistory().get(0).collect);
        assertEquals(app.getString(R.string.collected), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, holder(scans, 0).collectIcon.getVisibility());

        menu(scans, 0, 1);
        rename("door code");
        assertEquals("door code", MultiTypeHolder.getInstance(app).loadScanHistory().get(0).description);
        assertEquals("-door code", holder(scans, 0).subtitleText.getText().toString());

        // Delete takes effect only after the confirm dialog's positive button; the list then shows
        // the remaining row at position 0.
        menu(scans, 0, 2);
        confirmDelete();
        List<CreateTypeItem> left = MultiTypeHolder.getInstance(app).loadScanHistory();
        assertEquals(1, left.size());
        assertEquals("keep me", left.get(0).content);
        assertEquals("keep me", content(scans, 0));

        screen.tabLayout.getTabAt(1).select();
        idle();
        RecyclerView codes = screen.createFragment.recyclerView;
        menu(codes, 0, 0);
        assertEquals(1, HistoryDatabase.getInstance(app).getAll().get(0).collect);
        menu(codes, 0, 1);
        rename("flyer");
        assertEquals("flyer", HistoryDatabase.getInstance(app).getAll().get(0).description);
        assertEquals("-flyer", holder(codes, 0).subtitleText.getText().toString());
        menu(codes, 0, 2);
        confirmDelete();
        List<HistoryDataItem> codesLeft = HistoryDatabase.getInstance(app).getAll();
        assertEquals(1, codesLeft.size());
        assertEquals("keep this", codesLeft.get(0).content);
    }

    @Test
    public void selectModeFavouritesExportsAndDeletesTheSelection() throws Exception {
        scan("say \"hi\"", 0);
        scan("https://example.com", 0);
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class, new Intent(app, HistoryActivity.class)).setup().get();
        idle();
        RecyclerView scans = screen.scanFragment.recyclerView;

        // A long press starts select mode with that one row selected: the title counts it and the
        // bottom bar appears.
        holder(scans, 0).itemView.performLongClick();
        idle();
        assertEquals("Selected(1)", screen.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, screen.bottomLayout.getVisibility());
        // ivChoice selects every row, so the count goes from 1 to 2.
        screen.ivChoice.performClick();
        assertEquals("Selected(2)", screen.tvTitle.getText().toString());
        // Favouriting the selection marks both rows and leaves select mode, so the title returns
        // to the history string.
        screen.ivCollect.performClick();
        for (CreateTypeItem row : MultiTypeHolder.getInstance(app).loadScanHistory()) assertEquals(1, row.collect);
        assertEquals(app.getString(R.string.collected), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.history), screen.tvTitle.getText().toString());

        // Two taps on ivChoice bring back a full selection before exporting, which is why the file
        // holds two data lines.
        screen.ivChoice.performClick();
        screen.ivChoice.performClick();
        // Both scans are expected to carry the same time text, so one value is checked on each
        // line.
        String time = MultiTypeHolder.getInstance(app).loadScanHistory().get(0).time;
        screen.ivExportCsv.performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast is export_success with %s replaced by the file path. The cut starts where %s
        // sits in the template and takes the rest of the toast as the path, so it works while %s
        // ends the template.
        String path = toast.substring(app.getString(R.string.export_success).indexOf("%s"));
        List<String> lines = Files.readAllLines(Paths.get(path));
        // Every field is double-quoted, and the header comes from three string resources.
        assertEquals("\"" + app.getString(R.string.serial_number) + "\",\"" + app.getString(R.string.scan_content) + "\",\""
                + app.getString(R.string.scan_time) + "\"", lines.get(0));
        // Serial numbers start at 1 in list order, newest first. An embedded quote is doubled, so
        // say "hi" is written as "say ""hi""".
        assertEquals("\"1\",\"https://example.com\",\"" + time + "\"", lines.get(1));
        assertEquals("\"2\",\"say \"\"hi\"\"\",\"" + time + "\"", lines.get(2));

        screen.ivChoice.performClick();
        screen.ivChoice.performClick();
        // Deleting the full selection empties the scan table, shows the empty layout, toasts
        // delete_successful and hides the bottom bar.
        screen.ivDelete.performClick();
        confirmDelete();
        assertTrue(MultiTypeHolder.getInstance(app).loadScanHistory().isEmpty());
        assertEquals(View.VISIBLE, screen.scanFragment.noHistoryLayout.getVisibility());
        assertEquals(app.getString(R.string.delete_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.bottomLayout.getVisibility());

        // The Create tab exports the encoded text of each code, not its type.
        create("Wi-Fi", "HomeNet", 0);
        // The "position" extra of 1 opens the screen on the Create tab directly.
        HistoryActivity second = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(app, HistoryActivity.class).putExtra("position", 1)).setup().get();
        idle();
        // Long-pressing the only row selects it, so the export has one data line.
        holder(second.createFragment.recyclerView, 0).itemView.performLongClick();
        second.ivExportCsv.performClick();
        toast = ShadowToast.getTextOfLatestToast();
        lines = Files.readAllLines(Paths.get(toast.substring(app.getString(R.string.export_success).indexOf("%s"))));
        assertEquals("\"1\",\"WIFI:S:HomeNet;;\",\"" + HistoryDatabase.getInstance(app).getAll().get(0).time + "\"", lines.get(1));
    }

    @Test
    public void favouritesScreenListsOnlyFavouritesAndDropsAnUnfavouritedRow() {
        scan("plain scan", 0);
        scan("starred scan", 1);
        create("Text", "starred code", 1);
        create("Text", "plain code", 0);
        // The favourites screen lists only rows whose collect is 1: one of the two scans and one
        // of the two created codes.
        ActivityController<CollectActivity> controller = Robolectric.buildActivity(CollectActivity.class, new Intent(app, CollectActivity.class)).setup();
        CollectActivity screen = controller.get();
        idle();
        assertEquals(app.getString(R.string.collect), screen.titleText.getText().toString());
        assertEquals(1, screen.scanFragment.recyclerView.getAdapter().getItemCount());
        assertEquals("starred scan", content(screen.scanFragment.recyclerView, 0));

        screen.tabLayout.getTabAt(1).select();
        idle();
        RecyclerView codes = screen.createFragment.recyclerView;
        assertEquals(1, codes.getAdapter().getItemCount());
        assertEquals("starred code", content(codes, 0));
        holder(codes, 0).itemView.performClick();
        assertEquals(SavedSuccessfullyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // On this screen entry 0 removes the favourite: it toasts cancel_collect and the row
        // leaves the list, so the empty layout shows. Both created rows stay in the database.
        menu(codes, 0, 0);
        assertEquals(app.getString(R.string.cancel_collect), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.createFragment.noHistoryLayout.getVisibility());
        assertEquals(2, HistoryDatabase.getInstance(app).getAll().size());

        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    /** Saves a scan through the scanner's own code, as a decoded QR code, and returns its row id. */
    int scan(String text, int collect) {
        // The first scan in a test builds MainActivity; later scans reuse it.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        // The Result has no raw bytes or points and is marked QR_CODE; the bitmap passed with it
        // is the code encoded from the same text.
        main.scannerFragment.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), BarcodeUtils.encodeBarcode("QR code", text));
        // Taking the started result screen off the queue means a later getNextStartedActivity
        // check sees only its own intent.
        shadowOf(app).getNextStartedActivity(); // the result screen it opens
        // Index 0 is the newest scan, the one just saved; its collect value is set and written
        // back by id.
        CreateTypeItem row = MultiTypeHolder.getInstance(app).loadScanHistory().get(0);
        row.collect = collect;
        MultiTypeHolder.getInstance(app).updateHistoryRecord(row.id, row);
        return row.id;
    }

    /** Saves a code through the QR editor's own save, with the extras CreateQrCodeActivity sends, and returns its row id. */
    int create(String type, String content, int collect) {
        // For Wi-Fi, the generated content wraps the name as WIFI:S:<name>;;, so HomeNet becomes
        // WIFI:S:HomeNet;;. Any other type uses the content unchanged.
        Intent intent = new Intent(app, EditQrCodeActivity.class).putExtra("qrcode_type", type).putExtra("item_content", content)
                .putExtra("generated_content", type.equals("Wi-Fi") ? "WIFI:S:" + content + ";;" : content);
        Robolectric.buildActivity(EditQrCodeActivity.class, intent).setup().get().saveButton.performClick();
        shadowOf(app).getNextStartedActivity(); // the saved screen it opens
        HistoryDataItem row = HistoryDatabase.getInstance(app).getAll().get(0);
        row.collect = collect;
        // The newest created row is the one just saved; its collect value is written back through
        // update by id.
        HistoryDatabase.getInstance(app).update(row.id, row);
        return row.id;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SelectableBarcodeViewHolder holder(RecyclerView list, int position) {
        // Measuring and laying out at exactly 1080x1920 makes the RecyclerView bind holders for
        // its visible positions. For a position that isn't laid out,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (SelectableBarcodeViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    static String content(RecyclerView list, int position) {
        return holder(list, position).contentText.getText().toString();
    }

    /** Taps the row's more button, then the menu entry at index (0 favourite, 1 rename, 2 delete). */
    static void menu(RecyclerView list, int position, int index) {
        holder(list, position).moreIcon.performClick();
        idle();
        // The menu is a PopupWindow reached through the application shadow; its entries sit in a
        // ListView found somewhere inside the content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = findList(popup.getContentView());
        // The entry's index is passed as both its position and its id.
        entries.performItemClick(entries.getChildAt(index), index, index);
        idle();
    }

    static ListView findList(View view) {
        // A depth-first search that returns the first ListView found, or null when the subtree
        // holds none.
        if (view instanceof ListView) return (ListView) view;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ListView list = findList(group.getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    static void rename(String name) {
        // Types the new name into the latest NameDialog and taps its save text.
        NameDialog dialog = (NameDialog) ShadowDialog.getLatestDialog();
        dialog.nameInput.setText(name);
        dialog.findViewById(R.id.dialog_name_tv_save).performClick();
        idle();
    }

    static void confirmDelete() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog must be showing; then its positive button confirms the delete.
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
