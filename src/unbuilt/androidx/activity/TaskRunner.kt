/*
 * Runs one of several unrelated deferred jobs, chosen by kind, against the object held in target.
 * Each branch casts target to the type it expects, so a runner built with a mismatched pair fails
 * with a ClassCastException only when run() executes. Short jobs are inline in the when; longer
 * ones are private helpers. recreate() restarts an activity with workarounds that depend on the
 * API level. runConstrainedWork() checks a worker's constraints before starting the real worker.
 * waitForDelay() loops on a cleanup call, and dispatchResults() delivers a finished Lottie task's
 * value or error. Kinds without a branch, such as 10 and 12, do nothing.
 */
package androidx.activity

import android.app.ActivityManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import request.PermissionRequestListener
import callbacks.PermissionDenyListener
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity
import executors.TaskExecutor
import listeners.AdListenerWrapper
import tasks.LoadTask
import util.DisplayUtils
import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.emoji2.text.q_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.h_2
import androidx.work.i_2
import androidx.work.z_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.airbnb.lottie.LottieTask
import common.AdsPreferences
import compat.ActivityRecreateHelper
import compat.RecreateCallbacks
import constraints.ConstraintsTracker
import dispatch.DualTargetRunner
import fonts.TypefaceHelper
import futures.CancelledState
import model.CollectionHelpers
import model.MetadataRepository
import pool.ConnectionCleaner
import tracing.TraceSections
import workruntime.WorkManagerHost

/**
 * target is the object each branch acts on and kind picks the branch. Neither is checked when the
 * runner is built, only when run() casts target.
 */
class TaskRunner(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            8 -> {
                // The LoadTask is handed, wrapped in an AdListenerWrapper with kind 8, to the
                // task's own executor, so the work runs wherever that executor runs it rather than
                // on this thread.
                val task = target as LoadTask
                (task.executor as TaskExecutor).submit(AdListenerWrapper(task, 8))
            }
            9 -> {
                // Re-applies bottom margins after permission handling. The scanner's zoom layout
                // gets a 120 dp bottom margin, and the create and more fragments get a bottom
                // margin equal to the navigation bar's height.
                val permissionRequestListener = target as PermissionRequestListener
                val permissionDenyListener = permissionRequestListener.callback as PermissionDenyListener

                val scanner = (permissionDenyListener.owner as MainActivity).scannerFragment
                if (null != scanner) {
                    val rlp = scanner.zoomLayout.layoutParams as RelativeLayout.LayoutParams
                    rlp.bottomMargin = DisplayUtils.dpToPx(scanner.attachedContext, 120.0f)
                    // The edited params are assigned back to the view so the new margin takes
                    // effect; the whole step is skipped when scannerFragment is null.
                    scanner.zoomLayout.layoutParams = rlp
                }

                val mainActivity = permissionDenyListener.owner as MainActivity
                // Each fragment is adjusted only when both the fragment and navigationBar are
                // non-null.
                mainActivity.createFragment?.let { createFragment ->
                    mainActivity.navigationBar?.let { navigationBar ->
                        val height = navigationBar.height
                        val lp = createFragment.contentLayout.layoutParams as LinearLayout.LayoutParams
                        // The existing params object is edited in place: left, top and right
                        // margins become 0 and the bottom margin becomes the bar height.
                        lp.setMargins(0, 0, 0, height)
                    }
                }

                mainActivity.moreFragment?.let { moreFragment ->
                    mainActivity.navigationBar?.let { navigationBar ->
                        val height = navigationBar.height
                        val lp = moreFragment.contentLayout.layoutParams as LinearLayout.LayoutParams
                        lp.setMargins(0, 0, 0, height)
                    }
                }
            }
            14 -> {
                // Shows the app-open ad on resume, but only when ads in general and app-open ads
                // are both enabled. A preload is started first when needsPreload is set.
                val adsHelper = target as AdsHelper
                if (adsHelper.isAdEnabled() && adsHelper.isAppOpenEnabled) {
                    if (adsHelper.needsPreload) {
                        AdsHelper.preloadAppOpenAd(adsHelper)
                    }
                    // skipNextResume suppresses exactly one resume. It is cleared here without
                    // showing the ad, so the next resume is handled normally.
                    if (adsHelper.skipNextResume) {
                        adsHelper.skipNextResume = false
                    } else {
                        // A missing reference, or a reference whose get() returns null, skips the
                        // ad.
                        val activity = adsHelper.activityRef?.get()
                        // excluded activities never get the resume ad
                        if (activity != null && adsHelper.excludedActivities.none { it.isInstance(activity) }) {
                            // isOnTop starts false, so any failure in the lookup below means no ad
                            // is shown.
                            var isOnTop = false
                            val activityClass = activity.javaClass
                            try {
                                val activityManager = activity.getSystemService("activity") as ActivityManager
                                // Compares the top activity of the first running task with this
                                // activity's class name. Indexing an empty list throws, and so
                                // does !! on a null topActivity; the catch below handles both.
                                val topActivity = activityManager.getRunningTasks(1)[0].topActivity!!
                                val className = topActivity.className
                                isOnTop = className == activityClass.name
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (isOnTop) {
                                AdsHelper.showAppOpenAd(adsHelper, activity)
                            }
                        }
                    }
                }
            }
            0 -> (target as ComponentActivity).invalidateMenu()
            // Runs the task stored in f once and then clears f, so a later run of this branch
            // finds null and does nothing. If the task throws, f keeps it.
            1 -> {
                val executor = target as m_2
                val task = executor.f
                if (task != null) {
                    task.run()
                    executor.f = null
                }
            }
            2 -> o_2.a(target as o_2)
            3 -> {
                // Loads the emoji font on this thread and reports the outcome to loader.l.
                // loader.h guards l throughout, and the early return skips all work when no
                // callback is registered.
                val loader = target as q_2
                synchronized(loader.h) {
                    if (loader.l == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.d()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        // only waits until the lock is free
                        synchronized(loader.h) {
                        }
                    }
                    // Code 2 waits on the lock first and then still fails this non-zero check, so
                    // only code 0 goes on to build the font.
                    if (resultCode != 0) {
                        // This throw is caught by the outer catch, so a bad result code reaches
                        // onFailed like any other error.
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val typeface: Typeface?
                    val loaded: MetadataRepository
                    // The trace sections are nested and each end() sits in a finally block. Begin
                    // and end stay paired even when building the typeface or reading the metadata
                    // throws.
                    try {
                        TraceSections.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        typeface = TypefaceHelper.impl.buildTypeface(loader.e, arrayOf(fontInfo), 0)
                        val buffer = AdsPreferences.mapFile(loader.e, fontInfo.uri)
                        // A null buffer and a null typeface both take the same failure path
                        // through onFailed.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            TraceSections.begin("EmojiCompat.MetadataRepo.create")
                            loaded = MetadataRepository(typeface, AdsPreferences.readMetadata(buffer))
                        } finally {
                            TraceSections.end()
                        }
                    } finally {
                        TraceSections.end()
                    }
                    // The callback is read again under the lock, so a callback cleared while the
                    // font was loading receives no result.
                    synchronized(loader.h) {
                        loader.l?.onLoaded(loaded)
                    }
                    // loader.b() runs after both success and failure.
                    loader.b()
                } catch (t: Throwable) {
                    synchronized(loader.h) {
                        loader.l?.onFailed(t)
                    }
                    loader.b()
                }
            }
            4 -> {
                // When f is 0, the owner sets g and sends ON_PAUSE. When e is 0 and g is set, it
                // sends ON_STOP and sets h. The pause step comes first because it may set g, so
                // with both counters at 0 a single run sends ON_PAUSE and then ON_STOP.
                val owner = target as ProcessLifecycleOwner
                val resumedCount = owner.f
                val registry = owner.j
                if (resumedCount == 0) {
                    owner.g = true
                    registry.e(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.e == 0 && owner.g) {
                    registry.e(Lifecycle.Event.ON_STOP)
                    owner.h = true
                }
            }
            5 -> waitForDelay()
            6 -> dispatchResults()
            7 -> recreate()
            11 -> runConstrainedWork()
            13 -> {
                // Reaches the toolbar's private title TextView by reflection. If the field is
                // absent or cannot be read, the exception is printed and the title is left
                // unchanged.
                val toolbar = target as Toolbar
                try {
                    val mTitle = toolbar.javaClass.getDeclaredField("mTitleTextView")
                    mTitle.isAccessible = true

                    val mTitleTextView = mTitle.get(toolbar) as TextView?
                    mTitleTextView?.let {
                        it.ellipsize = TextUtils.TruncateAt.MARQUEE
                        it.isFocusable = true
                        it.isFocusableInTouchMode = true
                        it.requestFocus()
                        it.isSingleLine = true
                        it.isSelected = true
                        it.marqueeRepeatLimit = -1
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Recreates the activity unless it is already finishing. From API 28 the platform call is used
     * directly. Below that, if ActivityRecreateHelper found the reflective hooks, a
     * RecreateCallbacks is registered and the restart is bracketed by two handler posts. Any
     * failure falls back to a plain recreate().
     */
    private fun recreate() {
        val activity = target as Activity
        if (activity.isFinishing) return
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= android.os.Build.VERSION_CODES.P) {
            activity.recreate()
            return
        }

        // API 26 and 27 need relaunchMethod. Other levels below 28 only need one of the two stop
        // methods.
        val android_O = sdkInt == 26 || sdkInt == 27
        val relaunchMethod = ActivityRecreateHelper.relaunchMethod
        if ((!android_O || relaunchMethod != null) &&
            (ActivityRecreateHelper.stopMethod != null || ActivityRecreateHelper.legacyStopMethod != null)
        ) {
            try {
                // Both the token and the activity thread must be non-null; otherwise control drops
                // to the plain recreate() at the end.
                val token = ActivityRecreateHelper.tokenField.get(activity)
                if (token != null) {
                    val activityThread = ActivityRecreateHelper.mainThreadField.get(activity)
                    if (activityThread != null) {
                        val application = activity.application
                        val callback = RecreateCallbacks(activity)
                        application.registerActivityLifecycleCallbacks(callback)
                        val handler = ActivityRecreateHelper.mainHandler
                        // The first post is queued before the restart begins. The second sits in
                        // finally, so it is queued even if the relaunch throws.
                        handler.post(z_2(6, callback, token, false))
                        try {
                            if (android_O) {
                                // On API 26 and 27 the relaunch is invoked reflectively on the
                                // activity thread with the token and fixed arguments. Other levels
                                // call activity.recreate() between the two posts.
                                relaunchMethod!!.invoke(
                                    activityThread, token, null, null, 0, false,
                                    null, null, false, false
                                )
                            } else {
                                activity.recreate()
                            }
                        } finally {
                            handler.post(z_2(7, application, callback, false))
                        }
                        // Returning here keeps the final recreate() from running a second time.
                        return
                    }
                }
            } catch (throwable: Throwable) {
                // falls back to a plain recreate below
            }
        }
        activity.recreate()
    }

    /**
     * Starts the delegate worker only when its constraints hold. Every exit except a successful
     * start sets future directly. h_2 is used when the class name, the delegate or the WorkSpec is
     * missing, or when starting throws while g is unset. i_2 is used when constraints are unmet,
     * or when starting throws while g is set.
     */
    private fun runConstrainedWork() {
        val constrainedWorker = target as ConstraintTrackingWorker

        val startWork = constrainedWorker.future
        // A future that is already cancelled means nothing is created or started.
        if (startWork.value is CancelledState) {
            return
        }

        val className = constrainedWorker.inputData.b(
            "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"
        )
        androidx.work.m_2.a()

        // No worker's class name available, so making the operation as a failure.
        if (className == null || className.isEmpty()) {
            val result = h_2()
            constrainedWorker.future.set(result)
            return
        }

        // The worker factory builds the delegate from the class name read out of inputData,
        // passing e along with it.
        constrainedWorker.delegate = constrainedWorker.workerFactory.a(
            constrainedWorker.applicationContext,
            className,
            constrainedWorker.e
        )

        // No worker available, so making the operation as a failure.
        if (constrainedWorker.delegate == null) {
            val result = h_2()
            constrainedWorker.future.set(result)
            return
        }

        val db = WorkManagerHost.getInstance(constrainedWorker.applicationContext)

        //Load the Dao of the WorkSpec being run
        val workSpecDao = db.workDatabase.workSpecDao()
        val workSpec = workSpecDao.getWorkSpec(
            constrainedWorker.id.toString()
        )

        if (workSpec == null) {
            val result = h_2()
            constrainedWorker.future.set(result)
            return
        }

        //Create a Constraint Controller
        val trackerController = ConstraintsTracker(
            db.trackers,
            constrainedWorker
        )

        // The tracker is given only this one WorkSpec, and areAllConstraintsMet is asked about the
        // same id.
        trackerController.replace(
            CollectionHelpers.listOf(workSpec)
        )

        val constrainResult = trackerController.areAllConstraintsMet(constrainedWorker.id.toString())
        if (constrainResult) {
            try {
                val future = constrainedWorker.delegate!!.startWork()
                // When the delegate's future completes, a DualTargetRunner of kind 10 holding this
                // worker and that future runs on the background executor.
                future.addListener(
                    DualTargetRunner(10, constrainedWorker, future),
                    constrainedWorker.backgroundExecutor
                )
            } catch (t: Throwable) {
                // g is read while holding lock f, and the result is chosen from it.
                synchronized(constrainedWorker.f) {
                    if (constrainedWorker.g) {
                        val result = i_2()
                        constrainedWorker.future.set(result)
                    } else {
                        val result = h_2()
                        constrainedWorker.future.set(result)
                    }
                }
            }
        } else {
            val result = i_2()
            constrainedWorker.future.set(result)
        }
    }

    /**
     * Calls cleanup with the current time in a loop. -1 ends the loop, a positive value is a wait
     * in nanoseconds, and 0 loops again at once.
     */
    private fun waitForDelay() {
        val s = target as ConnectionCleaner
        while (true) {
            val waitNanos = s.cleanup(System.nanoTime())
            if (waitNanos == -1L) return

            if (waitNanos > 0L) {
                // Object.wait takes milliseconds plus a nanosecond remainder of 0 to 999999. For
                // example, 2,500,000 ns becomes 2 ms and 500,000 ns.
                val ms = waitNanos / 1000000L
                val ns = waitNanos - ms * 1000000L

                // wait must be called while holding s's monitor, or it throws
                // IllegalMonitorStateException. An interrupt or notify just ends the wait early,
                // and the loop calls cleanup again.
                synchronized(s) {
                    try {
                        (s as Object).wait(ms, ns.toInt())
                    } catch (ignored: InterruptedException) {
                    }
                }
            }
        }
    }

    /**
     * Delivers a finished result. Nothing happens while d is null. A non-null value goes to every
     * listener in a; otherwise the error goes to task.c.
     */
    private fun dispatchResults() {
        @Suppress("UNCHECKED_CAST")
        val task = target as LottieTask<Any?>
        val result = task.d
        if (result == null) {
            return
        }

        val value = result.a
        if (value != null) {
            synchronized(task) {
                // Listeners are iterated over a copy, so a listener that adds or removes listeners
                // during onResult cannot disturb this loop.
                for (listener in ArrayList(task.a)) {
                    listener.onResult(value)
                }
            }
        } else {
            val error = result.b
            task.c(error)
        }
    }
}
