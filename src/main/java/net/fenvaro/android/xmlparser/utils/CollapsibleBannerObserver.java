/*
 * Unregisters a collapsible-banner layout listener from its view when the observed lifecycle is
 * destroyed, so the view stops calling it afterwards; every other lifecycle callback does nothing.
 * PromotionUtils.setupCollapsibleBanner creates both the listener and this observer.
 */
package net.fenvaro.android.xmlparser.utils;

import android.view.ViewGroup;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

class CollapsibleBannerObserver implements DefaultLifecycleObserver {

    public final CollapsibleBannerLayoutListener listener;
    public final ViewGroup view;

    public CollapsibleBannerObserver(ViewGroup viewGroup, CollapsibleBannerLayoutListener layoutListener) {
        this.view = viewGroup;
        this.listener = layoutListener;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // This must be the same listener instance that was added, or the removal has no effect.
        this.view.removeOnLayoutChangeListener(this.listener);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }
}
