package cn.galvilio.uikit.skip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.chart2.ChartSkipViewsManager;

import cn.galvilio.ui.utils.scale_page.chart_data.views.ICAFBarChart;

import java.util.ArrayList;
import java.util.List;

/**
 * Skip trend bar chart (wraps ChartSkipViewsManager). The visible date range goes to the title
 * listener as "start - end"; zoom changes how many bars are visible.
 */
public class ICMChartSkipView extends RelativeLayout {

    /** Range text of the visible bars (ICMSkipChartLayout puts it in its title). */
    public interface OnTitleChangeListener {
        void onChange(String title);
    }

    /** The same range text, as ChartSkipViewsManager reports it. */
    public interface OnRangeChangeListener {
        void onChange(String range);
    }

    public ICAFBarChart chart;
    public ChartSkipViewsManager presenter;
    public final List data = new ArrayList();
    public int type;
    public int pageType;

    public ICMChartSkipView(Context context) {
        this(context, null);
    }

    public ICMChartSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        chart = new ICAFBarChart(context);
        addView(chart, new RelativeLayout.LayoutParams(-1, -1));
        presenter = new ChartSkipViewsManager(chart, context);
        presenter.setupChart();
    }

    public void setOnTitleChangeListener(OnTitleChangeListener listener) {
        presenter.setSelectionListener(listener == null ? null : listener::onChange);
    }

    /** Bars for the items (ICAFChartSkip) of period type (1011 day, 1012 month, 1013 year). */
    public void setChartData(List list, int type, int pageType) {
        this.type = type;
        this.pageType = pageType;
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        presenter.setSkipData(data, type, pageType);
    }

    public void clearData() {
        data.clear();
        presenter.clearHighlight();
    }

    /** Fewer, wider bars (at least 4). */
    public void zoomIn() {
        if (presenter.visibleCount > 4) {
            presenter.visibleCount--;
            presenter.refreshChart();
        }
    }

    /** More, narrower bars (at most 30). */
    public void zoomOut() {
        if (presenter.visibleCount < 30) {
            presenter.visibleCount++;
            presenter.refreshChart();
        }
    }
}
