/*
 * Renders native ads in a small template, using one fixed layout whatever the media aspect ratio.
 * All three ad unit ids come from the same getAppString call. So whenever that value is non-empty,
 * the base attachAd takes the secondary-id path. bindAdView repeats the base binding and also
 * moves a tag text view and the headline inside a ConstraintLayout, depending on whether the ad
 * has media. Loading, attaching and the close icon are handled by the base class.
 */
package ads.nativead

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvaro.promotion.ads.admob.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Small template Native ad loader.
 */
class SmallNativeAdLoader : BaseNativeAdLoader() {

    /**
     * The three getters return the same value. When it is empty, the base attachAd calls
     * onAdUnitIdEmpty twice and falls through to requestFallbackAd.
     */
    override fun getPrimaryAdId(context: Context): String {
        return getAppString(context, 4628, 6328)
    }

    override fun getSecondaryAdId(context: Context): String {
        return getAppString(context, 4628, 6328)
    }

    override fun getFallbackAdId(context: Context): String {
        return getAppString(context, 4628, 6328)
    }

    /**
     * Ignores mediaAspectRatio, so every ad uses the small layout.
     */
    override fun getLayoutResId(mediaAspectRatio: Float): Int {
        return com.fenvaro.promotion.ads.admob.R.layout.promotion_ads_layout_native_content_small_type
    }

    /**
     * Differs from the base binding in two ways. Missing media sets the frame GONE rather than
     * INVISIBLE, and the ConstraintLayout params of the tag and the headline are rewritten to suit
     * whether media is shown.
     */
    override fun bindAdView(nativeAd: NativeAd, nativeAdView: NativeAdView) {
        var mediaLayout: FrameLayout? =
            nativeAdView.findViewById(com.fenvaro.promotion.ads.admob.R.id.ads_media_view_layout)
        if (mediaLayout != null) {
            val mediaView = MediaView(nativeAdView.context)
            mediaLayout.removeAllViews()
            mediaLayout.addView(mediaView, ViewGroup.LayoutParams(-1, -1))
            nativeAdView.mediaView = mediaView
        }
        val headlineView: View? =
            nativeAdView.findViewById<TextView>(com.fenvaro.promotion.ads.admob.R.id.ads_headline_text_view)
        val bodyView: TextView? =
            nativeAdView.findViewById(com.fenvaro.promotion.ads.admob.R.id.ads_body_text_view)
        val callToActionView: View? =
            nativeAdView.findViewById(com.fenvaro.promotion.ads.admob.R.id.ads_call_to_action_button)
        val advertiserView: TextView? =
            nativeAdView.findViewById(com.fenvaro.promotion.ads.admob.R.id.ads_advertiser_text_view)
        val iconView: ImageView? =
            nativeAdView.findViewById(com.fenvaro.promotion.ads.admob.R.id.ads_app_icon_image_view)
        // The layout must contain ads_text_view. The lookup is cast straight to a non-null
        // TextView, so a missing view throws before any asset is bound.
        val tagTextview =
            nativeAdView.findViewById<View>(com.fenvaro.promotion.ads.admob.R.id.ads_text_view) as TextView
        nativeAdView.headlineView = headlineView
        nativeAdView.bodyView = bodyView
        nativeAdView.callToActionView = callToActionView
        nativeAdView.iconView = iconView
        nativeAdView.advertiserView = advertiserView

        val nativeHeadlineView = nativeAdView.headlineView
        if (nativeHeadlineView != null) {
            if (nativeAd.headline == null) {
                nativeHeadlineView.visibility = View.GONE
            } else {
                nativeHeadlineView.visibility = View.VISIBLE
                (nativeHeadlineView as TextView).text = nativeAd.headline
            }
        }
        // If no MediaView is registered, neither branch runs, and the tag and headline keep the
        // positions given in the layout XML.
        val nativeMediaView = nativeAdView.mediaView
        if (nativeMediaView != null) {
            if (nativeAd.mediaContent != null) {
                if (mediaLayout != null) {
                    mediaLayout.visibility = View.VISIBLE
                }
                nativeMediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                nativeMediaView.setMediaContent(nativeAd.mediaContent!!)
                // Pin the tag onto the media view when media is shown.
                if (tagTextview.layoutParams is ConstraintLayout.LayoutParams) {
                    val layoutParams = tagTextview.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.h = com.fenvaro.promotion.ads.admob.R.id.ads_media_view_layout
                    layoutParams.u = com.fenvaro.promotion.ads.admob.R.id.ads_media_view_layout
                    layoutParams.r = -1
                    // The tag gets the promotion_native_ads_tag_margin dimension on all four
                    // sides. getDimensionPixelOffset converts it to whole pixels by truncation.
                    val margin = tagTextview.resources.getDimensionPixelOffset(
                        R.dimen.promotion_native_ads_tag_margin
                    )
                    layoutParams.setMargins(margin, margin, margin, margin)
                    // Reassigning layoutParams makes the view request a new layout, which changing
                    // the params object in place would not do.
                    tagTextview.layoutParams = layoutParams
                }
                // headlineView comes from findViewById and may be null. The is-check on a null
                // safe call is false, so a missing headline is skipped and the value is smart-cast
                // to non-null inside the block.
                if (headlineView?.layoutParams is ConstraintLayout.LayoutParams) {
                    val layoutParams = headlineView.layoutParams as ConstraintLayout.LayoutParams
                    // With media, the headline's r points at the media frame. The no-media branch
                    // points it at the tag instead, because the frame is then GONE.
                    layoutParams.r = com.fenvaro.promotion.ads.admob.R.id.ads_media_view_layout
                    headlineView.layoutParams = layoutParams
                }
            } else {
                // Unlike the base class, which uses INVISIBLE here, the frame is GONE and takes no
                // space in the layout.
                if (mediaLayout != null) {
                    mediaLayout.visibility = View.GONE
                }
                // Without media the tag sits beside the headline.
                if (tagTextview.layoutParams is ConstraintLayout.LayoutParams) {
                    val layoutParams = tagTextview.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.h = com.fenvaro.promotion.ads.admob.R.id.ads_headline_text_view
                    layoutParams.r = com.fenvaro.promotion.ads.admob.R.id.ads_media_view_layout
                    layoutParams.u = -1
                    // Margins are reset to zero, so the tag margin used in the media branch does
                    // not apply here.
                    layoutParams.setMargins(0, 0, 0, 0)
                    tagTextview.layoutParams = layoutParams
                }
                if (headlineView?.layoutParams is ConstraintLayout.LayoutParams) {
                    val layoutParams = headlineView.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.r = com.fenvaro.promotion.ads.admob.R.id.ads_text_view
                    headlineView.layoutParams = layoutParams
                }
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
            // Call to action and advertiser become INVISIBLE when missing and keep their space;
            // the other assets use GONE.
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
            if (nativeAdIcon == null || nativeIconDrawable == null) {
                nativeIconView.visibility = View.GONE
            } else {
                nativeIconView.visibility = View.VISIBLE
                (nativeIconView as ImageView).setImageDrawable(nativeIconDrawable)
            }
        }
        // As in the base class, no star-rating view is registered here, so this block runs only if
        // one was set on the NativeAdView beforehand.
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
        // Comes last, after registration and the constraint changes, so the SDK binds the ad to
        // the final views.
        nativeAdView.setNativeAd(nativeAd)
    }
}
