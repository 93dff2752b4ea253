/*
 * Hosts a pager of thirteen QR-code input forms, one fragment per content kind, under a tab strip
 * of icons, and turns the shown form's fields into a payload for EditQrCodeActivity. onCreate
 * builds the fragment list and two icon lists in the same order, so a page index, a tab index and
 * a case number in onClick all name the same kind. The confirm button reads the current pager
 * item, pulls that fragment's public fields and starts the editor with display text, encoded
 * payload and a type label. Activity and permission results reach only the fragment on the shown
 * page. Each launch also picks a native ad or a banner through a counter kept in preferences.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import barcode.tools.BarcodeUtils;
import barcode.tools.IntentUtils;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateContactFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateEmailFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateFacebookFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateInstagramFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreatePaypalFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateSmsFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateTelFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateTextFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateTwitterFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateWebsiteFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateWhatsappFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateWifiFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateYoutubeFragment;
import com.fenvaro.tools.qrbarcode.scanner.views.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import app.ui.QrPagerAdapter;
import app.ui.TabIconListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for both header image buttons, and onClick tells them apart by view
 * id.
 */
public class CreateQrCodeActivity extends BaseManagerActivity implements View.OnClickListener {

    /**
     * Back closes the screen. Sure starts the editor, and setSureButtonEnabled switches it between
     * enabled and disabled, changing its tint to match.
     */
    public ImageView backButton, sureButton;

    /**
     * The page index of this pager is the index into fragments that onClick, onActivityResult and
     * onRequestPermissionsResult all read.
     */
    public NoScrollViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * The order is fixed: index 0 is Text through index 12 Twitter, and the case numbers in
     * onClick and the icon lists in onCreate depend on that order.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qrcode);

        backButton = findViewById(R.id.create_qrcode_iv_back);
        sureButton = findViewById(R.id.create_qrcode_iv_sure_create);
        tabLayout = findViewById(R.id.create_qrcode_tab_layout);
        viewPager = findViewById(R.id.create_qrcode_view_page);

        // The counter has two states. Starting from 0, the first launch loads a banner and stores
        // 1, and the next loads the native ad and stores 0. Only a stored value of exactly 1
        // selects the native ad. Any other value is incremented and shows a banner.
        int number = prefs.getInt("show_banner_number", 0);
        if (number == 1) {
            prefs.edit().putInt("show_banner_number", 0).apply();
            loadNativeAd();
        } else {
            prefs.edit().putInt("show_banner_number", number + 1).apply();
            loadBanner();
        }

        Intent intent = getIntent();
        // The caller may pass the page to open first. If the extra is missing, the Text page at
        // index 0 is used.
        int position = intent.getIntExtra("position", 0);


        // The guard in setSureButtonEnabled means this call changes the button only if it is
        // enabled at this point. When it does, the button is disabled and tinted with the cancel
        // colour.
        setSureButtonEnabled(false);
        fragments.add(new CreateTextFragment());
        fragments.add(new CreateWebsiteFragment());
        fragments.add(new CreateWifiFragment());
        fragments.add(new CreateContactFragment());
        fragments.add(new CreateFacebookFragment());
        fragments.add(new CreateYoutubeFragment());
        fragments.add(new CreateWhatsappFragment());
        fragments.add(new CreateTelFragment());
        fragments.add(new CreateEmailFragment());
        fragments.add(new CreateSmsFragment());
        fragments.add(new CreatePaypalFragment());
        fragments.add(new CreateInstagramFragment());
        fragments.add(new CreateTwitterFragment());

        // The selected-state icons follow the order of fragments, so entry i is the icon for page
        // i.
        ArrayList<Drawable> selectedIns = new ArrayList<>();
        selectedIns.add(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_create_btn_text, null));
        Resources selectedResources = getResources();
        selectedIns.add(ResourcesCompat.getDrawable(selectedResources, R.drawable.ic_create_btn_website, null));
        selectedIns.add(ResourcesCompat.getDrawable(selectedResources, R.drawable.ic_create_btn_wifi, null));
        selectedIns.add(ResourcesCompat.getDrawable(selectedResources, R.drawable.ic_create_btn_contact, null));
        selectedIns.add(ResourcesCompat.getDrawable(selectedResources, R.drawable.ic_create_btn_facebook, null));
        selectedIns.add(ResourcesCompat.getDrawable(selectedResources, R.drawable.ic_create_btn_youtube, null));
        selectedIns.add(ResourcesCompat.getDrawable(selectedResources, R.drawable.ic_create_btn_whatsapp, null));
        selectedIns.add(ResourcesCompat.getDrawable(selectedResources, R.drawable.ic_create_btn_tel, null));
        selectedIns.add(ResourcesCompat.getDrawable(selectedResources, R.drawable.ic_create_btn_email, null));
        selectedIns.add(ResourcesCompat.getDrawable(selectedResources, R.drawable.ic_create_btn_sms, null));
        selectedIns.add(ResourcesCompat.getDrawable(selectedResources, R.drawable.ic_create_btn_paypal, null));
        selectedIns.add(ResourcesCompat.getDrawable(selectedResources, R.drawable.ic_create_btn_instagram, null));
        selectedIns.add(ResourcesCompat.getDrawable(selectedResources, R.drawable.ic_create_btn_twitter, null));

        ArrayList<Drawable> delIns = new ArrayList<>();
        Resources delResources = getResources();
        // The list must reach the same 13
        // entries as selectedIns, because both are indexed by tab position.
        delIns.add(ResourcesCompat.getDrawable(delResources, R.drawable.ic_scan_result_ic_text, null));
        delIns.add(ResourcesCompat.getDrawable(delResources, R.drawable.ic_scan_result_ic_website, null));
        delIns.add(ResourcesCompat.getDrawable(delResources, R.drawable.ic_scan_result_ic_wifi, null));
        delIns.add(ResourcesCompat.getDrawable(delResources, R.drawable.ic_scan_result_ic_contact, null));
        delIns.add(ResourcesCompat.getDrawable(delResources, R.drawable.ic_scan_result_ic_facebook, null));
        delIns.add(ResourcesCompat.getDrawable(delResources, R.drawable.ic_scan_result_ic_youtube, null));
        delIns.add(ResourcesCompat.getDrawable(delResources, R.drawable.ic_scan_result_ic_whatsapp, null));
        delIns.add(ResourcesCompat.getDrawable(delResources, R.drawable.ic_scan_result_ic_tel, null));
        delIns.add(ResourcesCompat.getDrawable(delResources, R.drawable.ic_scan_result_ic_email, null));
        delIns.add(ResourcesCompat.getDrawable(delResources, R.drawable.ic_scan_result_ic_sms, null));
        delIns.add(ResourcesCompat.getDrawable(delResources, R.drawable.ic_scan_result_ic_paypal, null));
        delIns.add(ResourcesCompat.getDrawable(delResources, R.drawable.ic_scan_result_ic_instagram, null));
        delIns.add(ResourcesCompat.getDrawable(delResources, R.drawable.ic_scan_result_ic_twitter, null));

        // The offscreen limit of 2 keeps up to two pages on each side of the shown page attached.
        // Pages farther away may have no view, which is why the callbacks below only touch the
        // current page's fragment.
        viewPager.setNoScroll(true);
        viewPager.setOffscreenPageLimit(2);
        // The adapter gets this activity and the support fragment manager. The mode argument 0 is
        // passed through as is.
        QrPagerAdapter vpAdapter = new QrPagerAdapter(this, getSupportFragmentManager(), 0);
        viewPager.setAdapter(vpAdapter);
        // The pager is positioned before the tabs are linked, so setupWithViewPager selects the
        // requested tab from the start.
        viewPager.setCurrentItem(position);
        // The listener gets both icon lists so it can swap a tab between its selected and
        // unselected icon as the selection changes.
        TabIconListener tabIconListener = new TabIconListener(this, selectedIns, delIns);
        tabLayout.addOnTabSelectedListener(tabIconListener);
        // setupWithViewPager rebuilds the tab list from the adapter and discards any tabs that
        // were there before, so icons and sizes can only be applied after this call.
        tabLayout.setupWithViewPager(viewPager);
        // Gives each tab its initial icon: the selected icon only on the tab at position, the
        // result-style icon on every other. For example, with position 3 tab 3 shows
        // ic_create_btn_contact and tab 0 shows ic_scan_result_ic_text.
        for (int i = 0; i < delIns.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            // getTabAt returns null for an index past the last tab, so an adapter with fewer than
            // 13 pages only skips the missing tabs.
            if (tabAt != null) {
                tabAt.setIcon(position == i ? selectedIns.get(i) : delIns.get(i));
            }
        }

        // Forces every tab to a fixed 60 dp square with a 36 dp icon. The casts rely on a tab's
        // view and its first child having LinearLayout parameters, which TabLayout's own
        // LinearLayout-based tab strip supplies.
        for (int i = 0; i < delIns.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.view.getLayoutParams();
                params.width = BarcodeUtils.dpToPx(this, 60);
                params.height = BarcodeUtils.dpToPx(this, 60);
                tab.view.setLayoutParams(params);

                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) tab.view.getChildAt(0).getLayoutParams();
                imgParams.width = BarcodeUtils.dpToPx(this, 36);
                imgParams.height = BarcodeUtils.dpToPx(this, 36);
                tab.view.getChildAt(0).setLayoutParams(imgParams);
            }
        }


        // Listeners are attached last, so a tap can only arrive once the fragments and pager are
        // ready.
        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    /**
     * Each state change loads a fresh finish icon and tints it: colorAccent when enabled,
     * cancel_text when disabled. If the button is already in the requested state, nothing happens,
     * so repeated calls from the forms cost nothing.
     */
    public final void setSureButtonEnabled(boolean enabled) {
        if (enabled) {
            if (!sureButton.isEnabled()) {
                sureButton.setEnabled(true);
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nav_ic_finish, null);
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorAccent));
                sureButton.setImageDrawable(drawable);
            }
        } else {
            if (sureButton.isEnabled()) {
                sureButton.setEnabled(false);
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nav_ic_finish, null);
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.cancel_text));
                sureButton.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the shown page's fragment, the one that started the request (Tel
        // and SMS, alive side by side, use the same codes). It runs before the activity's own handling.
        List<Fragment> attachedFragments = getSupportFragmentManager().getFragments();
        for (Fragment f : attachedFragments) {
            // The check is by reference, not by type: only the fragment that is both attached and
            // the same object stored at the current pager index receives the call. Each attached
            // fragment appears once in the list, so that fragment receives it at most once.
            if (f == fragments.get(viewPager.getCurrentItem())) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Here super runs first, and then the shown page's fragment gets the permission result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same reference match as onActivityResult limits the delivery to the fragment at the
        // current pager index.
        List<Fragment> attachedFragments = getSupportFragmentManager().getFragments();
        for (Fragment f : attachedFragments) {
            if (f == fragments.get(viewPager.getCurrentItem())) {
                f.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The branches compare against view ids rather than the fields, so any view registered
        // with one of these two ids acts as that button.
        if (view.getId() == R.id.create_qrcode_iv_back) {
            finish();

        } else if (view.getId() == R.id.create_qrcode_iv_sure_create) {
            // The case number is the pager index and picks the fragment at the same index in
            // fragments. Every case starts EditQrCodeActivity with three extras: item_content is
            // the short text to display, generated_content is the string to encode and qrcode_type
            // is the kind label.
            int current = viewPager.getCurrentItem();
            switch (current) {
                case 0:
                    CreateTextFragment textFragment = (CreateTextFragment) fragments.get(0);
                    // textContent is null, and nothing starts, only when the input view or its
                    // text is null. An empty or all-blank field still starts the editor with an
                    // empty string after trim.
                    String textContent = textFragment.textInput == null || textFragment.textInput.getText() == null ? null :
                            textFragment.textInput.getText().toString().trim();
                    // For plain text the displayed and encoded strings are the same trimmed input.
                    if (textContent != null) {
                        Intent intent = new Intent(textFragment.qrActivity, EditQrCodeActivity.class);
                        intent.putExtra("item_content", textContent);
                        intent.putExtra("generated_content", textContent);
                        intent.putExtra("qrcode_type", "Text");
                        IntentUtils.startActivity(textFragment.qrActivity, intent);
                    }
                    break;
                case 1:
                    CreateWebsiteFragment websiteFragment = (CreateWebsiteFragment) fragments.get(1);
                    // Website also passes the trimmed address unchanged as both display and
                    // payload, with no prefix added.
                    String websiteContent = websiteFragment.inputEditText.getText().toString().trim();
                    Intent websiteIntent = new Intent(websiteFragment.activity, EditQrCodeActivity.class);
                    websiteIntent.putExtra("item_content", websiteContent);
                    websiteIntent.putExtra("generated_content", websiteContent);
                    websiteIntent.putExtra("qrcode_type", "Website");
                    IntentUtils.startActivity(websiteFragment.activity, websiteIntent);
                    break;
                case 2:
                    CreateWifiFragment wifiFragment = (CreateWifiFragment) fragments.get(2);
                    try {
                        String wifiContent = null;
                        // The payload is WIFI:T:<security>;S:<ssid>;P:<password>;; and the
                        // password is left empty when the security choice equals the localized
                        // none string. For example, security WPA, SSID Home and password abc give
                        // WIFI:T:WPA;S:Home;P:abc;; while an open network named Home gives the
                        // none text after T: and an empty P: field.
                        if (wifiFragment.securityType.equals(wifiFragment.getString(R.string.none))) {
                            wifiContent = "WIFI:T:"
                                    + wifiFragment.securityType
                                    + ";S:"
                                    + wifiFragment.wifiNameEditText.getText().toString().trim()
                                    + ";P:"
                                    + ";"
                                    + ";";
                        } else {
                            wifiContent = "WIFI:T:"
                                    + wifiFragment.securityType
                                    + ";S:"
                                    + wifiFragment.wifiNameEditText.getText().toString().trim()
                                    + ";P:"
                                    + wifiFragment.passwordEditText.getText().toString().trim()
                                    + ";"
                                    + ";";
                        }

                        // Only the network name is shown as item_content, so the password never
                        // appears as display text.
                        String ssidContent = wifiFragment.wifiNameEditText.getText().toString().trim();
                        Intent wifiIntent = new Intent(wifiFragment.activity, EditQrCodeActivity.class);
                        wifiIntent.putExtra("item_content", ssidContent);
                        wifiIntent.putExtra("generated_content", wifiContent);
                        wifiIntent.putExtra("qrcode_type", "Wi-Fi");
                        IntentUtils.startActivity(wifiFragment.activity, wifiIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // Contact
                    CreateContactFragment contactFragment = (CreateContactFragment) fragments.get(3);
                    try {
                        // Each field is placed after its own resource prefix and closed with ";",
                        // and one more ";" ends the record. A field left blank still contributes
                        // its prefix and separator.
                        String contactContent = contactFragment.appContext.getString(R.string.me_card_qr_code_format)
                                + contactFragment.nameInput.getText().toString().trim() + ";"
                                + contactFragment.appContext.getString(R.string.org_qr_code_format)
                                + contactFragment.companyInput.getText().toString().trim() + ";"
                                + contactFragment.appContext.getString(R.string.til_qr_code_format)
                                + contactFragment.titleInput.getText().toString().trim() + ";"
                                + contactFragment.appContext.getString(R.string.tel_qr_code_format)
                                + contactFragment.phoneInput.getText().toString().trim() + ";"
                                + contactFragment.appContext.getString(R.string.email_qr_code_format)
                                + contactFragment.emailInput.getText().toString().trim() + ";"
                                + contactFragment.appContext.getString(R.string.adr_qr_code_format)
                                + contactFragment.addressInput.getText().toString().trim() + ";"
                                + contactFragment.appContext.getString(R.string.note_qr_code_format)
                                + contactFragment.noteInput.getText().toString().trim() + ";"
                                + ";";
                        Intent intent = new Intent(contactFragment.qrActivity, EditQrCodeActivity.class);
                        // The contact's trimmed name alone becomes the display text.
                        intent.putExtra("item_content", contactFragment.nameInput.getText().toString().trim());
                        intent.putExtra("generated_content", contactContent);
                        intent.putExtra("qrcode_type", "Contacts");
                        IntentUtils.startActivity(contactFragment.qrActivity, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // Facebook
                    CreateFacebookFragment facebookFragment = (CreateFacebookFragment) fragments.get(4);
                    try {
                        // The two names differ only by case: facebookContent is the prefixed
                        // payload and faceBookContent the raw field used as display text.
                        String facebookContent = facebookFragment.appContext.getString(R.string.facebook_qr_code_format)
                                + facebookFragment.modeInput.getText().toString().trim();
                        String faceBookContent = facebookFragment.modeInput.getText().toString().trim();
                        Intent facebookIntent = new Intent(facebookFragment.qrActivity, EditQrCodeActivity.class);
                        facebookIntent.putExtra("item_content", faceBookContent);
                        facebookIntent.putExtra("generated_content", facebookContent);
                        facebookIntent.putExtra("qrcode_type", "Facebook");
                        IntentUtils.startActivity(facebookFragment.qrActivity, facebookIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    //Youtube
                    CreateYoutubeFragment youtubeFragment = (CreateYoutubeFragment) fragments.get(5);
                    // isChannelMode chooses the channel or watch URL prefix. Both append the same
                    // trimmed field.
                    String strurl = youtubeFragment.isChannelMode
                            ? youtubeFragment.context.getString(R.string.youtube_channel_qr_code_format) + youtubeFragment.inputEditText.getText().toString().trim()
                            : youtubeFragment.context.getString(R.string.youtube_watch_qr_code_format) + youtubeFragment.inputEditText.getText().toString().trim();

                    // The display text is the bare trimmed field, without the channel or watch
                    // prefix.
                    String edurl = youtubeFragment.inputEditText.getText().toString().trim();

                    Intent youtubeIntent = new Intent(youtubeFragment.activity, EditQrCodeActivity.class);
                    youtubeIntent.putExtra("item_content", edurl);
                    youtubeIntent.putExtra("generated_content", strurl);
                    youtubeIntent.putExtra("qrcode_type", "Youtube");
                    IntentUtils.startActivity(youtubeFragment.activity, youtubeIntent);
                    break;
                case 6:

                    //WhatsApp
                    CreateWhatsappFragment whatsAppFragment = (CreateWhatsappFragment) fragments.get(6);
                    // Area code and number are joined directly after the resource prefix with no
                    // separator. For example, area 44 and number 7700 encode as the prefix
                    // followed by 447700.
                    String whatsAppContent = whatsAppFragment.context.getString(R.string.whatsapp_qr_code_format)
                            + whatsAppFragment.areaCodeEditText.getText().toString().trim() + whatsAppFragment.phoneNumberEditText.getText().toString().trim();

                    // The display form adds a leading plus sign, so the same example shows as
                    // +447700.
                    String numberUrl = "+" + whatsAppFragment.areaCodeEditText.getText().toString().trim() + whatsAppFragment.phoneNumberEditText.getText().toString().trim();

                    Intent whatsAppIntent = new Intent(whatsAppFragment.activity, EditQrCodeActivity.class);
                    whatsAppIntent.putExtra("item_content", numberUrl);
                    whatsAppIntent.putExtra("generated_content", whatsAppContent);
                    whatsAppIntent.putExtra("qrcode_type", "WhatsApp");
                    IntentUtils.startActivity(whatsAppFragment.activity, whatsAppIntent);
                    break;
                case 7:
                    // Tel
                    CreateTelFragment teFragment = (CreateTelFragment) fragments.get(7);
                    // The payload is the tel format prefix plus the trimmed number, and the
                    // display text is the number alone.
                    String telContent = teFragment.appContext.getString(R.string.create_tel_format) + teFragment.phoneInput.getText().toString().trim();
                    String telNumberUrl = teFragment.phoneInput.getText().toString().trim();
                    Intent telIntent = new Intent(teFragment.qrActivity, EditQrCodeActivity.class);
                    telIntent.putExtra("item_content", telNumberUrl);
                    telIntent.putExtra("generated_content", telContent);
                    telIntent.putExtra("qrcode_type", "Tel");
                    IntentUtils.startActivity(teFragment.qrActivity, telIntent);
                    break;
                case 8:
                    // E-mail
                    CreateEmailFragment emailFragment = (CreateEmailFragment) fragments.get(8);

                    // The address, subject and body each follow their own resource prefix and end
                    // with ";", then a final ";" closes the payload. Blank fields keep their
                    // prefix and separator.
                    String emailContent = emailFragment.appContext.getString(R.string.email_msg_qr_code_format)
                            + emailFragment.emailInput.getText().toString().trim() + ";"
                            + emailFragment.appContext.getString(R.string.email_sub_qr_code_format)
                            + emailFragment.subjectInput.getText().toString().trim() + ";"
                            + emailFragment.appContext.getString(R.string.email_body_qr_code_format)
                            + emailFragment.contentInput.getText().toString().trim() + ";"
                            + ";";
                    // Only the recipient address is shown as display text.
                    String emailUrl = emailFragment.emailInput.getText().toString().trim();
                    Intent emailIntent = new Intent(emailFragment.qrActivity, EditQrCodeActivity.class);
                    emailIntent.putExtra("item_content", emailUrl);
                    emailIntent.putExtra("generated_content", emailContent);
                    emailIntent.putExtra("qrcode_type", "E_mail");
                    IntentUtils.startActivity(emailFragment.qrActivity, emailIntent);
                    break;
                case 9:
                    // SMS
                    CreateSmsFragment createSmsFragment = (CreateSmsFragment) fragments.get(9);
                    // The addressee and the message are joined with ":" after the SMS prefix. For
                    // example, addressee 123 and message hi encode as the prefix followed by
                    // 123:hi.
                    String smsContent = createSmsFragment.appContext.getString(R.string.sms_qr_code_format)
                            + createSmsFragment.addresseeInput.getText().toString().trim() + ":" + createSmsFragment.messageInput.getText().toString().trim();
                    // The display text is just the addressee, so the message body is encoded but
                    // not shown.
                    String smsUrl = createSmsFragment.addresseeInput.getText().toString().trim();

                    Intent smsIntent = new Intent(createSmsFragment.qrActivity, EditQrCodeActivity.class);
                    smsIntent.putExtra("item_content", smsUrl);
                    smsIntent.putExtra("generated_content", smsContent);
                    smsIntent.putExtra("qrcode_type", "SMS");
                    IntentUtils.startActivity(createSmsFragment.qrActivity, smsIntent);
                    break;
                case 10:
                    // Paypal
                    CreatePaypalFragment paypalFragment = (CreatePaypalFragment) fragments.get(10);
                    // The payload is the PayPal prefix plus the trimmed field, and the raw field
                    // is the display text.
                    String paypalContent = paypalFragment.appContext.getString(R.string.paypal_qr_code_format) + paypalFragment.modeInput.getText().toString().trim();
                    String payUrl = paypalFragment.modeInput.getText().toString().trim();

                    Intent payIntent = new Intent(paypalFragment.qrActivity, EditQrCodeActivity.class);
                    payIntent.putExtra("item_content", payUrl);
                    payIntent.putExtra("generated_content", paypalContent);
                    payIntent.putExtra("qrcode_type", "Paypal");
                    IntentUtils.startActivity(paypalFragment.qrActivity, payIntent);
                    break;
                case 11:
                    // Instagram
                    CreateInstagramFragment instagramFragment = (CreateInstagramFragment) fragments.get(11);
                    // The Instagram prefix is joined to the trimmed field for the payload, and the
                    // field alone is displayed.
                    String instagramContent = instagramFragment.appContext.getString(R.string.instagram_qr_code_format) + instagramFragment.modeInput.getText().toString().trim();
                    String inUrl = instagramFragment.modeInput.getText().toString().trim();

                    Intent inIntent = new Intent(instagramFragment.qrActivity, EditQrCodeActivity.class);
                    inIntent.putExtra("item_content", inUrl);
                    inIntent.putExtra("generated_content", instagramContent);
                    inIntent.putExtra("qrcode_type", "Instagram");
                    IntentUtils.startActivity(instagramFragment.qrActivity, inIntent);
                    break;
                case 12:
                    CreateTwitterFragment twitterFragment = (CreateTwitterFragment) fragments.get(12);
                    // Twitter uses the same pattern: resource prefix plus trimmed field as the
                    // payload, and the bare field as display text.
                    String twitterContent = twitterFragment.context.getString(R.string.twitter_qr_code_format) + twitterFragment.inputEditText.getText().toString().trim();
                    String twitterUrl = twitterFragment.inputEditText.getText().toString().trim();

                    Intent twitterintent = new Intent(twitterFragment.activity, EditQrCodeActivity.class);
                    twitterintent.putExtra("item_content", twitterUrl);
                    twitterintent.putExtra("generated_content", twitterContent);
                    twitterintent.putExtra("qrcode_type", "Twitter");
                    IntentUtils.startActivity(twitterFragment.activity, twitterintent);
                    break;
            }
        }
    }

}
