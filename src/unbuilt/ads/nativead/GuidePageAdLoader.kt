/*
 * Loads guide-page native ads in batches with muted video. It extends GuideBannerLoader directly
 * rather than BaseNativeAdLoader, so the base rendering and attach flow does not apply. The
 * primary and fallback ids both come from readAdUnitId. requestAd asks for up to requestCount ads
 * in one SDK call, passing loaded ads to AdListenerWrapper and request events to AdListenerImpl,
 * and keeps the built loader in adLoader.
 */
package ads.nativead

import ads.GuideBannerLoader
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.GuidePageActivity
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import net.fenvaro.android.xmlparser.application.AbstractApplication
import listener.NativeAdCallback
import app.AdApplication
import callback.AdCallback
import wrapper.AdListenerWrapper

/**
 * Ad loader for the guide page native ad.
 */
class GuidePageAdLoader : GuideBannerLoader() {

    /**
     * Holds the loader built by the latest requestAd call, which replaces any earlier one; null
     * until the first request.
     */
    var adLoader: AdLoader? = null

    override fun getPrimaryAdId(context: Context): String {
        return readAdUnitId(context as GuidePageActivity)
    }

    override fun getSecondaryAdId(context: Context): String {
        throw NullPointerException()
    }

    override fun getFallbackAdId(context: Context): String {
        return readAdUnitId(context as GuidePageActivity)
    }

    override fun attachAd(
        activity: GuidePageActivity,
        viewGroup: ViewGroup,
        placeholderTag: String?,
        closeIconRes: Int,
        adChoicesPlacement: Int,
        adCallback: AdCallback
    ) {
    }

    /**
     * A requestCount of zero or less returns before anything is built. countArrays is a new
     * two-element array for each call and is shared only with that call's AdListenerImpl. loadAds
     * sends one request for up to requestCount ads. Example: a requestCount of 3 gives
     * AdListenerWrapper at most three loaded ads.
     */
    override fun requestAd(
        activity: GuidePageActivity,
        viewGroup: ViewGroup,
        adId: String,
        requestCount: Int,
        adTag: String?,
        adChoicesPlacement: Int,
        closeIconRes: Int,
        adCallback: AdCallback,
        nativeAdCallback: NativeAdCallback
    ) {
        if (requestCount <= 0) {
            return
        }
        val countArrays = arrayOf(0, 0)
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(adChoicesPlacement)
            .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
            .setVideoOptions(videoOptions)
            .build()
        val adLoader = AdLoader.Builder(activity, adId)
            .withNativeAdOptions(adOptions).withAdListener(
                AdListenerImpl(
                    countArrays,
                    this,
                    requestCount,
                    nativeAdCallback
                )
            )
            .forNativeAd(
                AdListenerWrapper(adCallback, 11)
            )
            .build()
        val request = AdRequest.Builder().build()
        // Stored before loading, so the field already refers to this loader when SDK callbacks
        // arrive.
        this.adLoader = adLoader
        adLoader.loadAds(request, requestCount)
    }

    override fun detachAd(viewGroup: ViewGroup) {

    }

    /**
     * Returns an empty string unless the application context is an AdApplication whose get call
     * succeeds. An UnsatisfiedLinkError is printed and swallowed.
     */
    fun readAdUnitId(activity: GuidePageActivity): String {
        var adUnitId = ""
        if (activity.applicationContext is Application) {
            val application = activity.applicationContext as Application
            if (application is AdApplication) {
                try {
                    adUnitId = (application as AbstractApplication).get(
                        4628,
                        6328
                    )
                } catch (e: UnsatisfiedLinkError) {
                    e.printStackTrace()
                }
            }
        }
        return adUnitId
    }

}
