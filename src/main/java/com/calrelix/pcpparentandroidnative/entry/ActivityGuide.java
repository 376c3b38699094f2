/*
 * Shows a four-page introduction in a pager. Once the user swipes leftward far enough on the last
 * page, it records in shared preferences that the guide was seen and moves on to the main
 * activity. bindData inflates the pages, hands them to the adapter and registers this activity as
 * the pager's touch listener. onTouch reacts only while the last page is current. It always
 * returns false, so the pager still does its own paging.
 */
package com.calrelix.pcpparentandroidnative.entry;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityBase;
import com.calrelix.pekallandroidutility.SharedPreferences.UtilSharedPreferences;

import java.util.ArrayList;

public class ActivityGuide extends ActivityBase implements View.OnTouchListener {
    /**
     * Preference key for the version marker written when the user leaves the guide.
     */
    public static final String GUIDED_VERSION = "guided_version";

    @BindView(R.id.guide_viewpager)
    ViewPager guideViewpager;

    View guideBtnApply;

    /**
     * X position of the last ACTION_DOWN seen on the final page; each move on that page is
     * measured against it.
     */
    private int mDownX;
    private ArrayList<View> mViews;
    private GuideViewPagerAdapter mAdapter;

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
        mViews = new ArrayList<View>();
        mViews.add(View.inflate(this, R.layout.layout_guide_page1, null));
        mViews.add(View.inflate(this, R.layout.layout_guide_page2, null));
        mViews.add(View.inflate(this, R.layout.layout_guide_page3, null));
        View page4 = View.inflate(this, R.layout.layout_guide_page4, null);
        mViews.add(page4);
        // The apply button lives inside page four's own layout, so it is looked up there, not in
        // the activity's content view.
        guideBtnApply = page4.findViewById(R.id.guide_btn_apply);

        mAdapter = new GuideViewPagerAdapter(mViews);
        guideViewpager.setAdapter(mAdapter);
        guideViewpager.setOnTouchListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean isStatusTransparent() {
        return false;
    }

    /**
     * Writes the same preference and navigation as the swipe path in onTouch. It finishes the
     * guide so pressing back does not return to it.
     */
    public void onClick(View v) {
        UtilSharedPreferences.setPrefString(this,GUIDED_VERSION,"v2.1.8");

        startActivity(new Intent(this, ActivityMain.class));
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With four pages, only current item 3 passes this check; touches on earlier pages are
        // left to the pager alone.
        if (guideViewpager.getCurrentItem() == mViews.size() - 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = (int) event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The distance is unsigned; the direction is checked separately by comparing x
                    // with mDownX. For example, pages 1080 px wide give a threshold of 360 px
                    // through integer division. A down at 900 and a move to 500 gives an offset of
                    // 400 and leaves the guide; a move to 950 goes right and never does.
                    float offSetX = Math.abs(event.getX() - mDownX);
                    Log.e("guide", "moveDownX ====================" + event.getX());
                    Log.e("guide", "offSetX ====================" + offSetX);
                    Log.e("guide", "downX ====================" + mDownX);

                    // swiping left far enough on the last page leaves the guide, once: the move
                    // events that follow find it finishing
                    if(!isFinishing() && event.getX() < mDownX && offSetX >= mViews.get(0).getMeasuredWidth() / 3){
                        UtilSharedPreferences.setPrefString(this,
                                GUIDED_VERSION,
                                "v2.1.8");

                        startActivity(new Intent(this,ActivityMain.class));
                        finish();
                    }
                    break;
            }
        }
        // The event is never consumed, so the pager still scrolls on these same touches.
        return false;
    }
}
