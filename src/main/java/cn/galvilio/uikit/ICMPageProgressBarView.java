/*
 * Draws a horizontal progress bar in three passes on each onDraw: a background color fills the
 * whole view, a stroke outlines its edges, and a progress fill grows from the left edge with
 * rounded right corners. Colors, stroke width and initial progress come from XML attributes at
 * construction, falling back to the field defaults. setProgress and setProgressColor store the new
 * value and call invalidate, so the next draw uses it.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.galvilio.fitdayspro.R;

public class ICMPageProgressBarView extends View {
    /**
     * The default colors are plain RGB ints below 0x01000000, so their alpha byte is zero; onDraw
     * sets alpha to 255 after each setColor so they still show.
     */
    public int progressColor = 53433;
    public int backgroundColor = 15002347;
    public int strokeWidth = 6;
    public int strokeColor = 13096665;
    public Paint paint;
    public int progress;

    public ICMPageProgressBarView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ICMPageProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ICMPageProgressBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Styleable entries are read by position index, and each lookup keeps the current
            // field value when that attribute is absent.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IcmPageProgressBarView);
            backgroundColor = a.getColor(0, backgroundColor);
            progressColor = a.getColor(4, progressColor);
            strokeColor = a.getColor(2, strokeColor);
            progress = a.getInt(3, progress);
            strokeWidth = a.getInt(1, strokeWidth);
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // draw background
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        paint.setAlpha(255);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // draw background stroke
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        paint.setAlpha(255);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // draw progress
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressColor);
        paint.setAlpha(255);
        Path path = new Path();
        // Progress is a percentage of the view width: a 300px wide view at progress 40 fills
        // 120px, and any value above 100 is clamped to the full width.
        float progressWidth = getWidth() * (progress / 100.0f);
        if (progress > 100) {
            progressWidth = getWidth();
        }
        // The radii array holds x,y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the right end of the fill is rounded, with 50px radii.
        path.addRoundRect(
                0,
                0,
                progressWidth,
                getHeight(),
                new float[]{0, 0, 50, 50, 50, 50, 0, 0},
                Path.Direction.CW);
        canvas.drawPath(path, paint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }


    /**
     * 设置进度颜色
     */
    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

}
