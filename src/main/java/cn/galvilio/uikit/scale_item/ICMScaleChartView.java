/*
 * Wraps the ICAFLineChart from the inflated layout and hands all chart work to a LineChartManager
 * created in init. setChartData copies the given points into dataList and passes them, with the
 * type and school values, to the manager. Other methods forward highlight, touch and title-change
 * settings to the manager and marker drawing to the chart. The refresh, pause and destroy methods
 * return without effect when no manager exists.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.ui.utils.scale_page.chart_data.views.ICAFLineChart;

import java.util.ArrayList;
import java.util.List;

import chart.LineChartManager;

public class ICMScaleChartView extends RelativeLayout {

    public ICAFLineChart chart;
    public LineChartManager chartController;
    /**
     * Holds a copy of the latest data set. setChartData refills this same list object and passes
     * it to the manager each time.
     */
    public List dataList;

    /**
     * Callback for a title string. This view only hands it to the manager and never calls onChange
     * itself.
     */
    public interface TitleChangeListener {
        void onChange(String title);
    }

    public ICMScaleChartView(Context context) {
        super(context);
        this.dataList = new ArrayList();
        init(context, null);
    }

    public ICMScaleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dataList = new ArrayList();
        init(context, attrs);
    }

    public ICMScaleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dataList = new ArrayList();
        init(context, attrs);
    }

    /**
     * The manager must exist before initChart, which calls setupChart on it. The subclass hooks
     * run after the chart is set up.
     */
    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ical_uikit_view_chart, this, true);
        chart = view.findViewById(R.id.chart_line_view);
        chartController = new LineChartManager(chart, getContext());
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
     * Only resets the manager's highlight; the data passed earlier is not reloaded here.
     */
    public void refreshChart() {
        if (chartController == null){
            return;
        }
        chartController.resetHighlight();
    }

    public void pauseChart() {
        if (chartController == null){
            return;
        }
        chartController.pause();
    }
    public void destroyChart() {
        if (chartController == null){
            return;
        }
        chartController.destroy();
    }

    /**
     * Clears and then copies, so a null list sends an empty data set to the chart rather than
     * skipping the update. type and school are forwarded unchanged.
     */
    public void setChartData(List data, int type, int school) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        chartController.setData(this.dataList, type, school);
    }

    public void setData(Object data) {
    }

    public void setHighLightEnable(boolean enable) {
        if (chartController == null){
            return;
        }
        chartController.setHighlightPerTap(enable);
    }

    /**
     * Marker drawing is set on the chart view itself, not through the manager, so this checks
     * chart instead.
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
        chartController.setTouchable(enable);

    }

    /**
     * Does nothing if no manager exists. Otherwise the manager alone decides when onChange is
     * called.
     */
    public void setOnTitleChangeListener(TitleChangeListener listener) {
        if (chartController != null) {
            chartController.setChangeListener(listener);
        }
    }


}
