package com.bumptech.glide;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import c4.KeyframeListParser;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbi;
import com.google.android.gms.internal.consent_sdk.zzbj;
import com.google.android.gms.internal.consent_sdk.zzbk;
import com.google.android.gms.internal.consent_sdk.zzco;

import f3.WebFeatureList;

import fc.CollectionQueries;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.update.UpdateManager;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import pd.JvmAnnotationFqNames;

import r1.ViewCompatStore;
import r1.ViewElevation;
import r1.WindowInsetsApi16;
import r1.WindowInsetsApi30;

import rc.Intrinsics;

import uf.GiftItem;

@SuppressWarnings("ALL")
public abstract class e_2 {

    public static int counter;

    /**
     * -1 means no value has been recorded yet.
     */
    public static int lastCategory = -1;
    public static int lastResult = -1;

    public static int categoryIndex;
    public static int pageIndex;

    public static int itemIndex;

    public static boolean isInitialized, isRated, isShown;
    public static boolean hasAdsFlag = false;

    public static String serverUrl = "https://api.example/";
    public static String appTitle, appLabel, appVersion;
    public static String defaultText = "";
    public static ArrayList giftList;
    public static ArrayList cachedList;
    public static SharedPreferences preferences;
    public static UpdateManager updateManager;

    public static boolean hasTraceFlag = false;
    public static long traceTagApp = 0L;
    public static Method isTagEnabledMethod = null;

    /**
     * An unknown feature name throws instead of returning false; a known name is enabled if either
     * the framework or the WebView supports it.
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
        // No feature with this name exists.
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
     * Counts, among the first three gifts only, those whose package name is not yet stored in
     * preferences; returns 0 for a null or empty list.
     */
    public static int countMissingItems() {
        int i;
        if (!isGiftListEmpty()) {
            i = 0;
            for (int i2 = 0; i2 < Math.min(giftList.size(), 3); i2++) {
                if (isPreferenceAbsent(((GiftItem) giftList.get(i2)).packageName)) {
                    i++;
                }
            }
        } else {
            i = 0;
        }
        return i;
    }

    /**
     * If ads can already be requested, the callback fires at once; otherwise a consent information
     * update is requested, with callback passed to both handlers.
     */
    public static void checkAdsConsent(AppCompatActivity appCompatActivity, final q8.ConsentCallback callback) {
        if (zza.zza(appCompatActivity).zzb().canRequestAds()) {
            callback.onReady();
            return;
        }
        zzbk consentInformation = zza.zza(appCompatActivity).zzc();
        zzco.zza();
        consentInformation.zzb(new zzbi(appCompatActivity, callback), new zzbj(callback));
    }

    /**
     * Removing this element's own key leaves the empty context; any other key returns the element
     * unchanged.
     */
    public static ic.ExecutionContext removeContextKey(ic.ContextElement element, ic.ContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return Intrinsics.areEqual(element.getKey(), key) ? ic.EmptyExecutionContext.INSTANCE : element;
    }

    public static boolean isBlankChar(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Lets the window draw behind the system bars, through the API 30 call where it exists and the
     * older path below it.
     */
    public static void setStatusBarAppearance(Window window) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsApi30.setDecorFitsSystemWindows(window, false);
        } else {
            WindowInsetsApi16.setDecorFitsSystemWindows(window, false);
        }
    }

    /**
     * Sums the elevations of all View ancestors and stores the total only when it changed, so
     * updateZ runs only on an actual change.
     */
    public static void updateParentOffset(View view, g8.ElevatedShapeDrawable drawable) {
        w7.ElevationOverlay overlay = drawable.state.elevationOverlay;
        // Without an enabled elevation overlay the parent elevation is not tracked at all.
        if (overlay != null && overlay.enabled) {
            float f = 0.0f;
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                WeakHashMap weakHashMap = ViewCompatStore.viewMap;
                f += ViewElevation.getElevation((View) parent);
            }
            g8.ShapeState state = drawable.state;
            if (state.parentAbsoluteElevation != f) {
                state.parentAbsoluteElevation = f;
                drawable.updateZ();
            }
        }
    }

    public static void updateBackgroundOffset(ViewGroup viewGroup) {
        Drawable background = viewGroup.getBackground();
        if (background instanceof g8.ElevatedShapeDrawable) {
            updateParentOffset(viewGroup, (g8.ElevatedShapeDrawable) background);
        }
    }

    /**
     * Does nothing for a missing or finishing activity or a missing view.
     */
    public static void startGiftSwitch(FragmentActivity fragmentActivity, GiftSwitchView giftSwitchView) {
        if (fragmentActivity != null && !fragmentActivity.isFinishing() && giftSwitchView != null) {
            if (giftSwitchView.g != null) {
                Future future = giftSwitchView.h;
                // The switching task is still running.
                if (future != null && !future.isCancelled() && !giftSwitchView.g.isShutdown()) {
                    return;
                }
            }
            giftSwitchView.setGift(giftList);
            try {
                if (!giftSwitchView.g.isShutdown()) {
                    // Starts at once and then repeats every m milliseconds.
                    giftSwitchView.h = giftSwitchView.g.scheduleAtFixedRate(giftSwitchView.i, 0L, giftSwitchView.m, TimeUnit.MILLISECONDS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            giftSwitchView.setOnClickListener(new app.barcode.ui.ActionClickListener2(3, giftSwitchView, fragmentActivity));
        }
    }

    public static boolean isGiftListEmpty() {
        return giftList == null || giftList.isEmpty();
    }

    /**
     * Only an AbstractApplication is served; the request runs on a new thread, and a failure to
     * start that thread is only logged.
     */
    public static void fetchDataAsync(final Application application, final String str, uf.GiftRequestCallback callback) {
        if (!(application instanceof AbstractApplication)) {
            return;
        }
        if (net.fenvaro.android.xmlparser.utils.c_2.e(application.getApplicationContext())) {
            try {
                new Thread(new androidx.emoji2.text.k_2(str, application, callback, 5)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no preferences loaded every key counts as absent.
     */
    public static boolean isPreferenceAbsent(String str) {
        SharedPreferences sharedPreferences = preferences;
        return sharedPreferences == null || !sharedPreferences.contains(str);
    }

    /**
     * Loads the default preferences on first use, so isPreferenceAbsent works only after this has
     * run at least once.
     */
    public static boolean isPurchased(final Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences.getBoolean("is_purchased", false);
    }

    /**
     * A null list leaves the current gifts unchanged.
     */
    public static void setGifts(final ArrayList arrayList) {
        if (arrayList == null) {
            return;
        }
        if (giftList != null) {
            giftList = null;
        }
        giftList = arrayList;
        if (!arrayList.isEmpty()) {
            for (int i = 0; i < giftList.size(); i++) {
                // itemIndex goes back to 0 if any gift's package name is absent from preferences.
                if (isPreferenceAbsent(((GiftItem) giftList.get(i)).packageName)) {
                    itemIndex = 0;
                }
            }
        }
    }


    public static wc.NumberProgression reverseRange(wc.NumberRange range) {
        Intrinsics.checkNotNullParameter(range, "<this>");
        int i = range.step > 0 ? 2 : -2;
        return new wc.NumberProgression(range.first, range.last, i);
    }

    /**
     * End is exclusive: rangeUntil(2, 5) is 2..4.
     */
    public static wc.NumberRange rangeUntil(int i, int i2) {
        // At Integer.MIN_VALUE no int lies below the end, and i2 - 1 would overflow to
        // Integer.MAX_VALUE, so the empty range is returned.
        if (i2 <= Integer.MIN_VALUE) {
            return wc.NumberRange.EMPTY;
        }
        return new wc.NumberRange(i, i2 - 1, 1);
    }

    public static final Object[] insertTwoElements(Object[] objArr, int i, Object obj, Object obj2) {
        Object[] objArr2 = new Object[(objArr.length + 2)];
        fc.ArrayCopy.copyIntoDefault(objArr, 0, objArr2, i, 6);
        fc.ArrayCopy.copyInto(objArr, i + 2, objArr2, i, objArr.length);
        objArr2[i] = obj;
        objArr2[i + 1] = obj2;
        return objArr2;
    }

    public static final Object[] removeTwoElements(Object[] objArr, int i) {
        Object[] objArr2 = new Object[(objArr.length - 2)];
        fc.ArrayCopy.copyIntoDefault(objArr, 0, objArr2, i, 6);
        fc.ArrayCopy.copyInto(objArr, i, objArr2, i + 2, objArr.length);
        return objArr2;
    }

    public static final Object[] removeElement(Object[] objArr, int i) {
        Object[] objArr2 = new Object[(objArr.length - 1)];
        fc.ArrayCopy.copyIntoDefault(objArr, 0, objArr2, i, 6);
        fc.ArrayCopy.copyInto(objArr, i, objArr2, i + 1, objArr.length);
        return objArr2;
    }

    /**
     * Accepts radixes 2 to 36 inclusive, the range of digits 0-9 plus letters a-z.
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
     * An empty or null package id opens nothing; str2 is appended verbatim after the id.
     */
    public static void openPlayStoreListing(Activity activity, String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("market://details?id=");
                sb.append(str);
                String sb2 = sb.toString();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(sb2 + str2));
                // Bound to the Play Store package, so without it startActivity throws and the
                // exception is only logged.
                intent.setPackage("com.android.vending");
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clamps d into [d2, d3], e.g. 15 in [0, 10] gives 10. Equal bounds return that bound; a NaN d
     * fails both comparisons and is returned unchanged.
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
     * Same clamp for float; a minimum above the maximum throws instead of picking a bound.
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
     * Same clamp for int, e.g. -3 in [0, 10] gives 0.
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
     * Same clamp for long.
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
     * Builds a class header from the annotations declared on cls, and returns null when no kind or
     * no metadata version was read, or when a compatible class, file facade or multifile part
     * carries no data.
     */
    public static ld.ReflectedKotlinClass readKotlinMetadata(Class<?> cls) {
        Intrinsics.checkNotNullParameter(cls, "klass");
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
                c_2.F(visitor, annotation, annotationClass);
            }
        }
        cg.ClassHeader header = null;
        if (reader.kind != null && reader.metadataVersion != null) {
            // Bit value 8 of extraInt is passed as the version's second flag; the remaining bits
            // do not affect it.
            de.MetadataVersion version = new de.MetadataVersion(reader.metadataVersion, (reader.extraInt & 8) != 0);
            // On an incompatible version the data moves to incompatibleData, so the header still
            // records it while its data slot stays null.
            if (!version.isCompatible()) {
                reader.incompatibleData = reader.data;
                reader.data = null;
            } else {
                yd.HeaderKind kind = reader.kind;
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

    /**
     * Indexes outside 0..2 give the empty string.
     */
    public static String getCategoryName() {
        if (categoryIndex == 0) {
            return "photos";
        }
        if (categoryIndex == 1) {
            return "media";
        }
        if (categoryIndex == 2) {
            return "tools";
        }
        return "";
    }

    /**
     * 1 gives a cut corner; 0 and every other value give a rounded corner.
     */
    public static d_2 createDrawStrategy(int i) {
        if (i == 0) {
            return new g8.RoundedCorner();
        }
        return i != 1 ? new g8.RoundedCorner() : new g8.CutCorner();
    }

    /**
     * Returns the largest distance from point (f, f2) to the corners (0,0), (f3,0), (f3,f4) and
     * (0,f4). Example: point (1,1) in a 4x3 box gives distances 1.41, 3.16, 3.61 and 2.24, so
     * 3.61.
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
        // Comparisons are strict, so on a tie a later corner is chosen, but its distance is the
        // same maximum.
        return (!(hypot > hypot2) || !(hypot > hypot3) || !(hypot > hypot4)) ? ((hypot2 > hypot3 && hypot2 > hypot4) ? hypot2 : hypot3 > hypot4 ? hypot3 : hypot4) : hypot;
    }


    /**
     * Names are collected and the cursor closed before any DROP runs, so sqlite_master is not
     * changed while it is still being read.
     */
    public static final void dropFtsSyncTriggers(w2.SupportDatabase database) {
        gc.GrowableList triggerNames = new gc.GrowableList(10);
        Cursor cursor = database.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            while (cursor.moveToNext()) {
                triggerNames.add(cursor.getString(0));
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                // The cursor is closed with the pending exception, and that exception is rethrown.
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
            // Only triggers with this prefix are dropped; IF EXISTS keeps the loop going if one
            // has already gone.
            if (hf.StringQueries.startsWith(str, "room_fts_content_sync_")) {
                database.execSQL("DROP TRIGGER IF EXISTS ".concat(str));
            }
        }
    }

    /**
     * The source string is stored with the encoded bytes.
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
     * When z is false only exact equality counts.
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
        // The second test, on lowercase forms, catches characters whose uppercase forms differ but
        // whose lowercase forms agree.
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    public static boolean isPurchasedRemoveAds(final Context context) {
        return (Boolean) com.google.android.play.core.appupdate.c_2.s(context, "is_remove_ads", Boolean.FALSE);
    }

    public static ic.ExecutionContext plusContext(ic.ContextElement element, ic.ExecutionContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return d_2.H(element, context);
    }

    /**
     * The first call tries Trace.isEnabled; if the platform lacks it, the reflective
     * isTagEnabled(TRACE_TAG_APP) lookup below runs and is cached in the static fields.
     */
    public static boolean isTraceEnabled() {
        try {
            // Once the reflective method is cached this shortcut is skipped, so every later call
            // goes through reflection.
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
            // Failures to find or call the hidden members mean tracing is treated as off; only an
            // exception thrown by isTagEnabled itself propagates.
            if (!(e2 instanceof InvocationTargetException)) {
                return z;
            }
            Throwable cause = e2.getCause();
            if (cause instanceof RuntimeException) {
                // RuntimeExceptions are rethrown unwrapped and checked causes are wrapped, so
                // callers never see InvocationTargetException.
                throw ((RuntimeException) cause);
            }
            throw new RuntimeException(cause);
        }
    }

    /**
     * Resolves references, so data holds the final value; returns null when the theme does not set
     * the attribute.
     */
    public static TypedValue resolveThemeAttribute(Context context, int i) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(i, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /**
     * Throws when the attribute is unset, naming the component in str and the attribute's resource
     * name.
     */
    public static int requireThemeAttributeData(Context context, int i, String str) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context, i);
        if (resolveThemeAttribute != null) {
            return resolveThemeAttribute.data;
        }
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", new Object[]{str, context.getResources().getResourceName(i)}));
    }


    /**
     * A null type is handled first because a switch on a null String throws NullPointerException.
     */
    public static void setTypeIcon(final String str, final ImageView imageView) {
        if (str == null) {
            imageView.setImageResource(R.drawable.ic_scan_result_ic_text);
            return;
        }
        // 65535 is char -1, marking a type not listed; it reaches default, which shows the text
        // icon.
        char c = 65535;
        switch (str) {
            case "Text":
                c = 0;
                break;
            case "Website":
                c = 1;
                break;
            case "URL":
                c = 2;
                break;
            case "Tel":
                c = 3;
                break;
            case "SMS":
                c = 4;
                break;
            case "E_mail":
                c = 5;
                break;
            case "MyCard":
                c = 6;
                break;
            case "Contacts":
                c = 7;
                break;
            case "Paypal":
                c = 8;
                break;
            case "Wi-Fi":
                c = 9;
                break;
            case "Facebook":
                c = 10;
                break;
            case "Twitter":
                c = 11;
                break;
            case "WhatsApp":
                c = 12;
                break;
            case "Instagram":
                c = 13;
                break;
            case "Youtube":
                c = 14;
                break;
            // Barcode formats and "Product" share the code icon; this list must match
            // isProductType and the one in setTypeLabel.
            case "EAN8 code":
            case "EAN13":
            case "Product":
            case "AZTEC code":
            case "CODABAR":
            case "CODE39":
            case "CODE93":
            case "CODE128":
            case "PDF417 code":
            case "ITF14 code":
            case "UPCCODE_E":
            case "DATAMATRIX code":
            case "UPCCODE_A":
                c = 15;
                break;
        }
        switch (c) {
            case 0:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_text);
                return;
            // "Website" and "URL" share an icon, as do "MyCard" and "Contacts".
            case 1:
            case 2:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_website);
                return;
            case 3:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_tel);
                return;
            case 4:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_sms);
                return;
            case 5:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_email);
                return;
            case 6:
            case 7:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_contact);
                return;
            case 8:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_paypal);
                return;
            case 9:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_wifi);
                return;
            case 10:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_facebook);
                return;
            case 11:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_twitter);
                return;
            case 12:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_whatsapp);
                return;
            case 13:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_instagram);
                return;
            case 14:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_youtube);
                return;
            case 15:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_code);
                return;
            default:
                imageView.setImageResource(R.drawable.ic_scan_result_ic_text);
        }
    }

    /**
     * A null type throws NullPointerException from the String switch.
     */
    public static boolean isProductType(final String str) {
        switch (str) {
            case "EAN8 code":
            case "EAN13":
            case "Product":
            case "AZTEC code":
            case "CODABAR":
            case "CODE39":
            case "CODE93":
            case "CODE128":
            case "PDF417 code":
            case "ITF14 code":
            case "UPCCODE_E":
            case "DATAMATRIX code":
            case "UPCCODE_A":
                return true;
            default:
                return false;
        }
    }

    /**
     * A null str throws NullPointerException here, since there is no null check as in setTypeIcon.
     */
    public static void setTypeLabel(final TextView textView, final String str) {
        char c = 65535;
        switch (str) {
            case "Text":
                c = 0;
                break;
            case "Website":
                c = 1;
                break;
            case "URL":
                c = 2;
                break;
            case "Tel":
                c = 3;
                break;
            case "SMS":
                c = 4;
                break;
            case "E_mail":
                c = 5;
                break;
            case "MyCard":
                c = 6;
                break;
            case "Contacts":
                c = 7;
                break;
            case "Paypal":
                c = 8;
                break;
            case "Wi-Fi":
                c = 9;
                break;
            case "Facebook":
                c = 10;
                break;
            case "Twitter":
                c = 11;
                break;
            case "WhatsApp":
                c = 12;
                break;
            case "Instagram":
                c = 13;
                break;
            case "Youtube":
                c = 14;
                break;
            case "EAN8 code":
            case "EAN13":
            case "Product":
            case "AZTEC code":
            case "CODABAR":
            case "CODE39":
            case "CODE93":
            case "CODE128":
            case "PDF417 code":
            case "ITF14 code":
            case "UPCCODE_E":
            case "DATAMATRIX code":
            case "UPCCODE_A":
                c = 15;
                break;
        }
        switch (c) {
            case 0:
                textView.setText(R.string.text);
                return;
            case 1:
                textView.setText(R.string.website);
                return;
            case 2:
                textView.setText(R.string.url);
                return;
            case 3:
                textView.setText(R.string.tel);
                return;
            case 4:
                textView.setText(R.string.sms);
                return;
            case 5:
                textView.setText(R.string.e_mail);
                return;
            case 6:
            case 7:
                textView.setText(R.string.contacts);
                return;
            case 8:
                textView.setText(R.string.paypal);
                return;
            case 9:
                textView.setText(R.string.wifi);
                return;
            case 10:
                textView.setText(R.string.facebook);
                return;
            case 11:
                textView.setText(R.string.twitter);
                return;
            case 12:
                textView.setText(R.string.whatsapp);
                return;
            case 13:
                textView.setText(R.string.instagram);
                return;
            case 14:
                textView.setText(R.string.youtube);
                return;
            case 15:
                textView.setText(R.string.product);
                return;
            // An unlisted type is shown as its raw string rather than a resource label.
            default:
                textView.setText(str);
        }
    }


    /**
     * Returns the 5-bit field starting at bit i2, always in 0..31. Example: 864 >> 5 is 27, and 27
     * & 31 is 27.
     */
    public static final int extractFiveBits(int i, int i2) {
        return (i >> i2) & 31;
    }

    /**
     * Returns the element only when its key matches, otherwise null.
     */
    public static ic.ContextElement getContextElement(ic.ContextElement element, ic.ContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return !Intrinsics.areEqual(element.getKey(), key) ? null : element;
    }

    public static y3.TypedKeyframeValue createMaskLayer(d4.JsonInput input, com.airbnb.lottie.j_2 composition) {
        return new y3.TypedKeyframeValue(3, KeyframeListParser.parse(input, composition, e4.DisplayScale.dpScale(), c4.ValueParsers.POINT, true));
    }

    public static y3.TypedKeyframeValue createSolidLayer(d4.JsonInput input, com.airbnb.lottie.j_2 composition) {
        return new y3.TypedKeyframeValue(0, KeyframeListParser.parse(input, composition, 1.0f, c4.ValueParsers.INTEGER, false));
    }

    public static void setBackgroundElevation(ViewGroup viewGroup, float f) {
        Drawable background = viewGroup.getBackground();
        if (background instanceof g8.ElevatedShapeDrawable) {
            ((g8.ElevatedShapeDrawable) background).setElevation(f);
        }
    }

    public static y3.TypedKeyframeValue createPrecompLayer(d4.JsonInput input, com.airbnb.lottie.j_2 composition) {
        return new y3.TypedKeyframeValue(2, KeyframeListParser.parse(input, composition, 1.0f, c4.ValueParsers.COLOR, false));
    }


    /**
     * Values are scaled by the display density only when z is true.
     */
    public static y3.KeyframedValue createImageLayer(d4.JsonStreamInput input, com.airbnb.lottie.j_2 composition, boolean z) {
        return new y3.KeyframedValue(KeyframeListParser.parse(input, composition, z ? e4.DisplayScale.dpScale() : 1.0f, c4.ValueParsers.FLOAT, false), 6);
    }

    /**
     * Returns the WebView provider factory handler, loaded through the class loader that holds the
     * WebView implementation.
     */
    public static InvocationHandler createProviderFactory() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        ClassLoader loader;
        // From API 28 the WebView class loader is available directly; earlier releases reach it
        // through the hidden WebView.getFactory.
        if (Build.VERSION.SDK_INT >= 28) {
            loader = f3.WebViewClassLoaders.getWebViewClassLoader();
        } else {
            Object factory;
            try {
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
        // initialize=false loads the class without running its static initialisers until the
        // method is invoked.
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false,
                loader).getDeclaredMethod("createWebViewProviderFactory", null).invoke(null, null);
    }

    /**
     * Methods key as name followed directly by descriptor, e.g. "foo" and "(I)V" give "foo(I)V";
     * fields put '#' between them, e.g. "bar#I".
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
                // Only method and field signatures are expected here; anything else throws.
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
     * A member is special if its name is listed and its qualified name is listed with no value
     * parameters; otherwise it must be a built-in that overrides at least one special member,
     * checked recursively.
     */
    public static boolean isSpecialBuiltinMember(gd.CallableDescriptor callableMemberDescriptor) {
        Intrinsics.checkNotNullParameter(callableMemberDescriptor, "callableMemberDescriptor");
        if (!pd.SpecialBuiltinMembers.NAMES.contains(callableMemberDescriptor.getName())) {
            return false;
        }
        if (!CollectionQueries.contains(pd.SpecialBuiltinMembers.FQ_NAMES, le.DescriptorNames.fqNameOrNull(callableMemberDescriptor))
                || !callableMemberDescriptor.getValueParameters().isEmpty()) {
            if (!dd.BuiltIns.isBuiltIn(callableMemberDescriptor)) {
                return false;
            }
            Collection overridden = callableMemberDescriptor.getOverriddenDescriptors();
            Intrinsics.checkNotNullExpressionValue(overridden, "overriddenDescriptors");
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
