/*
 * Splits a code's text into fields by letting zxing's ResultParser.parseResult pick the content's
 * family, then copying that family's values into this object's public fields or getters. Each
 * parse call sets only the fields of the family it finds, so reusing one instance keeps values
 * from an earlier call that the new family does not set. getDisplayText makes a fresh parser for
 * each call and picks one field by the app's type name, or strips a link prefix taken from string
 * resources. When nothing fits, the raw content itself is shown.
 */
package barcode.tools;

import android.content.Context;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits the content of a Wi-Fi, contact (MECARD or vCard), e-mail (MATMSG or mailto), SMS
 * (SMSTO) or tel code into its fields, through zxing's result parsers. A field the content lacks
 * stays null.
 */
public class ResultParser {

    public String ssid;
    public String securityType;
    public String password;

    public String name;
    public String phone;
    public String phone2;
    private String phone3;
    private String email;
    public String email2;
    private String postalAddress;
    public String postalAddress2;
    public String birthday;
    public String jobTitle;
    public String organization;
    public String note;

    public String to;
    public String subject;
    public String body;

    public String smsPhone;
    public String smsMessage;

    public String text;

    public String getPhone3() {
        return phone3;
    }

    public String getEmail() {
        return email;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public void parse(Context context, String type, String content) {
        // The content is wrapped in a Result with no raw bytes and no result points, so zxing's
        // parsers work from the text alone.
        ParsedResult result = com.google.zxing.client.result.ResultParser.parseResult(new Result(content, null, null, BarcodeFormat.QR_CODE));
        // Any other family, such as a URL or plain text, sets nothing, so a fresh parser keeps
        // every field null.
        if (result instanceof WifiParsedResult) {
            WifiParsedResult wifi = (WifiParsedResult) result;
            ssid = wifi.getSsid();
            securityType = wifi.getNetworkEncryption();
            password = wifi.getPassword();
        } else if (result instanceof AddressBookParsedResult) {
            AddressBookParsedResult card = (AddressBookParsedResult) result;
            // item picks by position: a card with two numbers fills phone and phone2 and leaves
            // phone3 null.
            name = item(card.getNames(), 0);
            phone = item(card.getPhoneNumbers(), 0);
            phone2 = item(card.getPhoneNumbers(), 1);
            phone3 = item(card.getPhoneNumbers(), 2);
            email = item(card.getEmails(), 0);
            email2 = item(card.getEmails(), 1);
            postalAddress = item(card.getAddresses(), 0);
            postalAddress2 = item(card.getAddresses(), 1);
            birthday = card.getBirthday();
            jobTitle = card.getTitle();
            organization = card.getOrg();
            note = card.getNote();
            // zxing's MECARD parser skips the title field
            if (jobTitle == null && content.startsWith("MECARD:")) {
                // For "MECARD:N:Ann;TIL:Chef;;" this gives "Chef"; a card with no TIL field keeps
                // jobTitle null.
                jobTitle = field(content, "TIL:");
            }
        } else if (result instanceof EmailAddressParsedResult) {
            EmailAddressParsedResult mail = (EmailAddressParsedResult) result;
            to = item(mail.getTos(), 0);
            subject = mail.getSubject();
            body = mail.getBody();
        } else if (result instanceof SMSParsedResult) {
            SMSParsedResult sms = (SMSParsedResult) result;
            // Only the first number of a multi-recipient SMS is kept.
            smsPhone = item(sms.getNumbers(), 0);
            smsMessage = sms.getBody();
        } else if (result instanceof TelParsedResult) {
            text = ((TelParsedResult) result).getNumber();
        }
    }

    /**
     * The one-line text a list row or the editor shows for a code: the network name, the contact
     * name, the address or number, the account of a social link, else the content itself.
     */
    public static String getDisplayText(Context context, String type, String content) {
        ResultParser parser = new ResultParser();
        parser.parse(context, type, content);
        String shown = null;
        // A type name that matches no case leaves shown null, so the row falls back to the full
        // content.
        switch (type) {
            case "Wi-Fi":
                shown = parser.ssid;
                break;
            case "Contacts":
            case "MyCard":
                shown = parser.name;
                break;
            case "E_mail":
                shown = parser.to;
                break;
            case "SMS":
                shown = parser.smsPhone;
                break;
            case "Tel":
                shown = parser.text;
                break;
            case "Facebook":
                shown = after(content, context.getString(R.string.facebook_qr_code_format));
                break;
            case "Youtube":
                shown = after(content, context.getString(R.string.youtube_watch_qr_code_format));
                // The watch-link format is tried first and the channel-link format only when the
                // watch one does not match.
                if (shown == null) shown = after(content, context.getString(R.string.youtube_channel_qr_code_format));
                break;
            case "WhatsApp":
                shown = after(content, context.getString(R.string.whatsapp_qr_code_format));
                // The plus sign is added only after a match, so "123456" after the prefix is shown
                // as "+123456".
                if (shown != null) shown = "+" + shown;
                break;
            case "Paypal":
                shown = after(content, context.getString(R.string.paypal_qr_code_format));
                break;
            case "Instagram":
                shown = after(content, context.getString(R.string.instagram_qr_code_format));
                break;
            case "Twitter":
                shown = after(content, context.getString(R.string.twitter_qr_code_format));
                break;
        }
        // If content is exactly a prefix, shown is an empty string, not null, and the row shows
        // nothing.
        return shown == null ? content : shown;
    }

    private static String item(String[] values, int index) {
        // A null array or a short one both give null, so cards with fewer values need no checks.
        return values != null && values.length > index ? values[index] : null;
    }

    private static String field(String content, String key) {
        Matcher m = Pattern.compile("[:;]" + key + "([^;]*)").matcher(content);
        // The key must follow ':' or ';', so it matches only at the start of a field; an empty
        // value such as "TIL:;" counts as absent.
        return m.find() && !m.group(1).isEmpty() ? m.group(1) : null;
    }

    private static String after(String content, String prefix) {
        // The match is case-sensitive and the prefix must sit at the very start of the content.
        return content.startsWith(prefix) ? content.substring(prefix.length()) : null;
    }
}
