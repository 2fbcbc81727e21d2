// Stand-in for MPAndroidChart's charts.BarLineChartBase: a chart with an x axis and two y axes that keeps
// its data, axes, highlights, marker and listeners, draws them plainly, scrolls sideways through a visible
// x range and highlights the entry nearest a tap. Short name the code calls: f0 (resets the view).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import app.chart.ChartSelectionListener;

/**
 * Keeps the data, three axes, two transformers and the renderers, all built by init; setData and
 * notifyDataSetChanged recompute the axis bounds and offsets, and onDraw sets offsets,
 * transformers and scroll before it draws the grid, the clipped data and highlights, limit lines,
 * axis lines, labels and markers. Touch only drags sideways within the visible x range and
 * highlights on a tap. Unlike MPAndroidChart, it has no zoom, fling or animation, and the
 * description and legend are kept but never drawn.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData> extends View {
    protected T mData;
    protected ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected DataRenderer mRenderer;
    protected ChartHighlighter mHighlighter;
    protected IMarker mMarker;

    private final Description description = new Description();
    /**
     * Returned by getLegend but never drawn by onDraw here, unlike MPAndroidChart, which renders
     * the legend.
     */
    private final Legend legend = new Legend();
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "No chart data available.";
    private Highlight[] indicesToHighlight;
    private Highlight lastHighlighted;
    private OnChartValueSelectedListener selectedListener;
    private ChartSelectionListener selectionListener;
    private OnChartGestureListener gestureListener;
    private boolean drawMarkers = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean highlightPerTap = true;
    private boolean highlightPerDrag = true;
    private int maxVisibleCount = 100;
    private float visibleXRangeMaximum;
    private float[] customOffsets;
    private float downX, lastX, lastY;
    private boolean dragging;
    protected float density;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        density = getResources().getDisplayMetrics().density;
        mAnimator = new ChartAnimator();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mHighlighter = new ChartHighlighter(this);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12 * density);
    }

    // ---- data ----

    public void setData(T data) {
        mData = data;
        indicesToHighlight = null;
        lastHighlighted = null;
        if (data != null) notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        calcMinMax();
        computeOffsets();
    }

    public void clear() {
        mData = null;
        indicesToHighlight = null;
        lastHighlighted = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        infoPaint.setColor(color);
    }

    // ---- components ----

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    /**
     * Always false here, unlike MPAndroidChart, which answers from the axis's own inverted
     * setting.
     */
    public boolean isInverted(YAxis.AxisDependency axis) {
        return false;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public RectF getContentRect() {
        return mViewPortHandler.getContentRect();
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public ChartHighlighter getHighlighter() {
        return mHighlighter;
    }

    public void setHighlighter(ChartHighlighter highlighter) {
        mHighlighter = highlighter;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return drawMarkers;
    }

    // ---- settings kept as given (no zoom or animation here) ----

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * Ignored here, as are the double-tap and pinch settings below, unlike MPAndroidChart, where
     * these turn zooming on or off; this chart never zooms.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    /**
     * Ignored here, as are the border settings below; MPAndroidChart fills the grid background and
     * draws borders when these are set.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setBorderWidth(float width) {
    }

    /**
     * Ignored here; MPAndroidChart rescales the y axis to the visible entries on each draw when
     * this is on.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    public float getMaxHighlightDistance() {
        return 500f * density;
    }

    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    /**
     * No animation here, unlike MPAndroidChart: the ChartAnimator phases stay at 1, so the chart
     * is just redrawn whole.
     */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    // ---- view port ----

    /** Shows at most maxXRange x units at a time (the rest is reached by dragging). */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is ignored here, unlike MPAndroidChart, which also keeps a minimum visible
        // range.
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Back to the unscrolled view. */
    public void f0(float scaleX, float scaleY) {
        mViewPortHandler.setTransX(0f);
        invalidate();
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customOffsets = new float[]{left, top, right, bottom};
        computeOffsets();
        invalidate();
    }

    /** Scrolls so that the left edge of the content shows xValue (as far as the data reaches). */
    public void moveViewToX(float xValue) {
        prepareTransformers();
        mViewPortHandler.setTransX(-(xValue - mXAxis.mAxisMinimum) * mLeftAxisTransformer.getScaleX());
        clampTransX();
        invalidate();
    }

    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        // Jumps at once and ignores yValue, axis and duration, unlike MPAndroidChart, which
        // animates the move.
        moveViewToX(xValue);
    }

    public float getLowestVisibleX() {
        prepareTransformers();
        return Math.max(mXAxis.mAxisMinimum, mLeftAxisTransformer.getValueX(getContentRect().left));
    }

    public float getHighestVisibleX() {
        prepareTransformers();
        return Math.min(mXAxis.mAxisMaximum, mLeftAxisTransformer.getValueX(getContentRect().right));
    }

    private void computeOffsets() {
        float l, t, r, b;
        if (customOffsets != null) {
            l = customOffsets[0] * density;
            t = customOffsets[1] * density;
            r = customOffsets[2] * density;
            b = customOffsets[3] * density;
        } else {
            l = Math.max(mAxisRendererLeft.labelWidth(density), 10 * density);
            r = Math.max(mAxisRendererRight.labelWidth(density), 10 * density);
            float xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.getTextSize() * density * 1.3f + 8 * density : 0f;
            boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
            t = 10 * density + (top ? xLabels : 0f);
            b = 10 * density + (top ? 0f : xLabels);
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), l, t, r, b);
    }

    private void prepareTransformers() {
        float xRange = mXAxis.mAxisRange;
        float visible = visibleXRangeMaximum > 0 ? Math.min(visibleXRangeMaximum, xRange) : xRange;
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, xRange, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisRange, visible);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, xRange, mAxisRight.mAxisMinimum, mAxisRight.mAxisRange, visible);
    }

    private void clampTransX() {
        float maxScroll = Math.max(0f, mXAxis.mAxisRange * mLeftAxisTransformer.getScaleX() - mViewPortHandler.contentWidth());
        mViewPortHandler.setTransX(Math.max(-maxScroll, Math.min(0f, mViewPortHandler.getTransX())));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // as in the library: a chart left to wrap its content asks for 50 dp each way, not all the room it is offered
        int size = (int) (50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeOffsets();
    }

    // ---- highlights ----

    public Highlight getHighlightByTouchPoint(float x, float y) {
        return mData == null ? null : mHighlighter.getHighlight(x, y);
    }

    public Highlight[] getHighlighted() {
        return valuesToHighlight() ? indicesToHighlight : null;
    }

    public boolean valuesToHighlight() {
        return indicesToHighlight != null && indicesToHighlight.length > 0 && indicesToHighlight[0] != null;
    }

    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        Highlight h = high;
        if (h != null && mData != null) e = mData.getEntryForHighlight(h);
        if (e == null) {
            h = null;
            indicesToHighlight = null;
        } else {
            indicesToHighlight = new Highlight[]{h};
        }
        lastHighlighted = h;
        if (callListener) {
            if (h == null) {
                if (selectedListener != null) selectedListener.onNothingSelected();
                if (selectionListener != null) selectionListener.onNothingSelected();
            } else {
                if (selectedListener != null) selectedListener.onValueSelected(e, h);
                if (selectionListener != null) selectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    /** Highlights the entry nearest x in the given data set and tells the listeners. */
    public void highlightValue(float x, int dataSetIndex) {
        DataSet set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        Entry e = set == null ? null : set.getEntryForXValue(x);
        if (e == null) {
            highlightValue(null, true);
            return;
        }
        prepareTransformers();
        Transformer t = getTransformer(set.getAxisDependency());
        highlightValue(new Highlight(e.getX(), e.getY(), t.getPixelX(e.getX()), t.getPixelY(e.getY()),
                dataSetIndex, -1, set.getAxisDependency()), true);
    }

    // ---- listeners and touch ----

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnChartValueSelectedListener(ChartSelectionListener listener) {
        selectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                if (dragEnabled && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragging = true;
                if (dragging && dragEnabled) {
                    float dx = event.getX() - lastX, dy = event.getY() - lastY;
                    prepareTransformers();
                    mViewPortHandler.setTransX(mViewPortHandler.getTransX() + dx);
                    clampTransX();
                    lastX = event.getX();
                    lastY = event.getY();
                    if (gestureListener != null) gestureListener.onChartTranslate(event, dx, dy);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && highlightPerTap) {
                    prepareTransformers();
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h == null || h.equalTo(lastHighlighted)) highlightValue(null, true);
                    else highlightValue(h, true);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return true;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            return;
        }
        computeOffsets();
        prepareTransformers();
        clampTransX();
        RectF content = getContentRect();
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        int save = canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            mRenderer.drawExtras(canvas);
            if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, indicesToHighlight);
            mRenderer.drawValues(canvas);
        }
        canvas.restoreToCount(save);
        if (mAxisLeft.isEnabled()) mAxisRendererLeft.renderLimitLines(canvas, density);
        if (mAxisRight.isEnabled()) mAxisRendererRight.renderLimitLines(canvas, density);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas, density);
        mAxisRendererLeft.renderAxisLabels(canvas, density);
        mAxisRendererRight.renderAxisLabels(canvas, density);
        if (mMarker != null && drawMarkers && valuesToHighlight()) {
            for (Highlight h : indicesToHighlight) {
                Entry e = mData.getEntryForHighlight(h);
                if (e == null) continue;
                Transformer t = getTransformer(h.getAxis());
                float px = t.getPixelX(e.getX()), py = t.getPixelY(e.getY());
                if (px < content.left - 1 || px > content.right + 1) continue;
                mMarker.refreshContent(e, h);
                mMarker.draw(canvas, px, py);
            }
        }
    }
}
