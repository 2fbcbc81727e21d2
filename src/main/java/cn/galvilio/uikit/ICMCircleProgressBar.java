/*
 * Draws a ring progress bar made of colored segments over a full-circle track. Callers add
 * segments with their shares of the ring, then call setProgress. setProgress animates
 * animatedProgress and, on each frame, clamps every segment's end to it before redrawing. onDraw
 * lays the visible segments end to end from startAngle, and onSizeChanged keeps the arc bounds
 * matched to the view size.
 */
package cn.galvilio.uikit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.galvilio.fitdayspro.R;

import java.util.ArrayList;
import java.util.List;

public class ICMCircleProgressBar extends View {

    public static final int DEFAULT_TRACK_COLOR = Color.parseColor("#F0F4F7");

    public static class ProgressSegment {
        public int color;
        public float start;
        public float end;
        /**
         * fraction is the segment's share of the ring; start and end are cumulative positions on
         * the same 0 to 1 scale, and end is later clamped by the animation.
         */
        public float fraction;

        public ProgressSegment(int color, float start, float end, float fraction) {
            this.color = color;
            this.start = start;
            this.end = end;
            this.fraction = fraction;
        }
    }

    public List<ProgressSegment> segments = new ArrayList<>();
    public Paint paint;
    public RectF arcBounds;
    public int trackColor;
    public int strokeWidth;
    public boolean roundCap;
    public int startAngle;
    public ValueAnimator progressAnimator;
    public float animatedProgress;

    public ICMCircleProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public ICMCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        strokeWidth = 20;
        trackColor = DEFAULT_TRACK_COLOR;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ICMCircleProgressBar);
            trackColor = typedArray.getColor(1, DEFAULT_TRACK_COLOR);
            // startAngle is in degrees: -90 starts at the top, while a view built without
            // attributes keeps 0, which starts at the right.
            startAngle = typedArray.getInteger(3, -90);
            strokeWidth = typedArray.getDimensionPixelSize(2, 20);
            roundCap = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);

        arcBounds = new RectF();
    }

    public void addSegment(int color, float fraction) {
        // Each segment starts where the previous one ended, so fractions 0.3 then 0.5 give ranges
        // 0 to 0.3 and 0.3 to 0.8. Adding does not redraw; the change shows after setProgress or
        // another invalidate.
        float start = segments.isEmpty() ? 0 : segments.get(segments.size() - 1).end;
        ProgressSegment segment = new ProgressSegment(color, start, start + fraction, fraction);
        segments.add(segment);
    }

    public void clearSegments() {
        segments.clear();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制底色背景
        paint.setColor(trackColor);
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        // 绘制各个段
        float currentStartAngle = startAngle;
        for (ProgressSegment segment : segments) {
            // Only positive sweeps are drawn, which skips segments the animation has not reached,
            // because their clamped end lies at or before their start.
            float sweepAngle = (segment.end - segment.start) * 360;
            if (sweepAngle > 0) {
                paint.setColor(segment.color);
                canvas.drawArc(arcBounds, currentStartAngle, sweepAngle, false, paint);
                currentStartAngle += sweepAngle;
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Insetting by the whole stroke width on each side keeps the stroke, which is centered on
        // the arc, inside the view.
        float padding = strokeWidth;
        arcBounds.set(
                padding,
                padding,
                w - padding,
                h - padding
        );
    }

    public void setProgress(float progress) {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        // The animation starts from the current animated value, so a new target continues from
        // where the ring is instead of jumping back to zero.
        progressAnimator = ValueAnimator.ofFloat(animatedProgress, progress);
        progressAnimator.setDuration(800);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(this::onAnimationUpdate);
        progressAnimator.start();
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        animatedProgress = (float) animation.getAnimatedValue();
        // 更新各段的结束位置
        updateSegmentEnds();
        invalidate();
    }

    public final void updateSegmentEnds() {
        float currentProgress = 0f;
        for (ProgressSegment segment : segments) {
            currentProgress += segment.fraction;
            // Example with fractions 0.3 and 0.5 at progress 0.5: the first end is min(0.5, 0.3) =
            // 0.3, a 108 degree sweep; the second is min(0.5, 0.8) = 0.5, a 72 degree sweep from
            // its start of 0.3.
            segment.end = Math.min(animatedProgress, currentProgress);
        }
    }
}
