/*
 * Shows a bottom sheet that asks for a 1–5 star rating before exit, alongside either a preloaded
 * native ad or a gift row promoting another app. onViewCreated finds the views and wires the
 * stars. Unless e_2.isPurchased or e_2.isPurchasedRemoveAds returns true, it then chooses between
 * ad and gift. onClick handles the stars, Rate, Exit and the gift. A rating of 1–3 stars is stored
 * on rateButton's tag until Rate is pressed, while 4 or 5 stars open the store at once; both paths
 * write APP_RATE, which BottomExitDialog reads. The dialog dismisses itself when restored from
 * saved state or when rotated.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import app.transition.MultiAnimatorListener;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.e_2;
import com.fenvaro.promotion.ads.widget.view.MarqueeButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import ads.AdsPreferences;
import gift.GiftItem;
import app.core.TaskHolder;
import net.fenvaro.android.xmlparser.gift.GiftConfig;
import net.fenvaro.android.xmlparser.utils.PromotionUtils;
import net.fenvaro.android.xmlparser.utils.StoreUtils;
import net.fenvaro.promotionsdk.R;

/**
 * 底部评分对话框
 */
public class BottomRateDialog extends DialogFragment implements View.OnClickListener {

    /**
     * These views and data are cached by onViewCreated so bindGift and onClick can reach them, and
     * they are null until the view is created.
     */
    public ConstraintLayout giftLayout;
    public AppCompatTextView adTagTextView;
    public Group rateGroup;
    public LottieAnimationView animationView;
    /**
     * The five star views in order, so a star's position in this list equals its rating minus one.
     */
    public ArrayList<View> starViews;
    /**
     * Maps star index 0–4 to the matching rating drawable.
     */
    public SparseIntArray starDrawables;
    public MarqueeButton rateButton;
    /**
     * Set by bindGift to the first entry of gifts; the gift branch of onClick returns early while
     * it is null.
     */
    public GiftItem gift;
    public SharedPreferences preferences;
    /**
     * Taken from e_2.giftList in onViewCreated and read again by bindGift.
     */
    public ArrayList<GiftItem> gifts;
    public int orientation;

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built with the theme chosen in onCreate, read back through getTheme(), and
        // this fragment is handed to BottomDialog.
        return new BottomDialog(this, requireContext(), getTheme(), 1);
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
            // not shown as a dialog.
            getDialog().setCanceledOnTouchOutside(true);
        }
        return inflater.inflate(R.layout.layout_dialog_bottom_rate, container, false);
    }


    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orientation = getResources().getConfiguration().orientation;

        final FrameLayout contentLayout = view.findViewById(R.id.layout_content);
        final FrameLayout adsContentLayout = view.findViewById(R.id.ads_content_layout);
        adTagTextView = view.findViewById(R.id.ad_tag_text_view);
        rateGroup = view.findViewById(R.id.group_rate);
        final Group mGroupStar = view.findViewById(R.id.group_star);
        final AppCompatImageView mIVOne = view.findViewById(R.id.iv_1_star);
        final AppCompatImageView mIVTwo = view.findViewById(R.id.iv_2_star);
        final AppCompatImageView mIVThree = view.findViewById(R.id.iv_3_star);
        final AppCompatImageView mIVFour = view.findViewById(R.id.iv_4_star);
        final AppCompatImageView mIVFive = view.findViewById(R.id.iv_5_star);
        animationView = view.findViewById(R.id.animation_view);
        giftLayout = view.findViewById(R.id.layout_gift);
        final AppCompatTextView mTitleTextView = view.findViewById(R.id.tv_title);
        final AppCompatTextView mDescriptionTextView = view.findViewById(R.id.tv_description);
        final AppCompatImageView mIconView = view.findViewById(R.id.iv_icon);
        rateButton = view.findViewById(R.id.btn_rate);
        final MarqueeButton mExitButton = view.findViewById(R.id.btn_exit);
        final MarqueeButton mInstallButton = view.findViewById(R.id.btn_install);

        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        boolean isBuyApp = e_2.isPurchased(requireContext());
        gifts = e_2.giftList;
        List<View> starViewList = Arrays.asList(mIVOne, mIVTwo, mIVThree, mIVFour, mIVFive);
        rateGroup.setVisibility(View.VISIBLE);
        // In right-to-left locales the animation is mirrored horizontally.
        if (PromotionUtils.isRtlLocale(requireContext())) {
            animationView.setScaleX(-1f);
        }
        starViews = new ArrayList<>(starViewList);
        starDrawables = new SparseIntArray();
        starDrawables.put(0, R.drawable.ic_rating_1_star);
        starDrawables.put(1, R.drawable.ic_rating_2_star);
        starDrawables.put(2, R.drawable.ic_rating_3_star);
        starDrawables.put(3, R.drawable.ic_rating_4_star);
        starDrawables.put(4, R.drawable.ic_rating_5_star);
        MultiAnimatorListener multiAnimatorListener = new MultiAnimatorListener(2, this, mGroupStar);
        animationView.addAnimatorListener(multiAnimatorListener);
        // Every star reports to onClick, which handles stars 1–3 and stars 4–5 in separate
        // branches.
        for (View starView : starViews) {
            starView.setOnClickListener(this);
        }
        // When e_2.isPurchased returns true, the gift row, the ad and the ad tag are all hidden.
        if (isBuyApp) {
            giftLayout.setVisibility(View.GONE);
            adsContentLayout.setVisibility(View.GONE);
            adTagTextView.setVisibility(View.GONE);
        } else {
            // When e_2.isPurchasedRemoveAds returns true, no ad is shown, and the gift row only
            // appears if there are gifts.
            boolean isRemoveAds = e_2.isPurchasedRemoveAds(requireContext());
            if (isRemoveAds) {
                adsContentLayout.setVisibility(View.GONE);
                if (null != gifts && !gifts.isEmpty()) {
                    bindGift(mTitleTextView, mDescriptionTextView, mIconView, mInstallButton);
                } else {
                    giftLayout.setVisibility(View.GONE);
                    adTagTextView.setVisibility(View.GONE);
                }
            } else {
                FrameLayout mBannerLayout = AdsPreferences.getInstance(requireActivity().getApplication()).bottomNativeAdLayout;
                // An ad counts only when the shared native ad layout exists and has children.
                boolean hasAds = null != mBannerLayout && mBannerLayout.getChildCount() > 0;
                boolean hasGift = false;
                // hasGift ends true when at least one gift is not installed: the loop stops with
                // false at the first uninstalled package and the negation turns that into true. It
                // ends false when every package is installed, and it stays false for a null or
                // empty list.
                if (null != gifts && !gifts.isEmpty()) {
                    for (GiftItem gift : gifts) {
                        hasGift = StoreUtils.isAppInstalled(requireActivity(), gift.packageName);
                        if (!hasGift) break;
                    }
                    hasGift = !hasGift;
                }
                if (hasGift && hasAds) {
                    // nextInt(10) + 1 gives 1 to 10, and values 4 to 10 pick the ad, so with both
                    // available the ad wins about 7 times in 10 and the gift 3 times.
                    int rand = new Random(System.currentTimeMillis()).nextInt(10) + 1;
                    if (rand > 3) {
                        moveAdView(mBannerLayout, adsContentLayout);
                        giftLayout.setVisibility(View.GONE);
                    } else {
                        adsContentLayout.setVisibility(View.GONE);
                        bindGift(mTitleTextView, mDescriptionTextView, mIconView, mInstallButton);
                    }
                } else if (hasAds) {
                    moveAdView(mBannerLayout, adsContentLayout);
                    giftLayout.setVisibility(View.GONE);
                } else if (hasGift) {
                    adsContentLayout.setVisibility(View.GONE);
                    bindGift(mTitleTextView, mDescriptionTextView, mIconView, mInstallButton);
                } else {
                    giftLayout.setVisibility(View.GONE);
                    adsContentLayout.setVisibility(View.GONE);
                    adTagTextView.setVisibility(View.GONE);
                }
            }
        }

        view.findViewById(R.id.layout_exit).setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        mExitButton.setOnClickListener(this);

    }

    public final void bindGift(final AppCompatTextView mTitleTextView, final AppCompatTextView mDescriptionTextView,
                               final AppCompatImageView mIconView, final MarqueeButton mInstallButton) {
        // The views are left untouched without gifts; onViewCreated only calls this with a
        // non-empty list and hides the row itself otherwise.
        if (null == gifts || gifts.isEmpty()) return;
        boolean isAppInstalled = false;
        // isAppInstalled ends true only when every gift's package is installed, and then the row
        // and ad tag are hidden; if any package is missing, both are shown.
        for (GiftItem item : gifts) {
            isAppInstalled = StoreUtils.isAppInstalled(requireActivity(), item.packageName);
            if (!isAppInstalled) {
                break;
            }
        }
        if (isAppInstalled) {
            giftLayout.setVisibility(View.GONE);
            adTagTextView.setVisibility(View.GONE);
        } else {
            giftLayout.setVisibility(View.VISIBLE);
            adTagTextView.setVisibility(View.VISIBLE);
        }
        // The row is filled from the first gift, whichever package the loop stopped at.
        gift = gifts.get(0);
        HashMap<String, String> map = GiftConfig.getTitleMap(requireContext());
        GiftConfig.setTitle(mTitleTextView, map, gift.title, gift.title);
        HashMap<String, String> map1 = GiftConfig.getDescriptionMap(requireContext());
        GiftConfig.setDescription(mDescriptionTextView, map1, gift.description, gift.summary);

        // A non-null bitmap from loadBitmap is shown at once; otherwise the icon is left to the
        // ImageCallback passed in.
        TaskHolder taskHolder = new TaskHolder(14);
        Bitmap bitmap = taskHolder.loadBitmap(e_2.appLabel,
                gift, new ImageCallback(mIconView, 3));
        if (null != bitmap) {
            mIconView.setImageBitmap(bitmap);
        }
        giftLayout.setOnClickListener(this);
        mInstallButton.setOnClickListener(this);
    }

    public final void moveAdView(FrameLayout adView, FrameLayout container) {
        // A view can have only one parent, so the ad layout is detached from its old parent, which
        // also loses any siblings; otherwise addView would throw IllegalStateException.
        if (null != adView.getParent()) {
            ((ViewGroup) adView.getParent()).removeAllViews();
        }
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public final void onClick(View v) {
        int viewID = v.getId();
        // Stars 1–3 only select. Each star up to the tapped one is marked selected, a running
        // animation is hidden and cancelled, and the 0-based index is stored on rateButton's tag.
        // Tapping the second star gives index 1 and selects stars 0 and 1.
        if (viewID == R.id.iv_1_star || viewID == R.id.iv_2_star || viewID == R.id.iv_3_star) {
            rateButton.setEnabled(true);
            if (animationView.isAnimating()) {
                animationView.setVisibility(View.INVISIBLE);
                animationView.cancelAnimation();
            }
            int index = starViews.indexOf(v);
            for (int i = 0; i < starViews.size(); i++) {
                starViews.get(i).setSelected(i <= index);
            }
            rateButton.setTag(index);
        } else if (viewID == R.id.layout_content) {
            dismissAllowingStateLoss();
        } else if (viewID == R.id.btn_rate) {
            // Without a tag no star of 1–3 has been chosen, so a hint toast is shown and the
            // dialog stays open.
            if (null != rateButton.getTag()) {
                int index = (int) rateButton.getTag();
                // Only stars 1–3 set the tag, so index is 0 to 2, and with five stars each is
                // below 5 - 2 = 3; for such a rating the toast is shown and APP_RATE is recorded
                // before dismissing.
                if (index < starViews.size() - 2) {
                    Toast.makeText(requireContext(), R.string.rate_submitted, Toast.LENGTH_SHORT).show();
                    preferences.edit().putBoolean("APP_RATE", true).apply();
                }
                dismissAllowingStateLoss();
            } else {
                Toast.makeText(requireContext(), R.string.dialog_fivestar_sub, Toast.LENGTH_SHORT).show();
            }
        } else if (viewID == R.id.btn_exit) {
            // Dismissal allows state loss, then the host activity finishes, so Exit both closes
            // the sheet and leaves the screen.
            dismissAllowingStateLoss();
            requireActivity().finish();
        } else if (viewID == R.id.layout_gift || viewID == R.id.btn_install) {
            // gift stays null until bindGift runs, so the click does nothing before then.
            if (null == gift) return;
            FragmentActivity activity = requireActivity();
            e_2.openPlayStoreListing(activity, gift.packageName,
                    "&referrer=utm_source%3Dacmeapps_exit_bottom_ad_" + e_2.getCategoryName() +
                            "%26utm_medium%3Dclick_download");
        } else if (viewID == R.id.iv_4_star || viewID == R.id.iv_5_star) {
            // Stars 4 and 5 go straight to the store: rateApp when
            // PromotionUtils.isAbstractApplication returns true, otherwise the listing for this
            // app's own package. APP_RATE is then set and the dialog closed.
            if (PromotionUtils.isAbstractApplication(requireActivity().getApplication())) {
                StoreUtils.rateApp(requireActivity());
            } else {
                FragmentActivity activity = requireActivity();
                StoreUtils.openStoreListing(activity, requireContext().getPackageName());
            }
            Toast.makeText(requireContext(), R.string.fenvaro_rate_feedback_message, Toast.LENGTH_SHORT).show();
            preferences.edit().putBoolean("APP_RATE", true).apply();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The comparison uses the orientation stored in onViewCreated, so a rotation closes the
        // dialog instead of rebuilding it.
        if (newConfig.orientation != orientation) {
            dismissAllowingStateLoss();
        }
    }
}
