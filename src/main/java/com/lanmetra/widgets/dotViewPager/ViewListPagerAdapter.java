/*
 * Adapter whose pages are views added up front. instantiateItem puts the stored view into the
 * container and destroyItem takes it out, so each view is reused rather than inflated.
 */
package com.lanmetra.widgets.dotViewPager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages that are ready-made views.
 */
public class ViewListPagerAdapter extends PagerAdapter {
    private final List<View> views = new ArrayList<>();

    public void addView(View view, int position) {
        // Inserting shifts later pages up by one, and notifyDataSetChanged tells the pager to
        // refresh.
        views.add(position, view);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent at a time, so destroyItem must remove it before it is
        // shown again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
