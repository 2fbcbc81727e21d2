/*
 * A RelativeLayout drawn as a rounded card with a shadow band, where partStyle chooses which sides
 * keep the band and which corners are rounded. setShadowPartStyle sets the background resource and
 * padding for the style. onDraw fills a rectangle with matching insets and radii in shadowBgColor.
 * The per-side offsets from attributes become layout margins, less shadowInset, on every measure.
 * Styles 0 to 3 are handled; any other value keeps the old background and padding and draws no
 * fill.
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
 * partStyle 阴影的局部处理关系(0: 四角都为圆角,1: 上两角为圆角,2: 四角都无圆角,3: 下两角圆角上两角无圆角)
 */
public class ShadowPartPadding6DpLayout extends RelativeLayout {

    public int shadowInset; // 阴影距离
    /**
     * 0 rounds all four corners with the band on every side, 1 rounds the top pair and drops the
     * bottom band, 2 keeps only the side bands with square corners, 3 rounds the bottom pair and
     * drops the top band.
     */
    public int partStyle; // 阴影于局部的关联关系
    public int defaultCornerRadius; // 圆角
    public int paddingTop, paddingStart, paddingEnd, paddingBottom; //四个方向的偏移
    public int cornerRadius; // 圆角度数
    public int shadowBgColor; // 阴影的背景

    public ShadowPartPadding6DpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowInset = CommonUtils.dpToPx(6.0F);
        defaultCornerRadius = CommonUtils.dpToPx(8.0F);
        paddingTop = 0;
        paddingStart = 0;
        paddingEnd = 0;
        paddingBottom = 0;
        partStyle = 0;
        readAttributes(context, attrs, 0);
    }

    public ShadowPartPadding6DpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowInset = CommonUtils.dpToPx(6.0F);
        defaultCornerRadius = CommonUtils.dpToPx(8.0F);
        paddingTop = 0;
        paddingStart = 0;
        paddingEnd = 0;
        paddingBottom = 0;
        partStyle = 0;
        readAttributes(context, attrs, defStyleAttr);
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Reads the ShadowPadding6DpLayout styleable, with index 7 holding the part style.
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowPadding6DpLayout, defStyle, 0);
        // Must follow the constructor's shadowInset assignment, since setShadowPartStyle pads with
        // it; the style's background and padding are applied right here.
        setShadowPartStyle(attr.getInt(7,0));
        int PaddingTopOrAll = attr.getDimensionPixelSize(0,-1);
        // A declared all-sides size at index 0, even 0, overrides the per-side values; -1 marks it
        // absent.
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
        cornerRadius = attr.getDimensionPixelSize(2,defaultCornerRadius);
        shadowBgColor = attr.getColor(1, Color.WHITE);
    }

    public final void applyMarginOffsets() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)getLayoutParams();
        if ( layoutParams != null ) {
            // Strictly greater than, so a side equal to shadowInset leaves its existing margin
            // untouched. For example, paddingBottom 16dp with a 6dp inset gives bottomMargin 10dp.
            if (paddingTop > shadowInset) {
                layoutParams.topMargin = paddingTop - shadowInset;
            }
            if (paddingBottom > shadowInset) {
                layoutParams.bottomMargin = paddingBottom - shadowInset;
            }

            if (paddingStart > shadowInset) {
                layoutParams.setMarginStart(paddingStart - shadowInset);
            }
            if (paddingEnd > shadowInset) {
                layoutParams.setMarginEnd(paddingEnd - shadowInset);
            }

            setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            Path path = new Path();
            Paint paint = new Paint();
            paint.setColor(shadowBgColor);
            // Corner radii as x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left.
            float[] radio = new float[8];
            RectF rectF = null;
            switch (partStyle) {
                case 0: {
                    for (int i = 0; i < radio.length; i++) { radio[i] = cornerRadius;} // 全部圆角
                    rectF = new RectF(shadowInset, shadowInset, getWidth() - shadowInset, getHeight() - shadowInset);
                } break;
                case 1: {
                    radio = new float[]{cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0,0,0}; // 上两角圆角
                    // The bottom edge is the view's own bottom, matching the zero bottom padding
                    // that style 1 sets.
                    rectF = new RectF(shadowInset, shadowInset, getWidth() - shadowInset, getHeight());
                } break;
                case 2: {
                    radio = new float[]{0,0,0,0,0,0,0,0}; // 无圆角
                    // Full height with no rounding, matching the side-only padding of style 2.
                    rectF = new RectF(shadowInset, 0, getWidth() - shadowInset, getHeight());
                } break;
                case 3: {
                    radio = new float[]{0,0,0,0,cornerRadius,cornerRadius,cornerRadius,cornerRadius}; // 下两角圆角
                    // Starts at the view's top, matching the zero top padding of style 3.
                    rectF = new RectF(shadowInset, 0, getWidth() - shadowInset, getHeight() - shadowInset);
                } break;
            }
            // An unknown partStyle leaves rectF null, so an empty path is drawn and nothing shows.
            if (rectF != null) {
                path.addRoundRect(rectF, radio, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        applyMarginOffsets();
    }

    public void setIsBottomView(boolean isBottomView) {
        // Reaches the margins only at the next measure, through applyMarginOffsets.
        paddingBottom = CommonUtils.dpToPx(isBottomView ? 16.0F : 8.0F);
        invalidate();
    }

    public void setShadowPartStyle(int style) {
        this.partStyle = style;
        // Each case pairs a background resource with padding that keeps the band only on the sides
        // the style shows; other values store partStyle but change neither.
        switch (style) {
            case 0: {
                setBackgroundResource(2131230916);
                setPadding(shadowInset,shadowInset,shadowInset,shadowInset);
            } break;
            case 1: {
                setBackgroundResource(2131230925);
                setPadding(shadowInset,shadowInset,shadowInset,0);
            } break;
            case 2: {
                setBackgroundResource(2131230924);
                setPadding(shadowInset,0,shadowInset,0);
            } break;
            case 3: {
                setBackgroundResource(2131230923);
                setPadding(shadowInset,0,shadowInset,shadowInset);
            } break;
        }
    }

    public void setShadowBgColor(int shadowBgColor) {
        this.shadowBgColor = shadowBgColor;
        invalidate();
    }
}
