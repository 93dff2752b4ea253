/*
 * Loads interstitial ads through the mobile ads SDK and reads a string value from the application
 * object. requestAd builds a default AdRequest and passes loading to InterstitialLoadCallback
 * along with the dismissal callback, this loader and the listener. loadNativeString falls back to
 * an empty string whenever the lookup cannot run.
 */
package app.ads

import ads.AppOpenAdLoader
import android.app.Application
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import net.fenvaro.android.xmlparser.application.AbstractApplication
import qc.k_2
import r2.AdRequestListener
import t5.AdApplication
import t5.AdCallback

abstract class InterstitialAdLoader : AppOpenAdLoader() {

    var  interstitialAd : InterstitialAd? = null

    final override fun requestAd(
        context: Context,
        adId: String,
        listener: AdCallback,
        onAdDismissed: k_2
    ) {
        val adRequest = AdRequest.Builder().build()
        // The listener must also implement AdRequestListener, or this cast throws
        // ClassCastException before any load starts.
        InterstitialAd.load(context,adId,adRequest,
            InterstitialLoadCallback(onAdDismissed, this, listener as AdRequestListener)
        )
    }

    /**
     * Returns the application's value for [indexInGroup], or an empty string when it is unavailable.
     */
    fun loadNativeString(context: Context,indexOfGroup: Int, indexInGroup: Int): String {
        var result = ""
        val application = context.applicationContext
        if (application is Application) {
            val application = context.applicationContext as Application
            if (application is AdApplication) {
                // The lookup runs only when the application context is an AdApplication; an
                // UnsatisfiedLinkError is printed and leaves result empty.
                try {
                    result =
                        (application as AbstractApplication).get(4628, indexInGroup)
                } catch (e: UnsatisfiedLinkError) {
                    e.printStackTrace()
                }
            }
        }
        return result
    }

}
