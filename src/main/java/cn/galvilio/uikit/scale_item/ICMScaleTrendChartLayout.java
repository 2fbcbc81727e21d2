/*
 * Wraps a trend chart with a title and two arrow buttons. initView sets a default theme color,
 * inflates the layout, wires the left arrow to pause the chart and the right arrow to destroy it,
 * and routes the chart's title changes into the title text. It then runs two empty hooks and
 * creates the chart. createChartView swaps in a fresh, hidden chart. setChartData refreshes the
 * chart, shows it, toggles the arrows by whether data exists and passes the data on.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.List;

public class ICMScaleTrendChartLayout extends RelativeLayout {
    /** 表格容器 */
    public RelativeLayout chartContainer;
    /** 表格 */
    public ICMScaleChartView chartView;
    /** 标题 */
    public ICMCommonTextView titleText;
    /** 左箭头 */
    public AppCompatImageView leftArrow;
    /** 右箭头 */
    public AppCompatImageView rightArrow;
    public int themeColor;

    /**
     * Created once in initView and handed to each new chart, so a replaced chart still reports
     * titles to the same text view.
     */
    public ICMScaleChartView.TitleChangeListener titleListener;

    public ICMScaleTrendChartLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMScaleTrendChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleTrendChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        this.themeColor = ColorUtils.getColor(R.color.color_progress_unselected_dce1ef);
        LayoutInflater.from(context).inflate(R.layout.ic_fw_include_chart_layout, this, true);
        chartContainer = findViewById(R.id.container);
        titleText = findViewById(R.id.tv_title);
        leftArrow = findViewById(R.id.iv_left);
        rightArrow = findViewById(R.id.iv_right);

        leftArrow.setOnClickListener(this::onLeftClick);
        rightArrow.setOnClickListener(this::onRightClick);
        // Must be assigned before createChartView, which passes it to the chart; assigned later,
        // the chart would receive null.
        titleListener = this::updateTitle;
        onInitListeners();
        onInitViews();
        createChartView();
    }

    /**
     * 初始化参数
     */
    public void onInitViews() {
    }

    /**
     * 初始化监听事件
     */
    public void onInitListeners(){}

    public final void onLeftClick(View view) {
        if (chartView != null) {
            chartView.pauseChart();
        }
    }

    public final void onRightClick(View view) {
        if (chartView != null) {
            chartView.destroyChart();
        }
    }

    public void resetChart(){
        if (chartView == null) return;
        //先刷新一下
        chartView.refreshChart();
    }

    public final void createChartView() {
        // Clearing first keeps at most one chart in the container. The new chart stays hidden
        // until setChartData shows it.
        chartContainer.removeAllViews();
        ICMScaleChartView chartView = new ICMScaleChartView(getContext());
        RelativeLayout.LayoutParams lpChart = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        chartView.setLayoutParams(lpChart);
        chartView.setVisibility(GONE);
        chartView.setOnTitleChangeListener(titleListener);
        this.chartView = chartView;
        chartContainer.addView(chartView);
    }

    public final void updateTitle(String title) {
        if(titleText == null) return;
        titleText.setText(title);
    }

    public void setChartData(List dataList, int type, int unit) {
        if (chartView == null) return;

        //先刷新一下
        resetChart();
        // Null and empty lists both count as no data: the title is cleared and both arrows are
        // hidden, yet the chart is still shown and still receives the list.
        boolean haveData = dataList != null && dataList.size() > 0;

        if (!haveData){
            titleText.setText("");
        }


        int visible = haveData ? VISIBLE : GONE;
        leftArrow.setVisibility(visible);
        rightArrow.setVisibility(visible);

        chartView.setVisibility(VISIBLE);

        chartView.setChartData(dataList, type, unit);
    }

    public void setData(Object data) {
    }
}
