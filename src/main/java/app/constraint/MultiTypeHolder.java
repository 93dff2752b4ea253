package app.constraint;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.R$styleable;
import androidx.recyclerview.widget.h0;

import app.constraint.s_2;
import app.constraint.t_2;

import com.fenvaro.tools.qrbarcode.scanner.R$drawable;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditBarcodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditQrCodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeBgFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import handler.ItemListHandler;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import engine.z_2;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlPullParserException;

import preview.BarcodePreview;

import qrcode.QrCodeBitmaps;

import r4.y_2;

/**
 * The kind field decides what param and payload mean. Kind 0: a SparseArray of states, with the
 * default state id in param. Kind 1: an item list. Kind 5: a barcode activity, with the colour
 * target in param. Kind 6: a node. Kind 10: an h0 array. Kind 11: the application context. Kind
 * 12: a compress format, with the quality in param.
 */
public final class MultiTypeHolder implements g5.b_2, s1.o_2, w4.a_2 {

    // Selects which role this holder plays; set by the constructor used
    public final int kind;

    public int param;

    public Object payload;

    public MultiTypeHolder(int param, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.param = param;
    }

    /**
     * External entities are turned off where the parser allows it. If the parser rejects those
     * features, it parses with its default settings.
     */
    public ArrayList parseItems(FileInputStream stream) throws IOException, ParserConfigurationException, SAXException {
        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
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

    /**
     * param stays -1 when the StateSet has no defaultState attribute.
     */
    public MultiTypeHolder(Context context, XmlResourceParser xmlResParser) {
        this.kind = 0;
        this.param = -1;
        this.payload = new SparseArray();
        new SparseArray();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResParser), R$styleable.StateSet);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R$styleable.StateSet_defaultState) {
                this.param = obtainStyledAttributes.getResourceId(index, this.param);
            }
        }
        obtainStyledAttributes.recycle();
        try {
            int eventType = xmlResParser.getEventType();
            s_2 state = null;
            while (true) {
                int tag = 1;
                if (eventType == 1) {
                    return;
                }
                if (eventType != 0) {
                    if (eventType != 2) {
                        // Event 3 is an end tag. Parsing stops at the closing StateSet, so tags
                        // after it are left unread.
                        if (eventType == 3 && "StateSet".equals(xmlResParser.getName())) {
                            return;
                        }
                    } else {
                        String name = xmlResParser.getName();
                        switch (name) {
                            case "State":
                                tag = 2;
                                break;
                            case "LayoutDescription":
                                tag = 0;
                                break;
                            case "StateSet":
                                break;
                            case "Variant":
                                tag = 3;
                                break;
                            default:
                                tag = -1;
                                break;
                        }
                        if (tag == 2) {
                            s_2 newState = new s_2(context, xmlResParser);
                            ((SparseArray) this.payload).put(newState.a, newState);
                            state = newState;
                        } else if (tag == 3) {
                            t_2 variant = new t_2(context, xmlResParser);
                            if (state != null) {
                                state.b.add(variant);
                            }
                        }
                    }
                } else {
                    xmlResParser.getName();
                }
                eventType = xmlResParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Each variant is tested with -1 for both arguments. The first variant that accepts supplies
     * the result e. If none accepts, the state's c is returned. With -1, the first stored state is
     * used, and the result is -1 when no variant matches. A missing state gives -1.
     */
    public int resolveState(int defaultState) {
        int index = 0;
        float position = -1;
        int match = -1;
        if (-1 == defaultState) {
            s_2 state = defaultState == -1 ? (s_2) ((SparseArray) this.payload).valueAt(0) : (s_2) ((SparseArray) this.payload).get(-1);
            if (state == null) {
                return -1;
            }
            while (true) {
                if (index >= state.b.size()) {
                    match = -1;
                    break;
                } else if (((t_2) state.b.get(index)).a(position, position)) {
                    match = index;
                    break;
                } else {
                    index++;
                }
            }
            if (-1 == match) {
                return -1;
            }
            if (match != -1) {
                return ((t_2) state.b.get(match)).e;
            }
            return state.c;
        }
        s_2 state = (s_2) ((SparseArray) this.payload).get(defaultState);
        if (state == null) {
            return -1;
        }
        while (true) {
            if (index >= state.b.size()) {
                match = -1;
                break;
            } else if (((t_2) state.b.get(index)).a(position, position)) {
                match = index;
                break;
            } else {
                index++;
            }
        }
        if (match != -1) {
            return ((t_2) state.b.get(match)).e;
        }
        return state.c;
    }

    /**
     * Passes param to the bottom sheet behaviour. Returning true reports the event as handled.
     */
    @Override
    public boolean d(View view) {
        ((BottomSheetBehavior) payload).A(param);
        return true;
    }

    /**
     * For kind 5, param 1 sets the foreground, 0 the background, and any other value the text
     * colour; the preview is then redrawn. For other kinds the payload is the QR background
     * fragment: 1 sets the foreground, anything else the background.
     */
    @Override
    public void f(int color) {
        switch (kind) {
            case 5: {
                EditBarcodeActivity activity = (EditBarcodeActivity) payload;
                int target = this.param;
                if (target == 1) {
                    activity.foregroundColor = color;
                    activity.applyForegroundColor(color, false);
                    ((ImageView) activity.foregroundColorViews.get(0)).setImageResource(R$drawable.ic_edit_ic_select_fg);
                    BarcodePreview preview = activity.barcodePreview;
                    preview.foregroundColor = activity.foregroundColor;
                    preview.redraw();
                } else if (target == 0) {
                    activity.backgroundColor = color;
                    activity.applyBackgroundColor(color, false);
                    ((ImageView) activity.backgroundColorViews.get(0)).setImageResource(R$drawable.ic_edit_ic_select_bg);
                    BarcodePreview preview = activity.barcodePreview;
                    preview.backgroundColor = activity.backgroundColor;
                    preview.redraw();
                } else {
                    activity.textColor = color;
                    activity.applyTextColor(color, false);
                    ((ImageView) activity.textColorViews.get(0)).setImageResource(R$drawable.ic_edit_ic_select_fg);
                    BarcodePreview preview = activity.barcodePreview;
                    preview.textColor = activity.textColor;
                    preview.redraw();
                }
                return;
            }
            default: {
                int target = this.param;
                EditQrCodeBgFragment fragment = (EditQrCodeBgFragment) payload;
                if (target == 1) {
                    fragment.foregroundColor = color;
                    fragment.applyForegroundColor(color, false);
                    ((ImageView) fragment.foregroundColorViews.get(0)).setImageResource(R$drawable.ic_edit_ic_select_fg);
                    EditQrCodeActivity activity = fragment.qrCodeActivity;
                    int foreground = activity.foregroundColor = fragment.foregroundColor;
                    Bitmap bitmap = QrCodeBitmaps.create(activity.content, foreground, activity.backgroundColor, activity.qrStyle);
                    activity.qrBitmap = bitmap;
                    // When bitmap creation returns null, the image view keeps its previous image,
                    // although qrBitmap is set to null.
                    if (bitmap != null) {
                        activity.qrImageView.setImageBitmap(bitmap);
                    }
                } else {
                    fragment.backgroundColor = color;
                    fragment.applyBackgroundColor(color, false);
                    ((ImageView) fragment.backgroundColorViews.get(0)).setImageResource(R$drawable.ic_edit_ic_select_bg);
                    EditQrCodeActivity activity = fragment.qrCodeActivity;
                    int background = fragment.backgroundColor;
                    activity.backgroundColor = background;
                    Bitmap bitmap = QrCodeBitmaps.create(activity.content, activity.foregroundColor, background, activity.qrStyle);
                    activity.qrBitmap = bitmap;
                    if (bitmap != null) {
                        activity.qrImageView.setImageBitmap(bitmap);
                    }
                    // Only a background change also recolours the preview layout.
                    activity.previewLayout.setBackgroundColor(background);
                }
                return;
            }
        }
    }

    @Override
    public z_2 h(z_2 resource, i4.g_2 options) {
        // Compression finishes before resource.a() is called, so the bitmap is read before that
        // call.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) payload, param, stream);
        resource.a();
        return new y_2(stream.toByteArray());
    }

    public MultiTypeHolder(int param, Serializable serializable, int kind) {
        this.kind = kind;
        this.param = param;
        this.payload = serializable;
    }

    /**
     * Bitmap.compress takes a quality of 0 to 100, so 100 is the highest JPEG quality.
     */
    public MultiTypeHolder() {
        this.kind = 12;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        this.payload = format;
        this.param = 100;
    }

    public MultiTypeHolder(Context context, int param) {
        this.kind = 11;
        // Stores the application context rather than the context passed in.
        this.payload = context.getApplicationContext();
        this.param = param;
    }

    public MultiTypeHolder(o.l_2 node, int param) {
        this.kind = 6;
        rc.j_2.f(node, "node");
        this.payload = node;
        this.param = param;
    }

    public MultiTypeHolder(int param, h0 holder) {
        this.kind = 10;
        this.param = param;
        this.payload = new h0[]{holder};
    }

    public MultiTypeHolder(h0 first, h0 second) {
        this.kind = 10;
        // The two-holder form always uses 62 as param.
        this.param = 62;
        this.payload = new h0[]{first, second};
    }

    public MultiTypeHolder(ArrayList items) {
        this.kind = 1;
        this.param = 0;
        this.payload = items;
    }
}
