/*
 * Has the same wrapper shape as ICMScaleChartView, but for an ICAFLineWeightChart driven by a
 * WeightChartManager and inflated from its own chart layout. setChartData copies the points and
 * forwards them with a measure count, a glide end value and a current-value string. Refresh clears
 * the highlight, and the highlight, marker and touch setters forward to the manager or chart when
 * it exists.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.ui.utils.scale_page.chart_data.views.ICAFLineWeightChart;

import java.util.ArrayList;
import java.util.List;

import app.scale.WeightChartManager;

public class ICMScaleChartView2 extends RelativeLayout {

    public ICAFLineWeightChart chart;
    public WeightChartManager chartController;
    public List dataList;

    public ICMScaleChartView2(Context context) {
        super(context);
        this.dataList = new ArrayList();
        init(context, null);
    }

    public ICMScaleChartView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dataList = new ArrayList();
        init(context, attrs);
    }

    public ICMScaleChartView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dataList = new ArrayList();
        init(context, attrs);
    }

    /**
     * The manager must be created before initChart, which calls setupChart on it. The hooks run
     * afterwards.
     */
    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ical_uikit_view_chart2, this, true);
        chart = view.findViewById(R.id.chart_line_view);
        chartController = new WeightChartManager(chart, getContext());
        initChart();
        initExtra();
        initListeners();
    }

    public void initExtra() {

    }

    public void initListeners() {

    }

    public final void initChart() {
        chartController.setupChart();
    }

    /**
     * Only clears the highlight; the data stays as last set.
     */
    public void refreshChart() {
        if (chartController == null){
            return;
        }
        chartController.clearHighlight();
    }

    /**
     * A null list clears the stored data instead of skipping the update. The other three values
     * reach the manager unchanged, and the manager gets dataList, not the caller's list.
     */
    public void setChartData(List data, int measureCount, double glideEnd, String curVal) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        chartController.setData(this.dataList, measureCount, glideEnd, curVal);
    }

    public void setData(Object data) {
    }


    public void setHighLightEnable(boolean enable) {
        if (chartController == null){
            return;
        }
        chartController.setHighlightPerTapEnabled(enable);
    }

    /**
     * Toggles markers on the chart view directly, without going through the manager.
     */
    public void setMarkerEnable(boolean enable) {
        if (chart == null){
            return;
        }
        chart.setDrawMarkers(enable);
    }

    public void setOnTouchEnable(boolean enable) {
        if (chartController == null){
            return;
        }
        chartController.setChartTouchEnabled(enable);

    }

}
