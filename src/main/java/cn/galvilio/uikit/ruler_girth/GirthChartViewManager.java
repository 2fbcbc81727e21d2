/*
 * Plots girth readings as a scrollable line chart and keeps a title of the visible date span up to
 * date. setupChart styles the chart once and wires selection and the marker. setData loads items
 * for a display mode, and applyChartData builds the line, fits the y range and schedules a scroll
 * to the newest point. Scrolls and selections go through moveViewport, which turns a pixel offset
 * into a window of item indices; highlightRange then marks that window's min and max entries on
 * the renderer, and notifyRangeChange reports its dates to the listener. The formatters and the
 * marker hold the same items list, which setData refills in place rather than replaces.
 */
package cn.galvilio.uikit.ruler_girth;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import app.theme2.ViewTintUtils;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.chart.ChartSelectionListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.FontUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.scale_page.chart_data.views.ICAFLineChart;
import cn.galvilio.uikit.R;
import cn.galvilio.uikit.scale_item.ICMWeightChartMarker;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.highlight.Highlight;

public class GirthChartViewManager {

    public Context context;
    public ICAFLineChart chart;
    /**
     * Read once at construction. The value 1 makes y-axis labels show stored values as they are;
     * any other value converts them with centimetersToInches.
     */
    public int unitHeight;
    public int color = ViewTintUtils.primaryTintColor();
    /**
     * Every loaded item, including zero readings, indexed by x position. It is cleared and
     * refilled so the marker and formatters keep seeing the current list.
     */
    public List<ICAFBodyIndexInfo> items = new ArrayList<>();
    /**
     * Holds only items with a positive reading, with x set to the item index, so x values can
     * skip. Example: readings at items 0 and 2 only give entries x=0 and x=2.
     */
    public ArrayList<Entry> entries = new ArrayList<>();
    public static String TAG = "ICMGirthChartViewManger";
    public ICMGirthChartView.TitleChangeListener listener;
    /**
     * 1011, 1012 and 1013 pick day, month or year labels and set visibleCount. Any other value
     * leaves visibleCount unchanged and gives empty labels.
     */
    public int displayMode;
    /**
     * Last positive item from the latest setData. It is never reset, so it survives a load with no
     * positive readings. While it is null, the y-axis labels are empty.
     */
    public ICAFBodyIndexInfo lastValidInfo;
    /**
     * Zero until moveViewport first measures the content rect.
     */
    public float contentWidth; // 图表宽度 单位px
    public float itemWidth; // 每个数据点宽度 单位px
    /**
     * Items that fit on one screen; the visible x span is visibleCount - 1 units.
     */
    public int visibleCount = 15;

    public GirthChartViewManager(ICAFLineChart chart, Context context) {
        this.context = context;
        this.chart = chart;
        this.unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
    }

    /**
     * 图表初始化
     */
    public void setupChart() {
        // With no chart or context, no styling or listeners are installed.
        if (context == null || chart == null) {
            return;
        }
        chart.setNoDataTextColor(context.getResources().getColor(R.color.ic_text_tip_main));
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setBorderWidth(2f);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setScaleX(1f);
        chart.setScaleY(1f);
        chart.setPinchZoom(true); // 缩放
        chart.animateXY(1000, 1000); // 设置动画显示时间
        chart.getLegend().setForm(Legend.LegendForm.NONE);

        int textColor = ColorUtils.resolveColor(R.color.ic_text_main);

        /*X轴*/
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setGridColor(textColor);
        chart.getXAxis().setAxisLineColor(textColor);
        chart.getXAxis().enableGridDashedLine(2f, 2f, 0f);
        chart.getXAxis().setDrawLabels(true); // 确保 X 轴会被绘制
        chart.getXAxis().setTextSize(10f); // X 轴文字大小
        chart.getXAxis().setTextColor(ColorUtils.resolveColor(R.color.ic_text_grey)); // 文字颜色
        chart.getXAxis().setTypeface(FontUtils.loadFont("fonts/GravityNormal.otf"));
        chart.getXAxis().setAvoidFirstLastClipping(false);
        // A granularity of 1 keeps labels on whole x values, which are item indices.
        chart.getXAxis().setGranularity(1f);

        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates, so 3.0 reads item 3. An index outside items gives an empty
                // label.
                int index = Math.abs((int) value);
                if (index < 0 || index >= items.size()) {
                    return "";
                }
                ICAFBodyIndexInfo item = items.get(index);
                switch (displayMode) {
                    // Example: in mode 1011 the label for x=4 is items.get(4).getDay().
                    case 1011:
                        return String.valueOf(item.getDay());
                    case 1012:
                        return String.valueOf(item.getMonth());
                    case 1013:
                        return String.valueOf(item.getYear());
                    default:
                        return "";
                }
            }
        });

        // Y轴 左
        chart.getAxisLeft().setEnabled(false);

        // Y轴 右
        chart.getAxisRight().setEnabled(true);
        chart.getAxisRight().setDrawGridLines(true); // 第一个和最后一个参考标签对齐限
        chart.getAxisRight().setAxisLineColor(textColor);
        chart.getAxisRight().setDrawAxisLine(true);
        chart.getAxisRight().setGridColor(textColor);
        chart.getAxisRight().setTextSize(10f); // Y 轴文字大小
        chart.getAxisRight().setTextColor(ColorUtils.resolveColor(R.color.ic_text_grey)); // 文字颜色
        chart.getAxisRight().setTypeface(FontUtils.loadFont("fonts/GravityNormal.otf"));
        chart.getAxisRight().setXOffset(15f);
        chart.getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (lastValidInfo == null) {
                    return "";
                }
                // Example: with unitHeight 1, 82.5 is formatted as it is. Any other unit first
                // passes the value through centimetersToInches.
                int height = unitHeight;
                float scalePosY = value;
                if (height == 1) {
                    return UnitFormatter.formatRoundedByMode(1, scalePosY);
                } else {
                    scalePosY = (float) UnitFormatter.centimetersToInches(scalePosY);
                    return UnitFormatter.formatRoundedByMode(1, scalePosY);
                }
            }
        });

        // A selection animates the view to the entry. moveToEntry then gives the renderer the
        // selected entry and forces a window update.
        chart.setOnChartValueSelectedListener(new ChartSelectionListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // 使用 moveView 方法移动中心到选中项的 x 值
                chart.moveViewToAnimated(e.getX(), e.getY(), chart.getData().getDataSetByIndex(h.getDataSetIndex()).getAxisDependency(), 500L);
                moveToEntry(e);
                log(TAG, "setOnChartValueSelectedListener onValueSelected  X:" + e.getX());
            }

            @Override
            public void onNothingSelected() {
                // Passing null clears the renderer's selection and recomputes the window from the
                // current translation.
                moveToEntry(null);
                log(TAG, "setOnChartValueSelectedListener onNothingSelected");
            }
        });

        // 设置标记点的标题显示
        ICMWeightChartMarker marker = new ICMWeightChartMarker(this.context, items, color);
        marker.setChartView(chart);
        chart.setMarker(marker);
        chart.setOnMarkerClickListener(() -> openHistoryPage());
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        if (chart == null) return;
        chart.setHighlightPerTapEnabled(enabled);
    }

    public void setListener(ICMGirthChartView.TitleChangeListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        if (chart == null) return;
        chart.setTouchEnabled(enabled);
    }

    // region 公共方法

    public void resetZoom() {
        if (chart == null) {
            return;
        }
        // A null highlight with callListener true clears the selection and fires
        // onNothingSelected, which runs moveToEntry(null).
        chart.highlightValue(null, true);
    }

    /**
     * Sets mode and visibleCount, copies items, rebuilds entries, then redraws through
     * applyChartData. displayPageType is not read.
     */
    public void setData(List<ICAFBodyIndexInfo> items, int displayMode, String displayPageType) {
        this.displayMode = displayMode;
        switch (this.displayMode) {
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
        // Uses the cached contentWidth, so this gives 0 before moveViewport has measured it.
        // Example: 560 px in mode 1013 gives 560 / 7 = 80 px.
        itemWidth = contentWidth / (visibleCount - 1);
        this.items.clear();
        this.items.addAll(items);
        // 更新图表数据
        entries.clear();
        for (int i = 0; i < items.size(); i++) {
            ICAFBodyIndexInfo item = items.get(i);
            // Zero or negative readings get no entry but keep their slot in items, so x labels
            // still line up with indices.
            if (item.getValueOrigin() > 0.0) {
                lastValidInfo = item;
                // Stored values are divided by 100. Example: 8250 plots as 82.5.
                entries.add(new Entry(i, (float) item.getValueOrigin() / 100.f)); // 添加到 entries 列表
            }
        }
        applyChartData();
    }

    public final void applyChartData() {
        if (context == null || chart == null) {
            return;
        }
        chart.f0(0.0f, 0.0f); // 重置缩放

        double[] maxAndMin;
        // A single point gets a ±5 band. Example: 82.5 gives 77.5..87.5, a gap of 10, which
        // setAxisRange widens to 67.5..97.5.
        if (entries.size() == 1) {
            maxAndMin = new double[]{entries.get(0).getY() - 5, entries.get(0).getY() + 5};
        } else {
            // An empty entries list yields {0, 0}.
            maxAndMin = this.computeMinMax(entries);
        }

        chart.setAutoScaleMinMaxEnabled(true);
        // setAxisRange takes max first, then min.
        setAxisRange(maxAndMin[1], maxAndMin[0]);

        LineDataSet dataSet = new LineDataSet(entries, "");

        dataSet.setDrawVerticalHighlightIndicator(false);
        dataSet.setCubicIntensity(0.2f);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        dataSet.setHighLightColor(ViewTintUtils.withAlpha(0.5f, color));
        dataSet.setLineWidth(2f); // 设置线的宽度
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(10f);
        dataSet.setValueTextColor(color);
        dataSet.setValueTypeface(FontUtils.loadFont("fonts/GravityBold.otf"));

        // 设置选中点样式
        dataSet.setDrawCircles(true); // 显示点
        dataSet.setCircleColor(color);
        dataSet.setCircleRadius(4f); // 设置正常状态下的小点大小
        dataSet.setCircleHoleColor(ColorUtils.resolveColor(R.color.ic_white));
        dataSet.setCircleHoleRadius(2f); // 设置空心圆
        dataSet.setDrawFilled(true); // 设置高亮点为实心点

        // On SDK 18 and above the area under the line uses a gradient drawable; below that it uses
        // a flat color.
        if (Utils.getSDKInt() >= 18) {
            dataSet.setFillDrawable(ViewTintUtils.createGradientFade(color));
        }
        else {
            dataSet.setFillColor(color);
        }

        // Point labels show the item's own getValue string, not the plotted float, looked up by
        // the entry's x.
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getPointLabel(Entry value) {
                int position = Math.abs((int) value.getX());
                if (position >= items.size()) {
                    return "";
                }
                ICAFBodyIndexInfo item = items.get(position);
                return item.getValue();
            }
        });

        List dataSets = new ArrayList<>();
        // Data is attached only when there are entries. The gesture listener is reinstalled each
        // time and captures the translation as it is now.
        if (entries != null && entries.size() > 0) {
            setupGestureListener();
            dataSets.add(dataSet);
            LineData data = new LineData(dataSets);
            chart.setData(data);
            chart.notifyDataSetChanged();

            chart.getXAxis().setAxisMinimum(0f); // 强制X轴从0开始
            // With more items than visibleCount, 0.03 is added to the maximum. Example: 20 items
            // with 15 visible give 19.03; 8 items give 7.
            chart.getXAxis().setAxisMaximum(items.size() > visibleCount ? items.size() - 1 + 0.03f : items.size() - 1);
            chart.getXAxis().setLabelCount(visibleCount);

            // 重置缩放，确保所有数据显示在一屏
            chart.setVisibleXRange(visibleCount - 1, visibleCount - 1); // 设置缩放

            log(TAG, "lineChart ScaleX:" + chart.getScaleX());
            chart.getICAFRenderer().setVisibleCount(visibleCount);
            chart.invalidate(); // 刷新图表

            // 执行滚动到最新数据点的方法
            new Handler().postDelayed(() -> scrollToLatest(), 200);
        } else {
            // With no entries, the chart is cleared and shows the no-data text.
            chart.clear();
            chart.setNoDataText(StringResourceUtils.getString(R.string.ic_string_no_data));
            chart.invalidate(); // 刷新图表
        }
    }

    // endregion

    // region 私有方法

    public final Entry findEntryByX(int xValue) {
        if (entries == null){
            return null;
        }
        for (Entry e : entries) {
            if (e.getX() == xValue) {
                return e;
            }
        }
        return null;
    }

    /**
     * Sorts the y values ascending and returns {min, max}. Example: 82, 80.5 and 83 give {80.5,
     * 83}.
     */
    public double[] computeMinMax(ArrayList<Entry> entries) {

        ArrayList<Float> values = new ArrayList<>();

        for (Entry entry : entries) {
            values.add(entry.getY());
        }

        // 排序方便获取最小最大值
        Collections.sort(values);

        double min, max;

        if (values.size() > 1) {
            min = values.get(0);
            max = values.get(values.size() - 1);
        } else if (values.size() > 0) {
            min = values.get(0);
            max = values.get(0);
        } else {
            min = 0;
            max = 0;
        }

        return new double[]{min, max};
    }

    /**
     * Returns a position in entries, not an item index. An x with no entry also yields 0.
     */
    public final int indexOfX(float x) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getX() == x) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Posted 200 ms after a setData with entries. A later setData may have emptied entries by then,
     * and then it does nothing. Example: 20 items with 15 visible highlights 5..19. Eight items
     * with 15 visible highlights 0..7.
     */
    public final void scrollToLatest() {
        if (entries.isEmpty()) return;
        chart.moveViewToX(entries.get(entries.size() - 1).getX());
        int from = items.size() - visibleCount;
        int end = from + visibleCount - 1;
        if (items.size() <= visibleCount) {
            from = 0;
            end = items.size() - 1;
        }
        highlightRange(from, end);
    }

    /**
     * 打开历史记录页面
     */
    public final void openHistoryPage() {
        // The first highlight's x is treated as an item index. Navigation happens only when that
        // item has a last height record, which is passed to the history page.
        Highlight[] highlights = chart.getHighlighted();
        int index = -1;
        if (highlights != null && highlights.length > 0) {
            index = (int) highlights[0].getX();
        }
        ICAFHeight height = null;
        if (index >= 0 && index < items.size()) {
            ICAFBodyIndexInfo bodyIndexInfo = items.get(index);
            height = bodyIndexInfo.getIcafHeightLast();
        }
        if (height == null) {
            return;
        }
        ICAFRouter.getInstance()
                .buildPostcard("/ic_common/page/device_ruler_girth_history")
                .withSerializable("PAGE_TRANSPORT_VALUE_HEIGHT", height)
                .navigation();
    }

    /**
     * With nothing highlighted, it starts at the newest entry and does not step, so the first
     * press selects that entry. Otherwise it steps one position in entries and clamps at both
     * ends.
     */
    public final void moveSelection(boolean previous) {
        if (chart == null || entries == null || entries.size() <= 0) {
            return;
        }
        Highlight[] highlights = chart.getHighlighted();
        boolean isSelect = highlights != null && highlights.length > 0;
        float xOrigin;
        if (isSelect) {
            xOrigin = highlights[0].getX();
        }
        else {
            xOrigin = entries.get(entries.size() - 1).getX();
        }
        // Steps move through entries, so items without readings are skipped. Example: with entries
        // at x 0, 2 and 5, a step from x=2 lands on x=0 or x=5.
        int xIndex = indexOfX(xOrigin);
        if (isSelect) {
            if (previous) {
                xIndex--;
            }
            else {
                xIndex++;
            }
        }
        if (xIndex < 0) {
            xIndex = 0;
        }
        else if (xIndex > entries.size() - 1) {
            xIndex = entries.size() - 1;
        }
        Entry entry = entries.get(xIndex);
        // Highlights by x in data set 0, which is the only data set applyChartData adds.
        chart.highlightValue(entry.getX(), 0);
    }

    public void selectNext() {
        this.moveSelection(true);
    }

    public void selectPrevious() {
        this.moveSelection(false);
    }

    /**
     * Scans items from startIndex to endIndex and skips readings of 0 or less. Because the
     * comparisons are <= and >=, the later of two equal values wins. If either bound is out of
     * range, both marks stay at index 0. Example: readings 80, 0, 82, 79 over 0..3 give the max at
     * 2 and the min at 3.
     */
    public final void highlightRange(int startIndex, int endIndex) {
        if (chart.getICAFRenderer() == null || items == null || items.size() <= 0) {
            return;
        }
        int minIndex = 0;
        int maxIndex = 0;
        double minValue = 0, maxValue = 0;
        // 如果范围有效，执行循环
        if (startIndex >= 0 && startIndex < items.size() && endIndex >= 0 && endIndex < items.size()) {
            for (int i = startIndex; i <= endIndex; i++) {
                ICAFBodyIndexInfo data = items.get(i);
                double currentValue = data.getValueOrigin();
                // 跳过值为0的点
                if (currentValue <= 0.0) {
                    continue;
                }
                // 初始化minValue和maxValue为第一个有效值
                if ((minValue == 0 || maxValue == 0)) {
                    minValue = data.getValueOrigin();
                    minIndex = startIndex;
                    maxIndex = minIndex;
                    maxValue = minValue;
                }
                // 更新最小值和最小值的索引
                if (currentValue <= minValue) {
                    minValue = currentValue;
                    minIndex = i;
                }
                // 更新最大值和最大值的索引
                if (currentValue >= maxValue) {
                    maxValue = currentValue;
                    maxIndex = i;
                }
            }
            // The title is only updated for a valid range.
            notifyRangeChange(startIndex, endIndex);
        }
        // Item indices are mapped back to entries; an item with no reading yields a null mark.
        Entry minEntry = findEntryByX(minIndex);
        Entry maxEntry = findEntryByX(maxIndex);
        chart.getICAFRenderer().markMaxEntry(maxEntry);
        chart.getICAFRenderer().markMinEntry(minEntry);
        chart.invalidate(); // 刷新图表
    }

    /**
     * Formats the two end items by mode, then sends "start - end" to the listener. Any other mode,
     * or an empty formatted end, sends nothing. Callers pass indices already checked against
     * items.
     */
    public final void notifyRangeChange(int startIndex, int endIndex) {

        if (items == null) {
            return;
        }
        ICAFBodyIndexInfo startData = items.get(startIndex);
        ICAFBodyIndexInfo endData = items.get(endIndex);
        String start = "";
        String end = "";
        switch (displayMode) {
            case 1011:
                // Mode 1011 formats full dates, 1012 month and year, and 1013 uses each item's
                // year key.
                start = TimeFormat.formatFullDate(startData.getMeasured_time());
                end = TimeFormat.formatFullDate(endData.getMeasured_time());
                break;
            case 1012:
                start = TimeFormat.formatMonthYear(startData.getMeasured_time());
                end = TimeFormat.formatMonthYear(endData.getMeasured_time());
                break;
            case 1013:
                start = startData.getStrKeyYear();
                end = endData.getStrKeyYear();
                break;
        }
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return;
        }
        if (listener != null) {
            listener.onChange(start + " - " + end);
        }
    }

    /**
     * A selected entry's x times itemWidth gives its pixel. Example: x=6 with itemWidth 50 gives
     * 300. With null, the current translation is used instead. Either way the update is forced.
     */
    public final void moveToEntry(Entry selectedEntry) {
        if (chart.getICAFRenderer() != null) {
            chart.getICAFRenderer().setSelectedEntry(selectedEntry);
        }
        float xPixel;
        if (selectedEntry != null) {
            xPixel = selectedEntry.getX() * itemWidth;
        }
        else {
            xPixel = chart.getViewPortHandler().getTransX();
        }
        this.moveViewport(xPixel, true);
    }

    /**
     * Not forced, so a move under 1 px from the current translation is ignored.
     */
    public final void moveTo(float xPixel) {
        this.moveViewport(xPixel, false);
    }

    /**
     * Recomputes which window of items is on screen and refreshes the min/max marks and the title.
     * Unless forced, it skips moves of under 1 px from the current reading. itemWidth and
     * contentWidth are measured on the first call that finds them unset, and are cached after
     * that; setData recomputes itemWidth for its visibleCount. Example: a 700 px content width
     * with 15 visible gives 700 / 14 = 50 px per item.
     */
    public final void moveViewport(float xPixel, boolean force) {
        if (chart == null) {
            return;
        }
        // distance is the negated translation; a value of 0 or less means the view sits at the
        // left edge and shows the first window.
        float scaleXPixel = chart.getViewPortHandler().getTransX();
        // Runs when forced, or when xPixel differs from the current translation by at least 1 px.
        if (!(!force && Math.abs(xPixel - scaleXPixel) < 1)) {
            if (contentWidth <= 0 || itemWidth <= 0) {
                contentWidth = chart.getContentRect().width(); // 图表宽度 单位px
                itemWidth = contentWidth / (visibleCount - 1); // 每个数据点宽度 单位px
            }
            float distance = -scaleXPixel;
            int from = 0;
            int end = 0;
            if (distance <= 0) {
                from = 0;
                end = visibleCount - 1;
            }
            else if (distance < (items.size() - visibleCount) * itemWidth) {
                log(GirthChartViewManager.TAG, "distance % widthItem" + ((int) (distance * 100) % (int) (itemWidth * 100)));
                // Compares remainders in hundredths of a pixel. Example: distance 130 with width
                // 50 leaves 3000, so from = 3 and end = 16. Distance 100 leaves 0, so from = 3 and
                // end = 17.
                if ((int) (distance * 100) % (int) (itemWidth * 100) >= 10) {
                    from = (int) (distance / itemWidth) + 1;
                    end = from + visibleCount - 2;
                }
                else {
                    from = (int) (distance / itemWidth) + 1;
                    end = from + visibleCount - 1;
                }
            }
            else {
                from = items.size() - visibleCount;
                end = from + visibleCount - 1;
            }
            log(GirthChartViewManager.TAG, "updateMoveView() distance:" + distance + " item:" + itemWidth + "  width:" + contentWidth + " position:" + from + " lastPosition:" + end);
            highlightRange(from, end);
        }
    }

    // Messages are discarded; nothing is written anywhere.
    public final void log(String tag, String msg) {
        if (!TextUtils.isEmpty(tag)) {
            TextUtils.isEmpty(msg);
        }
    }

    public final void setupGestureListener() {
        chart.setOnChartGestureListener(new OnChartGestureListener() {
            // Holds the translation from the previous translate event. Each event passes the old
            // value to moveTo and then records the new one.
            public float lastScale = chart.getViewPortHandler().getTransX();

            @Override
            public void onChartScale(MotionEvent me, float dx, float dy) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dx, float dy) {
                moveTo(lastScale);
                lastScale = chart.getViewPortHandler().getTransX();
            }
        });
    }

    /**
     * Pads the range by a margin chosen from the gap, floors the minimum at 0, and sets the left
     * axis. Example: 80..83 has a gap of 3, so the range becomes 76..87. A minimum of 3 with a gap
     * of 30 would fall below 0, so it becomes 0.
     */
    public final void setAxisRange(double max, double min) {
        float maxValue = (float)max;
        float minValue = (float)min;
        float gap = maxValue - minValue;
        if (gap <= 2) {
            minValue = minValue - 2;
            if (minValue <= 0) {
                chart.getAxisLeft().setAxisMinimum(0f);
            }
            else {
                chart.getAxisLeft().setAxisMinimum(minValue);
            }
            chart.getAxisLeft().setAxisMaximum(maxValue + 2);
        }
        else if (gap <= 5) {
            minValue = minValue - 4;
            if (minValue <= 0) {
                chart.getAxisLeft().setAxisMinimum(0f);
            }
            else {
                chart.getAxisLeft().setAxisMinimum(minValue);
            }
            chart.getAxisLeft().setAxisMaximum(maxValue + 4);
        }
        else if (gap <= 10) {
            minValue = minValue - 10;
            if (minValue <= 0) {
                chart.getAxisLeft().setAxisMinimum(0f);
            }
            else {
                chart.getAxisLeft().setAxisMinimum(minValue);
            }
            chart.getAxisLeft().setAxisMaximum(maxValue + 10);
        }
        else if (gap <= 20) {
            minValue = minValue - 10;
            if (minValue <= 0) {
                chart.getAxisLeft().setAxisMinimum(0f);
            }
            else {
                chart.getAxisLeft().setAxisMinimum(minValue);
            }
            chart.getAxisLeft().setAxisMaximum(maxValue + 10);
        }
        else if (gap <= 30) {
            minValue = minValue - 20;
            if (minValue <= 0) {
                chart.getAxisLeft().setAxisMinimum(0f);
            }
            else {
                chart.getAxisLeft().setAxisMinimum(minValue);
            }
            chart.getAxisLeft().setAxisMaximum(maxValue + 20);
        }
        else if (gap <= 40) {
            minValue = minValue - 50;
            if (minValue <= 0) {
                chart.getAxisLeft().setAxisMinimum(0f);
            }
            else {
                chart.getAxisLeft().setAxisMinimum(minValue);
            }
            chart.getAxisLeft().setAxisMaximum(maxValue + 50);
        }
        else if (gap <= 50) {
            minValue = minValue - 80;
            if (minValue <= 0) {
                chart.getAxisLeft().setAxisMinimum(0f);
            }
            else {
                chart.getAxisLeft().setAxisMinimum(minValue);
            }
            chart.getAxisLeft().setAxisMaximum(maxValue + 80);
        }
        else {
            minValue = minValue - 100;
            if (minValue <= 0) {
                chart.getAxisLeft().setAxisMinimum(0f);
            }
            else {
                chart.getAxisLeft().setAxisMinimum(minValue);
            }
            chart.getAxisLeft().setAxisMaximum(maxValue + 100);
        }

        // The left axis is disabled but is used as the source range. The visible right axis copies
        // both of its limits.
        chart.getAxisRight().setAxisMinimum(chart.getAxisLeft().getAxisMinimum());
        chart.getAxisRight().setAxisMaximum(chart.getAxisLeft().getAxisMaximum());
    }

    // endregion

}
