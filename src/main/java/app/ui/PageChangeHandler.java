/*
 * Handles ViewPager page selection for three screens, chosen by pageKind: 0 is the collect screen,
 * 1 the guide pages, and any other value the history screen. For collect and history, page 0
 * refreshes the scan fragment and every other page refreshes the create fragment. For the guide,
 * each of the four pages widens its own indicator dot, narrows one previously selected neighbour,
 * and sets the title, description, button text and ad container visibility. Scroll callbacks
 * return at once for every kind.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import barcode.tools.BarcodeUtils;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CollectActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.GuidePageActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.HistoryActivity;

public final class PageChangeHandler implements ViewPager.OnPageChangeListener {
    public final AppCompatActivity host;
    /**
     * pageKind decides which activity class host is cast to, so a host that does not match its
     * kind throws ClassCastException on the first page selection.
     */
    public final int pageKind;

    public PageChangeHandler(AppCompatActivity activity, int kind) {
        this.pageKind = kind;
        this.host = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Both labels fall through to the same return, so scroll state changes are ignored for
        // every kind.
        switch (pageKind) {
            case 0:
            default: {
                return;
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (pageKind) {
            case 0: {
                CollectActivity activity = (CollectActivity) host;
                // Example: position 1 refreshes createFragment, and any position other than 0 is
                // treated the same way.
                if (position == 0) {
                    activity.scanFragment.refresh();
                } else {
                    activity.createFragment.refresh();
                }
                return;
            }
            case 1: {
                GuidePageActivity activity = (GuidePageActivity) host;
                if (position == 0) {
                    // The selected dot gets a width of 12 dp and a deselected one 6 dp, each
                    // passed through BarcodeUtils.dpToPx with the activity.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.ivOne.getLayoutParams();
                    params.width = BarcodeUtils.dpToPx(activity, 12.0F);
                    activity.ivOne.setLayoutParams(params);
                    activity.ivOne.setSelected(true);
                    // Page 0 has one neighbour, page 1, so only ivTwo is checked for narrowing.
                    if (activity.ivTwo.isSelected()) {
                        params = (LinearLayout.LayoutParams) activity.ivTwo.getLayoutParams();
                        params.width = BarcodeUtils.dpToPx(activity, 6.0F);
                        activity.ivTwo.setLayoutParams(params);
                        activity.ivTwo.setSelected(false);
                    }
                    activity.tvTitle.setText(R.string.guide_pager_one);
                    activity.tvDescription.setText(R.string.guide_pager_one_des);
                    activity.tvNext.setText(R.string.next);
                    // The ad container is visible on the first and last guide pages and gone on
                    // the middle two.
                    activity.adContainer.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.ivTwo.getLayoutParams();
                    params.width = BarcodeUtils.dpToPx(activity, 12.0F);
                    activity.ivTwo.setLayoutParams(params);
                    activity.ivTwo.setSelected(true);
                    // Only adjacent dots are checked and at most one is narrowed, because of the
                    // else-if. The narrowing relies on the pager moving one page at a time.
                    if (activity.ivOne.isSelected()) {
                        params = (LinearLayout.LayoutParams) activity.ivOne.getLayoutParams();
                        params.width = BarcodeUtils.dpToPx(activity, 6.0F);
                        activity.ivOne.setLayoutParams(params);
                        activity.ivOne.setSelected(false);
                    } else if (activity.ivThree.isSelected()) {
                        params = (LinearLayout.LayoutParams) activity.ivThree.getLayoutParams();
                        params.width = BarcodeUtils.dpToPx(activity, 6.0F);
                        activity.ivThree.setLayoutParams(params);
                        activity.ivThree.setSelected(false);
                    }
                    activity.tvTitle.setText(R.string.guide_pager_two);
                    activity.tvDescription.setText(R.string.guide_pager_two_des);
                    activity.tvNext.setText(R.string.next);
                    activity.adContainer.setVisibility(View.GONE);
                } else if (position == 2) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.ivThree.getLayoutParams();
                    params.width = BarcodeUtils.dpToPx(activity, 12.0F);
                    activity.ivThree.setLayoutParams(params);
                    activity.ivThree.setSelected(true);
                    if (activity.ivTwo.isSelected()) {
                        params = (LinearLayout.LayoutParams) activity.ivTwo.getLayoutParams();
                        params.width = BarcodeUtils.dpToPx(activity, 6.0F);
                        activity.ivTwo.setLayoutParams(params);
                        activity.ivTwo.setSelected(false);
                    } else if (activity.ivFour.isSelected()) {
                        params = (LinearLayout.LayoutParams) activity.ivFour.getLayoutParams();
                        params.width = BarcodeUtils.dpToPx(activity, 6.0F);
                        activity.ivFour.setLayoutParams(params);
                        activity.ivFour.setSelected(false);
                    }
                    activity.tvTitle.setText(R.string.guide_pager_three);
                    activity.tvDescription.setText(R.string.guide_pager_three_des);
                    activity.tvNext.setText(R.string.next);
                    activity.adContainer.setVisibility(View.GONE);
                } else if (position == 3) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.ivFour.getLayoutParams();
                    params.width = BarcodeUtils.dpToPx(activity, 12.0F);
                    activity.ivFour.setLayoutParams(params);
                    activity.ivFour.setSelected(true);
                    // ivTwo is checked before ivThree, and at most one of them is narrowed.
                    if (activity.ivTwo.isSelected()) {
                        params = (LinearLayout.LayoutParams) activity.ivTwo.getLayoutParams();
                        params.width = BarcodeUtils.dpToPx(activity, 6.0F);
                        activity.ivTwo.setLayoutParams(params);
                        activity.ivTwo.setSelected(false);
                    } else if (activity.ivThree.isSelected()) {
                        params = (LinearLayout.LayoutParams) activity.ivThree.getLayoutParams();
                        params.width = BarcodeUtils.dpToPx(activity, 6.0F);
                        activity.ivThree.setLayoutParams(params);
                        activity.ivThree.setSelected(false);
                    }
                    activity.tvTitle.setText(R.string.guide_pager_four);
                    activity.tvDescription.setText(R.string.guide_pager_four_des);
                    // The last page replaces the next label with the start label; the earlier
                    // pages set next.
                    activity.tvNext.setText(R.string.guide_pager_start);
                    activity.adContainer.setVisibility(View.VISIBLE);
                }
                // Positions outside 0 to 3 fall through every branch and change nothing.
                return;
            }
            default: {
                // The history screen mirrors the collect screen: page 0 refreshes the scan list
                // and every other page refreshes the create list.
                HistoryActivity activity = (HistoryActivity) host;
                if (position == 0) {
                    activity.scanFragment.refresh();
                } else {
                    activity.createFragment.refresh();
                }
            }
        }
    }

    @Override

    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        switch (pageKind) {
            case 0:
            default: {
                return;
            }
        }
    }

    private final void scaleIndicatorIn(int offset, float scale) {
    }

    private final void animateIndicator(int n, float f) {

    }

    private final void resetIndicator(int n) {

    }

    private final void deselectIndicator(int n) {

    }

    private final void selectIndicator(int n) {

    }

    private final void scaleIndicatorOut(int n, float f) {

    }

}
