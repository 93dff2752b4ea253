/*
 * Loads a native ad for a container and renders it into a NativeAdView built from a layout that a
 * subclass chooses. attachAd does the checks before any request. It checks whether the application
 * allows ads, records the container in attachedViewGroups, and picks an ad unit id: the secondary
 * id first, then the primary id, then a fallback request. requestAd sets up the Mobile Ads SDK
 * loader and hands request events and the loaded ad to two listener objects. inflateAdView builds
 * the view, wires the close icon and calls bindAdView to fill the asset views. Subclasses supply
 * the ad ids and the layout, and may override the aspect ratio, layout params and binding, while
 * attachAd, detachAd and requestAd are final.
 */
package ads.nativead

import ads.GuideBannerLoader
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.GuidePageActivity
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import util.ColorResolver
import net.fenvaro.android.xmlparser.application.AbstractApplication
import holder.AdViewHolder
import listener.NativeAdCallback
import app.AdApplication
import callback.AdCallback
import ads.ClickActionListener
import ads.ReloadAdCallback

/**
 * Base class for Native ad loader.
 */
abstract class BaseNativeAdLoader : GuideBannerLoader() {

    /**
     * Every subclass shares this selection order because the method is final. If the application
     * is an AdApplication whose canShowAds() is false, the callback gets a null holder and nothing
     * is recorded or requested. Otherwise the container joins attachedViewGroups before any
     * request, so detachAd can find it later. Example: an empty secondary id and a non-empty
     * primary id call onAdUnitIdEmpty once and request with the primary id. If both ids are empty,
     * it is called twice and control goes to requestFallbackAd.
     */
    final override fun attachAd(
        activity: GuidePageActivity,
        viewGroup: ViewGroup,
        placeholderTag: String?,
        closeIconRes: Int,
        adChoicesPlacement: Int,
        adCallback: AdCallback
    ) {
        val applicationContext = activity.applicationContext
        if (applicationContext is Application) {
            if (applicationContext is AdApplication && !(applicationContext as AbstractApplication).canShowAds()) {
                adCallback.setHolder(null)
                return
            }
        }
        attachedViewGroups.add(viewGroup)
        // Try the secondary id first, then the primary id, then the fallback request.
        val secondaryAdId = getSecondaryAdId(activity)
        if (TextUtils.isEmpty(secondaryAdId)) {
            onAdUnitIdEmpty(activity)
            val primaryAdId = getPrimaryAdId(activity)
            if (TextUtils.isEmpty(primaryAdId)) {
                onAdUnitIdEmpty(activity)
                requestFallbackAd(
                    activity, viewGroup, 1, placeholderTag,
                    adChoicesPlacement, closeIconRes, adCallback
                )
            } else {
                requestAd(
                    activity, viewGroup, primaryAdId, 1, placeholderTag,
                    adChoicesPlacement, closeIconRes, adCallback,
                    ReloadAdCallback(
                        this, activity, viewGroup, placeholderTag,
                        adChoicesPlacement, closeIconRes, adCallback, 1
                    )
                )
            }
        } else {
            // On this path the primary id is never read, and the ReloadAdCallback is built with 0
            // instead of the 1 used on the primary-id path.
            requestAd(
                activity, viewGroup, secondaryAdId, 1, placeholderTag,
                adChoicesPlacement, closeIconRes, adCallback,
                ReloadAdCallback(
                    this, activity, viewGroup, placeholderTag,
                    adChoicesPlacement, closeIconRes, adCallback, 0
                )
            )
        }
    }

    /**
     * Accepts a container that was never attached or has no holder, because each removal is
     * guarded. The holder is destroyed before the container's views are cleared and its entry is
     * dropped from adHolders, so the ad view and its holder are released together.
     */
    final override fun detachAd(viewGroup: ViewGroup) {
        val attachedViewGroups = this.attachedViewGroups
        if (attachedViewGroups.contains(viewGroup)) {
            attachedViewGroups.remove(viewGroup)
        }
        val adHolders = this.adHolders
        val adViewHolder = adHolders[viewGroup]
        if (adViewHolder != null) {
            adViewHolder.destroy()
            viewGroup.removeAllViews()
            adHolders.remove(viewGroup)
        }
    }

    /**
     * Issues one load for adId. The media aspect ratio comes from getMediaAspectRatio so
     * subclasses can change it, and the video options are the SDK defaults. Request events go to
     * NativeAdRequestListener along with requestCount. The loaded ad goes to
     * NativeAdLoadedListener, which receives this loader, the container, the close icon and the
     * callback.
     */
    final override fun requestAd(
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
        val videoOptions = VideoOptions.Builder().build()
        val adOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(adChoicesPlacement)
            .setMediaAspectRatio(getMediaAspectRatio())
            .setVideoOptions(videoOptions)
            .build()
        val adLoader = AdLoader.Builder(activity, adId)
            .withNativeAdOptions(adOptions)
            .withAdListener(NativeAdRequestListener(adCallback, nativeAdCallback, requestCount))
            .forNativeAd(NativeAdLoadedListener(viewGroup, this, closeIconRes, adCallback))
            .build()
        val request = AdRequest.Builder().build()
        adLoader.loadAd(request)
    }

    /**
     * Returns the string from the application's get(helloDog, helloCat), or an empty string in two
     * cases: the application context is not an AdApplication, or get throws UnsatisfiedLinkError.
     * That error is raised when a native method cannot be linked; its stack trace is printed and
     * it is not rethrown. attachAd tests these results with TextUtils.isEmpty.
     */
    fun getAppString(context: Context, helloDog: Int, helloCat: Int): String {
        if (context.applicationContext !is Application) return ""
        val application = context.applicationContext as Application
        if (application !is AdApplication) return ""
        var `str` = ""
        try {
            `str` = (application as AbstractApplication).get(
                helloDog,
                helloCat
            )
        } catch (ex: UnsatisfiedLinkError) {
            ex.printStackTrace()
        }
        return `str`
    }

    /**
     * Requests landscape media from the SDK by default; override to ask for another ratio.
     */
    open fun getMediaAspectRatio(): Int {
        return NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE
    }

    /**
     * Receives the loaded media's aspect ratio, or 1.0 when the ad has no media content, and
     * returns the layout to inflate inside the NativeAdView.
     */
    abstract fun getLayoutResId(mediaAspectRatio: Float): Int

    /**
     * Applied to the NativeAdView: full parent width, height from its content.
     */
    open fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Builds a new NativeAdView on each call. The layout is inflated with the NativeAdView as
     * parent but attachToRoot false, so it gets that parent's layout params, and is then added
     * explicitly. Example: an ad whose media has aspect ratio 1.78 passes 1.78 to getLayoutResId,
     * and an ad with no media content passes 1.0.
     */
    fun inflateAdView(
        placeholderView: ViewGroup, nativeAd: NativeAd,
        adViewHolder: AdViewHolder, closeIconRes: Int, adCallback: AdCallback
    ) {
        val aspectRatio: Float =
            nativeAd.mediaContent?.aspectRatio ?: 1.0f
        val context: Context = placeholderView.context
        val nativeAdView = NativeAdView(context)
        nativeAdView.setBackgroundColor(
            ColorResolver.getColor(
                context,
                com.fenvaro.promotion.ads.admob.R.color.promotion_native_ads_bg_color
            )
        )
        nativeAdView.layoutParams = createLayoutParams()
        val contentView =
            LayoutInflater.from(context).inflate(getLayoutResId(aspectRatio), nativeAdView, false)
        nativeAdView.addView(contentView)
        // The close view is optional in the layout, and every use goes through ?. so a missing
        // view is skipped. A closeIconRes of 0 means no icon and hides the view. Any other value
        // shows that drawable and routes clicks to a ClickActionListener holding the callback.
        val adCloseImageView: ImageView? =
            nativeAdView.findViewById(com.fenvaro.promotion.ads.admob.R.id.ads_close_image_view)
        if (closeIconRes != 0) {
            adCloseImageView?.visibility = View.VISIBLE
            adCloseImageView?.setImageResource(closeIconRes)
            adCloseImageView?.setOnClickListener(ClickActionListener(adCallback, 7))
        } else {
            adCloseImageView?.visibility = View.GONE
        }
        bindAdView(nativeAd, nativeAdView)
        // The container's content is replaced only when the callback reports ready. setHolder runs
        // either way, so the callback gets the holder even when the view is not shown.
        if (adCallback.isReady()) {
            placeholderView.removeAllViews()
            placeholderView.addView(nativeAdView)
        }
        adCallback.setHolder(adViewHolder)
    }

    /**
     * Registers the layout's asset views on the NativeAdView and fills them from the ad; each view
     * is optional. When an asset is missing, headline, body, icon and star rating become GONE and
     * free their space. Call to action and advertiser become INVISIBLE and keep their space, and
     * missing media leaves its frame INVISIBLE.
     */
    open fun bindAdView(nativeAd: NativeAd, nativeAdView: NativeAdView) {
        var mediaLayout: FrameLayout? =
            nativeAdView.findViewById(com.fenvaro.promotion.ads.admob.R.id.ads_media_view_layout)
        // A new MediaView replaces anything already in the frame and fills it (-1 is MATCH_PARENT
        // for both sides). It is then registered so the SDK renders media into it.
        if (mediaLayout != null) {
            val mediaView = MediaView(nativeAdView.context)
            mediaLayout.removeAllViews()
            mediaLayout.addView(mediaView, ViewGroup.LayoutParams(-1, -1))
            nativeAdView.mediaView = mediaView
        }
        val headlineView: TextView? =
            nativeAdView.findViewById(com.fenvaro.promotion.ads.admob.R.id.ads_headline_text_view)
        val bodyView: TextView? =
            nativeAdView.findViewById(com.fenvaro.promotion.ads.admob.R.id.ads_body_text_view)
        val callToActionView: View? =
            nativeAdView.findViewById(com.fenvaro.promotion.ads.admob.R.id.ads_call_to_action_button)
        val advertiserView: TextView? =
            nativeAdView.findViewById(com.fenvaro.promotion.ads.admob.R.id.ads_advertiser_text_view)
        val iconView: ImageView? =
            nativeAdView.findViewById(com.fenvaro.promotion.ads.admob.R.id.ads_app_icon_image_view)
        nativeAdView.headlineView = headlineView
        nativeAdView.bodyView = bodyView
        nativeAdView.callToActionView = callToActionView
        nativeAdView.iconView = iconView
        nativeAdView.advertiserView = advertiserView

        // Values are read back from the NativeAdView, so only views registered above get filled.
        // The casts hold because each view was looked up with that type.
        val nativeHeadlineView = nativeAdView.headlineView
        if (nativeHeadlineView != null) {
            if (nativeAd.headline == null) {
                nativeHeadlineView.visibility = View.GONE
            } else {
                nativeHeadlineView.visibility = View.VISIBLE
                (nativeHeadlineView as TextView).text = nativeAd.headline
            }
        }
        val nativeMediaView = nativeAdView.mediaView
        if (nativeMediaView != null) {
            if (nativeAd.mediaContent != null) {
                if (mediaLayout != null) {
                    mediaLayout.visibility = View.VISIBLE
                }
                // Images are center-cropped so they fill the frame without letterboxing.
                nativeMediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                nativeMediaView.setMediaContent(nativeAd.mediaContent!!)
            } else if (mediaLayout != null) {
                mediaLayout.visibility = View.INVISIBLE
            }
        }
        val nativeBodyView = nativeAdView.bodyView
        if (nativeBodyView != null) {
            if (nativeAd.body == null) {
                nativeBodyView.visibility = View.GONE
            } else {
                nativeBodyView.visibility = View.VISIBLE
                (nativeBodyView as TextView).text = nativeAd.body
            }
        }
        val nativeCallToActionView = nativeAdView.callToActionView
        if (nativeCallToActionView != null) {
            if (nativeAd.callToAction == null) {
                nativeCallToActionView.visibility = View.INVISIBLE
            } else {
                nativeCallToActionView.visibility = View.VISIBLE
                (nativeCallToActionView as TextView).text = nativeAd.callToAction
            }
        }
        val nativeIconView = nativeAdView.iconView
        if (nativeIconView != null) {
            val nativeAdIcon = nativeAd.icon
            val nativeIconDrawable = nativeAdIcon?.drawable
            // An icon object without a drawable is treated the same as no icon.
            if (nativeAdIcon == null || nativeIconDrawable == null) {
                nativeIconView.visibility = View.GONE
            } else {
                nativeIconView.visibility = View.VISIBLE
                (nativeIconView as ImageView).setImageDrawable(nativeIconDrawable)
            }
        }
        // This method never registers a star-rating view, so this block runs only if one was set
        // on the NativeAdView beforehand, and it expects a RatingBar.
        val nativeStarRatingView = nativeAdView.starRatingView
        if (nativeStarRatingView != null) {
            if (nativeAd.starRating == null) {
                nativeStarRatingView.visibility = View.GONE
            } else {
                nativeStarRatingView.visibility = View.VISIBLE
                (nativeStarRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            }
        }
        val nativeAdvertiserView = nativeAdView.advertiserView
        if (nativeAdvertiserView != null) {
            if (nativeAd.advertiser == null) {
                nativeAdvertiserView.visibility = View.INVISIBLE
            } else {
                nativeAdvertiserView.visibility = View.VISIBLE
                (nativeAdvertiserView as TextView).text = nativeAd.advertiser
            }
        }
        // Comes last, after every asset view is registered and filled, so the SDK binds the ad to
        // the final set of views.
        nativeAdView.setNativeAd(nativeAd)
    }
}
