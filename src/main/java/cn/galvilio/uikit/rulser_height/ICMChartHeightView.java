/*
 * Wraps a line chart in a RelativeLayout and forwards data and control calls to a
 * ChartHeightViewsManager built around that chart. Construction inflates the layout, finds the
 * chart, creates the manager, then runs setupChart, setupEvents and setupViews in that order.
 * setChartData copies the caller's list into the shared mData list and hands it to the manager
 * with the report and unit types. The paging, highlight, touch and listener methods return without
 * effect while presenter is null; setMarkerEnable checks chart instead.
 */
package cn.galvilio.uikit.rulser_height;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.chart2.ChartHeightViewsManager;

import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.scale_page.chart_data.views.ICAFLineChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 身高图表View（封装ChartHeightViewsManager）
 */
public class ICMChartHeightView extends RelativeLayout {

    // --- 视图 ---
    public ICAFLineChart chart;

    // ==================== Manager ====================
    public ChartHeightViewsManager presenter;

    // --- 数据 ---
    public List mData = new ArrayList();

    // ==================== 回调 ====================

    public interface TitleChangeListener {
        /**
         * Receives the range text reported by the manager; ICMHeightChartLayout routes it into its
         * title view.
         */
        void onChange(String rangeText);
    }

    // ==================== 构造 ====================

    public ICMChartHeightView(Context context) { super(context); init(context, null); }
    public ICMChartHeightView(Context context, AttributeSet attrs) { super(context, attrs); init(context, attrs); }
    public ICMChartHeightView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(context, attrs); }

    // ==================== 初始化 ====================

    public void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.uc_view_chart_height, this, true);
        chart = findViewById(R.id.chartView);
        // The manager needs the chart from the inflated layout, so inflation must come first, and
        // setupChart below relies on presenter already being set.
        presenter = new ChartHeightViewsManager(chart, getContext());
        setupChart();
        setupEvents();
        setupViews();
    }

    /**
     * Declared final so subclasses cannot override it; it only asks the manager to prepare the
     * chart.
     */
    public final void setupChart() {
        presenter.initChart();
    }

    public void setupEvents() {
    }

    public void setupViews() {
        // 子类或使用者按需重写/调用
    }

    // ==================== 数据 ====================

    /**
     * 设置图表数据，用户为空时清空数据
     *
     * @param rawData    数据列表
     * @param reportType 报表类型
     * @param user       用户信息
     * @param unitType   类型参数
     */
    public void setChartData(List rawData, int reportType, ICAFUser user, int unitType) {
        // mData is the same list instance on every call, so clearing it first means a null list or
        // null user leaves it empty instead of still holding the previous data.
        mData.clear();
        if (rawData != null && user != null) {
            mData.addAll(rawData);
        }
        // The manager is called even when mData is empty, so it also receives the cleared state.
        presenter.setData(mData, reportType, user, unitType);
    }

    // ==================== 控制 ====================

    /** 下一页 */
    public void start() {
        if (presenter == null) return;
        // Advances the manager's selection; ICMHeightChartLayout wires its start button here and
        // its stop button to the counterpart that steps back.
        presenter.selectNext();
    }

    /** 上一页 */
    public void stop() {
        if (presenter == null) return;
        presenter.selectPrevious();
    }

    /** 显示/隐藏高亮标记 */
    public void setHighLightEnable(boolean enable) {
        if (presenter == null) return;
        presenter.setHighlightPerTap(enable);
    }

    /** 显示/隐藏 Marker */
    public void setMarkerEnable(boolean enable) {
        if (chart == null) return;
        // Marker drawing is set on the chart directly rather than through the manager.
        chart.setDrawMarkers(enable);
    }

    /** 清除图表高亮 */
    public void release() {
        if (presenter == null) return;
        presenter.clearHighlight();
    }

    // ==================== Setter ====================

    public void setOnTitleChangeListener(TitleChangeListener listener) {
        if (presenter == null) return;
        presenter.setRangeListener(listener);
    }

    public void setOnTouchEnable(boolean isTouchEnable) {
        if (presenter == null) return;
        presenter.setTouchEnabled(isTouchEnable);
    }

    public void setData(Object data) { }
}
