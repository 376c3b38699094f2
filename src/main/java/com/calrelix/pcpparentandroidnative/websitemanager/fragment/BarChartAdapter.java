/*
 * Draws a bar chart of the daily values in a WebsiteCountVoBean's length list. The constructor
 * stores the chart and bean, then straight away builds the BarData and sets it on the chart, so
 * each new adapter redraws with its own bean.
 */
package com.calrelix.pcpparentandroidnative.websitemanager.fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager;
import com.calrelix.pcpparentandroidnative.websitemanager.R;
import com.calrelix.pekallandroidutility.Application.UtilApplication;

import java.util.ArrayList;

/**
 * 柱状图适配器
 */

public class BarChartAdapter {

    private BarChart mBarChart;
    private ModelWebsiteManager.JcontentBean.WebsiteCountVoBean mWebsiteCountVoBean;

    /**
     * 适配器类
     * @param pBarChart
     * @param pWebsiteCountVoBean length 的 value 已换算成小时
     */
    public BarChartAdapter(BarChart pBarChart, ModelWebsiteManager.JcontentBean.WebsiteCountVoBean pWebsiteCountVoBean) {
        mBarChart = pBarChart;
        mWebsiteCountVoBean = pWebsiteCountVoBean;
        // Like PieChartAdapter, the chart is built and its data set as soon as the adapter is created.
        setChartStyle();
    }

    /**
     * 设置柱状图的样式
     */
    private void setChartStyle() {
        mBarChart.setDescription("");
        mBarChart.setData(getBarData());
    }

    /**
     * 设置数据源：每天一根柱子，week 1 为星期一
     * @return
     */
    private BarData getBarData() {
        // The labels come from the application resources, so UtilApplication must already have
        // been created.
        String[] weekLabels = UtilApplication.getUtilApplication().getResources().getStringArray(R.array.website_week);
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        for (int i = 0; i < mWebsiteCountVoBean.length.size(); i++) {
            // week is 1-based, so week 1 takes weekLabels[0]. The x position is the list index i,
            // not the weekday, so bars follow the list order.
            xValues.add(weekLabels[mWebsiteCountVoBean.length.get(i).week - 1]);
            yValues.add(new BarEntry(mWebsiteCountVoBean.length.get(i).value, i));
        }

        BarDataSet barDataSet = new BarDataSet(yValues, "");
        // Every bar has this single fixed ARGB colour.
        barDataSet.setColor(0xFFFFAB00);

        return new BarData(xValues, barDataSet);
    }
}
