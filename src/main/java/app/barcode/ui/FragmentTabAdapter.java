/*
 * Shows a list of fragments as ViewPager pages, and detaches pages that leave the screen rather
 * than removing them, so the same fragment can be reattached later. instantiateItem and
 * destroyItem queue attach, add and detach steps on one shared transaction, and finishUpdate
 * commits it at the end of each pager update. Each page fragment is found again through a tag
 * built from the pager's view id and the position, so startUpdate rejects a pager that has no id.
 * currentPrimary tracks the one page whose menu visibility and user-visible hint are on.
 */
package app.barcode.ui;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class FragmentTabAdapter extends PagerAdapter {

    public final FragmentManager fragmentManager;
    /**
     * Made on demand by destroyItem or instantiateItem, shared by both until finishUpdate commits
     * it and sets it back to null.
     */
    public FragmentTransaction curTransaction = null;
    /**
     * The only fragment with menu visibility and user-visible hint switched on.
     */
    public Fragment currentPrimary = null;
    public final ArrayList fragments;
    public final String[] titles;
    /**
     * True only while commitNowAllowingStateLoss runs, so a nested finishUpdate during that commit
     * does not commit the same transaction again.
     */
    public boolean executingTransaction;

    /**
     * Keeps the caller's list and array references, so later changes to them show in getCount and
     * getPageTitle.
     */
    public FragmentTabAdapter(FragmentManager fragmentManager, ArrayList fragments, String[] titles) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
    }

    // detaches the page fragment
    @Override
    public final void destroyItem(ViewGroup viewPager, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Detaches share one lazily made transaction and are committed together in finishUpdate().
        if (this.curTransaction == null) {
            FragmentManager manager = this.fragmentManager;
            this.curTransaction = manager.beginTransaction();
        }
        this.curTransaction.detach(fragment);
        // Clearing the reference makes the next setPrimaryItem treat whichever page comes up as
        // new and switch its flags on.
        if (fragment.equals(this.currentPrimary)) {
            this.currentPrimary = null;
        }
    }

    // runs the pending transaction
    @Override
    public final void finishUpdate(ViewGroup container) {
        FragmentTransaction transaction = this.curTransaction;
        if (transaction != null) {
            if (!this.executingTransaction) {
                try {
                    this.executingTransaction = true;
                    // Runs the queued steps at once instead of posting them, and does not throw if
                    // the activity state has already been saved.
                    transaction.commitNowAllowingStateLoss();
                } finally {
                    this.executingTransaction = false;
                }
            }
            // Cleared even when the commit was skipped, so the next update starts with a fresh
            // transaction.
            this.curTransaction = null;
        }
    }

    // page count
    @Override
    public final int getCount() {
        ArrayList arrayList = this.fragments;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    // page title
    @Override
    public final CharSequence getPageTitle(int position) {
        // Out-of-range positions give an empty title instead of throwing; with three titles,
        // position 3 or -1 returns "".
        if (position < 0 || position >= this.titles.length) {
            return "";
        }
        return this.titles[position];
    }

    // whether the view belongs to the page fragment
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // A page owns a view only when that view is the fragment's own root view.
        return ((Fragment) object).getView() == view;
    }

    // reattaches a tagged fragment or adds the fragment for this position
    @Override
    public final Object instantiateItem(ViewGroup viewPager, int position) {
        FragmentTransaction transaction = this.curTransaction;
        FragmentManager manager = this.fragmentManager;
        if (transaction == null) {
            this.curTransaction = manager.beginTransaction();
        }
        // The tag has the form android:switcher:<pager id>:<position>; a pager with id 7 at
        // position 2 gives android:switcher:7:2.
        StringBuilder sb = new StringBuilder("android:switcher:");
        sb.append(viewPager.getId());
        sb.append(":");
        sb.append(position);
        String tag = sb.toString();
        // A fragment detached earlier by destroyItem is still registered under this tag, so it is
        // reattached rather than added twice.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction pending = this.curTransaction;
            pending.attach(fragment);
        } else {
            ArrayList arrayList = this.fragments;
            // The first time a position is shown, the fragment at the same index in the list is
            // added to the pager's container under the same tag.
            fragment = arrayList != null && arrayList.size() > 0 ? (Fragment) arrayList.get(position) : null;
            int id = viewPager.getId();
            StringBuilder newTag = new StringBuilder("android:switcher:");
            newTag.append(viewPager.getId());
            newTag.append(":");
            newTag.append(position);
            this.curTransaction.add(id, fragment, newTag.toString());
        }
        // New pages start with menu and user visibility off until setPrimaryItem picks one.
        if (fragment != this.currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    // state restore is not used
    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    // state save is not used
    @Override
    public final Parcelable saveState() {
        return null;
    }

    // makes the given fragment the visible primary page
    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        Fragment previous = this.currentPrimary;
        // The pager calls this again and again for the same page; the identity check makes those
        // repeat calls do nothing.
        if (fragment != previous) {
            if (previous != null) {
                previous.setMenuVisibility(false);
                this.currentPrimary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentPrimary = fragment;
        }
    }

    // the pager needs a view id for the fragment tags
    @Override
    public final void startUpdate(ViewGroup viewPager) {
        // -1 is View.NO_ID; the tags built in instantiateItem need the real pager id.
        if (viewPager.getId() == -1) {
            StringBuilder sb = new StringBuilder("ViewPager with adapter ");
            sb.append(this);
            sb.append(" requires a view id");
            throw new IllegalStateException(sb.toString());
        }
    }

    // registers only non-null observers
    @Override
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        if (dataSetObserver != null) {
            super.registerDataSetObserver(dataSetObserver);
        }
    }
}
