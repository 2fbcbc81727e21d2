/*
 * Draws a highlight bubble for an MPAndroidChart chart: a filled shape in the given color with an
 * arrow pointing at the highlighted point, and the inflated text layout drawn on top.
 * refreshContent uses the entry's x value as an index into the list passed at construction and
 * shows that item's value and unit. getOffsetForDrawingAtPoint decides where the box sits relative
 * to the point. It goes below the point near the top of the chart and above it otherwise, and is
 * left-aligned, centered or right-aligned depending on horizontal room. draw reuses that offset so
 * the shape and the text line up.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartSkip;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * @ClassName ICMSkipChartMarker
 */
public class ICMSkipChartMarker extends MarkerView implements IMarker {
    public AppCompatTextView valueText;
    public int color;
    /**
     * Raw list indexed by entry x; every item must be an ICAFChartSkip or refreshContent fails on
     * the cast.
     */
    public List entries;

    /**
     * Both sizes are fixed in pixels when the class loads. The arrow tip is drawn 10px short of
     * ARROW_SIZE, so at a density where 8dp is 24px the tip extends 14px past the box edge.
     */
    public static final int ARROW_SIZE = CommonUtils.dpToPx(8);
    public static final int CORNER_RADIUS = CommonUtils.dpToPx(4);
    /**
     * Set during each offset calculation from getOffset() plus the point, before that offset is
     * reassigned to the new placement.
     */
    public float drawingPosX, drawingPosY;


    public ICMSkipChartMarker(Context context, List keys, int bgColor) {
        super(context, 2131493434);

        valueText = (AppCompatTextView) findViewById(R.id.textValue);
        entries = keys;
        this.color = bgColor;
    }


    /**
     * Builds the outline in the box's own coordinates, with (0,0) at its top left, then shifts it
     * by the point plus the offset. The canvas is translated by the same amount so the inflated
     * view draws inside the shape. The saved state is restored at the end so the translation does
     * not carry over to the chart.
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
        // Near the top the box sits below the point, so the arrow rises from the top edge; this
        // branch draws square corners.
        if (posY < height + ARROW_SIZE) {
            path = new Path();
            path.moveTo(0f, 0f);

            // The right variant is used when the box would overrun the chart: with a 1000px chart
            // and a 200px box, posX 900 exceeds 800, so the box ends at the point and the arrow
            // sits at its top right.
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
                    // Centered once posX passes half the box width: posX 500 with width 200 spans
                    // 400 to 600 with the arrow in the middle, while posX 80 falls through to the
                    // left arrow.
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
            // Otherwise the box sits above the point, with rounded corners and an arrow pointing
            // down from the bottom edge.
            path = new Path();
            path.moveTo(CORNER_RADIUS, 0f);

            path.lineTo(width + 0f - CORNER_RADIUS, 0f);
            // Each arcTo sweeps a quarter circle inside a 2*CORNER_RADIUS square; start angles
            // 270, 0, 90 and 180 round the top right, bottom right, bottom left and top left
            // corners respectively.
            path.arcTo(new RectF(width + 0f - CORNER_RADIUS * 2, 0f, width + 0f, CORNER_RADIUS * 2), 270, 90);
            // In the right-arrow case there is no bottom right arc: the right edge runs straight
            // down to the arrow tip at that corner.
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

                    // The left arrow takes the place of the bottom left rounded corner, so no arc
                    // is drawn there.
                    path.lineTo(0f, height + 0f + ARROW_SIZE - 10f);
                    path.lineTo(0f, height + 0f);
                }
            }
            // Climbs the left edge and rounds the top left corner back to the starting point.
            path.lineTo(0f, CORNER_RADIUS);
            path.arcTo(new RectF(0f, 0f, CORNER_RADIUS * 2, CORNER_RADIUS * 2), 180, 90);

            path.offset(offset.x + posX, offset.y + posY);
        }

        canvas.drawPath(path, paint);
        canvas.translate(posX + offset.x, posY + offset.y);

        // View.draw renders the inflated layout onto the translated canvas, over the filled shape.
        draw(canvas);

        canvas.restoreToCount(checkpoint);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        super.refreshContent(e, highlight);

        String xValue = "";
        // The cast truncates toward zero and abs makes it non-negative, so 3.9 gives index 3 and
        // -2.7 gives 2; the >= 0 check still matters because Math.abs(Integer.MIN_VALUE) stays
        // negative.
        int xIndex = Math.abs((int) e.getX());
        // A null list or an out-of-range index leaves the text empty rather than showing the
        // previous entry.
        if (entries != null && xIndex >= 0 && xIndex < entries.size()) {
            ICAFChartSkip value = (ICAFChartSkip) entries.get(xIndex);//list
            StringBuilder sb = new StringBuilder();
            sb.append(value.getStrShowValue());
            // The space and unit are added only for a non-empty unit, so "120" with unit "x" shows
            // "120 x", and with no unit just "120".
            if (!TextUtils.isEmpty(value.getStrUnit())) {
                sb.append(" ").append(value.getStrUnit());
            }
            xValue = sb.toString();
        }
        valueText.setText(xValue);
    }

    /**
     * Sets both coordinates on the object from getOffset and returns it; draw calls this first so
     * the shape and the text share one placement.
     */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();

        drawingPosX = offset.x + posX;
        drawingPosY = offset.y + posY;

        View chartView = getChartView();

        float width = getWidth();
        float height = getHeight();

        // Near the top the box moves down by the arrow size; elsewhere it moves up by its height
        // plus the arrow plus 1px. With height 100 and an arrow of 24: posY 110 gives +24, and
        // posY 300 gives -125.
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

        // This 6dp lift applies in both cases, so below the point the net drop is 8dp minus 6dp,
        // i.e. 2dp.
        offset.y -= CommonUtils.dpToPx(6);

        return offset;
    }


    /**
     * Returns the value stored by the last offset calculation; it is zero before the marker is
     * first positioned.
     */
    public float getDrawingPosX() {
        return drawingPosX;
    }


    public float getDrawingPosY() {
        return drawingPosY;
    }

}
