package cn.galvilio.ui.utils.scale_page.chart_data.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.galvilio.uikit.scale_item.ICMSkipChartMarker;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.tencent.mars.xlog.Log;

import com.github.mikephil.charting.data.BarData;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.BarHighlighter;

import app.chart3.BarDataProvider;

import com.github.mikephil.charting.renderer.BarChartRenderer;

/**
 * The type Icaf bar chart.
 */
public class ICAFBarChart extends BarLineChartBase<BarData> implements BarDataProvider {
    public BarMarkerClickListener markerClickListener;
    public interface BarMarkerClickListener {
        void onMarkerClick();
    }
    /**
     * Sets on marker click listener.
     *
     * @param listener the listener
     */
    public void setOnMarkerClickListener(BarMarkerClickListener listener) {
        this.markerClickListener = listener;
    }
    /**
     * Instantiates a new Icaf bar chart.
     *
     * @param context the context
     */
    public ICAFBarChart(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Icaf bar chart.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ICAFBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Icaf bar chart.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public ICAFBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean mHighlightFullBarEnabled = false;

    public boolean mDrawValueAboveBar = true;
    public boolean mDrawBarShadow = false;
    public boolean mFitBars = false;

    @Override
    public void calcMinMax() {
        // When bars are fitted, the x range grows by half a bar width on each side so the outer
        // bars are not cut off. For example, xMin 0, xMax 6 and bar width 0.8 give an axis from
        // -0.4 to 6.4.
        if (mFitBars) {
            mXAxis.calculate(mData.getXMin() - mData.getBarWidth() / 2f, mData.getXMax() + mData.getBarWidth() / 2f);
        } else {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
        }
        // Each y axis is scaled only from the data sets bound to that side.
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    @Override
    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }
    /**
     * All three conditions must hold before onTouchEvent tests a tap against the marker.
     */
    public final boolean hasDrawableData(){
        return mMarker != null && isDrawMarkersEnabled() && valuesToHighlight();
    }
    @Override
    public BarData getBarData() {
        return (BarData)mData;
    }
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {

        // With no data there is nothing to highlight, so callers get null.
        if (mData == null) {
            Log.e("MPAndroidChart", "Can't select by touch. No data set.");
            return null;
        } else {
            Highlight h = getHighlighter().getHighlight(x, y);
            // With full-bar highlighting the stack index is replaced by -1, so the highlight
            // refers to the whole bar rather than one stacked segment.
            if (h != null && isHighlightFullBarEnabled()) {
                h = new Highlight(h.getX(), h.getY(), h.getXPx(), h.getYPx(),
                        h.getDataSetIndex(), -1, h.getAxis());
            }

            return h;
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP counts as a marker tap. Any other action, a missing listener or a
        // different marker type goes to the default chart handling.
        if (markerClickListener != null && event.getAction() == MotionEvent.ACTION_UP && hasDrawableData() && getMarker() instanceof ICMSkipChartMarker){
            ICMSkipChartMarker marker = (ICMSkipChartMarker)getMarker();
            int markerX = (int) marker.getDrawingPosX();
            int markerY = (int) marker.getDrawingPosY();
            // These are the marker bounds in view pixels, with the drawing position truncated to
            // int. For example, position (40.7, 12.2) and size 100x50 give Rect(40, 12, 140, 62).
            Rect markerRect = new Rect(markerX, markerY, markerX + marker.getWidth(), markerY + marker.getHeight());

            // 获取触摸事件的位置
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();

            // 判断触摸事件的位置是否在 Marker 内部
            if (markerRect.contains(touchX, touchY)) {
                // 处理触摸事件
                Log.v("ICAFBarChart", "marker click");
                // The listener runs before the marker receives the event.
                markerClickListener.onMarkerClick();
                marker.dispatchTouchEvent(event);
                // Returning true consumes the up event, so the chart's own gesture handling never
                // sees this tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets draw bar shadow.
     *
     * @param mDrawBarShadow the m draw bar shadow
     */
    public void setDrawBarShadow(boolean mDrawBarShadow) {
        this.mDrawBarShadow = mDrawBarShadow;
    }

    /**
     * Sets draw value above bar.
     *
     * @param mDrawValueAboveBar the m draw value above bar
     */
    public void setDrawValueAboveBar(boolean mDrawValueAboveBar) {
        this.mDrawValueAboveBar = mDrawValueAboveBar;
    }

    /**
     * Sets fit bars.
     *
     * @param mFitBars the m fit bars
     */
    public void setFitBars(boolean mFitBars) {
        this.mFitBars = mFitBars;
    }

    /**
     * Sets highlight full bar enabled.
     *
     * @param mHighlightEntireBarEnabled the use bar highlight
     */
    public void setHighlightFullBarEnabled(boolean mHighlightEntireBarEnabled) {
        this.mHighlightFullBarEnabled = mHighlightEntireBarEnabled;
    }
    /**
     * Sets up the bar renderer, the highlighter and the x axis spacing.
     */
    @Override
    public void init() {
        super.init();
        // This runs after super.init() so the bar renderer and highlighter replace the defaults
        // set up there.
        this.mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        this.setHighlighter(new BarHighlighter(this));
        // Half an x unit of padding on each side keeps the first and last bars fully inside the
        // chart.
        this.getXAxis().setSpaceMin(0.5F);
        this.getXAxis().setSpaceMax(0.5F);
    }
}
