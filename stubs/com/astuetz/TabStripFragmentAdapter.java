/*
 * Stand-in for TabStripFragmentAdapter, which the served pagerslidingtabstrip 1.0.1 does not
 * have: a FragmentPagerAdapter over FragmentTabStrip pages, whose tab titles PagerSlidingTabStrip
 * reads through getPageTitle.
 */
package com.astuetz;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabStripFragmentAdapter extends FragmentPagerAdapter {

    private final ArrayList<FragmentTabStrip> mFragments;

    public TabStripFragmentAdapter(FragmentManager fm, ArrayList<FragmentTabStrip> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getTitle();
    }
}
