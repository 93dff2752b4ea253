package barcode.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultParserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ResultParser parse(String type, String content) {
        ResultParser parser = new ResultParser();
        parser.parse(context, type, content);
        return parser;
    }

    @Test
    public void wifiAsTheCreatorWritesIt() {
        ResultParser p = parse("Wi-Fi", "WIFI:T:WPA;S:home net;P:pa55;;");
        assertEquals("home net", p.ssid);
        assertEquals("WPA", p.securityType);
        assertEquals("pa55", p.password);
        assertEquals("home net", ResultParser.getDisplayText(context, "Wi-Fi", "WIFI:T:WPA;S:home net;P:pa55;;"));
    }

    @Test
    public void mecardWithEmptyFieldsAndTitle() {
        ResultParser p = parse("Contacts", "MECARD:N:Ann Lee;ORG:;TIL:Chief;TEL:555123;EMAIL:ann@x.org;ADR:;NOTE:;;");
        assertEquals("Ann Lee", p.name);
        assertEquals("555123", p.phone);
        assertNull(p.phone2);
        assertEquals("ann@x.org", p.getEmail());
        assertEquals("Chief", p.jobTitle);
        assertNull(p.getPostalAddress());
        assertEquals("Ann Lee", ResultParser.getDisplayText(context, "Contacts", "MECARD:N:Ann Lee;TEL:555123;;"));
    }

    @Test
    public void vcardWithSeveralNumbers() {
        ResultParser p = parse("Contacts", "BEGIN:VCARD\nVERSION:3.0\nFN:Bob Stone\nTEL:111\nTEL:222\nTEL:333\nTITLE:Dr\nORG:Acme\nEND:VCARD");
        assertEquals("Bob Stone", p.name);
        assertEquals("222", p.phone2);
        assertEquals("333", p.getPhone3());
        assertEquals("Dr", p.jobTitle);
        assertEquals("Acme", p.organization);
    }

    @Test
    public void mailSmsAndTel() {
        ResultParser mail = parse("E_mail", "MATMSG:TO:a@b.com;SUB:Hi;BODY:See you;;");
        assertEquals("a@b.com", mail.to);
        assertEquals("Hi", mail.subject);
        assertEquals("See you", mail.body);
        ResultParser sms = parse("SMS", "SMSTO:12345:on my way");
        assertEquals("12345", sms.smsPhone);
        assertEquals("on my way", sms.smsMessage);
        assertEquals("12345", ResultParser.getDisplayText(context, "SMS", "SMSTO:12345:on my way"));
        assertEquals("+4915", ResultParser.getDisplayText(context, "Tel", "tel:+4915"));
    }

    @Test
    public void displayTextOfLinksAndPlainText() {
        assertEquals("someone", ResultParser.getDisplayText(context, "Facebook", "https://www.facebook.com/someone"));
        assertEquals("+4912345", ResultParser.getDisplayText(context, "WhatsApp", "https://wa.me/4912345"));
        assertEquals("abc", ResultParser.getDisplayText(context, "Youtube", "https://www.youtube.com/watch?v=abc"));
        assertEquals("just text", ResultParser.getDisplayText(context, "Text", "just text"));
    }
}
