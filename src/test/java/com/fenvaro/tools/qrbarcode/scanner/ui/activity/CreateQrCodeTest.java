/*
 * Robolectric tests of QR-code creation from the main screen's create tab: createTab shows the
 * tab, openType taps a type icon and builds the form it starts, and fill types required fields
 * while checking that finish turns on only with the last one. Finish starts EditQrCodeActivity
 * with the type name and generated content as extras, and read decodes the editor's bitmap to
 * prove the content. Other tests cover paste, the Wi-Fi security rule, contact import through a
 * provider registered by the test, and the created-history list with its popup menu; every next
 * screen is built by hand from the intent Robolectric recorded.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.CreateFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.*;
import com.fenvaro.tools.qrbarcode.scanner.views.NameDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import app.barcode.ui.SelectableBarcodeViewHolder;
import history.HistoryDatabase;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CreateQrCodeTest {

    private static String read(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // PURE_BARCODE fits because the editor's bitmap holds only the code; a failed decode
        // throws and fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** The create tab of the main screen, shown through its bottom-bar button. */
    private static CreateFragment createTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.main_rb_nav_create)).performClick();
        // Clicking the bottom-bar button and idling lets the switch to the create tab take effect
        // before createFragment is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main.createFragment;
    }

    /** Taps the type icon at that position of the create tab and opens the form it asks for. */
    private static CreateQrCodeActivity openType(CreateFragment tab, int position) {
        RecyclerView row = tab.codeTypeRecycler;
        // RecyclerView only has holders for laid-out positions, and later type icons may lie past
        // the visible part of the row, hence the scroll first.
        row.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View item = row.findViewHolderForAdapterPosition(position).itemView;
        String word = ((TextView) item.findViewById(R.id.qrcode_type_name_tv)).getText().toString();
        item.findViewById(R.id.qrcode_type_icon_iv).performClick();
        // The click only records the start on the tab's activity, so the form is built from that
        // intent.
        Intent open = shadowOf(tab.activity).getNextStartedActivity();
        assertEquals(CreateQrCodeActivity.class.getName(), open.getComponent().getClassName());
        CreateQrCodeActivity form = Robolectric.buildActivity(CreateQrCodeActivity.class, open).setup().get();
        // The form opens on the page of the tapped type, so icon positions and form pages share
        // one numbering.
        assertEquals(position, form.viewPager.getCurrentItem());
        // The icon's word is the name on the form's tab for that type.
        assertFalse(word.isEmpty());
        assertEquals(word, form.tabLayout.getTabAt(position).getText().toString());
        return form;
    }

    /** Types the values in order: the finish button stays off until the last one is in. */
    private static void fill(CreateQrCodeActivity form, Object... fieldsAndValues) {
        // Arguments come in field/value pairs; before each value finish must still be off, so any
        // value but the last that already enables it fails the test, and after the last it must be
        // on.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            assertFalse("finish is off while a required field is empty", form.sureButton.isEnabled());
            ((EditText) fieldsAndValues[i]).setText((String) fieldsAndValues[i + 1]);
        }
        assertTrue(form.sureButton.isEnabled());
    }

    // J13 + J14: each of the thirteen types, filled in, reaches the editor with the content it builds
    @Test
    public void eachTypeFromTheCreateTabReachesTheEditorWithItsContent() throws Exception {
        CreateFragment tab = createTab();
        // Each row holds the type name sent as qrcode_type and the content sent as
        // generated_content for the input typed below; the row index is the create tab's position.
        String[][] expected = {
                {"Text", "Hello QR"},
                {"Website", "https://example.com"},
                {"Wi-Fi", "WIFI:T:WPA;S:HomeNet;P:secret123;;"},
                {"Contacts", "MECARD:N:Ann Lee;ORG:Acme;TIL:Engineer;TEL:5550100;EMAIL:ann@example.com;ADR:1 Main St;NOTE:Hi;;"},
                {"Facebook", "fb://profile/example.page"},
                {"Youtube", "https://www.youtube.com/watch?v=dQw4w9WgXcQ"},
                {"WhatsApp", "https://wa.me/447700900123"},
                {"Tel", "tel:+15550100"},
                {"E_mail", "MATMSG:TO:bob@example.com;SUB:Hello;BODY:See you;;"},
                {"SMS", "SMSTO:5550100:On my way"},
                {"Paypal", "https://www.paypal.me/examplepay"},
                {"Instagram", "https://www.instagram.com/example_insta"},
                {"Twitter", "https://twitter.com/example"},
        };
        for (int type = 0; type < 13; type++) {
            CreateQrCodeActivity form = openType(tab, type);
            // fragments is indexed like the pages, so this type's form fragment sits at the same
            // index.
            Object page = form.fragments.get(type);
            switch (type) {
                case 0: fill(form, ((CreateTextFragment) page).textInput, "Hello QR"); break;
                case 1: fill(form, ((CreateWebsiteFragment) page).inputEditText, "https://example.com"); break;
                // The Wi-Fi content puts the security type in T, the name in S and the password in
                // P, as its expected row shows.
                case 2: fill(form, ((CreateWifiFragment) page).wifiNameEditText, "HomeNet", ((CreateWifiFragment) page).passwordEditText, "secret123"); break;
                case 3: {
                    CreateContactFragment c = (CreateContactFragment) page;
                    // Optional contact fields go in before fill, which checks finish is still off;
                    // the expected MECARD carries them in its own order: name, company, title,
                    // phone, e-mail, address, note.
                    c.emailInput.setText("ann@example.com");
                    c.companyInput.setText("Acme");
                    c.titleInput.setText("Engineer");
                    c.addressInput.setText("1 Main St");
                    c.noteInput.setText("Hi");
                    fill(form, c.nameInput, "Ann Lee", c.phoneInput, "5550100");
                    break;
                }
                case 4: fill(form, ((CreateFacebookFragment) page).modeInput, "example.page"); break;
                // Only the video id is typed; the generated content wraps it in a YouTube watch
                // address.
                case 5: fill(form, ((CreateYoutubeFragment) page).inputEditText, "dQw4w9WgXcQ"); break;
                // Area code 44 and number 7700900123 are joined without a separator, so the
                // WhatsApp link carries 447700900123.
                case 6: fill(form, ((CreateWhatsappFragment) page).areaCodeEditText, "44", ((CreateWhatsappFragment) page).phoneNumberEditText, "7700900123"); break;
                case 7: fill(form, ((CreateTelFragment) page).phoneInput, "+15550100"); break;
                case 8: {
                    CreateEmailFragment e = (CreateEmailFragment) page;
                    fill(form, e.emailInput, "bob@example.com", e.subjectInput, "Hello", e.contentInput, "See you");
                    break;
                }
                case 9: fill(form, ((CreateSmsFragment) page).addresseeInput, "5550100", ((CreateSmsFragment) page).messageInput, "On my way"); break;
                case 10: fill(form, ((CreatePaypalFragment) page).modeInput, "examplepay"); break;
                case 11: fill(form, ((CreateInstagramFragment) page).modeInput, "example_insta"); break;
                default: fill(form, ((CreateTwitterFragment) page).inputEditText, "example"); break;
            }
            // Finish records the start of the editor with the type and content as extras.
            form.sureButton.performClick();
            Intent edit = shadowOf(form).getNextStartedActivity();
            assertEquals(EditQrCodeActivity.class.getName(), edit.getComponent().getClassName());
            assertEquals(expected[type][0], edit.getStringExtra("qrcode_type"));
            assertEquals(expected[type][1], edit.getStringExtra("generated_content"));
            // and the editor draws a code that reads back as that content
            Bitmap drawn = Robolectric.buildActivity(EditQrCodeActivity.class, edit).setup().get().qrBitmap;
            assertEquals(expected[type][1], read(drawn));
        }
    }

    // Paste fills the text form; a blanked field turns finish off; a Wi-Fi without security needs
    // no password; finish follows the tab shown
    @Test
    public void pasteAndTheFinishButtonRules() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is filled before the form is built, and the paste row is then expected to
        // be visible on the text page.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "Pasted text"));
        CreateQrCodeActivity form = Robolectric.buildActivity(CreateQrCodeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CreateTextFragment text = (CreateTextFragment) form.fragments.get(0);
        assertEquals(View.VISIBLE, ((View) text.pasteButton.getParent()).getVisibility());
        // Paste copies the clipboard text into the field, which alone turns finish on.
        text.pasteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pasted text", text.textInput.getText().toString());
        assertTrue(form.sureButton.isEnabled());
        // Spaces only count as empty, so finish goes off again.
        text.textInput.setText("   ");
        assertFalse(form.sureButton.isEnabled());

        form.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        CreateWifiFragment wifi = (CreateWifiFragment) form.fragments.get(2);
        // With only a name typed finish stays off; choosing no security needs no password and
        // turns it on, and choosing WPA again turns it off.
        wifi.wifiNameEditText.setText("Cafe");
        assertFalse(form.sureButton.isEnabled());
        wifi.noneButton.performClick();
        assertTrue(form.sureButton.isEnabled());
        wifi.wpaButton.performClick();
        assertFalse(form.sureButton.isEnabled());

        // a filled PayPal form, then the empty Instagram tab beside it: finish follows the shown tab
        form.tabLayout.getTabAt(10).select();
        shadowOf(Looper.getMainLooper()).idle();
        ((CreatePaypalFragment) form.fragments.get(10)).modeInput.setText("examplepay");
        assertTrue(form.sureButton.isEnabled());
        form.tabLayout.getTabAt(11).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching pages re-evaluates finish, and the filled page behind does not keep it on.
        assertFalse(form.sureButton.isEnabled());
    }

    /** The contacts provider: one contact with a phone number and an e-mail address. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection and sort order are ignored: the e-mail URI gets a one-column
         * cursor with one address, and every other URI, including the phone URI the pick result
         * points at, gets one row of display name, contact id and number.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
                MatrixCursor email = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.DATA});
                email.addRow(new Object[]{"ann@example.com"});
                return email;
            }
            MatrixCursor phone = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER});
            phone.addRow(new Object[]{"Ann Lee", 7, "+1 555 0100"});
            return phone;
        }
        /**
         * These return null or 0 and change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // Phone form: import asks for the contacts permission, then the picked contact's number fills the field
    @Test
    public void pickedContactFillsThePhoneForm() {
        // Registering the provider under the contacts authority routes this test's queries for
        // contacts URIs to it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        CreateQrCodeActivity form = Robolectric.buildActivity(CreateQrCodeActivity.class,
                new Intent().putExtra("position", 7)).setup().get();
        CreateTelFragment tel = (CreateTelFragment) form.fragments.get(7);
        tel.importButton.performClick();

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the explanation dialog leads to the permission request with code 113.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(form);
        assertEquals(113, shadow.getLastRequestedPermission().requestCode);
        // Robolectric does not answer a permission request by itself, so the grant is recorded and
        // the result delivered by calling onRequestPermissionsResult directly.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        form.onRequestPermissionsResult(113, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // only the Phone form opens the picker, not the SMS form alive beside it as well
        ShadowActivity.IntentForResult pick = null;
        int picks = 0;
        // Drains every recorded for-result start, counting those whose action is ACTION_PICK;
        // getNextStartedActivityForResult returns null once none are left.
        for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
            if (Intent.ACTION_PICK.equals(next.intent.getAction())) {
                pick = next;
                picks++;
            }
        }
        assertEquals(1, picks);
        assertEquals(114, pick.requestCode);
        // receiveResult answers the pick started with code 114, handing back a data URI under the
        // phone content URI.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));
        // The provider answers that URI with its phone row, so the number lands in the field as
        // stored, spaces kept.
        assertEquals("+1 555 0100", tel.phoneInput.getText().toString());
        assertTrue(form.sureButton.isEnabled());
        // The SMS form's addressee stays empty, so only the phone form took the result.
        assertEquals("", ((CreateSmsFragment) form.fragments.get(9)).addresseeInput.getText().toString());
    }

    /** Taps the entry at that position of the popup menu last shown. */
    private static void tapMenuItem(int position) {
        // The latest popup window is the menu the more icon just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        // The position serves as both position and id, with no view passed; idling then runs what
        // the menu item posted.
        items.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View view) {
        // Depth-first search of the popup's content for its first ListView, returning null when
        // there is none.
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    // J13: the create tab lists the created codes, opens one, and its menu favourites, renames and
    // deletes it; the barcode and history entries open their screens
    @Test
    public void recentCreatedCodesAndTheirMenu() {
        ContentValues values = new ContentValues();
        values.put("type", "Text");
        values.put("content", "Hello QR");
        values.put("generateContent", "Hello QR");
        values.put("time", "1/2/25, 10:00 AM");
        values.put("collect", 0);
        HistoryDatabase history = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The row is written straight into the createHistory table before the tab is created, so
        // the tab's list loads it.
        history.database.insert("createHistory", null, values);
        CreateFragment tab = createTab();
        assertEquals(1, tab.historyAdapter.getItemCount());
        SelectableBarcodeViewHolder row = (SelectableBarcodeViewHolder) tab.historyRecycler.findViewHolderForAdapterPosition(0);
        // Tapping the row opens the saved screen with the row's id as the id extra.
        row.itemView.performClick();
        Intent shown = shadowOf(tab.activity).getNextStartedActivity();
        assertEquals(SavedSuccessfullyActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(history.getAll().get(0).id, shown.getIntExtra("id", -1));

        row.moreIcon.performClick();
        // Menu item 0 favourites the row, so collect goes from 0 to 1.
        tapMenuItem(0);
        assertEquals(1, history.getAll().get(0).collect);

        row.moreIcon.performClick();
        // Menu item 1 opens the name dialog; saving stores the typed name as the row's
        // description.
        tapMenuItem(1);
        NameDialog rename = (NameDialog) ShadowDialog.getLatestDialog();
        rename.nameInput.setText("Greeting");
        rename.findViewById(R.id.dialog_name_tv_save).performClick();
        assertEquals("Greeting", history.getAll().get(0).description);

        row.moreIcon.performClick();
        // Menu item 2 deletes the row; with the list empty the no-history layout shows.
        tapMenuItem(2);
        assertEquals(0, history.getAll().size());
        assertEquals(View.VISIBLE, tab.noHistoryLayout.getVisibility());

        // the tab's other entries: barcodes, and the whole create history
        tab.barCodeButton.performClick();
        assertEquals(CreateBarCodeActivity.class.getName(), shadowOf(tab.activity).getNextStartedActivity().getComponent().getClassName());
        // The history entry opens HistoryActivity on its page 1, passed as the position extra.
        tab.historyEntryLayout.performClick();
        Intent all = shadowOf(tab.activity).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(1, all.getIntExtra("position", -1));
    }
}
