/*
 * Shows a trend chart with a fixed heading, a unit caption and a month caption above it. init
 * inflates the layout, turns off highlight and marker on the chart, and sets the heading text.
 * setChartData passes the list, unit and visible count to the chart. It also builds the caption
 * from the global unit setting rather than from its unitWeight argument, so the caption and the
 * chart agree only when the two match.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.report2.TimeFormat;
import app.report2.UnitFormatter;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.List;

public class ICMScaleItemChartLayout extends RelativeLayout {

    public ICMCommonTextView tipTextView;
    public ICMCommonTextView txtUnit;
    public ICMCommonTextView txtDateMonth;
    public ICMScaleChartView chartView;

    public ICMScaleItemChartLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMScaleItemChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMScaleItemChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.icm_scale_item_chart_layout, this, true);

        tipTextView = view.findViewById(R.id.tipTextView);
        txtUnit = view.findViewById(R.id.txtUnit);
        txtDateMonth = view.findViewById(R.id.txtDateMonth);
        chartView = view.findViewById(R.id.chart_view);

        // 关闭高亮/标记线
        chartView.setHighLightEnable(false);
        // Both switches are set once here, before any data arrives, so later setChartData or
        // setData calls do not turn them back on.
        chartView.setMarkerEnable(false);

        colorUI();
        localizedUI();
    }

    /**
     * 设置图表数据，并刷新单位与日期文本
     * @param dataList 数据列表
     * @param indexInfo 提供测量时间，可为 null
     */
    public void setChartData(List dataList, ICAFBodyIndexInfo indexInfo, int unitWeight, int visibleCount) {
        // 数据写入
        chartView.setChartData(dataList, unitWeight, visibleCount);

        // 单位展示
        txtUnit.setText(StringResourceUtils.getString(R.string.weight) + "(" + UnitFormatter.getWeightUnitLabel(ICAFCommonlyCenter.getInstance().getUnitWeight()) + ")");

        // 显示测量时间
        String monthText = indexInfo == null
                ? ""
                : TimeFormat.formatMonthYear(indexInfo.getMeasured_time());

        // A null indexInfo clears the month caption instead of leaving the old text.
        txtDateMonth.setText(monthText);

    }

    public void colorUI() {

    }

    public void localizedUI() {
        // Runs once from init, so the heading keeps the language that was active when the view was
        // built.
        tipTextView.setText(StringResourceUtils.getString(R.string.data_analysis));
    }

    public void setData(Object data) {
        // Passes straight to the chart view. Unlike setChartData, it does not refresh the unit or
        // month captions.
        chartView.setData(data);
    }
}
