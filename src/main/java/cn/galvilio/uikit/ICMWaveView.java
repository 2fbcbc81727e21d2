/*
 * Draws a pulsing ripple effect. While running, refreshRunnable adds a timestamped Ripple every
 * speed milliseconds and reposts itself. onDraw draws each ripple that is still live as a centered
 * circle whose alpha falls from 255 toward 0 and whose radius is interpolated between
 * initialRadius and maxRadius over duration. It drops expired ripples and redraws every 10 ms
 * while any remain. maxRadius follows the view size unless it is set explicitly.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import ext.common.util.outline.Outlines;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ICMWaveView extends View {
    public static final int ZERO = 0;
    public long duration;
    public float initialRadius;
    public Interpolator interpolator;
    public float maxRadius;
    /**
     * Once setMaxRadius is called, onSizeChanged no longer overwrites maxRadius.
     */
    public boolean maxRadiusSet;
    /**
     * Fraction of the smaller side used as the largest circle's diameter.
     */
    public float maxRadiusRate = 0.85f;
    public List<Ripple> ripples = new ArrayList();
    /**
     * Milliseconds between new ripples.
     */
    public int speed = 900;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public Paint paint = new Paint(1);
    public boolean running;
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Checking running makes a post that was already queued before stop add nothing.
            if (running) {
                Ripple ripple = new Ripple();
                ripple.startTime = System.currentTimeMillis();
                ripple.view = ICMWaveView.this;
                ripples.add(ripple);
                invalidate();
                postDelayed(this, speed);
            }
        }
    };

    /** Sends out a new ripple every speed milliseconds until stop. */
    public void start() {
        // The guard stops a second call from starting another post chain, which would double the
        // ripple rate.
        if (!running) {
            running = true;
            // Calling run directly makes the first ripple appear at once instead of after one
            // interval.
            refreshRunnable.run();
        }
    }

    /** No new ripples; those under way fade out. */
    public void stop() {
        running = false;
        removeCallbacks(refreshRunnable);
    }

    /**
     * Each ripple reads duration, radii and interpolator through view.
     */
    public class Ripple {
        public long startTime;
        public ICMWaveView view;
    }

    public ICMWaveView(Context context) {
        this(context, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Iterator<Ripple> it = this.ripples.iterator();
        while (it.hasNext()) {
            Ripple next = it.next();
            // Example with duration 4000 and a linear interpolator: at 1000 ms the alpha is 255 ×
            // 0.75 = 191, and at 4000 ms the ripple is removed.
            if (System.currentTimeMillis() - next.startTime < this.duration) {
                Paint paint = this.paint;
                float elapsed = ((float) (System.currentTimeMillis() - next.startTime)) * 1.0f;
                ICMWaveView waveView = next.view;
                paint.setAlpha((int) (255.0f * (1.0f - waveView.interpolator.getInterpolation(elapsed / waveView.duration))));
                // Integer halves: a width of 301 puts the center at 150.
                float width = (float) (getWidth() / 2);
                float height = (float) (getHeight() / 2);
                float elapsed2 = ((float) (System.currentTimeMillis() - next.startTime)) * 1.0f;
                ICMWaveView waveView2 = next.view;
                float radius = Outlines.interpolate(waveView2.maxRadius, waveView2.initialRadius, waveView2.interpolator.getInterpolation(elapsed2 / waveView2.duration), waveView2.initialRadius);
                canvas.drawCircle(width, height, radius, this.paint);
            } else {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                it.remove();
            }
        }
        // The 10 ms redraw loop ends once no ripples remain.
        if (this.ripples.size() > 0) {
            postInvalidateDelayed(10L);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!this.maxRadiusSet) {
            // Uses the current rate: 300 × 200 with 0.85 gives 200 × 0.85 / 2 = 85; changing the
            // rate afterwards takes effect only on the next size change.
            this.maxRadius = (Math.min(w, h) * this.maxRadiusRate) / 2.0f;
        }
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // Null is replaced with a linear interpolator, so onDraw always has one.
        if (interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        this.maxRadiusSet = true;
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStyle(Paint.Style style) {
        this.paint.setStyle(style);
    }

    public ICMWaveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Defaults are a 4000 ms lifetime, a 400 max radius until the first size change, and fill
        // style.
        this.duration = 4000;
        this.maxRadius = 400.0f;
        this.interpolator = new LinearInterpolator();
        setStyle(Paint.Style.FILL);
    }
}
