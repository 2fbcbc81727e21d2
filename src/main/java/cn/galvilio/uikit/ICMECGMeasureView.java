/*
 * Draws a scrolling ECG strip on a millimetre grid, with an optional title at the top and a scale
 * label at the bottom. Samples in millivolts are held in dataPoints, supplied by setData or
 * appendData, and each change calls invalidate(). On every onDraw, the view rebuilds the reused
 * curvePath from at most the last maxPoints samples. Physical sizes are converted to pixels once
 * in initPaints, so changing gridCellDp or the colours later has no effect unless initPaints runs
 * again.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ICMECGMeasureView extends View {

    public Paint gridPaint;
    public Paint linePaint;

    public Paint hintPaint;
    public Paint titlePaint;
    public boolean showTitle;
    public int maxPoints = 1000;
    public boolean showHint;

    public float scale = 1;
    public float spareWidth = 3;

    public boolean reverseOrder;
    public boolean mirrored;

    // 网格颜色与网格块大小（mm）
    public int gridColor = Color.parseColor("#E0E0E0");
    public float gridCellDp = 5f;

    // 曲线颜色
    public int lineColor = Color.parseColor("#FF6363");
    public float lineWidth = 3f;
    /**
     * 网格块大小（像素）
     */
    public float gridSize;
    public float gridStep;
    public float pixelsPerUnit; // 1mV = 10mm

    public ICMECGMeasureView(Context context) {
        this(context, null);
    }

    public ICMECGMeasureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICMECGMeasureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read only when inflated from XML; the code-only constructor keeps the
        // field defaults (1000 points, hint shown, scale 1).
        if (attrs != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ICMECGMeasureView);
            showTitle = typedArray.getBoolean(R.styleable.ICMECGMeasureView_showTitle, false);
            maxPoints = typedArray.getInteger(R.styleable.ICMECGMeasureView_maxPoints, 1000);
            showHint = typedArray.getBoolean(R.styleable.ICMECGMeasureView_showHint, true);
            scale = typedArray.getFloat(R.styleable.ICMECGMeasureView_scale, 1);
            reverseOrder = typedArray.getBoolean(R.styleable.ICMECGMeasureView_reverseOrder, false);
            mirrored = typedArray.getBoolean(R.styleable.ICMECGMeasureView_mirrored, false);
        }
        initPaints(context);
    }

    public final void initPaints(Context context) {

        // Millimetres per pixel come from the density bucket, not from the physical xdpi. For
        // density 2: dpi 320, mmPx 12.8, gridSize 64, gridStep 16 and pixelsPerUnit 128, so 1 mV
        // spans 128 px.
        float dpi = context.getResources().getDisplayMetrics().density * 160;
        float mmPx = dpi / 25f; // 每毫米像素
        gridSize = gridCellDp * mmPx;
        gridStep = gridSize / 4f;
        pixelsPerUnit = mmPx * 10f; // 1mV = 10mm

        // 网格paint
        gridPaint = new Paint();
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(1);

        // 曲线
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);


        // 提示字
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setColor(Color.parseColor("#8D939A"));
        hintPaint.setTextSize(ColorUtils.spToPx(context, 12));

        // 标题字
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.parseColor("#333333"));
        titlePaint.setTextSize(ColorUtils.spToPx(context, 14));
        titlePaint.setFakeBoldText(true);
    }

    public List<Float> dataPoints = new ArrayList<>();


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // 垂直线
        for (float x = 0; x < width; x += gridStep) {
            canvas.drawLine(x, 0, x, height, gridPaint);
        }
        canvas.drawLine(width - 1, 0, width - 1, height, gridPaint);

        // 水平线
        for (float y = 0; y < height; y += gridStep) {
            canvas.drawLine(0, y, width, y, gridPaint);
        }
        canvas.drawLine(0, height - 1, width, height - 1, gridPaint);

        // The window keeps only the newest maxPoints samples. With 1200 samples and maxPoints
        // 1000, i0 is 200, so samples 200 to 1199 map to x = 0 to 999 * widthPerDot.
        if (!dataPoints.isEmpty()) {
            Path path = curvePath;
            curvePath.reset();

            float centerY = height / 2f;  // 中线为0mv
            float widthPerDot = width / (float) maxPoints;

            int i0 = 0; // 全屏绘制

            if (dataPoints.size() > maxPoints){
                i0 = dataPoints.size() - maxPoints;
            }

            int start = 0;
            // With reverseOrder, a short series is pushed to the right so it ends at the right
            // edge. With 300 samples and maxPoints 1000, start is 700, and the curve fills the
            // last 30% of the width.
            if (reverseOrder) {
                start = maxPoints - Math.min(dataPoints.size(), maxPoints);
            }

            for (int i = i0; i < dataPoints.size(); i++) {
                float mv = dataPoints.get(i);
                float x = (i - i0 + start) * widthPerDot;
                if (mirrored) x = width - x;
                // Positive millivolts go up from the centre line. At 1 mV with 128 px per unit and
                // scale 1, y is 128 px above centerY.
                float y = centerY - mv * pixelsPerUnit * scale;

                if (i == i0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }

            canvas.drawPath(path, linePaint);
        }

        if (showTitle) {
            Paint.FontMetrics fm = titlePaint.getFontMetrics();
            float fontHeight = fm.bottom - fm.top;

            canvas.drawText(StringResourceUtils.getString(R.string.str_ecg_measure_title), ColorUtils.dpToPx(getContext(), 10), fontHeight + ColorUtils.dpToPx(getContext(), 5), titlePaint);
        }
        if (showHint) {
            // The label is built as "10" and "25", each followed by a unit string from resources,
            // and is placed 10 dp from the bottom-left corner.
            canvas.drawText(MessageFormat.format("10{0} 25{1}", StringResourceUtils.getString(R.string.str_mm), StringResourceUtils.getString(R.string.str_mm_s)), ColorUtils.dpToPx(getContext(), 10), getHeight() - ColorUtils.dpToPx(getContext(), 10), hintPaint);
        }
    }

    public Path curvePath = new Path();

    /**
     * The list is not trimmed here; old samples stay in dataPoints, and only onDraw limits what is
     * shown to the last maxPoints.
     */
    public void appendData(List<Float> datas) {
        dataPoints.addAll(datas);
        invalidate();
    }

    /**
     * A null or empty list simply clears the curve.
     */
    public void setData(List<Float> data) {
        dataPoints.clear();
        if (data != null && !data.isEmpty()) {
            this.dataPoints.addAll(data);
        }
        invalidate();
    }

    public void setMaxPoints(int maxPoints){
        this.maxPoints = maxPoints;
        invalidate();
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        invalidate();
    }
}
