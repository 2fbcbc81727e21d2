/*
 * Turns a taps on an on-screen line-chart marker into a callback. init() installs a
 * LineChartRenderer and keeps it in icafRenderer, so onDetachedFromWindow() can release that same
 * renderer. onTouchEvent() checks the current marker against three marker types, in this order. On
 * an ACTION_UP that lands inside the marker's drawn rectangle, it calls the registered listener,
 * forwards the event to the marker and consumes it. Every other event goes to the base chart's
 * touch handling.
 */
package cn.galvilio.ui.utils.scale_page.chart_data.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.galvilio.uikit.scale_item.ICMHeightChartMarker;
import cn.galvilio.uikit.scale_item.ICMWeightChartMarker;
import cn.galvilio.uikit.scale_item.ICMWeightChartMarker2;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.tencent.mars.xlog.Log;

import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.renderer.LineChartRenderer;

import app.chart3.LineDataProvider;

/**
 * The type Icaf line chart.
 */
public class ICAFLineChart extends BarLineChartBase<LineData> implements LineDataProvider {


    /**
     * Instantiates a new Icaf line chart.
     *
     * @param context the context
     */
    public ICAFLineChart(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Icaf line chart.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ICAFLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Icaf line chart.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public ICAFLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Swaps the base renderer for a LineChartRenderer after the base setup runs, and keeps the
     * same object in icafRenderer for release on detach.
     */
    @Override
    public void init() {
        super.init();
        icafRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        this.setRenderer(icafRenderer);
    }

    /**
     * Gets icaf renderer.
     *
     * @return the icaf renderer
     */
    public LineChartRenderer getICAFRenderer() {
        // Casts whatever renderer is current, not icafRenderer, so a later setRenderer with
        // another renderer type makes this throw ClassCastException.
        return (LineChartRenderer) getRenderer();
    }

    @Override
    public LineData getLineData() {
        // Returns null until data has been set on the chart.
        return (LineData) mData;
    }

    /**
     * The Icaf renderer.
     */
    public LineChartRenderer icafRenderer;

    /**
     * True only when a marker is set, marker drawing is enabled and at least one value is
     * highlighted. Together these mean the marker is actually on screen and its drawing position
     * is meaningful.
     */
    private boolean hasDrawableData(){
        return mMarker != null && isDrawMarkersEnabled() && valuesToHighlight();
    }

    @Override
    public void onDetachedFromWindow() {

        // Releases only the renderer created in init, before the base class finishes detaching.
        if (icafRenderer != null && icafRenderer != null) {
            icafRenderer.release();
        }

        super.onDetachedFromWindow();
    }

    /**
     * While this is null, onTouchEvent skips all marker hit-testing and every event goes to the
     * base chart.
     */
    public LineMarkerClickListener markerClickListener;

    public interface LineMarkerClickListener {
        void onMarkerClick();
    }

    /**
     * Sets on marker click listener.
     *
     * @param listener the listener
     */
    public void setOnMarkerClickListener(LineMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit-testing runs only on ACTION_UP, so a tap counts once at release. The first marker
        // type that matches decides which branch runs.
        if (markerClickListener != null && event.getAction() == MotionEvent.ACTION_UP && hasDrawableData() && getMarker() instanceof ICMWeightChartMarker){
            ICMWeightChartMarker marker = (ICMWeightChartMarker)getMarker();
            // The float drawing position is truncated to int, so a marker at 100.7 starts its hit
            // box at 100.
            int markerX = (int) marker.getDrawingPosX();
            int markerY = (int) marker.getDrawingPosY();
            // Rect.contains includes the left and top edges but excludes the right and bottom
            // ones. With the marker at (100, 40), 80 wide and 30 high, a touch at (150, 60) hits,
            // but a touch at (180, 60) misses. A marker with zero width or height never matches.
            Rect markerRect = new Rect(markerX, markerY, markerX + marker.getWidth(), markerY + marker.getHeight());

            // 获取触摸事件的位置
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();

            // 判断触摸事件的位置是否在 Marker 内部
            if (markerRect.contains(touchX, touchY)) {
                // 处理触摸事件
                Log.v("ICAFLineChart", "ICMWeightChartMarker click");
                markerClickListener.onMarkerClick();
                // The listener is notified first, then the marker receives the same ACTION_UP for
                // its own views.
                marker.dispatchTouchEvent(event);
                // Consuming the event keeps the base chart from treating this release as a chart
                // tap or gesture end.
                return true;
            }else{
                // 处理非 Marker 区域的触摸事件
                return super.onTouchEvent(event);
            }
        }
        else if (markerClickListener != null && event.getAction() == MotionEvent.ACTION_UP && hasDrawableData() && getMarker() instanceof ICMWeightChartMarker2){
            // Same hit-test as above, for the second weight marker type.
            ICMWeightChartMarker2 marker = (ICMWeightChartMarker2)getMarker();
            int markerX = (int) marker.getDrawingPosX();
            int markerY = (int) marker.getDrawingPosY();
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
                return true;
            }else{
                // 处理非 Marker 区域的触摸事件
                return super.onTouchEvent(event);
            }
        }
        else if (markerClickListener != null && event.getAction() == MotionEvent.ACTION_UP && hasDrawableData() && getMarker() instanceof ICMHeightChartMarker){
            // Same hit-test as above, for the height marker type.
            ICMHeightChartMarker marker = (ICMHeightChartMarker)getMarker();
            int markerX = (int) marker.getDrawingPosX();
            int markerY = (int) marker.getDrawingPosY();
            Rect markerRect = new Rect(markerX, markerY, markerX + marker.getWidth(), markerY + marker.getHeight());

            // 获取触摸事件的位置
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();

            // 判断触摸事件的位置是否在 Marker 内部
            if (markerRect.contains(touchX, touchY)) {
                // 处理触摸事件
                Log.v("ICAFLineChart", "ICMHeightChartMarker click");
                markerClickListener.onMarkerClick();
                marker.dispatchTouchEvent(event);
                return true;
            }else{
                // 处理非 Marker 区域的触摸事件
                return super.onTouchEvent(event);
            }
        }
        // Reached for non-UP actions, a missing listener, no visible marker, or a marker of none
        // of the three types.
        return super.onTouchEvent(event);
    }

}
