package chart;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

import app.report2.TimeFormat;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.scale_page.chart_data.views.ICAFLineChart;
import cn.galvilio.uikit.scale_item.ICMScaleChartView;
import com.github.mikephil.charting.data.LineData;

/**
 * Drives an ICAFLineChart with the readings of one body index: one point per reading with a
 * positive value, at its position in the list, in the theme colour. Tells the listener the
 * period the list covers.
 */
public class LineChartManager {
    private final ICAFLineChart chart;
    private final Context context;
    private ICMScaleChartView.TitleChangeListener changeListener;

    public LineChartManager(ICAFLineChart chart, Context context) {
        this.chart = chart;
        this.context = context;
    }

    public void setupChart() {
        chart.setNoDataText(StringResourceUtils.getString(R.string.chart_no_data_tip));
        chart.setTouchEnabled(true);
        chart.setHighlightPerTapEnabled(true);
    }

    /** data: ICAFBodyIndexInfo readings in time order; type: the period kind (1011 day, 1012 month, 1013 year). */
    public void setData(List data, int type, int unit) {
        List<Entry> entries = new ArrayList<>();
        long lastTime = 0;
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            if (item instanceof ICAFBodyIndexInfo) {
                ICAFBodyIndexInfo info = (ICAFBodyIndexInfo) item;
                if (info.getValueOrigin() > 0) {
                    entries.add(new Entry(i, (float) info.getValueOrigin()));
                    lastTime = Math.max(lastTime, info.getMeasured_time());
                }
            }
        }
        if (entries.isEmpty()) {
            chart.clear();
            chart.invalidate();
            return;
        }
        LineDataSet set = new LineDataSet(entries, "");
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setColor(ICAFCommonlyCenter.getInstance().getThemeColor());
        List<LineDataSet> sets = new ArrayList<>();
        sets.add(set);
        chart.setData(new LineData(sets));
        chart.invalidate();
        if (changeListener != null) {
            changeListener.onChange(TimeFormat.formatRangeLabel(lastTime, type));
        }
    }

    public void resetHighlight() {
        chart.highlightValue(null, true);
    }

    /** Drops the selection when the page goes to the background. */
    public void pause() {
        chart.highlightValue(null, false);
    }

    public void destroy() {
        chart.clear();
    }

    public void setHighlightPerTap(boolean enable) {
        chart.setHighlightPerTapEnabled(enable);
    }

    public void setTouchable(boolean enable) {
        chart.setTouchEnabled(enable);
    }

    public void setChangeListener(ICMScaleChartView.TitleChangeListener listener) {
        this.changeListener = listener;
    }
}
