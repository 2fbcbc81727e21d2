/*
 * Text button that paints a progress fill behind its text, using three GradientDrawables set up
 * from XML attributes: a resting background, a progress-state background, and the fill.
 * setProgress swaps the view background to the progress drawable and requests a redraw. onDraw
 * sizes the fill to the share of the range from minProgress to maxProgress. On reaching
 * maxProgress, it switches the background to the theme colour and latches finished. Once finished,
 * setProgress ignores new values until reset() clears the flag.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.LogUtil;

public class ICAFProgressButton extends ICMTextButton {

    public GradientDrawable progressDrawable;
    public GradientDrawable fillDrawable;
    public GradientDrawable backgroundDrawable;

    // ---------------------xml-----------------------------
    public int progress;
    public float cornerRadius = 0f;
    // 外层边框宽度
    public float strokeInset = 0f;
    public int maxProgress = 100;
    public int minProgress = 0;
    public float innerCornerRadius = 0f;
    public boolean finished;
    public int themeColor;

    public ICAFProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ICAFProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        progressDrawable = new GradientDrawable();
        fillDrawable = new GradientDrawable();
        backgroundDrawable = new GradientDrawable();
        int defaultBackgroundColor = ColorUtils.getColor(2131099854);
        themeColor = ColorUtils.getColor(2131099725);
        int defaultProgressColor = ColorUtils.getColor(2131099854);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ICAFProgressButton);
        try {
            progress = a.getInteger(4, progress);
            minProgress = a.getInteger(3, minProgress);
            maxProgress = a.getInteger(2, maxProgress);
            strokeInset = a.getDimension(7, strokeInset);
            cornerRadius = a.getDimension(1, cornerRadius);
            int background = a.getColor(0, defaultBackgroundColor);
            backgroundDrawable.setColor(background);

            int progressColor = a.getColor(5, defaultProgressColor);
            progressDrawable.setColor(progressColor);

            progressColor = a.getColor(6, themeColor);
            fillDrawable.setColor(progressColor);

        } finally {
            a.recycle();
        }

        backgroundDrawable.setCornerRadius(cornerRadius);
        progressDrawable.setCornerRadius(cornerRadius);

        // The fill's corners shrink by the stroke inset so it sits evenly inside the outer shape;
        // a 20 px radius with a 4 px inset gives 16 px.
        fillDrawable.setCornerRadius(cornerRadius - strokeInset);
        innerCornerRadius = cornerRadius - strokeInset;
        fillDrawable.setShape(GradientDrawable.RECTANGLE);
        // The radii array holds pairs for top-left, top-right, bottom-right and bottom-left. At
        // full progress all four corners round; otherwise only the left pair rounds, and the right
        // edge stays square.
        if(progress == maxProgress) {
            LogUtil.logInfo("ICAFProgressButton "," ___1");
            fillDrawable.setCornerRadii(new float[]{innerCornerRadius, innerCornerRadius, innerCornerRadius, innerCornerRadius, innerCornerRadius, innerCornerRadius, innerCornerRadius, innerCornerRadius});
        } else {
            LogUtil.logInfo("ICAFProgressButton "," ___2");
            fillDrawable.setCornerRadii(new float[]{innerCornerRadius, innerCornerRadius, 0f, 0f,  0f, 0f,innerCornerRadius, innerCornerRadius});
        }

        setBackgroundDrawable(backgroundDrawable);

        finished = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Values outside (minProgress, maxProgress], or a finished button, get only the normal
        // drawing; progress equal to minProgress paints no fill.
        if(progress <= minProgress || progress > maxProgress || finished) {
            super.onDraw(canvas);
            return;
        }
        // With a width of 300, range 0 to 100 and progress 40, this gives 300 * 0.4 = 120 px.
        float progressWidth = getMeasuredWidth()*((progress-minProgress)*1.0f/(maxProgress - minProgress));
        float leftCornerRadius = cornerRadius;
        // A fill narrower than one corner diameter is widened to it so the rounded left end stays
        // whole; with a 20 px radius, 3% of 300 px (9 px) becomes 40 px.
        if(progressWidth < leftCornerRadius*2) {
            progressWidth = leftCornerRadius*2;
        }
        // The right radius only grows once the fill enters the last cornerRadius pixels. With
        // width 300, radius 20 and fill 290, it is 290 - 280 = 10 px; the clamps below keep it
        // within 0 to cornerRadius.
        float rightCornerRadius = progressWidth - (getMeasuredWidth()-cornerRadius);
        if(rightCornerRadius < 0f) {
            rightCornerRadius = 0f;
        }
        if(rightCornerRadius > cornerRadius)
        {
            rightCornerRadius = cornerRadius;
        }
        float rightRadius = rightCornerRadius;
        fillDrawable.setCornerRadii(new float[]{innerCornerRadius, innerCornerRadius, rightRadius, rightRadius, rightRadius, rightRadius, innerCornerRadius, innerCornerRadius});
        // Inset by strokeInset on the top, bottom and left, and back from the fill width on the
        // right, so the outer border shows around the fill.
        fillDrawable.setBounds((int)strokeInset,(int)strokeInset,(int)(progressWidth-strokeInset),getMeasuredHeight()-(int)strokeInset);
        fillDrawable.draw(canvas);

        // The full-width fill has already been drawn in this pass. Setting finished makes every
        // later draw take the early return with the theme-coloured background.
        if(progress == maxProgress) {
            backgroundDrawable.setColor(themeColor);
            setBackgroundDrawable(backgroundDrawable);
            finished = true;
        }
        // Called after the fill so the button text draws on top of it.
        super.onDraw(canvas);
    }

    public void reset() {
        finished = false;
        progress = minProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }
    public void setProgress(int progress) {
        if(finished) {
            return;
        }
        this.progress = progress;
        // Each accepted update puts the progress-state drawable back as the background;
        // postInvalidate can be called off the UI thread.
        setBackgroundDrawable(progressDrawable);
        postInvalidate();
    }

    /**
     * Changes the fill colour at once; onDraw also reads themeColor for the completion background.
     */
    public void setThemeProgress(int color) {
        themeColor = color;
        fillDrawable.setColor(themeColor);
        invalidate();
    }
}
