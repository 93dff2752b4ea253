package app.barcode.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.GuidePageActivity;

import java.util.ArrayList;

/**
 * Pager adapter that shows one image page per drawable id in pages.
 */
public final class GuidePagerAdapter extends PagerAdapter {
    public GuidePageActivity activity;
    public ArrayList pages;

    public GuidePagerAdapter() {
    }

    // removes a page view from the pager
    @Override
    public final void destroyItem(ViewGroup viewPager, int i, Object obj) {
        viewPager.removeView((View) obj);
    }

    // page count
    @Override
    public final int getCount() {
        return this.pages.size();
    }

    // whether the view belongs to the page object
    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Each page object is its own view, so a match is plain identity.
        return view == obj;
    }

    // inflates and adds the page view at the given position
    @Override
    public final Object instantiateItem(ViewGroup viewPager, int i) {
        // The page is inflated with no parent and then added to the pager by hand.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.item_guide_page, null);
        ((ImageView) inflate.findViewById(R.id.guide_item_iv)).setImageResource(((Integer) this.pages.get(i)).intValue());
        viewPager.addView(inflate);
        return inflate;
    }
}
