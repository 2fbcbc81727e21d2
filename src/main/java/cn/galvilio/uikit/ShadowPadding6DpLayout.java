/*
 * A RelativeLayout drawn as a rounded card inside a shadow band. The view is padded by shadowInset
 * on every side, a background resource is set, and onDraw fills the inner rounded rectangle with
 * shadowBgColor. The per-side offsets read from attributes become layout margins on every measure
 * pass, reduced by shadowInset, so the band sits inside the requested spacing. clearShadow drops
 * the inset, padding and background so the fill covers the whole view.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;

/**
 * 自带 6dp 阴影效果, 背景默认为白色 , 圆角默认为8dp
 * <p>
 * 外部可调用 clearShadow 手动清除阴影
 */
public class ShadowPadding6DpLayout extends RelativeLayout {

    /**
     * Width of the shadow band in pixels, 6dp at construction; the padding, the drawn rectangle
     * and the margin arithmetic all use it, and clearShadow sets it to 0.
     */
    public int shadowInset; // 阴影距离
    public int defaultCornerRadius; // 圆角
    /**
     * Requested spacing per side in pixels; applyMarginOffsets turns each one into a margin.
     */
    public int paddingTop, paddingStart, paddingEnd, paddingBottom; //四个方向的偏移
    public int cornerRadius; // 圆角度数
    public int shadowBgColor; // 阴影的背景

    public ShadowPadding6DpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowInset = CommonUtils.dpToPx(6.0F);
        defaultCornerRadius = CommonUtils.dpToPx(8.0F);
        paddingTop = 0;
        paddingStart = 0;
        paddingEnd = 0;
        paddingBottom = 0;
        readAttributes(context, attrs, 0);
    }

    public ShadowPadding6DpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowInset = CommonUtils.dpToPx(6.0F);
        defaultCornerRadius = CommonUtils.dpToPx(8.0F);
        paddingTop = 0;
        paddingStart = 0;
        paddingEnd = 0;
        paddingBottom = 0;
        readAttributes(context, attrs, defStyleAttr);
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowPadding6DpLayout, defStyle, 0);
        // Index 0 is one size for all four sides, and the -1 default marks it absent, so any
        // declared value, 0 included, overrides the per-side indexes 6, 4, 5 and 3.
        int PaddingTopOrAll = attr.getDimensionPixelSize(0,-1);
        if (PaddingTopOrAll >= 0 ) {
            paddingTop = PaddingTopOrAll;
            paddingStart = PaddingTopOrAll;
            paddingEnd = PaddingTopOrAll;
            paddingBottom = PaddingTopOrAll;
        } else {
            paddingTop    = attr.getDimensionPixelSize(6,0);
            paddingStart  = attr.getDimensionPixelSize(4,0);
            paddingEnd    = attr.getDimensionPixelSize(5,0);
            paddingBottom = attr.getDimensionPixelSize(3,0);
        }
        // Index 2 gives the corner radius and index 1 the fill color, falling back to 8dp and
        // white.
        cornerRadius = attr.getDimensionPixelSize(2,defaultCornerRadius);
        shadowBgColor = attr.getColor(1, Color.WHITE);
        setBackgroundResource(2131230916);
        // onDraw fills the card, also once clearShadow has taken the background away.
        setWillNotDraw(false);
        // Children are laid out inside the shadow band, and onDraw insets its fill by the same
        // amount.
        setPadding(shadowInset,shadowInset,shadowInset,shadowInset);
    }

    public final void applyMarginOffsets() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)getLayoutParams();
        if ( layoutParams != null ) {
            // Only sides at least as wide as the band get a margin. For example, paddingTop 16dp
            // with a 6dp inset gives topMargin 10dp, so the fill's edge lands 16dp out; smaller
            // values leave the existing margin as it is.
            if (paddingTop >= shadowInset) {
                layoutParams.topMargin = paddingTop - shadowInset;
            }
            if (paddingBottom >= shadowInset) {
                layoutParams.bottomMargin = paddingBottom - shadowInset;
            }

            if (paddingStart >= shadowInset) {
                layoutParams.setMarginStart(paddingStart - shadowInset);
            }
            if (paddingEnd >= shadowInset) {
                layoutParams.setMarginEnd(paddingEnd - shadowInset);
            }

            setLayoutParams(layoutParams);
        }
    }

    public void clearShadow() {
        shadowInset = 0;
        setPadding(0,0,0,0);
        setBackground(null);
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            Path path = new Path();
            Paint paint = new Paint();
            paint.setColor(shadowBgColor);
            // Eight values, an x and a y radius for each corner, all equal here.
            float[] radio = new float[8];
            for (int i = 0; i < radio.length; i++) {
                radio[i] = cornerRadius;
            }
            RectF rectF = new RectF(shadowInset, shadowInset, getWidth() - shadowInset, getHeight() - shadowInset);
            path.addRoundRect(rectF, radio, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Margins are rebuilt from the current fields on each measure, so changes made by
        // setIsBottomView or setShadowMarginLeftRight reach them only when a measure pass runs.
        applyMarginOffsets();
    }

    public void setIsBottomView(boolean isBottomView) {
        paddingBottom = CommonUtils.dpToPx(isBottomView ? 16.0F : 8.0F);
        invalidate();
    }

    public void setShadowBgColor(int shadowBgColor) {
        this.shadowBgColor = shadowBgColor;
        invalidate();
    }

    public void setShadowMarginLeftRight(int margin) {
        this.paddingStart = margin;
        this.paddingEnd = margin;
        invalidate();
    }
}
