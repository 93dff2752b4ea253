/*
 * A SAX parser drives this handler. startElement clears the text buffer and opens a new item at
 * each app, and characters collects text. endElement stores the trimmed text into the matching
 * field, or adds the finished item to the list taken from the holder's payload.
 */
package handler;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import app.constraint.MultiTypeHolder;
import gift.GiftItem;

/**
 * Reads the promotion list: one &lt;app&gt; element per promoted app, holding &lt;packageName&gt;,
 * &lt;title&gt;, &lt;description&gt;, &lt;summary&gt;, &lt;iconUrl&gt; and &lt;bannerUrl&gt;.
 */
public final class ItemListHandler extends DefaultHandler {
    public final ArrayList items;
    private final StringBuilder text = new StringBuilder();
    private GiftItem item;

    public ItemListHandler(MultiTypeHolder holder) {
        this.items = (ArrayList) holder.payload;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if ("app".equals(qName)) {
            item = new GiftItem();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // The parser may call this several times for one element, so the text is appended rather
        // than replaced.
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String value = text.toString().trim();
        if ("app".equals(qName)) {
            items.add(item);
            item = null;
        } else if (item != null) {
            switch (qName) {
                case "packageName": item.packageName = value; break;
                case "title": item.title = value; break;
                case "description": item.description = value; break;
                case "summary": item.summary = value; break;
                case "iconUrl": item.iconUrl = value; break;
                case "bannerUrl": item.bannerUrl = value; break;
                default: break;
            }
        }
    }
}
