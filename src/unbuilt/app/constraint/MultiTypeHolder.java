/*
 * Holds an integer tag, an integer parameter and an untyped payload, which each constructor fills
 * for its own use and labels through the tag. The XML constructor builds a sparse map of states
 * and their variants, and resolveState looks up a state id in it. The d and h methods read payload
 * and param as a bottom-sheet behavior with a target value, or as a bitmap format with a
 * compression quality. Neither method checks the tag, so the instance must come from a matching
 * constructor.
 */
package app.constraint;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;
import androidx.constraintlayout.widget.R$styleable;
import androidx.recyclerview.widget.h0;
import app.constraint.s_2;
import app.constraint.t_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import engine.z_2;
import org.xmlpull.v1.XmlPullParserException;
import r4.y_2;

public final class MultiTypeHolder implements g5.b_2, s1.o_2, w4.a_2 {
    public MultiTypeHolder(Context context, XmlResourceParser xmlResParser) {
        this.kind = 0;
        this.param = -1;
        this.payload = new SparseArray();
        new SparseArray();
        // Only the defaultState attribute of the StateSet styleable is read, and param stays -1
        // when it is absent.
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
            // The loop uses the standard pull-parser event codes: 0 start of document, 1 end of
            // document, 2 start tag and 3 end tag.
            int eventType = xmlResParser.getEventType();
            s_2 state = null;
            while (true) {
                int tag = 1;
                if (eventType == 1) {
                    return;
                }
                if (eventType != 0) {
                    if (eventType != 2) {
                        // Parsing ends at the closing StateSet tag, so tags after it are left for
                        // the caller's parser.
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
                            // Each State is stored under its own id, a later State with the same
                            // id replaces the earlier one, and it becomes the owner of the
                            // Variants that follow.
                            s_2 newState = new s_2(context, xmlResParser);
                            ((SparseArray) this.payload).put(newState.a, newState);
                            state = newState;
                        } else if (tag == 3) {
                            t_2 variant = new t_2(context, xmlResParser);
                            // A Variant that appears before any State is parsed but dropped.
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
     * Every variant is tested with -1 for both arguments, and the first match supplies its own
     * value. For -1 the first state in key order is used, and no match returns -1. For any other
     * id, no match falls back to the state's c, and an unknown id returns -1.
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

    @Override
    public boolean d(View view) {
        ((BottomSheetBehavior) payload).A(param);
        return true;
    }

    @Override
    public z_2 h(z_2 resource, i4.g_2 options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) payload, param, stream);
        resource.a();
        return new y_2(stream.toByteArray());
    }

    /**
     * Sets all three fields directly, so the caller's kind decides how the other two are read.
     */
    public MultiTypeHolder(int param, Serializable serializable, int kind) {
        this.kind = kind;
        this.param = param;
        this.payload = serializable;
    }

    public MultiTypeHolder() {
        // Tag 12 is JPEG at quality 100, the top of the 0 to 100 range used by Bitmap.compress.
        this.kind = 12;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        this.payload = format;
        this.param = 100;
    }

    public MultiTypeHolder(Context context, int param) {
        this.kind = 11;
        // Keeps the application context rather than the given one.
        this.payload = context.getApplicationContext();
        this.param = param;
    }

    public MultiTypeHolder(o.l_2 node, int param) {
        this.kind = 6;
        // Throws at once if node is null.
        Intrinsics.checkNotNullParameter(node, "node");
        this.payload = node;
        this.param = param;
    }

    public MultiTypeHolder(int param, h0 holder) {
        this.kind = 10;
        this.param = param;
        // Both holder constructors use tag 10 and keep their holders in an array, here of length
        // one.
        this.payload = new h0[]{holder};
    }

    public MultiTypeHolder(h0 first, h0 second) {
        this.kind = 10;
        // This two-holder form always sets param to 62.
        this.param = 62;
        this.payload = new h0[]{first, second};
    }

}
