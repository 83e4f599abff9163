/*
 * Wraps a PagerAdapter, reports Integer.MAX_VALUE pages and maps each position to a wrapped page
 * by modulo, so the pager can keep scrolling one way and wrap around. getRealCount exposes the
 * wrapped count for indicators.
 */
package com.lanmetra.widgets.dotViewPager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Loops over the pages of the adapter it wraps: page n shows the wrapped page n modulo its count.
 */
public class InfinitePagerAdapter extends PagerAdapter {
    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // E.g. with 4 real pages, position 10 creates page 2.
        return adapter.instantiateItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, position % getRealCount(), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }
}
