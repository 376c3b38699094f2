/*
 * Demo screen that fills a ViewPager with three tab-strip fragments, links a PagerSlidingTabStrip
 * to it, and shows a toast with the index of each selected page. The two view fields are filled
 * from the layout through @BindView, and bindData needs both set; the other setup hooks are empty.
 */
package com.calrelix.pcpparentandroidnative.demo;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import butterknife.BindView;

import com.astuetz.FragmentTabStrip;
import com.astuetz.PagerSlidingTabStrip;
import com.astuetz.TabStripFragmentAdapter;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityBase;

import java.util.ArrayList;

public class ActivityTabStrip extends ActivityBase implements ViewPager.OnPageChangeListener {

    @BindView(R.id.pagerSlidingTabStrip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.vpContainer)
    ViewPager mViewPager;
    TabStripFragmentAdapter mAdapterTabStrip;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_demo_tabtrip;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {

        // Pages appear in list order, at positions 0, 1 and 2.
        ArrayList<FragmentTabStrip> fragments = new ArrayList<>();
        fragments.add(new Fragment1TabStrip());
        fragments.add(new Fragment2TabStrip());
        fragments.add(new Fragment3TabStrip());

        mAdapterTabStrip = new TabStripFragmentAdapter(getSupportFragmentManager(), fragments);
        // The adapter goes on the pager before setViewPager, because the strip builds its tabs
        // from the pager's adapter.
        mViewPager.setAdapter(mAdapterTabStrip);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // The listener goes on the strip rather than the pager, because the strip takes the
        // pager's listener slot and forwards page events.
        mPagerSlidingTabStrip.setOnPageChangeListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index is zero-based, so the first tab reports 第0页.
        Toast.makeText(this, "第" + position + "页", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
