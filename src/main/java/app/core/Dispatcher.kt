/*
 * Handles two callbacks for one holder object: the ad-initialisation callback mounts a banner
 * container in the main activity and loads a banner into it, and the name-save callback renames a
 * stored record and refreshes the screen showing it. What the untyped first and second fields hold
 * depends on the callback and, for renames, on kind.
 */
package app.core

import android.app.Application
import android.os.Looper
import android.widget.LinearLayout

import ads.AdsPreferences
import listener.ResultHandler

import app.history.CollectionItem
import app.history.CollectionManager
import app.scanner.CreateTypeItem
import app.scanner.MultiTypeHolder
import app.wrapper.PermissionRequestListener

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.CreateFragment
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.history.HistoryScanFragment

import history.HistoryDataItem
import history.HistoryDatabase
import com.fenvaro.tools.qrbarcode.scanner.views.NameDialog
import idle.StartupIdleHandler

import net.fenvaro.android.xmlparser.utils.PromotionUtils
import support.AdsInitListener

/**
 * Shared holder whose behaviour depends on [kind]; [first] and [second] hold the state of that kind.
 */
open class Dispatcher : NameDialog.NameSaveListener, AdsInitListener {
    /**
     * Only onSave reads this: 10 means first is a HistoryDataItem and second a CreateFragment, and
     * any other value means a CreateTypeItem and a HistoryScanFragment.
     */
    val kind: Int
    var first: Any? = null
    var second: Any? = null

    /**
     * The casts in both callbacks are unchecked, so a constructor call whose first or second does
     * not match the expected types throws ClassCastException later, when the callback runs.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun setupAdBanner() {
        val activity = first as MainActivity
        // Skips all work when the activity is dead or closing, so no views are added to it.
        if (!activity.isDestroyed && !activity.isFinishing) {
            // The handler runs once the main message queue goes idle.
            Looper.getMainLooper().queue.addIdleHandler(StartupIdleHandler(activity))
            val relay = second as ResultHandler
            val mainActivity = relay.activity as MainActivity
            try {
                mainActivity.isShouldShowAd = true
                mainActivity.adLayout = LinearLayout(mainActivity.applicationContext)
                // Full width and only as tall as the banner.
                val adLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                mainActivity.adLayout.layoutParams = adLayoutParams
                // The new layout must be in adFrame before loadBanner receives it as the target.
                mainActivity.adFrame.addView(mainActivity.adLayout)
                val application: Application = mainActivity.application
                //加载banner广告
                AdsPreferences.getInstance(application).loadBanner(
                    mainActivity, mainActivity.adLayout, "", 0, PermissionRequestListener(relay, 12)
                )
                PromotionUtils.setupCollapsibleBanner(mainActivity.lifecycle, mainActivity.adFrame)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSave(name: String) {
        when (kind) {
            10 -> {
                val code = first as HistoryDataItem
                // An unchanged name causes no database write and no refresh.
                if (!name.equals(code.description)) {
                    code.description = name
                    val fragment = second as CreateFragment
                    HistoryDatabase.getInstance(fragment.context).update(code.id, code)
                    fragment.historyAdapter.setItems(fragment.historyList)
                }
            }
            else -> {
                val code = first as CreateTypeItem
                if (!name.equals(code.description)) {
                    code.description = name
                    val fragment = second as HistoryScanFragment
                    MultiTypeHolder.getInstance(fragment.context).updateHistoryRecord(code.id, code)
                    fragment.adapter.setItems(fragment.items)
                    //获取第一条记录并选中
                    val firstEntry = fragment.dataHelper.queryHistory().get(0) as CollectionItem
                    fragment.lastRecord = firstEntry
                    CollectionManager.saveFlags(firstEntry, fragment.dataHelper, 1, firstEntry.createQrCount)
                }
            }
        }
    }
}
