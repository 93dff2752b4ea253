/*
 * Adapts one shared delegate object to many unrelated callback and reader interfaces. Each
 * instance method casts that single delegate to the type it needs, such as a ByteBuffer, a
 * LinkedHashSet, an ExtendedFloatingActionButton, a Callable or an annotation header, and then
 * reads or forwards to it. The int constructor picks the delegate's type from a code, so only the
 * methods that match that type work on a given instance; the rest fail the cast. The static
 * helpers stand apart: one prepends bytes to a list, one walks a node tree, and one wraps
 * accessibility collection info.
 */
package app.history;

import android.content.ContentResolver;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import androidx.emoji2.text.m_2;
import androidx.lifecycle.w0_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import ec.h_2;
import fc.r_2;
import g0.t_2;
import gd.g_2;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;
import l.e_2;
import md.o_2;
import mg.f_2;
import mg.n0_2;
import n8.c_2;
import o4.ModelLoader;
import o4.a0_2;
import o4.q_2;
import o4.z_2;
import oe.p_2;
import r4.i_2;
import r4.j_2;
import kotlin.jvm.internal.Intrinsics;
import sd.d_2;
import t.n_2;
import td.v_2;
import wb.ResultListener;
import xd.k_2;
import zf.h0;

public final class CollectionManager implements b9.a_2, d8.a_2, c_2, Continuation, f_2, w0_2, q_2, z_2, g5.b_2, j_2, t5.a_2, ResultListener,
        y7.f_2, k_2 {
    public static CollectionManager sharedInstance;

    /**
     * Walks the array from last to first and inserts each byte at index 0, so the bytes end up in
     * their original order ahead of the old contents. For example, {1,2} onto [9] gives [2,9] and
     * then [1,2,9], and the method returns 2. An empty array returns 0 and leaves the list
     * unchanged.
     */
    public static int prependBytes(byte[] bytes, ArrayList list) {
        for (int i = bytes.length - 1; i >= 0; i--) {
            list.add(0, bytes[i]);
        }
        return bytes.length;
    }

    /**
     * Depth-first walk that clears G on the node before recursing into each child from j(). A
     * Ready node with v_3 set and a non-empty F vector ends in an exception instead of reaching
     * the walk.
     */
    public static void refreshTree(g0.k_2 node) {
        g0.f_2 state = node.l;
        g0.f_2 ready = g0.f_2.Ready;
        if (state == ready && node.v_3) {
            e_2 pending = node.F;
            if (pending != null && pending.g > 0) {
                t_2 first = (t_2) pending.e[0];
                first.y_3.getClass();
                throw new ClassCastException();
            }
        }
        node.G = false;
        e_2 children = node.j();
        // The child count is read once, and the do-while runs only under count > 0, so a node with
        // no children is never indexed.
        int count = children.g;
        if (count > 0) {
            int index = 0;
            Object[] items = children.e;
            do {
                refreshTree((g0.k_2) items[index]);
                index++;
            } while (index < count);
        }
    }

    /**
     * Wraps platform CollectionInfo as non-hierarchical. For example, (3, 1, 0) describes a 3-row,
     * 1-column collection with selection mode 0.
     */
    public static CollectionManager createCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new CollectionManager(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    /**
     * Deliberately empty, like onAnnotation and onEnd below: these visitor callbacks are accepted
     * and ignored.
     */
    @Override
    public void onEvent(ee.f_2 event, je.f_2 value) {
    }

    /**
     * The empty synchronized block only takes and releases the delegate's monitor, so the call
     * blocks until any thread that currently holds that monitor exits.
     */
    public void lockAndRelease() {
        synchronized (delegate) {
        }
    }

    @Override
    public void onReset() {
        // Forwards only when a delegate is present; a null delegate makes the reset a no-op.
        // onUpdate follows the same rule.
        t5.a_2 listener = (t5.a_2) delegate;
        if (listener != null) {
            listener.onReset();
        }
    }

    @Override
    public void onUpdate() {
        t5.a_2 listener = (t5.a_2) delegate;
        if (listener != null) {
            listener.onUpdate();
        }
    }

    /**
     * A nested class resolves recursively: its outer class's descriptor is found first, then the
     * simple name is looked up in that descriptor's member scope. For A.B.C this resolves A, then
     * B inside A, then C inside B. Any null step, or a result that is not a gd.e_2, yields null.
     */
    public gd.e_2 findClassDescriptor(o_2 javaClass) {
        Intrinsics.checkNotNullParameter(javaClass, "javaClass");
        ee.c_2 fqName = javaClass.d();
        Class cls = javaClass.a;
        Class declaringClass = cls.getDeclaringClass();
        o_2 outerClass = declaringClass != null ? new o_2(declaringClass) : null;
        if (outerClass != null) {
            gd.e_2 outerDescriptor = findClassDescriptor(outerClass);
            p_2 memberScope = outerDescriptor != null ? outerDescriptor.x0() : null;
            g_2 contributedClassifier = memberScope != null ? memberScope.b(ee.f_2.e(cls.getSimpleName()), od.b_2.FROM_JAVA_LOADER) : null;
            return contributedClassifier instanceof gd.e_2 ? (gd.e_2) contributedClassifier : null;
        }
        // A top-level class is looked up by simple name in the package fragment chosen from the
        // delegate's results for the parent package name. If no fragment is found, the method
        // returns null.
        ee.c_2 parentFqName = fqName.e();
        Intrinsics.checkNotNullExpressionValue(parentFqName, "fqName.parent()");
        td.q_2 packageFragment = (td.q_2) r_2.t0(((d_2) delegate).c(parentFqName));
        gd.e_2 classDescriptor = null;
        if (packageFragment != null) {
            v_2 descriptorForClass = packageFragment.o.d;
            descriptorForClass.getClass();
            classDescriptor = descriptorForClass.v(ee.f_2.e(cls.getSimpleName()), javaClass);
        }
        return classDescriptor;
    }

    @Override
    public ModelLoader createFactory(o4.v_2 multiModelLoaderFactory) {
        return new a0_2(this);
    }

    @Override
    public int readUnsignedShort() throws i_2 {
        // Big-endian: the first byte read becomes the high byte, so the bytes 0x12, 0x34 give
        // 0x1234 (4660). If only one byte remains, that byte is consumed before i_2 is thrown.
        int readUnsignedByte = readUnsignedByte();
        return readUnsignedByte() | (readUnsignedByte << 8);
    }

    @Override
    public short readUnsignedByte() throws i_2 {
        ByteBuffer byteBuffer = (ByteBuffer) delegate;
        if (byteBuffer.remaining() < 1) {
            throw new i_2();
        }
        // Masking with 255 turns the signed byte into its unsigned value, so -1 reads as 255.
        return (short) (byteBuffer.get() & 255);
    }

    @Override
    public long skip(long total) {
        ByteBuffer byteBuffer = (ByteBuffer) delegate;
        // Clamps the skip to what remains: with 10 bytes left, skip(25) advances 10 and returns
        // 10.
        int min = (int) Math.min(byteBuffer.remaining(), total);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return min;
    }

    /**
     * Synchronized on this instance; the delegate is the LinkedHashSet from the int constructor's
     * default branch.
     */
    public synchronized void removeItem(h0 job) {
        ((LinkedHashSet) delegate).remove(job);
    }

    @Override
    public int getOffset() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) delegate;
        return extendedFloatingActionButton.B;
    }

    @Override
    public com.bumptech.glide.load.data.e_2 createFetcher(Uri model) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) delegate, model, 1);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // The font callback's d flag is set before applying the typeface. Reassignment and the h()
        // call happen only when the typeface is a different object, so passing the same typeface
        // again skips h().
        com.google.android.material.internal.b_2 textHelper = (com.google.android.material.internal.b_2) delegate;
        d8.b_2 fontCallback = textHelper.w;
        if (fontCallback != null) {
            fontCallback.d = true;
        }
        if (textHelper.s != typeface) {
            textHelper.s = typeface;
            textHelper.h();
        }
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) delegate).getMeasuredHeight();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public Object then(Task task) throws Exception {
        // The task argument is ignored. The delegate Callable's result becomes the continuation's
        // result, and any exception it throws fails the continuation task.
        return ((Callable) delegate).call();
    }

    /**
     * Removes the delegate set by the callback constructor from n_2.e while holding n_2.b.
     */
    public void unregisterLock() {
        rc.l_2 observer = (rc.l_2) delegate;
        synchronized (n_2.b) {
            n_2.e.remove(observer);
        }
    }

    @Override
    public k_2 findSubclass(ee.b_2 classId, ee.f_2 name) {
        return null;
    }


    @Override
    public int getWidth() {
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) delegate;
        int collapsedPadding = fab.getCollapsedPadding() * 2;
        // Measured width minus both collapsed paddings, plus A and B. For example, 200 - 2*16 + 8
        // + 4 = 180.
        return (fab.getMeasuredWidth() - collapsedPadding) + fab.A + fab.B;
    }

    @Override
    public void onResponse(mg.c_2 call, n0_2 response) {
        // Success and failure both pass one value to the delegate's g; onFailure first turns the
        // throwable into an h_2 through o3.e_2.j.
        Intrinsics.checkParameterIsNotNull(call, "call");
        ((jf.g_2) delegate).g(response);
    }

    @Override
    public void onFailure(mg.c_2 call, Throwable t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        h_2 failure = o3.e_2.j(t);
        ((jf.g_2) delegate).g(failure);
    }

    @Override
    public void onAnnotation(ee.f_2 name, ee.b_2 classId, ee.f_2 entryName) {
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void setAnnotationValue(ee.f_2 name, Object value) {
        // "version" is stored only when the value is an int[], so other types leave header.a
        // unchanged. A non-String "multifileClassName" overwrites header.b with null. All other
        // names are ignored.
        String nameString = name.b();
        boolean equals = "version".equals(nameString);
        yd.d_2 header = (yd.d_2) delegate;
        if (equals) {
            if (value instanceof int[]) {
                header.a = (int[]) value;
            }
        } else if ("multifileClassName".equals(nameString)) {
            header.b = value instanceof String ? (String) value : null;
        }
    }

    @Override
    public int getExtraWidth() {
        return ((ExtendedFloatingActionButton) delegate).A;
    }

    @Override
    public void logEventIfNeeded(Bundle bundle) {
        u8.b_2 connector = (u8.b_2) ((u8.a_2) delegate);
        connector.getClass();
        boolean hasExcludedKey = true;
        // Nothing is logged if "clx" is in v8.b_2.c or "_ae" is in v8.b_2.b. Otherwise the scan of
        // v8.b_2.d stops at the first key the bundle holds, leaving hasExcludedKey true.
        if (!v8.b_2.c.contains("clx")) {
            if (!v8.b_2.b.contains("_ae")) {
                List list = v8.b_2.d;
                int size = list.size();
                int index = 0;
                while (true) {
                    if (index >= size) {
                        hasExcludedKey = false;
                        break;
                    }
                    String key = (String) list.get(index);
                    if (bundle.containsKey(key)) {
                        break;
                    } else {
                        index++;
                    }
                }
                // Log only when the bundle contains none of the listed keys
                if (!hasExcludedKey) {
                    // Mutates the caller's bundle before logging. For example, with d = ["x"] and
                    // a bundle without "x", _r=1 is added and the "_ae" event is logged under
                    // "clx".
                    bundle.putLong("_r", 1L);
                    connector.a.logEvent("clx", "_ae", bundle);
                }
            }
        }
    }

    @Override
    public xd.l_2 getMetadataReader(ee.f_2 name) {
        // "data" and "filePartClassNames" share reader kind 0, "strings" gets kind 1, and any
        // other name gets null. Each reader is given this instance, so it writes back through the
        // same header delegate.
        String nameString = name.b();
        if (!"data".equals(nameString)) {
            if (!"filePartClassNames".equals(nameString)) {
                if ("strings".equals(nameString)) {
                    return new yd.c_2(this, 1);
                } else {
                    return null;
                }
            }
        }
        return new yd.c_2(this, 0);
    }

    public CollectionManager(qc.n_2 callback) {
        // The cast throws if the callback is not an rc.l_2; unregisterLock later removes this same
        // object.
        delegate = (rc.l_2) callback;
    }

    public CollectionManager(int i) {
        // Code 16 stores a HashMap, and 9 stores an empty e_2 vector with 16 preallocated slots
        // and size 0. Code 10 stores a plain Object and builds a main-looper Handler without
        // keeping it. Any other code stores the LinkedHashSet that removeItem expects.
        switch (i) {
            case 16:
                delegate = new HashMap();
                return;
            case 9:
                g0.k_2[] content = new g0.k_2[16];
                e_2 vector = new e_2();
                vector.e = content;
                vector.g = 0;
                delegate = vector;
                break;
            case 10:
                delegate = new Object();
                Looper mainLooper = Looper.getMainLooper();
                h8.c_2 callback = new h8.c_2(this, 0);
                new Handler(mainLooper, callback);
                break;
            default:
                delegate = new LinkedHashSet();
                break;
        }
    }


    @Override
    public Object zza() {
        // Returns field e of the delegate, which must be an m_2.
        return ((m_2) delegate).e;
    }
}
