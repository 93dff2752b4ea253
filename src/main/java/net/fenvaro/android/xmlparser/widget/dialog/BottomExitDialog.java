/*
 * Shows a bottom sheet before leaving the app, with Exit, Cancel and one promotion slot. The slot
 * holds a preloaded native ad view, an in-app ad card built from e_2.cachedList, or a gift row
 * built from e_2.giftList. onViewCreated picks the slot by checking e_2.isPurchasedRemoveAds, then
 * whether the shared native ad layout has children, then the APP_RATE preference that
 * BottomRateDialog writes after a rating. The chosen items are kept in giftItem and adItem so
 * onClick can later open their store listing. The dialog dismisses itself when restored from saved
 * state or when the orientation changes from the one captured at view creation.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.e_2;
import com.fenvaro.promotion.ads.widget.view.MarqueeButton;
import com.fenvaro.promotion.ads.widget.view.MarqueeTextView;

import java.util.HashMap;
import java.util.List;

import ads.AdsPreferences;
import gift.GiftItem;
import gift.ImageLoader;
import app.core.TaskHolder;
import net.fenvaro.android.xmlparser.gift.GiftConfig;
import net.fenvaro.promotionsdk.R;

/**
 * 底部退出对话框
 */
public class BottomExitDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set only by bindGift when e_2.giftList is non-empty; stays null otherwise, so onClick checks
     * it for null first.
     */
    public GiftItem giftItem;
    /**
     * Set only when e_2.cachedList is non-empty in onViewCreated; stays null otherwise, so onClick
     * checks it for null first.
     */
    public GiftItem adItem;
    /**
     * Orientation read in onViewCreated; onConfigurationChanged compares the new configuration
     * against it and dismisses the dialog on any change instead of rebuilding the layout.
     */
    public int orientation;

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built with the theme chosen by setStyle in onCreate, read back through
        // getTheme(), and this fragment is handed to BottomDialog.
        return new BottomDialog(this, requireContext(), getTheme(), 0);
    }

    /**
     * Activity重建导致DialogFragment被还原时直接关闭
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            dismissAllowingStateLoss();
            // Returning here skips setStyle, since the restored instance is being dismissed
            // anyway.
            return;
        }
        setStyle(STYLE_NORMAL, R.style.Promotion_Dialog_Bottom_Exit);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null != getDialog()) {
            // Tapping outside the sheet cancels it; getDialog() returns null when the fragment is
            // not shown as a dialog, hence the check.
            getDialog().setCanceledOnTouchOutside(true);
        }
        return inflater.inflate(R.layout.layout_dialog_bottom_exit, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orientation = getResources().getConfiguration().orientation;

        final FrameLayout mContentLayout = view.findViewById(R.id.content_layout);
        final FrameLayout mAdsLayout = view.findViewById(R.id.ads_layout);
        final FrameLayout mAdsContentLayout = view.findViewById(R.id.ads_content_layout);
        final ConstraintLayout mInSideAdsLayout = view.findViewById(R.id.inside_ads_gift_layout);
        final AppCompatImageView mInSideAdsGiftCoverImageView = view.findViewById(R.id.inside_ads_gift_cover);
        final AppCompatImageView mInSideAdsGiftIconImageView = view.findViewById(R.id.inside_ads_gift_icon);
        final MarqueeTextView mInSideAdsGiftTitleTextView = view.findViewById(R.id.inside_ads_gift_title);
        final MarqueeTextView mInSideAdsGiftDesTextView = view.findViewById(R.id.inside_ads_gift_description_text_view);
        final MarqueeButton mInSideAdsGiftInstallButton = view.findViewById(R.id.inside_ads_gift_install_button);
        final MarqueeTextView mCancelButton = view.findViewById(R.id.cancel_button);
        final MarqueeTextView mExitButton = view.findViewById(R.id.exit_button);
        final ConstraintLayout mGiftLayout = view.findViewById(R.id.layout_gift);
        final AppCompatTextView mTitleTextView = view.findViewById(R.id.tv_title);
        final AppCompatTextView mDescriptionTextView = view.findViewById(R.id.tv_description);
        final AppCompatImageView mIconView = view.findViewById(R.id.iv_icon);
        final AppCompatImageView mIconInstallView = view.findViewById(R.id.btn_icon_install);
        // When e_2.isPurchasedRemoveAds returns true, neither the gift section nor the ad section is
        // shown.
        if (e_2.isPurchasedRemoveAds(requireContext())) {
            mGiftLayout.setVisibility(View.GONE);
            mAdsLayout.setVisibility(View.GONE);
        } else {
            // The native ad view lives in a shared singleton rather than in this layout, and it
            // counts as loaded only when it is non-null and has at least one child.
            FrameLayout mBannerLayout = AdsPreferences.getInstance(requireActivity().getApplication()).bottomNativeAdLayout;
            if (null != mBannerLayout && mBannerLayout.getChildCount() != 0) {
                //show
                boolean show = PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("APP_RATE", false);
                if (show) {
                    mInSideAdsLayout.setVisibility(View.GONE);
                    mGiftLayout.setVisibility(View.VISIBLE);
                    mAdsLayout.setVisibility(View.VISIBLE);
                } else {
                    mGiftLayout.setVisibility(View.GONE);
                    mInSideAdsLayout.setVisibility(View.GONE);
                    mAdsLayout.setVisibility(View.VISIBLE);
                }
                mAdsContentLayout.setVisibility(View.VISIBLE);
                // A view can have only one parent, so the ad layout is first detached from
                // wherever it was last shown, which also clears any siblings there; otherwise
                // addView below would throw IllegalStateException.
                if (null != mBannerLayout.getParent()) {
                    ((ViewGroup) mBannerLayout.getParent()).removeAllViews();
                }
                mAdsContentLayout.removeAllViews();
                mAdsContentLayout.addView(mBannerLayout);
                // Called on both APP_RATE branches; when APP_RATE is false the row stays GONE, but
                // its text, icon and click listeners are still bound.
                bindGift(mTitleTextView, mDescriptionTextView, mIconView, mIconInstallView, mGiftLayout);
            } else {
                //hide
                mAdsContentLayout.setVisibility(View.GONE);
                List<GiftItem> mInSideGiftItemList = e_2.cachedList;
                if (null != mInSideGiftItemList && !mInSideGiftItemList.isEmpty()) {
                    mGiftLayout.setVisibility(View.GONE);
                    mInSideAdsLayout.setVisibility(View.VISIBLE);
                    mAdsLayout.setVisibility(View.VISIBLE);
                    int size = mInSideGiftItemList.size();
                    int index = e_2.categoryIndex;
                    // An out-of-range e_2.categoryIndex falls back to the first item: with 3
                    // cached items, index 1 picks the second item and index 5 picks the first.
                    if (size <= index) {
                        adItem = mInSideGiftItemList.get(0);
                    } else {
                        adItem = mInSideGiftItemList.get(index);
                    }
                    HashMap<String, String> map = GiftConfig.getTitleMap(requireActivity());
                    GiftConfig.setTitle(mInSideAdsGiftTitleTextView, map, adItem.title, adItem.title);
                    HashMap<String, String> map1 = GiftConfig.getDescriptionMap(requireActivity());
                    GiftConfig.setDescription(mInSideAdsGiftDesTextView, map1, adItem.description, adItem.summary);
                    //set icon/banner
                    ImageLoader.loadImage(adItem.iconUrl, e_2.appLabel + adItem.packageName,
                            new ImageCallback(mInSideAdsGiftIconImageView, 0));
                    ImageLoader.loadImage(adItem.bannerUrl, e_2.appLabel + adItem.packageName + ".icon_bannerPath",
                            new ImageCallback(mInSideAdsGiftCoverImageView, 1));
                    // Only the card's install button is clickable, and onClick opens the store
                    // listing of adItem for it.
                    mInSideAdsGiftInstallButton.setOnClickListener(this);
                } else {
                    mGiftLayout.setVisibility(View.VISIBLE);
                    mInSideAdsLayout.setVisibility(View.GONE);
                    mAdsLayout.setVisibility(View.VISIBLE);
                    bindGift(mTitleTextView, mDescriptionTextView, mIconView, mIconInstallView, mGiftLayout);
                }
            }
        }

        // content_layout and cancel_button only dismiss in onClick, while exit_button also
        // finishes the host activity.
        view.findViewById(R.id.exit_layout).setOnClickListener(this);
        mContentLayout.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mExitButton.setOnClickListener(this);
    }

    /**
     * Binds the first item of e_2.giftList to the gift row, or hides the row when the list is null
     * or empty.
     */
    public final void bindGift(final AppCompatTextView mTitleTextView, final AppCompatTextView mDescriptionTextView,
                               final AppCompatImageView mIconView, final AppCompatImageView mIconInstallView,
                               final ConstraintLayout mGiftLayout) {
        // Only the first gift in the list is shown.
        List<GiftItem> giftItemList = e_2.giftList;
        // A null or empty list hides the row and leaves giftItem null, so the row's click branch
        // in onClick does nothing.
        if (null == giftItemList || giftItemList.isEmpty()) {
            mGiftLayout.setVisibility(View.GONE);
        } else {
            giftItem = giftItemList.get(0);
            HashMap<String, String> map = GiftConfig.getTitleMap(requireContext());
            GiftConfig.setTitle(mTitleTextView, map, giftItem.title, giftItem.title);
            HashMap<String, String> map1 = GiftConfig.getDescriptionMap(requireContext());
            GiftConfig.setDescription(mDescriptionTextView, map1, giftItem.description, giftItem.summary);

            // loadBitmap may return a bitmap at once; a non-null result is shown immediately,
            // otherwise the icon is left to the ImageCallback passed in.
            TaskHolder taskHolder = new TaskHolder(14);
            Bitmap bitmap = taskHolder.loadBitmap(e_2.appLabel,
                    giftItem, new ImageCallback(mIconView, 2));
            if (null != bitmap) {
                mIconView.setImageBitmap(bitmap);
            }
            mGiftLayout.setOnClickListener(this);
            mIconInstallView.setOnClickListener(this);
        }
    }


    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The comparison uses the value stored in onViewCreated, so a rotation closes the dialog.
        if (newConfig.orientation != orientation) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.exit_button) {
            // Dismissal allows state loss, then the host activity finishes, so Exit both closes
            // the sheet and leaves the screen.
            dismissAllowingStateLoss();
            requireActivity().finish();
        } else if (viewID == R.id.layout_gift || viewID == R.id.btn_icon_install) {
            // giftItem is null unless bindGift found gifts, so this click does nothing until then.
            if (null != giftItem) {
                FragmentActivity activity = requireActivity();
                // The referrer is URL-encoded (%3D is '=', %26 is '&') so it stays a single
                // parameter value. Decoded, it reads
                // utm_source=acmeapps_exit_bottom_ad_<e_2.getCategoryName()>&utm_medium=click_download.
                e_2.openPlayStoreListing(activity, giftItem.packageName,
                        "&referrer=utm_source%3Dacmeapps_exit_bottom_ad_" + e_2.getCategoryName() +
                                "%26utm_medium%3Dclick_download");
            }
        } else if (viewID == R.id.inside_ads_gift_install_button) {
            if (null != adItem) {
                FragmentActivity activity = requireActivity();
                e_2.openPlayStoreListing(activity, adItem.packageName,
                        "&referrer=utm_source%3Dacmeapps_exit_bottom_ad_" + e_2.getCategoryName() +
                                "%26utm_medium%3Dclick_download");
            }
        } else if (viewID == R.id.cancel_button || viewID == R.id.content_layout) {
            dismissAllowingStateLoss();
        }
    }
}
