package app.barcode.ui;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a1_2;
import androidx.fragment.app.b1_2;
import androidx.fragment.app.r0_2;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Pager adapter that keeps fragments attached through one running transaction and tags each one by
 * pager id and position.
 */
public final class FragmentTabAdapter extends d3.a_2 {

    public final r0_2 fragmentManager;
    public androidx.fragment.app.a_2 curTransaction = null;
    public Fragment currentPrimary = null;
    public final ArrayList fragments;
    public final String[] titles;
    public boolean executingTransaction;

    public FragmentTabAdapter(r0_2 fragmentManager2, ArrayList fragments2, String[] strArr) {
        this.fragmentManager = fragmentManager2;
        this.fragments = fragments2;
        this.titles = strArr;
    }

    // detaches the page fragment
    @Override
    public final void a(ViewPager viewPager, int i, Object obj) {
        Fragment fragment = (Fragment) obj;
        // Detaches share one lazily made transaction and are committed together in b().
        if (this.curTransaction == null) {
            r0_2 manager = this.fragmentManager;
            manager.getClass();
            this.curTransaction = new androidx.fragment.app.a_2(manager);
        }
        this.curTransaction.f(fragment);
        // If the primary page is detached it is forgotten, so the next primary gets full
        // visibility calls.
        if (fragment.equals(this.currentPrimary)) {
            this.currentPrimary = null;
        }
    }

    // runs the pending transaction
    @Override
    public final void b() {
        androidx.fragment.app.a_2 transaction = this.curTransaction;
        if (transaction != null) {
            // The flag blocks re-entry while the transaction runs; the finally clears it even if
            // the commit throws.
            if (!this.executingTransaction) {
                try {
                    this.executingTransaction = true;
                    if (!transaction.g) {
                        transaction.p.t(transaction, true);
                    } else {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                } finally {
                    this.executingTransaction = false;
                }
            }
            // The transaction is dropped in every case, even if the commit was skipped.
            this.curTransaction = null;
        }
    }

    // page count
    @Override
    public final int c() {
        ArrayList arrayList = this.fragments;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    // page title
    @Override
    public final CharSequence d(int i) {
        // Out-of-range positions get an empty title instead of throwing.
        if (i < 0 || i >= this.titles.length) {
            return "";
        }
        return this.titles[i];
    }

    // whether the view belongs to the page fragment
    @Override
    public final boolean f(View view, Object obj) {
        return ((Fragment) obj).getView() == view;
    }

    // reattaches a tagged fragment or adds the fragment for this position
    @Override
    public final Object e(ViewPager viewPager, int i) {
        androidx.fragment.app.a_2 transaction = this.curTransaction;
        r0_2 manager = this.fragmentManager;
        if (transaction == null) {
            manager.getClass();
            this.curTransaction = new androidx.fragment.app.a_2(manager);
        }
        // The tag is "android:switcher:<pager id>:<position>", for example
        // "android:switcher:42:1"; it lets fragments be found again after the view is rebuilt.
        long j = (long) i;
        StringBuilder sb = new StringBuilder("android:switcher:");
        sb.append(viewPager.getId());
        sb.append(":");
        sb.append(j);
        String tag = sb.toString();
        Fragment fragment = manager.w(tag);
        // A fragment already known to the manager under this tag is reattached, not recreated.
        if (fragment != null) {
            b1_2 pending = this.curTransaction;
            pending.getClass();
            pending.b(new a1_2(fragment, 7));
        } else {
            ArrayList arrayList = this.fragments;
            // An empty or missing list leaves fragment null, and the visibility calls below would
            // then throw.
            fragment = arrayList != null && arrayList.size() > 0 ? (Fragment) arrayList.get(i) : null;
            int id = viewPager.getId();
            StringBuilder sb3 = new StringBuilder("android:switcher:");
            sb3.append(viewPager.getId());
            sb3.append(":");
            sb3.append(j);
            this.curTransaction.c(id, fragment, sb3.toString(), 1);
        }
        // Pages other than the primary start with their menu and user hint off.
        if (fragment != this.currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    // state restore is not used
    @Override
    public final void g(Parcelable parcelable, ClassLoader classLoader) {
    }

    // state save is not used
    @Override
    public final Parcelable h() {
        return null;
    }

    // makes the given fragment the visible primary page
    @Override
    public final void i(Object obj) {
        Fragment fragment = (Fragment) obj;
        Fragment fragment2 = this.currentPrimary;
        if (fragment != fragment2) {
            if (fragment2 != null) {
                fragment2.setMenuVisibility(false);
                this.currentPrimary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentPrimary = fragment;
        }
    }

    // the pager needs a view id for the fragment tags
    @Override
    public final void k(ViewPager viewPager) {
        // A pager with no id cannot build unique tags, so it fails early.
        if (viewPager.getId() == -1) {
            StringBuilder sb = new StringBuilder("ViewPager with adapter ");
            sb.append(this);
            sb.append(" requires a view id");
            throw new IllegalStateException(sb.toString());
        }
    }

    // registers only non-null observers
    @Override
    public final void l(DataSetObserver dataSetObserver) {
        // Null observers are ignored instead of being passed on.
        if (dataSetObserver != null) {
            super.l(dataSetObserver);
        }
    }
}
