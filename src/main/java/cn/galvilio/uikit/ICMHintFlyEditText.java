/*
 * Draws its own hint on the canvas instead of the platform hint and animates its scale between 1
 * and focusScale. The hint shrinks and darkens when an empty field gains focus, and grows back and
 * turns gray when it loses focus while still empty. Whenever the field holds text, onDraw pins the
 * small scale so the hint sits as a label above the content. Size, typeface, color and start
 * padding are captured in initView and reused by every draw.
 */
package cn.galvilio.uikit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.FontUtils;

public class ICMHintFlyEditText extends AppCompatEditText {

    /**
     * Hint scale while focused or filled; overridable through styleable position 1.
     */
    public float focusScale = 0.5f;
    /**
     * Current hint scale, written by the animator on every frame and by onDraw when text is
     * present.
     */
    public float scale = 1;
    public Paint paint;
    public float fontSize = 32;
    public float textY;
    public int hintColor = 0xFFA8B2BD;
    public float paddingStart;

    public String hintText = "Password";

    /**
     * Static accessors that the anonymous animator listeners use to read and write this instance's
     * fields.
     */
    public static Paint getPaint(ICMHintFlyEditText hintFlyEditText) {
        return hintFlyEditText.paint;
    }

    public static int getHintColor(ICMHintFlyEditText hintFlyEditText) {
        return hintFlyEditText.hintColor;
    }

    public static void setScale(ICMHintFlyEditText hintFlyEditText, float animatedValue) {
        hintFlyEditText.scale = animatedValue;
    }

    public static void setHintColor(ICMHintFlyEditText hintFlyEditText, int color) {
        hintFlyEditText.hintColor = color;
    }

    public ICMHintFlyEditText(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IcmHintFlyEditText);
            focusScale = ta.getFloat(1, focusScale);
            ta.recycle();
        }
        // The XML hint is drawn by onDraw instead of the platform hint
        if (getHint() != null && !"".equals(getHint().toString())) {
            hintText = getHint().toString();
            setHint("");
        }
        // Hint size follows the text size at construction; later setTextSize calls do not change
        // it.
        fontSize = getTextSize();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(hintColor);
        paint.setTypeface(FontUtils.getTypeface("fonts/GravityNormal.otf"));
        // Start padding is cached as well, so the hint's x position ignores later padding changes.
        paddingStart = getPaddingStart();
    }

    /**
     * Runs a 200 ms animation of scale from one value to another, redrawing on each frame.
     */
    public void animateScale(final float from, final float to) {
        final ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setScale(ICMHintFlyEditText.this, (Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A shrinking run (from greater than to) means focus arrived, so the hint turns
                // dark; a growing run restores the gray default.
                if (from > to) {
                    setHintColor(ICMHintFlyEditText.this, 0xFF22262B);
                } else {
                    setHintColor(ICMHintFlyEditText.this, 0xFFA8B2BD);
                }
                getPaint(ICMHintFlyEditText.this).setColor(getHintColor(ICMHintFlyEditText.this));
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any text pins the scale to focusScale so the hint stays small above the content.
        if (!"".equals(getText().toString())) {
            scale = focusScale;
        }
        paint.setTextSize(fontSize * scale);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // The integer halving happens before scaling, e.g. height 100, bottom 8, top -30 give 122
        // / 2 = 61, then 61 * 0.5 = 30.5 at focusScale.
        textY = (getHeight() - fontMetrics.bottom - fontMetrics.top) / 2 * scale;
        // Adding getScrollX keeps the hint fixed in view while the content scrolls horizontally.
        canvas.drawText(hintText, paddingStart + getScrollX(), textY, paint);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Animates only when the field is empty; with text present onDraw already holds the small
        // scale.
        if (focused && "".equals(getText().toString())) {
            animateScale(1, focusScale);
        } else if (!focused && "".equals(getText().toString())) {
            animateScale(focusScale, 1);
        }
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        invalidate();
    }

    public ICMHintFlyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMHintFlyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
