package net.fenvaro.android.xmlparser.utils;

import android.view.ViewGroup;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer tying a banner layout listener to its owner's lifecycle.
 */
class AdsUtils$1 implements DefaultLifecycleObserver {

    public final CollapsibleBannerLayoutListener listener;
    public final ViewGroup view;

    public AdsUtils$1(ViewGroup viewGroup, CollapsibleBannerLayoutListener layoutListener) {
        this.view = viewGroup;
        this.listener = layoutListener;
    }

    @Override // androidx.lifecycle.e_2
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void onStart(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void onResume(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void onPause(LifecycleOwner owner) {
    }

    /**
     * The only callback that acts: it detaches the layout listener added in setupCollapsibleBanner
     * so the view no longer holds it.
     */
    @Override // androidx.lifecycle.e_2
    public final void onDestroy(LifecycleOwner owner) {
        this.view.removeOnLayoutChangeListener(this.listener);
    }

    @Override // androidx.lifecycle.e_2
    public final void onStop(LifecycleOwner owner) {
    }
}
