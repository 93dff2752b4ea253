package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import barcode.tools.IntentUtils;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CollectActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.GuidePageActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.HistoryActivity;

import pager.PageChangeListener;

/**
 * One listener for three pagers, chosen by pageKind. 0 means CollectActivity, 1 means
 * GuidePageActivity, and any other value means HistoryActivity. host must be that activity type,
 * or the cast throws ClassCastException.
 */
public final class PageChangeHandler implements PageChangeListener {
    public final AppCompatActivity host;
    public final int pageKind;

    public PageChangeHandler(AppCompatActivity activity, int kind) {
        this.pageKind = kind;
        this.host = activity;
    }

    /**
     * No pageKind reacts to scroll-state changes.
     */
    @Override
    public final void onPageScrollStateChanged(int n) {
        switch (pageKind) {
            case 0:
            default: {
                return;
            }
        }
    }

    @Override
    public final void onPageSelected(int n) {
        switch (pageKind) {
            // Page 0 refreshes the scan fragment. Every other page refreshes the create fragment.
            case 0: {
                CollectActivity activity = (CollectActivity) host;
                if (n == 0) {
                    activity.scanFragment.refresh();
                } else {
                    activity.createFragment.refresh();
                }
                return;
            }
            case 1: {
                GuidePageActivity activity = (GuidePageActivity) host;
                // Guide pages 0 to 3 follow one pattern. The current indicator widens to 12 dp and
                // is selected, and a previously selected neighbour shrinks back to 6 dp. Only
                // adjacent indicators are checked: page 0 checks indicator two, page 1 checks one
                // and three, page 2 checks two and four, and page 3 checks two and three.
                if (n == 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.indicatorOne.getLayoutParams();
                    // 12 dp marks the current page and 6 dp the others. dpToPx converts both for
                    // this screen.
                    params.width = IntentUtils.dpToPx(activity, 12.0F);
                    activity.indicatorOne.setLayoutParams(params);
                    activity.indicatorOne.setSelected(true);
                    if (activity.indicatorTwo.isSelected()) {
                        params = (LinearLayout.LayoutParams) activity.indicatorTwo.getLayoutParams();
                        params.width = IntentUtils.dpToPx(activity, 6.0F);
                        activity.indicatorTwo.setLayoutParams(params);
                        activity.indicatorTwo.setSelected(false);
                    }
                    activity.titleView.setText(R.string.guide_pager_one);
                    activity.descView.setText(R.string.guide_pager_one_des);
                    activity.nextButton.setText(R.string.next);
                    // The ad container is visible on the first and last pages and gone on the two
                    // middle ones.
                    activity.adContainer.setVisibility(View.VISIBLE);
                } else if (n == 1) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.indicatorTwo.getLayoutParams();
                    params.width = IntentUtils.dpToPx(activity, 12.0F);
                    activity.indicatorTwo.setLayoutParams(params);
                    activity.indicatorTwo.setSelected(true);
                    if (activity.indicatorOne.isSelected()) {
                        params = (LinearLayout.LayoutParams) activity.indicatorOne.getLayoutParams();
                        params.width = IntentUtils.dpToPx(activity, 6.0F);
                        activity.indicatorOne.setLayoutParams(params);
                        activity.indicatorOne.setSelected(false);
                    } else if (activity.indicatorThree.isSelected()) {
                        params = (LinearLayout.LayoutParams) activity.indicatorThree.getLayoutParams();
                        params.width = IntentUtils.dpToPx(activity, 6.0F);
                        activity.indicatorThree.setLayoutParams(params);
                        activity.indicatorThree.setSelected(false);
                    }
                    activity.titleView.setText(R.string.guide_pager_two);
                    activity.descView.setText(R.string.guide_pager_two_des);
                    activity.nextButton.setText(R.string.next);
                    activity.adContainer.setVisibility(View.GONE);
                } else if (n == 2) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.indicatorThree.getLayoutParams();
                    params.width = IntentUtils.dpToPx(activity, 12.0F);
                    activity.indicatorThree.setLayoutParams(params);
                    activity.indicatorThree.setSelected(true);
                    if (activity.indicatorTwo.isSelected()) {
                        params = (LinearLayout.LayoutParams) activity.indicatorTwo.getLayoutParams();
                        params.width = IntentUtils.dpToPx(activity, 6.0F);
                        activity.indicatorTwo.setLayoutParams(params);
                        activity.indicatorTwo.setSelected(false);
                    } else if (activity.indicatorFour.isSelected()) {
                        params = (LinearLayout.LayoutParams) activity.indicatorFour.getLayoutParams();
                        params.width = IntentUtils.dpToPx(activity, 6.0F);
                        activity.indicatorFour.setLayoutParams(params);
                        activity.indicatorFour.setSelected(false);
                    }
                    activity.titleView.setText(R.string.guide_pager_three);
                    activity.descView.setText(R.string.guide_pager_three_des);
                    activity.nextButton.setText(R.string.next);
                    activity.adContainer.setVisibility(View.GONE);
                } else if (n == 3) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.indicatorFour.getLayoutParams();
                    params.width = IntentUtils.dpToPx(activity, 12.0F);
                    activity.indicatorFour.setLayoutParams(params);
                    activity.indicatorFour.setSelected(true);
                    if (activity.indicatorTwo.isSelected()) {
                        params = (LinearLayout.LayoutParams) activity.indicatorTwo.getLayoutParams();
                        params.width = IntentUtils.dpToPx(activity, 6.0F);
                        activity.indicatorTwo.setLayoutParams(params);
                        activity.indicatorTwo.setSelected(false);
                    } else if (activity.indicatorThree.isSelected()) {
                        params = (LinearLayout.LayoutParams) activity.indicatorThree.getLayoutParams();
                        params.width = IntentUtils.dpToPx(activity, 6.0F);
                        activity.indicatorThree.setLayoutParams(params);
                        activity.indicatorThree.setSelected(false);
                    }
                    activity.titleView.setText(R.string.guide_pager_four);
                    activity.descView.setText(R.string.guide_pager_four_des);
                    // Only the last page labels the button with the start text. The others say
                    // next.
                    activity.nextButton.setText(R.string.guide_pager_start);
                    activity.adContainer.setVisibility(View.VISIBLE);
                }
                // Positions outside 0 to 3 change nothing.
                return;
            }
            default: {
                // Reached for every pageKind other than 0 and 1, with the same page 0 versus other
                // split as CollectActivity.
                HistoryActivity activity = (HistoryActivity) host;
                if (n == 0) {
                    activity.scanFragment.refresh();
                } else {
                    activity.createFragment.refresh();
                }
            }
        }
    }

    @Override

    public final void onPageScrolled(int n, float f) {
        // No pageKind reacts to scroll offsets.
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
