// Stand-in for the WheelPicker widget (vendored as cn.galvilio.uikit.wheelpicker): a vertical wheel of
// items that keeps its data and selected position, draws the items around the selection and lets a drag
// change it, telling the listener when a drag settles on another item.
package cn.galvilio.uikit.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private List data = new ArrayList();
    private int currentPosition;
    private OnItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private float downY;
    private float dragOffset;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * 2.2f;
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        if (currentPosition > this.data.size() - 1) currentPosition = Math.max(0, this.data.size() - 1);
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    /**
     * The animated flag is ignored in this stub, so the selection always jumps at once with no
     * scroll, unlike the library, which scrolls the wheel to the new item when animated is true.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        currentPosition = Math.min(Math.max(position, 0), Math.max(data.size() - 1, 0));
        dragOffset = 0;
        invalidate();
    }

    /** Selects the first item whose text equals content; an unknown content leaves the selection as it is. */
    public void setSelectedByContent(String content) {
        for (int i = 0; i < data.size(); i++) {
            if (String.valueOf(data.get(i)).equals(content)) {
                setSelectedItemPosition(i, false);
                return;
            }
        }
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = paint.measureText("0000");
        for (Object o : data) widest = Math.max(widest, paint.measureText(String.valueOf(o)));
        setMeasuredDimension(resolveSize((int) (widest + itemHeight), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        int shift = Math.round(dragOffset / itemHeight);
        float rest = dragOffset - shift * itemHeight;
        int center = currentPosition - shift;
        for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
            int i = center + k;
            if (i < 0 || i >= data.size()) continue;
            float y = centerY + k * itemHeight + rest;
            paint.setColor(k == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = currentPosition - Math.round((event.getY() - downY) / itemHeight);
                target = Math.min(Math.max(target, 0), data.size() - 1);
                boolean changed = target != currentPosition;
                setSelectedItemPosition(target, false);
                if (changed && listener != null) listener.onItemSelected(this, data.get(target), target);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
