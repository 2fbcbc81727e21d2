/*
 * Horizontal progress bar built from an inflated layout with track, fill and thumb views; progress
 * places the thumb through its ConstraintLayout horizontal bias. The real size is unknown until
 * layout, so onMeasure posts applyMeasuredSize while the stored width is still 0. That method
 * copies the track view's laid-out size into setSize. setSize then recomputes the height-to-width
 * ratio, reapplies the stored progress and redraws both colours as rounded shapes.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.galvilio.ui.utils.ColorUtils;

import app.theme2.ViewTintUtils;

public class ICAFProgressCorner extends FrameLayout {

    /**
     * Width and height stay 0 until applyMeasuredSize sees a laid-out track.
     */
    public int width;
    public int height;
    public double ratio;
    public double progress;
    public int fillColor;
    public int trackColor = ColorUtils.getColor(2131099852);
    public ConstraintLayout container;
    public View trackView;
    public View fillView;
    public View thumbView;

    public ICAFProgressCorner(@NonNull Context context) {
        super(context);
        initView(context, null);
    }


    public final void initView(Context context, AttributeSet attrs) {
        fillColor = ColorUtils.getColor(2131099725);
        progress = 0;
        View view = LayoutInflater.from(context).inflate(2131493680, this, true);
        trackView = view.findViewById(2131298680);
        fillView = view.findViewById(2131298764);
        thumbView =  view.findViewById(2131298658);
        container = view.findViewById(2131296614);
        setProgress(0f);
    }

    public final void applyMeasuredSize() {
        // If the track has no size yet this returns early; a later measure, while width is still
        // 0, posts another attempt.
        if(trackView.getWidth() <= 0 || trackView.getHeight() <= 0)
            return;

        // 更新实际显示宽高
        setSize(trackView.getWidth(), trackView.getHeight());
    }

    /**
     * 设置进度条颜色
     */
    public void setColors(int fillColor, int trackColor) {
        this.fillColor = fillColor;
        this.trackColor = trackColor;

        // Until a size is known the colours are applied flat; after that, as rounded rectangles
        // with a radius of half the width, so 12 px gives 6 px.
        if(width <= 0){
            fillView.setBackgroundColor(fillColor);
            trackView.setBackgroundColor(trackColor);
        } else {
            int radius = width / 2;
            fillView.setBackground(ViewTintUtils.createRoundRectDrawable(fillColor, radius));
            trackView.setBackground(ViewTintUtils.createRoundRectDrawable(trackColor, radius));
        }
    }

    /**
     * 设置进度条的尺寸
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // A bar 200 px wide and 20 px tall gives a ratio of 0.1.
        ratio = (double) height / (double)width;
        setProgress(progress);
        setColors(fillColor, trackColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(width <= 0) {
            this.post(()->applyMeasuredSize());
        }
    }

    public void setProgress(double percentFull) {
        progress = percentFull;

        // Zero or less hides the fill and returns early, but the value is still stored for a later
        // setSize.
        if(percentFull <= 0) {
            fillView.setVisibility(GONE);
            return;
        }
        fillView.setVisibility(VISIBLE);

        // A small value is raised to the ratio, and anything above 1 is capped; with ratio 0.1,
        // progress 0.03 gives a bias of 0.1. The stored progress keeps the unclamped value.
        if(ratio > 0 && percentFull < ratio)
            percentFull = ratio;
        if(percentFull > 1) {
            percentFull = 1;
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) thumbView.getLayoutParams();
        params.horizontalBias = (float)percentFull;
        thumbView.setLayoutParams(params);
    }

    public ICAFProgressCorner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICAFProgressCorner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
