/*
 * Renders website usage statistics from the websiteCountVo of FragmentWebsite's deep copy, reached
 * through the ActivityWebsiteManager host. bindData returns without drawing if any link in that
 * chain is missing, so figures appear only after the list has loaded. It fills in the total
 * duration, a bar chart, a type pie chart, minutes for three times of day and request counts.
 */
package com.calrelix.pcpparentandroidnative.websitemanager.fragment;

import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.calrelix.pcpparentandroidnative.common.base.FragmentBase;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager.JcontentBean.WebsiteCountVoBean;
import com.calrelix.pcpparentandroidnative.websitemanager.R;
import com.calrelix.pcpparentandroidnative.websitemanager.activity.ActivityWebsiteManager;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 网址统计页面
 */

public class FragmentWebsiteStatistics extends FragmentBase {

    private PieChart mPiechartWebsite;
    private BarChart mBarchartWebsite;
    private TextView tvMorningTime;
    private TextView tvAfternoonTime;
    private TextView tvNightTime;
    private TextView tvApplyCount;
    private TextView tvRefuseCount;
    private TextView tvType;
    private TextView tvWebsiteLong;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_website_statistics;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        mBarchartWebsite = (BarChart) findViewById(R.id.barchart_website_time_long);
        mPiechartWebsite = (PieChart) findViewById(R.id.piechart_website_type);
        tvWebsiteLong = (TextView) findViewById(R.id.tv_website_long);
        tvMorningTime = (TextView) findViewById(R.id.tv_morning_time);
        tvAfternoonTime = (TextView) findViewById(R.id.tv_afternoon_time);
        tvNightTime = (TextView) findViewById(R.id.tv_night_time);
        tvApplyCount = (TextView) findViewById(R.id.tv_apply_count);
        tvRefuseCount = (TextView) findViewById(R.id.tv_refuse_count);
        tvType = (TextView) findViewById(R.id.tv_type);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void bindData() {
        // The host activity must be ActivityWebsiteManager, or this cast throws.
        ActivityWebsiteManager activityWebsiteManager = ((ActivityWebsiteManager) getActivity());
        FragmentWebsite mFragmentWebsite = activityWebsiteManager.mFragmentWebsite;
        if (mFragmentWebsite == null || mFragmentWebsite.mCopyModelWebsiteManager == null) {
            return;
        }

        List<ModelWebsiteManager> modelWebsiteManager = mFragmentWebsite.mCopyModelWebsiteManager;
        if (modelWebsiteManager.isEmpty()) {
            return;
        }

        ModelWebsiteManager wsm = modelWebsiteManager.get(0);
        if (wsm.jcontent == null) {
            return;
        }

        WebsiteCountVoBean websiteCountVo = wsm.jcontent.websiteCountVo;
        if (websiteCountVo == null) {
            return;
        }

        //设置统计时长
        DecimalFormat df = new DecimalFormat("0.00");
        // Shows the total in hours with two decimals; getWebsiteLong overwrites each length value
        // in place, so the bar chart built next receives the same object already converted to
        // hours.
        float websiteLong = getWebsiteLong(websiteCountVo);
        tvWebsiteLong.setText(df.format(websiteLong));

        //设置柱状图
        new BarChartAdapter(mBarchartWebsite, websiteCountVo);

        //设置饼状图
        PieChartAdapter pieChartAdapter = new PieChartAdapter(mPiechartWebsite, websiteCountVo);
        // Set after construction; the pie chart reads it only when a slice is selected.
        pieChartAdapter.tvType = tvType;

        //设置左侧统计数据
        tvMorningTime.setText(
                String.format(getString(R.string.website_time), websiteCountVo.times.get(0).value / 1000 / 60));
        // times holds three entries read at indexes 0, 1 and 2, divided by 1000 and then by 60, so
        // 5,400,000 becomes 90 minutes.
        tvAfternoonTime.setText(
                String.format(getString(R.string.website_time), websiteCountVo.times.get(1).value / 1000 / 60));
        tvNightTime.setText(
                String.format(getString(R.string.website_time), websiteCountVo.times.get(2).value / 1000 / 60));
        // Allowed requests are the total minus the refused ones, e.g. 10 total and 3 refused give
        // 7.
        int applayCount = websiteCountVo.apply.total - websiteCountVo.apply.refuse;
        tvApplyCount.setText(String.format(getString(R.string.website_applay_count), applayCount));
        tvRefuseCount.setText(String.format(getString(R.string.website_refuse_count), websiteCountVo.apply.refuse));
    }

    /*计算总时间*/
    private float getWebsiteLong(WebsiteCountVoBean pWebsiteCountVoBean) {
        // Each length value is divided by 1000 and by 3600f and written back before being summed,
        // so 7,200,000 becomes 2.0 hours.
        float total = 0;
        for (WebsiteCountVoBean.LengthBean bean : pWebsiteCountVoBean.length) {
            bean.value = bean.value / 1000 / 3600f;

            total += bean.value;
        }

        return total;
    }
}
