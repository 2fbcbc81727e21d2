/*
 * Draws a scrolling pulse waveform: a dashed baseline at mid-height and a smoothed curve, with the
 * newest sample at the right edge and three seconds across the width. setData swaps in the time
 * and level arrays and requests a redraw, and onDraw maps each timestamp to x and each level in
 * [-1, 1] to y.
 */
package com.galvilio.iccamerahr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ICHeartRateGraph extends View {
    /**
     * Sizes only the initial arrays; setData replaces them with the caller's arrays.
     */
    public final int maxPoints = 18000;
    public Paint baselinePaint = null;
    public Paint curvePaint = null;
    public Path curvePath = null;
    public double[] levels;
    public double[] timestamps;
    public int pointCount;
    public int lineColor;
    public float strokeWidth;

    /**
     * attrs is not read; the method only configures drawing and the two paints from lineColor and
     * strokeWidth.
     */
    private void setAttributeSet(AttributeSet attrs) {
        // Without this, a plain View skips onDraw.
        this.setWillNotDraw(false);
        // 1 is View.LAYER_TYPE_SOFTWARE, so drawing uses a software layer.
        this.setLayerType(1, null);

        this.baselinePaint.setStyle(Paint.Style.STROKE);
        this.baselinePaint.setColor(this.lineColor);
        this.baselinePaint.setPathEffect(new DashPathEffect(new float[]{5.0F, 5.0F}, 0.0F));
        this.curvePaint.setStyle(Paint.Style.STROKE);
        this.curvePaint.setColor(this.lineColor);
        this.curvePaint.setAntiAlias(true);
        this.curvePaint.setStrokeCap(Paint.Cap.ROUND);
        this.curvePaint.setStrokeJoin(Paint.Join.ROUND);
        this.curvePaint.setPathEffect(new CornerPathEffect(10.0F));
        this.curvePaint.setStrokeWidth(this.strokeWidth);
    }

    public final PointF midpoint(PointF first, PointF second) {
        return new PointF((float)((first.x + second.x) * 0.5D), (float)((first.y + second.y) * 0.5D));
    }

    /**
     * The arrays are stored by reference. onDraw clamps levels in place, so the caller's array is
     * modified. postInvalidate allows this to be called from any thread.
     */
    public void setData(double[] timestamps, double[] levels, int pointCount) {
        this.timestamps = timestamps;
        this.levels = levels;
        this.pointCount = pointCount;
        this.postInvalidate();
    }

    /**
     * Does not invalidate; the change shows on the next draw.
     */
    public void setStrokeStyle(float strokeWidth, int lineColor) {
        this.strokeWidth = strokeWidth;
        this.lineColor = lineColor;
        this.baselinePaint.setColor(lineColor);
        this.curvePaint.setColor(this.lineColor);
        this.curvePaint.setStrokeWidth(this.strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height is both the baseline y and the amplitude scale; a view shorter than 2 px
        // draws nothing.
        double canvasHeight = (double)this.getHeight() / 2.0D;
        if (canvasHeight >= 1.0D) {
            double canvasWidth = (double)this.getWidth();
            canvas.drawLine(0.0F, (float)canvasHeight, (float)canvasWidth, (float)canvasHeight, this.baselinePaint);
            if (this.pointCount > 1) {
                double lastTimestamp = this.timestamps[this.pointCount - 1];
                // The curve starts at sample 1 and the loop starts at 3, so samples 0 and 2 are
                // never plotted.
                double firstTimestamp = this.timestamps[1];
                // Example: a 900 px width gives 300 px per second, so a sample 2 s older than the
                // last one lands at x = 300.
                double widthPerSecond = canvasWidth / 3.0D;
                // Level 1 maps to the top edge and -1 to the bottom.
                PointF startPoint = new PointF((float)(canvasWidth - (lastTimestamp - firstTimestamp) * widthPerSecond), (float)(canvasHeight - this.levels[1] * canvasHeight));
                this.curvePath.reset();
                this.curvePath.moveTo(startPoint.x, startPoint.y);
                PointF endPoint = new PointF(0.0F, 0.0F);

                for(int i = 3; i < this.pointCount; ++i) {
                    if (!Double.isNaN(this.timestamps[i]) && !Double.isNaN(this.levels[i])) {
                        // 时间间隔过小的点跳过
                        if (this.timestamps[i] - this.timestamps[i - 1] > 0.02D) {
                            if (this.levels[i] < -1.0D) {
                                this.levels[i] = -1.0D;
                            }

                            if (this.levels[i] > 1.0D) {
                                this.levels[i] = 1.0D;
                            }

                            endPoint = new PointF((float)(canvasWidth - (lastTimestamp - this.timestamps[i]) * widthPerSecond), (float)(canvasHeight - this.levels[i] * canvasHeight));
                            // Points left of the current start are skipped. Each segment uses the
                            // previous point as the control point and ends at the midpoint, which
                            // smooths the curve.
                            if (endPoint.x >= startPoint.x) {
                                PointF midPoint = this.midpoint(endPoint, startPoint);
                                this.curvePath.quadTo(startPoint.x, startPoint.y, midPoint.x, midPoint.y);
                                startPoint = endPoint;
                            }
                        }
                    }
                }

                // This draws nothing, so the curve ends at the last midpoint and the final
                // half-segment is not added.
                this.curvePath.moveTo(endPoint.x, endPoint.y);
                canvas.drawPath(this.curvePath, this.curvePaint);
            }
        }
    }

    public ICHeartRateGraph(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.baselinePaint = null;
        this.curvePaint = null;
        this.curvePath = null;
        this.baselinePaint = new Paint();
        this.curvePaint = new Paint();
        this.curvePath = new Path();
        this.levels = new double[maxPoints];
        this.timestamps = new double[maxPoints];
        this.lineColor = -1;
        this.strokeWidth = 4.0F;
        // Runs after the defaults are set, because it reads lineColor (-1, white) and strokeWidth.
        this.setAttributeSet(attrs);
    }
}
