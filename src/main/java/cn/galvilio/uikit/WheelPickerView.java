/*
 * Draws a vertical list of strings with one selected entry centered and the others spaced four
 * times minTextSize apart, each shrunk and faded by its distance from the center. Dragging moves
 * scrollOffset, and whenever it passes half a spacing the list itself rotates one step, so
 * selectedIndex stays put while the contents change under it. On release a Timer task ticks every
 * 10 ms, and the handler eases scrollOffset back to zero. Sizes come from onMeasure, and nothing
 * is drawn until it has run.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ConversionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚轮选择器, 选中项居中显示, 越远离中间的项字号越小、越透明
 */
public class WheelPickerView extends View {

    public Timer scrollTimer;
    public ScrollTask scrollTask;
    /**
     * Kept by reference from setData, so the shifts rotate the caller's list object; each element
     * is cast to String.
     */
    public List items;
    public int selectedIndex;
    public float touchStartY;
    /**
     * The alpha byte of this value is zero; each draw sets the paint's alpha explicitly before
     * drawing text.
     */
    public int textColor = 0x333333;
    public float maxTextSize = 80; // dp
    public float minTextSize = 40;

    public boolean repeatEnabled;
    public float scrollOffset = 0;
    public int viewHeight, viewWidth;
    public Paint textPaint;
    public boolean laidOut = false;
    public float maxAlpha = 255;
    public float minAlpha = 60;

    public WheelPickerView(Context context) {
        super(context);
        initAttributes(null);
    }

    public WheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }


    public final void onScrollStopped() {
    }

    // 松手后逐步把偏移量回弹到 0
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper of the thread that built the view, once for each tick a
            // ScrollTask posts from the Timer thread. Each tick moves the offset 3px toward zero,
            // e.g. 10 to 7 to 4 to 1, and the next tick snaps it to 0, cancels the task and calls
            // onScrollStopped.
            if (Math.abs(scrollOffset) < 3) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    onScrollStopped();
                }
            } else {
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 3;
            }
            invalidate();
        }
    };

    public final void onTouchDown(MotionEvent event) {
        // Stops any rebound in progress so the finger takes over from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        touchStartY = event.getY();
    }

    public final void onTouchMove(MotionEvent event) {
        scrollOffset += (event.getY() - touchStartY);
        // Crossing half a spacing rotates one entry into the center and moves the offset back by a
        // full spacing. With a 700px view the spacing is 125px, so an offset of +63px becomes
        // -62px.
        if (scrollOffset > minTextSize * 4 / 2) {
            shiftBackward();
            scrollOffset -= minTextSize * 4;
        } else if (scrollOffset < -minTextSize * 4 / 2) {
            shiftForward();
            scrollOffset += minTextSize * 4;
        }
        touchStartY = event.getY();
        invalidate();
    }

    public final void onTouchUp(MotionEvent event) {
        if (Math.abs(scrollOffset) < 0.1) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(scrollHandler);
        scrollTimer.schedule(scrollTask, 0, 10);
    }

    public final void drawItems(Canvas canvas) {
        // Scale reaches 0 a quarter of the view height from the center. In a 700px view a
        // neighbour at rest is 125px away, giving scale 1-(125/175)^2 ≈ 0.49, size ≈ 40.4px and
        // alpha 155; two entries away is past 175px, giving 31.25px and alpha 60.
        float scale = computeScale(viewHeight / 4.0f, scrollOffset);
        textPaint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // fmi.top is negative, so subtracting the mean of top and bottom centers the glyph box on
        // y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText((String) items.get(selectedIndex), x, baseline, textPaint);
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    public final void drawItem(Canvas canvas, int distance, int direction) {
        // The rest distance plus the drag, signed so entries on the drag side come closer;
        // dragging down 20px puts the entry above at 105px instead of 125px.
        float offset = minTextSize * 4 * distance + scrollOffset * direction;
        float scale = computeScale(viewHeight / 4.0f, offset);
        textPaint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float y = (float) (viewHeight / 2.0 + direction * offset);
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText((String) items.get(selectedIndex + direction * distance), (float) (viewWidth / 2.0), baseline, textPaint);
    }

    public final void initAttributes(AttributeSet attrs) {
        if (attrs != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WheelPickerView);

            // onMeasure replaces both sizes with values derived from the view height.
            float largeTextSize = typedArray.getDimension(0,18f);
            float smallTextSize = typedArray.getDimension(1,10f);

            maxTextSize = ConversionUtils.dpToPx(largeTextSize);
            maxTextSize = ConversionUtils.dpToPx(smallTextSize);
        }
        scrollTimer = new Timer();
        items = new ArrayList();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
    }

    public final void shiftForward() {
        String item = (String) items.get(0);
        items.remove(0);
        items.add(item);
    }

    public final void shiftBackward() {
        String item = (String) items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, item);
    }

    public final float computeScale(float midOffset, float offsetY) {
        float ret = (float) (1 - Math.pow(offsetY / midOffset, 2));
        return ret < 0 ? 0 : ret;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (laidOut && items != null && items.size() > 0) {
            drawItems(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // For example, 700px gives 50px and 31.25px, overwriting any attribute values.
        maxTextSize = viewHeight / 14.0f;
        minTextSize = maxTextSize / 1.6f;
        laidOut = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                onTouchDown(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                onTouchMove(event);
                break;
            }
            case MotionEvent.ACTION_UP: {
                onTouchUp(event);
                break;
            }
        }
        return true;
    }

    public void setData(List<String> data) {
        items = data;
        selectedIndex = data.size() / 2;
        invalidate();
    }

    public void setRepeat(boolean repeat) {
        this.repeatEnabled = repeat;
        invalidate();
    }

    public void setSelected(int selected) {
        selectedIndex = selected;
        // Rotates the list until the chosen entry sits at size/2, with selectedIndex following it.
        // With 5 entries and index 4, position is -2, two forward shifts turn [a,b,c,d,e] into
        // [c,d,e,a,b], and selectedIndex drops to 2, pointing at e.
        int position = items.size() / 2 - selectedIndex;
        if (position < 0) {
            for (int i = 0; i < -position; i++) {
                shiftForward();
                selectedIndex--;
            }
        } else if (position > 0) {
            for (int i = 0; i < position; i++) {
                shiftBackward();
                selectedIndex++;
            }
        }
        invalidate();
    }

    public void setSelected(String selected) {
        for (int i = 0; i < items.size(); i++) {
            String str = (String) items.get(i);
            // Only the first equal entry counts; no match leaves the wheel unchanged.
            if (str.equals(selected)) {
                setSelected(i);
                break;
            }
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
    }

    public interface OnSelectListener {
    }

    public class ScrollTask extends TimerTask {

        public Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer's thread and only posts an empty message, leaving every state
            // change to the handler.
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
