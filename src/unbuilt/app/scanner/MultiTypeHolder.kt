/*
 * Adapts one object to many callback, factory and helper interfaces. Each instance stores a
 * numeric kind and a single target, and each method casts target to the type it needs and forwards
 * the work to it. The constructors and the ofCollectionItem factory choose the pairing of kind and
 * target. A method therefore only works on an instance built with a matching target, and any other
 * pairing fails with a ClassCastException at the cast. Among the methods, s0 alone branches on
 * kind; the rest depend only on what target holds.
 */
package app.scanner

import android.app.Activity
import com.fenvaro.promotion.ads.helper.AppOpenAdsActivity
import a0.h_2
import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.lifecycle.l0_2
import androidx.lifecycle.t0_2
import androidx.lifecycle.w0_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.a1_2
import androidx.recyclerview.widget.h0
import androidx.viewpager2.widget.ViewPager2
import bb.g_2
import collection.CollectionManager
import com.bumptech.glide.load.data.n_2
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.v_2
import com.google.android.material.internal.w_2
import com.google.android.play.core.appupdate.k_2
import e1.e_2
import f9.x_2
import g2.d_2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap
import java.util.Hashtable
import java.util.LinkedHashMap
import java.util.Objects
import java.util.Optional
import k4.m_2
import mg.j_2
import n8.c_2
import o3.l_2
import o4.a0_2
import o4.p_2
import o4.q_2
import o4.z_2
import r1.b2_2
import s1.o_2
import w1.s_2
import y7.f_2
import zf.g0_2
import kotlin.coroutines.coroutineContext

class MultiTypeHolder : o_2, ka.o_2, d8.a_2, c_2, w0_2, f5.a_2, t6.a_2, mf.b_2, j_2, q_2, z_2, wb.c_2, v_2, t5.c_2, f_2  {
    /**
     * This and closeWithResult both end the hosting AppOpenAdsActivity with result -1, which is
     * Activity.RESULT_OK, so the caller sees success whichever of the two closes it.
     */
    override fun finishWithOk() {
        val activity: Activity = target as AppOpenAdsActivity
        activity.setResult(-1)
        activity.finish()
    }

    override fun closeWithResult(message: String?) {
        val activity: Activity = target as AppOpenAdsActivity
        activity.setResult(-1)
        activity.finish()
    }

    /**
     * Rejects the class-only creation path, so ViewModels must be built through o, which also
     * receives the creation extras.
     */
    override fun a(modelClass: Class<*>): t0_2 {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    /**
     * Takes the bottom value of the insets, stores it in the BottomSheetBehavior's j and then
     * calls I() on it; the insets object is returned exactly as received.
     */
    override fun b(view: View, insets: b2_2, padding: w_2): b2_2 {
        val bottomInset = insets.a.g().d
        val behavior = target as BottomSheetBehavior<*>
        behavior.j = bottomInset
        behavior.I()
        return insets
    }

    /**
     * Optional.ofNullable turns a null result from the delegate into Optional.empty() rather than
     * passing null on.
     */
    override fun c(value: Any?): Any? {
        return Optional.ofNullable((target as j_2).c(value as g0_2))
    }

    /**
     * Asks for the page after the one shown on the passed ViewPager2, for example item 3 when item
     * 2 is current. The target's pager moves only while its v flag is set, yet true is returned in
     * both cases.
     */
    override fun d(view: View): Boolean {
        val nextItem = (view as ViewPager2).currentItem + 1
        val pager = (target as l_2).d as ViewPager2
        if (pager.v) {
            pager.c(nextItem)
        }
        return true
    }

    /**
     * Both e and m return collapsedPadding, while getWidth and getHeight both return
     * collapsedSize.
     */
    override fun e(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun f(): Any {
        val slider = target as com.google.android.material.slider.a_2
        return k4.j_2(slider.g as m_2, slider.h as h_2)
    }

    /**
     * Sets d on the font callback when one exists. The typeface is applied and h() is called only
     * when it differs by reference from t, so passing the current typeface again changes nothing
     * else.
     */
    override fun g(typeface: Typeface) {
        val textHelper = target as com.google.android.material.internal.b_2
        val fontCallback: d8.b_2? = textHelper.v
        if (fontCallback != null) {
            fontCallback.d = true
        }
        if (textHelper.t !== typeface) {
            textHelper.t = typeface
            textHelper.h()
        }
    }

    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    /**
     * Square layout params of collapsedSize on each side, the same values that getWidth and
     * getHeight report.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val button = target as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(button.collapsedSize, button.collapsedSize)
    }

    override fun getWidth(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    /**
     * Wraps the collector with the current coroutine context before target's r receives it, and
     * the finally block calls q() on the wrapper even when r throws or the coroutine is cancelled.
     */
    override suspend fun h(collector: mf.c_2) {
        val safeCollector = nf.h_2(collector, coroutineContext)
        try {
            (target as s_2).r(safeCollector)
        } finally {
            safeCollector.q()
        }
    }

    override fun i(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return n_2(1, uri, target as ContentResolver)
    }

    /**
     * UPC-A is EAN-13 with a leading zero, so the contents go through l2.a_2.o with "0" and the
     * target encodes the result as EAN_13. Any other format, including null, throws
     * IllegalArgumentException.
     */
    override fun l(contents: String?, format: ka.a_2?, size: Int, hints: Hashtable<*, *>?): qa.b_2 {
        if (format != ka.a_2.UPC_A) {
            throw IllegalArgumentException("Can only encode UPC-A, but got $format")
        }
        val paddedContents = l2.a_2.o("0", contents)
        val ean13 = ka.a_2.EAN_13
        return (target as g_2).l(paddedContents, ean13, size, hints)
    }

    override fun m(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }

    /**
     * Scans every initializer whose a field equals modelClass and builds a model from extras
     * through l0_2.g.m for each match, so with duplicates the last one built is returned. No match
     * throws IllegalArgumentException naming the class.
     */
    override fun o(modelClass: Class<*>, extras: g2.c_2): t0_2 {
        @Suppress("UNCHECKED_CAST")
        val initializers = target as Array<d_2>
        var viewModel: t0_2? = null
        for (initializer in initializers) {
            if (initializer.a == modelClass) {
                viewModel = l0_2.g.m(extras) as t0_2
            }
        }
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class " + modelClass.name)
        }
        return viewModel
    }

    // Returns -1 when fewer than two bytes remain past the offset.
    fun readShortAt(offset: Int): Short {
        val buffer = target as ByteBuffer
        // remaining() counts from the current position, while getShort(offset) reads at the
        // absolute index. A fresh wrap starts at position 0, so the two agree there. With limit 5,
        // offset 3 reads bytes 3 and 4 big-endian, and offset 4 yields -1.
        return if (buffer.remaining() - offset >= 2) buffer.getShort(offset) else (-1).toShort()
    }

    /**
     * The controller's monitor makes concurrent crashes record one at a time. The timestamp is
     * taken once, before the work is queued on controller.e, and is passed to d9.j_2 together with
     * the throwable, thread and settings. Any exception from d9.z_2.a on the task is caught and
     * ignored, so the caller continues.
     */
    fun recordUncaughtException(settingsProvider: x_2, thread: Thread, throwable: Throwable) {
        val controller = target as d9.n_2
        synchronized(controller) {
            Objects.toString(throwable)
            thread.name
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            val currentTimeMillis = System.currentTimeMillis()
            val task: Task<*> = controller.e.r(d9.j_2(controller, currentTimeMillis, throwable, thread, settingsProvider))
            try {
                d9.z_2.a(task)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A preInfo whose left or top differs from postInfo goes to j as a move; a null preInfo or an
     * unchanged position instead sets alpha to 0 and queues the holder in j for the animator. For
     * example, (10,20) to (10,40) takes the move path. T() is called only when something was
     * queued.
     */
    fun animateAppearance(holder: a1_2, preInfo: h0?, postInfo: h0) {
        val recyclerView = target as RecyclerView
        holder.q(false)
        val itemAnimator = recyclerView.P as androidx.recyclerview.widget.j_2
        val animated: Boolean
        if (preInfo != null && (preInfo.b != postInfo.b || preInfo.c != postInfo.c)) {
            animated = itemAnimator.j(holder, preInfo.b, preInfo.c, postInfo.b, postInfo.c)
        } else {
            when (itemAnimator.h) {
                0 -> {
                    itemAnimator.q(holder)
                    holder.e.setAlpha(0.0f)
                    itemAnimator.j.add(holder)
                }
                else -> {
                    itemAnimator.r(holder)
                    holder.e.setAlpha(0.0f)
                    itemAnimator.j.add(holder)
                }
            }
            animated = true
        }
        if (animated) {
            recyclerView.T()
        }
    }

    /**
     * Kind 18 builds a Resources-backed loader over the factory's Uri-to-AssetFileDescriptor
     * loader; every other kind returns a0_2 wrapping this holder.
     */
    override fun s0(factory: o4.v_2): p_2 {
        when (kind) {
            18 -> {
                val uriLoader = factory.c(Uri::class.java, AssetFileDescriptor::class.java)
                val resources = target as Resources
                return o4.b_2(resources, uriLoader)
            }
            else -> return a0_2(this)
        }
    }

    /**
     * A null postInfo falls back to the view's current left and top. When k() is false and the
     * position changed, the view is first laid out at its destination with its size kept, for
     * example from (0,0) to (0,50) giving top 50 and bottom 50 plus its height, and then j
     * animates from the old offset. Otherwise the holder is queued in i.
     */
    fun animateMove(holder: a1_2, preInfo: h0, postInfo: h0?) {
        val recyclerView = target as RecyclerView
        recyclerView.f.j(holder)
        recyclerView.e(holder)
        holder.q(false)
        val itemAnimator = recyclerView.P as androidx.recyclerview.widget.j_2
        val fromLeft = preInfo.b
        val fromTop = preInfo.c
        val itemView = holder.e
        val toLeft = if (postInfo == null) itemView.left else postInfo.b
        val toTop = if (postInfo == null) itemView.top else postInfo.c
        val animated: Boolean
        if (!holder.k() && (fromLeft != toLeft || fromTop != toTop)) {
            itemView.layout(toLeft, toTop, itemView.width + toLeft, itemView.height + toTop)
            animated = itemAnimator.j(holder, fromLeft, fromTop, toLeft, toTop)
        } else {
            when (itemAnimator.h) {
                0 -> {
                    itemAnimator.q(holder)
                    itemAnimator.i.add(holder)
                }
                else -> {
                    itemAnimator.r(holder)
                    itemAnimator.i.add(holder)
                }
            }
            animated = true
        }
        if (animated) {
            recyclerView.T()
        }
    }

    override fun u() {
    }

    override fun zza(): Any {
        val context = ((target as CollectionManager).contextSource as androidx.emoji2.text.m_2).e
        return k_2(context)
    }

    constructor(context: Context) {
        kind = 13
        target = m4.e_2(context)
    }

    /**
     * Kind 10 gets the shared hb.a_2.e, 17 a new HashMap and 26 an insertion-ordered
     * LinkedHashMap; any other kind gets a new g_2(0).
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> target = hb.a_2.e
            17 -> target = HashMap<Any?, Any?>()
            26 -> target = LinkedHashMap<Any?, Any?>()
            else -> target = g_2(0)
        }
    }

    constructor(initializers: Array<d_2>) {
        kind = 9
        target = initializers
    }

    /**
     * API 25 (N_MR1) and above use u1.f_2; older releases use u1.g_2 with the same three
     * arguments.
     */
    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        kind = 24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            target = u1.f_2(contentUri, description, linkUri)
        } else {
            target = u1.g_2(contentUri, description, linkUri)
        }
    }

    constructor(bytes: ByteArray, length: Int) {
        kind = 22
        // ByteBuffer.wrap shares the array rather than copying it, so later writes to bytes show
        // through, and limit(length) hides everything past length. A length larger than the array
        // throws IllegalArgumentException.
        target = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).limit(length)
    }


    companion object {
        @JvmStatic
        fun ofCollectionItem(selected: Boolean, rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int): MultiTypeHolder {
            return MultiTypeHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), 23)
        }
    }
}
