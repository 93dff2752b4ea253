/*
 * Static helpers reached through the companion object, with the abstract curve-fit contract as the
 * class itself: collectSamples picks and returns one of its subclasses. The helpers cover
 * identifier escaping and property-name derivation, drawable loading with an AppCompat fallback,
 * Compose lambda holders, a focus-state machine over FocusNode trees, semantics-wrapper lookup,
 * integer converters, lazy construction, reflection erasure, built-ins proto loading and small
 * argument checks. Shared state lives in companion fields: a double-checked WrapperHolder
 * singleton, a flag that turns AppCompat off after a NoClassDefFoundError, and a pending counter
 * that decrementPendingCount never lowers below zero. The focus functions call each other,
 * climbing to parents to request focus and walking down the focused-child chain to release it, so
 * a change to one state transition must stay consistent with the others.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.widget.EdgeEffect
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import app.bridge.NameSaveListener
import app.bridge.WrapperHolder
import app.constraint.ValueProvider
import app.core.ViewHolderCallbacks
import app.core.ViewPagerHolder
import builtins.BuiltInsBinaryVersion
import builtins.BuiltInsProtoBuf
import caching.StorageManager
import calls.Caller
import compat.DrawableLoader
import curves.ConstantCurveFit
import curves.LinearCurveFit
import curves.MonotonicCurveFit
import descriptorchecks.InlineClasses
import descriptors.ClassDescriptor
import descriptors.ModuleDescriptor
import deserialization.BuiltInsPackageFragment
import errors.StateError
import focus.FocusHolder
import focus.FocusState
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.LinkedHashSet
import jvm.KType
import jvm.LambdaBase
import jvm.Reflection
import jvmtypes.JvmClassName
import lambda.ComposableLambdaHolder
import lazy.Lazy
import lazy.LazyMode
import lazy.PublicationLazyImpl
import lazy.SynchronizedLazyImpl
import lazy.UninitializedValue
import lazy.UnsafeLazyImpl
import metadata.ProtoPackage
import names.FqName
import names.Name
import naming.ImportNames
import node.FocusNode
import node.LayoutNode
import protobuf.AbstractMessageLite
import protobuf.CodedInputStream
import protobuf.ExtensionRegistryLite
import protobuf.InvalidProtocolBufferException
import reflect.KTypeImpl
import reflect.KTypeParameterImpl
import reflect.KotlinReflectionInternalError
import reflection.KClass
import reflection.KClassifier
import reflection.KTypeParameter
import res.ResourcesDrawables
import resolution.DescriptorNames
import room.DatabaseBuilder
import runtime.BitsHelper
import runtime.Composer
import runtime.ComposerHolder
import runtime.IntEnums
import semantics.SemanticsModifierImpl
import semantics.SemanticsWrapper
import signatures.JvmType
import signatures.JvmTypeFactory
import signatures.PrimitiveJvmType
import storage.StorageHolder
import text.TextHelpers
import time.TimeUnitHolder
import types.KnownTypes

/**
 * Subclasses supply position and slope at a time t, either as one value or written into a
 * caller-supplied array with one entry per dimension.
 */
abstract class CoreHelpers {

    companion object {

        @JvmField
        var pendingCount = 0

        @Volatile
        @JvmField
        var cachedSession: NameSaveListener? = null

        @Volatile
        @JvmField
        var cachedInstance: WrapperHolder? = null

        @JvmField
        var cachedComponent: ViewPagerHolder? = null

        /**
         * Only getDrawableCompat writes this, and only to false, so after a NoClassDefFoundError
         * every later call skips AppCompat and goes straight to the platform loader.
         */
        @Volatile
        @JvmField
        var appCompatEnabled = true

        @JvmStatic
        fun decrementPendingCount() {
            // Clamps at zero, so surplus decrements are ignored rather than making the count
            // negative.
            if (pendingCount > 0) pendingCount--
        }

        @JvmStatic
        fun escapeIfNeeded(path: Name): String {
            // A name is wrapped in backticks when it is a keyword or holds any character other
            // than a letter, digit or underscore, e.g. "fun" becomes "`fun`" and "my-name" becomes
            // "`my-name`".
            val identifier = path.asString()
            return if (ImportNames.keywords.contains(identifier) || identifier.any {
                    !Character.isLetterOrDigit(
                        it,
                    ) && it != '_'
                }
            )
                "`${path.asString()}`" else path.asString()
        }

        @JvmStatic
        fun joinNames(names: List<Name>): String {
            // Each name is escaped separately and a dot is written before every part after the
            // first, so [a, fun] gives "a.`fun`".
            return buildString {
                names.forEach {
                    if (isNotEmpty()) append(".")
                    append(escapeIfNeeded(it))
                }
            }
        }

        @JvmStatic
        fun getDrawableCompat(
            context: Context,
            resourceContext: Context,
            iconId: Int,
            iconTheme: Resources.Theme?
        ): Drawable? {
            // Tries AppCompat first, with the icon theme wrapped around the resource context when
            // one is given; any path that neither returns nor rethrows falls through to the
            // platform loader at the end.
            try {
                if (appCompatEnabled) {
                    val themedContext = if (iconTheme == null) resourceContext
                    else ContextThemeWrapper(resourceContext, iconTheme)
                    return AppCompatResources.getDrawable(themedContext, iconId)
                }
            } catch (e: NoClassDefFoundError) {
                // The AppCompat classes are missing at runtime, so the flag is cleared and the
                // platform path below is used now and on all later calls.
                appCompatEnabled = false
            } catch (applicationContext: IllegalStateException) {
                // The exception is rethrown only when the resources belong to the caller's own
                // package; for another package's resources DrawableLoader is used instead.
                if (context.getPackageName() == resourceContext.getPackageName()) {
                    throw applicationContext
                } else {
                    return DrawableLoader.getDrawable(resourceContext, iconId)
                }
            } catch (e: Resources.NotFoundException) {
            }
            // A missing resource in the AppCompat path also ends here; without an explicit icon
            // theme the resource context's own theme is applied.
            val drawableTheme = iconTheme ?: resourceContext.theme
            return ResourcesDrawables.getDrawable(resourceContext.resources, iconId, drawableTheme)
        }

        @JvmStatic
        fun getPropertyName(methodName: Name, prefix: String, addPrefix: String?, mask: Int): Name? {
            // Bit 4 of mask asks for the prefix to be stripped and the rest decapitalized; bit 8
            // makes addPrefix be ignored.
            val removePrefix = mask and 4 != 0
            val fix = if (mask and 8 != 0) null else addPrefix
            if (methodName.isSpecial) return null

            val name = methodName.identifier()
            // Rejected: names not starting with the prefix, names equal to the prefix, and names
            // whose next character is a lowercase a–z, so with prefix "get" the name "getter"
            // gives null while "getName" continues.
            if (!name.startsWith(prefix) || name.length == prefix.length ||
                name.get(
                    prefix.length,
                ).let { 'a' <= it && it < '{' }
            ) {
                return null
            }

            if (fix != null) {
                // With a replacement prefix only the prefix is swapped, e.g. prefix "get",
                // addPrefix "is", "getEnabled" gives "isEnabled"; no decapitalizing happens.
                return Name.of(fix + name.removePrefix(prefix))
            }
            // Without bit 4 and with no replacement prefix, the original method name is returned
            // unchanged.
            if (!removePrefix) return methodName

            var ret = name.removePrefix(prefix)
            if (ret.isEmpty().not() && TextHelpers.isUpperCaseAt(0, ret)) {
                if (ret.length != 1 && TextHelpers.isUpperCaseAt(1, ret)) {
                    // A leading run of capitals is lowered except for its last letter,
                    // which starts the next word.
                    val firstNonUpper = ret.indices.firstOrNull { !TextHelpers.isUpperCaseAt(it, ret) }
                    ret = if (firstNonUpper != null) {
                        val lastUpper = firstNonUpper - 1
                        // Traced: "getURLValue" leaves "URLValue"; index 4 is the first
                        // non-capital, so lastUpper is 3 and "URL" lowers to "url" plus "Value",
                        // giving "urlValue". An all-capital rest such as "URL" lowers entirely to
                        // "url".
                        TextHelpers.toLowerCase(ret.substring(0, lastUpper)) + ret.substring(lastUpper)
                    } else {
                        TextHelpers.toLowerCase(ret)
                    }
                } else if (ret.isNotEmpty()) {
                    val first = ret[0]
                    // A single leading capital in A–Z is lowered alone, so "Name" becomes "name".
                    if ('A' <= first && first < '[') {
                        ret = first.lowercaseChar().toString() + ret.substring(1)
                    }
                }
            }
            // The derived text still has to pass identifier validation; otherwise no property name
            // exists and null is returned.
            return if (Name.isValidIdentifier(ret)) Name.of(ret) else null
        }

        @JvmStatic
        fun composableLambda(
            key: Int,
            tracked: Boolean,
            composableLambda: LambdaBase
        ): ComposableLambdaHolder {
            // The holder is built with the given key and tracking flag and immediately receives
            // the lambda to run.
            return ComposableLambdaHolder(
                key,
                tracked
            ).apply {
                update(composableLambda)
            }
        }

        @JvmStatic
        fun rememberComposableLambda(
            composer: ComposerHolder,
            i: Int,
            composableLambda: LambdaBase
        ): ComposableLambdaHolder {
            // The slot lookup runs inside its own group keyed by i, and the group is closed before
            // returning, so start and end stay paired.
            composer.startGroup(i, null, null)
            val cached = composer.nextSlot()
            // On the first composition a new tracked holder is stored in the slot; on later passes
            // the same holder is reused, so callers keep one identity while update swaps in the
            // newest lambda.
            val result = if (cached === Composer.Empty) {
                ComposableLambdaHolder(
                    i,
                    true
                ).also {
                    composer.updateValue(it)
                }
            } else {
                cached as ComposableLambdaHolder
            }
            result.update(composableLambda)
            composer.endGroup()
            return result
        }

        @JvmStatic
        fun getInstance(context: Context): WrapperHolder {
            // The singleton is built from the application context, not the passed context, so the
            // cached instance does not keep an activity or other short-lived context.
            val appContext = context.getApplicationContext()
            var cached: WrapperHolder? = cachedInstance
            if (cached == null) {
                // Double-checked locking: the volatile field is read again under the lock so two
                // threads racing past the first null check create only one instance.
                synchronized(WrapperHolder::class.java) {
                    cached = cachedInstance
                    if (cached == null) {
                        cached = WrapperHolder(StorageHolder(appContext, 4), 0)
                        cachedInstance = cached
                    }
                }
            }
            return cached!!
        }

        @JvmStatic
        fun getPullDistance(edgeEffectCompat: EdgeEffect): Float {
            // The pull distance is read only on API 31 (S) and later; earlier versions always
            // report 0.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                androidx.core.widget.f_2.b(edgeEffectCompat)
            } else {
                0f
            }
        }

        @JvmStatic
        fun onPullDistance(edgeEffectCompat: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                androidx.core.widget.f_2.c(edgeEffectCompat, deltaDistance, displacement)
            } else {
                // Before API 31 the helper is still called, but the whole deltaDistance is
                // returned as the consumed amount.
                androidx.core.widget.e_2.a(edgeEffectCompat, deltaDistance, displacement)
                deltaDistance
            }
        }

        @JvmStatic
        fun activate(focusNode: FocusNode) {
            focusNode.children().firstOrNull()
            // Marks the node as the focus owner; callers such as requestFocusChild record it as
            // the parent's focused child themselves.
            focusNode.setFocusState(FocusState.Active)
        }

        @JvmStatic
        fun updateFocusState(node: FocusNode) {
            // Dispatches on the current state: settled states only resend their state as an event,
            // while the other two states try to move focus onto this node.
            when (node.focusState()) {
                FocusState.Active, FocusState.Captured, FocusState.Disabled ->
                    node.sendFocusEvent(node.focusState())

                FocusState.ActiveParent -> {
                    val focusedChild = requireNotNull((node.modifier as FocusHolder).focusedChild)
                    // The focused descendant is released without forcing, so a captured node below
                    // blocks the move and the node stays ActiveParent.
                    val success = deactivateNode(focusedChild, false)
                    if (success) {
                        activate(node)
                        (node.modifier as FocusHolder).focusedChild = null
                    }
                }

                FocusState.Inactive -> {
                    // A root node has no parent, so focus comes from the owner view; the node
                    // becomes Active only if the view accepts the request.
                    val parent = node.parentNode() ?: run {
                        val view = requireNotNull(node.layoutNode.ownerView) { "Owner not initialized." }
                        if (view.requestFocus()) activate(node)
                        return
                    }
                    // A non-root node asks its parent to make it the focused child, which may
                    // climb further up the tree.
                    requestFocusChild(parent, node)
                }
            }
        }

        @JvmStatic
        fun requestFocusChild(node: FocusNode, child: FocusNode): Boolean {
            // Precondition: child must be a direct child of node; anything else fails the check
            // with an IllegalStateException.
            check(node.children().contains(child)) { "Non child node cannot request focus." }

            return when (node.focusState()) {
                FocusState.Active -> {
                    // An Active node hands focus down: it becomes ActiveParent, records child and
                    // activates it.
                    node.setFocusState(FocusState.ActiveParent)
                    (node.modifier as FocusHolder).focusedChild = child
                    activate(child)
                    true
                }

                // A captured node keeps focus, so the request is refused and nothing changes.
                FocusState.Captured -> false
                FocusState.ActiveParent -> {
                    val focusedChild = requireNotNull((node.modifier as FocusHolder).focusedChild)
                    // The current focused child is released unforced first; only if that succeeds
                    // does the new child replace it, and the result reports whether it did.
                    val success = deactivateNode(focusedChild, false)

                    if (success) {
                        (node.modifier as FocusHolder).focusedChild = child
                        activate(child)
                    }

                    success
                }

                FocusState.Disabled -> error("non root FocusNode needs a focusable parent")

                FocusState.Inactive -> {
                    // An inactive node must gain focus first. A root asks the owner view; a
                    // non-root asks its own parent, which recurses upward. Traced: root Active, A
                    // Inactive, B under A: requestFocusChild(A, B) calls requestFocusChild(root,
                    // A), which makes root ActiveParent and A Active; the retry then finds A
                    // Active and makes B the focused child.
                    val parent = node.parentNode() ?: run {
                        val view = requireNotNull(node.layoutNode.ownerView) { "Owner not initialized." }
                        if (view.requestFocus()) {
                            node.setFocusState(FocusState.Active)
                            // After the view grants focus the node is Active, so the retry takes
                            // the Active branch.
                            return requestFocusChild(node, child)
                        }
                        return false
                    }

                    val success = requestFocusChild(parent, node)
                    if (success) {
                        return requestFocusChild(node, child)
                    }
                    return false
                }
            }
        }

        @JvmStatic
        fun deactivateNode(focusNode: FocusNode, forced: Boolean): Boolean {
            // Returns whether the node gave up focus. The ActiveParent branch recurses down the
            // focused-child chain and clears each level only after its child succeeded, so a
            // refusal anywhere leaves the whole chain unchanged.
            return when (focusNode.focusState()) {
                FocusState.Active -> {
                    focusNode.setFocusState(FocusState.Inactive)
                    true
                }

                FocusState.ActiveParent -> {
                    val child = requireNotNull((focusNode.modifier as FocusHolder).focusedChild)
                    val success = deactivateNode(child, forced)
                    if (success) {
                        focusNode.setFocusState(FocusState.Inactive)
                        (focusNode.modifier as FocusHolder).focusedChild = null
                    }
                    success
                }

                FocusState.Captured -> {
                    // A captured node yields only when forced; otherwise false is returned up the
                    // chain.
                    if (forced) focusNode.setFocusState(FocusState.Inactive)
                    forced
                }

                FocusState.Disabled,
                FocusState.Inactive -> true
            }
        }

        @JvmStatic
        fun stateFromInt(state: Int): Int {
            // Ordinals 0 to 5 map to themselves; any other ordinal throws StateError.
            return when (IntEnums.ordinal(state)) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw StateError(0)
            }
        }

        @JvmStatic
        fun packRange(start: Int, end: Int): Long {
            // Both ends must be non-negative, so neither value can carry sign bits into the packed
            // form.
            require(start >= 0) { "start cannot be negative. [start: $start]" }
            require(end >= 0) { "end cannot negative. [end: $end]" }
            // start in the high 32 bits, end in the low 32 bits
            return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
        }

        @JvmStatic
        fun shiftBits(i: Int, i2: Int): Int {
            // The shift is 1 + 3 × (i2 mod 10), so i2 = 2 shifts by 7 and turns i = 1 into 128; i2
            // = 12 gives the same shift. For non-negative i2 the shift ranges from 1 to 28.
            return i shl (1 + 3 * (i2 % 10))
        }

        @JvmStatic
        fun isInKnownSet(descriptor: ClassDescriptor): Boolean {
            // True only for an inline class whose normalized class id is in KnownTypes.classIds;
            // every other descriptor gives false.
            if (InlineClasses.isInlineClass(descriptor)) {
                val classId = DescriptorNames.classIdOf(descriptor)
                if (classId?.normalized() in KnownTypes.classIds) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun findFocusedModifier(layoutNode: LayoutNode): SemanticsWrapper? {
            // Walks the wrapper chain from the outermost wrapper inward and returns the first
            // semantics wrapper whose configuration merges descendants, or null at the end of the
            // chain.
            var node = layoutNode.chain.outer
            while (node != null) {
                if (node is SemanticsWrapper &&
                    (node.modifier as SemanticsModifierImpl).configuration.isMergingDescendants
                ) {
                    return node
                }
                node = node.wrapped()
            }
            return null
        }

        @JvmStatic
        fun findFirstModifier(layoutNode: LayoutNode): SemanticsWrapper? {
            // Same walk, but any semantics wrapper matches, so the outermost one is returned.
            var node = layoutNode.chain.outer
            while (node != null) {
                if (node is SemanticsWrapper) {
                    return node
                }
                node = node.wrapped()
            }
            return null
        }

        @JvmStatic
        fun collectNodes(layoutNode: LayoutNode, result: MutableList<Any>) {
            val nodes = layoutNode.children()
            val size = nodes.size
            // The do-while runs only when there is at least one child, so content[0] is never read
            // from an empty list.
            if (size > 0) {
                val content = nodes.content
                var index = 0
                do {
                    val child = content[index] as LayoutNode
                    // A child that carries a semantics wrapper is added and its subtree is not
                    // searched; only children without one are searched recursively, so results
                    // come depth-first in child order.
                    val focusableModifier = findFirstModifier(child)
                    if (focusableModifier != null) {
                        result.add(focusableModifier)
                    } else {
                        collectNodes(child, result)
                    }
                } while (++index < size)
            }
        }

        // The converters below map a stored value to its 1-based constant.
        @JvmStatic
        fun toWorkState(i: Int): Int {
            return when (i) {
                // Examples: 0 maps to 1 and 5 maps to 6; anything outside 0 to 5 throws.
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                else -> throw IllegalArgumentException("Could not convert $i to State")
            }
        }

        @JvmStatic
        fun toBackoffPolicy(i: Int): Int {
            // Only 0 and 1 are accepted, mapping to 1 and 2.
            return when (i) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException("Could not convert $i to BackoffPolicy")
            }
        }

        @JvmStatic
        fun toNetworkType(i: Int): Int {
            return when (i) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                // Stored value 5 converts only on API 30 (R) and later; on older versions it
                // throws like an unknown value.
                5 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) 6 else throw IllegalArgumentException("Could not convert $i to NetworkType")
                else -> throw IllegalArgumentException("Could not convert $i to NetworkType")
            }
        }

        @JvmStatic
        fun toOutOfQuotaPolicy(i: Int): Int {
            // Only 0 and 1 are accepted, mapping to 1 and 2.
            return when (i) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException("Could not convert $i to OutOfQuotaPolicy")
            }
        }

        @JvmStatic
        fun createLazy(valueProvider: ValueProvider): SynchronizedLazyImpl<Any> {
            return SynchronizedLazyImpl<Any>(valueProvider)
        }

        @JvmStatic
        fun createSerializer(kind: LazyMode, valueProvider: ValueProvider): Lazy<*> {
            // The mode's ordinal selects the lazy type: 0 synchronized, 1 publication, 2 unsafe;
            // any other ordinal throws StateError.
            return when (kind.ordinal) {
                0 -> {
                    SynchronizedLazyImpl<Any>(valueProvider)
                }

                1 -> {
                    PublicationLazyImpl<Any>().apply {
                        // For the publication and unsafe kinds the provider is cast to LambdaBase,
                        // which throws ClassCastException if it is not one, and the value starts
                        // as the shared UninitializedValue sentinel.
                        initializer = valueProvider as LambdaBase
                        _value = UninitializedValue.INSTANCE
                    }
                }

                2 -> {
                    UnsafeLazyImpl<Any>().apply {
                        initializer = valueProvider as LambdaBase
                        _value = UninitializedValue.INSTANCE
                    }
                }

                else -> throw StateError(0)
            }
        }

        @JvmStatic
        fun calculateJvmErasure(type: KType): KClass {
            // A type whose classifier is null cannot be erased and raises
            // KotlinReflectionInternalError.
            val classifier = (type as KTypeImpl).classifierValue.get() as KClassifier?
            if (classifier != null) {
                return erasureClassOf(classifier)
            }
            throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type", 0)
        }

        @JvmStatic
        fun erasureClassOf(classifier: KClassifier): KClass {
            return when (classifier) {
                is KClass -> classifier
                is KTypeParameter -> {
                    // For a type parameter, the first upper bound whose declaration is a
                    // ClassDescriptor of a kind other than 2 or 5 is preferred; otherwise the
                    // first bound is used. That bound is erased recursively, so with T : U and U :
                    // Number, T erases through U to Number.
                    val upperBounds = (classifier as KTypeParameterImpl).upperBoundsValue.get() as List<*>
                    val firstClassUpperBound =
                        (upperBounds.firstOrNull { bound ->
                            val descriptor = (bound as KTypeImpl).type.getConstructor().getDeclarationDescriptor()
                            descriptor is ClassDescriptor && descriptor.kind() != 2 && descriptor.kind() != 5
                        } ?: upperBounds.firstOrNull()) as KType?
                    if (firstClassUpperBound != null) {
                        calculateJvmErasure(firstClassUpperBound)
                    } else {
                        // A type parameter with no upper bounds erases to Any.
                        Reflection.factory.getOrCreateKotlinClass(
                            Any::class.java,
                        )
                    }
                }

                else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $classifier", 0)
            }
        }

        @JvmStatic
        fun collectSamples(type: Int, times: DoubleArray, values: Array<DoubleArray>): CoreHelpers {
            var curveType = type
            // A single time point always forces the constant fit, whatever type was asked for.
            if (times.size == 1) {
                curveType = 2
            }

            // Type 0 gives a linear fit over all samples, 2 a constant fit holding the first
            // sample, and any other value a monotonic fit. Each row values[i] belongs to times[i],
            // and values[0].size sets the number of dimensions.
            if (curveType != 0) {
                if (curveType != 2) {
                    val fit = MonotonicCurveFit()
                    val length = values[0].size
                    // The monotonic fit gets a working slope buffer with one entry per dimension.
                    fit.slopeTemp = DoubleArray(length)
                    fit.times = times
                    fit.values = values
                    if (length > 2) {
                        var previous = 0.0
                        var i = 0
                        while (i < times.size) {
                            val current = values[i][0]
                            if (i > 0) {
                                Math.hypot(current - previous, current - previous)
                            }
                            i++
                            previous = current
                        }
                    }
                    return fit
                }
                val fit = ConstantCurveFit()
                fit.time = times[0]
                fit.value = values[0]
                return fit
            }
            return LinearCurveFit(times, values)
        }

        @JvmStatic
        fun buildRoomDatabase(
            context: Context,
            klass: Class<*>,
            name: String?
        ): DatabaseBuilder {
            // A null, empty or whitespace-only name is rejected before any builder is created.
            if (name.isNullOrBlank()) {
                throw IllegalArgumentException(
                    "Cannot build a database with null or empty name." +
                            " If you are trying to create an in memory" +
                            " database, use Room.inMemoryDatabaseBuilder",
                )
            }
            return DatabaseBuilder(context, klass, name)
        }

        @JvmStatic
        fun loadPackageFragment(
            fqName: FqName,
            storageManager: StorageManager,
            module: ModuleDescriptor,
            entryStream: InputStream
        ): BuiltInsPackageFragment {
            // The stream is closed by use before the fragment is built; only the version and the
            // parsed message leave the block.
            val (versionNumber, proto) = entryStream.use { stream ->
                val version = com.google.android.play.core.appupdate.c_2.z(stream)
                // The package proto is parsed only when the version read from the stream is
                // compatible; otherwise proto stays null and the UnsupportedOperationException
                // below reports both versions.
                val proto = if (version.isCompatibleWith(BuiltInsBinaryVersion.INSTANCE)) {
                    val registry = ExtensionRegistryLite()
                    // Built-ins extensions are registered first so their fields are parsed rather
                    // than left unknown.
                    BuiltInsProtoBuf.registerAllExtensions(registry)
                    val input = CodedInputStream(stream)
                    val message = ProtoPackage.PARSER.parsePartialFrom(input, registry) as AbstractMessageLite
                    try {
                        // Checks that parsing ended on tag 0; on failure the exception carries the
                        // partly parsed message for diagnosis.
                        input.checkLastTagWas(0)
                    } catch (e: InvalidProtocolBufferException) {
                        e.unfinishedMessage = message
                        throw e
                    }
                    // A message missing required fields is rejected too, again with the partial
                    // message attached.
                    if (!message.isInitialized) {
                        val error = InvalidProtocolBufferException(StateError().message)
                        error.unfinishedMessage = message
                        throw error
                    }
                    message as ProtoPackage
                } else null

                version to proto
            }
            return proto?.let { p -> BuiltInsPackageFragment(fqName, storageManager, module, p, versionNumber) }
                ?: throw UnsupportedOperationException(
                    "Kotlin built-in definition format version is not supported: " +
                            "expected ${BuiltInsBinaryVersion.INSTANCE}, " +
                            "actual $versionNumber. " +
                            "Please update Kotlin"
                )
        }

        @JvmStatic
        fun <T> newProxy(type: Class<T>, handler: InvocationHandler?): T? {
            // With no handler there is no proxy, and null is returned.
            if (handler == null) return null
            // The proxy implements only the given interface and is defined in CoreHelpers' class
            // loader; cast checks the result against type.
            return type.cast(
                Proxy.newProxyInstance(
                    CoreHelpers::class.java.classLoader,
                    arrayOf<Class<*>>(type),
                    handler
                )
            )
        }

        @JvmStatic
        fun deserializeUris(bytes: ByteArray): LinkedHashSet<androidx.work.b_2> {
            val uris = LinkedHashSet<androidx.work.b_2>()
            // Empty input gives an empty set without opening any stream.
            if (bytes.isEmpty()) return uris

            ByteArrayInputStream(bytes).use { inputStream ->
                try {
                    // Expected layout: an int count, then for each entry a UTF string parsed as a
                    // Uri followed by a boolean for descendants. The set keeps insertion order.
                    ObjectInputStream(inputStream).use { objectIn ->
                        for (count in 0 until objectIn.readInt()) {
                            val uri = Uri.parse(objectIn.readUTF())
                            val isTriggeredForDescendants = objectIn.readBoolean()
                            uris.add(
                                androidx.work.b_2(uri, isTriggeredForDescendants),
                            )
                        }
                    }
                } catch (e: IOException) {
                    // An IOException is printed and swallowed, so entries read before the failure
                    // are still returned.
                    e.printStackTrace()
                }
            }

            return uris
        }

        @JvmStatic
        fun toInternalType(possiblyPrimitiveType: Any, useJavaPrimitiveType: Boolean): Any {
            var t = possiblyPrimitiveType

            if (useJavaPrimitiveType) {
                // The value must be a JvmType when the flag is set, or the cast throws.
                t = t as JvmType
                if (t is PrimitiveJvmType) {
                    val primitive = t.jvmPrimitiveType
                    if (primitive != null) {
                        // A primitive type is replaced by the object type named by its wrapper's
                        // internal class name; other types, and every type when the flag is false,
                        // are returned as given.
                        val internalName =
                            JvmClassName.byFqNameWithoutInnerClasses(primitive.wrapperFqName()).internalName()
                        t = JvmTypeFactory.createObjectType(internalName)
                    }
                }
            }

            return t
        }

        @JvmStatic
        fun isCompatibleWith(
            scope: BitsHelper?,
            other: BitsHelper?
        ): Boolean {
            // Returns false only when scope has a composition and a valid anchor (location not
            // Int.MIN_VALUE), differs from other and has a different anchor; a null scope or any
            // other case returns true.
            if (scope != null && scope.composition != null) {
                val anchor = scope.anchor
                if (anchor != null && anchor.location != Int.MIN_VALUE &&
                    scope != other && scope.anchor != other?.anchor
                ) {
                    return false
                }
            }

            return true
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex equal to size is allowed, as an exclusive end bound; only larger values
            // throw.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun checkArgumentCount(caller: Caller, args: Array<out Any?>) {
            // The arity reported for the caller must equal the argument count exactly, or
            // IllegalArgumentException names both numbers.
            if (ViewHolderCallbacks.arityOf(caller) != args.size)
                throw IllegalArgumentException(
                    "Callable expects ${ViewHolderCallbacks.arityOf(caller)} arguments, " +
                            "but ${args.size} were provided."
                )
        }

        @JvmStatic
        fun convertTime(duration: Long, sourceUnit: TimeUnitHolder, targetUnit: TimeUnitHolder): Long {
            // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or
            // Long.MAX_VALUE on overflow, e.g. 1500 milliseconds to seconds gives 1.
            return targetUnit.timeUnit.convert(duration, sourceUnit.timeUnit)
        }
    }

    /**
     * Fills out with the per-dimension slope at time t.
     */
    abstract fun getSlope(t: Double, out: DoubleArray)

    abstract fun getTimePoints(): DoubleArray

    abstract fun getPos(t: Double): Double

    /**
     * Fills out with the per-dimension position at time t; the FloatArray overload below does the
     * same in single precision.
     */
    abstract fun getPos(t: Double, out: DoubleArray)

    abstract fun getPos(t: Double, out: FloatArray)

    abstract fun getSlope(t: Double): Double
}
