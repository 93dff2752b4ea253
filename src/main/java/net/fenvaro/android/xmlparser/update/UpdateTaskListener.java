/*
 * One listener object serves two callbacks, and what each does depends on how the object was
 * built. As a Task completion listener it passes its stored manager, task, activity and listener,
 * plus the finished task, to UpdateManager.onUpdateInfoComplete. As a consent-info success
 * listener it branches on kind, and the Object fields are cast to different types in each branch.
 * The constructor arguments must therefore match both kind and the callback the instance is
 * registered for.
 */
package net.fenvaro.android.xmlparser.update;

import android.app.Activity;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.ump.ConsentInformation;

import adsconsent.ConsentFormCallback;

import consent.ConsentOptions;

import app.bridge.NameSaveListener;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

import support.AdsInitListener;

public final class UpdateTaskListener implements OnCompleteListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {

    /**
     * Value 1 selects the branch that casts activity to AbstractLaunchActivity; any other value
     * uses the branch that casts it to MainActivity.
     */
    public final int kind;
    public final Activity activity;
    public final Object listener;
    public final Object task;
    public final Object manager;
    public UpdateTaskListener(Object manager, Object task, Activity activity, Object listener, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.task = task;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Activity activity = this.activity;
        Object listener = this.listener;
        Object task = this.task;
        Object instance = this.manager;

        switch (kind) {
            case 1: {
                AdsHelper adsHelper = (AdsHelper) instance;
                // This is marked before branching, so the flag is set whether or not a consent
                // form follows.
                adsHelper.consentInfoUpdated = true;
                ConsentOptions holder = (ConsentOptions) task;

                // When the consent options are enabled or the ad-removal purchase is found, ads
                // start and the launch finishes at once; otherwise the consent check runs with a
                // callback holding the same listener.
                if (holder.enabled || com.bumptech.glide.e_2.isPurchasedRemoveAds(adsHelper.application)) {
                    adsHelper.initializeAds();
                    ((NameSaveListener) listener).finishLaunch();
                } else {
                    ConsentFormCallback callback = new ConsentFormCallback(adsHelper, (NameSaveListener) listener, 0);
                    AbstractLaunchActivity abstractLaunchActivity = (AbstractLaunchActivity) activity;
                    com.bumptech.glide.e_2.checkAdsConsent(abstractLaunchActivity, callback);
                }
                return;
            }
            default: {
                // Here manager is the ConsentOptions and task the AdsHelper; a form is only shown
                // when the holder is false and ads are not removed.
                if (!((ConsentOptions) instance).enabled) {
                    AdsHelper adsHelper = (AdsHelper) task;
                    if (!com.bumptech.glide.e_2.isPurchasedRemoveAds(adsHelper.application)) {
                        ConsentFormCallback callback = new ConsentFormCallback(adsHelper, (AdsInitListener) listener, 1);
                        com.bumptech.glide.e_2.checkAdsConsent((MainActivity) activity, callback);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        // The casts require manager to be an UpdateManager, task a Task and listener an
        // AppUpdateManager; the completed task arrives as the last argument.
        UpdateManager.onUpdateInfoComplete((UpdateManager) this.manager, (Task)this.task, activity, (AppUpdateManager)listener, task);
    }
}
