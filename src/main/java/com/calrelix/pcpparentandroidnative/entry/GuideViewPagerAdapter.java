/*
 * Feeds a ViewPager from a list of ready-made views. Each view is added to the container when its
 * page is needed and removed when the pager drops it.
 */
package com.calrelix.pcpparentandroidnative.entry;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 引导页适配器: one page per view, in list order.
 */
public class GuideViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> mViews;

    public GuideViewPagerAdapter(ArrayList<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity test matches
        // page and key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
