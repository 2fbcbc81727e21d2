/*
 * Centers a text view's text together with its compound drawables by adjusting padding after each
 * measure. onMeasure adds the drawable sizes to the text size and splits the leftover space into
 * equal offsets. It adds those offsets to padding captured on the first measure, and layoutDirty
 * stops the same padding from being reapplied.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ICMCenterTextView extends AppCompatTextView {
    public float offsetX = -1;
    public float offsetY = -1;
    public int basePaddingLeft = -1;
    public int basePaddingTop= -1;
    public int basePaddingRight= -1;
    public int basePaddingBottom= -1;
    public boolean layoutDirty;

    public ICMCenterTextView(Context context) {
        super(context);
    }

    public ICMCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ICMCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable[] drawables = getCompoundDrawables();

        float textWidth = getPaint().measureText(getText().toString());
        float textHeight = (getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top) / 2;

        int drawablePadding = getCompoundDrawablePadding();

        int index = 0;
        int yOffset = 0;
        int xOffset = 0;
        // even indices are left/right drawables, odd ones top/bottom
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                if (index % 2 == 0) {
                    textWidth += (float) (drawable.getIntrinsicWidth() + drawablePadding);
                    // Example: measured width 300, text 100 and a left drawable 40 with padding 10
                    // give textWidth 150 and xOffset (300 - 150) / 2 = 75, so left and right
                    // padding each grow by 75. An axis without drawables keeps offset 0.
                    xOffset = (int) (getMeasuredWidth() - textWidth) / 2;
                } else {
                    textHeight += (float) (drawable.getIntrinsicHeight() + drawablePadding);
                    yOffset = (int) (getMeasuredHeight() - textHeight) / 2;
                }
            }
            ++index;

        }
        // The -1 sentinel captures the original padding only on the first measure, so offsets are
        // always added to that base rather than to padding this method already changed.
        if (basePaddingLeft == -1) {
            basePaddingLeft = getPaddingLeft();
        }

        if (basePaddingTop == -1) {
            basePaddingTop = getPaddingTop();
        }

        if (basePaddingRight == -1) {
            basePaddingRight = getPaddingRight();
        }

        if (basePaddingBottom == -1) {
            basePaddingBottom = getPaddingBottom();
        }

        if (offsetY != yOffset) {
            offsetY = yOffset;
            layoutDirty = false;
        }

        if (offsetX != xOffset) {
            offsetX = xOffset;
            layoutDirty = false;
        }

        // setPadding requests another layout pass; since the offsets then match and layoutDirty is
        // true, the next measure skips this block instead of looping.
        if (!layoutDirty) {

            this.setPadding(basePaddingLeft + xOffset,
                    basePaddingTop + yOffset,
                    basePaddingRight + xOffset,
                    basePaddingBottom + yOffset);
            layoutDirty = true;
        }

    }

}
