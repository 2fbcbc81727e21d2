/*
 * Puts a three-tab day/month/year selector above an ICMHeightChartLayout and picks which list of a
 * HeightChartData is charted. selectedType holds 1011, 1012 or 1013 for the first, second and
 * third tab. Tapping a tab that is not already selected stores its type, restyles all tabs and
 * reloads the chart. setData keeps the provider and draws it. refreshChart passes the chosen list,
 * the type as report type, the user and the chart type down to the chart layout.
 */
package cn.galvilio.uikit.rulser_height;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.chart2.HeightChartData;
import app.theme2.ViewTintUtils;

import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTextButton;

import java.util.List;

/**
 * 身高图表数据布局
 */
public class ICMHeightChartDataLayout extends RelativeLayout {

    public ICMTextButton firstTab;
    public ICMTextButton secondTab;
    public ICMTextButton thirdTab;
    public ICMTextButton actionButton;
    public ICMHeightChartLayout chartLayout;
    public View firstIndicator;
    public View thirdIndicator;

    /**
     * 1011 is the first tab (DAY text), 1012 the second (MONTH) and 1013 the third (YEAR); the
     * same value is forwarded as the report type. The first tab starts selected.
     */
    public int selectedType = 1011;
    /**
     * Per updateTabs, the tabs that are not selected take this background, while the selected tab
     * gets white.
     */
    public int selectedBgColor = ColorUtils.getColor(app.common.R.color.colorPrimary);
    public int selectedTextColor = ViewTintUtils.secondaryTintColor();
    public int unselectedTextColor = ColorUtils.getColor(app.common.R.color.colorSecondary);

    public HeightChartData dataProvider;

    public ICMHeightChartDataLayout(Context context) { super(context); init(context, null); }
    public ICMHeightChartDataLayout(Context context, AttributeSet attrs) { super(context, attrs); init(context, attrs); }
    public ICMHeightChartDataLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(context, attrs); }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.uc_layout_height_chart_data, this, true);

        firstTab = view.findViewById(R.id.firstTab);
        secondTab = view.findViewById(R.id.secondTab);
        thirdTab = view.findViewById(R.id.thirdTab);
        thirdIndicator = view.findViewById(R.id.thirdIndicator);
        firstIndicator = view.findViewById(R.id.firstIndicator);
        actionButton = view.findViewById(R.id.actionButton);
        chartLayout = view.findViewById(R.id.chartLayout);

        initViews();
        setTexts();

        firstTab.setOnClickListener(this::onFirstTabClick);
        secondTab.setOnClickListener(this::onSecondTabClick);
        thirdTab.setOnClickListener(this::onThirdTabClick);
        actionButton.setOnClickListener(view1 -> {

        });

        // Styles the initial selection; no chart loads yet because dataProvider is still null.
        updateTabs();
    }

    /** 子类可重写初始化 */
    public void initViews() { }

    public final void onFirstTabClick(View view) {
        // Tapping the active tab returns early, so it causes no restyle or redraw.
        if (selectedType == 1011) return;
        selectedType = 1011;
        updateTabs();
        refreshChart();
    }

    public final void onSecondTabClick(View view) {
        if (selectedType == 1012) return;
        selectedType = 1012;
        updateTabs();
        refreshChart();
    }

    public final void onThirdTabClick(View view) {
        if (selectedType == 1013) return;
        selectedType = 1013;
        updateTabs();
        refreshChart();
    }

    /**
     * Each tab's background, pressed background, text colour, pressed text colour and font are all
     * derived from selectedType, so adding a tab means extending every group here.
     */
    public final void updateTabs() {
        firstTab.setBgColor(selectedType == 1011 ? Color.WHITE : selectedBgColor);
        firstTab.setBgColorPress(selectedType == 1011 ? Color.WHITE : selectedBgColor);
        secondTab.setBgColor(selectedType == 1012 ? Color.WHITE : selectedBgColor);
        secondTab.setBgColorPress(selectedType == 1012 ? Color.WHITE : selectedBgColor);
        thirdTab.setBgColor(selectedType == 1013 ? Color.WHITE : selectedBgColor);
        thirdTab.setBgColorPress(selectedType == 1013 ? Color.WHITE : selectedBgColor);

        firstTab.setButtonTextColor(selectedType == 1011 ? selectedTextColor : unselectedTextColor);
        secondTab.setButtonTextColor(selectedType == 1012 ? selectedTextColor : unselectedTextColor);
        thirdTab.setButtonTextColor(selectedType == 1013 ? selectedTextColor : unselectedTextColor);

        firstTab.setTextColorPress(selectedType == 1011 ? selectedTextColor : unselectedTextColor);
        secondTab.setTextColorPress(selectedType == 1012 ? selectedTextColor : unselectedTextColor);
        thirdTab.setTextColorPress(selectedType == 1013 ? selectedTextColor : unselectedTextColor);

        // The selected tab uses the UCBody font string; the others use UCText.
        String boldFont = ColorUtils.getFontString(R.string.UCBody);
        String regularFont = ColorUtils.getFontString(R.string.UCText);

        firstTab.setFont(selectedType == 1011 ? boldFont : regularFont);
        secondTab.setFont(selectedType == 1012 ? boldFont : regularFont);
        thirdTab.setFont(selectedType == 1013 ? boldFont : regularFont);

        // Only the first and third tabs have indicator views, so selecting the second tab leaves
        // both hidden.
        thirdIndicator.setVisibility(selectedType == 1013 ? VISIBLE : INVISIBLE);
        firstIndicator.setVisibility(selectedType == 1011 ? VISIBLE : INVISIBLE);
    }

    public void setTexts() {
        firstTab.setText(StringResourceUtils.getString(R.string.DAY));
        secondTab.setText(StringResourceUtils.getString(R.string.MONTH));
        thirdTab.setText(StringResourceUtils.getString(R.string.YEAR));
        actionButton.setText(StringResourceUtils.getString(R.string.uc_chart_details));
    }

    public void setData(Object data) {
        if (data != null && data instanceof HeightChartData) {
            this.dataProvider = (HeightChartData) data;
            // Anything other than a HeightChartData is ignored and the previous provider is kept.
            refreshChart();
        }
    }

    public final void refreshChart() {
        // Nothing is drawn before setData supplies a provider.
        if (dataProvider == null) return;
        List chartData = null;
        // An unmatched type leaves chartData null. The chart layout treats this as no data: it
        // clears the title and hides the paging buttons.
        switch (selectedType) {
            case 1011: chartData = dataProvider.getDayList(); break;
            case 1012: chartData = dataProvider.getMonthList(); break;
            case 1013: chartData = dataProvider.getYearList(); break;
        }
        chartLayout.setChartData(chartData, selectedType, dataProvider.getUser(), dataProvider.getChartType());
    }
    public void setViewsOnClickListener(View.OnClickListener listener) {
        // Click handling for the details button is delegated to ViewTintUtils with the given
        // listener.
        ViewTintUtils.setClickListeners(listener, actionButton);
    }

}
