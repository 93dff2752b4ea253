/*
 * Runs one of four UI tasks on a single target object, chosen by the integer kind passed with it.
 * Each branch casts the target to the type it expects, then either toggles a paste row, shows the
 * keyboard, caps a view's height or loads a gift icon.
 */
package androidx.activity

import android.text.TextUtils
import android.view.View

import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateTextFragment
import com.fenvaro.tools.qrbarcode.scanner.views.NameDialog

import gift.ImageLoader

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity
import net.fenvaro.android.xmlparser.widget.view.GiftIconCallback
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import net.fenvaro.promotionsdk.R

import util.AppUtils

/**
 * The target must match the type that kind selects, or the cast inside run throws
 * ClassCastException.
 */
class TaskRunner(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            10 -> {
                val createTextFragment = target as CreateTextFragment
                // The paste row is visible only while the clipboard holds non-empty text.
                if (TextUtils.isEmpty(AppUtils.getClipboardText(createTextFragment.qrActivity))) {
                    if ((createTextFragment.pasteButton.parent as View).visibility == View.VISIBLE) {
                        (createTextFragment.pasteButton.parent as View).visibility = View.GONE
                    }
                } else {
                    if ((createTextFragment.pasteButton.parent as View).visibility == View.GONE) {
                        (createTextFragment.pasteButton.parent as View).visibility = View.VISIBLE
                    }
                }
            }
            12 -> {
                val nameDialog = target as NameDialog
                AppUtils.showKeyboard(nameDialog.hostContext, nameDialog.nameInput)
            }
            15 -> {
                val launch = target as AbstractLaunchActivity
                // Only shrinks the terms view; a view at or below the dimension keeps its height.
                val dimension = launch.resources.getDimensionPixelSize(R.dimen.promotion_term_of_service_height)
                if (launch.termsView.height > dimension) {
                    val layoutParams = launch.termsView.layoutParams
                    layoutParams.height = dimension
                    launch.termsView.layoutParams = layoutParams
                }
            }
            else -> {
                // Any kind other than 10, 12 or 15 lands here.
                val view = target as GiftSwitchView
                if (view.gifts.isNotEmpty()) {
                    // Wraps an index that has run past the end, e.g. 3 gifts and index 3 become
                    // index 0.
                    if (view.currentIndex >= view.gifts.size) {
                        view.currentIndex = 0
                    }
                    val giftItem = view.gifts[view.currentIndex]
                    // The load key joins appLabel with the current gift's package name.
                    ImageLoader.loadImage(
                        giftItem.iconUrl,
                        com.bumptech.glide.e_2.appLabel + view.gifts[view.currentIndex].packageName,
                        GiftIconCallback(view, giftItem)
                    )
                }
            }
        }
    }
}
