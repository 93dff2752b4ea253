package net.fenvaro.android.xmlparser.utils;

import android.view.ViewGroup;

import androidx.lifecycle.e_2;
import androidx.lifecycle.t_2;

/**
 * Lifecycle observer tying a banner layout listener to its owner's lifecycle.
 */
class AdsUtils$1 implements e_2 {

    public final CollapsibleBannerLayoutListener listener;
    public final ViewGroup view;

    public AdsUtils$1(ViewGroup viewGroup, CollapsibleBannerLayoutListener layoutListener) {
        this.view = viewGroup;
        this.listener = layoutListener;
    }

    @Override // androidx.lifecycle.e_2
    public final void b(t_2 owner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void c(t_2 owner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void e(t_2 owner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void f(t_2 owner) {
    }

    /**
     * The only callback that acts: it detaches the layout listener added in setupCollapsibleBanner
     * so the view no longer holds it.
     */
    @Override // androidx.lifecycle.e_2
    public final void g(t_2 owner) {
        this.view.removeOnLayoutChangeListener(this.listener);
    }

    @Override // androidx.lifecycle.e_2
    public final void h(t_2 owner) {
    }
}
