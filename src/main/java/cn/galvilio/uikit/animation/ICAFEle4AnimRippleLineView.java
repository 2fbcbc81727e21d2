/*
 * Draws stroked rings that grow outward from the center and fade, as a repeating ripple. While
 * running, a self-reposting runnable adds a ring every speed milliseconds. onDraw paints each live
 * ring with a radius and alpha taken from its age, drops rings older than duration, and redraws
 * every 10 ms while any remain. cancel only stops new rings; existing ones finish, and then
 * drawing stops.
 */
package cn.galvilio.uikit.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import cn.galvilio.ui.utils.ColorUtils;

import anim.HintDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Describe ：线
 */
public class ICAFEle4AnimRippleLineView extends View implements HintDialog {
    public Paint paint;
    /**
     * Field initializers run after the View super constructor, so getContext is already usable for
     * the dp conversion.
     */
    public float strokeWidth = ColorUtils.dpToPx(getContext(), 2.0f);
    public float initialRadius = ColorUtils.dpToPx(getContext(), 115.0f);
    /**
     * Peak opacity factor applied to each ring's alpha curve.
     */
    public float alphaRatio = 0.6f;
    /**
     * Read only by onSizeChanged, and only when maxRadiusSet is false.
     */
    public float maxRadiusRate = 0.85f;
    public float maxRadius = ColorUtils.dpToPx(getContext(), 260.0f);
    public long duration = 3000;
    /**
     * Milliseconds between rings; both the repost delay and the throttle in addWave use it.
     */
    public int speed = 350;
    public Interpolator interpolator = new LinearInterpolator();
    public final List<Ring> waves = new ArrayList<>();
    /**
     * While true, onSizeChanged leaves maxRadius as it is.
     */
    public boolean maxRadiusSet = true;
    public boolean running;
    public long lastWaveTime;

    /**
     * Reposts itself on this view; once running is false, the next run adds nothing and the chain
     * ends.
     */
    public Runnable waveRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                addWave();
                postDelayed(waveRunnable, speed);
            }
        }
    };


    public ICAFEle4AnimRippleLineView(Context context) {
        this(context, null);
    }

    public ICAFEle4AnimRippleLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // strokeWidth is read only here, so changing the field later does not change the drawn
        // line.
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * @param color ARGB
     */
    public void setColor(int color) {
        // onDraw overwrites the paint alpha for every ring, so only this color's RGB part shows.
        paint.setColor(color);
    }

    /**
     * @param duration 每次扩散动画时长
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    /**
     * @param interpolator 插值器，为null时使用线性插值器
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    /**
     * @param maxRadius 最大扩散半径
     */
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        maxRadiusSet = true;
    }

    /**
     * @param maxRadiusRate 最大扩散半径的比率，与当前View宽度或高度中较小值相乘再除以2得到最大半径
     */
    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    /**
     * @param speed 扩散速度。数字越小扩散越快
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    @Override
    public void start() {
        // The guard keeps a second start from launching a second runnable chain that would double
        // the ring rate.
        if (!running) {
            running = true;
            waveRunnable.run();
        }
    }

    @Override
    public void cancel() {
        running = false;
    }

    public final void addWave() {
        long time = System.currentTimeMillis();
        // Throttle: with speed 350 and the last ring at t=1000, a call at t=1200 is dropped and
        // one at t=1350 adds a ring.
        if (time - lastWaveTime < speed) {
            return;
        }
        Ring ring = new Ring();
        waves.add(ring);
        invalidate();
        lastWaveTime = time;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Iterator<Ring> ringIterator = waves.iterator();
        while (ringIterator.hasNext()) {
            Ring ring = ringIterator.next();
            long now = System.currentTimeMillis();
            // Live rings are drawn; expired ones are removed through the iterator, which avoids a
            // concurrent modification error.
            if (now - ring.createdTime < duration) {
                paint.setAlpha(ring.getAlpha());
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, ring.getRadius(), paint);
            } else {
                ringIterator.remove();
            }
        }
        if (waves.size() > 0) {
            // Schedules the next frame while rings remain; once the list empties, drawing stops
            // until addWave invalidates again.
            postInvalidateDelayed(10);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusSet) {
            // Half the smaller side times the rate; 400x300 px with 0.85 gives 127.5 px.
            maxRadius = Math.min(w, h) * maxRadiusRate / 2f;
        }
    }

    public class Ring {
        public long createdTime;

        public Ring() {
            createdTime = System.currentTimeMillis();
        }

        /**
         * 根据当前时间计算alpha值
         *
         * @return alpha值
         */
        public int getAlpha() {
            // Rises to 1 over the first fifth of duration, falls to 0 at its end, then is scaled
            // by alphaRatio. At 300 ms of 3000: 0.1/0.2*0.6 = 0.3, about 76 with linear
            // interpolation. At 60%: 0.4/0.8*0.6 = 0.3 as well.
            float percent = (System.currentTimeMillis() - createdTime) * 1.0f / duration;
            percent = (percent < 0.2f ? percent / 0.2f : (1 - percent) / 0.8f) * alphaRatio;
            return (int) (interpolator.getInterpolation(percent) * 255);
        }

        /**
         * 根据当前时间计算半径
         *
         * @return 半径
         */
        public float getRadius() {
            float percent = (System.currentTimeMillis() - createdTime) * 1.0f / duration;
            // Moves from initialRadius to maxRadius across duration; at half of duration with the
            // linear interpolator it is midway.
            return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
        }
    }
}
