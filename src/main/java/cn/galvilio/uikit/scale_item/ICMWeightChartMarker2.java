/*
 * Draws a weight-chart marker: a filled speech-bubble background in a given color with a small
 * arrow pointing at the highlighted point, with a value label and a date label inflated from a
 * layout. refreshContent fills the two labels from the BodyIndexWrapper at the entry's x index.
 * getOffsetForDrawingAtPoint decides where the bubble sits relative to the point, and draw(Canvas,
 * float, float) traces a Path matching that placement before drawing the labels on top. The bubble
 * goes below the point when there is no room above it, and it is right-aligned, centered or
 * left-aligned depending on how close the point is to the chart's edges.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.ui.utils.CommonUtils;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

import app.report2.TimeFormat;

import com.github.mikephil.charting.components.IMarker;

import app.bodyindex.BodyIndexWrapper;

import com.github.mikephil.charting.highlight.Highlight;

/**
 * Custom implementation of the MarkerView.
 */
public class ICMWeightChartMarker2 extends MarkerView implements IMarker {
    public AppCompatTextView valueText;
    public AppCompatTextView dateText;

    public int color;

    public float drawingPosX, drawingPosY;


    /**
     * Indexed by the entry's x value; refreshContent casts each element to BodyIndexWrapper, so
     * the list must hold only that type.
     */
    public List items;

    /**
     * Arrow height and bubble corner radius in pixels. The offset calculation uses the same arrow
     * height, so the drawn path and the label placement line up.
     */
    public static final int arrowSize = CommonUtils.dpToPx(8);
    public static final int cornerRadius = CommonUtils.dpToPx(4);

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     */
    public ICMWeightChartMarker2(Context context, List items, int color) {
        super(context, R.layout.marker_multiple1);

        valueText = findViewById(R.id.marker_value);
        dateText = findViewById(R.id.marker_date);

        this.items = items;
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);

        View chartView = getChartView();
        final float width = getWidth();
        final float height = getHeight();

        // Called here so the path uses the same offset as the labels; the call also refreshes
        // drawingPosX and drawingPosY.
        MPPointF point = getOffsetForDrawingAtPoint(posX, posY);

        int saveId = canvas.save();

        Path path;
        // There is too little space above the point for the bubble plus arrow, so a
        // square-cornered box is drawn below it with the arrow on the top edge pointing up. The
        // three horizontal cases mirror getOffsetForDrawingAtPoint: with a 200px-wide marker on a
        // 1000px chart, posX 900 puts the arrow at the right corner, posX 300 centers it, and posX
        // 50 puts it at the left corner.
        if (posY < height + arrowSize) {
            path = new Path();
            path.moveTo(0, 0);
            if (posX > chartView.getWidth() - width) {
                path.lineTo(width - arrowSize, 0);
                path.lineTo(width, -arrowSize + 10);
                path.lineTo(width, 0);
            } else if (posX > width / 2) {
                path.lineTo(width / 2 - arrowSize / 2, 0);
                path.lineTo(width / 2, -arrowSize + 10);
                path.lineTo(width / 2 + arrowSize / 2, 0);
            } else {
                path.lineTo(0, -arrowSize + 10);
                path.lineTo(arrowSize, 0);
            }

            //右侧
            path.lineTo(width, 0);

            path.lineTo(width, height);

            //左侧
            path.lineTo(0, height);

            path.lineTo(0, 0);

            // The path is built in marker-local coordinates with (0,0) at the bubble's top-left
            // corner; shifting it by the point plus the offset moves it onto the chart.
            path.offset(posX + point.x, posY + point.y);
        } else {
            // There is enough space above the point, so a rounded box is drawn above it, traced
            // clockwise from the top-left corner, with the arrow on the bottom edge pointing down.
            path = new Path();
            path.moveTo(cornerRadius, 0);
            path.lineTo(width - cornerRadius, 0);

            path.arcTo(new RectF(width - cornerRadius * 2, 0, width, cornerRadius * 2), 270, 90);

            if (posX > chartView.getWidth() - width) {
                path.lineTo(width, height + arrowSize - 10);

                path.lineTo(width - arrowSize, height);

                path.lineTo(cornerRadius, height);
                path.arcTo(new RectF(0, height - cornerRadius * 2, cornerRadius * 2, height), 90, 90);

            } else if (posX > width / 2) {
                path.lineTo(width, height - cornerRadius);
                path.arcTo(new RectF(width - cornerRadius * 2, height - cornerRadius * 2, width, height), 0, 90);

                path.lineTo(width / 2 + arrowSize / 2, height);
                path.lineTo(width / 2, height + arrowSize - 10);
                path.lineTo(width / 2 - arrowSize / 2, height);

                path.lineTo(cornerRadius, height);
                path.arcTo(new RectF(0, height - cornerRadius * 2, cornerRadius * 2, height), 90, 90);
            } else {
                path.lineTo(width, height - cornerRadius);
                path.arcTo(new RectF(width - cornerRadius * 2, height - cornerRadius * 2, width, height), 0, 90);

                path.lineTo(arrowSize, height);
                path.lineTo(0, height + arrowSize - 10);
                path.lineTo(0, height);
            }

            path.lineTo(0, cornerRadius);

            path.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), 180, 90);

            path.offset(posX + point.x, posY + point.y);
        }
        canvas.drawPath(path, paint);
        // Translating to the same origin places the inflated labels inside the drawn background;
        // restoreToCount then undoes the translation for the rest of the chart.
        canvas.translate(posX + point.x, posY + point.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        String strDate = "";
        String strValue = "";
        // The x value is truncated to an int and made non-negative so it can serve as a list
        // index; an out-of-range index or a missing info leaves both labels empty.
        int i = Math.abs((int) e.getX());
        if (items != null && i >= 0 && i < items.size()) {
            BodyIndexWrapper wrapper = (BodyIndexWrapper) items.get(i);

            ICAFBodyIndexInfo info = wrapper.getBodyIndexInfo();
            if (info != null) {

                strDate = TimeFormat.formatFullDate(info.getMeasured_time());
                strValue = info.getValue() + info.getUnit();

            }
        }
        valueText.setText(strValue);
        dateText.setText(strDate);
    }


    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();

        // These are recorded from the offset before its fields are reassigned below, so they
        // reflect the offset as it was on entry.
        drawingPosX = offset.x + posX;
        drawingPosY = offset.y + posY;

        View chartView = getChartView();
        final float width = getWidth();
        final float height = getHeight();

        // Below the point, the offset drops the bubble by the arrow's height. Above the point, it
        // subtracts the bubble's full height, the arrow and one more pixel, so the arrow tip ends
        // near the point.
        if (posY <= height + arrowSize) {
            offset.y = arrowSize;
        } else {
            offset.y = -height - arrowSize - 1;
        }

        // Right-aligned to the point near the right chart edge, centered when at least half a
        // marker width fits to the left, otherwise left-aligned starting at the point.
        if (posX > chartView.getWidth() - width) {
            offset.x = -width;
        } else if (posX > width / 2) {
            offset.x = -width / 2;
        } else {
            offset.x = 0;
        }
        // Both placements are lifted by a further 6dp; with arrowSize at 8dp, the below-point
        // offset ends at 2dp.
        offset.y -= CommonUtils.dpToPx(6);
        return offset;
    }

    public float getDrawingPosX() {
        return drawingPosX;
    }

    public float getDrawingPosY() {
        return drawingPosY;
    }
}
