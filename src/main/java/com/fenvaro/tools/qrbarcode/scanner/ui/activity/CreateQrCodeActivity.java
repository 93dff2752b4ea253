package com.fenvaro.tools.qrbarcode.scanner.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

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
import com.google.android.gms.internal.measurement.a_2;
import com.google.android.material.tabs.TabLayout;

import createpager.TabIconSelectedListener;
import createpager.VPAdapter;

import res.ResourceCache;
import res.TypedValueCache;

import tint.DrawableTintHelper;

import java.util.ArrayList;
import java.util.List;

public class CreateQrCodeActivity extends BaseManagerActivity implements View.OnClickListener {

    public ImageView backButton, sureButton;

    public NoScrollViewPager viewPager;
    public TabLayout tabLayout;
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qrcode);

        backButton = findViewById(R.id.create_qrcode_iv_back);
        sureButton = findViewById(R.id.create_qrcode_iv_sure_create);
        tabLayout = findViewById(R.id.create_qrcode_tab_layout);
        viewPager = findViewById(R.id.create_qrcode_view_page);

        // The counter only ever holds 0 or 1, so screens alternate: from 0 the banner loads and
        // the counter becomes 1; on the next visit the native ad loads and it resets to 0.
        int number = prefs.getInt("show_banner_number", 0);
        if (number == 1) {
            prefs.edit().putInt("show_banner_number", 0).apply();
            loadNativeAd();
        } else {
            prefs.edit().putInt("show_banner_number", number + 1).apply();
            loadBanner();
        }

        Intent intent = getIntent();
        int position = intent.getIntExtra("position", 0);


        // Called after findViewById because it reads sureButton. A new view starts enabled, so
        // this turns it off and gives it the cancel_text tint until a fragment enables it.
        setSureButtonEnabled(false);
        // This order is a contract: the pager page index, the two icon lists and the cases in
        // onClick all use the same positions, from 0 for Text to 12 for Twitter.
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

        ThreadLocal typedValues = TypedValueCache.threadCache;

        // Each chained step receives the list and hands back the Resources for the next icon
        ArrayList<Drawable> selectedIns = new ArrayList<>();
        // Text is added directly and Twitter is added at the end, so the list ends with 13 icons
        // in the same order as the fragments.
        selectedIns.add(ResourceCache.getDrawable(getResources(), R.drawable.ic_create_btn_text, null));
        Resources selectedResources = getResources();
        selectedResources = a_2.h(selectedResources, R.drawable.ic_create_btn_website, null, selectedIns, this);
        selectedResources = a_2.h(selectedResources, R.drawable.ic_create_btn_wifi, null, selectedIns, this);
        selectedResources = a_2.h(selectedResources, R.drawable.ic_create_btn_contact, null, selectedIns, this);
        selectedResources = a_2.h(selectedResources, R.drawable.ic_create_btn_facebook, null, selectedIns, this);
        selectedResources = a_2.h(selectedResources, R.drawable.ic_create_btn_youtube, null, selectedIns, this);
        selectedResources = a_2.h(selectedResources, R.drawable.ic_create_btn_whatsapp, null, selectedIns, this);
        selectedResources = a_2.h(selectedResources, R.drawable.ic_create_btn_tel, null, selectedIns, this);
        selectedResources = a_2.h(selectedResources, R.drawable.ic_create_btn_email, null, selectedIns, this);
        selectedResources = a_2.h(selectedResources, R.drawable.ic_create_btn_sms, null, selectedIns, this);
        selectedResources = a_2.h(selectedResources, R.drawable.ic_create_btn_paypal, null, selectedIns, this);
        selectedResources = a_2.h(selectedResources, R.drawable.ic_create_btn_instagram, null, selectedIns, this);
        selectedIns.add(ResourceCache.getDrawable(selectedResources, R.drawable.ic_create_btn_twitter, null));

        ArrayList<Drawable> delIns = new ArrayList<>();
        Resources delResources = getResources();
        // All but the last unselected icon go through the chain. The list must reach the same 13
        // entries as selectedIns, because both are indexed by tab position.
        delResources = a_2.h(delResources, R.drawable.ic_scan_result_ic_text, null, delIns, this);
        delResources = a_2.h(delResources, R.drawable.ic_scan_result_ic_website, null, delIns, this);
        delResources = a_2.h(delResources, R.drawable.ic_scan_result_ic_wifi, null, delIns, this);
        delResources = a_2.h(delResources, R.drawable.ic_scan_result_ic_contact, null, delIns, this);
        delResources = a_2.h(delResources, R.drawable.ic_scan_result_ic_facebook, null, delIns, this);
        delResources = a_2.h(delResources, R.drawable.ic_scan_result_ic_youtube, null, delIns, this);
        delResources = a_2.h(delResources, R.drawable.ic_scan_result_ic_whatsapp, null, delIns, this);
        delResources = a_2.h(delResources, R.drawable.ic_scan_result_ic_tel, null, delIns, this);
        delResources = a_2.h(delResources, R.drawable.ic_scan_result_ic_email, null, delIns, this);
        delResources = a_2.h(delResources, R.drawable.ic_scan_result_ic_sms, null, delIns, this);
        delResources = a_2.h(delResources, R.drawable.ic_scan_result_ic_paypal, null, delIns, this);
        delResources = a_2.h(delResources, R.drawable.ic_scan_result_ic_instagram, null, delIns, this);
        delIns.add(ResourceCache.getDrawable(delResources, R.drawable.ic_scan_result_ic_twitter, null));

        viewPager.setNoScroll(true);
        // Keeps up to two pages on each side of the current one alive. Swiping is turned off, so
        // pages change only through the tabs.
        viewPager.setOffscreenPageLimit(2);
        VPAdapter vpAdapter = new VPAdapter(this, getSupportFragmentManager(), 0);
        viewPager.setAdapter(vpAdapter);
        // The requested start page from the "position" extra, or 0 when it is missing. The same
        // value picks which tab gets the selected icon below.
        viewPager.setCurrentItem(position);
        TabIconSelectedListener tabIconListener = new TabIconSelectedListener(this, selectedIns, delIns);
        ArrayList selectedListeners = tabLayout.selectedListeners;
        // Adds the listener straight to the tab layout's listener list and skips it if an equal
        // listener is already there, so icon swaps do not run twice.
        if (!selectedListeners.contains(tabIconListener)) {
            selectedListeners.add(tabIconListener);
        }
        // This rebuilds the tabs from the adapter, so icons and sizes must be set after it or they
        // would be lost.
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt returns null past the last tab, so a pager with fewer pages than icons leaves
        // the extra icons unused.
        for (int i = 0; i < delIns.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setIcon(position == i ? selectedIns.get(i) : delIns.get(i));
            }
        }

        for (int i = 0; i < delIns.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Assumes the tab's layout params are LinearLayout params and that child 0 is the
                // icon view. Either cast fails if the tab layout changes.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.view.getLayoutParams();
                // Tabs are fixed at 60dp square, with a 36dp icon inside.
                params.width = IntentUtils.dpToPx(this, 60);
                params.height = IntentUtils.dpToPx(this, 60);
                tab.view.setLayoutParams(params);

                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) tab.view.getChildAt(0).getLayoutParams();
                imgParams.width = IntentUtils.dpToPx(this, 36);
                imgParams.height = IntentUtils.dpToPx(this, 36);
                tab.view.getChildAt(0).setLayoutParams(imgParams);
            }
        }


        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    /**
     * Changes the view only when the state actually flips. The same finish icon is tinted
     * colorAccent when enabled and cancel_text when disabled.
     */
    public final void setSureButtonEnabled(boolean enabled) {
        if (enabled) {
            if (!sureButton.isEnabled()) {
                sureButton.setEnabled(true);
                ThreadLocal typedValues = TypedValueCache.threadCache;
                Drawable drawable = ResourceCache.getDrawable(getResources(), R.drawable.ic_nav_ic_finish, null);
                DrawableTintHelper.applyTint(drawable, getResources().getColor(R.color.colorAccent));
                sureButton.setImageDrawable(drawable);
            }
        } else {
            if (sureButton.isEnabled()) {
                sureButton.setEnabled(false);
                ThreadLocal typedValues = TypedValueCache.threadCache;
                Drawable drawable = ResourceCache.getDrawable(getResources(), R.drawable.ic_nav_ic_finish, null);
                DrawableTintHelper.applyTint(drawable, getResources().getColor(R.color.cancel_text));
                sureButton.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to every attached fragment and skips null slots, so the fragment that
        // started the request can handle it. The fragments run before the activity's own handling.
        List<Fragment> fm = getSupportFragmentManager().c.f();
        for (Fragment f : fm) {
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Here super runs first, and then every attached fragment gets the permission result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fm = getSupportFragmentManager().c.f();
        for (Fragment f : fm) {
            if (f != null) {
                f.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.create_qrcode_iv_back) {
            finish();

        } else if (view.getId() == R.id.create_qrcode_iv_sure_create) {
            // The current page index picks the fragment by position in the fragments list. An
            // index outside 0 to 12 matches no case and does nothing.
            int current = viewPager.getCurrentItem();
            switch (current) {
                case 0:
                    CreateTextFragment textFragment = (CreateTextFragment) fragments.get(0);
                    // textContent is null only when the field or its text is missing. An empty,
                    // trimmed string still opens the editor.
                    String textContent = textFragment.textEditText == null || textFragment.textEditText.getText() == null ? null :
                            textFragment.textEditText.getText().toString().trim();
                    if (textContent != null) {
                        Intent intent = new Intent(textFragment.context, EditQrCodeActivity.class);
                        // For every type, item_content holds the plain field value and
                        // generated_content holds the string to encode. The qrcode_type values are
                        // exact strings such as "Wi-Fi" and "E_mail".
                        intent.putExtra("item_content", textContent);
                        intent.putExtra("generated_content", textContent);
                        intent.putExtra("qrcode_type", "Text");
                        IntentUtils.startActivity(textFragment.context, intent);
                    }
                    break;
                case 1:
                    CreateWebsiteFragment websiteFragment = (CreateWebsiteFragment) fragments.get(1);
                    // There is no null or empty check, so an empty URL is passed on as "".
                    String websiteContent = websiteFragment.urlEditText.getText().toString().trim();
                    Intent websiteIntent = new Intent(websiteFragment.context, EditQrCodeActivity.class);
                    websiteIntent.putExtra("item_content", websiteContent);
                    websiteIntent.putExtra("generated_content", websiteContent);
                    websiteIntent.putExtra("qrcode_type", "Website");
                    IntentUtils.startActivity(websiteFragment.context, websiteIntent);
                    break;
                case 2:
                    CreateWifiFragment wifiFragment = (CreateWifiFragment) fragments.get(2);
                    try {
                        String wifiContent = null;
                        // When the encryption type equals the localized "none" string, the
                        // password field is not read. Example: type WPA, SSID Home, password pw
                        // gives "WIFI:T:WPA;S:Home;P:pw;;". The T field holds the type string
                        // itself.
                        if (wifiFragment.encryptionType.equals(wifiFragment.getString(R.string.none))) {
                            wifiContent = "WIFI:T:"
                                    + wifiFragment.encryptionType
                                    + ";S:"
                                    + wifiFragment.ssidEditText.getText().toString().trim()
                                    + ";P:"
                                    + ";"
                                    + ";";
                        } else {
                            wifiContent = "WIFI:T:"
                                    + wifiFragment.encryptionType
                                    + ";S:"
                                    + wifiFragment.ssidEditText.getText().toString().trim()
                                    + ";P:"
                                    + wifiFragment.passwordEditText.getText().toString().trim()
                                    + ";"
                                    + ";";
                        }

                        String ssidContent = wifiFragment.ssidEditText.getText().toString().trim();
                        Intent wifiIntent = new Intent(wifiFragment.context, EditQrCodeActivity.class);
                        wifiIntent.putExtra("item_content", ssidContent);
                        wifiIntent.putExtra("generated_content", wifiContent);
                        wifiIntent.putExtra("qrcode_type", "Wi-Fi");
                        IntentUtils.startActivity(wifiFragment.context, wifiIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // Contact
                    CreateContactFragment contactFragment = (CreateContactFragment) fragments.get(3);
                    try {
                        // Each field gets its prefix from a format resource and ends with ';'. The
                        // extra ';' at the end closes the record. Empty fields still add their
                        // prefix and ';'.
                        String contactContent = contactFragment.context.getString(R.string.me_card_qr_code_format)
                                + contactFragment.nameEditText.getText().toString().trim() + ";"
                                + contactFragment.context.getString(R.string.org_qr_code_format)
                                + contactFragment.organizationEditText.getText().toString().trim() + ";"
                                + contactFragment.context.getString(R.string.til_qr_code_format)
                                + contactFragment.titleEditText.getText().toString().trim() + ";"
                                + contactFragment.context.getString(R.string.tel_qr_code_format)
                                + contactFragment.phoneEditText.getText().toString().trim() + ";"
                                + contactFragment.context.getString(R.string.email_qr_code_format)
                                + contactFragment.emailEditText.getText().toString().trim() + ";"
                                + contactFragment.context.getString(R.string.adr_qr_code_format)
                                + contactFragment.addressEditText.getText().toString().trim() + ";"
                                + contactFragment.context.getString(R.string.note_qr_code_format)
                                + contactFragment.noteEditText.getText().toString().trim() + ";"
                                + ";";
                        Intent intent = new Intent(contactFragment.activity, EditQrCodeActivity.class);
                        // The contact's name is the only plain value shown, even though all fields
                        // are encoded.
                        intent.putExtra("item_content", contactFragment.nameEditText.getText().toString().trim());
                        intent.putExtra("generated_content", contactContent);
                        intent.putExtra("qrcode_type", "Contacts");
                        IntentUtils.startActivity(contactFragment.activity, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // Facebook
                    CreateFacebookFragment facebookFragment = (CreateFacebookFragment) fragments.get(4);
                    try {
                        String facebookContent = facebookFragment.context.getString(R.string.facebook_qr_code_format)
                                + facebookFragment.accountEditText.getText().toString().trim();
                        String faceBookContent = facebookFragment.accountEditText.getText().toString().trim();
                        Intent facebookIntent = new Intent(facebookFragment.activity, EditQrCodeActivity.class);
                        facebookIntent.putExtra("item_content", faceBookContent);
                        facebookIntent.putExtra("generated_content", facebookContent);
                        facebookIntent.putExtra("qrcode_type", "Facebook");
                        IntentUtils.startActivity(facebookFragment.activity, facebookIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    //Youtube
                    CreateYoutubeFragment youtubeFragment = (CreateYoutubeFragment) fragments.get(5);
                    // isChannel chooses the channel or watch URL prefix. Both append the same
                    // trimmed field.
                    String strurl = youtubeFragment.isChannel
                            ? youtubeFragment.context.getString(R.string.youtube_channel_qr_code_format) + youtubeFragment.contentEditText.getText().toString().trim()
                            : youtubeFragment.context.getString(R.string.youtube_watch_qr_code_format) + youtubeFragment.contentEditText.getText().toString().trim();

                    String edurl = youtubeFragment.contentEditText.getText().toString().trim();

                    Intent youtubeIntent = new Intent(youtubeFragment.activity, EditQrCodeActivity.class);
                    youtubeIntent.putExtra("item_content", edurl);
                    youtubeIntent.putExtra("generated_content", strurl);
                    youtubeIntent.putExtra("qrcode_type", "Youtube");
                    IntentUtils.startActivity(youtubeFragment.activity, youtubeIntent);
                    break;
                case 6:

                    //WhatsApp
                    CreateWhatsappFragment whatsAppFragment = (CreateWhatsappFragment) fragments.get(6);
                    String whatsAppContent = whatsAppFragment.context.getString(R.string.whatsapp_qr_code_format)
                            + whatsAppFragment.countryCodeEditText.getText().toString().trim() + whatsAppFragment.phoneEditText.getText().toString().trim();

                    // The displayed number has a leading '+', but the encoded string does not.
                    // Example: code 44 and phone 123 give "+44123" here and the format prefix plus
                    // "44123" in the content.
                    String numberUrl = "+" + whatsAppFragment.countryCodeEditText.getText().toString().trim() + whatsAppFragment.phoneEditText.getText().toString().trim();

                    Intent whatsAppIntent = new Intent(whatsAppFragment.activity, EditQrCodeActivity.class);
                    whatsAppIntent.putExtra("item_content", numberUrl);
                    whatsAppIntent.putExtra("generated_content", whatsAppContent);
                    whatsAppIntent.putExtra("qrcode_type", "WhatsApp");
                    IntentUtils.startActivity(whatsAppFragment.activity, whatsAppIntent);
                    break;
                case 7:
                    // Tel
                    CreateTelFragment teFragment = (CreateTelFragment) fragments.get(7);
                    String telContent = teFragment.context.getString(R.string.create_tel_format) + teFragment.phoneEditText.getText().toString().trim();
                    String telNumberUrl = teFragment.phoneEditText.getText().toString().trim();
                    Intent telIntent = new Intent(teFragment.activity, EditQrCodeActivity.class);
                    telIntent.putExtra("item_content", telNumberUrl);
                    telIntent.putExtra("generated_content", telContent);
                    telIntent.putExtra("qrcode_type", "Tel");
                    IntentUtils.startActivity(teFragment.activity, telIntent);
                    break;
                case 8:
                    // E-mail
                    CreateEmailFragment emailFragment = (CreateEmailFragment) fragments.get(8);

                    // Address, subject and body each follow their own prefix and end with ';', and
                    // a final ';' is appended.
                    String emailContent = emailFragment.context.getString(R.string.email_msg_qr_code_format)
                            + emailFragment.addressEditText.getText().toString().trim() + ";"
                            + emailFragment.context.getString(R.string.email_sub_qr_code_format)
                            + emailFragment.subjectEditText.getText().toString().trim() + ";"
                            + emailFragment.context.getString(R.string.email_body_qr_code_format)
                            + emailFragment.bodyEditText.getText().toString().trim() + ";"
                            + ";";
                    String emailUrl = emailFragment.addressEditText.getText().toString().trim();
                    Intent emailIntent = new Intent(emailFragment.activity, EditQrCodeActivity.class);
                    emailIntent.putExtra("item_content", emailUrl);
                    emailIntent.putExtra("generated_content", emailContent);
                    emailIntent.putExtra("qrcode_type", "E_mail");
                    IntentUtils.startActivity(emailFragment.activity, emailIntent);
                    break;
                case 9:
                    // SMS
                    CreateSmsFragment createSmsFragment = (CreateSmsFragment) fragments.get(9);
                    // The phone number and the message are joined by ':'. An empty message still
                    // leaves the trailing ':'.
                    String smsContent = createSmsFragment.context.getString(R.string.sms_qr_code_format)
                            + createSmsFragment.phoneEditText.getText().toString().trim() + ":" + createSmsFragment.messageEditText.getText().toString().trim();
                    String smsUrl = createSmsFragment.phoneEditText.getText().toString().trim();

                    Intent smsIntent = new Intent(createSmsFragment.activity, EditQrCodeActivity.class);
                    smsIntent.putExtra("item_content", smsUrl);
                    smsIntent.putExtra("generated_content", smsContent);
                    smsIntent.putExtra("qrcode_type", "SMS");
                    IntentUtils.startActivity(createSmsFragment.activity, smsIntent);
                    break;
                case 10:
                    // Paypal
                    CreatePaypalFragment paypalFragment = (CreatePaypalFragment) fragments.get(10);
                    // The encoded value is the format prefix plus the trimmed account. The bare
                    // account is what gets displayed. Instagram and Twitter below follow the same
                    // pattern.
                    String paypalContent = paypalFragment.context.getString(R.string.paypal_qr_code_format) + paypalFragment.accountEditText.getText().toString().trim();
                    String payUrl = paypalFragment.accountEditText.getText().toString().trim();

                    Intent payIntent = new Intent(paypalFragment.activity, EditQrCodeActivity.class);
                    payIntent.putExtra("item_content", payUrl);
                    payIntent.putExtra("generated_content", paypalContent);
                    payIntent.putExtra("qrcode_type", "Paypal");
                    IntentUtils.startActivity(paypalFragment.activity, payIntent);
                    break;
                case 11:
                    // Instagram
                    CreateInstagramFragment instagramFragment = (CreateInstagramFragment) fragments.get(11);
                    String instagramContent = instagramFragment.context.getString(R.string.instagram_qr_code_format) + instagramFragment.accountEditText.getText().toString().trim();
                    String inUrl = instagramFragment.accountEditText.getText().toString().trim();

                    Intent inIntent = new Intent(instagramFragment.activity, EditQrCodeActivity.class);
                    inIntent.putExtra("item_content", inUrl);
                    inIntent.putExtra("generated_content", instagramContent);
                    inIntent.putExtra("qrcode_type", "Instagram");
                    IntentUtils.startActivity(instagramFragment.activity, inIntent);
                    break;
                case 12:
                    CreateTwitterFragment twitterFragment = (CreateTwitterFragment) fragments.get(12);
                    String twitterContent = twitterFragment.context.getString(R.string.twitter_qr_code_format) + twitterFragment.accountEditText.getText().toString().trim();
                    String twitterUrl = twitterFragment.accountEditText.getText().toString().trim();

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
