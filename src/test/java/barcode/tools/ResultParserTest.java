/*
 * Robolectric tests of ResultParser: an instance's parse fills public fields from a vCard, and the
 * static getDisplayText picks each type's short display text out of the raw scanned content.
 */
package barcode.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultParserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new parser, so no fields carry over from one content to the next.
     */
    private ResultParser parse(String type, String content) {
        ResultParser parser = new ResultParser();
        parser.parse(context, type, content);
        return parser;
    }

    @Test
    public void vcardWithSeveralNumbers() {
        // Three TEL lines fill the phone slots in order: the second number lands in phone2 and the
        // third is read through getPhone3.
        ResultParser p = parse("Contacts", "BEGIN:VCARD\nVERSION:3.0\nFN:Bob Stone\nTEL:111\nTEL:222\nTEL:333\nTITLE:Dr\nORG:Acme\nEND:VCARD");
        assertEquals("Bob Stone", p.name);
        assertEquals("222", p.phone2);
        assertEquals("333", p.getPhone3());
        assertEquals("Dr", p.jobTitle);
        assertEquals("Acme", p.organization);
    }

    @Test
    public void displayTextPerType() {
        // The Wi-Fi case shows the S field, a MECARD its N field, SMS the number between SMSTO:
        // and the next colon, and WhatsApp the link's number with a plus sign added.
        assertEquals("home net", ResultParser.getDisplayText(context, "Wi-Fi", "WIFI:T:WPA;S:home net;P:pa55;;"));
        assertEquals("Ann Lee", ResultParser.getDisplayText(context, "Contacts", "MECARD:N:Ann Lee;TEL:555123;;"));
        assertEquals("12345", ResultParser.getDisplayText(context, "SMS", "SMSTO:12345:on my way"));
        assertEquals("+4915", ResultParser.getDisplayText(context, "Tel", "tel:+4915"));
        assertEquals("someone", ResultParser.getDisplayText(context, "Facebook", "fb://profile/someone"));
        assertEquals("+4912345", ResultParser.getDisplayText(context, "WhatsApp", "https://wa.me/4912345"));
        assertEquals("abc", ResultParser.getDisplayText(context, "Youtube", "https://www.youtube.com/watch?v=abc"));
        assertEquals("just text", ResultParser.getDisplayText(context, "Text", "just text"));
    }
}
