/*
 * Holds a kind number and two untyped slots, primary and secondary, and each method casts them to
 * what its constructor stored there. Most of the type-system context methods forward straight to
 * TypeSystemKt; those that pass this let the helper call back into this context's other methods.
 * The remaining members each serve one kind. They take a file lock for installation id work, build
 * path options, dispatch fetch results and errors, post action results to a Handler, and react to
 * data fetcher callbacks against an Engine. They also pick Gson object constructors, read and
 * write preferences through Room, and feed work states into a TaskQueue.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.view.MotionEvent;
import androidx.lifecycle.c0_2;
import androidx.viewpager2.widget.n_2;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.p_2;
import androidx.work.r_2;
import androidx.work.s_2;
import androidx.work.z_2;
import actions.Listener;
import animation.AnimatorHolder;
import app.bridge.NameSaveListener;
import app.bridge.WrapperHolder;
import app.wrapper.PermissionRequestListener;
import bytes.Buffer;
import bytes.Options;
import bytes.Segment;
import callbacks.ResultCallback;
import checker.CaptureStatus;
import checker.EqualityAxioms;
import checker.TypeSystemContext;
import checker.TypeSystemKt;
import checker.TypeVariable;
import codec.Utf8Codec;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import composite.IntersectionType;
import crash.InstallationManager;
import crash.Installer;
import data.HistoryDatabase;
import defaults.DefaultFactory;
import descriptors.TypeVariance;
import engine.CacheStrategy;
import engine.Engine;
import engine.EngineKey;
import events.Callback;
import factories.ObjectFactory;
import futures.TaskQueue;
import http.OptionalCheck;
import inference.IntegerLiteral;
import inference.IntegerLiteralType;
import kotlin.jvm.internal.Intrinsics;
import intrinsics.Strings;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ExecutorService;
import keys.Key;
import loader.LoadRequest;
import markers.KotlinTypeMarker;
import markers.SimpleTypeMarker;
import markers.TypeArgumentMarker;
import markers.TypeConstructorMarker;
import markers.TypeParameterMarker;
import persistence.SqlQuery;
import provider.TypeContext;
import reflection.Accessor;
import remote.DataSource;
import remote.ErrorReporter;
import remote.FetchRequest;
import remote.ResultSink;
import results.ActionResult;
import runtime.Config;
import runtime.Manager;
import runtime.Provider;
import sets.SetFactory;
import settings.Result;
import storage.PreferenceDao;
import types.CapturedType;
import types.FlexibleType;
import types.KotlinType;
import types.SimpleType;
import types.TypeInfo;
import types.TypeParameterInfo;
import types.TypeProjection;

/**
 * Equality and hashing stay identity based. Only kind 3 changes toString, printing its map.
 */
public final class TaskHolder implements TypeContext, SuccessContinuation, s_2, TypeSystemContext, DataFetcher.DataCallback, Callback, Listener {
    /**
     * Note the order: obj goes to secondary and obj2 to primary, while the boolean leaves no trace
     * in the instance.
     */
    public TaskHolder(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * Kind 7 backs isSubtypeOf. The map may be null, in which case isSubtypeOf skips the
     * substitution lookup, but the axioms must be present.
     */
    public TaskHolder(HashMap map, EqualityAxioms equalityAxioms) {
        this.kind = 7;
        Intrinsics.checkNotNullParameter(equalityAxioms, "equalityAxioms");
        this.primary = map;
        this.secondary = equalityAxioms;
    }

    /**
     * Kind 5 pairs the pointer list with its MotionEvent. Both are checked for null up front, so a
     * null fails here rather than at first use.
     */
    public TaskHolder(ArrayList arrayList, MotionEvent motionEvent) {
        this.kind = 5;
        Intrinsics.checkNotNullParameter(arrayList, "pointers");
        Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
        this.primary = arrayList;
        this.secondary = motionEvent;
    }

    /**
     * Kind 0 keeps the Room database in primary and a PreferenceDao on it in secondary.
     * getLongPreference and insertPreference read these two slots.
     */
    public TaskHolder(WorkDatabase_Impl database) {
        this.kind = 0;
        this.primary = database;
        this.secondary = new PreferenceDao(database, 3);
    }

    /**
     * Kind 9 sets no slots, and kind 18 gets two empty lists. Every other kind gets a c0_2 and a
     * TaskQueue and then feeds s_2.b through scheduleWork, so both objects have seen that value
     * before the constructor returns.
     */
    public TaskHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                return;
            case 18:
                this.primary = new ArrayList<>();
                this.secondary = new ArrayList<>();
                return;
            default:
                this.primary = new c0_2();
                this.secondary = new TaskQueue();
                scheduleWork(s_2.b);
                return;
        }
    }

    /**
     * Kind 3: constructorFor checks the map in primary and uses the Accessor in secondary to open
     * non-public no-argument constructors.
     */
    public TaskHolder(HashMap map) {
        this.kind = 3;
        this.secondary = Accessor.instance;
        this.primary = map;
    }

    /**
     * The lock file lives in the app's files directory, and "rw" mode creates it on first use. The
     * caller owns the returned holder and must call closeLock to release it; a null return means
     * no lock is held.
     */
    public static TaskHolder acquireFileLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            // FileChannel.lock blocks until the process gets an exclusive lock on the whole file.
            // It throws OverlappingFileLockException if this process already holds an overlapping
            // lock.
            lock = channel.lock();
            return new TaskHolder(15, channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e2) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e3) {
                }
            }
            return null;
        }
    }

    /**
     * Each string is turned into one segment, in argument order, and the strings and segments are
     * kept side by side in kind 1.
     */
    public static TaskHolder createFromPaths(String... strArr) {
        try {
            Segment[] segments = new Segment[strArr.length];
            Buffer buffer = new Buffer();
            for (int i = 0; i < strArr.length; i++) {
                // After the string is written, one byte is read and dropped, and the remaining
                // buffered bytes become this string's segment, which empties the buffer for the
                // next string.
                Utf8Codec.writeString(buffer, strArr[i]);
                buffer.readByte();
                segments[i] = buffer.readSegment(buffer.size);
            }
            // Cloning the array keeps later changes to the caller's array out of the holder.
            return new TaskHolder(1, (String[]) strArr.clone(), Options.of(segments));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public Collection collectSupertypes(KotlinTypeMarker kotlinTypeMarker) {
        return TypeSystemKt.collectSupertypes(kotlinTypeMarker);
    }

    /**
     * A parse failure goes to reportError and no result is delivered. A failure inside onResult is
     * only printed, so the caller never sees it. In both cases the throwable first passes through
     * ErrorReporter.throwIfFatal.
     */
    public void executeRequest(OptionalCheck check) {
        ResultSink result;
        FetchRequest request = (FetchRequest) this.secondary;
        try {
            result = request.parse(check);
        } catch (Throwable th) {
            ErrorReporter.throwIfFatal(th);
            reportError(th);
            return;
        }
        try {
            ((DataSource) this.primary).onResult(request, result);
        } catch (Throwable th2) {
            ErrorReporter.throwIfFatal(th2);
            th2.printStackTrace();
        }
    }

    @Override
    public KotlinType getArgument(TypeConstructorMarker typeConstructorMarker, int i) {
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "$receiver");
        if (i >= 0 && i < argumentsCountOf(typeConstructorMarker)) {
            return getArgumentAt(typeConstructorMarker, i);
        }
        return null;
    }

    /**
     * Code 0 posts a z_2 built from the holder and the result value. Any other code posts an n_2
     * carrying that code. Either way the work runs on the Handler's thread, not the caller's.
     */
    public void postResult(ActionResult result) {
        int code = result.code;
        WrapperHolder holder = (WrapperHolder) this.primary;
        Handler handler = (Handler) this.secondary;
        if (code == 0) {
            handler.post(new z_2(16, holder, result.value, false));
        } else {
            handler.post(new n_2(code, 3, holder));
        }
    }

    @Override
    public SimpleTypeMarker approximate(SimpleTypeMarker simpleTypeMarker) {
        return TypeSystemKt.approximate(this, simpleTypeMarker);
    }

    /**
     * The lock is released before its channel is closed, and IOException from either step is
     * ignored.
     */
    public void closeLock() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
        }
    }

    /**
     * primary must be the Activity and secondary the Intent it starts.
     */
    @Override
    public void launchActivity() {
        ((Activity) this.primary).startActivity((Intent) this.secondary);
    }

    @Override
    public FlexibleType asFlexible(CapturedType capturedType) {
        return TypeSystemKt.asFlexible(capturedType);
    }

    /**
     * Both types must be SimpleType, or IllegalArgumentException is thrown. The method returns
     * true when TypeSystemKt finds a subtype relation, when the axioms call the two equal, or when
     * the map substitutes one type for the other in either direction. Example: a map {A to B}
     * makes both isSubtypeOf(A, B) and isSubtypeOf(B, A) true.
     */
    @Override
    public boolean isSubtypeOf(KotlinTypeMarker kotlinTypeMarker, KotlinTypeMarker kotlinTypeMarker2) {
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "c1");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker2, "c2");
        if (!(kotlinTypeMarker instanceof SimpleType)) {
            throw new IllegalArgumentException("Failed requirement.");
        } else if (!(kotlinTypeMarker2 instanceof SimpleType)) {
            throw new IllegalArgumentException("Failed requirement.");
        } else if (TypeSystemKt.isSubtypeOf(kotlinTypeMarker, kotlinTypeMarker2) || ((EqualityAxioms) this.secondary).areEqual((SimpleType) kotlinTypeMarker, (SimpleType) kotlinTypeMarker2)) {
            return true;
        } else {
            HashMap hashMap = (HashMap) this.primary;
            if (hashMap != null) {
                SimpleType simpleType = (SimpleType) hashMap.get(kotlinTypeMarker);
                SimpleType simpleType2 = (SimpleType) hashMap.get(kotlinTypeMarker2);
                if ((simpleType != null && simpleType.equals(kotlinTypeMarker2)) || (simpleType2 != null && simpleType2.equals(kotlinTypeMarker))) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public KotlinTypeMarker lowerType(SimpleTypeMarker simpleTypeMarker) {
        return TypeSystemKt.lowerType(this, simpleTypeMarker);
    }

    @Override
    public TypeInfo asTypeArgument(TypeArgumentMarker typeArgumentMarker) {
        return TypeSystemKt.asTypeArgument(typeArgumentMarker);
    }

    @Override
    public int argumentCount(TypeArgumentMarker typeArgumentMarker) {
        return TypeSystemKt.argumentCount(typeArgumentMarker);
    }

    @Override
    public KotlinType getArgumentOrNull(TypeParameterMarker typeParameterMarker, int i) {
        return TypeSystemKt.getArgumentOrNull(this, typeParameterMarker, i);
    }

    @Override
    public int toVarianceKind(TypeVariance typeVariance) {
        Intrinsics.checkNotNullParameter(typeVariance, "$receiver");
        int variance = typeVariance.getVariance();
        Strings.checkNotNullExpressionValue(variance, "this.variance");
        return com.bumptech.glide.d_2.o(variance);
    }

    @Override
    public TypeParameterInfo getTypeParameterClassifier(TypeConstructorMarker typeConstructorMarker) {
        return TypeSystemKt.getTypeParameterClassifier(typeConstructorMarker);
    }

    @Override
    public TypeConstructorMarker typeOf(SimpleTypeMarker simpleTypeMarker) {
        return TypeSystemKt.typeOf(this, simpleTypeMarker);
    }

    @Override
    public boolean isNothing(KotlinTypeMarker kotlinTypeMarker) {
        return TypeSystemKt.isNothing(kotlinTypeMarker);
    }

    @Override
    public FlexibleType withNullability(TypeConstructorMarker typeConstructorMarker, boolean z) {
        return TypeSystemKt.withNullability(typeConstructorMarker, z);
    }

    @Override
    public boolean isPrimitive(KotlinTypeMarker kotlinTypeMarker) {
        return TypeSystemKt.isPrimitive(kotlinTypeMarker);
    }

    @Override
    public int argumentsCount(KotlinTypeMarker kotlinTypeMarker) {
        return TypeSystemKt.argumentsCount(kotlinTypeMarker);
    }

    @Override
    public void markDefinition(TypeConstructorMarker typeConstructorMarker) {
        TypeSystemKt.markDefinition(typeConstructorMarker);
    }

    @Override
    public TypeInfo intersectTypes(ArrayList arrayList) {
        return TypeSystemKt.intersectTypes(arrayList);
    }

    @Override
    public void initTypeVariable(TypeConstructorMarker typeConstructorMarker) {
        TypeSystemKt.initTypeVariable(typeConstructorMarker);
    }

    @Override
    public TypeVariable getTypeArgumentVariance(TypeArgumentMarker typeArgumentMarker) {
        return TypeSystemKt.getTypeArgumentVariance(typeArgumentMarker);
    }

    @Override
    public KotlinType getDefinitelyNotNullType(IntegerLiteral integerLiteral) {
        return TypeSystemKt.getDefinitelyNotNullType(integerLiteral);
    }

    @Override
    public boolean isMarkedNullable(KotlinTypeMarker kotlinTypeMarker) {
        return TypeSystemKt.isMarkedNullable(kotlinTypeMarker);
    }

    @Override
    public TypeVariance getTypeParameter(KotlinTypeMarker kotlinTypeMarker, int i) {
        return TypeSystemKt.getTypeParameter(kotlinTypeMarker, i);
    }

    /**
     * The check is a plain type test on the marker rather than a delegation.
     */
    @Override
    public boolean isIntersection(SimpleTypeMarker simpleTypeMarker) {
        Intrinsics.checkNotNullParameter(simpleTypeMarker, "$receiver");
        return simpleTypeMarker instanceof IntersectionType;
    }

    @Override
    public KotlinType getArgumentAt(SimpleTypeMarker simpleTypeMarker, int i) {
        return TypeSystemKt.getArgumentAt(simpleTypeMarker, i);
    }

    @Override
    public Set getSupertypesOf(TypeConstructorMarker typeConstructorMarker) {
        return TypeSystemKt.getSupertypesOf(this, typeConstructorMarker);
    }

    /**
     * The callback counts only while its request is still the engine's current one; the comparison
     * is by identity, so a late callback from a replaced request is ignored.
     */
    @Override
    public void onDataReady(Object data) {
        Engine engine = (Engine) this.secondary;
        LoadRequest request = (LoadRequest) this.primary;
        LoadRequest currentRequest = engine.loadRequest;
        if (currentRequest != null && currentRequest == request) {
            CacheStrategy cacheStrategy = engine.helper.cacheStrategy;
            Key sourceKey = request.sourceKey;
            DataFetcher fetcher = request.fetcher;
            // Non-null data that the cache strategy accepts for this fetcher's source is kept in
            // dataToCache, and the engine is asked to reschedule instead of receiving it now.
            // Otherwise, including when data is null, the data goes straight to onDataFetcherReady
            // with the source key and the original key.
            if (data != null && cacheStrategy.isDataCacheable(fetcher.getDataSource())) {
                engine.dataToCache = data;
                engine.callback.reschedule();
                return;
            }
            engine.callback.onDataFetcherReady(sourceKey, data, fetcher, fetcher.getDataSource(), engine.originalKey);
        }
    }

    @Override
    public boolean isCapturedType(TypeConstructorMarker typeConstructorMarker) {
        return TypeSystemKt.isCapturedType(typeConstructorMarker);
    }

    /**
     * The type is a singleton when it has an upper bound and that bound yields a type parameter; a
     * missing bound gives false.
     */
    @Override
    public boolean isSingletonType(TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "$receiver");
        FlexibleType upperBound = getUpperBound(typeConstructorMarker);
        return (upperBound != null ? getTypeParameterOf(upperBound) : null) != null;
    }

    @Override
    public boolean isStubType(SimpleTypeMarker simpleTypeMarker) {
        return TypeSystemKt.isStubType(this, simpleTypeMarker);
    }

    @Override
    public boolean isAnyType(KotlinTypeMarker kotlinTypeMarker) {
        return TypeSystemKt.isAnyType(kotlinTypeMarker);
    }

    /**
     * This compares whether the type's constructor and its lower bound are both class types; a
     * mismatch returns true.
     */
    @Override
    public boolean differsInNullability(TypeInfo typeInfo) {
        Intrinsics.checkNotNullParameter(typeInfo, "$receiver");
        return isClassType(typeOf(typeInfo)) != isClassType(getLowerBoundIfFlexible(typeInfo));
    }

    /**
     * Constraints are discarded, so calling this has no effect.
     */
    @Override
    public void addConstraint(TypeConstructorMarker typeConstructorMarker, KotlinTypeMarker kotlinTypeMarker) {
    }

    @Override
    public boolean isNullableType(TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "$receiver");
        return isNullable(typeConstructor(typeConstructorMarker));
    }

    /**
     * Only types that report captured type info are passed on to have their annotations cleared;
     * others are left untouched.
     */
    @Override
    public void clearAnnotations(SimpleTypeMarker simpleTypeMarker) {
        Intrinsics.checkNotNullParameter(simpleTypeMarker, "$receiver");
        CapturedType capturedType = getCapturedTypeInfo(simpleTypeMarker);
        if (capturedType != null) {
            TypeSystemKt.clearAnnotations(capturedType);
        }
    }

    /**
     * The same staleness guard as onDataReady applies. The failure is reported with the engine's
     * original key and the fetcher's data source.
     */
    @Override
    public void onLoadFailed(Exception exc) {
        Engine engine = (Engine) this.secondary;
        LoadRequest request = (LoadRequest) this.primary;
        LoadRequest currentRequest = engine.loadRequest;
        if (currentRequest != null && currentRequest == request) {
            EngineKey originalKey = engine.originalKey;
            DataFetcher fetcher = request.fetcher;
            engine.callback.onDataFetcherFailed(originalKey, exc, fetcher, fetcher.getDataSource());
        }
    }

    @Override
    public TypeArgumentMarker getTypeParameterOf(TypeConstructorMarker typeConstructorMarker) {
        return TypeSystemKt.getTypeParameterOf(this, typeConstructorMarker);
    }

    @Override
    public TypeInfo makeDefinitelyNotNull(KotlinType kotlinType) {
        return TypeSystemKt.makeDefinitelyNotNull(kotlinType);
    }

    @Override
    public boolean equalTypes(TypeConstructorMarker typeConstructorMarker, TypeConstructorMarker typeConstructorMarker2) {
        return TypeSystemKt.equalTypes(typeConstructorMarker, typeConstructorMarker2);
    }

    /**
     * Each call builds a new Manager from the database's context and the provider's current
     * Config; nothing is cached here.
     */
    @Override
    public Object get() {
        return new Manager((Context) ((HistoryDatabase) this.primary).context, (Config) ((Provider) this.secondary).get());
    }

    @Override
    public boolean isClassType(TypeConstructorMarker typeConstructorMarker) {
        return TypeSystemKt.isClassType(typeConstructorMarker);
    }

    @Override
    public SimpleType typeConstructor(TypeConstructorMarker typeConstructorMarker) {
        return TypeSystemKt.typeConstructor(typeConstructorMarker);
    }

    /**
     * The type is dynamic when its lower type is Nothing and it is not marked nullable.
     */
    @Override
    public boolean isDynamic(TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "$receiver");
        return isNothing(lowerType(typeConstructorMarker)) && !TypeSystemKt.isMarkedNullableType(typeConstructorMarker);
    }

    @Override
    public TypeProjection getTypeProjection(SimpleTypeMarker simpleTypeMarker) {
        return TypeSystemKt.getTypeProjection(simpleTypeMarker);
    }

    @Override
    public CapturedType getCapturedTypeInfo(SimpleTypeMarker simpleTypeMarker) {
        return TypeSystemKt.getCapturedTypeInfo(simpleTypeMarker);
    }

    @Override
    public TypeInfo commonSupertype(TypeConstructorMarker typeConstructorMarker, TypeConstructorMarker typeConstructorMarker2) {
        return TypeSystemKt.commonSupertype(this, typeConstructorMarker, typeConstructorMarker2);
    }

    @Override
    public boolean isTypeRecursive(KotlinType kotlinType) {
        return TypeSystemKt.isTypeRecursive(kotlinType);
    }

    @Override
    public boolean isProjectionNotNull(TypeArgumentMarker typeArgumentMarker) {
        return TypeSystemKt.isProjectionNotNull(typeArgumentMarker);
    }

    @Override
    public boolean isNotNullType(TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "$receiver");
        return isMarkedNullable(typeConstructor(typeConstructorMarker));
    }

    @Override
    public TypeConstructorMarker getLowerBoundIfFlexible(SimpleTypeMarker simpleTypeMarker) {
        return TypeSystemKt.getLowerBoundIfFlexible(this, simpleTypeMarker);
    }

    @Override
    public boolean isAnyOrNullable(KotlinTypeMarker kotlinTypeMarker) {
        return TypeSystemKt.isAnyOrNullable(kotlinTypeMarker);
    }

    @Override
    public FlexibleType getTypeArgumentsFor(TypeParameterInfo typeParameterInfo) {
        return TypeSystemKt.getTypeArgumentsFor(typeParameterInfo);
    }

    @Override
    public boolean isIntegerLiteral(TypeArgumentMarker typeArgumentMarker) {
        Intrinsics.checkNotNullParameter(typeArgumentMarker, "$receiver");
        return typeArgumentMarker instanceof IntegerLiteralType;
    }

    @Override
    public boolean isNullable(KotlinTypeMarker kotlinTypeMarker) {
        return TypeSystemKt.isNullable(kotlinTypeMarker);
    }

    @Override
    public FlexibleType getRelaxedType(CapturedType capturedType) {
        return TypeSystemKt.getRelaxedType(capturedType);
    }

    @Override
    public CaptureStatus getCaptureStatus(TypeConstructorMarker typeConstructorMarker) {
        return TypeSystemKt.getCaptureStatus(this, typeConstructorMarker);
    }

    @Override
    public int getTypeParameterVariance(TypeParameterMarker typeParameterMarker) {
        return TypeSystemKt.getTypeParameterVariance(this, typeParameterMarker);
    }

    @Override
    public int argumentsCountOf(SimpleTypeMarker simpleTypeMarker) {
        return TypeSystemKt.argumentsCountOf(simpleTypeMarker);
    }

    @Override
    public FlexibleType getNullableAny(TypeConstructorMarker typeConstructorMarker) {
        return TypeSystemKt.getNullableAny(typeConstructorMarker);
    }

    /**
     * Errors thrown by onError get the same treatment as in executeRequest: fatal ones go through
     * throwIfFatal and the rest are printed.
     */
    public void reportError(Throwable th) {
        try {
            ((DataSource) this.primary).onError((FetchRequest) this.secondary, th);
        } catch (Throwable th2) {
            ErrorReporter.throwIfFatal(th2);
            th2.printStackTrace();
        }
    }

    @Override
    public boolean isError(KotlinTypeMarker kotlinTypeMarker) {
        return TypeSystemKt.isError(kotlinTypeMarker);
    }

    /**
     * Any entry in the primary map for the full type or its raw class makes this throw
     * ClassCastException. Otherwise a no-argument constructor wins if the class declares one, and
     * is made accessible through the Accessor when needed.
     */
    public ObjectConstructor constructorFor(TypeToken typeToken) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        HashMap hashMap = (HashMap) this.primary;
        if (hashMap.get(type) != null) {
            throw new ClassCastException();
        } else if (hashMap.get(rawType) != null) {
            throw new ClassCastException();
        } else {
            NameSaveListener defaultConstructor = null;
            try {
                Constructor declaredConstructor = rawType.getDeclaredConstructor(new Class[0]);
                if (!declaredConstructor.isAccessible()) {
                    ((Accessor) this.secondary).makeAccessible(declaredConstructor);
                }
                defaultConstructor = new NameSaveListener(declaredConstructor, 7);
            } catch (NoSuchMethodException e) {
            }
            if (defaultConstructor != null) {
                return defaultConstructor;
            }
            // Collection types are tested from the most specific interface down, since a SortedSet
            // is also a Set. SortedSet, EnumSet, other Set, Queue and plain Collection each get
            // their own factory.
            if (Collection.class.isAssignableFrom(rawType)) {
                if (SortedSet.class.isAssignableFrom(rawType)) {
                    return new ObjectFactory(6);
                }
                if (EnumSet.class.isAssignableFrom(rawType)) {
                    return new PermissionRequestListener(type, 6);
                }
                if (Set.class.isAssignableFrom(rawType)) {
                    return new SetFactory(6);
                }
                if (Queue.class.isAssignableFrom(rawType)) {
                    return new ResultCallback(7);
                }
                return new DefaultFactory(7);
            } else if (!Map.class.isAssignableFrom(rawType)) {
                return new AnimatorHolder(rawType, type);
            } else {
                // ConcurrentNavigableMap is tested before ConcurrentMap because it is a subtype of
                // it, and SortedMap comes next.
                if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                    return new ObjectFactory(7);
                }
                if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                    return new ObjectFactory(5);
                }
                if (SortedMap.class.isAssignableFrom(rawType)) {
                    return new SetFactory(5);
                }
                // A parameterized map whose key type is not a String type gets ResultCallback(6);
                // string-keyed or raw maps get DefaultFactory(6). For example, Map<Integer, X>
                // takes the first path and Map<String, X> the second.
                if ((type instanceof ParameterizedType) && !String.class.isAssignableFrom(TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                    return new ResultCallback(6);
                }
                return new DefaultFactory(6);
            }
        }
    }

    /**
     * A null result ends at once with a completed Task of null. Otherwise the installation manager
     * is marked ready, reports are uploaded with the executor held in primary, and the completion
     * source is completed. trySetResult does not throw if that source was already set.
     */
    @Override
    public Task then(Object obj) {
        if (((Result) obj) == null) {
            return Tasks.forResult(null);
        }
        Installer installer = (Installer) this.secondary;
        InstallationManager.markReady((InstallationManager) ((Dispatcher) installer.dispatcher).manager);
        Dispatcher dispatcher = (Dispatcher) installer.dispatcher;
        ((InstallationManager) dispatcher.manager).reportUploader.uploadReports((ExecutorService) this.primary, null);
        ((InstallationManager) dispatcher.manager).completionSource.trySetResult(null);
        // The returned Task is already complete, so the next continuation runs without waiting on
        // this task.
        return Tasks.forResult(null);
    }

    /**
     * Only kind 3 prints its map; other kinds use Object's default text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                return ((HashMap) this.primary).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void onDetach() {
    }

    @Override
    public int getTypeConstructorHash(KotlinType kotlinType) {
        return TypeSystemKt.getTypeConstructorHash(kotlinType);
    }

    /**
     * Returns null when no row matches the key or when the long_value column is NULL.
     */
    public Long getLongPreference(String str) {
        Long l;
        SqlQuery query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        query.bindString(1, str);
        WorkDatabase_Impl roomDatabase = (WorkDatabase_Impl) this.primary;
        // Room's assertNotSuspendingTransaction check runs before the blocking query.
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = roomDatabase.query(query, null);
        try {
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                l = null;
            } else {
                l = Long.valueOf(cursor.getLong(0));
            }
            return l;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public TypeParameterMarker getTypeLowerBound(TypeConstructorMarker typeConstructorMarker) {
        return TypeSystemKt.getTypeLowerBound(typeConstructorMarker);
    }

    /**
     * The insert runs in its own transaction, and the same Room check runs before it starts.
     */
    public void insertPreference(Preference preference) {
        WorkDatabase_Impl roomDatabase = (WorkDatabase_Impl) this.primary;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((PreferenceDao) this.secondary).insert(preference);
            // If the insert throws, this line is skipped, and endTransaction in the finally block
            // rolls back instead of committing.
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public FlexibleType getUpperBound(SimpleTypeMarker simpleTypeMarker) {
        return TypeSystemKt.getUpperBound(simpleTypeMarker);
    }

    @Override
    public TypeInfo getIntersectionType(SimpleTypeMarker simpleTypeMarker) {
        return TypeSystemKt.getIntersectionType(simpleTypeMarker);
    }

    /**
     * The state is handed to the c0_2 in primary first. Then an r_2 completes the queue, a p_2
     * fails it with its f value, and any other state reaches only primary.
     */
    public void scheduleWork(com.bumptech.glide.c_2 state) {
        ((c0_2) this.primary).j(state);
        boolean z = state instanceof r_2;
        TaskQueue queue = (TaskQueue) this.secondary;
        if (z) {
            queue.complete((r_2) state);
        } else if (state instanceof p_2) {
            queue.fail(((p_2) state).f);
        }
    }

    @Override
    public boolean checkTypeArgument(TypeVariance typeVariance, KotlinTypeMarker kotlinTypeMarker) {
        return TypeSystemKt.checkTypeArgument(typeVariance, kotlinTypeMarker);
    }
}
