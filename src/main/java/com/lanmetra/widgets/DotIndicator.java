/*
 * Row of dots bound to a ViewPager. setViewPager builds one white dot per real page, counted
 * through InfinitePagerAdapter when that adapter wraps the pages. A page-change listener then
 * marks the current dot at full opacity and dims the rest. The pager must have its adapter set
 * first.
 */
package com.lanmetra.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lanmetra.widgets.dotViewPager.InfinitePagerAdapter;

/**
 * One dot for each real page of a ViewPager, the current page's dot marked.
 */
public class DotIndicator extends LinearLayout {
    private ViewPager viewPager;

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        removeAllViews();
        // 8dp per dot with 4dp margins on each side; at density 2 that gives 16px dots spaced 16px
        // apart.
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getRealCount(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundColor(0xFFFFFFFF);
            LayoutParams layoutParams = new LayoutParams(size, size);
            layoutParams.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, layoutParams);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markCurrentDot();
            }
        });
        markCurrentDot();
    }

    private int getRealCount() {
        return viewPager.getAdapter() instanceof InfinitePagerAdapter
                ? ((InfinitePagerAdapter) viewPager.getAdapter()).getRealCount() : viewPager.getAdapter().getCount();
    }

    private void markCurrentDot() {
        // Pager positions loop, so the modulo maps each one to a dot; e.g. with 3 pages, position
        // 7 marks dot 1.
        int current = viewPager.getCurrentItem() % getRealCount();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == current ? 1.0f : 0.4f);
        }
    }
}
