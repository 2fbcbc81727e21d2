/*
 * Draws the popup marker for a highlighted point on an MPAndroidChart height chart. refreshContent
 * finds the list item at the entry's x index and fills the value and date texts. It uses that
 * item, the unit type and the user's birthday. getOffsetForDrawingAt decides whether the bubble
 * sits below or above the point and how far it shifts left. draw calls getOffsetForDrawingAt
 * itself, paints a theme-colored bubble with an arrow toward the point and renders the inflated
 * layout over it. So the placement rules in the offset method and the path shapes in draw must
 * stay in step.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartHeight;
import cn.galvilio.uikit.ICMCommonTextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.ruler.RulerConfig;

import com.github.mikephil.charting.components.IMarker;

public class ICMHeightChartMarker extends MarkerView implements IMarker {


    /**
     * Pixel sizes computed once, when the class loads, from 8dp for the arrow and 4dp for the
     * corners.
     */
    public static final int arrowSize = CommonUtils.dpToPx(8.0f);
    public static final int cornerRadius = CommonUtils.dpToPx(4.0f);

    public ICMCommonTextView valueText, dateText;
    /**
     * Indexed by entry x; refreshContent casts each element it reads to ICAFChartHeight, so
     * elements of any other type throw.
     */
    public List heights;
    public int themeColor;
    /**
     * Base offset plus touch position, recorded on each getOffsetForDrawingAt call and exposed
     * through the getters.
     */
    public float drawingPosX, drawingPosY;
    /**
     * 1 appends the ft_base string after the formatted value; any other value appends no suffix.
     */
    public int unitType = 1;
    public ICAFUser user;


    public ICMHeightChartMarker(Context context, int themeColor, List list, int unitType, ICAFUser user) {
        super(context, R.layout.layout_marker_height_view);
        valueText = findViewById(R.id.text_value);
        dateText = findViewById(R.id.text_date);
        this.heights = list;
        this.themeColor = themeColor;
        this.unitType = unitType;
        this.user = user;
    }


    /**
     * Replaces MarkerView's drawing. The bubble path is built in marker coordinates, from (0,0) to
     * (width,height), then moved by the same offset used for the content so background and text
     * line up. A new Paint is created on each call.
     */
    @Override
    public void draw(Canvas canvas, float positionX, float positionY) {

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(themeColor);
        p.setAntiAlias(true);

        MPPointF offset;

        View chartView = getChartView();
        float width = getWidth();
        float height = getHeight();

        // This call also updates drawingPosX and drawingPosY.
        offset = this.getOffsetForDrawingAt(positionX, positionY);

        // 绘制带箭头的浮窗背景
        Path path;
        // Saved so that the translate below is undone before returning.
        int saveId = canvas.save();

        // Point near the top, so the bubble sits below it. This path has square corners, and its
        // arrow tip sits above the top edge at y = 10 - arrowSize; at density 3 arrowSize is 24px,
        // which puts the tip at y = -14.
        if (positionY < height + arrowSize) {

            path = new Path();

            // 从左上角开始画
            path.moveTo(0, 0);

            // 如果是最右边的点, 箭头在右侧
            if (positionX > chartView.getWidth() - width) {

                path.lineTo(width - arrowSize, 0);
                path.lineTo(width, 0 + (-arrowSize + 10));
                path.lineTo(width, 0);

                // 中间的话, 箭头在中间
            } else if (positionX > width / 2f) {

                path.lineTo(width / 2f - arrowSize / 2, 0);
                path.lineTo(width / 2f, 0 + (-arrowSize + 10));
                path.lineTo(width / 2f + arrowSize / 2, 0);
            }
            // 最左边的点, 箭头在左侧
            else {

                // Otherwise offset.x is 0 and the point is at the bubble's left edge, so the tip
                // is drawn at x = 0.
                path.lineTo(0, 0 + (-arrowSize + 10));
                path.lineTo(0 + arrowSize, 0);
            }

            // Closes the box: along the rest of the top edge to the right corner, then down,
            // across the bottom and back up to the start.
            path.lineTo(width + 0, 0);
            path.lineTo(width + 0, height + 0);
            path.lineTo(0, height + 0);
            path.lineTo(0, 0);

            // Moves the path from marker coordinates to chart coordinates, by the same amount the
            // canvas is translated before the content is drawn.
            path.offset(offset.x + positionX, offset.y + positionY);

        } else {
            // Bubble above the point: rounded corners, with the arrow pointing down from the
            // bottom edge.
            path = new Path();

            path.moveTo(cornerRadius, 0);
            path.lineTo(width + 0 - cornerRadius, 0);
            // Top-right corner: the arc starts at 270 degrees (straight up) and sweeps 90 degrees
            // clockwise to the right edge.
            path.arcTo(new RectF(width + 0 - cornerRadius * 2, 0, width + 0, cornerRadius * 2), 270, 90);

            // 如果是最右边的点, 箭头在右侧
            if (positionX > chartView.getWidth() - width) {

                // Right case: there is no bottom-right arc. The right edge runs down to the tip,
                // arrowSize - 10 below the box, and then back to the bottom edge arrowSize to the
                // left.
                path.lineTo(width + 0, height + 0 + arrowSize - 10);
                path.lineTo(width - arrowSize, height + 0);
                path.lineTo(0 + cornerRadius, height + 0);
                path.arcTo(new RectF(0, height + 0 - cornerRadius * 2, cornerRadius * 2, height + 0), 90, 90);

                // 中间的话, 箭头在中间
            } else if (positionX > width / 2f) {

                // Center case: the bottom-right corner is rounded, and the tip sits at width/2
                // with a base arrowSize wide.
                path.lineTo(width + 0, height + 0 - cornerRadius);
                path.arcTo(new RectF(width + 0 - cornerRadius * 2, height + 0 - cornerRadius * 2, width + 0, height + 0), 0, 90);

                path.lineTo(width / 2f + arrowSize / 2, height + 0);
                path.lineTo(width / 2f, height + 0 + (arrowSize - 10));
                path.lineTo(width / 2f - arrowSize / 2, height + 0);

                path.lineTo(0 + cornerRadius, height + 0);
                path.arcTo(new RectF(0, height + 0 - cornerRadius * 2, cornerRadius * 2, height + 0), 90, 90);
            }
            // 最左边的点, 箭头在左侧
            else {

                path.lineTo(width + 0, height + 0 - cornerRadius);
                path.arcTo(new RectF(width + 0 - cornerRadius * 2, height + 0 - cornerRadius * 2, width + 0, height + 0), 0, 90);

                // Left case: the bottom-left corner has no arc. The tip sits at x = 0, and the
                // path then rejoins the box's bottom-left corner.
                path.lineTo(0 + arrowSize, height + 0);
                path.lineTo(0, height + 0 + (arrowSize - 10));
                path.lineTo(0, height + 0);
            }
            // Left edge up to the top-left arc, which ends back at the start point (cornerRadius,
            // 0).
            path.lineTo(0, 0 + cornerRadius);
            path.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), 180, 90);

            path.offset(offset.x + positionX, offset.y + positionY);
        }

        canvas.drawPath(path, p);

        // Same translation as the path, so the layout content drawn next lands inside the bubble.
        canvas.translate(positionX + offset.x, positionY + offset.y);

        // View.draw renders the inflated layout's texts on top of the bubble path.
        draw(canvas);

        canvas.restoreToCount(saveId);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);

        // Entry x is cut to an int and made non-negative; for example, x = 3.7 reads element 3. A
        // null list or an index outside it leaves both texts empty.
        int position = Math.abs((int) e.getX());
        String dateString = "";
        String valueString = "";
        if (heights != null && (position >= 0) && (position < heights.size())) {
            ICAFChartHeight chartData = (ICAFChartHeight) heights.get(position);
            ICAFHeight icafData = chartData.getIcafHeight();
            // Without a height record or a user, both texts are cleared and nothing is formatted.
            if (icafData == null || user == null) {
                dateText.setText("");
                valueText.setText("");
                return;
            }
            StringBuilder builder = new StringBuilder();
            // UnitFormatter formats the value in the current unitType.
            builder.append(UnitFormatter.formatHeightValue(chartData.getIcafHeight(), unitType));
            if (unitType == 1) {
                builder.append(" ").append(StringResourceUtils.getString(R.string.ft_base));
            }
            valueString = builder.toString();
            // The date text passes the user's birthday and the measure time to
            // TimeFormat.calculateAgeMonthsFromString, then formats that result with
            // RulerConfig.formatFeetInches.
            dateString = RulerConfig.formatFeetInches(TimeFormat.calculateAgeMonthsFromString(user.getBirthday(), icafData.getMeasure_time()));
        }
        dateText.setText(dateString);
        valueText.setText(valueString);
    }

    /**
     * Changes and returns the MPPointF from getOffset; draw uses this result to place both the
     * bubble and the content.
     */
    @Override
    public MPPointF getOffsetForDrawingAt(float posX, float posY) {

        MPPointF offset = this.getOffset();

        // Recorded before the offset is changed below, so these hold the base offset plus the
        // position, not the final drawing point.
        this.drawingPosX = offset.x + posX;
        this.drawingPosY = offset.y + posY;

        View chartView = getChartView();
        float width = getWidth();
        float height = getHeight();

        // 如果是最顶部, 则显示在下方
        if (posY <= height + arrowSize) {
            // Near the top the bubble goes arrowSize below the point. For example, with height
            // 100px and arrowSize 24px, any point with y ≤ 124 shows it below.
            offset.y = arrowSize;
        } else {
            // Otherwise the bubble is lifted its full height, plus the arrow and one more pixel,
            // above the point.
            offset.y = -height - arrowSize - 1; // 显示在点的上方
        }

        // 如果是最右边的点, 左移width
        if (posX > chartView.getWidth() - width) {
            // When the point is less than one marker width from the chart's right border, the
            // bubble is drawn wholly to its left.
            offset.x = -width;
        }
        // 如果是其他边的点, 根据X轴距离中点距离, 设置浮窗方向
        else {
            // 默认不偏移
            offset.x = 0;
            // 超过半个宽度时, 向左偏移半个宽度
            if (posX > width / 2f) {
                // For example, with width 200 a point at x = 150 gives -100, centering the bubble
                // on it. A point at x = 80 keeps 0, so the bubble starts at the point and stays on
                // screen.
                offset.x = -width / 2f;
            }

        }

        // Applies to both placements. A below-point bubble therefore ends up 8dp - 6dp = 2dp under
        // the point.
        offset.y -= (float) CommonUtils.dpToPx(6.0f);

        return offset;
    }

    /**
     * Takes effect on the next refreshContent; texts already shown stay until then.
     */
    public void setUserInfo(int unitType, ICAFUser user) {
        this.unitType = unitType;
        this.user = user;
    }

    public float getDrawingPosX() {
        return drawingPosX;
    }

    public float getDrawingPosY() {
        return drawingPosY;
    }

}
