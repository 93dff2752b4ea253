/*
 * Shows a bottom exit dialog with five rating stars, an optional gift panel, an ad container and
 * exit and rate buttons. onCreate reads the rated and show flags from the arguments. onViewCreated
 * binds the views, attaches or requests the ad, chooses between the star-rating state and the
 * cancel state, and registers a broadcast receiver. After that, onClick routes every tap by view
 * id. A star tap stores its index in the rate button's tag, and the rate branch reads it back to
 * decide what to record. onDestroy unregisters the receiver and empties the exit layout.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import app.transition.MultiAnimatorListener;
import app.constraint.ConstraintLayoutParams;
import app.core.TaskHolder;
import app.core.WifiConfig;
import compat.ColorResolver;
import compat.DrawableResolver;
import ads.AdsPreferences;
import listener.AdListenerWrapper;
import provider.AdProvider;
import unit.AdUnit;
import interstitial.AdInterstitial;
import model.GiftItem;
import adapters.GiftAdapter;
import net.fenvaro.android.xmlparser.utils.PromotionUtils;
import net.fenvaro.android.xmlparser.utils.StoreUtils;
import com.bumptech.glide.e_2;

import android.app.Application;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.promotion.ads.widget.view.MarqueeButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.gift.GiftConfig;
import net.fenvaro.promotionsdk.R;

/**
 * One onClick method handles the stars, gift, install, rate, exit and background taps that
 * onViewCreated registers on this class.
 */
public class ExitBottomDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Registered in onViewCreated for the package-prefixed DISMISS_RATE action, and set back to
     * null once onDestroy unregisters it.
     */
    public DismissRateReceiver dismissReceiver;
    public ConstraintLayout exitLayout;
    public MarqueeButton rateButton;
    public ConstraintLayout ratedGiftLayout;
    public Group rateGroup;
    public LottieAnimationView animationView;
    public ImageSwitcher starSwitcher;
    public ConstraintLayout giftLayout;
    /**
     * The five stars in order. A star's position in this list is the rating index 0 to 4 used by
     * starImageIds and by the rate button's tag.
     */
    public ArrayList<View> starViews;
    /**
     * Maps rating index 0 to 4 to the star drawable that starSwitcher shows.
     */
    public SparseIntArray starImageIds;
    /**
     * Starts from the is_rated argument. Once it is true, the rate button only dismisses the
     * dialog.
     */
    public boolean rated = false;
    /**
     * Comes from the show argument and decides whether the exit button tries an interstitial.
     */
    public boolean showAd = false;
    /**
     * Raw list taken from e_2.l. Its elements are cast to GiftItem, and a null or empty list hides
     * the gift panel.
     */
    public ArrayList gifts;
    public SharedPreferences preferences;
    /**
     * Captured in onViewCreated so that onConfigurationChanged can dismiss the dialog on rotation.
     */
    public int orientation;

    /**
     * Moves the shared ad container into exitLayout. It returns early if the fragment is detached,
     * or if the container is missing or has no children, so an empty container never changes the
     * background.
     */
    public final void attachAdView(Application application) {
        if (getContext() == null) return;

        AdsHelper adsHelper = AdsPreferences.getInstance(application);
        FrameLayout adView = adsHelper.adContainer;
        if (adView == null || adView.getChildCount() == 0) return;

        // A view can have only one parent, and addView throws if the view still has one, so the
        // container is first detached from its previous parent.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        ConstraintLayoutParams params = new ConstraintLayoutParams(0);
        params.anchorId = R.id.layout_rate;
        params.startAnchorId = 0;
        params.endAnchorId = 0;
        exitLayout.addView(adView, params);
        // The dialog background colour is applied only after an ad view has actually been added.
        exitLayout.setBackgroundColor(ColorResolver.resolveColor(getContext(), R.color.promotion_exit_dialog_background_color));
    }

    public GiftItem currentGift;
    /**
     * Switches to the cancel state: it hides the gift panel and rating group, shows the rated-gift
     * layout, and restyles the rate button as an enabled cancel button.
     */
    public final void showCancelButton() {
        giftLayout.setVisibility(View.INVISIBLE);
        rateGroup.setVisibility(View.INVISIBLE);
        ratedGiftLayout.setVisibility(View.VISIBLE);
        rateButton.setBackground(DrawableResolver.resolveDrawable(requireContext(), R.drawable.drawable_bg_exit_activity_exit_btn));
        rateButton.setTextColor(ColorResolver.resolveColor(requireContext(), R.color.promotion_exit_dialog_text_color_secondary));
        rateButton.setText(android.R.string.cancel);
        // The content description is set along with the text so accessibility services also
        // announce cancel.
        rateButton.setContentDescription(getString(android.R.string.cancel));
        rateButton.setEnabled(true);
    }

    /**
     * Branches on the clicked view's id. Stars choose a rating, the gift panel and install button
     * use the current gift, and the rate button submits or closes. The background closes the
     * dialog, and the exit button closes it and then shows an interstitial or finishes the
     * activity.
     */
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.iv_1_star || resId == R.id.iv_2_star ||
                resId == R.id.iv_3_star || resId == R.id.iv_4_star ||
                resId == R.id.iv_5_star) {

            // Choosing any star enables the rate button, whose click handler depends on the tag
            // stored below.
            rateButton.setEnabled(true);
            if (animationView.i.h()) {
                animationView.setVisibility(View.INVISIBLE);
                animationView.a();
            }
            // Selects every star up to and including the tapped one. For example, tapping the
            // third star gives index 2, so stars 0, 1 and 2 are selected and stars 3 and 4 are
            // cleared.
            int index = starViews.indexOf(v);
            for (int i = 0; i < starViews.size(); i++) {
                View view = starViews.get(i);
                view.setSelected(i <= index);
            }
            // The same index picks the large switcher image and is stored in the button's tag for
            // the rate branch.
            starSwitcher.setImageResource(starImageIds.get(index));
            rateButton.setTag(index);
        } else if (resId == R.id.layout_gift || resId == R.id.btn_install) {
            // Does nothing when no gift was loaded, because currentGift is set only when the gift
            // list has items.
            if (currentGift != null) {
                e_2.w(requireActivity(), currentGift.packageName, "&referrer=utm_source%3Dexamplesoft_exit_bottom_ad_" + e_2.s() + "%26utm_medium%3Dclick_download");
            }
        } else if (resId == R.id.btn_rate) {
            // On the first press, an index below the last star (1 to 4 stars) records the rating
            // locally. The last index (5 stars) also calls StoreUtils.rateApp. Both paths set
            // rated and save APP_RATE as true. A null tag, meaning no star was chosen, records
            // nothing.
            if (!rated) {
                Object tag = rateButton.getTag();
                if (tag != null) {
                    int index = (int) tag;
                    if (index < starViews.size() - 1) {
                        rated = true;
                        Toast.makeText(requireContext(), R.string.rate_submitted, Toast.LENGTH_SHORT).show();
                        preferences.edit().putBoolean("APP_RATE", true).apply();
                    } else if (index == starViews.size() - 1) {
                        rated = true;
                        StoreUtils.rateApp(requireActivity());
                        Toast.makeText(requireContext(), R.string.fenvaro_rate_feedback_message, Toast.LENGTH_SHORT).show();
                        preferences.edit().putBoolean("APP_RATE", true).apply();
                    }
                }

                // If gifts exist and e_2.C returns false, the dialog stays open in the cancel
                // state. Otherwise it dismisses and finishes the host activity.
                if (gifts != null && !gifts.isEmpty() && !e_2.C(requireContext())) {
                    showCancelButton();
                } else {
                    dismissAllowingStateLoss();
                    requireActivity().finish();
                }
            } else {
                // Once rated, the button acts as cancel and closes only the dialog, leaving the
                // activity running.
                dismissAllowingStateLoss();
            }
        } else if (resId == R.id.layout_content) {
            dismissAllowingStateLoss();
        } else if (resId == R.id.btn_exit) {
            dismissAllowingStateLoss();

            Application app = requireActivity().getApplication();
            AdsHelper adsHelper = AdsPreferences.getInstance(app);
            // Tried only when the show flag is set and placement 102 is ready. Each provider's
            // unit 1 is tried in turn, and the first interstitial that reports it was shown
            // returns early so the activity is not finished beneath it. If none is shown, the code
            // falls through to finish.
            if (showAd && adsHelper.isAdReady(102)) {
                FragmentActivity activity = requireActivity();
                if (adsHelper.isAdReady(102)) {
                    for (AdProvider provider : adsHelper.adProviders) {
                        AdUnit adUnit = provider.getAdUnit(1);
                        if (adUnit instanceof AdInterstitial && ((AdInterstitial) adUnit).show(activity, 102, "", null)) {
                            return;
                        }
                    }
                }
            }

            requireActivity().finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A change in orientation closes the dialog instead of laying it out again. Other
        // configuration changes keep it open.
        if (newConfig.orientation != orientation) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated from saved state is dismissed at once, and the return skips reading
        // the arguments and setting the style.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }

        // When there are no arguments, rated and showAd keep their default of false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            rated = bundle.getBoolean("is_rated");
            showAd = bundle.getBoolean("show");
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Promotion_Dialog_Bottom_Exit);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog can return null, so it is checked before tap-outside cancel is enabled.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
        return inflater.inflate(R.layout.layout_dialog_bottom_exit_rate, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver is unregistered only while an activity is available, and the field is
        // cleared afterwards.
        if (dismissReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(dismissReceiver);
            dismissReceiver = null;
        }

        // Emptying exitLayout detaches the shared ad container, so a later attachAdView can add it
        // to another parent.
        if (exitLayout != null) exitLayout.removeAllViews();
    }

    /**
     * The order matters here. The ad is set up first. Then the not-rated branch builds starViews
     * and starImageIds, which the star and rate clicks read. Listeners are wired last, just before
     * the receiver is registered.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FrameLayout contentLayout = view.findViewById(R.id.layout_content);
        exitLayout = view.findViewById(R.id.layout_exit);
        rateGroup = view.findViewById(R.id.group_rate);
        Group starGroup = view.findViewById(R.id.group_star);
        starSwitcher = view.findViewById(R.id.is_star);
        AppCompatImageView star1 = view.findViewById(R.id.iv_1_star);
        AppCompatImageView star2 = view.findViewById(R.id.iv_2_star);
        AppCompatImageView star3 = view.findViewById(R.id.iv_3_star);
        AppCompatImageView star4 = view.findViewById(R.id.iv_4_star);
        AppCompatImageView star5 = view.findViewById(R.id.iv_5_star);
        animationView = view.findViewById(R.id.animation_view);
        giftLayout = view.findViewById(R.id.layout_gift);
        AppCompatTextView title = view.findViewById(R.id.tv_title);
        AppCompatTextView description = view.findViewById(R.id.tv_description);
        AppCompatImageView icon = view.findViewById(R.id.iv_icon);
        MarqueeButton installButton = view.findViewById(R.id.btn_install);
        rateButton = view.findViewById(R.id.btn_rate);
        MarqueeButton exitButton = view.findViewById(R.id.btn_exit);
        ratedGiftLayout = view.findViewById(R.id.layout_rated_gift);
        RecyclerView giftRecycler = view.findViewById(R.id.rv_gift);

        orientation = getResources().getConfiguration().orientation;

        boolean purchased = e_2.C(requireContext());
        Application application = requireActivity().getApplication();
        // Ad setup runs only when both e_2.D and e_2.C return false. If the shared container
        // already exists it is attached now. Otherwise loadAd is called with a WifiConfig that
        // holds this dialog.
        if (!e_2.D(requireContext()) && !purchased) {
            if (AdsPreferences.getInstance(application).adContainer != null) {
                attachAdView(application);
            } else {
                if (application instanceof AbstractApplication) {
                    AbstractApplication abstractApplication = (AbstractApplication) application;
                }
                AdsPreferences.getInstance(application).loadAd(requireActivity(), "", -1,
                        new WifiConfig(11, this, application, false));
            }
        }

        // These are the same default preferences that onClick writes APP_RATE to.
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // This is a plain reference assignment, so the gift panel and the adapter below both use
        // the list held in e_2.l.
        gifts = e_2.l;

        // 设置ImageSwitcher中显示的view，图片的宽高由父布局决定，这里要返回一个ImageView
        starSwitcher.setFactory(() -> {
            AppCompatImageView starImage = new AppCompatImageView(requireContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            starImage.setLayoutParams(params);
            return starImage;
        });
        // The five-star image is shown before any star has been tapped.
        starSwitcher.setImageResource(R.drawable.ic_rating_5_star);
        // ImageSwitcher的入场动画
        starSwitcher.setInAnimation(requireContext(), R.anim.anim_exit_dialog_enter_switch_image);
        // ImageSwitcher的出场动画
        starSwitcher.setOutAnimation(requireContext(), R.anim.anim_exit_dialog_exit_switch_image);

        // An already-rated dialog opens straight in the cancel state and skips the star and gift
        // wiring below.
        if (rated) {
            showCancelButton();
        } else {
            rateGroup.setVisibility(View.VISIBLE);
            ratedGiftLayout.setVisibility(View.GONE);

            // Mirrors the animation horizontally for right-to-left locales.
            if (PromotionUtils.isRtlLocale(requireContext())) {
                animationView.setScaleX(-1);
            }

            // The gift panel is visible only when e_2.C returns false and the list has items.
            giftLayout.setVisibility((purchased || gifts == null || gifts.isEmpty()) ? View.GONE : View.VISIBLE);

            starViews = new ArrayList<>(Arrays.asList(star1, star2, star3, star4, star5));
            starImageIds = new SparseIntArray();
            starImageIds.put(0, R.drawable.ic_rating_1_star);
            starImageIds.put(1, R.drawable.ic_rating_2_star);
            starImageIds.put(2, R.drawable.ic_rating_3_star);
            starImageIds.put(3, R.drawable.ic_rating_4_star);
            starImageIds.put(4, R.drawable.ic_rating_5_star);

            if (gifts != null && !gifts.isEmpty()) {
                // Only the first gift in the list fills the panel's title, description and icon.
                currentGift = (GiftItem) gifts.get(0);
                HashMap<String, String> map1 = GiftConfig.getTitleMap(requireContext());
                GiftConfig.setTitle(title, map1, currentGift.title, currentGift.title);
                HashMap<String, String> map2 = GiftConfig.getDescriptionMap(requireContext());
                GiftConfig.setDescription(description, map2, currentGift.description, currentGift.defaultDescription);
                Bitmap b = new TaskHolder(14).loadBitmap(e_2.d, currentGift, new ImageCallback(icon, 5));
                // If loadBitmap returns a bitmap straight away it is shown at once. A null result
                // leaves the icon unchanged at this point.
                if (b != null) icon.setImageBitmap(b);
            }

            animationView.i.f.addListener(new MultiAnimatorListener(3, this, starGroup));

            for (View star : starViews) {
                star.setOnClickListener(this);
            }
            giftLayout.setOnClickListener(this);
            installButton.setOnClickListener(this);
        }
        // This line and the ones below run whether or not the dialog opened in the rated state.
        giftRecycler.setHasFixedSize(true);
        // fails fast when the fragment is no longer attached
        requireContext();
        GiftLayoutManager giftLayoutManager = new GiftLayoutManager(4, 1, 0);
        giftRecycler.setLayoutManager(giftLayoutManager);
        GiftAdapter adapter = new GiftAdapter(requireContext(), gifts, R.layout.item_exit_fullscreen_gift, true);
        giftRecycler.setAdapter(adapter);
        adapter.itemClickListener = new AdListenerWrapper(this, 9);

        // Taps on the background content dismiss the dialog. Taps on exitLayout also reach onClick
        // but match no branch, so they are consumed without closing anything.
        contentLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        // The action name is prefixed with this app's package name, and the same string is used
        // for both the receiver and its filter.
        String action = requireContext().getPackageName() + ".DISMISS_RATE";
        dismissReceiver = new DismissRateReceiver(this, action, 0);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        requireContext().registerReceiver(dismissReceiver, intentFilter);
    }
}
