/*
 * Serves two roles chosen by kind: as a color-picker callback it writes a picked color into a
 * barcode or QR editing screen and refreshes that screen's preview, and as the owner passed to
 * ItemListHandler it drives SAX parsing of an item list. setColor casts payload to
 * EditBarcodeActivity when kind is 5 and to EditQrCodeBgFragment for any other kind, then uses
 * param to pick the color slot.
 */
package app.constraint;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditBarcodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditQrCodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeBgFragment;

import handler.ItemListHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import app.barcode.ui.GeneratedBarcodeAdapter;

import barcode.tools.BarcodeUtils;
import dialog.ColorPickerDialog;

public final class MultiTypeHolder implements ColorPickerDialog.OnColorSelectedListener {

    // Selects which role this holder plays; set by the constructor used
    public final int kind;

    /**
     * Color slot for setColor: 1 is foreground and 0 is background; on the barcode screen any
     * other value means text color, while on the QR fragment every value but 1 means background.
     */
    public int param;

    /**
     * Must match kind: EditBarcodeActivity for kind 5, EditQrCodeBgFragment for other kinds in
     * setColor, or the list from the single-argument constructor.
     */
    public Object payload;

    public MultiTypeHolder(int param, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.param = param;
    }

    /**
     * Returns whatever list the handler built from the stream; the handler is given this holder,
     * and parse errors propagate as SAXException or IOException.
     */
    public ArrayList parseItems(FileInputStream stream) throws IOException, ParserConfigurationException, SAXException {
        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
        // If the reader rejects the first feature, the second is not tried; either rejection is
        // swallowed and parsing uses the parser's defaults.
        try {
            XMLReader reader = parser.getXMLReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ignored) {
            // The parser does not support turning off external entities
        }
        ItemListHandler handler = new ItemListHandler(this);
        parser.parse(stream, handler);
        return handler.items;
    }

    @Override
    public void setColor(int color) {
        switch (kind) {
            case 5: {
                EditBarcodeActivity activity = (EditBarcodeActivity) payload;
                int target = this.param;
                if (target == 1) {
                    activity.selectedFgColor = color;
                    activity.highlightFgColor(color, false);
                    ((ImageView) activity.fgItemViews.get(0)).setImageResource(R.drawable.ic_edit_ic_select_fg);
                    GeneratedBarcodeAdapter preview = activity.contentAdapter;
                    // The adapter reads the color back from the activity field just set, and
                    // notifyDataSetChanged rebinds its items so the preview shows it.
                    preview.foregroundColor = activity.selectedFgColor;
                    preview.notifyDataSetChanged();
                } else if (target == 0) {
                    activity.selectedBgColor = color;
                    activity.highlightBgColor(color, false);
                    ((ImageView) activity.bgItemViews.get(0)).setImageResource(R.drawable.ic_edit_ic_select_bg);
                    GeneratedBarcodeAdapter preview = activity.contentAdapter;
                    preview.backgroundColor = activity.selectedBgColor;
                    preview.notifyDataSetChanged();
                } else {
                    activity.selectedTextColor = color;
                    activity.highlightTextColor(color, false);
                    ((ImageView) activity.textColorItemViews.get(0)).setImageResource(R.drawable.ic_edit_ic_select_fg);
                    GeneratedBarcodeAdapter preview = activity.contentAdapter;
                    preview.textColor = activity.selectedTextColor;
                    preview.notifyDataSetChanged();
                }
                return;
            }
            default: {
                int target = this.param;
                EditQrCodeBgFragment fragment = (EditQrCodeBgFragment) payload;
                if (target == 1) {
                    fragment.fgColor = color;
                    fragment.updateFgSelection(color, false);
                    ((ImageView) fragment.fgViews.get(0)).setImageResource(R.drawable.ic_edit_ic_select_fg);
                    EditQrCodeActivity activity = fragment.activity;
                    // The chained assignment stores the new foreground on the activity and keeps a
                    // local copy, which regenerates the QR bitmap with the activity's current
                    // background and logo.
                    int foreground = activity.foregroundColor = fragment.fgColor;
                    Bitmap bitmap = BarcodeUtils.createQrWithLogo(activity.generatedContent, foreground, activity.backgroundColor, activity.logoBitmap);
                    // qrBitmap is overwritten even when createQrWithLogo returns null, and in that
                    // case the image view keeps its previous picture.
                    activity.qrBitmap = bitmap;
                    if (bitmap != null) {
                        activity.qrImageView.setImageBitmap(bitmap);
                    }
                } else {
                    fragment.bgColor = color;
                    fragment.updateBgSelection(color, false);
                    ((ImageView) fragment.bgViews.get(0)).setImageResource(R.drawable.ic_edit_ic_select_bg);
                    EditQrCodeActivity activity = fragment.activity;
                    int background = fragment.bgColor;
                    activity.backgroundColor = background;
                    Bitmap bitmap = BarcodeUtils.createQrWithLogo(activity.generatedContent, activity.foregroundColor, background, activity.logoBitmap);
                    activity.qrBitmap = bitmap;
                    if (bitmap != null) {
                        activity.qrImageView.setImageBitmap(bitmap);
                    }
                    // Only background changes also recolor the container behind the QR image.
                    activity.qrContainer.setBackgroundColor(background);
                }
                return;
            }
        }
    }

    public MultiTypeHolder(ArrayList items) {
        this.kind = 1;
        this.param = 0;
        this.payload = items;
    }
}
