/*
 * Keeps a row of TextView tabs, built from the pager adapter's titles, in step with the ViewPager.
 * A tab click sets the pager's current item; the page change listener then calls select, which
 * recolors the tabs and scrolls the chosen one toward the center. The pager passed in must already
 * have an adapter.
 */
package com.solvero.jiaxiao.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of the ViewPager's page titles. Tapping a title shows its page; the title of
 * the page shown is highlighted.
 */
public class CategoryDistopTabStrip extends HorizontalScrollView {
    /**
     * The scroll view's only child; child i is the tab for page i.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;

    public CategoryDistopTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Only a different pager gets a listener, so calling again with the same one rebuilds the
        // tabs without stacking listeners.
        if (this.pager != pager) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            });
        }
        this.pager = pager;
        tabsContainer.removeAllViews();
        // 12 dp in pixels, truncated: density 2.75 gives 33.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field, so it drives whichever pager was set last.
                    CategoryDistopTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Highlights the current page right away, since no selection event fires for it.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#FF7A00") : Color.parseColor("#666666"));
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centers the tab: in a strip 1080 wide, a tab at 900 that is 200 wide scrolls to 900
            // - 440 = 460.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
