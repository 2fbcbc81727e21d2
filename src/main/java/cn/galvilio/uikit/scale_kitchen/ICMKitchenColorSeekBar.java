/*
 * Draws a horizontal bar split into three colored segments by two draggable thumbs, and reports
 * the segment sizes as whole percents that add up to 100. init reads the styled attributes and
 * builds the paints. valueToX and xToValue map between the minValue..maxValue range and a pixel
 * track inset by padding and thumb radius, and both onDraw and onTouchEvent go through that
 * mapping. A drag starts on ACTION_DOWN inside a thumb, moves that thumb on ACTION_MOVE while
 * notifying progressListener, and ends on ACTION_UP or ACTION_CANCEL. The thumbs may cross,
 * because drawing and getPercents sort the two values first.
 */
package cn.galvilio.uikit.scale_kitchen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.galvilio.fitdayspro.R;

public class ICMKitchenColorSeekBar extends View {

    // Paint objects
    public Paint leftSegmentPaint; // 进度条各段的颜色
    public Paint thumbOuterPaint;  // 滑块 外圈的颜色
    public Paint thumbInnerPaint;  // 滑块 内圈的颜色

    // Size and style parameters
    public float progressHeight;
    /**
     * Also insets the track at both ends by this radius, so a thumb at minValue or maxValue is
     * drawn fully inside the view.
     */
    public float thumbRadius;

    // Colors
    public int leftSegmentColor;
    public int rightSegmentColor;
    public int thumbOuterColor;
    public int thumbInnerColor;
    public int rangeColor;

    public float minValue;
    public float maxValue;
    /**
     * Only kept within minValue..maxValue when dragged; it may end up greater than rightValue.
     */
    public float leftValue; // 左边滑块的值
    public float rightValue; // 右边滑块的值

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; at most one of the two flags
     * is set per gesture.
     */
    public boolean draggingLeft = false;
    public boolean draggingRight = false;

    public interface ProgressChangeListener {
        /**
         * The three values come from getPercents, so they always add up to 100.
         */
        void onProgressChanged(int leftPercent, int rangePercent, int rightPercent);
    }
    public ProgressChangeListener progressListener;

    public ICMKitchenColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // 确保 leftValue 和 rightValue 表示 SeekBar 上的正确位置
        float startVal = Math.min(leftValue, rightValue);
        float endVal = Math.max(leftValue, rightValue);
        float left = valueToX(startVal);  // 滑动条左侧的 X 位置
        float right = valueToX(endVal);   // 滑动条右侧的 X 位置
        float radius = progressHeight / 2f;
        float startX = getPaddingLeft() + thumbRadius;
        float endX = getWidth() - getPaddingRight() - thumbRadius;
        // 左侧线段
        leftSegmentPaint.setColor(leftSegmentColor);
        // Only the outer corners of the end segments are rounded; the middle part is a plain
        // rectangle, so the joins stay square.
        drawRoundRect(canvas, startX, centerY - radius, left, centerY + radius, radius, true, false);
        // 中间区间
        leftSegmentPaint.setColor(rangeColor);
        canvas.drawRect(left, centerY - radius, right, centerY + radius, leftSegmentPaint);
        // 右侧线段
        leftSegmentPaint.setColor(rightSegmentColor);
        drawRoundRect(canvas, right, centerY - radius, endX, centerY + radius, radius, false, true);
        // Draw thumbs
        drawThumb(canvas, valueToX(leftValue), centerY);
        drawThumb(canvas, valueToX(rightValue), centerY);
    }

    public final void drawRoundRect(Canvas canvas, float left, float top, float right, float bottom, float radius, boolean isLeft, boolean isRight) {
        RectF rectF = new RectF(left, top, right, bottom);
        // Holds x,y radius pairs for the corners in the order top-left, top-right, bottom-right,
        // bottom-left, as Path.addRoundRect expects; any pair left at 0 gives a square corner.
        float[] corners = new float[8];
        // 每个角的 x 和 y 对应
        if (isLeft) {
            corners[0] = radius; corners[1] = radius; // 左上角
            corners[6] = radius; corners[7] = radius; // 左下角
        }
        if (isRight) {
            corners[2] = radius; corners[3] = radius; // 右上角
            corners[4] = radius; corners[5] = radius; // 右下角
        }
        Path path = new Path();
        path.addRoundRect(rectF, corners, Path.Direction.CW);
        canvas.drawPath(path, leftSegmentPaint);
    }

    public final void drawThumb(Canvas canvas, float centerX, float centerY) {
        canvas.drawCircle(centerX, centerY, thumbRadius, thumbOuterPaint);
        // The inner circle has half the outer radius and is drawn second, so it sits on top.
        canvas.drawCircle(centerX, centerY, thumbRadius / 2f, thumbInnerPaint);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Values are read by position within the ICMKitchenColorSeekBar styleable, so each index
        // must match that attribute's place in the declaration.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ICMKitchenColorSeekBar);
        progressHeight = a.getDimension(7, dpToPx(4));
        thumbRadius = a.getDimension(13, dpToPx(8));
        leftSegmentColor = a.getColor(0, Color.RED);
        rangeColor = a.getColor(1, Color.YELLOW);
        rightSegmentColor = a.getColor(2, Color.GREEN);
        thumbOuterColor = a.getColor(11, Color.parseColor("#99CED6DE"));
        thumbInnerColor = a.getColor(9, Color.WHITE);
        minValue = a.getFloat(5, 0);
        maxValue = a.getFloat(4, 100);
        // These are read after min and max so that, by default, the thumbs start at the two ends
        // of the range.
        leftValue = a.getFloat(3, minValue);
        rightValue = a.getFloat(8, maxValue);
        a.recycle();
        leftSegmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbOuterPaint.setColor(thumbOuterColor);
        thumbInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbInnerPaint.setColor(thumbInnerColor);
    }

    public final int dpToPx(int dp) {
        // The cast truncates: 4dp at a density of 2.625 gives 10.5, which becomes 10px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public final float valueToX(float value) {
        // Worked example: width 300, no padding and thumbRadius 16 give an availableWidth of 268;
        // a value of 25 in 0..100 maps to 16 + 0.25 × 268 = 83.
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight() - thumbRadius * 2f;
        float ratio = (value - minValue) / (maxValue - minValue);
        return getPaddingLeft() + thumbRadius + ratio * availableWidth;
    }

    public final float xToValue(float x) {
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight() - thumbRadius * 2f;
        // This is the inverse of valueToX: with the same numbers, x = 83 gives (83 − 16) / 268 =
        // 0.25, which is a value of 25.
        float ratio = (x - getPaddingLeft() - thumbRadius) / availableWidth;
        return minValue + ratio * (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float centerY = getHeight() / 2f;
        float leftX = valueToX(leftValue);
        float rightX = valueToX(rightValue);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test uses the thumb positions from before this event, and the left thumb
                // is checked first, so it wins when the two thumbs overlap.
                if (isInsideThumb(x, y, leftX, centerY)) {
                    draggingLeft = true;
                } else if (isInsideThumb(x, y, rightX, centerY)) {
                    draggingRight = true;
                }
                // Returning true for every down event, even one outside both thumbs, keeps the
                // rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float newValue = event.getX();
                // 限制滑块在有效宽度范围内
                newValue = Math.max(getPaddingLeft() + thumbRadius, Math.min(newValue, getWidth() - getPaddingRight() - thumbRadius));
                // 计算新值
                float value = xToValue(newValue);
                // 更新滑块位置
                if (draggingLeft) {
                    leftValue = clamp(value, minValue, maxValue);
                } else if (draggingRight) {
                    rightValue = clamp(value, minValue, maxValue);
                }
                // The redraw and the listener call run on every move event of the gesture.
                invalidate();
                if (progressListener != null) {
                    int[] percents = getPercents();
                    progressListener.onProgressChanged(percents[0], percents[1], percents[2]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingLeft = false;
                draggingRight = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    public final float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    public final boolean isInsideThumb(float x, float y, float thumbX, float thumbY) {
        // Comparing the squared distance with the squared radius avoids a square root; a touch
        // exactly on the rim counts as inside.
        float distance = (x - thumbX) * (x - thumbX) + (y - thumbY) * (y - thumbY);
        return distance <= thumbRadius * thumbRadius;
    }

    public void setOnProgressChangeListener(ProgressChangeListener listener) {
        this.progressListener = listener;
    }
    public void setProgressHeightDp(int dp) {
        progressHeight = dpToPx(dp);
        invalidate();
    }

    public void setThumbRadiusDp(int dp) {
        thumbRadius = dpToPx(dp);
        invalidate();
    }


    public void setThumbOuterColor(int color) {
        thumbOuterPaint.setColor(color);
        invalidate();
    }

    public void setThumbInnerColor(int color) {
        thumbInnerPaint.setColor(color);
        invalidate();
    }

    public void setRange(int start, int end) {
        // The values are stored as given, without clamping, and the listener is not called.
        leftValue = start;
        rightValue = end;
        invalidate();
    }
    /**
     * Splits the range into left, range and right percents, then fixes rounding so they add up to
     * 100. Example: a total of 3 with thumbs at 1 and 2 gives 33.33 each, which rounds to 33, 33,
     * 33 for a sum of 99.
     */
    public final int[] getPercents() {
        float total = maxValue - minValue;
        float min = Math.min(leftValue, rightValue);
        float max = Math.max(leftValue, rightValue);
        float leftPercentF = ((min - minValue) / total * 100f);
        float rangePercentF = ((max - min) / total * 100f);
        float rightPercentF = ((maxValue - max) / total * 100f);
        int leftPercent = Math.round(leftPercentF);
        int rangePercent = Math.round(rangePercentF);
        int rightPercent = Math.round(rightPercentF);
        int sum = leftPercent + rangePercent + rightPercent;
        if (sum != 100) {
            // Each fraction is the exact value minus its rounded value, so a part that was rounded
            // up has a negative fraction.
            float[] fractions = {leftPercentF - leftPercent, rangePercentF - rangePercent, rightPercentF - rightPercent};
            // Because the comparison is strict, a tie keeps the earlier index; in the 33, 33, 33
            // example, left gets the extra 1, giving 34, 33, 33.
            int max_index = 0;
            for (int i = 1; i < 3; i++) {
                if (fractions[i] > fractions[max_index]) {
                    max_index = i;
                }
            }
            // Only the chosen part takes the whole difference. Example: 12.5, 37.5, 50 round to
            // 13, 38, 50 (sum 101); the fractions are −0.5, −0.5, 0, so the right part drops to
            // 49.
            switch (max_index) {
                case 0:
                    leftPercent += (100 - sum);
                    break;
                case 1:
                    rangePercent += (100 - sum);
                    break;
                case 2:
                    rightPercent += (100 - sum);
                    break;
            }
        }
        return new int[]{leftPercent, rangePercent, rightPercent};
    }
}
