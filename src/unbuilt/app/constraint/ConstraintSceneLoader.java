/*
 * Packs two roles into one class. The Context constructor walks a layout-description XML resource,
 * storing each State (with the Variant entries that follow it) in states and each parsed
 * constraint set in constraintSets, keyed by id. The anchor constructor instead keeps an anchor
 * and a placeable, records width and height from anchor.x_3.E(), and backs the f0.d_2 methods,
 * where a() shifts the placeable by the negated anchor position. Field types differ by
 * constructor, so each method casts to what its constructor stored.
 */
package app.constraint;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.constraint.e_2;
import app.constraint.f_2;
import app.constraint.n_2;

import fc.a0_2;

import java.io.IOException;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParserException;

public final class ConstraintSceneLoader implements f0.d_2 {

    public final Object constraintSets;
    public final Object layoutMap;
    public final Object states;

    /**
     * Remain -1 for instances built from XML; only the anchor constructor sets them.
     */
    public int width = -1;
    public int height = -1;

    public ConstraintSceneLoader(Context context, ConstraintLayout layout, int resourceId) {
        this.states = new SparseArray<>();
        this.constraintSets = new SparseArray<>();
        this.layoutMap = layout;
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            int eventType = parser.getEventType();
            e_2 state = null;
            while (true) {
                int tag = 1;
                // Codes follow XmlPullParser: 1 ends the document, 0 is its start and 2 a start
                // tag; StateSet, layoutDescription and unknown names get tags that trigger no
                // action.
                if (eventType == 1) {
                    return;
                }
                if (eventType != 0) {
                    if (eventType == 2) {
                        String name = parser.getName();
                        switch (name) {
                            case "ConstraintSet":
                                tag = 4;
                                break;
                            case "State":
                                tag = 2;
                                break;
                            case "StateSet":
                                break;
                            case "layoutDescription":
                                tag = 0;
                                break;
                            case "Variant":
                                tag = 3;
                                break;
                            default:
                                tag = -1;
                                break;
                        }
                        if (tag == 2) {
                            state = new e_2(context, parser);
                            ((SparseArray) states).put(state.a, state);
                        } else if (tag == 3) {
                            f_2 variant = new f_2(context, parser);
                            // A Variant joins the most recent State, and one that appears before
                            // any State is dropped.
                            if (state != null) {
                                state.b.add(variant);
                            }
                        } else if (tag == 4) {
                            parseConstraintSet(context, parser);
                        }
                    }
                } else {
                    parser.getName();
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ConstraintSceneLoader(g0.a_2 anchor, f0.f_2 placeable) {
        this.states = anchor;
        this.constraintSets = placeable;
        this.width = anchor.x_3.E().getWidth();
        this.height = anchor.x_3.E().getHeight();
        this.layoutMap = a0_2.e;
    }

    @Override
    public void a() {
        long position = ((g0.a_2) states).h();
        int zeroOffset = r0.d_2.b;
        // position holds x in its high 32 bits and y in its low 32 bits; both are negated and
        // added to the placeable's current position, which is split the same way. For example,
        // halves 10 and 20 give an offset of -10 and -20, and with current halves 30 and 5 the
        // placeable goes to 20 and -15.
        int x = (int) (position >> 32);
        int y = (int) (position & 4294967295L);
        long offset = a.a_2.a(x * (-1), y * (-1));
        f0.f_2 placeable = (f0.f_2) this.constraintSets;
        Intrinsics.checkNotNullParameter(placeable, "$receiver");
        long current = placeable.h();
        int zeroOffset2 = r0.d_2.b;
        f0.f_2.g(placeable, a.a_2.a(((int) (offset >> 32)) + ((int) (current >> 32)), ((int) (offset & 4294967295L)) + ((int) (current & 4294967295L))), 0.0f, null);
    }

    @Override
    public Map b() {
        // The cast holds only for instances from the anchor constructor, which stores a0_2.e here.
        return (a0_2) layoutMap;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Parses & builds a constraint set.
     *
     * @param context The context to inflate
     * @param parser  The xml to parse
     */
    public void parseConstraintSet(Context context, XmlResourceParser parser) {
        String idName;
        int id;
        int i = 0;
        n_2 constraintSet = new n_2();

        // Only the first attribute named id is used; without one the set is never stored.
        int count = parser.getAttributeCount();
        for (i = 0; i < count; i++) {
            String attr = parser.getAttributeName(i);
            String val = parser.getAttributeValue(i);
            if (attr != null && val != null && "id".equals(attr)) {
                id = -1;
                // A value with a slash, such as @+id/start, is resolved by the name after the
                // first slash (char 47); otherwise the text after the first character is parsed as
                // an integer, so x12 gives 12.
                if (val.contains("/")) {
                    idName = val.substring(val.indexOf(47) + 1);
                    id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
                }
                if (id == -1) {
                    if (val.length() > 1) {
                        id = Integer.parseInt(val.substring(1));
                    }
                }

                constraintSet.k(context, parser);
                ((SparseArray) constraintSets).put(id, constraintSet);
                break;
            }
        }
    }
}
