/*
 * Hosts a girth trend chart beneath a title row with previous and next arrows. Construction
 * inflates the row, wires the arrows and a title listener, runs the onInitViews and onPostInit
 * hooks, then builds a hidden ICMGirthChartView inside the container. updateChart later resets the
 * zoom, shows or hides the arrows depending on whether data exists, makes the chart visible and
 * hands it the data. The chart reports title text back through titleListener, which writes it into
 * titleView.
 */
package cn.galvilio.uikit.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.uikit.ICMCommonTextView;

import java.util.List;

public class ICMGirthTrendChartLayout extends RelativeLayout {

    public ICMCommonTextView titleView;
    public AppCompatImageView prevButton;
    public AppCompatImageView nextButton;
    public ICMGirthChartView chartView;
    public RelativeLayout chartContainer;
    /**
     * Set in initViews before createChartView, so each chart built there receives a non-null
     * listener that forwards its titles to setTitle.
     */
    public ICMGirthChartView.TitleChangeListener titleListener;

    public void setData(Object obj) {

    }

    /**
     * Does nothing when no chart exists yet, which lets updateChart call it unconditionally.
     */
    public void resetChart() {
        if (chartView != null) {
            chartView.resetZoom();
        }
    }

    public void onInitViews() {

    }

    public void initViews(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(R.layout.icm_layout_trend_girth_chart, this, true);

        chartContainer = view.findViewById(R.id.icm_layout_trend_chart_container);
        titleView = view.findViewById(R.id.icm_tv_trend_title);
        prevButton = view.findViewById(R.id.icm_iv_trend_left);
        nextButton = view.findViewById(R.id.icm_iv_trend_right);

        prevButton.setOnClickListener(v -> onPrevClick(v));
        nextButton.setOnClickListener(v -> onNextClick(v));

        // Must be assigned before createChartView below, which passes this field to the new chart;
        // reordering would hand the chart a null listener.
        titleListener = this::setTitle;

        this.onInitViews();
        onPostInit();

        // Runs after both hooks, so an override of onInitViews or onPostInit still sees chartView
        // as null.
        createChartView();
    }

    public final void onPrevClick(View v) {
        if(chartView != null){
            chartView.onResume();
        }
    }

    public final void onNextClick(View v) {
        if(chartView != null){
            chartView.onPause();
        }
    }

    public final void setTitle(String str) {
        if (titleView == null) {
            return;
        }
        titleView.setText(str);
    }

    public void createChartView() {
        // Clearing first means a repeat call replaces the chart in the container instead of
        // stacking a second one beside it.
        chartContainer.removeAllViews();

        ICMGirthChartView chartView = new ICMGirthChartView(getContext());
        chartView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Stays hidden until updateChart makes it visible.
        chartView.setVisibility(View.GONE);
        chartView.setOnTitleChangeListener(titleListener);

        this.chartView = chartView;
        chartContainer.addView(chartView);
    }

    public void onPostInit() {

    }

    public void updateChart(List trendDataList, int selectedColor, String dateFormat) {
        resetChart();

        if (chartView == null) {
            return;
        }
        // Null and an empty list both count as no data. For example, an empty list blanks the
        // title and hides both arrows, yet the chart is still shown and handed that empty list.
        boolean hasData = trendDataList != null && trendDataList.size() > 0;

        if (!hasData) {
            titleView.setText("");
        }
        prevButton.setVisibility(hasData ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(hasData ? View.VISIBLE : View.GONE);

        chartView.setVisibility(View.VISIBLE);
        chartView.setChartData(trendDataList, selectedColor, dateFormat);
    }

    public ICMGirthTrendChartLayout(Context context) {
        super(context);
        initViews(context, null);
    }

    public ICMGirthTrendChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ICMGirthTrendChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }
}
