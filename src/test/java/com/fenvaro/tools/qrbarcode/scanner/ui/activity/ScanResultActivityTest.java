/*
 * Robolectric tests for ScanResultActivity. Each test inserts rows into the scanHistory table the
 * way a scan does, opens the screen either without an extra (newest row) or with an "id" extra,
 * and checks the fields shown for each content type. They also check what each action produces:
 * started intents, dialogs, clipboard text, database columns and Wi-Fi suggestions. setUp clears
 * the static singletons so that getInstance reopens the database in the fresh app data of each
 * test. next and getNextStartedActivityForResult pop queued intents, so every check reads its
 * intent right after the tap that started it.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.views.NameDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.history.CollectionItem;
import app.history.CollectionManager;
import app.scanner.MultiTypeHolder;
import barcode.tools.BarcodeUtils;
import preview.CodeImageDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanResultActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // each test has its own app data, so the database singletons are opened afresh
        MultiTypeHolder.instance = null;
        CollectionManager.instance = null;
        // the refresh-flag row MainActivity writes at start
        CollectionManager.saveFlags(new CollectionItem(), CollectionManager.getInstance(app), 0, 0);
    }

    /** Stores a scan the way ScannerFragment.handleDecode does, and returns its row id. */
    private int scan(String text, String type, String format) {
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("time", "1/2/25, 10:00 AM");
        // The image file always holds a QR code of the text, whatever the row's format; only its
        // saved path is stored in the row.
        values.put("path", BarcodeUtils.saveBitmapToFile(app, BarcodeUtils.encodeBarcode("QR code", text), true));
        values.put("format", format);
        values.put("type", type);
        // The cast selects the String overload of put, so the des column holds SQL NULL.
        values.put("des", (String) null);
        values.put("collect", 0);
        // insert returns the new row id as a long, or -1 if it fails; the int cast matches the
        // "id" extra the screen reads.
        return (int) ((SQLiteDatabase) MultiTypeHolder.getInstance(app).target).insert("scanHistory", null, values);
    }

    /** The scanner opens the screen with no extra (the newest scan); history passes "id". */
    private ScanResultActivity open(Integer id) {
        Intent intent = new Intent(app, ScanResultActivity.class);
        if (id != null) {
            // Without this extra the screen shows the newest row; with it, that exact row.
            intent.putExtra("id", id);
        }
        return Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
    }

    private static String text(ScanResultActivity screen, int id) {
        // Throws a ClassCastException if the id names a view that is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(ScanResultActivity screen, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reads one column of one row as text, so the integer collect flag comes back as "1" or "0".
     */
    private String column(int id, String name) {
        Cursor cursor = ((SQLiteDatabase) MultiTypeHolder.getInstance(app).target)
                .rawQuery("select " + name + " from scanHistory where id=?", new String[]{String.valueOf(id)});
        // moveToFirst returns false when the id matches no row, and getString then throws, failing
        // the test.
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    @Test
    public void aScannedUrlOpensWithItsRowAndEveryCommonAction() {
        int id = scan("https://example.com/page", "URL", "QR code");
        ScanResultActivity screen = open(null);

        assertEquals(app.getString(R.string.url), text(screen, R.id.scan_result_tv_type));
        assertEquals("1/2/25, 10:00 AM", text(screen, R.id.scan_result_tv_time));
        assertEquals("https://example.com/page", text(screen, R.id.scan_result_tv_scan_result_common));
        // A URL result shows the search row.
        assertTrue(shown(screen, R.id.scan_result_ll_search));

        screen.searchIcon.performClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/page", view.getDataString());

        screen.copyIcon.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        screen.shareIcon.performClick();
        // Text sharing also goes through a chooser, with the ACTION_SEND intent inside
        // EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://example.com/page", share.getStringExtra(Intent.EXTRA_TEXT));

        screen.generateCodeIcon.performClick();
        Intent look = next();
        assertEquals(LookCodeActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("URL", look.getStringExtra("codeType"));
        assertEquals("QR code", look.getStringExtra("codeFormat"));
        assertEquals("https://example.com/page", look.getStringExtra("content"));

        screen.codeImage.performClick();
        // Dismissed here so later dialog checks in this test are not confused by an open image
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CodeImageDialog);
        ShadowDialog.getLatestDialog().dismiss();

        screen.collectIcon.performClick();
        // Each tap flips the stored collect flag; the first tap also switches the label to the
        // cancel text.
        assertEquals("1", column(id, "collect"));
        assertEquals(app.getString(R.string.cancel_collect), screen.collectText.getText().toString());
        screen.collectIcon.performClick();
        assertEquals("0", column(id, "collect"));
        // Collecting and uncollecting leave the first history entry's scan count at 1.
        assertEquals(1, CollectionManager.getInstance(app).queryHistory().get(0).scanCount);
    }

    @Test
    public void editingTheDescriptionOfAScanOpenedByIdKeepsItsContent() {
        int id = scan("Plain words", "Text", "QR code");
        // Inserted second, so this row is the newest; opening by id must still show the first row.
        scan("https://example.com", "URL", "QR code");
        ScanResultActivity screen = open(id);
        assertEquals("Plain words", text(screen, R.id.scan_result_tv_scan_result_common));

        screen.editDesIcon.performClick();
        NameDialog dialog = (NameDialog) ShadowDialog.getLatestDialog();
        dialog.nameInput.setText("shopping list");
        // Pressing save in the name dialog writes the new description to the row and to the
        // screen.
        dialog.findViewById(R.id.dialog_name_tv_save).performClick();

        // The screen puts a dash before the description, while the column keeps the plain text.
        assertEquals("-shopping list", screen.desText.getText().toString());
        assertEquals("shopping list", column(id, "des"));
        // Editing the description leaves the scanned text unchanged.
        assertEquals("Plain words", column(id, "text"));
        assertEquals(1, CollectionManager.getInstance(app).queryHistory().get(0).scanCount);
    }

    @Test
    public void searchOpensWebAddressesAndSearchesAnythingElse() {
        scan("www.example.com", "URL", "QR code");
        ScanResultActivity screen = open(null);
        screen.searchIcon.performClick();
        assertEquals("http://www.example.com/", next().getDataString());

        scan("5901234123457", "Product", "EAN13");
        screen = open(null);
        assertEquals("EAN13", text(screen, R.id.scan_result_tv_type));
        screen.searchIcon.performClick();
        // A product number is searched rather than opened, so only the end of the query URL is
        // pinned.
        assertTrue(next().getDataString().endsWith("5901234123457"));
    }

    @Test
    public void aWifiCodeShowsItsNetworkAndJoinsIt() {
        // The S, T and P fields fill result rows one, two and three: network name, security type
        // and password.
        scan("WIFI:T:WPA;S:HomeNet;P:secret99;;", "Wi-Fi", "QR code");
        ScanResultActivity screen = open(null);
        assertEquals("HomeNet", text(screen, R.id.tv_result_one));
        assertEquals("WPA", text(screen, R.id.tv_result_two));
        assertEquals("secret99", text(screen, R.id.tv_result_three));
        assertTrue(shown(screen, R.id.scan_result_ll_connect_to_wifi));

        // without the write-settings grant the tap asks for it first
        setWriteSettings(AppOpsManager.MODE_ERRORED);
        screen.wifiIcon.performClick();
        Intent grant = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());

        setWriteSettings(AppOpsManager.MODE_ALLOWED);
        screen.wifiIcon.performClick();
        // Once allowed, the tap adds a network suggestion with the scanned name and password,
        // which the Wi-Fi shadow keeps.
        List<WifiNetworkSuggestion> suggestions = wifi().getNetworkSuggestions();
        assertEquals("HomeNet", suggestions.get(0).getSsid());
        assertEquals("secret99", suggestions.get(0).getPassphrase());
        assertEquals(app.getString(R.string.wifi_success_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeWithNoPasswordJoinsAnOpenNetwork() {
        // With "nopass" there is no password, so row three is hidden and the suggestion has no
        // passphrase.
        scan("WIFI:T:nopass;S:Cafe;;", "Wi-Fi", "QR code");
        ScanResultActivity screen = open(null);
        assertEquals(View.GONE, screen.findViewById(R.id.scan_result_ll_result_three).getVisibility());
        screen.wifiIcon.performClick();
        assertEquals("Cafe", wifi().getNetworkSuggestions().get(0).getSsid());
        assertNull(wifi().getNetworkSuggestions().get(0).getPassphrase());
        screen.copyIcon.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text ends with the password label and has nothing after it, because the code
        // gives no password.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith(app.getString(R.string.password_colon)));
    }

    @Test
    public void aMecardContactIsAddedCalledAndMailed() {
        // The N field "Doe,John" is shown as "John Doe"; the TIL field fills row seven, and row
        // six is not checked here.
        scan("MECARD:N:Doe,John;TEL:5551234;EMAIL:john@example.com;ADR:1 Main St;ORG:Acme;TIL:Engineer;;", "Contacts", "QR code");
        ScanResultActivity screen = open(null);
        assertEquals("John Doe", text(screen, R.id.tv_result_one));
        assertEquals("5551234", text(screen, R.id.tv_result_two));
        assertEquals("john@example.com", text(screen, R.id.tv_result_three));
        assertEquals("1 Main St", text(screen, R.id.tv_result_four));
        assertEquals("Acme", text(screen, R.id.tv_result_five));
        assertEquals("Engineer", text(screen, R.id.tv_result_seven));
        // Granting both permissions up front lets the add-contact and call taps start their
        // intents without asking first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);

        screen.addContactIcon.performClick();
        Intent insert = next();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
        assertEquals("John Doe", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("5551234", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("Acme", insert.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        assertEquals("Engineer", insert.getStringExtra(ContactsContract.Intents.Insert.JOB_TITLE));
        ArrayList<ContentValues> rows = insert.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
        // The activity builds the DATA rows in a fixed order; the email row is at index 4 and the
        // postal row at index 6.
        assertEquals("john@example.com", rows.get(4).getAsString(ContactsContract.CommonDataKinds.Email.ADDRESS));
        assertEquals("1 Main St", rows.get(6).getAsString(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));

        screen.callIcon.performClick();
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL dials at once, which is why CALL_PHONE was granted above.
        assertEquals("tel:5551234", call.getDataString());

        screen.sendEmailIcon.performClick();
        assertArrayEquals(new String[]{"john@example.com"}, next().getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void contactsAndCallsAskForTheirPermissionFirst() {
        scan("tel:5559876", "Tel", "QR code");
        ScanResultActivity screen = open(null);
        // READ_CONTACTS is not granted yet, so the tap first shows an explaining dialog; its
        // positive button leads to the permission request.
        screen.addContactIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The request runs from a posted message, so the looper is idled before the request code
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(113, shadowOf(screen).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A result of 0 is PERMISSION_GRANTED; passing it by hand makes the activity continue to
        // the insert intent.
        screen.onRequestPermissionsResult(113, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});
        Intent insert = next();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("5559876", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        screen.callIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(115, shadowOf(screen).getLastRequestedPermission().requestCode);
        // denied for good: the app settings open
        screen.onRequestPermissionsResult(115, new String[]{Manifest.permission.CALL_PHONE}, new int[]{-1});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());
    }

    @Test
    public void anEmailAnSmsAndAPhoneNumberSendTheirMessages() {
        // MATMSG's TO, SUB and BODY fields fill rows one to three and feed the recipient, subject
        // and text of the mail intent.
        scan("MATMSG:TO:jane@example.com;SUB:Hello;BODY:See you;;", "E_mail", "QR code");
        ScanResultActivity screen = open(null);
        assertEquals("jane@example.com", text(screen, R.id.tv_result_one));
        assertEquals("Hello", text(screen, R.id.tv_result_two));
        assertEquals("See you", text(screen, R.id.tv_result_three));
        screen.sendEmailIcon.performClick();
        Intent mail = next();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"jane@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See you", mail.getStringExtra(Intent.EXTRA_TEXT));

        // SMSTO splits into number and body at the second colon; the body travels in the
        // "sms_body" extra.
        scan("SMSTO:5550001:Running late", "SMS", "QR code");
        screen = open(null);
        assertEquals("5550001", text(screen, R.id.tv_result_one));
        assertEquals("Running late", text(screen, R.id.tv_result_two));
        screen.sendSmsIcon.performClick();
        Intent sms = next();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5550001", sms.getDataString());
        assertEquals("Running late", sms.getStringExtra("sms_body"));

        scan("tel:5559876", "Tel", "QR code");
        screen = open(null);
        // The "tel:" prefix is dropped in the displayed number.
        assertEquals("5559876", text(screen, R.id.scan_result_tv_scan_result_common));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.callIcon.performClick();
        assertEquals("tel:5559876", next().getDataString());
        screen.sendSmsIcon.performClick();
        // The same number also feeds an smsto: address.
        assertEquals("smsto:5559876", next().getDataString());
    }

    private WifiManager wifi() {
        return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    private void setWriteSettings(int mode) {
        // Sets the write-settings app op for this app's uid and package; the activity reads it
        // when deciding whether to ask for the grant.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }
}
