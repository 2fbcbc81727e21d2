/*
 * Shows a weight summary card: text slots for weight, BMI, body fat, target weight and time, plus
 * a small line chart of weight history that does not respond to touch. init inflates the layout
 * and looks up the child views once; the public setters and the two reset methods then write
 * straight into those views. setChartData is the entry point for the chart. It turns a list of
 * ICAFWeight records into entries, calls setupChart to style the chart, then calls updateChart,
 * which picks a y range through getRange and setAxisRange and hands the data to the chart. The
 * entries list is shared state, rebuilt on each accepted setChartData call.
 */
package cn.galvilio.ui.home;

import cn.galvilio.ui.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.FontUtils;
import cn.galvilio.ui.utils.Logger;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.theme2.ViewTintUtils;

public class ICAFHomeCardViewScale extends FrameLayout {

    public ICMSvgImageView topLeftIv;
    public ICMCommonTextView topLeftText;
    public ICMCommonTextView weightTime;
    public ICMCommonTextView fatText;
    public ICMCommonTextView bmiText;
    public ICMCommonTextView weightText;
    public ICMCommonTextView targetWeightText;
    public ICMCommonTextView fatTextUnit;
    public ICMCommonTextView weightUnitText;
    public ICMCommonTextView targetWeightUnitText;
    public LineChart lineChart;

    /**
     * Tint for the line highlight, circles and gradient fill. It comes from the theme default in
     * init, so it must be changed before setChartData for a new colour to show.
     */
    public int chartColor;
    public int unitType;
    public ICMCommonTextView fatLabel;
    public ICMCommonTextView targetWeightLabel;
    public ICMCommonTextView bmiLabel;
    public ICMCommonTextView weightLabel;
    public ICMCommonTextView unitLabel;
    /**
     * Last list accepted by setChartData, compared with equals to skip redundant redraws. It
     * starts empty, so a first call with an empty list returns early and the chart keeps its
     * no-data state.
     */
    public List weightList = new ArrayList();
    /**
     * Chart points, with x as the list index and y as weight in kg. updateChart pads a single
     * point to three, so after a draw its size can differ from weightList.
     */
    public final ArrayList<Entry> entries = new ArrayList();

    public ICAFHomeCardViewScale(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Builds the line data set from entries and applies it to the chart, so entries must already
     * be filled. With one point the range is that value ±5: for example, 70 kg gives 65..75, which
     * setAxisRange then widens to 55..85.
     */
    public final void updateChart() {
        lineChart.f0(0f, 0f);


        double[] range;
        // The single-entry case is checked first because getRange would return a zero-width
        // min/max for one value.
        if (entries.size() == 1) {
            range = new double[]{entries.get(0).getY() - 5.0f, entries.get(0).getY() + 5.0f};
        } else {
            range = getRange(entries);
        }

        // setAxisRange takes the maximum first, so the pair is passed in the reverse of getRange's
        // order.
        setAxisRange(range[1], range[0]);
        lineChart.setViewPortOffsets(10f,0,10f,10f);


        // A lone point cannot form a line, so two copies at x=1 and x=2 are appended to draw a
        // flat one. This runs after the range is computed, so the range is unaffected.
        if (entries.size() == 1) {
            BaseEntry one = entries.get(0);
            entries.add(new Entry(1, one.getY()));
            entries.add(new Entry(2, one.getY()));
        }

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setCubicIntensity(0.2f);

        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setHighLightColor(chartColor);
        dataSet.setValueTypeface(FontUtils.getTypefaceByPath("fonts/GravityBold.otf"));
        dataSet.setValueTextColor(chartColor);
        dataSet.setCircleColor(chartColor);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(3f);
        dataSet.setCircleHoleRadius(1.5f);


        dataSet.setDrawCircles(true);
        dataSet.setDrawFilled(true);
        // Colour 0 is fully transparent in Android, so the stroke is hidden and only the gradient
        // fill and the circles in chartColor show.
        dataSet.setColor(0);
        dataSet.setFillDrawable(ViewTintUtils.createGradientFade(chartColor));
        dataSet.setFillColor(chartColor);
        dataSet.setDrawValues(false);


        if (Utils.getSDKInt() >= 18) {
            // gradient fill on API level 18 and above, plain colour below
            dataSet.setFillDrawable(ViewTintUtils.createGradientFade(chartColor));
        } else {
            dataSet.setFillColor(chartColor);
        }

        // With no entries the data set is left out, and the else branch below shows the no-data
        // text instead of an empty plot.
        List dataSets = new ArrayList<>();
        if (entries.size() > 0) dataSets.add(dataSet); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);

        // set data
        lineChart.notifyDataSetChanged();
        if (entries.size() > 0) {
            lineChart.setData(data);
            // Extending the x axis 0.3 past the last index leaves a margin after the final point.
            lineChart.getXAxis().setAxisMaximum(data.getXMax() + 0.3f);
            lineChart.invalidate();
        } else {
            // clear drops the previous data, so an old curve does not stay visible after an empty
            // list.
            lineChart.clear();
            lineChart.setNoDataText(ResUtils.getString(R.string.no_data));
        }
    }
    /**
     * Returns {min, max} of the entries' y values by sorting them. For example, 61, 60.5 and 62
     * give {60.5, 62}. One value gives that value twice, and an empty list gives {0, 0}.
     */
    public double[] getRange(ArrayList<Entry> datas) {
        double[] range = new double[2];
        double max = 0.0;
        double min = 0.0;
        List list = new ArrayList();
        for (Entry data : datas) {
            list.add(data.getY());
        }
        Collections.sort(list);

        if (list.size() > 1) {
            min = (float) list.get(0);
            max = (float) list.get(list.size() - 1);
        } else {
            if (list.size() > 0) {
                min = (float) list.get(0);
                max = (float) list.get(0);
            }
        }
        range[0] = min;
        range[1] = max;
        return range;
    }


    /**
     * Called by each of the three constructors. It inflates the card layout into this view and
     * caches the child views that all setters use.
     */
    public final void init(Context context, AttributeSet attrs) {
        chartColor =  ViewTintUtils.defaultTintColor();

        View view = LayoutInflater.from(context).inflate(R.layout.home_card_view_sacel, this, true);
        topLeftIv = view.findViewById(R.id.top_left_iv);
        topLeftText = view.findViewById(R.id.top_left_text);
        weightTime = view.findViewById(R.id.weight_time);
        lineChart = view.findViewById(R.id.line_chart);
        fatText = view.findViewById(R.id.fat_text);
        bmiText = view.findViewById(R.id.bmi_text);
        weightText = view.findViewById(R.id.weight_text);
        targetWeightText = view.findViewById(R.id.target_weight_text);
        fatTextUnit = view.findViewById(R.id.fat_unit_text);
        weightUnitText = view.findViewById(R.id.weight_unit_text);
        targetWeightUnitText = view.findViewById(R.id.target_weight_unit_text);
        targetWeightLabel = view.findViewById(R.id.target_weight_label);
        fatLabel = view.findViewById(R.id.fat_label);
        bmiLabel = view.findViewById(R.id.bmi_label);
        weightLabel = view.findViewById(R.id.weight_label);
        unitLabel = view.findViewById(R.id.unit_label);
        // These five label texts are applied again by resetLabels, from the same string resources.
        weightLabel.setText(ResUtils.getString(R.string.weight));
        bmiLabel.setText(ResUtils.getString(R.string.bmi));
        fatLabel.setText(ResUtils.getString(R.string.fat_ratio));
        targetWeightLabel.setText(ResUtils.getString(R.string.goal_weight));
        unitLabel.setText(ResUtils.getString(R.string.unit));
    }


    /**
     * Styles the chart for display only: touch, dragging and scaling are off, and the description,
     * legend form, grid lines and both y axes are hidden. setChartData calls it for every accepted
     * list, so the 1000 ms animation on both axes replays each time.
     */
    public final void setupChart() {

        lineChart.setNoDataTextColor(getResources().getColor(R.color.main_title_color_light));

        // no description text
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        // disable touch
        lineChart.setTouchEnabled(false);
        // disable scaling and dragging
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setHighlightPerDragEnabled(false);
        // On the first call there is no data yet, so the x-axis maximum is extended only once a
        // data set exists.
        if (lineChart.getData() != null) {

            lineChart.getXAxis().setAxisMaximum(lineChart.getData().getXMax() + 0.3f);
        }

        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(true);

        lineChart.animateXY(1000, 1000);
        lineChart.getLegend().setForm(Legend.LegendForm.NONE);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setDrawLabels(false);
        lineChart.getXAxis().setAvoidFirstLastClipping(false);
        lineChart.getXAxis().setDrawAxisLine(false);
        // Both y axes are hidden here, yet setAxisRange still writes the right axis bounds.
        lineChart.getAxisLeft().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisRight().setLabelCount(7, false);

    }

    /**
     * Each element must be an ICAFWeight, because getWeight_kg is read through a cast. A list
     * equal to the current one does nothing. Any other list replaces weightList, restyles the
     * chart, shows it and rebuilds entries in list order.
     */
    public void setChartData(List scHistoryFoodEntities, int type) {
        if (this.weightList.equals(scHistoryFoodEntities)) {
            return;
        }
        this.weightList = scHistoryFoodEntities;
        Logger.logDebug("setChartData", " setChartData");
        setupChart();
        this.unitType = type;
        this.lineChart.setVisibility(VISIBLE);
        entries.clear();
        for (int i = 0; i < scHistoryFoodEntities.size(); i++) {
            // x is the list index, so points are evenly spaced however far apart the weighings
            // were.
            entries.add(new Entry(i, (float) ((ICAFWeight)scHistoryFoodEntities.get(i)).getWeight_kg()));
        }
        updateChart();
    }


    /**
     * Pads the right axis around [min, max] by an amount chosen from the span max−min: up to 2
     * pads by 2, up to 5 by 4, up to 20 by 10, up to 30 by 20, up to 40 by 50, up to 50 by 80,
     * beyond that by 100. The lower bound is clamped at 0. For example, 60..63 (span 3) gives
     * 56..67, and 1..2 gives 0..4.
     */
    public final void setAxisRange(double maxRange ,double minRange) {
        float max = (float) maxRange;
        float min = (float) minRange;
        float offset = max - min;
        if (offset <= 2.0f) {
            float point = min - 2.0f;
            if (point <= 0) {
                lineChart.getAxisRight().setAxisMinimum(0);
            } else {
                lineChart.getAxisRight().setAxisMinimum(min - 2.0f);
            }
            lineChart.getAxisRight().setAxisMaximum((max + 2.0f));
        } else if (offset <= 5.0f) {
            float point = min - 4.0f;
            if (point <= 0) {
                lineChart.getAxisRight().setAxisMinimum(0);
            } else {
                lineChart.getAxisRight().setAxisMinimum(min - 4.0f);
            }
            lineChart.getAxisRight().setAxisMaximum((max + 4.0f));
        } else if (offset <= 10.0f) {
            float point = min - 10.0f;
            if (point <= 0) {
                lineChart.getAxisRight().setAxisMinimum(0);
            } else {
                lineChart.getAxisRight().setAxisMinimum(min - 10.0f);
            }
            lineChart.getAxisRight().setAxisMaximum((max + 10.0f));
        } else if (offset <= 20.0f) {
            float point = min - 10.0f;
            if (point <= 0) {
                lineChart.getAxisRight().setAxisMinimum(0);
            } else {
                lineChart.getAxisRight().setAxisMinimum(min - 10.0f);
            }
            lineChart.getAxisRight().setAxisMaximum((max + 10.0f));
        } else if (offset <= 30.0f) {
            float point = min - 20.0f;
            if (point <= 0) {
                lineChart.getAxisRight().setAxisMinimum(0);
            } else {
                lineChart.getAxisRight().setAxisMinimum(min - 20.0f);
            }
            lineChart.getAxisRight().setAxisMaximum((max + 20.0f));
        } else if (offset <= 40.0f) {
            float point = min - 50.0f;
            if (point <= 0) {
                lineChart.getAxisRight().setAxisMinimum(0);
            } else {
                lineChart.getAxisRight().setAxisMinimum(min - 50.0f);
            }
            lineChart.getAxisRight().setAxisMaximum((max + 50.0f));
        } else if (offset <= 50.0f) {
            float point = min - 80.0f;
            if (point <= 0) {
                lineChart.getAxisRight().setAxisMinimum(0);
            } else {
                lineChart.getAxisRight().setAxisMinimum(min - 80.0f);
            }
            lineChart.getAxisRight().setAxisMaximum((max + 80.0f));
        } else {
            float point = min - 100.0f;
            if (point <= 0) {
                lineChart.getAxisRight().setAxisMinimum(0);
            } else {
                lineChart.getAxisRight().setAxisMinimum(min - 100.0f);
            }
            lineChart.getAxisRight().setAxisMaximum((max + 100.0f));
        }

    }

    public ICAFHomeCardViewScale(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICAFHomeCardViewScale(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setTopLeftText(String text) {
        topLeftText.setText(text);
    }
    /**
     * Restores the five label texts to the same string resources that init applies.
     */
    public void resetLabels() {
        weightLabel.setText(ResUtils.getString(R.string.weight));
        bmiLabel.setText(ResUtils.getString(R.string.bmi));
        fatLabel.setText(ResUtils.getString(R.string.fat_ratio));
        targetWeightLabel.setText(ResUtils.getString(R.string.goal_weight));
        unitLabel.setText(ResUtils.getString(R.string.unit));
    }

    /**
     * Puts placeholder dashes in the weight, BMI, fat and time slots and blanks the weight and fat
     * units; target weight and its unit keep their text.
     */
    public void resetValues() {
        bmiText.setText("- -");
        fatText.setText("- -");
        weightText.setText("- -");
        weightUnitText.setText("");
        fatTextUnit.setText("");
        weightTime.setText("- -");

        // Only sets the no-data text; any curve already drawn stays until the chart is cleared by
        // updateChart.
        this.lineChart.setNoDataText(ResUtils.getString(R.string.no_data));

    }

    public void setWeightText(String text) {
        weightText.setText(text);
    }

    public void setBmiText(String text) {
        bmiText.setText(text);
    }

    public void setFatText(String text) {
        fatText.setText(text);
    }

    public void setFatTextUnit(String text) {
        fatTextUnit.setText(text);
    }

    public void setTargetWeightText(String text) {
        targetWeightText.setText(text);
    }


    public void setWeightTime(String text) {
        weightTime.setText(text);
    }

    public void setTargetWeightUnitText(String text) {
        targetWeightUnitText.setText(text);
    }


    public void setTopLeftIv(int resId) {
        topLeftIv.setImageResource(resId);
    }

    public void setWeightUnitText(String text) {
        weightUnitText.setText(text);
    }


}
