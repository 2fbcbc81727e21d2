/*
 * Shows a body index trend: a titled chart plus a summary of how the value changed from the first
 * entry to the last. initView inflates the layout, tints the value and summary texts with the
 * theme color, writes default labels and adds a hidden chart. updateSummary computes the change
 * and sets the change label, the summary value and a trend arrow. setChartData refreshes, shows
 * and feeds the chart.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.List;

import app.theme2.ViewTintUtils;

import app.body.report.BodyIndexManager;

/**
 * 比例值趋势
 */
public class ICMScaleTrendChartLayout2 extends RelativeLayout {
    public RelativeLayout chartContainer;
    public ICMScaleChartView2 chartView;
    public ICMCommonTextView titleText;
    public ICMCommonTextView valueText;
    public ICMCommonTextView changeText;
    public ICMCommonTextView summaryText;
    public AppCompatImageView trendIcon;
    public int themeColor;

    public ICMScaleTrendChartLayout2(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMScaleTrendChartLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleTrendChartLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        View mView = LayoutInflater.from(context).inflate(R.layout.ic_fw_include_body_index_trend, this, true);
        chartContainer = mView.findViewById(R.id.container);
        titleText = mView.findViewById(R.id.tv_title);
        valueText = mView.findViewById(R.id.tv_value);
        changeText = mView.findViewById(R.id.tv_change);
        summaryText = mView.findViewById(R.id.tv_summary);
        trendIcon = mView.findViewById(R.id.iv_trend);
        applyThemeColor();
        setLabels();
        addChartView();
    }

    public void applyThemeColor(){
        // Re-read on each call, so calling this again picks up a changed theme.
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        ViewTintUtils.setTextColors(themeColor,valueText,summaryText);
    }

    public void resetChart(){
        if (chartView == null) return;
        //先刷新一下
        chartView.refreshChart();
    }

    public final void addChartView() {
        chartContainer.removeAllViews();
        ICMScaleChartView2 chartView = new ICMScaleChartView2(getContext());
        RelativeLayout.LayoutParams lpChart = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        chartView.setLayoutParams(lpChart);
        chartView.setVisibility(GONE);
        this.chartView = chartView;
        chartContainer.addView(chartView);
    }

    public void setData(Object data) {
    }

    public void updateSummary(int type, List dataList) {
        this.valueText.setText(String.valueOf(type));
        String valueText = "--";
        String unit = "";
        double diff = 0;
        // At least two entries are needed. With zero or one, the summary shows "--", the label has
        // no unit and the arrow is hidden.
        if (dataList != null && dataList.size() > 1) {
             ICAFBodyIndexInfo firstInfo = (ICAFBodyIndexInfo) dataList.get(0);
             ICAFBodyIndexInfo lastInfo = (ICAFBodyIndexInfo) dataList.get(dataList.size() - 1);
             diff = lastInfo.getValueOrigin() - firstInfo.getValueOrigin();
             // The pound change is only computed when the last entry's index type is 1; otherwise
             // 0 is passed to the formatter.
             double diffLb = lastInfo.getnIndexType() == 1? lastInfo.getValueOriginLb() - firstInfo.getValueOriginLb() : 0;
             // The larger decimal count of the two entries wins; a first entry with 1 and a last
             // with 2 are formatted with 2.
             int decimal = lastInfo.getDecimal();
             if (firstInfo.getDecimal() > decimal) {
                 decimal = firstInfo.getDecimal();
             }
            // An exactly zero change keeps "--". Values are formatted as absolute, so direction
            // shows only through the arrow.
            if (diff != 0) {

                valueText  = BodyIndexManager.formatValue(lastInfo.getnIndexType(),lastInfo.getnUnit(),"",decimal,Math.abs(diff),Math.abs(diffLb));
            }
            unit = lastInfo.getUnit();
        }
        String summaryUnit = wrapUnit(unit);
        String summary = StringResourceUtils.getString(R.string.ic_body_report_model_hero_change_label)
                + summaryUnit;
        changeText.setText(summary);
        summaryText.setText(valueText);

        // The arrow hides within 0.001 of zero. A change of 0.0005 therefore shows a formatted
        // value but no arrow, and any non-positive change picks the down image.
        trendIcon.setVisibility(Math.abs(diff) <= 0.001 ? GONE : VISIBLE);
        trendIcon.setImageResource(diff > 0 ? R.drawable.ic_body_index_trend_up : R.drawable.ic_body_index_trend_down);

    }

    public final String wrapUnit(String unit) {
        // Null or empty gives no suffix; otherwise "kg" becomes "(kg)".
        if (TextUtils.isEmpty(unit)) {
            return "";
        }
        return "(" + unit + ")";
    }

    public void setLabels() {
        String common = StringResourceUtils.getString(R.string.ic_body_report_model_month_label) + getUnitDay();
        titleText.setText(common);
        summaryText.setText(StringResourceUtils.getString(R.string.ic_body_report_model_hero_change_label));
    }

    private String getUnitDay() {
        return "(" + StringResourceUtils.getString(R.string.ic_activity_date_card_day) + ")";
    }

    public void setChartData(int unionType, List dataList, double unit, String unitStr) {
        // Without a chart the call ends. Otherwise the chart is refreshed before it is shown and
        // given the new data, with unionType as its type.
        if (chartView == null) return;
        //先刷新一下
        resetChart();
        chartView.setVisibility(VISIBLE);
        chartView.setChartData(dataList, unionType, unit, unitStr);
    }
}
