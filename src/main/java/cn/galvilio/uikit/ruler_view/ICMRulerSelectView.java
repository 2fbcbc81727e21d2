/*
 * Draggable horizontal ruler that stores its value as a whole number of tenths and draws ticks
 * around it. Touch moves accumulate horizontal drag distance and turn each full tick gap of 8 dp
 * into one tenth, clamped to minScale..maxScale, which are whole units. onDraw draws only the
 * ticks inside that range, centred on the value, under a fixed centre line. The listener gets
 * onResultChanged after each drag step that really changes the value and onResultSelected on
 * release or cancel, both with the one-decimal text from getResultText.
 */
package cn.galvilio.uikit.ruler_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

import formatter.ScaleValueFormatter;

/**
 * A horizontal ruler in tenths between a minimum and a maximum; dragging it moves the value under
 * the centre line. The listener hears every change while dragging and the chosen value on release.
 */
public class ICMRulerSelectView extends View {
    /**
     * Distance of one tenth in dp; touch handling and drawing both multiply it by the screen
     * density, so a dragged tick follows the finger.
     */
    private static final float TICK_GAP_DP = 8f;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint largePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * minScale and maxScale are whole units; the tenths range is ten times each, e.g. 0..100 gives
     * 0..1000 tenths.
     */
    private int minScale = 0;
    private int maxScale = 100;
    /** The current value in tenths. */
    private int currentTenths = 0;
    private boolean drawScaleText = true;
    /**
     * When true, touch events are refused, so the value changes only through the setters.
     */
    private boolean stopScroll;
    private ScaleValueFormatter valueFormatter;
    private OnChooseResulterListener listener;

    /**
     * Last touch x, so each move adds only the distance since the previous event.
     */
    private float lastX;
    /**
     * Drag distance in pixels not yet turned into whole tenths; kept across moves so slow drags
     * still add up.
     */
    private float dragRest;

    public ICMRulerSelectView(Context context) {
        this(context, null);
    }

    public ICMRulerSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICMRulerSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        largePaint.setColor(Color.DKGRAY);
        largePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        centerPaint.setColor(Color.RED);
        centerPaint.setStrokeWidth(3 * density);
    }

    public void setOnChooseResulterListener(OnChooseResulterListener listener) {
        this.listener = listener;
    }

    public void setStopScroll(boolean stopScroll) {
        this.stopScroll = stopScroll;
    }

    public void setMinScale(int minScale) {
        this.minScale = minScale;
        clampAndRedraw();
    }

    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
        clampAndRedraw();
    }

    /**
     * Rounds to the nearest tenth, e.g. 36.57 becomes 366 tenths; the listener is not told.
     */
    public void setFirstScale(float value) {
        currentTenths = Math.round(value * 10);
        clampAndRedraw();
    }

    public void setDrawScaleText(boolean drawScaleText) {
        this.drawScaleText = drawScaleText;
        invalidate();
    }

    public void setScaleNumTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setValueFormatter(ScaleValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
        invalidate();
    }

    public void setLargeScaleColor(int color) {
        largePaint.setColor(color);
        centerPaint.setColor(color);
        invalidate();
    }

    /** The value under the centre line, as the listener receives it. */
    public String getResultText() {
        // Locale.US keeps a dot as the decimal mark, e.g. 366 tenths gives "36.6".
        return String.format(Locale.US, "%.1f", currentTenths / 10f);
    }

    private void clampAndRedraw() {
        // Clamps into the tenths range after any setter, so min, max and value can be set in any
        // order; if minScale exceeds maxScale the result is minScale*10.
        currentTenths = Math.max(minScale * 10, Math.min(maxScale * 10, currentTenths));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the whole gesture to other views.
        if (stopScroll) {
            return false;
        }
        float gap = TICK_GAP_DP * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragRest = 0;
                // Keeps parents such as scroll containers from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left (x falls) makes the sum positive and raises the value; dragging
                // right lowers it.
                dragRest += lastX - event.getX();
                lastX = event.getX();
                // The cast truncates toward zero, so only whole gaps count in either direction;
                // e.g. at density 2 the gap is 16 px, and a 40 px drag gives 2 steps and leaves 8
                // px in dragRest.
                int steps = (int) (dragRest / gap);
                if (steps != 0) {
                    dragRest -= steps * gap;
                    int before = currentTenths;
                    currentTenths += steps;
                    clampAndRedraw();
                    // Compared with the value before the step so nothing is reported when clamping
                    // held the value at an end.
                    if (before != currentTenths && listener != null) {
                        listener.onResultChanged(getResultText());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reported on both up and cancel, even when the value did not change during the
                // drag.
                if (listener != null) {
                    listener.onResultSelected(getResultText());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = TICK_GAP_DP * getResources().getDisplayMetrics().density;
        float centerX = getWidth() / 2f;
        float height = getHeight();
        // Ticks needed on each side to cover half the width, plus one so the edges are filled,
        // e.g. 360 px wide with a 16 px gap gives 11 + 1 = 12.
        int half = (int) (getWidth() / gap / 2) + 1;
        for (int t = currentTenths - half; t <= currentTenths + half; t++) {
            // Ticks outside the range are skipped, leaving blank space past the ends.
            if (t < minScale * 10 || t > maxScale * 10) {
                continue;
            }
            float x = centerX + (t - currentTenths) * gap;
            // Multiples of ten tenths are whole units and get a long line with a label; other
            // ticks are short, with half units (t % 5 == 0) a little longer.
            if (t % 10 == 0) {
                canvas.drawLine(x, 0, x, height * 0.45f, largePaint);
                if (drawScaleText) {
                    // t is a multiple of 10 here, so t / 10 is an exact whole unit for the label.
                    String label = valueFormatter != null ? valueFormatter.format(t / 10) : String.valueOf(t / 10);
                    canvas.drawText(label, x, height * 0.8f, textPaint);
                }
            } else {
                canvas.drawLine(x, 0, x, height * (t % 5 == 0 ? 0.3f : 0.2f), tickPaint);
            }
        }
        // Drawn last so the centre line sits on top of the ticks.
        canvas.drawLine(centerX, 0, centerX, height * 0.5f, centerPaint);
    }

    /** Told the value while dragging and once more when the finger lifts. */
    public interface OnChooseResulterListener {
        /**
         * The release callback forwards to onResultChosen, which does nothing unless overridden;
         * only onResultChanged must be implemented.
         */
        default void onResultSelected(String result) {
            onResultChosen(result);
        }

        default void onResultChosen(String result) {
        }

        void onResultChanged(String result);
    }
}
