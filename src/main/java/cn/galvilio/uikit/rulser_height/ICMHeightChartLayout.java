/*
 * Hosts one ICMChartHeightView under a title text and two paging buttons. init inflates the layout
 * and wires the buttons to the chart's start and stop. It creates a title listener that routes
 * range text to setTitle, runs the initViews and initExtra hooks, then adds the chart in code,
 * hidden. setChartData clears any highlight, shows the buttons only when there is data, makes the
 * chart visible and forwards the data with its types.
 */
package cn.galvilio.uikit.rulser_height;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.List;

/**
 * 身高图表容器布局（标题 + 开始/结束按钮 + 图表视图）
 */
public class ICMHeightChartLayout extends RelativeLayout {

    public RelativeLayout chartContainer;
    public ICMCommonTextView titleText;
    public AppCompatImageView startButton;
    public AppCompatImageView stopButton;

    public ICMChartHeightView chartView;
    public ICMChartHeightView.TitleChangeListener titleListener;

    public ICMHeightChartLayout(Context context) { super(context); init(context, null); }
    public ICMHeightChartLayout(Context context, AttributeSet attrs) { super(context, attrs); init(context, attrs); }
    public ICMHeightChartLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(context, attrs); }

    /** 子类可重写初始化视图 */
    public void initViews() { }

    /** 子类可重写初始化扩展 */
    public void initExtra() { }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.uc_layout_height_chart, this, true);

        chartContainer = view.findViewById(R.id.chartContainer);
        titleText = view.findViewById(R.id.titleText);
        startButton = view.findViewById(R.id.startButton);
        stopButton = view.findViewById(R.id.stopButton);

        startButton.setOnClickListener(this::onStartClick);
        stopButton.setOnClickListener(this::onStopClick);

        // Must be assigned before addChartView registers it with the chart; reversing the order
        // would register null.
        titleListener = this::setTitle;

        initViews();
        initExtra();
        addChartView();
    }

    public final void onStartClick(View view) {
        if (chartView != null) {
            chartView.start();
        }
    }

    public final void onStopClick(View view) {
        if (chartView != null) {
            chartView.stop();
        }
    }

    public final void setTitle(String title) {
        if (titleText == null) return;
        titleText.setText(title);
    }

    public final void addChartView() {
        // Built in code with this layout's context and filling chartContainer, rather than
        // declared in the XML.
        ICMChartHeightView chart = new ICMChartHeightView(getContext());
        chart.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Stays hidden until the first setChartData call makes it visible.
        chart.setVisibility(GONE);
        chart.setOnTitleChangeListener(titleListener);
        this.chartView = chart;
        chartContainer.addView(chart);
    }

    public void releaseChart() {
        if (chartView != null) {
            chartView.release();
        }
    }

    public void setChartData(List rawData, int reportType, ICAFUser user, int chartType) {
        // Clears the previous highlight before the new data arrives.
        releaseChart();
        if (chartView == null) return;

        // Null or empty data blanks the title and hides the paging buttons, but the chart is still
        // shown and given the data.
        boolean hasData = rawData != null && rawData.size() > 0;
        if (!hasData) {
            titleText.setText("");
        }

        startButton.setVisibility(hasData ? VISIBLE : GONE);
        stopButton.setVisibility(hasData ? VISIBLE : GONE);
        chartView.setVisibility(VISIBLE);
        chartView.setChartData(rawData, reportType, user, chartType);
    }

    public void setData(Object data) { }
}
