/*
 * Static helpers used across the app, with no shared state except the two cached reflection
 * results that the trace check fills on first use. They cover WebView feature lookup and
 * provider-factory loading, context-element lookup and removal, and the elevation of shape
 * backgrounds in the view tree. They also provide integer ranges, value clamping, array resizing,
 * database trigger cleanup, theme attribute lookup, keyframe parsing entry points, and reading
 * class annotation headers into a reflected class. Each helper is independent, so callers may use
 * them in any order.
 */
package com.bumptech.glide;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Trace;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebView;
import c4.KeyframeListParser;
import f3.WebFeatureList;
import fc.CollectionQueries;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.WeakHashMap;
import pd.JvmAnnotationFqNames;
import r1.ViewCompatStore;
import r1.ViewElevation;
import r1.WindowInsetsApi16;
import r1.WindowInsetsApi30;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("ALL")
public abstract class e_2 {
    /**
     * Cached value of Trace.TRACE_TAG_APP, read by reflection together with isTagEnabledMethod and
     * valid only once that method is non-null.
     */
    public static long traceTagApp = 0L;
    /**
     * Cached reflective handle for Trace.isTagEnabled(long); it stays null until Trace.isEnabled
     * fails to link, so a non-null value means the reflective path is in use.
     */
    public static Method isTagEnabledMethod = null;

    /**
     * Finds every WebFeature whose name equals str and returns true if any of them is supported by
     * the framework or by the WebView; an unknown name throws instead of returning false.
     */
    public static boolean isFeatureEnabled(String str) {
        // Reads the feature list first so that its class is initialised.
        f3.LevelFeature first = WebFeatureList.first;
        Collection unmodifiableSet = Collections.unmodifiableSet(f3.WebFeature.VALUES);
        HashSet hashSet = new HashSet();
        for (Object obj : unmodifiableSet) {
            if (((f3.WebFeature) obj).name.equals(str)) {
                hashSet.add(obj);
            }
        }
        // No feature has this name, so the call fails loudly rather than treating a misspelt name
        // as unsupported.
        if (hashSet.isEmpty()) {
            throw new RuntimeException("Unknown feature ".concat(str));
        }
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            f3.WebFeature feature = (f3.WebFeature) ((f3.ConditionalFeature) it.next());
            if (feature.isSupportedByFramework() || feature.isSupportedByWebView()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the empty context when this element's key matches, otherwise the element unchanged,
     * so removing a key the element lacks is a no-op.
     */
    public static ic.ExecutionContext removeContextKey(ic.ContextElement element, ic.ContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return Intrinsics.areEqual(element.getKey(), key) ? ic.EmptyExecutionContext.INSTANCE : element;
    }

    public static boolean isBlankChar(char c) {
        // Accepts both Java whitespace and Unicode space characters, so a no-break space counts as
        // blank even though isWhitespace rejects it.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Turns off decor fitting of system windows, using the API 30 helper from Android R onward and
     * the older helper below it.
     */
    public static void setStatusBarAppearance(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsApi30.setDecorFitsSystemWindows(window, false);
        } else {
            WindowInsetsApi16.setDecorFitsSystemWindows(window, false);
        }
    }

    /**
     * Sums the elevation of every View ancestor into the drawable's parent elevation and only
     * touches the drawable when an elevation overlay is present and enabled.
     */
    public static void updateParentOffset(View view, g8.ElevatedShapeDrawable drawable) {
        w7.ElevationOverlay overlay = drawable.state.elevationOverlay;
        if (overlay != null && overlay.enabled) {
            float f = 0.0f;
            // The walk stops at the first parent that is not a View, such as the view root; for
            // example, ancestors at 4 and 2 give a total of 6.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                WeakHashMap weakHashMap = ViewCompatStore.viewMap;
                f += ViewElevation.getElevation((View) parent);
            }
            g8.ShapeState state = drawable.state;
            // updateZ runs only when the total actually changes, so repeated calls with an
            // unchanged tree do no redraw work.
            if (state.parentAbsoluteElevation != f) {
                state.parentAbsoluteElevation = f;
                drawable.updateZ();
            }
        }
    }

    /**
     * Does nothing unless the background is an elevated shape drawable.
     */
    public static void updateBackgroundOffset(ViewGroup viewGroup) {
        Drawable background = viewGroup.getBackground();
        if (background instanceof g8.ElevatedShapeDrawable) {
            updateParentOffset(viewGroup, (g8.ElevatedShapeDrawable) background);
        }
    }


    public static wc.NumberProgression reverseRange(wc.NumberRange range) {
        Intrinsics.checkNotNullParameter(range, "<this>");
        int i = range.step > 0 ? 2 : -2;
        return new wc.NumberProgression(range.first, range.last, i);
    }

    /**
     * Builds the half-open range i until i2 with step 1; for example, (3, 7) gives 3..6.
     */
    public static wc.NumberRange rangeUntil(int i, int i2) {
        // i2 - 1 would overflow at Integer.MIN_VALUE, and no int is below it, so the empty range
        // is returned instead.
        if (i2 <= Integer.MIN_VALUE) {
            return wc.NumberRange.EMPTY;
        }
        return new wc.NumberRange(i, i2 - 1, 1);
    }

    /**
     * Returns a new array two slots longer with obj and obj2 placed at index i and i + 1; the
     * input array is not modified.
     */
    public static final Object[] insertTwoElements(Object[] objArr, int i, Object obj, Object obj2) {
        Object[] objArr2 = new Object[(objArr.length + 2)];
        fc.ArrayCopy.copyIntoDefault(objArr, 0, objArr2, i, 6);
        fc.ArrayCopy.copyInto(objArr, i + 2, objArr2, i, objArr.length);
        objArr2[i] = obj;
        objArr2[i + 1] = obj2;
        return objArr2;
    }

    /**
     * Returns a new array two slots shorter, built by copying around position i; the input array
     * is left as is.
     */
    public static final Object[] removeTwoElements(Object[] objArr, int i) {
        Object[] objArr2 = new Object[(objArr.length - 2)];
        fc.ArrayCopy.copyIntoDefault(objArr, 0, objArr2, i, 6);
        fc.ArrayCopy.copyInto(objArr, i, objArr2, i + 2, objArr.length);
        return objArr2;
    }

    /**
     * Returns a new array one slot shorter, built by copying around position i.
     */
    public static final Object[] removeElement(Object[] objArr, int i) {
        Object[] objArr2 = new Object[(objArr.length - 1)];
        fc.ArrayCopy.copyIntoDefault(objArr, 0, objArr2, i, 6);
        fc.ArrayCopy.copyInto(objArr, i, objArr2, i + 1, objArr.length);
        return objArr2;
    }

    /**
     * Valid radixes are 2 to 36 inclusive; any other value throws with the allowed range in the
     * message.
     */
    public static void checkRadix(int i) {
        if (2 > i || 36 < i) {
            StringBuilder sb = new StringBuilder();
            sb.append("radix ");
            sb.append(i);
            sb.append(" was not in valid range ");
            sb.append(new wc.NumberRange(2, 36, 1));
            throw new IllegalArgumentException(sb.toString());
        }
    }

    /**
     * Clamps d into [d2, d3]; for example, (15, 0, 10) gives 10. A NaN value fails both
     * comparisons and is returned unchanged, while d2 > d3 throws.
     */
    public static double coerceInDouble(double d, double d2, double d3) {
        if (d2 <= d3) {
            return d < d2 ? d2 : d > d3 ? d3 : d;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Cannot coerce value to an empty range: maximum ");
        sb.append(d3);
        sb.append(" is less than minimum ");
        sb.append(d2);
        sb.append('.');
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Float version of the clamp: the same bounds order is required and the same exception is
     * thrown when min exceeds max.
     */
    public static float coerceInFloat(float f, float f2, float f3) {
        if (f2 <= f3) {
            return f < f2 ? f2 : f > f3 ? f3 : f;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Cannot coerce value to an empty range: maximum ");
        sb.append(f3);
        sb.append(" is less than minimum ");
        sb.append(f2);
        sb.append('.');
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Int version of the clamp; for example, (-3, 0, 10) gives 0.
     */
    public static int coerceInInt(int i, int i2, int i3) {
        if (i2 <= i3) {
            return i < i2 ? i2 : i > i3 ? i3 : i;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Cannot coerce value to an empty range: maximum ");
        sb.append(i3);
        sb.append(" is less than minimum ");
        sb.append(i2);
        sb.append('.');
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Long version of the clamp, with the same bounds rule as the others.
     */
    public static long coerceInLong(long j, long j2, long j3) {
        if (j2 <= j3) {
            return j < j2 ? j2 : j > j3 ? j3 : j;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Cannot coerce value to an empty range: maximum ");
        sb.append(j3);
        sb.append(" is less than minimum ");
        sb.append(j2);
        sb.append('.');
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Scans the class's declared annotations into a header reader and returns a reflected class,
     * or null when no usable header is found.
     */
    public static ld.ReflectedKotlinClass readKotlinMetadata(Class<?> cls) {
        Intrinsics.checkNotNullParameter(cls, "klass");
        // Each header field is set explicitly so that a field not filled by any annotation is null
        // or zero.
        yd.HeaderAnnotationReader reader = new yd.HeaderAnnotationReader();
        reader.metadataVersion = null;
        reader.extraString = null;
        reader.extraInt = 0;
        reader.data = null;
        reader.strings = null;
        reader.incompatibleData = null;
        reader.kind = null;
        reader.serializedIr = null;
        Annotation[] declaredAnnotations = cls.getDeclaredAnnotations();
        Intrinsics.checkNotNullExpressionValue(declaredAnnotations, "klass.declaredAnnotations");
        int length = declaredAnnotations.length;
        int i = 0;
        while (i < length) {
            Annotation annotation = declaredAnnotations[i];
            i++;
            Intrinsics.checkNotNullExpressionValue(annotation, "annotation");
            Class annotationClass = d_2.v(d_2.r(annotation));
            ee.ClassIdentifier classId = md.ReflectClassIds.classIdOf(annotationClass);
            ee.QualifiedName fqName = classId.asQualifiedName();
            xd.AnnotationArgumentVisitor visitor = null;
            // The metadata annotation and the serialized IR annotation each get their own visitor.
            // Other annotations are checked only while old-style metadata is not ignored and no
            // kind has been found yet, so the first matching kind wins.
            if (fqName.equals(JvmAnnotationFqNames.METADATA)) {
                visitor = new f3.PermissionDenyListener(reader, 19);
            } else if (fqName.equals(JvmAnnotationFqNames.SERIALIZED_IR)) {
                visitor = new sb.ArgumentVisitorAdapter(reader, 24);
            } else if (!yd.HeaderAnnotationReader.ignoreOldMetadata && reader.kind == null) {
                yd.HeaderKind kind = (yd.HeaderKind) yd.HeaderAnnotationReader.kindsByClassId.get(classId);
                if (kind != null) {
                    reader.kind = kind;
                    visitor = new app.history.CollectionManager(reader);
                }
            }
            if (visitor != null) {
                // The chosen visitor is handed the annotation and its class so it can fill the
                // reader's fields.
                c_2.F(visitor, annotation, annotationClass);
            }
        }
        cg.ClassHeader header = null;
        // A header is built only when both a kind and a version were found; otherwise the method
        // returns null further down.
        if (reader.kind != null && reader.metadataVersion != null) {
            // Bit 8 of extraInt is passed to the version as its flag.
            de.MetadataVersion version = new de.MetadataVersion(reader.metadataVersion, (reader.extraInt & 8) != 0);
            if (!version.isCompatible()) {
                // Data from an incompatible version is moved to incompatibleData, so the header
                // keeps it without exposing it as normal data.
                reader.incompatibleData = reader.data;
                reader.data = null;
            } else {
                yd.HeaderKind kind = reader.kind;
                // For a compatible version, these three kinds are unusable without data, so the
                // class is reported as having no header.
                if ((kind == yd.HeaderKind.CLASS || kind == yd.HeaderKind.FILE_FACADE || kind == yd.HeaderKind.MULTIFILE_CLASS_PART) && reader.data == null) {
                    return null;
                }
            }
            String[] strArr = reader.serializedIr;
            if (strArr != null) {
                de.BitDecoder.decodeBytes(strArr);
            }
            header = new cg.ClassHeader(reader.kind, version, reader.data, reader.incompatibleData, reader.strings, reader.extraString, reader.extraInt);
        }
        if (header == null) {
            return null;
        }
        return new ld.ReflectedKotlinClass(cls, header);
    }

    public static d_2 createDrawStrategy(int i) {
        if (i == 0) {
            return new g8.RoundedCorner();
        }
        return i != 1 ? new g8.RoundedCorner() : new g8.CutCorner();
    }

    /**
     * Returns the largest distance from point (f, f2) to the four corners of the rectangle from
     * (0,0) to (f3, f4). For example, point (1,1) in a 4 by 3 rectangle gives about 1.41, 3.16,
     * 3.61 and 2.24, so the result is about 3.61.
     */
    public static float maxDistanceToCorner(float f, float f2, float f3, float f4) {
        double d = 0.0f - f;
        double d2 = 0.0f - f2;
        float hypot = (float) Math.hypot(d, d2);
        double d3 = f3 - f;
        float hypot2 = (float) Math.hypot(d3, d2);
        double d4 = f4 - f2;
        float hypot3 = (float) Math.hypot(d3, d4);
        float hypot4 = (float) Math.hypot(d, d4);
        // The first corner wins only if it is strictly greater than all three others; otherwise
        // the largest of the remaining three is picked the same way.
        return (!(hypot > hypot2) || !(hypot > hypot3) || !(hypot > hypot4)) ? ((hypot2 > hypot3 && hypot2 > hypot4) ? hypot2 : hypot3 > hypot4 ? hypot3 : hypot4) : hypot;
    }


    /**
     * Drops every trigger whose name starts with room_fts_content_sync_ and leaves all other
     * triggers in place.
     */
    public static final void dropFtsSyncTriggers(w2.SupportDatabase database) {
        gc.GrowableList triggerNames = new gc.GrowableList(10);
        Cursor cursor = database.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            // All names are collected and the cursor is closed before any DROP runs, so the schema
            // is not changed while the query over sqlite_master is still open.
            while (cursor.moveToNext()) {
                triggerNames.add(cursor.getString(0));
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                app.core.StdlibHelpers.closeFinally(cursor, e);
            }
        }
        app.core.StdlibHelpers.closeFinally(cursor, null);
        ListIterator listIterator = app.core.StdlibHelpers.build(triggerNames).listIterator(0);
        while (true) {
            gc.GrowableListIterator iterator = (gc.GrowableListIterator) listIterator;
            if (!iterator.hasNext()) {
                return;
            }
            String str = (String) iterator.next();
            Intrinsics.checkNotNullExpressionValue(str, "triggerName");
            if (hf.StringQueries.startsWith(str, "room_fts_content_sync_")) {
                database.execSQL("DROP TRIGGER IF EXISTS ".concat(str));
            }
        }
    }

    /**
     * Encodes the string as UTF-8 bytes and stores the source string on the result in its utf8
     * field.
     */
    public static jg.ByteSequence toByteString(String str) {
        Intrinsics.checkNotNullParameter(str, "$this$encodeUtf8");
        byte[] bytes = str.getBytes(hf.TextCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        jg.ByteSequence byteSequence = new jg.ByteSequence(bytes);
        byteSequence.utf8 = str;
        return byteSequence;
    }

    /**
     * Exact matches always succeed; when z is false no case folding is tried.
     */
    public static final boolean charEqualsIgnoreCase(char c, char c2, boolean z) {
        if (c == c2) {
            return true;
        }
        if (!z) {
            return false;
        }
        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(c2);
        // The extra lower-case comparison of the upper-cased forms catches characters whose
        // upper-case forms differ but whose lower-case forms match.
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    /**
     * Checks that the context is not null, then passes both arguments to d_2.H to be combined.
     */
    public static ic.ExecutionContext plusContext(ic.ContextElement element, ic.ExecutionContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return d_2.H(element, context);
    }

    /**
     * Uses Trace.isEnabled when it links. If that method or class is missing, it falls back to
     * calling Trace.isTagEnabled(TRACE_TAG_APP) through reflection, looked up once and cached in
     * the static fields.
     */
    public static boolean isTraceEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError e) {
        } catch (NoClassDefFoundError e) {
        }
        boolean z = false;
        try {
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            z = ((Boolean) isTagEnabledMethod.invoke(null, Long.valueOf(traceTagApp))).booleanValue();
            return z;
        } catch (Exception e2) {
            // Any reflection failure other than the invoked method itself throwing is treated as
            // tracing disabled.
            if (!(e2 instanceof InvocationTargetException)) {
                return z;
            }
            // An exception thrown inside isTagEnabled is unwrapped and rethrown, kept as is if it
            // is already a RuntimeException.
            Throwable cause = e2.getCause();
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            }
            throw new RuntimeException(cause);
        }
    }

    /**
     * Resolves the attribute in the context's theme, following references, and returns null when
     * the theme does not define it.
     */
    public static TypedValue resolveThemeAttribute(Context context, int i) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(i, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /**
     * Returns the resolved attribute's data word, or throws naming the component str and the
     * attribute's resource name when the theme lacks it.
     */
    public static int requireThemeAttributeData(Context context, int i, String str) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context, i);
        if (resolveThemeAttribute != null) {
            return resolveThemeAttribute.data;
        }
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", new Object[]{str, context.getResources().getResourceName(i)}));
    }


    /**
     * Returns the 5-bit field starting at bit i2; for example, i = 864 and i2 = 5 give 864 >> 5 =
     * 27, and 27 & 31 = 27.
     */
    public static final int extractFiveBits(int i, int i2) {
        return (i >> i2) & 31;
    }

    /**
     * Returns this element when its key equals key, otherwise null.
     */
    public static ic.ContextElement getContextElement(ic.ContextElement element, ic.ContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return !Intrinsics.areEqual(element.getKey(), key) ? null : element;
    }

    /**
     * Parses point keyframes scaled by the display's dp scale, passing true as the parser's final
     * flag.
     */
    public static y3.TypedKeyframeValue createMaskLayer(d4.JsonInput input, com.airbnb.lottie.j_2 composition) {
        return new y3.TypedKeyframeValue(3, KeyframeListParser.parse(input, composition, e4.DisplayScale.dpScale(), c4.ValueParsers.POINT, true));
    }

    /**
     * Parses integer keyframes with no scaling.
     */
    public static y3.TypedKeyframeValue createSolidLayer(d4.JsonInput input, com.airbnb.lottie.j_2 composition) {
        return new y3.TypedKeyframeValue(0, KeyframeListParser.parse(input, composition, 1.0f, c4.ValueParsers.INTEGER, false));
    }

    /**
     * Sets elevation only when the background is an elevated shape drawable; other backgrounds are
     * ignored.
     */
    public static void setBackgroundElevation(ViewGroup viewGroup, float f) {
        Drawable background = viewGroup.getBackground();
        if (background instanceof g8.ElevatedShapeDrawable) {
            ((g8.ElevatedShapeDrawable) background).setElevation(f);
        }
    }

    /**
     * Parses color keyframes with no scaling.
     */
    public static y3.TypedKeyframeValue createPrecompLayer(d4.JsonInput input, com.airbnb.lottie.j_2 composition) {
        return new y3.TypedKeyframeValue(2, KeyframeListParser.parse(input, composition, 1.0f, c4.ValueParsers.COLOR, false));
    }


    /**
     * Parses float keyframes, scaled by the dp scale only when z is true.
     */
    public static y3.KeyframedValue createImageLayer(d4.JsonStreamInput input, com.airbnb.lottie.j_2 composition, boolean z) {
        return new y3.KeyframedValue(KeyframeListParser.parse(input, composition, z ? e4.DisplayScale.dpScale() : 1.0f, c4.ValueParsers.FLOAT, false), 6);
    }

    /**
     * Finds the class loader of the installed WebView implementation, then calls a static factory
     * method in a named glue class loaded from it, and returns the result as an InvocationHandler.
     */
    public static InvocationHandler createProviderFactory() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        ClassLoader loader;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P onward the loader comes from the WebView class loader helper.
            loader = f3.WebViewClassLoaders.getWebViewClassLoader();
        } else {
            Object factory;
            try {
                // Before P, the loader is taken from the hidden static WebView.getFactory()
                // result, reached through reflection, and any reflective failure is wrapped in a
                // RuntimeException.
                Method declaredMethod = WebView.class.getDeclaredMethod("getFactory", null);
                declaredMethod.setAccessible(true);
                factory = declaredMethod.invoke(null, null);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            loader = factory.getClass().getClassLoader();
        }
        // The glue class is loaded without being initialised.
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false,
                loader).getDeclaredMethod("createWebViewProviderFactory", null).invoke(null, null);
    }

    /**
     * Builds a lookup key from a member signature. A method gives name followed by desc, such as
     * foo(I)V, and a field gives name#desc, such as bar#I; any other signature type throws.
     */
    public static xd.MemberSignatureKey toMemberSignature(s8.MemberSignature signature) {
        xd.MemberSignatureKey key;
        if (signature instanceof de.MethodSignature) {
            de.MethodSignature method = (de.MethodSignature) signature;
            String name = method.name;
            Intrinsics.checkNotNullParameter(name, "name");
            String desc = method.desc;
            Intrinsics.checkNotNullParameter(desc, "desc");
            key = new xd.MemberSignatureKey(name.concat(desc));
        } else {
            if (!(signature instanceof de.FieldSignature)) {
                throw new ac.UnmatchedBranchException(0);
            }
            de.FieldSignature field = (de.FieldSignature) signature;
            String name = field.name;
            Intrinsics.checkNotNullParameter(name, "name");
            String desc = field.desc;
            Intrinsics.checkNotNullParameter(desc, "desc");
            key = new xd.MemberSignatureKey(name + "#" + desc);
        }
        return key;
    }

    /**
     * Checks whether a member is a special built-in, and does so only for members whose name is in
     * the special-names set.
     */
    public static boolean isSpecialBuiltinMember(gd.CallableDescriptor callableMemberDescriptor) {
        Intrinsics.checkNotNullParameter(callableMemberDescriptor, "callableMemberDescriptor");
        if (!pd.SpecialBuiltinMembers.NAMES.contains(callableMemberDescriptor.getName())) {
            return false;
        }
        // A member whose qualified name is listed and that takes no value parameters is special at
        // once; any other candidate must be a built-in and is judged by what it overrides.
        if (!CollectionQueries.contains(pd.SpecialBuiltinMembers.FQ_NAMES, le.DescriptorNames.fqNameOrNull(callableMemberDescriptor))
                || !callableMemberDescriptor.getValueParameters().isEmpty()) {
            if (!dd.BuiltIns.isBuiltIn(callableMemberDescriptor)) {
                return false;
            }
            Collection overridden = callableMemberDescriptor.getOverriddenDescriptors();
            Intrinsics.checkNotNullExpressionValue(overridden, "overriddenDescriptors");
            // A built-in member with nothing overridden cannot inherit the special status, so it
            // is rejected.
            if (overridden.isEmpty()) {
                return false;
            }
            // Special if any overridden member is special.
            for (Object item : overridden) {
                gd.CallableDescriptor descriptor = (gd.CallableDescriptor) item;
                Intrinsics.checkNotNullExpressionValue(descriptor, "it");
                if (isSpecialBuiltinMember(descriptor)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
