// Stand-in for BannerViewPager's IndicatorView (vendored as com.galvilio.bannerview.indicator.indicator):
// a row of dots, the current page's dot in the checked colour.
package com.galvilio.bannerview.indicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws filled circles only. The library's indicator also offers other styles, such as dashes.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageSize;
    private int current;
    private int normalColor = Color.LTGRAY;
    private int checkedColor = Color.DKGRAY;
    private float gap;
    private final float radius;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
        gap = 2 * radius;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        requestLayout();
        invalidate();
    }

    /**
     * The checked dot changes at once, whereas the library's indicator can slide between dots as
     * the pages scroll.
     */
    public void setCurrentPosition(int current) {
        this.current = current;
        invalidate();
    }

    public void setColors(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setGap(float gap) {
        this.gap = gap;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (pageSize * 2 * radius + Math.max(pageSize - 1, 0) * gap);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) (2 * radius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = pageSize * 2 * radius + Math.max(pageSize - 1, 0) * gap;
        float x = (getWidth() - total) / 2f + radius;
        for (int i = 0; i < pageSize; i++) {
            paint.setColor(i == current ? checkedColor : normalColor);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
