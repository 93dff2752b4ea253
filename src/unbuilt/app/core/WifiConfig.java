/*
 * Bundles unrelated behaviours in one class: an integer `kind` plus two untyped slots, `primary`
 * and `secondary`, decide which role an instance plays. Each constructor fills the slots for one
 * role, and each method casts them back to what that constructor stored. The roles include
 * coefficient arrays combined through a field object, a per-thread value map, a digest-based key
 * cache, a WorkManager dependency query, transport backend discovery from manifest metadata, a
 * registry of JVM method signatures, and ad show callbacks that update an `AdsHelper`. Only
 * `toString` switches on `kind`; every other method assumes the caller built the instance with the
 * matching constructor.
 */
package app.core;

import a1.d0_2;
import adcallback.AdCallback;
import engine.AdsConfig;
import adfrequency.AdFrequency;
import adprefs.AdsPreferences;
import adview.AdViewHolder;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import jf.n0_2;
import jf.w_2;
import adcallback.AdDialogHolder;
import adcallback.AdShowCallback;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import androidx.work.impl.WorkDatabase_Impl;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import fc.f0_2;
import fc.r_2;
import fc.t_2;
import g0.b0_2;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Intrinsics;
import r4.u_2;

/**
 * A method called on an instance built by a constructor that stored other types fails with
 * ClassCastException, because every slot is cast without checking.
 */
public final class WifiConfig implements n8.c_2, SuccessContinuation, mg.f_2, AdDialogHolder, r4.m_2, s.a_2, AdShowCallback {
    /**
     * Stores both values exactly as given, for roles whose slots need no setup, such as the ad
     * callbacks with an `AdsHelper` and an optional `AdShowCallback`.
     */
    public WifiConfig(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * `secondary` starts null, which `getBackendFactory` reads as "backend map not loaded yet".
     */
    public WifiConfig(Context context, int kind) {
        this.kind = kind;
        this.primary = context;
        this.secondary = null;
    }

    /**
     * Same as the three-argument constructor but with the slots passed in reverse order; `swapped`
     * only selects this overload and is never read.
     */
    public WifiConfig(int kind, Object secondary, Object primary, boolean swapped) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 8 prepares `getThreadValue`/`setThreadValue`, kind 9 prepares
     * `getSafeKey`/`computeDigestHex`, and any other kind builds the collection that `addNode`
     * fills and that `toString` prints for kind 6.
     */
    public WifiConfig(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                // Holds a snapshot that readers fetch without locking; `setThreadValue` swaps in a
                // new snapshot when a thread adds its first value.
                this.primary = new AtomicReference(r.c_2.a);
                // Used only as the monitor that serializes writers in `setThreadValue`.
                this.secondary = new Object();
                return;
            case 9:
                this.primary = new e5.k_2(1000L);
                this.secondary = f5.d_2.a(10, new t9.d_2(18));
                return;
            default:
                this.primary = lg.b_2.I(ec.f_2.NONE, g0.b_2.f);
                g0.h_2 comparator = new g0.h_2(2);
                this.secondary = new b0_2(comparator);
                return;
        }
    }
    /**
     * `name` is accepted but not stored; `then` uses the controller and the executor.
     */
    public WifiConfig(d9.j_2 controller, ExecutorService executorService, String name) {
        this.kind = 4;
        this.secondary = controller;
        this.primary = executorService;
    }

    public WifiConfig(g0.c_2 rootCoordinates) {
        this.kind = 5;
        Intrinsics.checkNotNullParameter(rootCoordinates, "rootCoordinates");
        this.primary = rootCoordinates;
        this.secondary = new b4.d_2(8);
    }

    /**
     * `builder.f` is the map that `addFunction` fills, and `className` becomes the prefix of every
     * signature key.
     */
    public WifiConfig(ub.b_2 builder, String className) {
        this.kind = 16;
        Intrinsics.checkNotNullParameter(className, "className");
        this.secondary = builder;
        this.primary = className;
    }

    /**
     * Records the thread that built the instance alongside the target.
     */
    public WifiConfig(Object target) {
        this.kind = 14;
        this.primary = target;
        this.secondary = Thread.currentThread();
    }

    /**
     * `getDependentWorkIds` queries the database kept in `primary`.
     */
    public WifiConfig(WorkDatabase_Impl workDatabase) {
        this.kind = 0;
        this.primary = workDatabase;
        this.secondary = new f6.a_2(workDatabase, 2);
    }

    /**
     * A null `initial`, or a null result from `f0_2.k0`, leaves an empty LinkedHashMap;
     * `secondary` always starts as a new empty map.
     */
    public WifiConfig(LinkedHashMap initial) {
        this.kind = 13;
        LinkedHashMap copy = null;
        if (initial != null) {
            copy = f0_2.k0(initial);
        }
        this.primary = copy == null ? new LinkedHashMap() : copy;
        this.secondary = new LinkedHashMap();
    }

    /**
     * Coefficients are kept highest degree first, so `getCoefficient` reads from the end and
     * `getDegree` is length minus one. Leading zeros are removed so that index 0 is nonzero unless
     * the whole value is zero, which `isZero` relies on. For example, [0,0,3,5] becomes [3,5] and
     * [0,0] becomes [0]. An empty array throws, and an array that already starts nonzero is stored
     * without copying.
     */
    public WifiConfig(hb.a_2 field, int[] coefficients) {
        this.kind = 7;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.primary = field;
        int length = coefficients.length;
        int firstNonZero = 1;
        if (length <= 1 || coefficients[0] != 0) {
            this.secondary = coefficients;
            return;
        }
        // Strip leading zero coefficients.
        while (firstNonZero < length && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        // Every coefficient was zero, so the single-element zero form is stored.
        if (firstNonZero == length) {
            this.secondary = new int[]{0};
            return;
        }
        int trimmedLength = length - firstNonZero;
        int[] trimmed = new int[trimmedLength];
        this.secondary = trimmed;
        System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmedLength);
    }

    /**
     * Adds the node only if `node.m()` is true; otherwise it throws IllegalStateException and
     * leaves the collection unchanged.
     */
    public final void addNode(g0.k_2 node) {
        Intrinsics.checkNotNullParameter(node, "node");
        if (node.m()) {
            ((b0_2) this.secondary).add(node);
            return;
        }
        throw new IllegalStateException("Check failed.");
    }

    /**
     * Runs `block` against a fresh `wd.o_2` so that it fills in the name, parameters and return
     * type. It then builds a key of internalName + "." + name(params)ret and stores the return
     * info and parameter infos under it. For example, internal name "a/B", function "f", no
     * parameters and return "I" give "a/B.f()I". Putting the same signature again replaces the
     * earlier entry.
     */
    public final void addFunction(String name, qc.k_2 block) {
        Map signatures = (LinkedHashMap) ((ub.b_2) this.secondary).f;
        wd.o_2 functionBuilder = new wd.o_2(this, name);
        // The builder must be populated before its parameter and return lists are read below.
        block.m(functionBuilder);
        ArrayList parameters = functionBuilder.b;
        // The type strings are joined with no separator, each passing through `xd.o_2.f`, to form
        // the descriptor's parameter section.
        ArrayList parameterTypes = new ArrayList<>(t_2.g0(parameters));
        for (ec.g_2 parameter : (ArrayList<ec.g_2>) parameters) {
            parameterTypes.add((String) parameter.e);
        }
        String returnType = (String) functionBuilder.c.e;
        String functionName = functionBuilder.a;
        Intrinsics.checkNotNullParameter(returnType, "ret");
        // A return type longer than one character is wrapped as an object type: "java/lang/String"
        // becomes "Ljava/lang/String;", while "V" stays as it is.
        String descriptor = new StringBuilder().append(functionName).append('(').append(r_2.x0(parameterTypes, "", null, null, xd.o_2.f, 30))
                .append(')').append(returnType.length() > 1 ? "L" + returnType + ";" : returnType).toString();
        String internalName = (String) this.primary;
        Intrinsics.checkNotNullParameter(internalName, "internalName");
        Intrinsics.checkNotNullParameter(descriptor, "jvmDescriptor");
        String signature = internalName + "." + descriptor;
        wd.p_2 returnInfo = (wd.p_2) functionBuilder.c.f;
        ArrayList parameterInfos = new ArrayList<>(t_2.g0(parameters));
        for (ec.g_2 parameter : (ArrayList<ec.g_2>) parameters) {
            parameterInfos.add((wd.p_2) parameter.f);
        }
        signatures.put(signature, new wd.m_2(returnInfo, parameterInfos));
    }

    /**
     * On the first call, reads the meta-data of the TransportBackendDiscovery service (flag 128 is
     * GET_META_DATA) and caches a map from backend name to factory class name. A missing package
     * manager, service or meta-data caches an empty map, so discovery is not retried. Each later
     * call is only a map lookup plus reflective construction.
     */
    public final CctBackendFactory getBackendFactory(String name) {
        if (this.secondary == null) {
            Context context = (Context) this.primary;
            BaseBundle metaData;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                            TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        metaData = serviceInfo.metaData;
                    } else {
                        metaData = null;
                    }
                } else {
                    metaData = null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                metaData = null;
            }
            Map backends;
            if (metaData == null) {
                backends = Collections.emptyMap();
            } else {
                HashMap found = new HashMap<>();
                for (String key : metaData.keySet()) {
                    Object value = metaData.get(key);
                    // A key such as "backend:p.Q" with value "cct, other" maps both names to
                    // "p.Q". substring(8) drops the "backend:" prefix, and if two keys list the
                    // same name, the one iterated later wins.
                    if (value instanceof String && key.startsWith("backend:")) {
                        // The limit of -1 keeps trailing empty pieces; pieces that are blank after
                        // trimming are skipped below.
                        String[] entries = ((String) value).split(",", -1);
                        for (String entry : entries) {
                            String backendName = entry.trim();
                            if (!backendName.isEmpty()) {
                                found.put(backendName, key.substring(8));
                            }
                        }
                    }
                }
                backends = found;
            }
            this.secondary = backends;
        }
        // An unknown name returns null without any reflection.
        String className = (String) ((Map) this.secondary).get(name);
        if (className == null) {
            return null;
        }
        // Failure messages are built but not logged.
        try {
            // The class needs a no-argument constructor that reflection can reach, and any of the
            // caught failures returns null. A class that is not a CctBackendFactory makes
            // asSubclass throw ClassCastException, which is not caught here.
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor(null).newInstance(null);
        } catch (ClassNotFoundException e) {
            new StringBuilder("Class ").append(className).append(" is not found.");
        } catch (IllegalAccessException e) {
            new StringBuilder("Could not instantiate ").append(className).append(".");
        } catch (InstantiationException e) {
            new StringBuilder("Could not instantiate ").append(className).append(".");
        } catch (NoSuchMethodException e) {
            "Could not instantiate ".concat(className);
        } catch (InvocationTargetException e) {
            "Could not instantiate ".concat(className);
        }
        return null;
    }

    /**
     * Point 0 returns the constant term directly. Point 1 folds every coefficient together with
     * `field.a`. Any other point follows Horner's rule: starting from the leading coefficient, the
     * running result is combined with the point through `field.c`, then with the next coefficient
     * through `field.a`.
     */
    public final int evaluateAt(int point) {
        if (point == 0) {
            return getCoefficient(0);
        }
        hb.a_2 field = (hb.a_2) this.primary;
        int[] coefficients = (int[]) this.secondary;
        if (point == 1) {
            int sum = 0;
            for (int coefficient : coefficients) {
                sum = field.a(sum, coefficient);
            }
            return sum;
        }
        int result = coefficients[0];
        int length = coefficients.length;
        for (int i = 1; i < length; i++) {
            result = field.a(field.c(point, result), coefficients[i]);
        }
        return result;
    }

    /**
     * Degree is counted from the end: for [3,5], degree 0 gives 5 and degree 1 gives 3. A degree
     * above `getDegree()` throws ArrayIndexOutOfBoundsException.
     */
    public final int getCoefficient(int degree) {
        int[] coefficients = (int[]) this.secondary;
        return coefficients[(coefficients.length - 1) - degree];
    }

    public final int getDegree() {
        return ((int[]) this.secondary).length - 1;
    }

    /**
     * Returns the dependent ids in cursor order, with null column values kept as null entries. A
     * null id takes a separate binding call on the query. The cursor is closed and the query
     * released in `finally`, so both happen even when reading fails.
     */
    public final ArrayList getDependentWorkIds(String prerequisiteId) {
        r2.q_2 query = r2.q_2.e(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (prerequisiteId == null) {
            query.E(1);
        } else {
            query.i(1, prerequisiteId);
        }
        r2.o_2 database = (WorkDatabase_Impl) this.primary;
        // Called before the query, as the query call below requires.
        database.b();
        Cursor cursor = database.l(query, null);
        ArrayList workIds;
        try {
            workIds = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                workIds.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return workIds;
    }

    /**
     * Borrows a digest holder from the pool in `secondary`, lets the key feed its bytes into it,
     * and hex-encodes the digest. Each byte becomes two characters, high nibble first: byte value
     * 171 selects `hexDigits` entries 10 and 11. The string is built from the whole shared buffer,
     * so its length is the buffer's length, not twice the digest length. The holder goes back to
     * the pool in `finally`, even on failure.
     */
    public final String computeDigestHex(i4.d_2 key) {
        m4.i_2 digestContainer = (m4.i_2) ((a0.h_2) this.secondary).a();
        try {
            key.a(digestContainer.e);
            byte[] digest = digestContainer.e.digest();
            char[] hexBuffer = e5.o_2.b;
            // The buffer is static and shared, so the lock keeps concurrent calls from overwriting
            // each other's characters.
            synchronized (hexBuffer) {
                for (int i = 0; i < digest.length; i++) {
                    int value = digest[i] & 255;
                    int offset = i * 2;
                    char[] hexDigits = e5.o_2.a;
                    hexBuffer[offset] = hexDigits[value >>> 4];
                    hexBuffer[offset + 1] = hexDigits[value & 15];
                }
                String hex = new String(hexBuffer);
                return hex;
            }
        } finally {
            ((a0.h_2) this.secondary).F(digestContainer);
        }
    }

    /**
     * A non-null settings value yields a task that completes when both underlying tasks do; null
     * yields an already completed task with a null result.
     */
    @Override
    public final Task then(Object settings) {
        if ((k9.a_2) settings != null) {
            d9.j_2 controller = (d9.j_2) this.secondary;
            return Tasks.whenAll(d9.n_2.b(controller.e), controller.e.l.p((ExecutorService) this.primary, null));
        }
        return Tasks.forResult(null);
    }

    /**
     * Looks up the key and stores it under the cache's lock, but computes a missing digest outside
     * the lock. Two threads may therefore compute the same value at once; both store equal
     * strings. A value that was already cached is stored again.
     */
    public final String getSafeKey(i4.d_2 key) {
        String safeKey;
        synchronized (((e5.k_2) this.primary)) {
            safeKey = (String) ((e5.k_2) this.primary).a(key);
        }
        if (safeKey == null) {
            safeKey = computeDigestHex(key);
        }
        synchronized (((e5.k_2) this.primary)) {
            ((e5.k_2) this.primary).d(key, safeKey);
        }
        return safeKey;
    }

    /**
     * Valid only because the constructor strips leading zeros, so only the zero value has 0 at
     * index 0.
     */
    public final boolean isZero() {
        return ((int[]) this.secondary)[0] == 0;
    }

    /**
     * Reads the current snapshot without locking; a thread that never stored a value gets null.
     */
    public final Object getThreadValue() {
        r.b_2 values = (r.b_2) ((AtomicReference) this.primary).get();
        int index = values.a(Thread.currentThread().getId());
        Object value = null;
        if (index >= 0) {
            value = values.c[index];
        }
        return value;
    }

    /**
     * Updates this thread's slot in place when present. Otherwise it publishes a new snapshot from
     * `values.b`. The lock stops two threads that add their first values at once from each
     * publishing a snapshot that lacks the other's entry.
     */
    public final void setThreadValue(Object value) {
        long id = Thread.currentThread().getId();
        synchronized (this.secondary) {
            r.b_2 values = (r.b_2) ((AtomicReference) this.primary).get();
            int index = values.a(id);
            if (index >= 0) {
                values.c[index] = value;
                return;
            }
            // Otherwise publish a map that also holds this thread's value.
            ((AtomicReference) this.primary).set(values.b(id, value));
        }
    }

    /**
     * Both operands must share an equal field, or IllegalArgumentException is thrown. A zero
     * operand returns the other operand itself, not a copy. Otherwise the arrays are aligned at
     * their low-order ends: for [1,2,3] and [4,5], lengthDiff is 1 and the result is [1, a(4,2),
     * a(5,3)]. The constructor then trims any leading zeros that appear.
     */
    public final WifiConfig add(WifiConfig other) {
        hb.a_2 otherField = (hb.a_2) other.primary;
        hb.a_2 field = (hb.a_2) this.primary;
        if (!field.equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (isZero()) {
            return other;
        } else {
            if (other.isZero()) {
                return this;
            }
            int[] larger = (int[]) this.secondary;
            int[] smaller = (int[]) other.secondary;
            if (larger.length <= smaller.length) {
                int[] temp = larger;
                larger = smaller;
                smaller = temp;
            }
            int[] sum = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            for (int i = lengthDiff; i < larger.length; i++) {
                sum[i] = field.a(smaller[i - lengthDiff], larger[i]);
            }
            return new WifiConfig(field, sum);
        }
    }

    /**
     * A zero operand returns `field.c` without further work. Otherwise each pair of coefficients
     * i, j is combined with `field.c` and accumulated into slot i+j through `field.a`, so lengths
     * 2 and 3 give a 4-slot product.
     */
    public final WifiConfig multiply(WifiConfig other) {
        hb.a_2 otherField = (hb.a_2) other.primary;
        hb.a_2 field = (hb.a_2) this.primary;
        if (!field.equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (isZero() || other.isZero()) {
            return field.c;
        } else {
            int[] coefficients = (int[]) this.secondary;
            int length = coefficients.length;
            int[] otherCoefficients = (int[]) other.secondary;
            int otherLength = otherCoefficients.length;
            int[] product = new int[((length + otherLength) - 1)];
            for (int i = 0; i < length; i++) {
                int coefficient = coefficients[i];
                for (int j = 0; j < otherLength; j++) {
                    product[i + j] = field.a(product[i + j], field.c(coefficient, otherCoefficients[j]));
                }
            }
            return new WifiConfig(field, product);
        }
    }

    /**
     * Scalar 0 returns `field.c` and scalar 1 returns this instance itself; any other scalar
     * combines each coefficient with it through `field.c`.
     */
    public final WifiConfig multiplyByScalar(int scalar) {
        hb.a_2 field = (hb.a_2) this.primary;
        if (scalar == 0) {
            return field.c;
        }
        if (scalar == 1) {
            return this;
        }
        int[] coefficients = (int[]) this.secondary;
        int length = coefficients.length;
        int[] product = new int[length];
        for (int i = 0; i < length; i++) {
            product[i] = field.c(coefficients[i], scalar);
        }
        return new WifiConfig(field, product);
    }

    /**
     * Negates `other` coefficient by coefficient and delegates to `add`, which handles a zero
     * `this`. For example, 5 becomes 924 and 0 stays 0, because of the final % 929.
     */
    public final WifiConfig subtract(WifiConfig other) {
        hb.a_2 otherField = (hb.a_2) other.primary;
        if (!((hb.a_2) this.primary).equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (other.isZero()) {
            return this;
        } else {
            int[] coefficients = (int[]) other.secondary;
            int length = coefficients.length;
            int[] negated = new int[length];
            // Negate each coefficient modulo 929.
            for (int i = 0; i < length; i++) {
                int coefficient = coefficients[i];
                ((hb.a_2) other.primary).getClass();
                negated[i] = (929 - coefficient) % 929;
            }
            return add(new WifiConfig((hb.a_2) other.primary, negated));
        }
    }

    /**
     * Sets `g` to the length of `e` while holding the stream's own lock, so the two fields are
     * read and written together.
     */
    @Override
    public final void e() {
        u_2 stream = (u_2) this.primary;
        synchronized (stream) {
            stream.g = stream.e.length;
        }
    }

    /**
     * When `secondary` carries a stored IOException, the bitmap (if any) is passed to the pool's
     * `j` first and the exception is then rethrown; otherwise the method does nothing.
     */
    @Override
    public final void b(Bitmap bitmap, l4.a_2 bitmapPool) {
        try {
            IOException exception = ((e5.f_2) this.secondary).f;
            if (exception != null) {
                if (bitmap != null) {
                    bitmapPool.j(bitmap);
                }
                throw exception;
            }
        } catch (Throwable th) {
            // `sneakyThrow` lets the checked IOException escape even though this override declares
            // no checked exceptions.
            throw sneakyThrow(th);
        }
    }

    /**
     * Hands the failure to the executor `e` in `secondary`, wrapped with the callback in
     * `primary`, instead of running it on the calling thread; `w` does the same for a response,
     * with a different tag.
     */
    @Override
    public final void j(mg.c_2 call, Throwable th) {
        ((mg.k_2) this.secondary).e.execute(new androidx.emoji2.text.k_2(this, (mg.f_2) this.primary, th, 3));
    }

    /**
     * Kind 6 delegates to the stored collection and kind 7 prints terms from highest degree down,
     * skipping zero terms. A coefficient of 1 is omitted except on the constant term. For example,
     * [3,0,1] prints "3x^2 + 1" and [1,5] prints "x + 5".
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 6:
                return ((b0_2) this.secondary).toString();
            case 7:
                StringBuilder builder = new StringBuilder(getDegree() * 8);
                for (int degree = getDegree(); degree >= 0; degree--) {
                    int coefficient = getCoefficient(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            builder.append(" - ");
                            coefficient = -coefficient;
                        } else if (builder.length() > 0) {
                            builder.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            builder.append(coefficient);
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                builder.append('x');
                            } else {
                                builder.append("x^");
                                builder.append(degree);
                            }
                        }
                    }
                }
                return builder.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final void w(mg.c_2 call, mg.n0_2 response) {
        ((mg.k_2) this.secondary).e.execute(new androidx.emoji2.text.k_2(this, (mg.f_2) this.primary, response, 2));
    }

    /**
     * Combines the Context reached through `primary` with the object produced by the provider in
     * `secondary` to create the app update component.
     */
    @Override
    public final Object zza() {
        Context context = ((androidx.emoji2.text.m_2) ((tb.a_2) this.primary).e).e;
        Object updateService = ((n8.c_2) this.secondary).zza();
        return new com.google.android.play.core.appupdate.j_2(context, (com.google.android.play.core.appupdate.k_2) updateService);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write `throw sneakyThrow(...)`.
        throw (T) thrown;
    }

    @Override
    public final void onAdShowFailed(String errorMsg) {
        // `errorMsg` must be non-null; the helper's show state is finished before the optional
        // callback in `secondary` hears of the failure.
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        AdsHelper.onShowFinished((AdsHelper) this.primary);
        AdShowCallback callback = (AdShowCallback) this.secondary;
        if (callback != null) {
            callback.onAdShowFailed(errorMsg);
        }
    }

    @Override
    public final void onAdClosed() {
        AdsHelper adsHelper = (AdsHelper) this.primary;
        // Clears the showing flag first, then launches the `v5.e_2` block and finishes the show,
        // and only then notifies the optional callback.
        adsHelper.adShowing.i(Boolean.FALSE);
        w_2.k(n0_2.e, null, 0, new v5.e_2(adsHelper, null), 3);
        AdsHelper.onShowFinished(adsHelper);
        AdCallback callback = (AdShowCallback) this.secondary;
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void onPrepared(String message) {
        // The config is only read; the visible effect is resetting the preferences for the
        // application in `primary`.
        AdsConfig config = AdsHelper.config;
        AdsPreferences.getInstance((Application) this.primary).reset();
    }

    @Override
    public final void onResult(Object result) {
        // The result must be an AdViewHolder or the cast throws; the follow-up work is posted to
        // the main thread rather than run inline.
        AdViewHolder adViewHolder = (AdViewHolder) result;
        new Handler(Looper.getMainLooper()).post(new d0_2(7, this, (Application) this.primary));
    }

    @Override
    public final void onAdShowed() {
        // Marks the ad as showing and notifies the optional callback before adjusting the
        // frequency counter.
        AdsHelper adsHelper = (AdsHelper) this.primary;
        adsHelper.adShowing.i(Boolean.TRUE);
        w_2.k(n0_2.e, null, 0, new v5.f_2(adsHelper, null), 3);
        AdCallback callback = (AdShowCallback) this.secondary;
        if (callback != null) {
            callback.onAdShowed();
        }
        AdFrequency frequency = adsHelper.frequency;
        int interval = frequency.interval;
        // An interval of 0 leaves the count alone. Otherwise the count is reset to interval-2 (or
        // 1 when that is 0) unless it is nonzero and still at least 2 steps from the next
        // multiple. With interval 5, count 7 has remainder 2 and a gap of 3, so it is kept; count
        // 9 has a gap of 1, so it becomes 3, and count 0 also becomes 3.
        if (interval != 0) {
            int count = frequency.count;
            if (count != 0) {
                int remainder = count % interval;
                if (remainder != 0 && interval - remainder >= 2) {
                    return;
                }
            }
            int next = interval - 2;
            frequency.count = next == 0 ? 1 : next;
        }
    }

}
