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
    public final void destroyItem(ViewGroup viewPager, int position, Object object) {
        viewPager.removeView((View) object);
    }

    // page count
    @Override
    public final int getCount() {
        return this.pages.size();
    }

    // whether the view belongs to the page object
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view, so a match is plain identity.
        return view == object;
    }

    // inflates and adds the page view at the given position
    @Override
    public final Object instantiateItem(ViewGroup viewPager, int position) {
        // The page is inflated with no parent and then added to the pager by hand.
        View page = LayoutInflater.from(this.activity).inflate(R.layout.item_guide_page, null);
        ((ImageView) page.findViewById(R.id.guide_item_iv)).setImageResource(((Integer) this.pages.get(position)).intValue());
        viewPager.addView(page);
        return page;
    }
}
