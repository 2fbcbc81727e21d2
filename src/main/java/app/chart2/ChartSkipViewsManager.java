/*
 * Drives one bar chart of grouped skipping data. setupChart styles the chart and wires its
 * formatters, selection listener and marker. setSkipData then loads a list of period groups,
 * derives each group's bar value from unitType, and rebuilds the chart through refreshChart. Bars
 * sit at their group's index in skipItems, so the X-axis formatter, the marker click and the range
 * logic map an x value straight back into that list. While the user drags or selects,
 * updateMoveView5 turns the chart's horizontal translation into first and last visible indices,
 * and notifySelectedRange reports their dates to selectionListener as one "start - end" string.
 */
package app.chart2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.BarData;

import com.github.mikephil.charting.listener.OnChartGestureListener;

import app.report2.TimeFormat;
import app.report2.UnitFormatter;

import app.skip.PickerOptions;

import app.theme2.ViewTintUtils;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.FontUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartSkip;
import cn.galvilio.ui.utils.scale_page.chart_data.views.ICAFBarChart;
import cn.galvilio.uikit.scale_item.ICMSkipChartMarker;
import cn.galvilio.uikit.skip.ICMChartSkipView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartSkipViewsManager {
    //资源
    public Context context;
    /**
     * Besides the empty-chart text colour, this value is the bar colour in refreshChart and is
     * handed to the marker.
     */
    public int noDataTextColor = ViewTintUtils.tertiaryTintColor();
    //View
    public ICAFBarChart chart;
    //选择跳绳监听
    public ICMChartSkipView.OnRangeChangeListener selectionListener;

    //数据
    public List skipItems = new ArrayList<>();
    /**
     * Holds one BarEntry per skipItems element whose value is positive, with x set to that
     * element's index. Zero-valued groups leave gaps in x, so a bar's position in this list and
     * its x can differ.
     */
    public ArrayList barEntries = new ArrayList<>();
    //参数
    public int unitType, periodType;
    // 屏幕最多显示多少条数据
    public int visibleCount = 15;
    public static String TAG = "ChartSkipViewsManager";

    /**
     * Only stores the references. Axis styling, formatters and listeners are applied later by
     * setupChart, and the data and gesture listener by refreshChart.
     */
    public ChartSkipViewsManager(ICAFBarChart chartView
                                 , Context context) {
        this.context = context;
        this.chart = chartView;

    }

    /**
     * 基础初始化
     */
    public void setupChart() {

        // Both guards make setupChart a no-op when the manager was built without a context or
        // chart, leaving the chart unstyled.
        if (context == null) {
            return;
        }

        if (chart == null) {
            return;
        }
        chart.setNoDataTextColor(noDataTextColor);
        chart.getDescription().setEnabled(false);
        // 不添加坐标轴周围的背景
        chart.setDrawGridBackground(false);

        chart.setDrawBorders(false);

        chart.setBorderWidth(2);
        // 启用左右拖动滑动
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setScaleX(1.0f);
        chart.setScaleY(1.0f);
        chart.setPinchZoom(true);
        chart.animateXY(1000, 1000);
        // 不显示图例
        chart.getLegend().setForm(Legend.LegendForm.NONE);

        // X轴设置
        int axisLabelTextColor = ColorUtils.getColor(2131100024);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setGridColor(axisLabelTextColor);
        chart.getXAxis().setAxisLineColor(axisLabelTextColor);
        chart.getXAxis().enableGridDashedLine(2f, 2f, 0f);
        chart.getXAxis().setDrawLabels(true);
        chart.getXAxis().setTextSize(10);
        chart.getXAxis().setTextColor(ColorUtils.getColor(2131100062));
        chart.getXAxis().setTypeface(FontUtils.getTypeface("fonts/GravityNormal.otf"));

        chart.getXAxis().setAvoidFirstLastClipping(false);
        chart.getXAxis().setGranularity(1f);
        // The label for a grid position comes from the group at that index. For example, value 3.0
        // with periodType 1012 shows skipItems[3].getMonth(). An unknown period shows the index
        // itself, and positions outside the list show nothing.
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                int x = Math.abs(index);
                String strXLabel = String.valueOf(index);
                // Guards against x-axis positions beyond the data, such as the padded edges set in
                // refreshChart.
                if (x >= 0 && x < skipItems.size()) {
                    // 确保索引有效
                    ICAFChartSkip skip = (ICAFChartSkip) skipItems.get(x);
                    switch (periodType) {
                        case 1011:
                            return String.valueOf(skip.getDay());
                        case 1012:
                            return String.valueOf(skip.getMonth());
                        case 1013:
                            return String.valueOf(skip.getYear());
                    }
                    return strXLabel;
                }
                return "";
            }
        });

        // Y 轴配置
        chart.getAxisLeft().setEnabled(false);
        // Only the right axis is drawn. setAxisRange still computes its limits on the left axis
        // and copies them here.
        chart.getAxisRight().setEnabled(true); // 显示右侧 Y 轴

        chart.getAxisRight().setDrawGridLines(true);
        chart.getAxisRight().setAxisLineColor(axisLabelTextColor);
        chart.getAxisRight().setDrawAxisLine(true);
        chart.getAxisRight().setGridColor(axisLabelTextColor);
        chart.getAxisRight().setTextSize(10f);
        chart.getAxisRight().setTextColor(ColorUtils.getColor(2131100062));
        chart.getAxisRight().setTypeface(FontUtils.getTypeface("fonts/GravityNormal.otf"));
        chart.getAxisRight().setXOffset(15f);

        // Right-axis labels use the same unit-dependent formatting as formatValue, so the scale
        // matches the plotted totals.
        chart.getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return formatValue(value);
            }
        });
        // Selecting a bar animates the viewport over 500 ms toward it, using the axis its data set
        // depends on, and then schedules a visible-range refresh.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                //下面的这个方法可以使手指离开屏幕的时候动画移动到选择的地方
                chart.moveViewToAnimated(e.getX(), e.getY(), ((IBarDataSet) chart.getData().getDataSetByIndex(h.getDataSetIndex())).getAxisDependency(), 500);

                // The refresh is delayed in onEntryHighlighted, so the reported range reflects the
                // position after the move.
                onEntryHighlighted(e);
            }

            @Override
            public void onNothingSelected() {
                // Passing null is a no-op in onEntryHighlighted, so clearing a selection does not
                // recompute the range.
                onEntryHighlighted(null);
            }

        });
        // The marker receives the same skipItems list object. setSkipData refills that list in
        // place rather than assigning a new one.
        ICMSkipChartMarker marker = new ICMSkipChartMarker(context, skipItems, noDataTextColor);
        marker.setChartView(chart);
        chart.setMarker(marker);
        // Tapping the marker opens the detail page for the highlighted group.
        chart.setOnMarkerClickListener(() -> openSkipDetail());
    }

    public void setSelectionListener(ICMChartSkipView.OnRangeChangeListener listener) {
        selectionListener = listener;
    }

    public void setChartTouchEnabled(boolean value) {
        if (chart == null) return;
        chart.setTouchEnabled(value);
    }

    /**
     * Both widths are cached on the first range computation. itemWidth is reset to 0 in
     * setSkipData, which forces updateMoveView5 to re-read both on the next move.
     */
    public float contentWidth;//当屏幕显示的区域
    public float itemWidth;//每个柱状图的宽度

    /**
     * Formats the dates of the first and last visible groups and sends "start - end" to the
     * listener.
     */
    public final void notifySelectedRange(int start, int end) {

        if (skipItems == null) {
            return;
        }

        // Both indices must be inside skipItems. Every call in this class goes through
        // checkAndNotifyRange, which filters out-of-range pairs.
        ICAFChartSkip startSkip = (ICAFChartSkip) skipItems.get(start);
        ICAFChartSkip endSkip = (ICAFChartSkip) skipItems.get(end);

        String startStr = "";
        String endStr = "";

        // An unrecognised periodType leaves both strings empty, so the check below suppresses the
        // callback.
        switch (periodType) {
            case 1011:
                startStr = TimeFormat.formatFullDate( startSkip.getMeasured_time());
                endStr = TimeFormat.formatFullDate( endSkip.getMeasured_time());
                break;
            case 1012:
                startStr = TimeFormat.formatMonthYear( startSkip.getMeasured_time());
                endStr = TimeFormat.formatMonthYear( endSkip.getMeasured_time());
                break;
            case 1013:
                startStr = startSkip.getStrKeyYear();
                endStr = endSkip.getStrKeyYear();
                break;
        }

        if (!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr)) {
            if (this.selectionListener != null) {
                this.selectionListener.onChange(startStr + " - " + endStr);
            }

        }
    }

    /**
     * Used while dragging: the threshold in updateMoveView5 drops translation changes under 10 px.
     */
    public final void moveViewTo(float lastVisibleEntryXValue) {
        updateMoveView5(lastVisibleEntryXValue, false);
    }

    /**
     * Maps the current translation to a window of group indices. With force set, the 10 px change
     * threshold is skipped.
     */
    public final void updateMoveView5(float lastVisibleEntryXValue, boolean force) {

        if (chart == null)
            return;

        // Adding half a bar width to the translation aligns the measure with the first bar's
        // centre.
        float currentLastXValue = chart.getViewPortHandler().getTransX() + itemWidth / 2f;//+itemWidth/2刚好在第一个跳绳折线处

        // The passed value is compared with the current one. For example, the previous and current
        // translations differing by 4 px returns without notifying.
        if (!force && Math.abs(lastVisibleEntryXValue - currentLastXValue) < 10.0f) {
            return;//防止x轴发生微小变化时触发逻辑
        }

        if (contentWidth <= 0 || itemWidth <= 0) {
            contentWidth = chart.getContentRect().width();
            // Width per bar slot with one extra half slot visible. For example, contentWidth 580
            // and visibleCount 15 give 580 / 29 * 2 = 40.
            itemWidth = (contentWidth / (visibleCount * 2 - 1)) * 2;//多显示了一个
        }
        int currentFirstIndex;
        int currentLastIndex;
        // Negating the translation gives how far the content has scrolled past the start, in
        // pixels.
        float distance = -currentLastXValue;

        // At or before the start, the window is the first visibleCount groups. With fewer groups
        // than that, the last index is out of range and nothing is notified.
        if (distance <= 0) {
            currentFirstIndex = 0;
            currentLastIndex = visibleCount - 1;
        } else if (distance < itemWidth * (skipItems.size() - visibleCount)) {

            // Example: distance 100, itemWidth 40 and contentWidth 580 give first (int)(2.5) + 1 =
            // 3 and last (int)(680 / 40) = 17.
            currentFirstIndex = (int) (distance / itemWidth) + 1;//在左侧，右侧两次会越过一个
            currentLastIndex = (int) ((contentWidth + distance) / itemWidth);
        } else {
            // Past the scrollable length, the window is pinned to the last visibleCount groups. A
            // negative first index here, when there are fewer groups than visibleCount, is
            // filtered by checkAndNotifyRange.
            currentFirstIndex = skipItems.size() - visibleCount;
            currentLastIndex = currentFirstIndex + visibleCount - 1;
        }

        logDebug(TAG, "updateMoveView() distance:" + distance + " item:"
                + itemWidth + "" + " " + " width:" + contentWidth + " position:" + currentFirstIndex + " " + "lastPosition:" + currentLastIndex + " totalWeight:" + chart.getWidth());

        // Reports the range only when both indices fall inside skipItems.
        checkAndNotifyRange(currentFirstIndex, currentLastIndex);

    }

    /**
     * The 650 ms delay outlasts the 500 ms move animation started in onValueSelected, so
     * refreshMoveView reads the final translation.
     */
    public final void onEntryHighlighted(Entry e) {
        if (e != null) {
            // 选中后延迟刷新可见范围
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshMoveView();
                }

            }, 650);
        }
    }

    public final void logDebug(String tag, String message) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
    }

    /**
     * Removes any highlighted bar. The true argument asks the chart to call its value-selection
     * listener.
     */
    public void clearHighlight() {
        if (chart == null) return;
        chart.highlightValue(null, true);
    }

    /**
     * Replaces the chart data. periodType must be 1011, 1012 or 1013 for labels and ranges to
     * appear, and unitType 701 to 704 for bars to have values.
     */
    public void setSkipData(List skipList, int periodType,
                            int unitType) {

        this.periodType = periodType;
        this.unitType = unitType;
        // Sets the window width per period: 15 days, 12 months or 8 years. Any other period keeps
        // the previous count.
        switch (periodType) {
            case 1011:
                visibleCount = 15;
                break;
            case 1012:
                visibleCount = 12;
                break;
            case 1013:
                visibleCount = 8;

                break;
        }
        // 可见数量可能变化，下次滑动时重新计算柱宽
        itemWidth = 0;

        // The list is refilled in place because the formatter closures and the marker were given
        // this list object in setupChart.
        skipItems.clear();
        skipItems.addAll(skipList);

        barEntries.clear();
        // fillSkipValue writes the plotted value into each group before it is read below.
        for (int i = 0; i < skipList.size(); i++) {
            ICAFChartSkip skip = (ICAFChartSkip) skipList.get(i);
            fillSkipValue((ICAFChartSkip) skip, unitType);

            // Zero or negative totals get no bar, but the group keeps its index and its axis slot.
            if (skip.getnValue() > 0) {
                this.barEntries.add(new BarEntry((float) i, (float) skip.getnValue()));
            }
        }

        // Redraws synchronously. The scroll to the newest bar follows 200 ms later.
        refreshChart();
    }

    /**
     * Rebuilds the chart from barEntries. It sets the y range, installs the gesture listener and
     * data, fixes the x range and visible width, and then schedules scrollToLatest.
     */
    public final void refreshChart() {
        if (context == null) {
            return;
        }
        if (chart == null) {
            return;
        }

        chart.f0(0f, 0f);
        double[] maxValue;
        // A single bar gets a fixed ±5 span, so a lone value of 30 yields min 25 and max 35 before
        // setAxisRange pads it.
        if (barEntries.size() == 1) {
            maxValue = new double[]{((BarEntry) barEntries.get(0)).getY() - 5.0f, 
                                    ((BarEntry) barEntries.get(0)).getY() + 
                                    5.0f};
        } else {
            // With no entries this returns {0, 0}, and setAxisRange then gives an axis from 0 to 2
            // before the chart is cleared below.
            maxValue = getValueRange(barEntries);
        }

        chart.setAutoScaleMinMaxEnabled(true);

        // The arguments are in (max, min) order, the reverse of the array's {min, max}.
        setAxisRange(maxValue[1], maxValue[0]);

        // Data in skipItems whose totals are all zero still takes this path and shows the no-data
        // text.
        if (barEntries != null && barEntries.size() > 0) {

            // Installs a fresh gesture listener on each refresh, so its remembered translation
            // starts from the current position.
            setupGestureListener();

            if (this.barEntries != null && this.barEntries.size() > 0) {
                // 设置不同的颜色，这里使用自定义颜色值
                BarDataSet set = new BarDataSet(this.barEntries, "");
                ViewTintUtils.withAlpha(0.5f, noDataTextColor);
                set.setColor(noDataTextColor);
                set.setHighLightAlpha(255);
                // Bars are drawn at alpha 128 and highlighted bars at alpha 255.
                set.setColor(noDataTextColor,128);

                BarData data = new BarData(set);
                data.setDrawValues(false);
                // Bars take half of each one-unit slot, so the axis padding of 0.25 on each side
                // fits exactly half a bar.
                data.setBarWidth(0.5f);
                chart.setData(data);
                chart.notifyDataSetChanged();
                // 设置 X 轴的范围
                chart.getXAxis().setAxisMinimum(-0.25f);
                // The axis spans every group, including zero-valued ones. For example, 20 groups
                // give -0.25 to 19.25.
                chart.getXAxis().setAxisMaximum((float) (skipItems.size() - 1) + 0.25f);
                chart.getXAxis().setLabelCount(this.visibleCount);
                // Fixes the visible width at visibleCount - 0.5 units. Scaling is disabled in
                // setupChart, so only dragging changes the window.
                chart.setVisibleXRange((float) this.visibleCount - 0.5f, (float) this.visibleCount - 0.5f);

                logDebug(TAG, "lineChart ScaleX:" + chart.getScaleX());
                chart.invalidate();


                //等待图表刷新以后把后面几项的顶出来
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the 200 ms delay, once the chart has laid out the new data.
                        scrollToLatest();
                    }

                }, 200);
            } else {
                    chart.clear();
                    chart.setNoDataText(StringResourceUtils.getString(2131820770));
                chart.invalidate();
            }

        } else {
              chart.clear();
              chart.setNoDataText(StringResourceUtils.getString(2131820770));
            chart.invalidate();
        }

    }

    /**
     * Returns {min, max} of the entries' y values by sorting them. An empty list yields {0, 0},
     * and a single value yields that value twice.
     */
    public double[] getValueRange(ArrayList entries) {
        List values = new ArrayList<>();

        for (Entry entry : (ArrayList<Entry>) entries) {

            values.add(entry.getY());

        }
        // 对数据进行排序
        Collections.sort(values);

        // Stays 0 when there are no entries, which keeps the axis computation defined on empty
        // data.
        double minValue = 0, maxValue = 0;
        // 确保数据的范围正确开始和结束
        if (values.size() > 1) {
            minValue = (float) values.get(0);
            maxValue = (float) values.get(values.size() - 1);

        } else if (values.size() > 0) {
            minValue = (float) values.get(0);
            maxValue = (float) values.get(0);

        }

        return new double[]{minValue, maxValue};
    }

    //        根据 X 坐标值查找对应的 Entry 索引。
    public final int findEntryIndex(float x) {

        // Exact float comparison works because every x was created from an integer index in
        // setSkipData.
        for (int i = 0; i < this.barEntries.size(); i++) {
            Entry entry = (Entry) this.barEntries.get(i);
            // 使用精确比较
            if (entry.getX() == x) {
                return i;
            }
        }
        // An x with no bar maps to the first bar, not to an error.
        return 0;
    }

    /**
     * Formats right-axis labels per unit: 701 truncates to an integer, and 702 divides by 3600
     * with two decimals (5400 gives 1.5) plus a string resource suffix. 703 uses the compact count
     * format, 704 keeps one decimal, and other units show no label.
     */
    public final String formatValue(float value) {
        switch (this.unitType) {
            case 701:

                return String.valueOf((int) value);
            case 702:
                return UnitFormatter.roundTwoDecimals(value / 3600.0) + StringResourceUtils.getString(2131822302);
            case 703:
                return PickerOptions.formatCompactCount((int) value);
            case 704:

                return String.valueOf(UnitFormatter.roundOneDecimal(value));


            default:
                return "";

        }
    }

    /**
     * Scrolls to the last bar and reports the last visibleCount groups as the visible range.
     */
    public final void scrollToLatest() {
        if (barEntries.size() > 0) {
            // Moves to the last positive-valued group, which can lie before the last element of
            // skipItems.
            chart.moveViewToX((float) ((BarEntry) barEntries.get(barEntries.size() - 1)).getX());
        }
        // For example, 20 groups with visibleCount 15 report indices 5 to 19.
        int currentFirstIndex = skipItems.size() - visibleCount;
        int currentLastIndex = currentFirstIndex + visibleCount - 1;

        // With fewer groups than the window holds, the whole list is reported. An empty list gives
        // last index -1, which checkAndNotifyRange drops.
        if (skipItems.size() <= visibleCount) {
            currentFirstIndex = 0;
            currentLastIndex = skipItems.size() - 1;
        }

        checkAndNotifyRange(currentFirstIndex, currentLastIndex);
    }

    //当点击气泡的时候打开详情
    public final void openSkipDetail() {

        ICAFSkip skipValue = null;
        int select_index = -1;

        // Only the first highlight is used, since the chart holds one data set.
        Highlight[] highlights = chart.getHighlighted();

        if (highlights != null && highlights.length > 0) {
            Highlight highlight = highlights[0];
            // The highlight's getX() is truncated and used directly as a skipItems index. An
            // out-of-range index or an empty group opens nothing. Otherwise the last element of
            // the group's list is passed to the detail page.
            select_index = (int) (highlight.getX());
        }

        // The x value works as an index because bars were placed at their group's position in
        // skipItems.
        if (select_index >= 0 && select_index < skipItems.size()) {
            ICAFChartSkip chartSkip = (ICAFChartSkip) skipItems.get(select_index);
            List skipArray = chartSkip.getListSkip();

            if (skipArray != null && skipArray.size() > 0) {
                // The last record added to the group. Records are appended by
                // SkipChartDataBuilder.mergeIntoGroup in input order.
                skipValue = (ICAFSkip) skipArray.get(skipArray.size() - 1);//最后一条数据
            }
        }

        if (skipValue == null) {
            return;
        }

        // Navigates by route path and passes the record as a serializable extra.
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_rope_history").withSerializable("PAGE_TRANSPORT_VALUE_SKIP", skipValue).navigation();

    }

    /**
     * Recomputes the range from the current translation, forcing past the 10 px change threshold.
     */
    public final void refreshMoveView() {

        if (chart != null) {
            updateMoveView5(chart.getViewPortHandler().getTransX(), true);
        }
    }

    /**
     * Moves the highlight one bar left or right, clamped at both ends. Without a current
     * highlight, the last bar is selected as is.
     */
    public final void selectAdjacentEntry(boolean isPrevious) {

        if (chart == null) {
            return;
        }
        if (barEntries == null || barEntries.size() <= 0) {
            return;
        }
        boolean hasHighlighted = false;
        Highlight[] highlights = chart.getHighlighted();
        if (highlights != null && highlights.length > 0) {
            hasHighlighted = true;
        }

        float highlightX;

        if (hasHighlighted) {

            Highlight highlight = highlights[0];
            highlightX = highlight.getX();

        } else {

            // With nothing highlighted, the last bar is chosen, and the step below is skipped so
            // it stays selected.
            highlightX = ((BarEntry) barEntries.get(barEntries.size() - 1)).getX();

        }

        // Converts the highlighted x into a position in barEntries. This skips over zero-valued
        // groups, which have no bar.
        int index = findEntryIndex(highlightX);

        if (hasHighlighted) {

            if (isPrevious) {
                index -= 1;
            } else {
                index += 1;
            }

        }
        // Clamping keeps repeated presses at either end on the same bar. For example, index -1
        // becomes 0, and 8 with 8 bars becomes 7.
        if (index < 0) {
            index = 0;
        } else if (index > (barEntries.size() - 1)) {
            index = barEntries.size() - 1;
        }

        Entry entry = (Entry) barEntries.get(index);
        // Selects by x on data set 0, the only set created in refreshChart.
        chart.highlightValue(entry.getX(), 0);
    }

    public void selectPrevious() {
        selectAdjacentEntry(true);
    }

    public void selectNext() {
        selectAdjacentEntry(false);
    }

    /**
     * 提取的公共方法，用于检查数据和通知
     */
    public final void checkAndNotifyRange(int startIndex, int endIndex) {
        // Both indices must lie within the list, otherwise no notification is sent. Callers rely
        // on this instead of checking bounds themselves.
        if (skipItems != null && skipItems.size() > 0) {
            if (startIndex >= 0 && startIndex < skipItems.size()) {
                if (endIndex >= 0 && endIndex < skipItems.size()) {
                    notifySelectedRange(startIndex, endIndex);
                }

            }
        }
    }

    /**
     * Replaces the chart's gesture listener. Only translation events trigger work.
     */
    public final void setupGestureListener() {
        chart.setOnChartGestureListener(new OnChartGestureListener() {

            // Captured when the listener is created and updated after each onChartTranslate callback, so
            // moveViewTo always compares against the value from the previous callback.
            private float lastViewPortWidth = chart.getViewPortHandler().getTransX();

            @Override
            public void onChartScale(MotionEvent me, float direction, float sceneRatio) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float direction, float sceneRatio) {
                // The check runs before the stored translation is updated, so each callback
                // compares the previous translation with the current one.
                moveViewTo(lastViewPortWidth);
                lastViewPortWidth = chart.getViewPortHandler().getTransX();
            }
        });
    }

    /**
     * Pads the y range by a step chosen from the spread and never lets the minimum go below 0. The
     * left axis is computed, and the right axis, the only visible one, copies it.
     */
    public final void setAxisRange(double maxValue, double minValue) {
        // Despite its name, this holds the spread between max and min, which selects the padding
        // tier below.
        float minCalc = (float) maxValue - (float) minValue;
        // Padding per spread tier: up to 2 pads 2, up to 5 pads 4, up to 20 pads 10, up to 30 pads
        // 20, up to 40 pads 50, and up to 50 pads 80.
        if (minCalc <= 2) {
            float minVal = (float) minValue - 2f;
            if (minVal <= 0) chart.getAxisLeft().setAxisMinimum(0.0f);
            else chart.getAxisLeft().setAxisMinimum(minVal);
            chart.getAxisLeft().setAxisMaximum((float) maxValue + 2f);
        }
        else if (minCalc <= 5) {
            float minVal = (float) minValue - 4f;
            if (minVal <= 0) chart.getAxisLeft().setAxisMinimum(0.0f);
            else chart.getAxisLeft().setAxisMinimum(minVal);
            chart.getAxisLeft().setAxisMaximum((float) maxValue + 4f);
        }

        else if (minCalc <= 10) {

            float minVal = (float) minValue - 10f;
                    if (minVal <= 0) chart.getAxisLeft().setAxisMinimum(0.0f);
                    else chart.getAxisLeft().setAxisMinimum(minVal);


            chart.getAxisLeft().setAxisMaximum((float) maxValue + 10f);

        }

            else if (minCalc <= 20) {

            float minVal = (float) minValue - 10f;
                    if (minVal <= 0) chart.getAxisLeft().setAxisMinimum(0.0f);
                    else chart.getAxisLeft().setAxisMinimum(minVal);


            chart.getAxisLeft().setAxisMaximum((float) maxValue + 10f);

        }

          else if (minCalc <= 30) {

            float minVal = (float) minValue - 20f;
                    if (minVal <= 0) chart.getAxisLeft().setAxisMinimum(0.0f);
                    else chart.getAxisLeft().setAxisMinimum(minVal);


            chart.getAxisLeft().setAxisMaximum((float) maxValue + 20f);

        }   else if (minCalc <= 40) {

            // Example: min 100 and max 135 give spread 35, a padding of 50, and an axis from 50 to
            // 185.
            float minVal = (float) minValue - 50f;
                    if (minVal <= 0) chart.getAxisLeft().setAxisMinimum(0.0f);
                    else chart.getAxisLeft().setAxisMinimum(minVal);


            chart.getAxisLeft().setAxisMaximum((float) maxValue + 50f);

        }else if (minCalc <= 50) {


            float minVal = (float) minValue - 80f;
                    if (minVal <= 0) chart.getAxisLeft().setAxisMinimum(0.0f);
                    else chart.getAxisLeft().setAxisMinimum(minVal);


            chart.getAxisLeft().setAxisMaximum((float) maxValue + 80f);

        }
          else {


          // Large spreads pad by 60%. For example, min 50 and max 250 give extra 120, so the axis
          // runs from 0 (clamped from -70) to 370.
          float extra = minCalc * 0.6f;
          float minVal = (float) minValue - extra;
                    if (minVal <= 0) chart.getAxisLeft().setAxisMinimum(0.0f);
                    else chart.getAxisLeft().setAxisMinimum(minVal);


            chart.getAxisLeft().setAxisMaximum((float) maxValue + extra);

        }
        //无论其他轴在哪里，右轴的位置一定要跟着左轴的位置走



        chart.getAxisRight().setAxisMinimum(chart.getAxisLeft().getAxisMinimum());
        // The right axis is the visible one, so it must carry the limits computed on the left
        // axis.
        chart.getAxisRight().setAxisMaximum(chart.getAxisLeft().getAxisMaximum());


    }

    /**
     * Writes the plotted value, its display text and its unit into the group for the selected unit
     * type. An unknown unitType stores 0 and empty strings, which leaves the group without a bar.
     */
    public final void fillSkipValue(
            ICAFChartSkip tarSkip,
            int unitType
    ) {
        int value = 0;
        String strValue = "";
        String unit = "";

        // 701 is the total count, 702 the total duration, 703 the total burned with a kcal unit,
        // and 704 the total workouts.
        switch (unitType) {
            case 701://计数
                value = tarSkip.getnTotalSkipCount();
                strValue = String.valueOf(value);

                break;
            case 702:
                value = tarSkip.getnTotalDuration();
                strValue = PickerOptions.formatDuration(value);

                break;
            case 703:

                value = tarSkip.getnTotalBurned();
                strValue = PickerOptions.formatCompactCount(value);
                unit = "kcal";
                break;
            case 704:

                value = tarSkip.getnTotalWorkOut();
                strValue = String.valueOf((int) value);
                // Chooses between two string resources depending on whether the count exceeds 1.
                unit = StringResourceUtils.getString(value > 1 ? 2131822327 : 2131822326);
                break;

        }


        // nValue is what setSkipData reads to decide whether a bar is drawn.
        tarSkip.setnValue(value);
        tarSkip.setStrShowValue(strValue);
        tarSkip.setStrUnit(unit);
    }


}
