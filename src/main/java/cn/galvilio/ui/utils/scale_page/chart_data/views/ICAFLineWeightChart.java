/*
 * Shows a line chart drawn by a WeightRenderer, with its axis renderers replaced and exposed as
 * public fields. init() builds the x and left/right y axis renderers and the WeightRenderer.
 * setBitmapFlagYLimit() reaches the right-axis renderer through its field, and
 * onDetachedFromWindow() releases the WeightRenderer. onTouchEvent() turns a release inside a
 * drawn ICMWeightChartMarker2 into a listener callback and consumes it, and passes everything else
 * to the base chart.
 */
package cn.galvilio.ui.utils.scale_page.chart_data.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.galvilio.uikit.scale_item.ICMWeightChartMarker2;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.tencent.mars.xlog.Log;

import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.renderer.WeightRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;

import app.chart3.LineDataProvider;

/**
 * The type Icaf line weight chart.
 */
public class ICAFLineWeightChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public ICAFLineWeightChart(Context context) {
    super(context);
}

    /**
     * Instantiates a new Icaf line weight chart.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ICAFLineWeightChart(Context context, AttributeSet attrs) {
    super(context, attrs);
}

    /**
     * Instantiates a new Icaf line weight chart.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public ICAFLineWeightChart(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
}


    @Override
    public void init() {
        super.init();
        // Each renderer is stored both in the base-class field and in a typed public field, so
        // callers can reach the concrete renderer without casting.
        this.mXAxisRenderer = this.xAxisRenderer = new XAxisRenderer(this.mViewPortHandler, this.mXAxis, this.mRightAxisTransformer);
        this.mAxisRendererLeft = this.leftAxisRenderer = new YAxisRenderer(this.mViewPortHandler, this.mAxisLeft, this.mLeftAxisTransformer);
        this.mAxisRendererRight = this.rightAxisRenderer = new YAxisRenderer(this.mViewPortHandler, this.mAxisRight, this.mRightAxisTransformer);

        // Kept in weightRenderer so the same object can be released when the view detaches.
        weightRenderer = new WeightRenderer(this, mAnimator, mViewPortHandler);
        this.setRenderer(weightRenderer);
    }

    public XAxisRenderer xAxisRenderer;
    public YAxisRenderer leftAxisRenderer;
    public YAxisRenderer rightAxisRenderer;
    /**
     * The Icaf renderer.
     */
    public WeightRenderer weightRenderer;
    @Override
    public LineData getLineData() {
        return (LineData) mData;
    }

    /**
     * Gets icaf renderer.
     *
     * @return the icaf renderer
     */
    public WeightRenderer getICAFRenderer() {
        // Casts the current renderer, so it throws ClassCastException if another renderer type was
        // set after init.
        return (WeightRenderer) getRenderer();
    }

    /**
     * Sets bitmap flag y limit.
     *
     * @param bm the bm
     */
    public void setBitmapFlagYLimit(Bitmap bm){
        // Depends on init having created rightAxisRenderer; before that the field is null.
        rightAxisRenderer.setFlagBitmap(bm);
    }

    /**
     * True only while a marker is set, markers are enabled and a value is highlighted, meaning the
     * marker is drawn and its position is valid.
     */
    private boolean hasDrawableData(){
        return mMarker != null && isDrawMarkersEnabled() && valuesToHighlight();
    }

    @Override
    public void onDetachedFromWindow() {

        // Releases the renderer before the base class finishes detaching.
        if (weightRenderer != null && weightRenderer != null) {
            weightRenderer.release();
        }

        super.onDetachedFromWindow();
    }
    /**
     * Null disables marker hit-testing entirely.
     */
    public LineWeightMarkerClickListener markerClickListener;

    public interface LineWeightMarkerClickListener {
        void onMarkerClick();
    }

    /**
     * Sets on marker click listener.
     *
     * @param listener the listener
     */
    public void setOnMarkerClickListener(LineWeightMarkerClickListener listener) {
        this.markerClickListener = listener;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is tested, so a tap registers once, on release.
        if (markerClickListener != null && event.getAction() == MotionEvent.ACTION_UP && hasDrawableData() && getMarker() instanceof ICMWeightChartMarker2){
            ICMWeightChartMarker2 marker = (ICMWeightChartMarker2)getMarker();
            int markerX = (int) marker.getDrawingPosX();
            int markerY = (int) marker.getDrawingPosY();
            // The float position is truncated to int. Right and bottom edges are excluded by
            // Rect.contains. A marker at (20, 10), 50 by 40, accepts touches from x 20 to 69 and y
            // 10 to 49.
            Rect markerRect = new Rect(markerX, markerY, markerX + marker.getWidth(), markerY + marker.getHeight());

            // 获取触摸事件的位置
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();

            // 判断触摸事件的位置是否在 Marker 内部
            if (markerRect.contains(touchX, touchY)) {
                // 处理触摸事件
                Log.v("ICAFLineChart", "ICMWeightChartMarker2 click");
                markerClickListener.onMarkerClick();
                marker.dispatchTouchEvent(event);
                // Consumed after notifying the listener and forwarding to the marker, so the base
                // chart never sees this release.
                return true;
            }else{
                // 处理非 Marker 区域的触摸事件
                return super.onTouchEvent(event);
            }
        }
        // Handles every other action, other marker types, or no listener or visible marker.
        return super.onTouchEvent(event);
    }

}
