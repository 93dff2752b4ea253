/*
 * Shares its fields among three uses: iterating over the f_2 object in list, reading shorts from
 * list as a ByteBuffer, and setting a view tag through abstract subclass hooks. Each method casts
 * list to the type its use expects, and cursor, lastRet and modCount change meaning in the same
 * way.
 */
package app.accessibility;

import android.os.Build;
import android.view.View;

import g8.e_2;

import gc.f_2;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import r1.b1_2;

public abstract class AccessibilityTagIterator {

    public Object list;

    public int cursor;

    public int lastRet;

    public int modCount;

    public AccessibilityTagIterator() {
        if (e_2.f == null) {
            e_2.f = new e_2(4);
        }
    }

    public AccessibilityTagIterator(int marker) {}

    public boolean hasNext() {
        return cursor < ((f_2) list).j;
    }

    /**
     * lastRet returns to -1, so a second remove needs another next(), and modCount is re-read so
     * this iterator's own change does not trip checkForComodification.
     */
    public void remove() {
        checkForComodification();
        if (lastRet == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        } else {
            ((f_2) list).d();
            ((f_2) list).n(lastRet);
            lastRet = -1;
            modCount = ((f_2) list).l;
            return;
        }
    }

    public void checkForComodification() {
        if (((f_2) list).l != modCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void advanceToValid() {
        // Skips slots whose g entry is negative, never moving cursor past the j bound.
        while (cursor < ((f_2) list).j && ((f_2) list).g[cursor] < 0) {
            cursor++;
        }
    }

    public int readShort(int offset) {
        // modCount acts as the length limit and lastRet as the base position; any offset at or
        // past the limit gives 0.
        if (offset < modCount)
            return ((ByteBuffer) list).getShort(lastRet + offset);
        else
            return 0;
    }


    public abstract Object getTagValue(View view);


    public abstract boolean shouldSetValue(Object oldValue, Object newValue);

    public abstract void setTagValue(View view, Object obj);


    // Here cursor is the tag key, lastRet the minimum SDK level and modCount the content change type
    public void setAccessibilityValue(View view, Object key) {
        if (Build.VERSION.SDK_INT >= lastRet) {
            setTagValue(view, key);
            return;
        }
        Object tagValue;
        if (Build.VERSION.SDK_INT >= lastRet) {
            tagValue = getTagValue(view);
        } else {
            tagValue = view.getTag(cursor);
            // A stored tag of the wrong class counts as absent, so shouldSetValue sees null.
            if (!((Class) list).isInstance(tagValue)) {
                tagValue = null;
            }
        }
        if (shouldSetValue(tagValue, key)) {
            View.AccessibilityDelegate delegate = b1_2.d(view);
            r1.c_2 compat;
            if (delegate == null) {
                compat = null;
            } else if (delegate instanceof r1.a_2) {
                compat = ((r1.a_2) delegate).a;
            } else {
                compat = new r1.c_2(delegate);
            }
            // A view without a delegate gets a fresh compat object, so b1_2.m always receives a
            // non-null one.
            if (compat == null) {
                compat = new r1.c_2();
            }
            b1_2.m(view, compat);
            view.setTag(cursor, key);
            b1_2.g(modCount, view);
        }
    }

}
