/*
 * Builds a pie chart from the type breakdown of WebsiteCountVoBean entirely inside its
 * constructor, then listens for slice taps to show the chosen type name in tvType. The caller must
 * assign tvType before the user selects a slice.
 */
package com.calrelix.pcpparentandroidnative.websitemanager.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager;
import com.calrelix.pekallandroidutility.Application.UtilApplication;

import java.util.ArrayList;

/**
 * 饼状图适配器
 */

public class PieChartAdapter implements OnChartValueSelectedListener{

    private PieChart mPieChart;
    private ModelWebsiteManager.JcontentBean.WebsiteCountVoBean mWebsiteCountVoBean;
    public TextView tvType;


    /**
     * 适配器类
     * @param pPieChart
     * @param pWebsiteCountVoBean
     */
    public PieChartAdapter(PieChart pPieChart, ModelWebsiteManager.JcontentBean.WebsiteCountVoBean pWebsiteCountVoBean) {
        mPieChart = pPieChart;
        mWebsiteCountVoBean = pWebsiteCountVoBean;
        setChartStyle();
    }

    /**
     * 设置饼状图的样式
     */
    private void setChartStyle() {
        // setData runs partway through styling; setUsePercentValues makes each slice's label a
        // share of the total.
        mPieChart.setHoleRadius(40);
        mPieChart.setTransparentCircleRadius(64);
        mPieChart.setDescription("");
        mPieChart.setDrawCenterText(true);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setRotationAngle(90);
        mPieChart.setData(getPieData());
        mPieChart.setRotationEnabled(false);
        mPieChart.setUsePercentValues(true);
        Legend mLegend = mPieChart.getLegend();
        // A legend form size of 0 hides the color squares, leaving only white text labels to the
        // right.
        mLegend.setFormSize(0);
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        mLegend.setTextColor(Color.WHITE);

        mPieChart.setOnChartValueSelectedListener(this);
    }

    /**
     * 设置数据源
     * @return
     */
    private PieData getPieData() {
        ArrayList<String> xValues = new ArrayList<String>();
        // Labels and values are built in two parallel passes over type, and the index i links each
        // slice to its type name for onValueSelected. Multiplying by 100 does not change the slice
        // shares in percent mode.
        for (int i = 0; i < mWebsiteCountVoBean.type.size(); i++) {
            xValues.add(mWebsiteCountVoBean.type.get(i).type);
        }

        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < mWebsiteCountVoBean.type.size(); i++) {
            yValues.add(new Entry(mWebsiteCountVoBean.type.get(i).value*100, i));
        }


        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(2f);
        // One color is used for every slice.
        pieDataSet.setColor(0xFFFFAB00);
        // A shift of 5 dp converted to pixels; at 480 dpi that is 5 × 3 = 15.
        float boost = 5 * (UtilApplication.getUtilApplication().getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(boost);

        return new PieData(xValues, pieDataSet);
    }


    @Override
    public void onValueSelected(Entry entry, int i, Highlight highlight) {
        tvType.setVisibility(View.VISIBLE);
        // The entry's x index maps back to the same position in the type list.
        tvType.setText(mWebsiteCountVoBean.type.get(entry.getXIndex()).type);
    }

    @Override
    public void onNothingSelected() {

    }

}
