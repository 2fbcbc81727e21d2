/*
 * Draws two filled wave shapes that move in opposite directions while a shared water level rises
 * to a fixed share of the height, clipped to a circle by default. onSizeChanged derives wave
 * widths, steps, count, levels and the circle from the view size. onDraw builds the curves from
 * that state, then advances the level and phases and, while running is set, schedules its own next
 * frame. startAnimation and stopAnimation only flip the running and blankFrame flags and request
 * the first redraw. The setters recolor the fill paints.
 */
package cn.galvilio.uikit.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class ICAFEle4AnimWaveView extends View {
    public enum ShowShape {
        RECT,
        CIRCLE
    }

    public final int defaultWidth = 600;
    public final int defaultHeight = 550;
    /**
     * Field initializers run after the View constructor has stored the context, so getContext() is
     * usable here. dpToPx rounds the dp values to the nearest pixel.
     */
    public final int defaultAmplitudeX = dpToPx(getContext(), 12);
    public final int defaultAmplitudeY = dpToPx(getContext(), 12);
    public final int defaultStepX = dpToPx(getContext(), 6);
    public final int defaultStepY = dpToPx(getContext(), 6);
    public final int defaultPrimaryColor = Color.parseColor("#50b085");// #50b085
    public final int defaultSecondaryColor = Color.parseColor("#8050b085");// #8050b085
    public final int defaultStrokeColor = Color.parseColor("#800000ff");
    public final int defaultTextColor = Color.parseColor("#ff0000");
    public final int defaultStrokeWidth = 0;
    public final int defaultTextSize = 0;
    public final int defaultRefreshDelay = 5;

    public int primaryColor = defaultPrimaryColor;
    public int secondaryColor = defaultSecondaryColor;
    public int strokeColor = defaultStrokeColor;
    public int textColor = defaultTextColor;
    public int textSize = defaultTextSize;

    public int amplitudeX = defaultAmplitudeX;
    public int amplitudeY = defaultAmplitudeY;
    /**
     * These widths and the steps below are placeholders until onSizeChanged replaces them from the
     * real size; the amplitudes stay as set here.
     */
    public int waveWidth1 = defaultWidth;
    public int waveWidth2 = defaultHeight;
    public int stepX = defaultStepX;
    public int stepY = defaultStepY;
    public int strokeWidth = 0;

    public ShowShape showShape = ShowShape.CIRCLE;

    // 动画的刷新延迟(毫秒)
    public int refreshDelay = defaultRefreshDelay;

    public Paint fillPaint1;
    public Paint fillPaint2;
    public Paint strokePaint;
    public Paint textPaint;

    public int phaseX1;
    public int phaseX2;
    public int waveCount;
    public int viewWidth;
    public int viewHeight;
    public float waterLevel;
    public float minWaterLevel;
    /**
     * Fraction of the height the water rises by. It sets minWaterLevel, and once the level stops
     * there, waveProgress equals this value.
     */
    public float waterRatio = 400f / 1000f;
    public float waveProgress = 0;
    public int centerX;
    public int centerY;
    public int radius;
    public Path path1;
    public Path path2;
    public Path clipPath;
    /**
     * running keeps the frame chain going. blankFrame is true until startAnimation; while it is
     * set, onDraw draws nothing and leaves the level and phases unchanged.
     */
    public boolean running = false;
    public boolean blankFrame = true;

    public DecimalFormat decimalFormat;

    public ICAFEle4AnimWaveView(Context context) {
        this(context, null);
    }

    public ICAFEle4AnimWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICAFEle4AnimWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Paints take their colors from the current fields. While strokeWidth is 0, onDraw skips the
     * outline entirely.
     */
    public final void initPaints() {
        fillPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path1 = new Path();
        path2 = new Path();
        clipPath = new Path();

        fillPaint1.setColor(primaryColor);
        fillPaint1.setStyle(Paint.Style.FILL);
        fillPaint2.setColor(secondaryColor);
        fillPaint2.setStyle(Paint.Style.FILL);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth((float) strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(textColor);
        textPaint.setTextSize((float) textSize);

        decimalFormat = new DecimalFormat("###,###,##0.00");
    }

    public ICAFEle4AnimWaveView setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        fillPaint1.setColor(primaryColor);
        // postInvalidate can be called from any thread, and the new color appears on the next
        // drawn frame.
        postInvalidate();
        return this;
    }

    public ICAFEle4AnimWaveView setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
        fillPaint2.setColor(secondaryColor);
        postInvalidate();
        return this;
    }

    public void startAnimation() {
        this.running = true;
        this.blankFrame = false;
        // Only the first frame is scheduled here. Each onDraw schedules the next one, refreshDelay
        // ms later, for as long as running is true.
        this.postInvalidateDelayed((long) this.refreshDelay);
    }

    public void stopAnimation() {
        // Clearing running ends the chain after the frame already queued. blankFrame stays false,
        // so the last waves remain visible, and any later redraw still advances the level and
        // phases.
        this.running = false;
        this.blankFrame = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int i;
        this.path1.reset();
        this.path2.reset();
        this.clipPath.reset();
        // The clip is set before the outline and the waves, so in CIRCLE mode everything, the
        // outline included, is cut to the circle. RECT draws without a clip.
        if (this.showShape == ShowShape.CIRCLE) {
            this.clipPath.addCircle((float) this.centerX, (float) this.centerY, (float) this.radius, Path.Direction.CW);
            canvas.clipPath(this.clipPath);
        }
        if (this.strokeWidth > 0) {
            if (this.showShape == ShowShape.CIRCLE) {
                canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) this.radius, this.strokePaint);
            } else if (this.showShape == ShowShape.RECT) {
                canvas.drawRect(0.0f, 0.0f, (float) this.viewWidth, (float) this.viewHeight, this.strokePaint);
            }
        }
        this.path1.moveTo((float) (-this.waveWidth1), this.waterLevel);
        this.path2.moveTo((float) (-this.waveWidth2), this.waterLevel);
        if (!this.blankFrame) {
            // Each pass adds one wavelength to each path: a half curve with its control point an
            // amplitude below the level, then one with its control point above it. startX is the
            // phase shifted by i wavelengths minus half a wavelength, so the curves slide as the
            // phase changes.
            for (i = 0; i < this.waveCount; i++) {
                float startX = ((float) (this.phaseX1 + (this.waveWidth1 * i))) - ((float) (this.waveWidth1 / 2));
                this.path1.quadTo(((-((float) this.waveWidth1) / 4.0f) * 3.0f) + startX, this.waterLevel + ((float) this.amplitudeX), ((-((float) this.waveWidth1) / 4.0f) * 2.0f) + startX, this.waterLevel);
                this.path1.quadTo(((-((float) this.waveWidth1) / 4.0f) * 1.0f) + startX, this.waterLevel - ((float) this.amplitudeX), startX, this.waterLevel);
                float startX2 = ((float) (this.phaseX2 + (this.waveWidth2 * i))) - ((float) (this.waveWidth2 / 2));
                this.path2.quadTo(((-((float) this.waveWidth2) / 4.0f) * 3.0f) + startX2, this.waterLevel + ((float) this.amplitudeY), ((-((float) this.waveWidth2) / 4.0f) * 2.0f) + startX2, this.waterLevel);
                this.path2.quadTo(((-((float) this.waveWidth2) / 4.0f) * 1.0f) + startX2, this.waterLevel - ((float) this.amplitudeY), startX2, this.waterLevel);
            }
            // The level rises 5 px per frame until it is clamped at minWaterLevel. For an 815 px
            // view it moves from 815 to 489, reaching it on the 66th frame.
            this.waterLevel -= 5.0f;
            if (this.waterLevel < this.minWaterLevel) {
                this.waterLevel = this.minWaterLevel;
            }
            // phaseX1 grows and wraps back to stepX after a full wavelength, while phaseX2 shrinks
            // and wraps up to a full wavelength at zero. That is why the two waves travel in
            // opposite directions.
            this.phaseX1 += this.stepX;
            this.phaseX2 -= this.stepY;
            if (this.phaseX1 >= this.waveWidth1) {
                this.phaseX1 = this.stepX;
            }
            if (this.phaseX2 <= 0) {
                this.phaseX2 = this.waveWidth2;
            }
            // Each path is closed along the bottom edge, so it fills solid from its curve
            // downward. The secondary wave is drawn last, on top of the primary one.
            this.path1.lineTo((float) this.viewWidth, (float) this.viewHeight);
            this.path1.lineTo(0.0f, (float) this.viewHeight);
            this.path1.close();
            this.path2.lineTo((float) this.viewWidth, (float) this.viewHeight);
            this.path2.lineTo(0.0f, (float) this.viewHeight);
            this.path2.close();
            canvas.drawPath(this.path1, this.fillPaint1);
            canvas.drawPath(this.path2, this.fillPaint2);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        // waveProgress is the share of the height the water has risen. Once the level stops, it is
        // 1 - 489/815 = 0.4.
        this.waveProgress = 1.0f - (this.waterLevel / ((float) this.viewHeight));
        if (this.running) {
            this.postInvalidateDelayed((long) this.refreshDelay);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.waterLevel = (float) this.viewHeight;
        // Each wavelength is two thirds of the width, rounded down to a multiple of a step of one
        // 48th of itself. For width 815: 543, then step 11, then wavelength 49*11 = 539, and
        // waveCount = round(815/539 + 1.5) = 3 wavelengths per path.
        this.waveWidth1 = (int) (((float) width) / 1.5f);
        this.waveWidth2 = (int) (((float) width) / 1.5f);
        this.stepX = this.waveWidth1 / 48;
        this.stepY = this.waveWidth2 / 48;
        this.waveWidth1 = (this.waveWidth1 / this.stepX) * this.stepX;
        this.waveWidth2 = (this.waveWidth2 / this.stepY) * this.stepY;
        this.waveCount = (int) Math.round(((double) width) / ((double) Math.max(this.waveWidth1, this.waveWidth2)) + 1.5d);
        // minWaterLevel sits waterRatio of the height above the bottom, and every size change
        // restarts the level at the bottom. The circle is centered, with a radius of half the
        // shorter side.
        this.minWaterLevel = ((float) this.viewHeight) - (((float) this.viewHeight) * this.waterRatio);
        this.centerX = this.viewWidth / 2;
        this.centerY = this.viewHeight / 2;
        this.radius = Math.min(this.viewWidth, this.viewHeight) / 2;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }
}
