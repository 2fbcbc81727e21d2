/*
 * Hosts a line chart inflated from a layout and drives it through a GirthChartViewManager created
 * in init. Every constructor goes through init, which wires the chart, runs setupChart and then
 * calls two empty hooks that subclasses can override. The public setters pass touch, highlight,
 * marker and title-change settings to the controller or the chart after a null check. setChartData
 * copies the given entries into a list owned by this view and hands that list, with the selected
 * index and date, to the controller.
 */
package cn.galvilio.uikit.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.ui.utils.scale_page.chart_data.views.ICAFLineChart;

import java.util.ArrayList;
import java.util.List;

//围度图表控件
public class ICMGirthChartView extends RelativeLayout {

    public GirthChartViewManager controller;
    public ICAFLineChart chart;

    /**
     * The same list instance goes to the controller on every setChartData call; only its contents
     * are replaced.
     */
    public List chartData = new ArrayList();

    public ICMGirthChartView(Context context) {
        super(context);
        init(context, null);
    }

    public ICMGirthChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMGirthChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.ui_chart_view_girth, this, true);

        chart = (ICAFLineChart) rootView.findViewById(R.id.chart_view);
        controller = new GirthChartViewManager(chart, getContext());
        // Runs after the controller exists, and onAfterInit and onViewReady come after it, so
        // overrides see a chart that is already set up.
        initController();
        onAfterInit();
        onViewReady();
    }

    public final void initController() {
        controller.setupChart();
    }

    public void onViewReady() {
    }

    public void onAfterInit() {
    }

    public void setOnTouchEnable(boolean enable) {

        if (controller == null) return;
        controller.setTouchEnabled(enable);
    }
    public void setHighLightEnable(boolean enable) {

        if (controller == null) return;
        controller.setHighlightPerTapEnabled(enable);
    }

    public void setMarkerEnable(boolean enable) {

        if (chart ==null) return;
        chart.setDrawMarkers(enable);
    }

    public void setOnTitleChangeListener(TitleChangeListener listener) {

        if (controller != null) {
            controller.setListener(listener);
        }
    }


    public void setData(Object data) {


    }


    public void setChartData(List viewData, int selectIndex, String selectDate) {
        // A null viewData leaves the list empty, so the controller receives an empty list rather
        // than null.
        chartData.clear();
        if (viewData != null) {
            chartData.addAll(viewData);
        }
        controller.setData(chartData, selectIndex, selectDate);
    }

    public interface TitleChangeListener {
        void onChange(String s);
    }

    /**
     * onResume moves the controller's selection forward with selectNext, and onPause moves it back
     * with selectPrevious.
     */
    public void onResume() {
        if (controller ==null) return;
        controller.selectNext();
    }

    public void onPause() {
        if (controller == null) return;
        controller.selectPrevious();
    }

    public void resetZoom() {

        if (controller == null) return;
        controller.resetZoom();

    }
}
