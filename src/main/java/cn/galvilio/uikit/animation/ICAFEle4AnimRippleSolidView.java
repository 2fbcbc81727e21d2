/*
 * Draws filled discs that grow from the center and fade, as a repeating soft pulse. While running,
 * a self-reposting runnable adds a pulse every speed milliseconds. onDraw paints each live pulse
 * with a radius and alpha taken from its age, drops pulses older than duration, and redraws every
 * 10 ms while any remain. cancel only stops new pulses, so visible ones finish their cycle.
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
 * Describe ：实心
 */
public class ICAFEle4AnimRippleSolidView extends View implements HintDialog {
    public Paint paint;
    /**
     * 圆的初始半径，单位px
     */
    public float initialRadius = ColorUtils.dpToPx(getContext(), 43.0f);
    /**
     * 透明度系数
     */
    public float fadeInRatio = 0.4f;
    /**
     * 最大半径的比例
     */
    public float maxRadiusRate = 0.85f;
    /**
     * 最大半径，单位px
     */
    public float maxRadius = ColorUtils.dpToPx(getContext(), 266.0f);
    /**
     * 完成一次波纹扩散的时长
     */
    public long duration = 4000;
    /**
     * 波纹扩散速度，两次波纹扩散的时间间隔毫秒数，数字越小越快
     */
    public int speed = 800;
    /**
     * Shapes both the alpha curve and the radius growth of every pulse.
     */
    public Interpolator interpolator = new LinearInterpolator();
    /**
     * Live pulses, oldest first; onDraw adds none and only removes expired ones.
     */
    public final List<Pulse> waves = new ArrayList<>();
    /**
     * While true, onSizeChanged keeps maxRadius instead of deriving it from the view size.
     */
    public boolean maxRadiusSet = true;
    public boolean running;
    public long lastWaveTime;

    /**
     * Reposts itself every speed ms while running; clearing running ends the chain at its next
     * run.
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

    public ICAFEle4AnimRippleSolidView(Context context) {
        this(context, null);
    }

    public ICAFEle4AnimRippleSolidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The paint must exist before setStyle writes to it; FILL makes each pulse a solid disc.
        setStyle(Paint.Style.FILL);
    }

    /**
     * @param color ARGB
     */
    public void setColor(int color) {
        // Each pulse overwrites the paint alpha while drawing, so only the RGB part of this color
        // shows.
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

    /**
     * 设置画笔样式
     *
     * @param style 画笔样式
     */
    public void setStyle(Paint.Style style) {
        // Applies straight to the shared paint, so it affects every pulse drawn afterwards,
        // including ones already growing.
        paint.setStyle(style);
    }

    @Override
    public void start() {
        // Prevents a second runnable chain, which would add pulses twice as often.
        if (!running) {
            running = true;
            waveRunnable.run();
        }
    }

    @Override
    public void cancel() {
        running = false;
    }

    /**
     * Drops calls made less than speed ms after the last pulse; with speed 800 and the last pulse
     * at t=0, a call at t=500 adds nothing.
     */
    private void addWave() {
        long time = System.currentTimeMillis();
        if (time - lastWaveTime < speed) {
            return;
        }
        Pulse pulse = new Pulse();
        waves.add(pulse);
        invalidate();
        lastWaveTime = time;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Iterator<Pulse> pulseIterator = waves.iterator();
        while (pulseIterator.hasNext()) {
            Pulse pulse = pulseIterator.next();
            long now = System.currentTimeMillis();
            // Draws pulses still inside their duration and removes older ones through the
            // iterator.
            if (now - pulse.createdTime < duration) {
                paint.setAlpha(pulse.getAlpha());
                // Integer division truncates the center; a width of 301 gives x = 150.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, pulse.getRadius(), paint);
            } else {
                pulseIterator.remove();
            }
        }
        if (waves.size() > 0) {
            // Keeps drawing about every 10 ms while any pulse is alive.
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

    public class Pulse {
        public long createdTime;

        public Pulse() {
            createdTime = System.currentTimeMillis();
        }

        /**
         * 根据当前时间计算alpha值
         *
         * @return alpha值
         */
        public int getAlpha() {
            // Fades in over the first 40% of duration and out over the rest, scaled by
            // fadeInRatio. At 800 ms of 4000: 0.2/0.4*0.4 = 0.2, about 51 with linear
            // interpolation. At 70%: 0.3/0.6*0.4 gives the same 51.
            float percent = (System.currentTimeMillis() - createdTime) * 1.0f / duration;
            percent = (percent < 0.4f ? percent / 0.4f : (1 - percent) / 0.6f) * fadeInRatio;
            return (int) (interpolator.getInterpolation(percent) * 255);
        }

        /**
         * 根据当前时间计算半径
         *
         * @return 半径
         */
        public float getRadius() {
            float percent = (System.currentTimeMillis() - createdTime) * 1.0f / duration;
            // Grows from initialRadius toward maxRadius over duration; at 2000 ms of 4000 with
            // linear interpolation it is halfway.
            return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
        }
    }
}
