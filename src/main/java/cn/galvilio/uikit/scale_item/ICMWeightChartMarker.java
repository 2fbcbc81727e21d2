/*
 * Draws a chart highlight bubble showing a measurement and its date, using the same shape and
 * placement logic as the skip marker. getOffsetForDrawingAtPoint places the box below the point
 * near the top of the chart and above it elsewhere, shifted left, centered or right depending on
 * horizontal room. draw builds a filled outline with an arrow at the matching spot and renders the
 * inflated layout over it at the same offset. refreshContent maps the highlighted entry's x to an
 * ICAFBodyIndexInfo in the supplied list and fills in the value, unit and formatted measurement
 * time.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

import app.report2.TimeFormat;

/**
 * @ClassName ICMWeightChartMarker
 */
public class ICMWeightChartMarker extends MarkerView implements IMarker {
    /**
     * Both views are looked up once in the constructor from the inflated layout and reused on
     * every refresh.
     */
    public AppCompatTextView valueText, dateText;
    public int color;
    /**
     * Raw list indexed by entry x; its items must be ICAFBodyIndexInfo or the cast in
     * refreshContent throws.
     */
    public List entries;

    /**
     * Pixel sizes computed once when the class loads. The arrow tip sits 10px short of ARROW_SIZE,
     * so where 8dp is 24px it reaches 14px beyond the box.
     */
    public static final int ARROW_SIZE = CommonUtils.dpToPx(8);
    public static final int CORNER_RADIUS = CommonUtils.dpToPx(4);
    /**
     * Point plus the offset as it was before this calculation reassigned it; exposed through the
     * two getters at the end.
     */
    public float drawingPosX, drawingPosY;


    public ICMWeightChartMarker(Context context, List keys, int bgColor) {
        super(context, 2131493565);

        valueText = (AppCompatTextView) findViewById(R.id.textValue);
        dateText = findViewById(R.id.textDate);

        entries = keys;
        this.color = bgColor;
    }


    /**
     * Draws the outline at point plus offset, then translates the canvas by the same amount so the
     * layout lands inside it; restoreToCount undoes the translation before the chart continues
     * drawing.
     */
    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);

        View chartView = getChartView();
        final float width = getWidth();
        final float height = getHeight();
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        int checkpoint = canvas.save();

        Path path = null;
        // Points close to the top get the box underneath, with an upward arrow and square corners.
        if (posY < height + ARROW_SIZE) {
            path = new Path();
            path.moveTo(0f, 0f);

            // Chosen when the box cannot fit to the right: with a 1000px chart and a 200px box,
            // any posX above 800 right-aligns the box to the point.
            if (posX > chartView.getWidth() - width) {
                //右边箭头
                path.lineTo(width - ARROW_SIZE, 0f);
                path.lineTo(width, -ARROW_SIZE + 10f);
                path.lineTo(width, 0f);
                //填充
                path.lineTo(width + 0f, 0f);
                path.lineTo(width + 0f, height + 0f);
                path.lineTo(0f, height + 0f);
                path.lineTo(0f, 0f);
            } else {
                //居中箭头
                if (posX > width / 2) {
                    // Reached when posX exceeds half the box width: with width 200, posX 150
                    // centers the box on the point, while posX 60 uses the left arrow below.
                    path.lineTo(width / 2 - ARROW_SIZE / 2, 0f);
                    path.lineTo(width / 2, -ARROW_SIZE + 10f);
                    path.lineTo(width / 2 + ARROW_SIZE / 2, 0f);
                } else {
                    //左边箭头
                    path.lineTo(0f, -ARROW_SIZE + 10f);
                    path.lineTo(ARROW_SIZE, 0f);
                }
                //填充
                path.lineTo(width + 0f, 0f);
                path.lineTo(width + 0f, height + 0f);
                path.lineTo(0f, height + 0f);
                path.lineTo(0f, 0f);
            }

            path.offset(offset.x + posX, offset.y + posY);
        } else {//底
            // Elsewhere the box sits above the point, with four rounded corners except where the
            // arrow replaces one.
            path = new Path();
            path.moveTo(CORNER_RADIUS, 0f);

            path.lineTo(width + 0f - CORNER_RADIUS, 0f);
            // arcTo with start 270 and sweep 90 traces the top right corner inside a
            // 2*CORNER_RADIUS square; the later arcs at 0, 90 and 180 handle the bottom right,
            // bottom left and top left.
            path.arcTo(new RectF(width + 0f - CORNER_RADIUS * 2, 0f, width + 0f, CORNER_RADIUS * 2), 270, 90);
            // In this case the right edge goes straight to the arrow tip, so the bottom right arc
            // is omitted.
            if (posX > chartView.getWidth() - width) {
                //右边箭头
                path.lineTo(width + 0f, height + 0f + ARROW_SIZE - 10f);
                //底
                path.lineTo(width + 0f - ARROW_SIZE, height + 0f);
                path.lineTo(CORNER_RADIUS, height + 0f);
                path.arcTo(new RectF(0f, height + 0f - CORNER_RADIUS * 2, CORNER_RADIUS * 2, height + 0f), 90, 90);
            } else {
                if (posX > width / 2) {
                    //居中
                    path.lineTo(width + 0f, height + 0f - CORNER_RADIUS);
                    path.arcTo(new RectF(width + 0f - 2 * CORNER_RADIUS, height + 0f - 2 * CORNER_RADIUS, width + 0f, height + 0f), 0f, 90f);
                    //底
                    path.lineTo(width / 2 + ARROW_SIZE / 2, height + 0f);

                    path.lineTo(width / 2, height + 0f + ARROW_SIZE - 10f);
                    path.lineTo(width / 2 - ARROW_SIZE / 2, height + 0f);
                    path.lineTo(CORNER_RADIUS, height + 0f);
                    path.arcTo(new RectF(0f, height + 0f - CORNER_RADIUS * 2, CORNER_RADIUS * 2, height + 0f), 90, 90);

                } else {
                    //左边
                    path.lineTo(width + 0f, height + 0f - CORNER_RADIUS);
                    path.arcTo(new RectF(width + 0f - 2 * CORNER_RADIUS, height + 0f - 2 * CORNER_RADIUS, width + 0f, height + 0f), 0, 90);

                    //底
                    path.lineTo(ARROW_SIZE + 0f, height + 0f);

                    // The left-arrow case has no bottom left arc; the tip sits under the left
                    // edge.
                    path.lineTo(0f, height + 0f + ARROW_SIZE - 10f);
                    path.lineTo(0f, height + 0f);
                }
            }
            // Returns up the left side and rounds the top left corner to close the outline.
            path.lineTo(0f, CORNER_RADIUS);
            path.arcTo(new RectF(0f, 0f, CORNER_RADIUS * 2, CORNER_RADIUS * 2), 180, 90);

            path.offset(offset.x + posX, offset.y + posY);
        }

        canvas.drawPath(path, paint);
        canvas.translate(posX + offset.x, posY + offset.y);

        // Renders the inflated layout, with both texts, over the filled shape on the translated
        // canvas.
        draw(canvas);

        canvas.restoreToCount(checkpoint);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        super.refreshContent(e, highlight);

        String xValue = "", dateStr = "";
        // Truncation then abs: x 4.6 gives index 4 and x -1.2 gives 1; Math.abs(Integer.MIN_VALUE)
        // stays negative, so the >= 0 check is still needed.
        int xIndex = Math.abs((int) e.getX());
        // With a null list or an out-of-range index both texts are cleared, so a stale value is
        // never left visible.
        if (entries != null && xIndex >= 0 && xIndex < entries.size()) {
            ICAFBodyIndexInfo value = (ICAFBodyIndexInfo) entries.get(xIndex);//list
            dateStr = TimeFormat.formatFullDate(value.getMeasured_time());
            // Value and unit are joined with no separator, so a value of 65.2 with unit "kg" shows
            // "65.2kg".
            xValue = value.getValue() + value.getUnit();
        }
        valueText.setText(xValue);
        dateText.setText(dateStr);
    }

    /**
     * Mutates and returns the object from getOffset; draw calls this before building the path so
     * both use the same placement.
     */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();

        drawingPosX = offset.x + posX;
        drawingPosY = offset.y + posY;

        View chartView = getChartView();

        float width = getWidth();
        float height = getHeight();

        // Near the top the box drops by the arrow size; otherwise it rises by height plus arrow
        // plus 1px. With height 120 and an arrow of 24, posY 100 gives +24, and posY 400 gives
        // -145.
        if (posY <= height + ARROW_SIZE) {
            //上边 (箭头)
            offset.y = ARROW_SIZE;
        } else {
            //下边
            offset.y = -height - ARROW_SIZE - 1;
        }

        if (posX > chartView.getWidth() - width) {
            //右边
            offset.x = -width;
        } else {
            offset.x = 0;
            if (posX > width / 2) {
                // 居中
                offset.x = -width / 2;
            }
        }

        // The 6dp lift applies to both cases, so a box below the point ends up only 8dp minus 6dp,
        // i.e. 2dp, lower.
        offset.y -= CommonUtils.dpToPx(6);

        return offset;
    }


    /**
     * Value stored by the most recent offset calculation; the float default of zero is returned
     * before any placement.
     */
    public float getDrawingPosX() {
        return drawingPosX;
    }


    public float getDrawingPosY() {
        return drawingPosY;
    }

}
