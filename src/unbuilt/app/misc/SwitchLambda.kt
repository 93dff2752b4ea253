/*
 * Dispatches a zero-argument function on kind to one computation over target, with an else branch
 * for any unlisted kind. Each branch first casts target to the type it needs, so a mismatched
 * target and kind fails with ClassCastException. Most branches only compute a value. Some have
 * side effects: kind 13 records a file path in a shared set under a lock, kind 4 drains pending
 * items, and kind 3 runs an update block.
 */
package app.misc

import ad.g0_2
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import androidx.compose.ui.platform.a1_2
import androidx.compose.ui.viewinterop.ViewFactoryHolder
import c8.n_2
import ec.o_2
import fc.a0_2
import fc.f0_2
import fc.i0_2
import fc.r_2
import gd.m0_2
import java.io.File
import jd.n0_2
import md.t_2
import td.q_2
import te.s_2
import w1.e0_2

/**
 * Zero-argument function whose [kind] selects which value it produces from [target].
 */
class SwitchLambda(target: Any, kind: Int):
    rc.l_2(0),
    qc.a_2
{

    // Wraps another function as kind 7, so c() feeds u.c() into r_2.Q0; u must also be an rc.l_2,
    // or the cast fails.
    constructor(u: qc.a_2):this(u as rc.l_2,7)

    val target = target
    val kind = kind

    override fun c(): Any? {
        when (kind){
            9 -> {
                target as s_2
                val type = (target.p.a as re.i_2).e.l(target.q, target.p.c as be.f_2)
                return r_2.N0(type)
            }
            // Returns null when target.n() is null; otherwise it passes target.m() through i0_2.L
            // with the keys of target.c.c, then again with c.
            8 -> {
                target as te.n_2
                val c =
                    target.n() ?: return null
                val listD = target.m()
                val top = i0_2.L(listD, target.c.c.keys)
                return i0_2.L(top, c)
            }
            7 -> {
                target as qc.a_2
                val u = target.c()

                // u.c() must yield an Iterable, or this cast throws.
                return r_2.Q0(u as Iterable<*>)
            }
            // Gathers names of entries filtered to n0_2 or m0_2, plus one xc.f0_2.x value per
            // element of rt.i.u and rt.i.v, into one HashSet, so duplicates collapse.
            6 -> {
                target as o3.g_2
                val everything = HashSet<Any?>()
                val rt = target.h as te.h_2
                val types = rt.r.c().flatMap {
                    val typeEntries =
                        (a.a_2.m(it.T(), null, 3) as Collection<gd.j_2>).filter { entry ->
                            entry is n0_2 || entry is m0_2
                        }

                    typeEntries
                }
                types.forEach {
                    everything.add(it.name)
                }
                val classes = rt.i.u.map { x ->
                    val nameI = x.j
                    xc.f0_2.x(rt.p.c as be.f_2, nameI)
                }
                everything.addAll(classes)
                val memo = rt.i.v.map { x ->
                    val nameI = x.j
                    xc.f0_2.x(rt.p.c as be.f_2, nameI)
                }
                everything.addAll(memo)
                val result = i0_2.L(everything, everything)
                return result
            }
            5 -> {
                target as td.d_2
                val c = target.c.n
                val map = com.bumptech.glide.d_2.B(c,q_2.r[0]) as Map<*, *>
                val values = map.values
                // Entries whose lookup returns null are dropped before xc.f0_2.D runs.
                val mapNotNull = values.mapNotNull {
                    val tableAnnotation = (target.b.f as sd.a_2).d.a(target.c, it as ld.b_2)
                    tableAnnotation
                }
                val r = xc.f0_2.D(mapNotNull)

                return r.toTypedArray<oe.n_2>()
            }

            4 -> {
                target as a1_2
                val o =  target.f as l.e_2
                val lastIndex = o.g
                // The do-while runs its body before testing, so this guard keeps an empty list
                // from reading entries[0]; with g = 3 it visits indices 0, 1 and 2.
                if(lastIndex > 0){
                    val entries = o.e
                    var c = 0
                    do{
                        val c1 =  entries[c] as t.o_2

                                if (c1.c.isNotEmpty()) {
                                    for (x in c1.c) {
                                        (c1.a as qc.k_2).m(x)
                                    }
                                    // Clearing after delivery keeps the same items from being
                                    // passed to m again on a later call.
                                    c1.c.clear()
                                }
                        } while (++c < lastIndex)
                }
                return o_2.a
            }
            3 -> {
                target as ViewFactoryHolder<View>
                val update = target.typedView
                // The update block runs only once typedView exists; otherwise the call does
                // nothing but return.
                if (update != null) {
                    target.updateBlock(update)
                }
                return o_2.a
            }
            2 -> {
                target as se.c_2
                val codeAddrs = (target.n.h as LinkedHashMap<ee.b_2, *>).keys
                // Keeps keys, in the map's insertion order, for which it.b.e().d() holds and that
                // are absent from re.g_2.c.
                val filteredx = codeAddrs.filter {
                    it.b.e().d() &&
                            !re.g_2.c.contains(it)
                }
                val somex = filteredx.map { it.i() }
                return somex
            }
            11 -> {
                target as ve.h_2
                return ve.e_2(target.f())
            }
            13 -> {
                target as e0_2
                val file = target.e.c() as File
                val path = file.absolutePath
                // The check and the add share one lock, so two concurrent calls for the same path
                // cannot both pass; the second call for a registered path throws.
                synchronized(e0_2.n){
                    if ( path in e0_2.m) {
                        val error = "There are multiple DataStores active for the same file: $file. You should" +
                                " either maintain your DataStore as a singleton or confirm that there is" +
                                " no two DataStore's active on the same file (by confirming that the scope" +
                                " is cancelled)."

                        throw IllegalStateException(error)

                    }
                    e0_2.m.add(path)
                }
                return file
            }
            15 -> {
                val b = (target as we.i_2).b
                // Yields null rather than calling c() when b is absent.
                return if (b != null) b.c() as List<*> else null
            }
            10 -> {
                target as u1.g_2
                return xe.i_2.c(xe.h_2.CANNOT_COMPUTE_ERASED_BOUND, target.toString())
            }
            12 -> {
                return ve.c_2.s((target as ve.f0_2).a)
            }
            14 -> {
                return with(target as w2.g_2) {
                    val bld:SQLiteOpenHelper
                    // A non-null name with h set is resolved to an absolute path under
                    // noBackupFilesDir; otherwise f is passed unchanged, null included.
                    if (f != null && h) {
                        val path = File(e.noBackupFilesDir, f).absolutePath
                        bld = w2.f_2(e, path, ba.c_2(24), g, i)

                    } else {
                        val path = f
                        bld = w2.f_2(e, path, ba.c_2(24), g, i)
                    }

                    // Write-ahead logging follows k and is set before the helper is returned.
                    bld.setWriteAheadLoggingEnabled(k)
                    bld
                }
            }
            0 -> {
                target as qd.k_2
                val type = target.d
                var it: je.b_2? = null
                // Only these two type cases produce a value; any other type, or a null from
                // qd.e_2.a, returns a0_2.e.
                if (type is md.h_2 ) {
                    it = qd.e_2.a( type.a() )
                } else if (type is t_2 ) {
                    it = qd.e_2.a( o3.e_2.O( type ) )
                }
                if (it == null) return a0_2.e
                return f0_2.g0( ec.g_2(qd.c_2.b, it) )
            }

            1 -> {
                target as n_2
                val newlineSplitReplier   = target.l()
                return newlineSplitReplier
            }

            else -> {

                // Any kind not matched above ends here, so target must be a g0_2.
                target as g0_2
                val thing = target.c() as File
                val tag = thing.name
                var ext = hf.j_2.a0('.', tag, "")
                val safeExtension = "preferences_pb"

                // The value derived from the file name must equal preferences_pb exactly, or the
                // file is rejected with IllegalStateException.
                if (ext != safeExtension) {
                    val message =
                        "File extension for file: $thing does not match required " +
                                "extension for Preferences file: $safeExtension"

                    throw IllegalStateException(message)
                }
                return thing

            }
        }
    }
}
