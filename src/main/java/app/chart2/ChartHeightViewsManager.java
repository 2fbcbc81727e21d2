/*
 * Drives a line chart of height measurements: setData loads items, builds a point for each
 * positive value and seven optional standard lines, then refreshChart styles the data sets, fixes
 * the axis bounds and, after 200 ms, scrolls to the newest point. initChart must run first, since
 * it installs the marker that refreshChart casts and updates, along with the axis formatters and
 * the selection listener. Scrolling and selection both feed updateMoveView4, which turns the
 * chart's horizontal translation into a window of item indices. highlightRange then marks the
 * window's highest and lowest values in the renderer, and notifyRangeChange sends a date-range
 * title to the listener. Item indices double as x values throughout, so items, entries and the
 * standard lines share one x scale.
 */
package app.chart2;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.FontUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartHeight;
import cn.galvilio.ui.utils.scale_page.chart_data.views.ICAFLineChart;
import cn.galvilio.uikit.rulser_height.ICMChartHeightView;
import cn.galvilio.uikit.scale_item.ICMHeightChartMarker;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.ruler.RulerConfig;
import app.theme2.ViewTintUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * The formatters and listeners created in initChart read items, displayMode and unit at call time,
 * so later setData calls change their output without re-running initChart.
 */
public class ChartHeightViewsManager {

    public static String TAG = "ChartHeightViewsManager";
    public Context context;
    public ICAFLineChart chart;
    /**
     * Accent color for the measured line, its circles, value labels and fill, and for the marker.
     */
    public int themeColor = app.theme2.ViewTintUtils.secondaryTintColor();
    /**
     * Unit code handed unchanged to UnitFormatter and to the marker; setData overwrites it.
     */
    public int unit = 1;
    /**
     * Only 1011, 1012 and 1013 are handled: they pick day, month or year axis labels and the title
     * format. Any other value yields empty labels and no title.
     */
    public int displayMode;
    public ICAFUser user;


    /**
     * Every item from setData in order, zero values included; an item's list index is its x
     * position on the chart.
     */
    public List<ICAFChartHeight> items = new ArrayList<>();
    /**
     * Only items with a positive height, each at x equal to its index in items, so x values can
     * have gaps and an entry's own index can differ from its item's index.
     */
    public ArrayList<Entry> entries = new ArrayList<>();
    /**
     * Seven lines, one per value of an item's standard list; setData adds a point to all seven or
     * to none, so they stay equal in length.
     */
    public List<List<Entry>> standardLines = new ArrayList<>();

    /**
     * Pixel width of the chart's content area, measured lazily in updateMoveView4.
     */
    public float contentWidth;
    /**
     * Pixels per x unit: the visible window spans visibleCount - 1 units, so itemWidth =
     * contentWidth / (visibleCount - 1). For example, 700 px and 15 slots give 50 px.
     */
    public float itemWidth;

    /**
     * Number of item slots shown at once; setData sets 15, 12 or 8 by mode and leaves it unchanged
     * for any other mode.
     */
    public int visibleCount = 15;

    /**
     * Receives the "start - end" title; while null, no title is sent.
     */
    public ICMChartHeightView.TitleChangeListener rangeListener;


    /**
     * Stores the chart without configuring it; initChart has to run before refreshChart, which
     * relies on the marker set there.
     */
    public ChartHeightViewsManager(ICAFLineChart lineChart, Context context) {
        this.context = context;
        this.chart = lineChart;
    }


    /**
     * Finds the lowest and highest positive values among items[start..end] and passes their
     * entries to the renderer, the maximum through A and the minimum through B. Zero values are
     * skipped, and on ties the later index wins because of <= and >=. Example: values 170, 0, 172,
     * 171 over 0..3 give minimum index 0 and maximum index 2. When start or end is outside items,
     * no title is sent and both indices stay 0.
     */
    public final void highlightRange(int start, int end) {
        if (chart.getICAFRenderer() != null && items != null && items.size() > 0) {
            int minIndex = 0;
            double minValue = 0.0D;
            double maxValue = 0.0D;
            int maxIndex = 0;
            Entry minEntry;
            Entry maxEntry;
            if (start >= 0 && start < items.size() && end >= 0 && end < items.size()) {
                for (int index = start; index <= end; ++index) {
                    ICAFChartHeight height = this.items.get(index);
                    double value = height.getfValueCm();
                    if (value <= 0.0D) {
                        continue;
                    }
                    // Both bounds turn positive together on the first positive value, so this
                    // fires only once; the comparisons below then set both indices to that value's
                    // index.
                    if (minValue == 0.0D || maxValue == 0.0D) {
                        maxValue = minValue = height.getfValueCm();
                        minIndex = start;
                        maxIndex = start;
                    }

                    if (value <= minValue) {
                        minValue = value;
                        minIndex = index;
                    }

                    if (value >= maxValue) {
                        maxValue = value;
                        maxIndex = index;
                    }
                }

                this.notifyRangeChange(start, end);
            }

            // findEntryByX returns null when the item at that index has no positive value, for
            // instance when the whole range holds zeros.
            minEntry = this.findEntryByX(minIndex);
            maxEntry = this.findEntryByX(maxIndex);
            this.chart.getICAFRenderer().A(maxEntry);
            this.chart.getICAFRenderer().B(minEntry);
            this.chart.invalidate();
        }
    }

    /**
     * 初始化折线图显示
     */
    public void initChart() {

        if (context == null) {
            return;
        }
        if (chart == null) {
            return;
        }
        chart.setNoDataTextColor(context.getResources().getColor(R.color.text_black));
        chart.getDescription().setEnabled(false);

        // 仅设置没有缩放的chart背景表格
        chart.setDrawGridBackground(false);
        // 设置chart图表的边界线
        chart.setDrawBorders(false);
        // chart的边界线宽度
        chart.setBorderWidth(2f);

        // 设置是否可以触摸
        chart.setTouchEnabled(true);
        // 设置是否可以拖拽
        chart.setDragEnabled(true);
        // 设置是否可以缩放
        chart.setScaleEnabled(false);
        // 双击放大功能
        chart.setDoubleTapToZoomEnabled(false);

        // 设置拖拽
        chart.setHighlightPerDragEnabled(true);
        chart.setScaleX(1f);
        chart.setScaleY(1f);

        // 允许x,y双轴同时缩放
        chart.setPinchZoom(true);

        chart.animateXY(1000, 1000);

        chart.getLegend()
                .setForm(Legend.LegendForm.NONE);

        // One color shared by the grid lines and axis lines of both axes.
        final int labelColor = ColorUtils.getColor(R.color.axis_text_color);
        chart.getXAxis()
                .setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis()
                .setGridColor(labelColor);
        chart.getXAxis()
                .setAxisLineColor(labelColor);
        chart.getXAxis()
                .enableGridDashedLine(2f, 2f, 0f);
        chart.getXAxis()
                .setDrawLabels(true);
        chart.getXAxis()
                .setTextSize(10f);
        chart.getXAxis()
                .setTextColor(ColorUtils.getColor(R.color.height_title_gray));
        chart.getXAxis()
                .setTypeface(FontUtils.getTypeface("fonts/GravityNormal.otf"));
        chart.getXAxis()
                .setAvoidFirstLastClipping(false);
        chart.getXAxis()
                .setGranularity(1f);

        chart.getXAxis()
                .setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // The float x is truncated, so 4.9 labels item 4; indices past the end of
                        // items give an empty label.
                        int index = Math.abs((int) value);
                        if (index < 0 || index >= items.size()) {
                            return "";
                        }
                        switch (displayMode) {
                            case 1011:
                                return String.valueOf(items.get(index).getDay());
                            case 1012:
                                return String.valueOf(items.get(index).getMonth());
                            case 1013:
                                return String.valueOf(items.get(index).getYear());
                            default:
                                return "";
                        }


                    }
                });

        chart.getAxisLeft()
                .setEnabled(false);
        // 设置y轴
        chart.getAxisRight()
                .setEnabled(true);
        chart.getAxisRight()
                .setDrawGridLines(true);
        chart.getAxisRight()
                .setAxisLineColor(labelColor);
        chart.getAxisRight()
                .setDrawAxisLine(true);
        chart.getAxisRight()
                .setGridColor(labelColor);
        chart.getAxisRight()
                .setTextSize(10f);
        chart.getAxisRight()
                .setTextColor(ColorUtils.getColor(R.color.height_title_gray));
        chart.getAxisRight()
                .setTypeface(FontUtils.getTypeface("fonts/GravityNormal.otf"));
        chart.getAxisRight()
                .setXOffset(15f);
        chart.getAxisRight()
                .setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // Scales the axis value by 100 and truncates before formatting with the
                        // current unit, so 170.5 becomes 17050.
                        return UnitFormatter.formatDistanceLong((int) (value * 100), unit);
                    }
                });


        // Selecting a point animates the view to it over 500 ms and recomputes the visible window
        // through selectEntry; clearing the selection calls selectEntry with null.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                ILineDataSet dataSet = (ILineDataSet) chart.getData().getDataSetByIndex(h.getDataSetIndex());
                chart.moveViewToAnimated(e.getX(), e.getY(), dataSet.getAxisDependency(), 500L);
                selectEntry(e);
                log(TAG, "setOnChartValueSelectedListener onValueSelected  X:" + e.getX());
            }

            @Override
            public void onNothingSelected() {
                selectEntry(null);
                log(TAG, "setOnChartValueSelectedListener onNothingSelected");
            }
        });

        // refreshChart later pushes unit and user to this marker again, since setData may change
        // them after this point.
        ICMHeightChartMarker markerView = new ICMHeightChartMarker(context, themeColor, items, unit, user);
        markerView.setChartView(chart);
        chart.setMarker(markerView);
        // A click on the marker opens the history page for the highlighted item, if that item has
        // a height record.
        chart.setOnMarkerClickListener(() -> {
            openHistory();

        });

    }

    public void setHighlightPerTap(boolean enabled) {
        if (chart == null) {
            return;
        }
        chart.setHighlightPerTapEnabled(enabled);
    }

    public void setRangeListener(ICMChartHeightView.TitleChangeListener listener) {
        this.rangeListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        if (chart == null) {
            return;
        }
        chart.setTouchEnabled(enabled);
    }


    /**
     * Builds a "start - end" title from the dates of the two end items and passes it to
     * rangeListener. Mode 1011 uses full dates, 1012 month and year, and 1013 the item's year key.
     * Other modes leave both texts empty, so nothing is sent. Both indices must be valid, because
     * items.get throws otherwise; highlightRange checks this before calling.
     */
    public final void notifyRangeChange(int startIndex, int endIndex) {
        if (items == null) {
            return;
        }

        ICAFChartHeight startSample = items.get(startIndex);
        ICAFChartHeight endSample = items.get(endIndex);
        String startText = "";
        String endText = "";

        switch (displayMode) {
            case 1011:
                startText = TimeFormat.formatFullDate(startSample.getMeasured_time());
                endText = TimeFormat.formatFullDate(endSample.getMeasured_time());
                break;
            case 1012:
                startText = TimeFormat.formatMonthYear(startSample.getMeasured_time());
                endText = TimeFormat.formatMonthYear(endSample.getMeasured_time());
                break;
            case 1013:
                startText = startSample.getStrKeyYear();
                endText = endSample.getStrKeyYear();
                break;
        }

        if (!TextUtils.isEmpty(startText) && !TextUtils.isEmpty(endText) && rangeListener != null) {
            final String title = startText + " - " + endText;
            rangeListener.onChange(title);
        }
    }

    /**
     * Installs a new listener on every refresh that has data, replacing the previous one and
     * resetting its stored translation.
     */
    public final void setGestureListener() {
        chart.setOnChartGestureListener(new OnChartGestureListener() {

            // Horizontal translation at install time; each translate event compares against the
            // value kept from the previous event.
            public float lastScaleX = chart.getViewPortHandler()
                    .getTransX();

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // 按上一次记录的偏移值更新可见范围
                moveToX(lastScaleX);
                // Stored after moveToX, so the next event compares this translation with the
                // chart's current one; updateMoveView4 skips work when they differ by under 1 px.
                this.lastScaleX = chart.getViewPortHandler()
                        .getTransX();

            }

            @Override
            public void onChartScale(MotionEvent me, float dX, float dY) {
            }
        });
    }


    /**
     * Pads the value span with a margin that grows with the span, applies it to the left axis with
     * the minimum clamped at 0, then copies both bounds to the right axis. Margins: span up to 2
     * gets 2, up to 5 gets 4, up to 20 gets 10, up to 30 gets 20, up to 40 gets 50, up to 50 gets
     * 80, and anything larger gets 100. Example: min 168 and max 175 give a span of 7 and bounds
     * 158 to 185.
     */
    public final void setAxisRange(double max, double min) {
        float maxFloat = (float) max;
        float minFloat = (float) min;
        float range = maxFloat - minFloat;
        if (range <= 2) {
            float rangeValue = minFloat - 2f;
            if (rangeValue <= 0f) {
                chart.getAxisLeft()
                        .setAxisMinimum(0f);
            } else {
                chart.getAxisLeft()
                        .setAxisMinimum(rangeValue);
            }
            chart.getAxisLeft()
                    .setAxisMaximum(maxFloat + 2f);
        } else if (range <= 5) {
            float rangeValue = minFloat - 4f;
            if (rangeValue <= 0f) {
                chart.getAxisLeft()
                        .setAxisMinimum(0f);
            } else {
                chart.getAxisLeft()
                        .setAxisMinimum(rangeValue);
            }
            chart.getAxisLeft()
                    .setAxisMaximum(maxFloat + 4f);
        } else if (range <= 10) {
            float rangeValue = minFloat - 10f;
            if (rangeValue <= 0f) {
                chart.getAxisLeft()
                        .setAxisMinimum(0f);
            } else {
                chart.getAxisLeft()
                        .setAxisMinimum(rangeValue);
            }
            chart.getAxisLeft()
                    .setAxisMaximum(maxFloat + 10f);
        } else if (range <= 20) {
            float rangeValue = minFloat - 10f;
            if (rangeValue <= 0f) {
                chart.getAxisLeft()
                        .setAxisMinimum(0f);
            } else {
                chart.getAxisLeft()
                        .setAxisMinimum(rangeValue);
            }
            chart.getAxisLeft()
                    .setAxisMaximum(maxFloat + 10f);
        } else if (range <= 30) {
            float rangeValue = minFloat - 20f;
            if (rangeValue <= 0f) {
                chart.getAxisLeft()
                        .setAxisMinimum(0f);
            } else {
                chart.getAxisLeft()
                        .setAxisMinimum(rangeValue);
            }
            chart.getAxisLeft()
                    .setAxisMaximum(maxFloat + 20f);
        } else if (range <= 40) {
            float rangeValue = minFloat - 50f;
            if (rangeValue <= 0f) {
                chart.getAxisLeft()
                        .setAxisMinimum(0f);
            } else {
                chart.getAxisLeft()
                        .setAxisMinimum(rangeValue);
            }
            chart.getAxisLeft()
                    .setAxisMaximum(maxFloat + 50f);
        } else if (range <= 50) {
            float rangeValue = minFloat - 80f;
            if (rangeValue <= 0f) {
                chart.getAxisLeft()
                        .setAxisMinimum(0f);
            } else {
                chart.getAxisLeft()
                        .setAxisMinimum(rangeValue);
            }
            chart.getAxisLeft()
                    .setAxisMaximum(maxFloat + 80f);
        } else {
            float rangeValue = minFloat - 100f;
            if (rangeValue <= 0f) {
                chart.getAxisLeft()
                        .setAxisMinimum(0f);
            } else {
                chart.getAxisLeft()
                        .setAxisMinimum(rangeValue);
            }
            chart.getAxisLeft()
                    .setAxisMaximum(maxFloat + 100f);
        }
        // The left axis is disabled in initChart; its bounds are copied to the right axis, which
        // draws the labels.
        chart.getAxisRight()
                .setAxisMinimum(chart.getAxisLeft()
                        .getAxisMinimum());
        chart.getAxisRight()
                .setAxisMaximum(chart.getAxisLeft()
                        .getAxisMaximum());
    }

    /**
     * Recomputes the visible window only if posX differs from the current translation by 1 px or
     * more.
     */
    public final void moveToX(float posX) {
        updateMoveView4(posX, false);
    }


    /**
     * Turns the chart's current horizontal translation into a window of item indices and
     * highlights it. posX is used only for the 1 px change test, which fromSelect bypasses. With
     * fewer items than visibleCount, every branch yields indices outside items, so highlightRange
     * sends no title.
     */
    public final void updateMoveView4(float posX, boolean fromSelect) {
        if (chart == null) {
            return;
        }
        float currentPostion = chart.getViewPortHandler().getTransX();
        if (fromSelect || !(Math.abs(posX - currentPostion) < 1f)) {
            // Measured on first need, because the content rect may have no width before layout;
            // once both values are positive this block is skipped.
            if (contentWidth <= 0f || itemWidth <= 0) {
                contentWidth = chart.getContentRect()
                        .width();
                itemWidth = contentWidth / (visibleCount - 1);
            }

            // Panning toward later points makes the translation negative, so its negation is the
            // scrolled distance in pixels.
            float distance = -currentPostion;
            int posititon;
            int lastPosition;

            // At or before the start, the window is items 0 to visibleCount - 1.
            if (distance <= 0) {
                posititon = 0;
                lastPosition = visibleCount - 1;
            } else if (distance < itemWidth * (items.size() - visibleCount)) {
                // The remainder is taken in hundredths of a pixel. Under 10 means the scroll sits
                // within 0.1 px past an item boundary, and the window keeps visibleCount items;
                // otherwise it holds one fewer. Example: itemWidth 50 and distance 120 give 12000
                // % 5000 = 2000, so position 3 and last 16. Distance 100 gives remainder 0,
                // position 3 and last 17.
                int widthItem = (int) (itemWidth * 100);
                int isLook = ((int) (distance * 100)) % widthItem;
                log(TAG, "distance % widthItem" + isLook);
                if (isLook < 10) {
                    posititon = (int) (distance / itemWidth) + 1;
                    lastPosition = posititon + visibleCount - 1;
                } else {
                    posititon = (int) (distance / itemWidth) + 1;
                    lastPosition = posititon + visibleCount - 2;
                }


            } else {
                // Past the last full window, the window is pinned to the final visibleCount items.
                posititon = items.size() - visibleCount;
                lastPosition = posititon + visibleCount - 1;
            }
            log(TAG, "updateMoveView() distance:" + distance + " item:" + itemWidth + "  width:" + contentWidth + " position:" + posititon + " lastPosition:" + lastPosition);
            highlightRange(posititon, lastPosition);
        }
    }


    /**
     * 同步渲染器中的选中项并更新可见范围
     */
    public final void selectEntry(Entry entry) {
        if (chart.getICAFRenderer() != null) {
            chart.getICAFRenderer().C(entry);
        }

        // Because fromSelect is true, the window is recomputed even when the view has not moved.
        updateMoveView4(entry == null ? chart.getViewPortHandler().getTransX() : entry.getX() * itemWidth, true);

    }

    public final void log(String TAG, String log) {
        // 日志输出已关闭
        if (TextUtils.isEmpty(TAG) || TextUtils.isEmpty(log)) {
            return;
        }
    }


    /**
     * highlightValue(null, true) clears the selection and calls the listener's onNothingSelected,
     * which reaches selectEntry(null) and the renderer.
     */
    public void clearHighlight() {
        if (chart == null) {
            return;
        }
        chart.highlightValue(null, true);
    }


    /**
     * Builds one dashed standard line: cubic, width 1, 5 dp dashes with 3 dp gaps, and no values
     * or circles. variable indexes RulerConfig.getColors(), so that array needs at least seven
     * colors for buildStandardDataSets. The color looked up is set only as the highlight color.
     */
    public final LineDataSet createLineDataSet(List<Entry> data, int variable) {

        int color = RulerConfig.getColors()[variable];
        LineDataSet dataSet = new LineDataSet(data, "");
        dataSet.setDrawVerticalHighlightIndicator(false);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setCubicIntensity(0.2F);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setHighLightColor(color);
        dataSet.setLineWidth(1.0F);
        float dashLength = CommonUtils.dpToPx((float) 5);
        float dashSpace = CommonUtils.dpToPx((float) 3);
        dataSet.enableDashedLine(dashLength, dashSpace, 0.0F);
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);

        return dataSet;
    }


    /**
     * 设置图表数据并刷新图表
     */
    public void setData(List<ICAFChartHeight> list, int displayMode, ICAFUser user, int unit) {
        // Replaces all chart state in one pass and redraws. The mode is stored before anything
        // reads it for labels or titles.
        this.user = user;
        this.unit = unit;
        this.displayMode = displayMode;
        switch (displayMode) {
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
        // Recomputed because visibleCount may have changed; before the first measurement
        // contentWidth is 0, so this gives 0 and updateMoveView4 measures again.
        itemWidth = contentWidth / (visibleCount - 1);

        // items is cleared and refilled rather than reassigned, so every reference to this list
        // object sees the new data.
        this.items.clear();
        this.items.addAll(list);
        this.entries.clear();
        this.standardLines.clear();
        // The seven lines are created even when no item has standards; hasStandardData then finds
        // them empty, and no standard sets are drawn.
        for (int i = 0; i < 7; i++) {
            this.standardLines.add(new ArrayList<>());
        }

        for (int i = 0; i < list.size(); i++) {
            ICAFChartHeight icafBodyFat = list.get(i);
            // Only positive heights become points, at x equal to the list index. Example: values
            // 0, 170, 171 give the points (1, 170) and (2, 171).
            if (icafBodyFat.getfValueCm() > 0) {
                entries.add(new Entry(i, icafBodyFat.getfValueCm()));
            }
            // An item contributes to the standard lines only when it has exactly seven values, so
            // all seven lines grow together.
            if (icafBodyFat.getListStandard() != null && icafBodyFat.getListStandard().size() == 7) {
                for (int stdsIndex = 0; stdsIndex < 7; stdsIndex++) {
                    List<Entry> stds = standardLines.get(stdsIndex);
                    stds.add(new Entry(i, icafBodyFat.getListStandard()
                            .get(stdsIndex)));
                }


            }
        }

        refreshChart();

    }

    /**
     * Requires initChart first, because the marker cast below fails unless an ICMHeightChartMarker
     * is installed.
     */
    public final void refreshChart() {

        if (context == null) {
            return;
        }
        if (chart == null) {
            return;
        }

        ((ICMHeightChartMarker) chart.getMarker()).setUserInfo(unit, user);
        chart.f0(0.0f, 0.0f);
        chart.setAutoScaleMinMaxEnabled(true);
        // computeAxisBounds returns {min, max}, while setAxisRange takes max first.
        double[] bounds = computeAxisBounds();
        this.setAxisRange(bounds[1], bounds[0]);

        // The measured series is added first, so it is data set index 0, the set that
        // moveSelection highlights.
        LineDataSet realDataSet = new LineDataSet(entries, "");
        realDataSet.setDrawVerticalHighlightIndicator(false);
        realDataSet.setCubicIntensity(0.2F);
        realDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        realDataSet.setHighLightColor(ViewTintUtils.withAlpha(0.5f, themeColor));
        realDataSet.setLineWidth(2.0F);
        realDataSet.setDrawValues(true);
        realDataSet.setValueTextSize(10f);
        realDataSet.setValueTextColor(themeColor);
        realDataSet.setValueTypeface(FontUtils.getTypeface("fonts/GravityBold.otf"));
        realDataSet.setDrawCircles(true);
        realDataSet.setCircleColor(themeColor);
        realDataSet.setCircleRadius(4f);

        realDataSet.setCircleHoleColor(ColorUtils.getColor(R.color.white));
        realDataSet.setCircleHoleRadius(2f);
        realDataSet.setDrawFilled(true);
        // The gradient drawable fill is used only on SDK 18 or later; older versions get a flat
        // theme-color fill.
        if (Utils.getSDKInt() >= 18) {
            realDataSet.setFillDrawable(app.theme2.ViewTintUtils.createGradientFade(themeColor));
        } else {
            realDataSet.setFillColor(themeColor);
        }
        realDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getPointLabel(Entry entry) {
                int index = Math.abs((int) entry.getX());
                if (index >= items.size()) {
                    return "";
                }
                ICAFChartHeight icafBodyFat = items.get(index);
                if (icafBodyFat.getIcafHeight() != null) {
                    return UnitFormatter.formatHeightValue(icafBodyFat.getIcafHeight(), unit);
                }
                return "";
            }
        });


        // With no measurements, the method returns before the gesture listener and the delayed
        // scroll are set up.
        if (entries == null || entries.size() <= 0) {
            chart.clear();
            chart.setNoDataText(StringResourceUtils.getString(R.string.please_check_data_network));
            chart.invalidate();
            return;
        }

        // Installed only when there is data, and again on every such refresh.
        setGestureListener();

        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(realDataSet);
        // Standard sets are added only when all seven lines have points; otherwise only the
        // measured line is drawn.
        List<LineDataSet> stdSets = buildStandardDataSets();
        if (stdSets != null) {
            sets.addAll(stdSets);
        }
        LineData data = new LineData(sets);


        chart.setData(data);
        chart.notifyDataSetChanged();
        // The x range covers every item index, including trailing zero items without points; the
        // extra 0.03 is added only when there are more items than fit in the window.
        chart.getXAxis()
                .setAxisMinimum(0);
        if(items.size() > visibleCount) {
            chart.getXAxis().setAxisMaximum(items.size() - 1 + 0.03f);
        }else {
            chart.getXAxis().setAxisMaximum(items.size() - 1);
        }
        chart.getXAxis().setLabelCount(visibleCount);
        // Fixing the visible x range at visibleCount - 1 units shows visibleCount item slots,
        // which matches the itemWidth formula.
        chart.setVisibleXRange(visibleCount - 1, visibleCount - 1);
        log(TAG, "lineChart ScaleX:" + chart.getScaleX());

        chart.getICAFRenderer()
                .D(visibleCount);


        chart.invalidate();

        // The no-argument Handler binds to the calling thread's Looper, so refreshChart must run
        // on a thread that has one.
        new Handler().postDelayed(() -> {
            scrollToLatest();

        }, 200);

    }

    /**
     * Sorts the y values of all given points and returns {smallest, largest}. One point gives that
     * value twice, and an empty list gives {0, 0}. Example: 171, 168, 175 returns {168, 175}.
     */
    public double[] computeMinMax(List<Entry> list) {
        ArrayList values = new ArrayList();
        Iterator iterator = list.iterator();

        Entry entry;
        while (iterator.hasNext()) {
            entry = (Entry) iterator.next();
            values.add(entry.getY());
        }

        Collections.sort(values);
        float minValue = 0.0F;
        float maxValue = 0.0F;
        double max;
        if (values.size() > 1) {
            minValue = (Float) values.get(0);
            maxValue = (Float) values.get(values.size() - 1);
            max = maxValue;
        } else if (values.size() > 0) {
            minValue = (Float) values.get(0);
            maxValue = (Float) values.get(0);
            max = maxValue;
        } else {
            max = 0.0D;
        }

        return new double[]{(double) minValue, max};
    }

    /**
     * Returns null, not an empty list, when any standard line is empty; otherwise it returns seven
     * sets colored by line index.
     */
    public final List<LineDataSet> buildStandardDataSets() {
        if (!hasStandardData()) {
            return null;
        }
        List<LineDataSet> stdDataSet = new ArrayList<LineDataSet>();
        for (int stdIndex = 0; stdIndex < 7; stdIndex++) {
            stdDataSet.add(createLineDataSet(standardLines.get(stdIndex), stdIndex));
        }
        return stdDataSet;
    }


    /**
     * Exact float comparison works because every x was set from an integer index. Returns 0 when
     * no point has that x, so an unknown x maps to the first entry.
     */
    public final int indexOfX(float posX) {
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry.getX() == posX) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns null when the item at that index had no positive value and so no point.
     */
    public final Entry findEntryByX(int x) {
        if (entries != null) {
            for (Entry entry : entries) {
                if (entry.getX() == x) {
                    return entry;
                }
            }
        }
        return null;
    }


    /**
     * Takes bounds over the measured points and all standard points together, so the padded axis
     * contains every drawn point. A lone point is widened by 5 each way: 170 becomes {165, 175},
     * which setAxisRange then pads to 155 to 185.
     */
    public final double[] computeAxisBounds() {
        List<Entry> lists = new ArrayList<>();
        lists.addAll(entries);
        for (List<Entry> item : standardLines) {
            lists.addAll(item);
        }
        if (lists.size() == 1) {
            return new double[]{lists.get(0)
                    .getY() - 5, lists.get(0)
                    .getY() + 5};
        } else {
            return computeMinMax(lists);
        }
    }

    /**
     * True only when all seven lines hold at least one point; because setData fills them together,
     * they are either all empty or all the same length.
     */
    public final boolean hasStandardData() {
        if (standardLines != null && standardLines.size() == 7) {
            for (List<Entry> entries : standardLines) {
                if (entries.size() <= 0) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public final void scrollToLatest() {
        // Posted 200 ms after a refresh with entries; a later setData may have emptied them by then.
        if (entries.isEmpty()) {
            return;
        }
        // Moves to the last measured point, then highlights the last visibleCount items, or all
        // items when there are no more than that. Example: 20 items with visibleCount 15 give the
        // window 5 to 19.
        chart.moveViewToX(entries.get(entries.size() - 1).getX());

        int lastFristPosition = items.size() - visibleCount;
        int lastLastPosition = lastFristPosition + visibleCount - 1;
        if (items.size() <= visibleCount) {
            lastFristPosition = 0;
            lastLastPosition = items.size() - 1;
        }

        highlightRange(lastFristPosition, lastLastPosition);
    }

    /**
     * The highlighted x is an index into items, since every point's x is its item index. Nothing
     * happens without a selection or when the item has no height record.
     */
    public final void openHistory() {
        int selectedIndex = -1;
        Highlight[] highlights = chart.getHighlighted();
        if (highlights != null && highlights.length > 0) {
            selectedIndex = (int) highlights[0].getX();
        }

        ICAFHeight model = null;
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            model = items.get(selectedIndex).getIcafHeight();
        }
        if (model == null) {
            return;
        }

        ICAFRouter.getInstance()
                .buildPostcard("/ic_common/page/device_ruler_height_history")
                // 跳转携带数据 传递身高的测量记录
                .withSerializable("PAGE_TRANSPORT_VALUE_HEIGHT", model)
                .navigation();
    }

    /**
     * Steps through entries, not items, so items without a measurement are skipped. With no
     * selection, the last point is chosen without stepping; with one, the index moves by one and
     * is clamped to the list. highlightValue on data set 0 notifies the selection listener, which
     * scrolls and updates the window.
     */
    public final void moveSelection(boolean isPrevious) {
        if (chart == null || entries == null || entries.size() <= 0) {
            return;
        }
        Highlight[] highlights = chart.getHighlighted();
        boolean hasSelection = highlights != null && highlights.length > 0;
        float baseX;
        if (hasSelection) {
            baseX = highlights[0]
                    .getX();
        } else {
            baseX = entries.get(entries.size() - 1)
                    .getX();
        }

        int index = indexOfX(baseX);
        if (hasSelection) {
            if (isPrevious) {
                index = index - 1;
            } else {
                index = index + 1;
            }
        }
        if (index < 0) {
            index = 0;
        } else if (index > entries.size() - 1) {
            index = entries.size() - 1;
        }
        Entry target = entries.get(index);
        chart.highlightValue(target.getX(), 0);
    }

    /**
     * Passes true, so the selection steps to the entry with the next lower x.
     */
    public void selectNext() {
        moveSelection(true);
    }

    /**
     * Passes false, so the selection steps to the entry with the next higher x.
     */
    public void selectPrevious() {
        moveSelection(false);
    }

    // Range callbacks push current visible dates to title. 范围回调把可见日期推给标题。
    // Axis bounds are derived from entries + standard lines. 轴范围由数据与标准线计算。
}
