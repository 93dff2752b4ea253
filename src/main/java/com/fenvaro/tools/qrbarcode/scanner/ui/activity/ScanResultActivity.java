/*
 * Displays one saved scan. onCreate loads a history row by the "id" intent extra, or index 0 of
 * the loaded history when the extra is 0 or missing, and then calls showResult. showResult parses
 * the structured types with ResultParser, fills up to eight labelled rows, and sets shared fields
 * such as content, phone, email, message and the Wi-Fi values. Click listeners are attached only
 * after showResult, and onClick reads those fields for copy, share, search, Wi-Fi, email and SMS.
 * addContact and callNumber check runtime permissions and run again from
 * onRequestPermissionsResult once granted.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ads.AdsPreferences;

import app.history.CollectionItem;
import app.history.CollectionManager;

import com.bumptech.glide.e_2;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;
import com.fenvaro.tools.qrbarcode.scanner.views.NameDialog;

import app.scanner.CreateTypeItem;
import app.scanner.MultiTypeHolder;

import preview.CodeImageDialog;

import java.util.ArrayList;
import java.util.List;

import net.fenvaro.android.xmlparser.utils.StoreUtils;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import dialog.PermissionDialog;

import barcode.tools.IntentUtils;
import barcode.tools.ResultParser;

import wifi.WifiConnector;
import wifi.WifiConnector.ResultCallback;

import app.core.WifiConfig;

/**
 * One screen for one history entry. The activity is its own click listener, and onClick tells the
 * action icons apart by view id, so a new icon needs both a setOnClickListener call at the end of
 * onCreate and a branch in onClick.
 */
public class ScanResultActivity extends BaseManagerActivity implements View.OnClickListener {

    public ImageView backIcon;
    public ImageView typeIcon;
    public FrameLayout giftAdLayout;
    public TextView desText;
    public ImageView editDesIcon;
    public ImageView copyIcon;
    public ImageView shareIcon;
    public ImageView generateCodeIcon;
    public ImageView codeImage;
    public ImageView collectIcon;
    public ImageView searchIcon;
    public ImageView wifiIcon;
    public ImageView addContactIcon;
    public ImageView callIcon;
    public ImageView sendEmailIcon;
    public ImageView sendSmsIcon;
    public TextView typeText;
    public TextView timeText;
    public TextView collectText;
    /**
     * The row being shown. onCreate fills it once. The collect toggle and the description dialog
     * change it in place and then write the whole object back through updateHistoryRecord, keyed
     * by its id.
     */
    public CreateTypeItem historyItem;
    /**
     * Copy of historyItem.type, compared by exact string in onCreate and showResult: Wi-Fi,
     * Contacts, MyCard, Tel, E_mail, SMS, Text and Clipboard. Any other value reaches the default
     * branch in onCreate, which reveals only the search action.
     */
    public String codeType;
    public LinearLayout searchLayout;
    public LinearLayout wifiLayout;
    public LinearLayout addContactLayout;
    public LinearLayout callLayout;
    public LinearLayout sendEmailLayout;
    public LinearLayout sendSmsLayout;
    /**
     * Text used by copy, share and search. showResult builds labelled lines for Wi-Fi, contacts,
     * email and SMS, and uses the raw stored content for Tel and for every unparsed type.
     */
    public String content;
    /**
     * Decoded from historyItem.path in onCreate. It is null when BitmapFactory cannot decode the
     * file; the placeholder drawable is then shown, and null is what the image dialog receives.
     */
    public Bitmap codeBitmap;
    /**
     * Looked up and started only when the gift condition in onCreate holds; otherwise it stays
     * null.
     */
    public GiftSwitchView giftView;

    //wifi
    public String wifiSsid;
    public String wifiSecurity;
    /**
     * Raw parser output, which may be null or empty. The connect action passes it to WifiConnector
     * as it is, while the copied text turns null into an empty string.
     */
    public String wifiPassword;

    //contact
    public String contactName;
    /**
     * The contact branch sets this only when the parser's first phone is non-empty; SMS sets it
     * from smsPhone and Tel from the parsed text. callNumber dials it before phone2 and phone3,
     * and the SMS action addresses it.
     */
    public String phone;
    public String phone2;
    public String phone3;
    /**
     * For contacts, email and email2 are kept only when non-empty; an E_mail scan reuses email for
     * the recipient. The send action falls back to email2 when email is null, and addContact
     * stores email as the home address and email2 as the work address.
     */
    public String email;
    public String email2;
    /**
     * Newline-joined list of the contact's emails as shown in the third row; email2 comes first
     * when both exist.
     */
    public String emailSummary;
    public String postalAddress;
    public String postalAddress2;
    /**
     * Newline-joined addresses as shown in the fourth row, with postalAddress2 first when both
     * exist.
     */
    public String addressSummary;
    public String note;
    public String jobTitle;
    public String organization;
    public String birthday;
    /**
     * Newline-joined phone list shown in the second contact row. It starts with the first
     * non-empty of phone, phone2 and phone3, and stays null when none is set; the copied text then
     * uses an empty string in its place.
     */
    public String displayText;

    //email
    public String subject;
    /**
     * Body for the email and SMS actions: the parser body for E_mail, smsMessage for SMS, and the
     * raw content for every unparsed type.
     */
    public String message;

    /**
     * Snapshot of shouldShowRequestPermissionRationale taken when the user confirms the
     * explanation dialog, just before READ_CONTACTS or CALL_PHONE is requested.
     * onRequestPermissionsResult compares it with the value after a denial, and onResume clears
     * both.
     */
    public boolean contactsRequested;
    public boolean callRequested;
    public boolean contactsDenied;
    public boolean callDenied;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        // Every view looked up here must exist in activity_scan_result. findViewById returns null
        // for a missing id, and the setVisibility and setOnClickListener calls below would then
        // throw.
        backIcon = findViewById(R.id.scan_result_iv_back);
        typeIcon = findViewById(R.id.scan_result_iv_type);
        typeText = findViewById(R.id.scan_result_tv_type);
        desText = findViewById(R.id.scan_result_tv_des);
        timeText = findViewById(R.id.scan_result_tv_time);
        editDesIcon = findViewById(R.id.scan_result_iv_edit_des);
        copyIcon = findViewById(R.id.scan_result_iv_copy);
        shareIcon = findViewById(R.id.scan_result_iv_share);
        generateCodeIcon = findViewById(R.id.scan_result_iv_generate_code);
        codeImage = findViewById(R.id.scan_result_iv_code_img);
        collectIcon = findViewById(R.id.scan_result_iv_collect);
        collectText = findViewById(R.id.scan_result_tv_collect);
        searchLayout = findViewById(R.id.scan_result_ll_search);
        searchIcon = findViewById(R.id.scan_result_iv_search);
        wifiLayout = findViewById(R.id.scan_result_ll_connect_to_wifi);
        wifiIcon = findViewById(R.id.scan_result_iv_connect_to_wifi);
        addContactLayout = findViewById(R.id.scan_result_ll_add_contact);
        addContactIcon = findViewById(R.id.scan_result_iv_add_contact);
        callLayout = findViewById(R.id.scan_result_ll_call);
        callIcon = findViewById(R.id.scan_result_iv_call);
        sendEmailLayout = findViewById(R.id.scan_result_ll_send_email);
        sendEmailIcon = findViewById(R.id.scan_result_iv_send_email);
        sendSmsLayout = findViewById(R.id.scan_result_ll_send_sms);
        sendSmsIcon = findViewById(R.id.scan_result_iv_send_sms);

        // getIntExtra returns the default 0 when the extra is missing, so a missing id and an
        // explicit 0 take the same path.
        int id = getIntent().getIntExtra("id", 0);
        if (id == 0) {
            // no id given: show the first stored scan
            List<CreateTypeItem> data = MultiTypeHolder.getInstance(this).loadScanHistory();
            historyItem = data.get(id);
        } else {
            // For a real id, the row is read directly from the holder's database. target is cast
            // to SQLiteDatabase, so the holder must keep an open database in that field.
            MultiTypeHolder holder = MultiTypeHolder.getInstance(this);
            CreateTypeItem item = new CreateTypeItem();
            // The id is bound through the ? placeholder rather than written into the SQL text; for
            // example, id 42 is passed as the string "42".
            String[] args = {String.valueOf(id)};
            Cursor cursor = ((SQLiteDatabase) holder.target).rawQuery("select * from scanHistory where id=?", args);
            // Only the first matching row is read. When none matches, the item keeps the values a
            // new CreateTypeItem starts with.
            if (cursor.moveToFirst()) {
                // Column names differ from field names: text fills content and des fills
                // description. getColumnIndex returns -1 for a column that is not in the result.
                item.id = cursor.getInt(cursor.getColumnIndex("id"));
                item.content = cursor.getString(cursor.getColumnIndex("text"));
                item.time = cursor.getString(cursor.getColumnIndex("time"));
                item.path = cursor.getString(cursor.getColumnIndex("path"));
                item.format = cursor.getString(cursor.getColumnIndex("format"));
                item.type = cursor.getString(cursor.getColumnIndex("type"));
                item.description = cursor.getString(cursor.getColumnIndex("des"));
                item.collect = cursor.getInt(cursor.getColumnIndex("collect"));
            }
            // The cursor is closed in both the found and not-found cases, before historyItem is
            // used.
            cursor.close();
            historyItem = item;
        }
        // Every type check below reads this copy.
        codeType = historyItem.type;
        // Alternates the ad on each visit. A stored count of 0 loads a banner and stores 1; a
        // stored 1 loads a native ad and stores 0. Opens therefore go banner, native, banner and
        // so on. A stored value above 1 keeps counting up and keeps taking the banner path.
        int count = prefs.getInt("show_banner_number", 0);
        if (count == 1) {
            prefs.edit().putInt("show_banner_number", 0).apply();
            loadNativeAd();
        } else {
            prefs.edit().putInt("show_banner_number", count + 1).apply();
            loadBanner();
        }
        // The gift view is set up only when the store app is installed and the gift list is not
        // empty. In every other case giftView stays null, and onDestroy checks for that.
        if (StoreUtils.isAppInstalled(this, "com.android.vending") && !e_2.isGiftListEmpty()) {
            giftView = findViewById(R.id.iv_gift_cover);
            giftAdLayout = findViewById(R.id.fl_gift_ad);
            giftAdLayout.setVisibility(View.VISIBLE);
            e_2.startGiftSwitch(this, giftView);
        }
        e_2.setTypeIcon(codeType, typeIcon);

        // For a product (barcode) type the label shows the stored format instead of a type label.
        // The same test picks the barcode icon below.
        if (e_2.isProductType(codeType)) {
            typeText.setText(historyItem.format);
        } else {
            e_2.setTypeLabel(typeText, codeType);
        }

        // A non-empty description is shown after a dash; for example, Home appears as -Home. A
        // null or empty one leaves the layout's text in place.
        String des = historyItem.description;
        if (!TextUtils.isEmpty(des)) {
            desText.setText("-" + des);
        }
        // The time string is shown exactly as stored in the row.
        timeText.setText(historyItem.time);

        // showResult fills content, phone, email, message and the Wi-Fi fields. The listeners are
        // attached only at the end of onCreate, so no action can read those fields before they are
        // set.
        showResult();

        generateCodeIcon.setImageResource(e_2.isProductType(codeType) ? R.drawable.ic_scan_result_ic_barcode : R.drawable.ic_scan_result_ic_qrcode);
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
        // the else branch below handles that.
        codeBitmap = BitmapFactory.decodeFile(historyItem.path);
        if (codeBitmap != null) {
            codeImage.setImageBitmap(codeBitmap);
        } else {
            codeImage.setImageResource(R.drawable.ic_scan_result_defult_save_bitmap);
        }

        // Reveals the action rows for each type; rows a case does not name are left as the layout
        // declares them. Text and Clipboard reveal none, Tel reveals add-contact, call and SMS,
        // and a type not listed reveals search.
        switch (codeType) {
            case "Text":
            case "Clipboard":
                break;
            case "Wi-Fi":
                wifiLayout.setVisibility(View.VISIBLE);
                break;
            case "MyCard":
            case "Contacts":
                addContactLayout.setVisibility(View.VISIBLE);
                callLayout.setVisibility(View.VISIBLE);
                sendEmailLayout.setVisibility(View.VISIBLE);
                break;
            case "Tel":
                addContactLayout.setVisibility(View.VISIBLE);
                callLayout.setVisibility(View.VISIBLE);
                sendSmsLayout.setVisibility(View.VISIBLE);
                break;
            case "E_mail":
                addContactLayout.setVisibility(View.VISIBLE);
                sendEmailLayout.setVisibility(View.VISIBLE);
                break;
            case "SMS":
                sendSmsLayout.setVisibility(View.VISIBLE);
                break;
            default:
                searchLayout.setVisibility(View.VISIBLE);
                break;
        }

        // A value of 0 means not collected and any other value counts as collected, which matches
        // the toggle in onClick.
        if (historyItem.collect == 0) {
            collectIcon.setImageResource(R.drawable.ic_scan_result_btn_collect_normal);
            collectText.setText(R.string.collect);
        } else {
            collectIcon.setImageResource(R.drawable.ic_scan_result_btn_collect);
            collectText.setText(R.string.cancel_collect);
        }

        // Listeners are set on every action icon, including icons inside rows that the switch
        // above did not reveal.
        backIcon.setOnClickListener(this);
        editDesIcon.setOnClickListener(this);
        copyIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        wifiIcon.setOnClickListener(this);
        generateCodeIcon.setOnClickListener(this);
        codeImage.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        addContactIcon.setOnClickListener(this);
        callIcon.setOnClickListener(this);
        sendEmailIcon.setOnClickListener(this);
        sendSmsIcon.setOnClickListener(this);
    }

    /**
     * For the six structured types, parses historyItem.content with ResultParser and fills the
     * tv_result_attribute_* labels and tv_result_* values inside the scan_result_ll_result_* rows.
     * A row becomes visible only when it gets data, and label widths are made equal so the values
     * line up. Every other type shows the raw content in the common text view. In both cases
     * content is set for copy, share and search.
     */
    public final void showResult() {
        if (codeType.equals("Wi-Fi")
                || codeType.equals("Contacts")
                || codeType.equals("Tel")
                || codeType.equals("E_mail")
                || codeType.equals("SMS")
                || codeType.equals("MyCard")) {
            // Any exception from parsing or from filling views is caught below, so the screen
            // still opens with whatever rows and fields were set before the throw.
            try {
                ResultParser parser = new ResultParser();
                // parse fills the parser fields that the branches below read, such as ssid, phone,
                // to, smsPhone and text.
                parser.parse(this, codeType, historyItem.content);
                switch (codeType) {
                    case "Wi-Fi":
                        // Label strings pass through stripColons, so a label resource ending in
                        // ':' or '：' is shown without it. The copied text below uses the *_colon
                        // resources instead.
                        String ssidInfo = stripColons(getString(R.string.qr_bar_code_content_ssid));
                        String securityInfo = stripColons(getString(R.string.qr_bar_code_content_type_1));
                        String passwordInfo = stripColons(getString(R.string.fenvaro_password));

                        TextView ssid = findViewById(R.id.tv_result_attribute_one);
                        TextView security = findViewById(R.id.tv_result_attribute_two);
                        TextView password = findViewById(R.id.tv_result_attribute_three);

                        // Each label is measured with its own TextView paint, and the largest of
                        // the three widths becomes the shared width.
                        float ssidInfoWidth = measureTextWidth(ssid, ssidInfo);
                        float securityInfoWidth = measureTextWidth(security, securityInfo);
                        float passwordInfoWidth = measureTextWidth(password, passwordInfo);

                        float length = maxOf(ssidInfoWidth,securityInfoWidth,passwordInfoWidth);

                        // The shared width includes the password label even when that row stays
                        // hidden, so the SSID and security labels may be wider than their own text
                        // needs.
                        setViewWidth(length, ssid);
                        setViewWidth(length, password);
                        setViewWidth(length, security);

                        (findViewById(R.id.scan_result_ll_result_one)).setVisibility(View.VISIBLE);
                        ssid.setText(ssidInfo);
                        // wifiSsid, wifiSecurity and wifiPassword are kept in fields because the
                        // connect action reads them later.
                        wifiSsid = parser.ssid;
                        ((TextView) findViewById(R.id.tv_result_one)).setText(wifiSsid);

                        (findViewById(R.id.scan_result_ll_result_two)).setVisibility(View.VISIBLE);
                        security.setText(securityInfo);
                        wifiSecurity = parser.securityType;
                        ((TextView) findViewById(R.id.tv_result_two)).setText(wifiSecurity);

                        wifiPassword = parser.password;
                        // The password row is shown only when a password exists. The copied text
                        // below still adds the password line, empty when the parser gave none.
                        if (!TextUtils.isEmpty(wifiPassword)) {
                            (findViewById(R.id.scan_result_ll_result_three)).setVisibility(View.VISIBLE);
                            password.setText(passwordInfo);
                            ((TextView) findViewById(R.id.tv_result_three)).setText(wifiPassword);
                        }
                        // The copied text has three lines. With SSID Home, security WPA and a null
                        // password, the third line is the password label with nothing after it.
                        content = getString(R.string.network_name_colon) + wifiSsid + "\n"
                                + getString(R.string.security_type_colon) + wifiSecurity + "\n"
                                + getString(R.string.password_colon) + (wifiPassword == null ? "" : wifiPassword);
                        break;
                    case "MyCard":
                    case "Contacts":
                        (findViewById(R.id.scan_result_ll_result_one)).setVisibility(View.VISIBLE);
                        TextView name = findViewById(R.id.tv_result_attribute_one);
                        String nameInfo = stripColons(getString(R.string.qr_bar_code_content_name));
                        name.setText(nameInfo);
                        // contactName is stored as parsed, even when empty, and the name row is
                        // always made visible for contacts.
                        contactName = parser.name;
                        ((TextView) findViewById(R.id.tv_result_one)).setText(contactName);

                        (findViewById(R.id.scan_result_ll_result_two)).setVisibility(View.VISIBLE);
                        TextView tel = findViewById(R.id.tv_result_attribute_two);
                        String telInfo = stripColons(getString(R.string.qr_bar_code_content_tel));
                        tel.setText(telInfo);
                        TextView telValue = findViewById(R.id.tv_result_two);
                        // The phone list starts at the first non-empty number and appends later
                        // non-empty ones on new lines; each field is assigned only when its number
                        // is non-empty. Example: phone empty, phone2 555 and phone3 777 give
                        // displayText 555 and 777 on two lines and leave phone null, so callNumber
                        // dials 555.
                        if (!TextUtils.isEmpty(parser.phone)) {
                            phone = parser.phone;
                            displayText = phone;
                            if (!TextUtils.isEmpty(parser.phone2)) {
                                phone2 = parser.phone2;
                                displayText = displayText + "\n" + phone2;
                            }
                            if (!TextUtils.isEmpty(parser.getPhone3())) {
                                phone3 = parser.getPhone3();
                                displayText = displayText + "\n" + phone3;
                            }
                        } else if (!TextUtils.isEmpty(parser.phone2)) {
                            phone2 = parser.phone2;
                            displayText = phone2;
                            if (!TextUtils.isEmpty(parser.getPhone3())) {
                                phone3 = parser.getPhone3();
                                displayText = displayText + "\n" + phone3;
                            }
                        } else if (!TextUtils.isEmpty(parser.getPhone3())) {
                            phone3 = parser.getPhone3();
                            displayText = phone3;
                        }
                        telValue.setText(displayText);

                        // Email and address go into locals only for the width decision; the email
                        // and postalAddress fields are set further down. Birthday, job title,
                        // organization and note become fields now because the rows below and
                        // addContact read them.
                        String contactEmail = parser.getEmail();
                        String contactAddress = parser.getPostalAddress();
                        birthday = parser.birthday;
                        jobTitle = parser.jobTitle;
                        organization = parser.organization;
                        note = parser.note;

                        String emailInfo = stripColons(getString(R.string.qr_bar_code_content_email));
                        String addressInfo = stripColons(getString(R.string.qr_bar_code_content_address));
                        String birthdayInfo = stripColons(getString(R.string.qr_bar_code_content_birthday));
                        String jobTitleInfo = stripColons(getString(R.string.qr_bar_code_hb));
                        String orgInfo = stripColons(getString(R.string.qr_bar_code_content_org));
                        String noteInfo = stripColons(getString(R.string.qr_bar_code_content_note));

                        TextView email1 = findViewById(R.id.tv_result_attribute_three);
                        TextView address = findViewById(R.id.tv_result_attribute_four);
                        TextView org = findViewById(R.id.tv_result_attribute_five);
                        TextView birthday1 = findViewById(R.id.tv_result_attribute_six);
                        TextView jobTitle1 = findViewById(R.id.tv_result_attribute_seven);
                        TextView note1 = findViewById(R.id.tv_result_attribute_eight);

                        // All eight widths use the tel label's paint, so the result fits the other
                        // labels only if they share its text size and typeface.
                        float nameInfoWidth = measureTextWidth(tel, nameInfo);
                        float telInfoWidth = measureTextWidth(tel, telInfo);
                        float email1InfoWidth = measureTextWidth(tel, emailInfo);
                        float addressInfoWidth = measureTextWidth(tel, addressInfo);
                        float birthdayInfoWidth = measureTextWidth(tel, birthdayInfo);
                        float jobTitleInfoWidth = measureTextWidth(tel, jobTitleInfo);
                        float orgInfoWidth = measureTextWidth(tel, orgInfo);
                        float noteInfoWidth = measureTextWidth(tel, noteInfo);

                        // give all visible attribute labels the width of the widest one
                        float length1 = 0;
                        // The tree below picks the labels of the fields that will be shown, takes
                        // the widest with maxOf and sets that width on each of them. It tests
                        // email, then address, then whether birthday or job title is set, then
                        // organization, then note. Birthday and job title count as one case: if
                        // either is set, both labels get the width. Example: with only email and
                        // note set, maxOf(name, tel, email, note) goes on those four labels.
                        if (!TextUtils.isEmpty(contactEmail)) {
                            if (!TextUtils.isEmpty(contactAddress)) {
                                if (TextUtils.isEmpty(jobTitle) && TextUtils.isEmpty(birthday)) {
                                    if (!TextUtils.isEmpty(organization)) {
                                        if (!TextUtils.isEmpty(note)) {
                                            length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,addressInfoWidth,orgInfoWidth,noteInfoWidth);
                                            setViewWidth(length1, name);
                                            setViewWidth(length1, tel);
                                            setViewWidth(length1, email1);
                                            setViewWidth(length1, address);
                                            setViewWidth(length1, org);
                                            setViewWidth(length1, note1);
                                        } else {
                                            length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,addressInfoWidth,orgInfoWidth);
                                            setViewWidth(length1, name);
                                            setViewWidth(length1, tel);
                                            setViewWidth(length1, email1);
                                            setViewWidth(length1, address);
                                            setViewWidth(length1, org);
                                        }
                                    } else if (!TextUtils.isEmpty(note)) {
                                        length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,addressInfoWidth,noteInfoWidth);
                                        setViewWidth(length1, name);
                                        setViewWidth(length1, tel);
                                        setViewWidth(length1, email1);
                                        setViewWidth(length1, address);
                                        setViewWidth(length1, note1);
                                    } else {
                                        length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,addressInfoWidth);
                                        setViewWidth(length1, name);
                                        setViewWidth(length1, tel);
                                        setViewWidth(length1, email1);
                                        setViewWidth(length1, address);
                                    }
                                } else if (!TextUtils.isEmpty(organization)) {
                                    if (!TextUtils.isEmpty(note)) {
                                        // In this branch the fifth width is the job title's for
                                        // Contacts and the birthday's for MyCard, while both the
                                        // birthday and job title labels receive the result.
                                        length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,addressInfoWidth,codeType.equals("Contacts") ? jobTitleInfoWidth : birthdayInfoWidth,orgInfoWidth,noteInfoWidth);
                                        setViewWidth(length1, name);
                                        setViewWidth(length1, tel);
                                        setViewWidth(length1, email1);
                                        setViewWidth(length1, address);
                                        setViewWidth(length1, birthday1);
                                        setViewWidth(length1, org);
                                        setViewWidth(length1, note1);
                                        setViewWidth(length1, jobTitle1);
                                    } else {
                                        length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,addressInfoWidth,jobTitleInfoWidth,birthdayInfoWidth,orgInfoWidth);
                                        setViewWidth(length1, name);
                                        setViewWidth(length1, tel);
                                        setViewWidth(length1, email1);
                                        setViewWidth(length1, address);
                                        setViewWidth(length1, birthday1);
                                        setViewWidth(length1, org);
                                        setViewWidth(length1, jobTitle1);
                                    }
                                } else if (!TextUtils.isEmpty(note)) {
                                    length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,addressInfoWidth,jobTitleInfoWidth,birthdayInfoWidth,noteInfoWidth);
                                    setViewWidth(length1, name);
                                    setViewWidth(length1, tel);
                                    setViewWidth(length1, email1);
                                    setViewWidth(length1, address);
                                    setViewWidth(length1, birthday1);
                                    setViewWidth(length1, note1);
                                    setViewWidth(length1, jobTitle1);
                                } else {
                                    length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,addressInfoWidth,jobTitleInfoWidth,birthdayInfoWidth);
                                    setViewWidth(length1, name);
                                    setViewWidth(length1, tel);
                                    setViewWidth(length1, email1);
                                    setViewWidth(length1, address);
                                    setViewWidth(length1, birthday1);
                                    setViewWidth(length1, jobTitle1);
                                }
                            } else if (TextUtils.isEmpty(birthday) && TextUtils.isEmpty(jobTitle)) {
                                if (!TextUtils.isEmpty(organization)) {
                                    if (!TextUtils.isEmpty(note)) {
                                        length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,orgInfoWidth,noteInfoWidth);
                                        setViewWidth(length1, name);
                                        setViewWidth(length1, tel);
                                        setViewWidth(length1, email1);
                                        setViewWidth(length1, org);
                                        setViewWidth(length1, note1);
                                    } else {
                                        length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,orgInfoWidth);
                                        setViewWidth(length1, name);
                                        setViewWidth(length1, tel);
                                        setViewWidth(length1, email1);
                                        setViewWidth(length1, org);
                                    }
                                } else if (!TextUtils.isEmpty(note)) {
                                    length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,noteInfoWidth);
                                    setViewWidth(length1, name);
                                    setViewWidth(length1, tel);
                                    setViewWidth(length1, email1);
                                    setViewWidth(length1, note1);
                                } else {
                                    length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth);
                                    setViewWidth(length1, name);
                                    setViewWidth(length1, tel);
                                    setViewWidth(length1, email1);
                                }
                            } else if (!TextUtils.isEmpty(organization)) {
                                if (!TextUtils.isEmpty(note)) {
                                    length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,jobTitleInfoWidth,birthdayInfoWidth,orgInfoWidth,noteInfoWidth);
                                    setViewWidth(length1, name);
                                    setViewWidth(length1, tel);
                                    setViewWidth(length1, email1);
                                    setViewWidth(length1, birthday1);
                                    setViewWidth(length1, org);
                                    setViewWidth(length1, note1);
                                    setViewWidth(length1, jobTitle1);
                                } else {
                                    length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,jobTitleInfoWidth,birthdayInfoWidth,orgInfoWidth);
                                    setViewWidth(length1, name);
                                    setViewWidth(length1, tel);
                                    setViewWidth(length1, email1);
                                    setViewWidth(length1, birthday1);
                                    setViewWidth(length1, org);
                                    setViewWidth(length1, jobTitle1);
                                }
                            } else if (!TextUtils.isEmpty(note)) {
                                length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,jobTitleInfoWidth,birthdayInfoWidth,noteInfoWidth);
                                setViewWidth(length1, name);
                                setViewWidth(length1, tel);
                                setViewWidth(length1, email1);
                                setViewWidth(length1, birthday1);
                                setViewWidth(length1, note1);
                                setViewWidth(length1, jobTitle1);
                            } else {
                                length1 = maxOf(nameInfoWidth,telInfoWidth,email1InfoWidth,jobTitleInfoWidth,birthdayInfoWidth);
                                setViewWidth(length1, name);
                                setViewWidth(length1, tel);
                                setViewWidth(length1, email1);
                                setViewWidth(length1, birthday1);
                                setViewWidth(length1, jobTitle1);
                            }
                        } else if (!TextUtils.isEmpty(contactAddress)) {
                            if (TextUtils.isEmpty(birthday) && TextUtils.isEmpty(jobTitle)) {
                                if (!TextUtils.isEmpty(organization)) {
                                    if (!TextUtils.isEmpty(note)) {
                                        length1 = maxOf(nameInfoWidth,telInfoWidth,addressInfoWidth,orgInfoWidth,noteInfoWidth);
                                        setViewWidth(length1, name);
                                        setViewWidth(length1, tel);
                                        setViewWidth(length1, address);
                                        setViewWidth(length1, org);
                                        setViewWidth(length1, note1);
                                    } else {
                                        length1 = maxOf(nameInfoWidth,telInfoWidth,addressInfoWidth,orgInfoWidth);
                                        setViewWidth(length1, name);
                                        setViewWidth(length1, tel);
                                        setViewWidth(length1, address);
                                        setViewWidth(length1, org);
                                    }
                                } else if (!TextUtils.isEmpty(note)) {
                                    length1 = maxOf(nameInfoWidth,telInfoWidth,addressInfoWidth,noteInfoWidth);
                                    setViewWidth(length1, name);
                                    setViewWidth(length1, tel);
                                    setViewWidth(length1, address);
                                    setViewWidth(length1, note1);
                                } else {
                                    length1 = maxOf(nameInfoWidth,telInfoWidth,addressInfoWidth);
                                    setViewWidth(length1, name);
                                    setViewWidth(length1, tel);
                                    setViewWidth(length1, address);
                                }
                            } else if (!TextUtils.isEmpty(organization)) {
                                if (!TextUtils.isEmpty(note)) {
                                    length1 = maxOf(nameInfoWidth,telInfoWidth,addressInfoWidth,jobTitleInfoWidth,birthdayInfoWidth,orgInfoWidth,noteInfoWidth);
                                    setViewWidth(length1, name);
                                    setViewWidth(length1, tel);
                                    setViewWidth(length1, address);
                                    setViewWidth(length1, birthday1);
                                    setViewWidth(length1, org);
                                    setViewWidth(length1, note1);
                                    setViewWidth(length1, jobTitle1);
                                } else {
                                    length1 = maxOf(nameInfoWidth,telInfoWidth,addressInfoWidth,jobTitleInfoWidth,birthdayInfoWidth,orgInfoWidth);
                                    setViewWidth(length1, name);
                                    setViewWidth(length1, tel);
                                    setViewWidth(length1, address);
                                    setViewWidth(length1, birthday1);
                                    setViewWidth(length1, org);
                                    setViewWidth(length1, jobTitle1);
                                }
                            } else if (!TextUtils.isEmpty(note)) {
                                length1 = maxOf(nameInfoWidth,telInfoWidth,addressInfoWidth,jobTitleInfoWidth,birthdayInfoWidth,noteInfoWidth);
                                setViewWidth(length1, name);
                                setViewWidth(length1, tel);
                                setViewWidth(length1, address);
                                setViewWidth(length1, birthday1);
                                setViewWidth(length1, note1);
                                setViewWidth(length1, jobTitle1);
                            } else {
                                length1 = maxOf(nameInfoWidth,telInfoWidth,addressInfoWidth,jobTitleInfoWidth,birthdayInfoWidth);
                                setViewWidth(length1, name);
                                setViewWidth(length1, tel);
                                setViewWidth(length1, address);
                                setViewWidth(length1, birthday1);
                                setViewWidth(length1, jobTitle1);
                            }
                        } else if (TextUtils.isEmpty(birthday) && TextUtils.isEmpty(jobTitle)) {
                            if (!TextUtils.isEmpty(organization)) {
                                if (!TextUtils.isEmpty(note)) {
                                    length1 = maxOf(nameInfoWidth,telInfoWidth,orgInfoWidth,noteInfoWidth);
                                    setViewWidth(length1, name);
                                    setViewWidth(length1, tel);
                                    setViewWidth(length1, org);
                                    setViewWidth(length1, note1);
                                } else {
                                    length1 = maxOf(nameInfoWidth,telInfoWidth,orgInfoWidth);
                                    setViewWidth(length1, name);
                                    setViewWidth(length1, tel);
                                    setViewWidth(length1, org);
                                }
                            } else if (!TextUtils.isEmpty(note)) {
                                length1 = maxOf(nameInfoWidth,telInfoWidth,noteInfoWidth);
                                setViewWidth(length1, name);
                                setViewWidth(length1, tel);
                                setViewWidth(length1, note1);
                            }
                        } else if (!TextUtils.isEmpty(organization)) {
                            if (!TextUtils.isEmpty(note)) {
                                length1 = maxOf(nameInfoWidth,telInfoWidth,jobTitleInfoWidth,birthdayInfoWidth,orgInfoWidth,noteInfoWidth);
                                setViewWidth(length1, name);
                                setViewWidth(length1, tel);
                                setViewWidth(length1, birthday1);
                                setViewWidth(length1, org);
                                setViewWidth(length1, note1);
                                setViewWidth(length1, jobTitle1);
                            } else {
                                length1 = maxOf(nameInfoWidth,telInfoWidth,jobTitleInfoWidth,birthdayInfoWidth,orgInfoWidth);
                                setViewWidth(length1, name);
                                setViewWidth(length1, tel);
                                setViewWidth(length1, birthday1);
                                setViewWidth(length1, org);
                                setViewWidth(length1, jobTitle1);
                            }
                        } else if (!TextUtils.isEmpty(note)) {
                            length1 = maxOf(nameInfoWidth,telInfoWidth,jobTitleInfoWidth,birthdayInfoWidth,noteInfoWidth);
                            setViewWidth(length1, name);
                            setViewWidth(length1, tel);
                            setViewWidth(length1, birthday1);
                            setViewWidth(length1, note1);
                            setViewWidth(length1, jobTitle1);
                        } else {
                            length1 = maxOf(nameInfoWidth,telInfoWidth,jobTitleInfoWidth,birthdayInfoWidth);
                            setViewWidth(length1, name);
                            setViewWidth(length1, tel);
                            setViewWidth(length1, birthday1);
                            setViewWidth(length1, jobTitle1);
                        }

                        // The second email is listed first; for example, email2 A and email B show
                        // as A and then B on separate lines. When only email2 exists, email stays
                        // null and the send action falls back to email2.
                        String emailDes;
                        // emailDes is empty when neither email exists, so the copied text leaves
                        // the line out instead of printing an empty label.
                        if (TextUtils.isEmpty(parser.email2) && TextUtils.isEmpty(parser.getEmail())) {
                            emailDes = "";
                        } else {
                            (findViewById(R.id.scan_result_ll_result_three)).setVisibility(View.VISIBLE);
                            email1.setText(emailInfo);
                            TextView emailValue = findViewById(R.id.tv_result_three);
                            if (!TextUtils.isEmpty(parser.email2)) {
                                email2 = parser.email2;
                                emailSummary = email2;
                                if (!TextUtils.isEmpty(parser.getEmail())) {
                                    email = parser.getEmail();
                                    emailSummary = emailSummary + "\n" + email;
                                }
                            } else {
                                email = parser.getEmail();
                                emailSummary = email;
                            }
                            emailValue.setText(emailSummary);
                            emailDes = getString(R.string.e_mail_colon) + emailSummary + "\n";
                        }

                        // Addresses follow the same order as emails, with postalAddress2 first,
                        // and fill the fourth row. addressDes ends with a newline like the other
                        // optional lines.
                        String addressDes;
                        if (TextUtils.isEmpty(parser.getPostalAddress()) && TextUtils.isEmpty(parser.postalAddress2)) {
                            addressDes = "";
                        } else {
                            (findViewById(R.id.scan_result_ll_result_four)).setVisibility(View.VISIBLE);
                            address.setText(addressInfo);
                            TextView addressValue = findViewById(R.id.tv_result_four);
                            if (!TextUtils.isEmpty(parser.postalAddress2)) {
                                postalAddress2 = parser.postalAddress2;
                                addressSummary = postalAddress2;
                                if (!TextUtils.isEmpty(parser.getPostalAddress())) {
                                    postalAddress = parser.getPostalAddress();
                                    addressSummary = addressSummary + "\n" + postalAddress;
                                }
                            } else {
                                postalAddress = parser.getPostalAddress();
                                addressSummary = postalAddress;
                            }
                            addressValue.setText(addressSummary);
                            addressDes = getString(R.string.address_colon) + addressSummary + "\n";
                        }
                        // Organization, birthday, job title and note each get their row, value and
                        // copied line only when non-empty.
                        String orgDes = "", birthdayDes = "", jobTitleDes= "", noteDes = "";
                        if (!TextUtils.isEmpty(organization)) {
                            (findViewById(R.id.scan_result_ll_result_five)).setVisibility(View.VISIBLE);
                            org.setText(orgInfo);
                            ((TextView) findViewById(R.id.tv_result_five)).setText(organization);
                            orgDes =  getString(R.string.org_colon) + organization + "\n";
                        }
                        if (!TextUtils.isEmpty(birthday)) {
                            (findViewById(R.id.scan_result_ll_result_six)).setVisibility(View.VISIBLE);
                            birthday1.setText(birthdayInfo);
                            ((TextView) findViewById(R.id.tv_result_six)).setText(birthday);
                            birthdayDes =  getString(R.string.birthday_colon) + birthday + "\n";
                        }
                        if (!TextUtils.isEmpty(jobTitle)) {
                            (findViewById(R.id.scan_result_ll_result_seven)).setVisibility(View.VISIBLE);
                            jobTitle1.setText(jobTitleInfo);
                            ((TextView) findViewById(R.id.tv_result_seven)).setText(jobTitle);
                            jobTitleDes =  getString(R.string.jod_title_colon) + jobTitle + "\n";
                        }
                        if (!TextUtils.isEmpty(note)) {
                            (findViewById(R.id.scan_result_ll_result_eight)).setVisibility(View.VISIBLE);
                            note1.setText(noteInfo);
                            ((TextView) findViewById(R.id.tv_result_eight)).setText(note);
                            noteDes =  getString(R.string.note_colon) + note + "\n";
                        }
                        // The copied text always starts with the name and tel lines, followed by
                        // the optional lines in the order email, address, organization, birthday,
                        // job title, note.
                        content = getString(R.string.name_colon) + contactName + "\n" +
                                getString(R.string.tel_colon) + (displayText == null ? "" : displayText) + "\n"
                                + emailDes + addressDes + orgDes + birthdayDes + jobTitleDes + noteDes;
                        break;
                    case "E_mail":
                        // For an E_mail scan the recipient goes into email, the field the send
                        // action reads, and the subject and body go into subject and message.
                        email = parser.to;
                        subject = parser.subject;
                        message = parser.body;

                        String toName = stripColons(getString(R.string.qr_bar_code_content_to));
                        String subjectName = stripColons(getString(R.string.qr_bar_code_content_subject));
                        String contentName = stripColons(getString(R.string.qr_bar_code_hl));

                        TextView toTitle = findViewById(R.id.tv_result_attribute_one);
                        TextView subjectTitle = findViewById(R.id.tv_result_attribute_two);
                        TextView bodyTitle = findViewById(R.id.tv_result_attribute_three);

                        // All three widths use subjectTitle's paint. When subject and body are
                        // both empty no width is set; otherwise the to label is sized together
                        // with whichever of the subject and body labels will be shown.
                        float toInfoWidth = measureTextWidth(subjectTitle, toName);
                        float subjectInfoWidth = measureTextWidth(subjectTitle, subjectName);
                        float bodyInfoWidth = measureTextWidth(subjectTitle, contentName);

                        float length2 = 0;
                        if(TextUtils.isEmpty(subject)){
                            if(!TextUtils.isEmpty(message)){
                                length2 = maxOf(toInfoWidth,bodyInfoWidth);
                                setViewWidth(length2, toTitle);
                                setViewWidth(length2, bodyTitle);
                            }
                        }else{
                            if(!TextUtils.isEmpty(message)){
                                length2 = maxOf(toInfoWidth,subjectInfoWidth,bodyInfoWidth);
                                setViewWidth(length2, toTitle);
                                setViewWidth(length2, bodyTitle);
                                setViewWidth(length2, subjectTitle);
                            }else{
                                length2 = maxOf(toInfoWidth,subjectInfoWidth);
                                setViewWidth(length2, toTitle);
                                setViewWidth(length2, subjectTitle);
                            }
                        }

                        (findViewById(R.id.scan_result_ll_result_one)).setVisibility(View.VISIBLE);
                        // The to row is always shown, even when the parser found no recipient.
                        toTitle.setText(toName);
                        ((TextView) findViewById(R.id.tv_result_one)).setText(email);
                        String subjectDes = "";
                        if (!TextUtils.isEmpty(subject)) {
                            (findViewById(R.id.scan_result_ll_result_two)).setVisibility(View.VISIBLE);
                            subjectTitle.setText(subjectName);
                            ((TextView) findViewById(R.id.tv_result_two)).setText(subject);
                            subjectDes = getString(R.string.subject_colon) + subject + "\n";
                        }
                        String bodyDes = "";
                        if (!TextUtils.isEmpty(message)) {
                            (findViewById(R.id.scan_result_ll_result_three)).setVisibility(View.VISIBLE);
                            bodyTitle.setText(contentName);
                            ((TextView) findViewById(R.id.tv_result_three)).setText(message);
                            // The body line has no trailing newline, so the copied text ends with
                            // the body. Example: to X, subject Hi and body Yo give three lines:
                            // to, subject, content.
                            bodyDes = getString(R.string.content_colon) + message;
                        }
                        content = getString(R.string.to_colon) + email + "\n" +
                                subjectDes + bodyDes;
                        break;
                    case "SMS":
                        // The addressee label is used without stripColons, unlike the content
                        // label on the next line.
                        String addressee = getString(R.string.addressee);
                        String smsInfo = stripColons(getString(R.string.content_colon));

                        TextView addresseeTitle = findViewById(R.id.tv_result_attribute_one);

                        // Both widths use addresseeTitle's paint. They are applied only when a
                        // phone and a body are both present; otherwise the labels keep their
                        // layout widths.
                        float addresseeInfoWidth = measureTextWidth(addresseeTitle, addressee);
                        float smsInfoWidth = measureTextWidth(addresseeTitle, smsInfo);

                        String telDes = "";
                        String messageDes = "";
                        phone = parser.smsPhone;
                        message = parser.smsMessage;
                        // A phone reveals the first row, and a body reveals the second with or
                        // without a phone. The copied text is the tel line followed by the body
                        // line, and is an empty string when both are missing.
                        if (!TextUtils.isEmpty(phone)) {
                            (findViewById(R.id.scan_result_ll_result_one)).setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(message)) {
                                (findViewById(R.id.scan_result_ll_result_two)).setVisibility(View.VISIBLE);
                                TextView smsTitle = findViewById(R.id.tv_result_attribute_two);
                                float length3 = 0;
                                length3 = maxOf(addresseeInfoWidth,smsInfoWidth);
                                setViewWidth(length3, addresseeTitle);
                                setViewWidth(length3, smsTitle);
                                smsTitle.setText(smsInfo);
                                ((TextView) findViewById(R.id.tv_result_two)).setText(message);
                                messageDes = getString(R.string.content_colon) + message;
                            }
                            addresseeTitle.setText(addressee);
                            ((TextView) findViewById(R.id.tv_result_one)).setText(phone);
                            telDes = getString(R.string.tel_colon) + phone + "\n";
                        }else {
                            if (!TextUtils.isEmpty(message)) {
                                (findViewById(R.id.scan_result_ll_result_two)).setVisibility(View.VISIBLE);
                                TextView smsTitle = findViewById(R.id.tv_result_attribute_two);
                                smsTitle.setText(smsInfo);
                                ((TextView) findViewById(R.id.tv_result_two)).setText(message);
                                messageDes = getString(R.string.content_colon) + message;
                            }
                        }
                        content = telDes + messageDes;
                        break;
                    case "Tel":
                        // Tel shows the parsed text and keeps it in phone for the call and SMS
                        // actions, but the copied text is the raw stored content.
                        TextView textView = findViewById(R.id.scan_result_tv_scan_result_common);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(parser.text);
                        phone = parser.text;
                        content = historyItem.content;
                        break;
                }
            } catch (Exception e) {
                // A failure is only printed. Fields assigned before the throw keep their values,
                // and the rest keep what they held before this call.
                e.printStackTrace();
            }
        } else {
            // Unparsed types show the stored content as it is and use it as both content and
            // message.
            TextView textView = findViewById(R.id.scan_result_tv_scan_result_common);
            textView.setVisibility(View.VISIBLE);
            textView.setText(historyItem.content);
            content = historyItem.content;
            message = historyItem.content;
        }
    }

    /**
     * Removes every ASCII colon and every full-width colon wherever they occur; for example, Name：
     * becomes Name and a:b:c becomes abc. A null input throws.
     */
    public static String stripColons(String input) {
        String firstStripped = input.replace(":", "");
        return firstStripped.replace("：", "");
    }

    /**
     * Returns the advance width from Paint.measureText in pixels, at the TextView's current text
     * size and typeface. This is the value callers pass to maxOf and then to setViewWidth.
     */
    public static float measureTextWidth(TextView textView, String text) {
        Rect bounds = new Rect();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return paint.measureText(text);
    }

    /**
     * Returns the largest value. The start value is Integer.MIN_VALUE as a float, so with no
     * arguments that is what comes back. Text widths are never negative, so any real width replaces it.
     */
    public final float maxOf(float... values) {
        // Example: maxOf(40f, 72.5f, 55f) moves from the start value to 40, then to 72.5, keeps
        // 72.5 over 55, and returns 72.5.
        float max = Integer.MIN_VALUE;
        for (float val : values) {
            if(val > max){
                max = val;
            }
        }
        return max;
    }

    /**
     * Gives a label a fixed pixel width. The cast requires the view's parent to be a LinearLayout,
     * otherwise it throws ClassCastException. The float is truncated, so 87.9 becomes 87, and
     * setLayoutParams requests a new layout pass.
     */
    public static void setViewWidth(float width,TextView v){
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        linearLayoutParams.width = (int) width;
        v.setLayoutParams(linearLayoutParams);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.scan_result_iv_back) {
            finish();
        } else if (view.getId() == R.id.scan_result_iv_edit_des) {
            // Opens the rename dialog prefilled with the current description; the callback runs
            // only when the user saves.
            new NameDialog(this, this, getString(R.string.describe), historyItem.description, getString(R.string.save), new NameDialog.NameSaveListener() {
                @Override
                public void onSave(String name) {
                    if (historyItem != null) {
                        // The in-memory item is changed first and then written, so the screen and
                        // the stored row agree. An empty name still saves and is shown as a lone
                        // dash.
                        historyItem.description = name;
                        // The description is written to the history row, then the scan refresh
                        // flag is set so the history lists reload.
                        MultiTypeHolder.getInstance(ScanResultActivity.this).updateHistoryRecord(historyItem.id, historyItem);
                        e_2.setTypeLabel(typeText, codeType);
                        desText.setText("-" + historyItem.description);
                        Toast.makeText(ScanResultActivity.this, getResources().getString(R.string.rename_success), Toast.LENGTH_SHORT).show();
                        CollectionManager collectionManager = CollectionManager.getInstance(ScanResultActivity.this);
                        // get(0) needs at least one row in the refresh table. The row's own
                        // createQrCount is passed back unchanged alongside the flag value 1.
                        CollectionItem collectionItem = (CollectionItem) collectionManager.queryHistory().get(0);
                        CollectionManager.saveFlags(collectionItem, collectionManager, 1, collectionItem.createQrCount);
                    }
                }
            }).show();
        } else if (view.getId() == R.id.scan_result_iv_copy) {
            // Copies content, the text built by showResult, as plain text. A failure shows the
            // failure toast and returns, so the success toast is not shown as well.
            String text = content;
            try {
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", text);
                clipboard.setPrimaryClip(clip);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.copy_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, getResources().getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.scan_result_iv_share) {
            // Shares the same text that the copy action uses.
            IntentUtils.shareText(this, content);
        } else if (view.getId() == R.id.scan_result_iv_generate_code) {
            // Passes the raw stored content, not the formatted copy text, together with the type,
            // format and description.
            Intent intent = new Intent(this, LookCodeActivity.class);
            intent.putExtra("codeType", codeType);
            intent.putExtra("codeFormat", historyItem.format);
            intent.putExtra("content", historyItem.content);
            intent.putExtra("des", historyItem.description);
            IntentUtils.startActivity(this, intent);
        } else if (view.getId() == R.id.scan_result_iv_code_img) {
            // Hands over codeBitmap, which is null when the stored image could not be decoded.
            new CodeImageDialog(this, codeBitmap).show();
        } else if (view.getId() == R.id.scan_result_iv_collect) {
            // Turns 0 into 1 and any other value into 0, writes the row, and then updates the icon
            // and label from the new value.
            historyItem.collect = historyItem.collect == 0 ? 1 : 0;
            MultiTypeHolder.getInstance(this).updateHistoryRecord(historyItem.id, historyItem);
            collectIcon.setImageResource(historyItem.collect == 0 ? R.drawable.ic_scan_result_btn_collect_normal : R.drawable.ic_scan_result_btn_collect);
            collectText.setText(historyItem.collect == 0 ? R.string.collect : R.string.cancel_collect);
            CollectionManager collectionManager = CollectionManager.getInstance(this);
            // The one historyRefresh row, which MainActivity writes at start, holds the refresh
            // flags; the scan flag makes the history lists reload.
            CollectionItem collectionItem = (CollectionItem) collectionManager.queryHistory().get(0);
            CollectionManager.saveFlags(collectionItem, collectionManager, 1, collectionItem.createQrCount);
        } else if (view.getId() == R.id.scan_result_iv_search) {
            String content = this.content;
            String url;
            try {
                if (content.length() > 6) {
                    if (!content.substring(0, 4).equals("http")
                            && !content.substring(0, 6).equals("market")
                            && !content.substring(0, 5).equals("https")) {
                        if (content.substring(0, 4).equals("www.")) {
                            url = "http://" + content + "/";
                        } else {
                            url = IntentUtils.buildSearchUrl(this, content, prefs);
                        }
                    } else {
                        url = content;
                    }
                } else {
                    url = IntentUtils.buildSearchUrl(this, content, prefs);
                }
                // When no app can open the URL, startActivity throws and the catch below only
                // prints it, so the tap has no visible effect.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (view.getId() == R.id.scan_result_iv_connect_to_wifi) {
            // The WifiConfig is built with the app context and the WifiManager before any check,
            // and it is used only if a connect call is reached.
            Context mContext = getApplicationContext();
            String mSSID = wifiSsid;
            String mPassword = wifiPassword;
            WifiConfig wifiCredentialConfig = new WifiConfig(18);
            wifiCredentialConfig.primary = mContext;
            wifiCredentialConfig.secondary = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Without write-settings access, the system screen for this package opens with request
            // code 11 and nothing else happens on this tap; connecting needs another tap after
            // access is granted.
            boolean settingsCanWrite = Settings.System.canWrite(mContext);
            if (!settingsCanWrite) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 11);
            }
            if (settingsCanWrite) {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                // When Wi-Fi is off, the Wi-Fi settings screen opens and the state is read again
                // at once. startActivity does not wait for the user, so connect runs in this
                // branch only if Wi-Fi is already on at that second read.
                if (!wifiManager.isWifiEnabled()) {
                    Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(settingsIntent);
                    wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    if (wifiManager.isWifiEnabled()) {
                        WifiConnector wifiConnector = new WifiConnector(mContext, wifiCredentialConfig);
                        try {
                            wifiConnector.connect(mSSID, mPassword, new ResultCallback() {
                                @Override
                                public void onSuccess(@NonNull String result) {
                                    Toast.makeText(mContext, R.string.wifi_success_connection, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(@NonNull String errorMessage) {
                                    Toast.makeText(mContext, R.string.wifi_failure_connection, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Wi-Fi is on, so connect with the parsed SSID and password. Both callbacks
                    // only show a toast through the application context.
                    WifiConnector wifiConnector = new WifiConnector(mContext, wifiCredentialConfig);
                    try {
                        wifiConnector.connect(mSSID, mPassword, new ResultCallback() {
                            @Override
                            public void onSuccess(@NonNull String result) {
                                Toast.makeText(mContext, R.string.wifi_success_connection, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(@NonNull String errorMessage) {
                                Toast.makeText(mContext, R.string.wifi_failure_connection, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (view.getId() == R.id.scan_result_iv_add_contact) {
            addContact();
        } else if (view.getId() == R.id.scan_result_iv_call) {
            callNumber();
        } else if (view.getId() == R.id.scan_result_iv_send_email) {
            // email is null unless this is an E_mail scan or a contact with getEmail() set; a
            // contact with only its second address sends to that one.
            String[] recipients = new String[]{email == null ? email2 : email};
            String emailSubject = this.subject;
            String emailBody = message;
            // EXTRA_EMAIL takes a String array, so the single recipient is wrapped in one. If no
            // app handles this intent, startActivity throws and the no-app toast is shown instead.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
            emailIntent.setType("text/plain");
            Intent mailer = Intent.createChooser(emailIntent, "Choose Email Client");
            try {
                startActivity(emailIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "NO Email APP!", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.scan_result_iv_send_sms) {
            // Addresses smsto: with the stored phone, or a bare smsto: when the phone is null or
            // empty. The body goes in the sms_body extra, and IntentUtils launches the intent with
            // request code 259.
            String number = this.phone;
            String smsBody = message;

            Uri uri = !TextUtils.isEmpty(number) ? Uri.parse("smsto:" + number) : Uri.parse("smsto:");

            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", smsBody);

            IntentUtils.startForResult(this, intent, 259);
        }
    }

    /**
     * Needs READ_CONTACTS. Without it, the explanation dialog's confirm action records the
     * rationale state and requests the permission with code 113, and onRequestPermissionsResult
     * calls this method again once it is granted. With it, opens the system insert-contact screen
     * prefilled from the fields that showResult set.
     */
    public final void addContact() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            PermissionDialog permissionDialog = new PermissionDialog(this, R.style.AlertDialogTheme, getString(R.string.no_contact_permission), getString(R.string.no_contact_permission_deny), () -> {
                contactsRequested = ActivityCompat.shouldShowRequestPermissionRationale(ScanResultActivity.this, Manifest.permission.READ_CONTACTS);
                ActivityCompat.requestPermissions(ScanResultActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 113);
            });
            permissionDialog.show();
        } else {
            String name = contactName;
            String phone1 = phone;
            String workPhone = phone2;
            String workFax = phone3;
            String email1 = email;
            String email2 = this.email2;
            String address1 = postalAddress;
            String address2 = postalAddress2;
            String jobTitle = this.jobTitle;
            String note = this.note;
            String company = organization;
            String birthday = this.birthday;
            // Name, first phone, job title, notes and company go in as direct Insert extras;
            // everything else goes in as data rows.
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone1);
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle);
            intent.putExtra(ContactsContract.Intents.Insert.NOTES, note);
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
            // All seven data rows are added even when their value is null: birthday event, phone3
            // as work fax, phone2 as work phone, email2 as work email, email as home email,
            // postalAddress2 as work address and postalAddress as home address.
            ArrayList<ContentValues> data = new ArrayList<ContentValues>();

            ContentValues birthdayValues = new ContentValues();
            birthdayValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
            birthdayValues.put(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
            birthdayValues.put(ContactsContract.CommonDataKinds.Event.DATA, birthday);
            data.add(birthdayValues);

            ContentValues workFaxValues = new ContentValues();
            workFaxValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            workFaxValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
            workFaxValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, workFax);
            data.add(workFaxValues);

            ContentValues workTelValues = new ContentValues();
            workTelValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            workTelValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
            workTelValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, workPhone);
            data.add(workTelValues);

            ContentValues workEmailValues = new ContentValues();
            workEmailValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            workEmailValues.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
            workEmailValues.put(ContactsContract.CommonDataKinds.Email.ADDRESS, email2);
            data.add(workEmailValues);

            ContentValues homeEmailValues = new ContentValues();
            homeEmailValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            homeEmailValues.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME);
            homeEmailValues.put(ContactsContract.CommonDataKinds.Email.ADDRESS, email1);
            data.add(homeEmailValues);

            ContentValues workAddressValues = new ContentValues();
            workAddressValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
            workAddressValues.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
            workAddressValues.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, address2);
            data.add(workAddressValues);

            ContentValues homeAddressValues = new ContentValues();
            homeAddressValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
            homeAddressValues.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
            homeAddressValues.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, address1);
            data.add(homeAddressValues);

            intent.putExtra(ContactsContract.Intents.Insert.DATA, data);
            IntentUtils.startActivity(ScanResultActivity.this, intent);
        }
    }

    /**
     * Needs CALL_PHONE. Without it, the dialog requests the permission with code 115, and the
     * result handler calls this method again once it is granted. With it, dials the first
     * non-empty of phone, phone2 and phone3; for example, a contact with only phone3 dials that
     * number. With none set, nothing happens.
     */
    public final void callNumber() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            final PermissionDialog permissionDialog = new PermissionDialog(this, R.style.AlertDialogTheme, getString(R.string.call_permission), getString(R.string.call_permission_denied), () -> {
                callRequested = ActivityCompat.shouldShowRequestPermissionRationale(ScanResultActivity.this, android.Manifest.permission.CALL_PHONE);
                ActivityCompat.requestPermissions(ScanResultActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 115);
            });
            permissionDialog.show();
        } else {
            if (phone != null && !phone.equals("")) {
                IntentUtils.dial(this, phone);
            } else if (phone2 != null && !phone2.equals("")) {
                IntentUtils.dial(this, phone2);
            } else if (phone3 != null && !phone3.equals("")) {
                IntentUtils.dial(this, phone3);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 113) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, a false rationale means the system will not prompt again.
                    // Settings open only when the snapshot taken before the request was also
                    // false, as with a long-standing permanent denial. When the user has just
                    // blocked the prompt, the snapshot was true, so this pass only resets the
                    // flag, and the next tap leads to settings.
                    boolean isShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (!isShow) {
                        // permission denied for good: send the user to the app settings
                        if (!contactsRequested && !contactsDenied) {
                            Application application = getApplication();
                            // This sets the ad preference's skipAppOpenAd flag before the settings screen
                            // is opened.
                            AdsPreferences.getInstance(application).skipAppOpenAd = true;
                            Intent intent = IntentUtils.getAppSettingsIntent(this);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        contactsRequested = false;
                    } else {
                        // The rationale is still available, so the user can be asked again. No
                        // settings screen opens, and the flag records true.
                        contactsRequested = true;
                    }
                    return;
                }
            }
            // Reached only when no entry is denied, which includes the empty-results case.
            addContact();
        } else if (requestCode == 115) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    boolean isShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (!isShow) {
                        // Same decision as for contacts, using the call flags.
                        if (!callRequested && !callDenied) {
                            Application application = getApplication();
                            AdsPreferences.getInstance(application).skipAppOpenAd = true;
                            Intent intent = IntentUtils.getAppSettingsIntent(this);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        callRequested = false;
                    } else {
                        callRequested = true;
                    }
                    return;
                }
            }
            // Reached only when no entry is denied, so callNumber finds the permission granted
            // unless the results were empty.
            callNumber();
        }
    }

    @Override
    public final void onResume() {
        // Both snapshots are cleared on every resume; the dialog's confirm action sets them again
        // just before each request.
        super.onResume();
        contactsRequested = false;
        callRequested = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The field is cleared after release, so the activity no longer refers to the released
        // view.
        if (giftView != null) {
            giftView.release();
            giftView = null;
        }
    }
}
