/*
 * Builds and drives an MPAndroidChart line chart of body-index readings, with one x slot per item
 * in the list given to setData. setupChart configures the axes, label formatters, selection
 * listener and marker. setData copies the items, turns each reading with a positive origin value
 * into an Entry at its list index, and calls refreshChart. refreshChart sets the y range, styles
 * the data set, adds an optional dashed limit line, and after 200 ms scrolls to the newest entry.
 * Taps, deselection and drags reach updateMoveView2, which has the custom renderer mark the lowest
 * and highest readings.
 */
package app.scale;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import app.bodyindex.BodyIndexWrapper;
import app.chart.ChartSelectionListener;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.BitmapUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.DateRangeUtils;
import cn.galvilio.ui.utils.FontUtils;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.scale_page.chart_data.views.ICAFLineWeightChart;
import cn.galvilio.uikit.scale_item.ICMWeightChartMarker2;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The items, entries, displayMode, visibleCount and bodyIndexInfo fields are shared by the
 * formatters, the marker callback, the listeners and the highlight code. Those callbacks read them
 * at draw or event time, so every setData call changes what they show.
 */
public class WeightChartManager {
    private static String TAG = "ChartWeightViewsManager";
    private Context context;

    /**
     * Chooses the x label format in setupChart's formatter (cases 222, 223, 226, 228). Value 226
     * also makes refreshChart pass 30 to the renderer.
     */
    private int displayMode;
    /**
     * chartWidth and itemSpacing are assigned only in updateMoveView2, and only while either is
     * still zero or less, so they keep the visibleCount that applied on first use.
     */
    private float chartWidth;
    private float itemSpacing;
    private int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    /**
     * Holds one wrapper per x slot, including slots without a reading. Its index is the x value
     * used by every formatter and lookup.
     */
    private List<BodyIndexWrapper> items = new ArrayList<>();
    /**
     * Holds only readings whose origin value is above zero, with x set to their index in items.
     * Example: a reading missing at index 3 leaves x values 0, 1, 2, 4.
     */
    private ArrayList<Entry> entries = new ArrayList<>();
    private ICAFLineWeightChart chart;

    /**
     * The default of -1 means no limit line; refreshChart draws one only when this is above zero.
     */
    private double limitValue = -1;
    private String limitLabel = "";

    /**
     * After setData this is the last item with a positive reading, and its unit drives the
     * right-axis labels. It is not cleared when a later list has no readings.
     */
    private ICAFBodyIndexInfo bodyIndexInfo;
    /**
     * Starts at 15 but setData overwrites it with the list size, so the whole list spans one
     * screen.
     */
    private int visibleCount = 15;

    public WeightChartManager(ICAFLineWeightChart chart, Context c) {
        this.context = c;
        this.chart = chart;
    }

    /**
     * With an entry this passes x * itemSpacing, for example 4 * 30 = 120; with null it passes the
     * current translation. The distance only feeds the skip test in updateMoveView2, which the
     * true flag bypasses, so the extremes are always recomputed here.
     */
    private void moveToEntry(Entry e) {
        if (chart.getICAFRenderer() != null) {
            chart.getICAFRenderer().setHighlightEntry(e);
        }
        updateMoveView2(e != null ? e.getX() * itemSpacing : chart.getViewPortHandler().getTransX(), true);
    }

    // Logging output is disabled; the checks have no effect.
    private void log(String tag, String log) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (TextUtils.isEmpty(log)) {
            return;
        }
    }

    /**
     * Passes a null highlight with the listener flag set, so the selection listener's
     * onNothingSelected runs and moveToEntry(null) recomputes the extremes.
     */
    public void clearHighlight() {
        if (chart == null) {
            return;
        }
        chart.highlightValue(null, true);
    }

    /**
     * weightInfos must be non-null. The theme color is read again here, so a theme change shows on
     * the next call.
     */
    public void setData(List<BodyIndexWrapper> weightInfos, int dMode, double limit, String limitStr) {
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

        this.displayMode = dMode;
        this.limitValue = limit;
        this.limitLabel = limitStr;

        // Sizing the window to the list makes refreshChart's visible range and itemSpacing cover
        // every item at once.
        this.visibleCount = weightInfos.size();

        // Clearing and refilling, instead of assigning a new list, keeps the same list object that
        // setupChart passed to the marker.
        this.items.clear();
        this.items.addAll(weightInfos);

        this.entries.clear();
        for (int i = 0; i < weightInfos.size(); ++i) {
            BodyIndexWrapper info = weightInfos.get(i);
            // Only positive readings become points. Items without info, or with a value of zero or
            // below, leave a gap in x but still get a slot and a label.
            if (info.getBodyIndexInfo() != null && (info.getBodyIndexInfo().getValueOrigin() > 0)) {
                bodyIndexInfo = info.getBodyIndexInfo();
                entries.add(new Entry(i, (float) info.getBodyIndexInfo().getValueOrigin()));
            }
        }
        refreshChart();
    }

    private void refreshChart() {
        if (context == null) return;
        if (chart == null) return;

        chart.f0(0, 0);

        double[] bound;
        // A single point gets a 10-unit span so setAxisRange has a range to pad. Example: y 70
        // gives 65..75, which falls in the 10 band and becomes 55..85. With no entries getMinMax
        // returns 0 and 0, giving an axis of 0..2.
        if (entries.size() == 1) {
            bound = new double[]{entries.get(0).getY() - 5, entries.get(0).getY() + 5};
        } else {
            bound = getMinMax(entries);
        }
        chart.setAutoScaleMinMaxEnabled(true);
        // The argument order is max first, then min, matching setAxisRange's signature.
        setAxisRange(bound[1], bound[0]);

        LineDataSet set1 = new LineDataSet(entries, "");
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setCubicIntensity(0.2f);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setHighLightColor(ViewTintUtils.withAlpha(0.5f, themeColor));
        set1.setLineWidth(2f);
        set1.setDrawValues(true);
        set1.setValueTextSize(10f);
        set1.setValueTextColor(themeColor);

        set1.setValueTypeface(FontUtils.loadFont("fonts/GravityBold.otf"));
        set1.setDrawCircles(true);

        set1.setCircleColor(themeColor);

        set1.setCircleRadius(4);
        set1.setCircleHoleColor(ResColorUtils.getColor(R.color.color_cccccc));
        set1.setCircleHoleRadius(2f);
        set1.setDrawFilled(true);

        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Drawable drawable = ViewTintUtils.createGradientFade(themeColor);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(themeColor);
        }
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getPointLabel(Entry entry) {
                // The point label is the item's own formatted value string, not the plotted float.
                // Indexes past the items list, or items without info, get an empty label.
                int index = Math.abs((int) entry.getX());
                if (index >= items.size()) {
                    return "";
                }
                ICAFBodyIndexInfo indexInfo = items.get(index).getBodyIndexInfo();
                if (indexInfo == null) {
                    return "";
                }
                return indexInfo.getValue();
            }
        });

        if (entries != null && entries.size() > 0) {
            setupGestureListener();

            List<LineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData info = new LineData(dataSets);
            chart.setData(info);
            chart.notifyDataSetChanged();
            chart.getXAxis().setAxisMinimum(0);
            // The 0.03 extra applies only when there are more items than visibleCount. Right after
            // setData the two are equal, so for example 10 items give an x axis of 0..9.
            chart.getXAxis().setAxisMaximum(items.size() > visibleCount ? items.size() - 1 + 0.03f : items.size() - 1);
            chart.getXAxis().setLabelCount(visibleCount);

            // Fixing both the minimum and maximum visible range to visibleCount - 1 units stops
            // the width from changing. With 10 items exactly 9 units, the whole list, are shown.
            chart.setVisibleXRange(visibleCount - 1, visibleCount - 1);
            log(TAG, "lineChart ScaleX:" + chart.getScaleX());

            int count = visibleCount;
            // Mode 226 always uses 30 slots for the renderer.
            if (226 == displayMode) {
                count = 30;
            }
            chart.getICAFRenderer().setVisibleCount(count);
            chart.invalidate();

            // Old limit lines and the flag bitmap are removed on every refresh so repeated setData
            // calls do not stack them. The flag is set again only when a limit is drawn.
            chart.getAxisRight().removeAllLimitLines();
            chart.getAxisRight().setDrawLimitLinesBehindData(false);

            chart.setBitmapFlagYLimit(null);
            if (limitValue > 0) {
                LimitLine target = new LimitLine((float) limitValue, limitLabel);
                target.setTextSize(10f);
                target.setTextColor(themeColor);

                target.setTypeface(FontUtils.loadFont("fonts/GravityBold.otf"));
                target.setTextStyle(Paint.Style.FILL_AND_STROKE);

                target.setLineColor(themeColor);
                target.setLineWidth(1);

                // The dash and the gap are both 5 dp long, with no phase offset.
                float offset = CommonUtils.dpToPx(5);
                target.enableDashedLine(offset, offset, 0);

                Bitmap targetBitmap = BitmapUtils.loadTintedResourceBitmap(R.drawable.ic_report_flag3, CommonUtils.dpToPx(9), themeColor);
                chart.setBitmapFlagYLimit(targetBitmap);
                chart.getAxisRight().addLimitLine(target);
            }
            // new Handler() binds to the calling thread's Looper, so setData must run on a thread
            // that has one, normally the main thread.
            new Handler().postDelayed(this::scrollToLatest, 200L);
        } else {
            // With no positive readings the old data is cleared and the no-data text is shown; no
            // scroll or highlight is scheduled.
            chart.clear();
            chart.setNoDataText(StringResourceUtils.getString(R.string.chart_no_data_tip));
            chart.invalidate();
        }
    }

    /**
     * Does a linear search for the entry whose x equals the item index. It returns null for an
     * index that has no reading, and the renderer then receives null for that extreme.
     */
    private Entry findEntry(int x) {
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
     * Sorts a copy of the y values and returns them as {min, max}. Example: 70.2, 68.5, 71 gives
     * {68.5, 71}. One value gives that value twice, and an empty list gives {0, 0}.
     */
    public double[] getMinMax(ArrayList<Entry> list) {
        ArrayList<Float> lowList = new ArrayList<>();
        for (Entry entry : list) {
            lowList.add(entry.getY());
        }
        Collections.sort(lowList);
        float min;
        float max;
        if (lowList.size() > 1) {
            min = lowList.get(0);
            max = lowList.get(lowList.size() - 1);
        } else {
            if (lowList.size() > 0) {
                min = lowList.get(0);
                max = lowList.get(0);
            } else {
                min = 0;
                max = 0;
            }
        }
        return new double[]{min, max};
    }

    /**
     * Scrolls so the last entry is in view, then picks the window of the last visibleCount items
     * for the extremes. Example: 20 items with a window of 15 gives start 5 and end 19. When the
     * list fits the window, the range becomes 0..size-1.
     */
    private void scrollToLatest() {
        if (entries != null && entries.size() > 0) {
            chart.moveViewToX(entries.get(entries.size() - 1).getX());

            int start = items.size() - visibleCount;
            int end = visibleCount + start - 1;

            if (items.size() <= visibleCount) {
                start = 0;
                end = items.size() - 1;
            }
            highlightExtremes(start, end);
        }
    }

    /**
     * Uses the x of the first current highlight as the items index and opens the history page with
     * that item's last weight record. It does nothing when there is no highlight, the index is out
     * of range, or the record is null.
     */
    private void openHistory() {
        Highlight[] highlights = chart.getHighlighted();

        int index = -1;
        if (highlights != null && highlights.length > 0) {
            index = (int) highlights[0].getX();
        }

        ICAFWeight last = null;
        if (index >= 0 && index < items.size() && items.get(index).getBodyIndexInfo() != null) {
            last = items.get(index).getBodyIndexInfo().getIcafWeightLast();
        }

        if (last == null) {
            return;
        }
        // 体重历史列表
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_weight_data_history")
                .withSerializable("PAGE_TRANSPORT_ICAF_WEIGHT", last)
                .navigation();

    }

    /**
     * Finds the indexes of the lowest and highest positive readings in start..end, inclusive, and
     * hands their entries to the renderer. If the bounds fall outside items, or no value is
     * positive, both indexes stay 0 and findEntry(0) decides what is marked.
     */
    private void highlightExtremes(int start, int end) {
        if (chart.getICAFRenderer() == null) {
            return;
        }

        if (items == null || items.size() <= 0) {
            return;
        }
        int minIndex = 0, maxX = 0;
        double min = 0, max = 0;
        if (start >= 0 && start < items.size() && end >= 0 && end < items.size()) {
            for (int i = start; i <= end; ++i) {
                // An item without info is replaced by a fresh object, so the value can be read
                // without a null check.
                ICAFBodyIndexInfo info = new ICAFBodyIndexInfo();
                if (items.get(i).getBodyIndexInfo() != null) {
                    info = items.get(i).getBodyIndexInfo();
                }
                double value = info.getValueOrigin();
                if (value <= 0) {
                    continue;
                }

                // The first positive value seeds both min and max, and the checks below then move
                // both indexes to i. Because they use <= and >=, ties go to the later index.
                // Example: values 0, 70, 68, 70 give min at index 2 and max at index 3.
                if ((min == 0 || max == 0)) {
                    min = info.getValueOrigin();
                    max = min;

                    minIndex = start;
                    maxX = minIndex;
                }

                if (value <= min) {
                    min = value;
                    minIndex = i;
                }
                if (value >= max) {
                    max = value;
                    maxX = i;
                }
            }
        }
        Entry lowX = findEntry(minIndex);
        Entry maxE = findEntry(maxX);
        chart.getICAFRenderer().setMaxEntry(maxE);
        chart.getICAFRenderer().setMinEntry(lowX);
        chart.invalidate();
    }

    /**
     * Runs on every refresh that has data and replaces the previous listener.
     */
    private void setupGestureListener() {
        chart.setOnChartGestureListener(new OnChartGestureListener() {
            // Stores the translation from the previous event. Each drag passes it to moveView and
            // then updates it, so updateMoveView2 can skip moves of under one pixel.
            private float lastScaleX = chart.getViewPortHandler().getTransX();

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                moveView(lastScaleX);
                lastScaleX = chart.getViewPortHandler().getTransX();
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }
        });
    }

    // Pads the visible value range depending on how far the values spread.
    private void setAxisRange(double max, double min) {
        float lower = (float) min;
        float upper = (float) max;

        // The padding grows in steps with the spread, and the lower bound is clamped at 0.
        // Example: min 60 and max 75 give a range of 15, which falls in the 20 band, so the axis
        // runs 50..85.
        float range = upper - lower;
        if (range <= 2) {
            float left = lower - (float) 2;
            if (left <= 0) {
                chart.getAxisLeft().setAxisMinimum(0);
            } else {
                chart.getAxisLeft().setAxisMinimum(left);
            }
            chart.getAxisLeft().setAxisMaximum(upper + 2);
        } else if (range <= 5) {
            float left = lower - (float) 4;
            if (left <= 0) {
                chart.getAxisLeft().setAxisMinimum(0);
            } else {
                chart.getAxisLeft().setAxisMinimum(left);
            }
            chart.getAxisLeft().setAxisMaximum(upper + 4);
        } else if (range <= 10) {
            float left = lower - (float) 10;
            if (left <= 0) {
                chart.getAxisLeft().setAxisMinimum(0);
            } else {
                chart.getAxisLeft().setAxisMinimum(left);
            }
            chart.getAxisLeft().setAxisMaximum(upper + 10);
        } else if (range <= 20) {
            float left = lower - (float) 10;
            if (left <= 0) {
                chart.getAxisLeft().setAxisMinimum(0);
            } else {
                chart.getAxisLeft().setAxisMinimum(left);
            }
            chart.getAxisLeft().setAxisMaximum(upper + 10);
        } else if (range <= 30) {
            float left = lower - (float) 20;
            if (left <= 0) {
                chart.getAxisLeft().setAxisMinimum(0);
            } else {
                chart.getAxisLeft().setAxisMinimum(left);
            }
            chart.getAxisLeft().setAxisMaximum(upper + 20);
        } else if (range <= 40) {
            float left = lower - (float) 50;
            if (left <= 0) {
                chart.getAxisLeft().setAxisMinimum(0);
            } else {
                chart.getAxisLeft().setAxisMinimum(left);
            }
            chart.getAxisLeft().setAxisMaximum(upper + 50);
        } else if (range <= 50) {
            float left = lower - (float) 80;
            if (left <= 0) {
                chart.getAxisLeft().setAxisMinimum(0);
            } else {
                chart.getAxisLeft().setAxisMinimum(left);
            }
            chart.getAxisLeft().setAxisMaximum(upper + 80);
        } else {
            float left = lower - (float) 100;
            if (left <= 0) {
                chart.getAxisLeft().setAxisMinimum(0);
            } else {
                chart.getAxisLeft().setAxisMinimum(left);
            }
            chart.getAxisLeft().setAxisMaximum(upper + 100);
        }
        // The left axis is disabled in setupChart, but its bounds are copied to the visible right
        // axis, which also holds the limit line.
        chart.getAxisRight().setAxisMinimum(chart.getAxisLeft().getAxisMinimum());
        chart.getAxisRight().setAxisMaximum(chart.getAxisLeft().getAxisMaximum());
    }

    /**
     * Returns early with no context or chart. The formatters and listeners set here read the
     * shared fields when they run, so they follow later setData calls.
     */
    public void setupChart() {
        if (context == null) return;
        if (chart == null) return;
        chart.setNoDataTextColor(context.getResources().getColor(R.color.color_ff333333));

        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setBorderWidth(2f);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);

        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setScaleX(1);
        chart.setScaleY(1);
        chart.setPinchZoom(true);
        // Animates both axes over 1000 ms.
        chart.animateXY(1000, 1000);

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.NONE);

        int axisColor = ResColorUtils.getColor(R.color.color_bebebe);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(axisColor);
        xAxis.setDrawGridLines(true);
        xAxis.setAxisLineColor(axisColor);
        xAxis.setAxisLineWidth(0.5f);
        float offset = CommonUtils.dpToPx(2);
        xAxis.enableGridDashedLine(offset, offset, 0);
        xAxis.setDrawLabels(true);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(ResColorUtils.getColor(R.color.color_19000000));
        xAxis.setTypeface(FontUtils.loadFont("fonts/GravityNormal.otf"));
        xAxis.setAvoidFirstLastClipping(false);

        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The absolute value of the truncated x is used as the items index. Values past
                // the list, and any display mode other than the four handled, give an empty label.
                int index = Math.abs((int) value);
                if (index < 0 || index >= items.size()) {
                    return "";
                }

                BodyIndexWrapper info = items.get(index);

                switch (displayMode) {
                    // Modes 223 and 226 label only slots whose timestamp matches the date checks
                    // and leave the rest blank. Modes 222 and 228 label every slot.
                    case 223:
                        if (DateRangeUtils.isFirstDayOfWeek(info.getTimestamp()) || DateRangeUtils.isFirstDayOfMonth(info.getTimestamp()) || DateRangeUtils.isLastDayOfMonth(info.getTimestamp())) {
                            return TimeFormat.formatDayOfMonth(info.getTimestamp());
                        }
                        break;
                    case 222:
                        return TimeFormat.formatMonthDay(info.getTimestamp());
                    case 226:
                        if (DateRangeUtils.isFirstDayOfMonth(info.getTimestamp())) {
                            return TimeFormat.formatMonthName(info.getTimestamp());
                        }
                        break;
                    case 228:
                        return TimeFormat.formatMonthName(info.getTimestamp());
                }
                return "";
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();

        rightAxis.setEnabled(true);
        rightAxis.setDrawGridLines(true);
        rightAxis.setAxisLineColor(axisColor);
        rightAxis.setDrawAxisLine(true);

        rightAxis.setGridColor(axisColor);
        rightAxis.setTextSize(10f);
        rightAxis.setTextColor(ResColorUtils.getColor(R.color.color_19000000));
        rightAxis.setTypeface(FontUtils.loadFont("fonts/GravityNormal.otf"));
        rightAxis.setXOffset(10f);

        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The label stays empty until setData has found a reading. It is then formatted
                // with precision 1 in that reading's unit.
                if (bodyIndexInfo == null) {
                    return "";
                }
                return UnitFormatter.formatByPrecisionType(value, 1, bodyIndexInfo.getnUnit());
            }
        });

        chart.setOnChartValueSelectedListener(new ChartSelectionListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Pans to the tapped point over 500 ms on the axis its data set depends on, then
                // recomputes the extremes through moveToEntry.
                chart.moveViewToAnimated(e.getX(), e.getY(), ((IDataSet) chart.getData().getDataSetByIndex(h.getDataSetIndex())).getAxisDependency(), 500L);

                WeightChartManager.this.moveToEntry(e);
                WeightChartManager.this.log(WeightChartManager.this.TAG, "setOnChartValueSelectedListener onValueSelected  X:" + e.getX());
            }

            @Override
            public void onNothingSelected() {
                WeightChartManager.this.moveToEntry(null);
                WeightChartManager.this.log(WeightChartManager.this.TAG, "setOnChartValueSelectedListener onNothingSelected");
            }
        });

        // The marker is given the items list and the theme color as it is at setup time. A click
        // on the marker opens the history page for the highlighted item.
        ICMWeightChartMarker2 marker = new ICMWeightChartMarker2(context, items, themeColor);
        marker.setChartView(chart);
        chart.setMarker(marker);
        chart.setOnMarkerClickListener(this::openHistory);
    }

    /**
     * Does nothing when no chart was supplied.
     */
    public void setHighlightPerTapEnabled(boolean highlightPerTapEnabled) {
        if (chart == null) return;
        chart.setHighlightPerTapEnabled(highlightPerTapEnabled);

    }

    /**
     * Does nothing when no chart was supplied.
     */
    public void setChartTouchEnabled(boolean touched) {
        if (chart == null) return;
        chart.setTouchEnabled(touched);
    }

    /**
     * This is the drag path: the flag is false, so movement under one pixel is ignored.
     */
    private void moveView(float distance) {
        updateMoveView2(distance, false);
    }

    /**
     * The distance is used only to skip small drags. After that, the extremes are taken over all
     * items from the first to the last one with info, whatever the scroll position.
     */
    private void updateMoveView2(float distance, boolean needUpdateTag) {
        if (chart == null) {
            return;
        }

        float scaleX = chart.getViewPortHandler().getTransX();
        if (!needUpdateTag && Math.abs(distance - scaleX) < 1) {
            return;
        }

        // itemSpacing is the content width divided by the number of gaps. Example: 600 px with
        // visibleCount 16 gives 40 px per slot.
        if (chartWidth <= 0 || itemSpacing <= 0) {
            chartWidth = chart.getContentRect().width();
            itemSpacing = chartWidth / (visibleCount - 1);
        }
        int position = -1;
        int lastPosition = -1;

        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).getBodyIndexInfo() != null) {
                if (position == -1) {
                    position = i;
                }
                lastPosition = i;
            }
        }
        log(TAG, "updateMoveView() distance:" + scaleX + " item:" + itemSpacing + "  width:" + chartWidth + " position:" + position + " lastPosition:" + lastPosition);
        // If no item has info, both positions stay -1, so highlightExtremes skips the scan and
        // findEntry(0) decides what the renderer marks.
        highlightExtremes(position, lastPosition);
    }
}
