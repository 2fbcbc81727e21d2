// Stand-in for androidx.recyclerview.widget.ItemTouchHelper: long-press drag to reorder and sideways swipe, reported to a Callback.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper extends RecyclerView.ItemDecoration {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;
    static final int DIRECTION_FLAG_COUNT = 8;

    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder selected;
    private int actionState = ACTION_STATE_IDLE;
    private float downX;
    private float downY;
    private float dX;
    private float dY;
    private int selectedStartLeft;
    private int selectedStartTop;
    private int touchSlop;
    private RecyclerView.ViewHolder pressed;
    private final Runnable longPress = this::startDrag;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView rv) {
        if (recyclerView == rv) return;
        if (recyclerView != null) {
            recyclerView.removeItemDecoration(this);
            recyclerView.touchListeners.remove(touchListener);
        }
        recyclerView = rv;
        if (rv != null) {
            touchSlop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            rv.addItemDecoration(this);
            rv.addOnItemTouchListener(touchListener);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (selected != null) callback.onChildDraw(c, parent, selected, dX, dY, actionState, true);
    }

    private int flags(RecyclerView.ViewHolder vh, int state) {
        // START and END always become LEFT and RIGHT here, whatever the layout direction; AndroidX
        // maps them by layout direction, so in a right-to-left layout START means RIGHT.
        int f = callback.getMovementFlags(recyclerView, vh) >> (state * DIRECTION_FLAG_COUNT) & 0xFF;
        if ((f & START) != 0) f |= LEFT;
        if ((f & END) != 0) f |= RIGHT;
        return f;
    }

    private RecyclerView.ViewHolder childUnder(float x, float y, View except) {
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            View c = recyclerView.getChildAt(i);
            if (c != except && x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) {
                return recyclerView.getChildViewHolder(c);
            }
        }
        return null;
    }

    private void select(RecyclerView.ViewHolder vh, int state) {
        selected = vh;
        actionState = state;
        selectedStartLeft = vh.itemView.getLeft();
        selectedStartTop = vh.itemView.getTop();
        dX = dY = 0;
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        recyclerView.invalidate();
    }

    private void startDrag() {
        if (pressed != null && selected == null && callback.isLongPressDragEnabled() && flags(pressed, ACTION_STATE_DRAG) != 0) {
            select(pressed, ACTION_STATE_DRAG);
        }
    }

    private void move(float x, float y) {
        View v = selected.itemView;
        int dragFlags = flags(selected, actionState);
        float rawX = x - downX;
        float rawY = y - downY;
        if (actionState == ACTION_STATE_SWIPE) {
            dX = rawX < 0 && (dragFlags & LEFT) == 0 || rawX > 0 && (dragFlags & RIGHT) == 0 ? 0 : rawX;
            dY = 0;
        } else {
            // offsets count from where the item now sits, which changes as it passes others
            dX = (dragFlags & (LEFT | RIGHT)) == 0 ? 0 : rawX + selectedStartLeft - v.getLeft();
            dY = (dragFlags & (UP | DOWN)) == 0 ? 0 : rawY + selectedStartTop - v.getTop();
            float cx = v.getLeft() + dX + v.getWidth() / 2f;
            float cy = v.getTop() + dY + v.getHeight() / 2f;
            RecyclerView.ViewHolder target = childUnder(cx, cy, v);
            // onMove runs on every move while the dragged item's centre lies over another child,
            // and its return value is ignored; AndroidX first applies canDropOver and
            // getMoveThreshold.
            if (target != null) callback.onMove(recyclerView, selected, target);
        }
        recyclerView.invalidate();
    }

    private void release() {
        RecyclerView.ViewHolder vh = selected;
        int state = actionState;
        selected = null;
        actionState = ACTION_STATE_IDLE;
        // Only distance counts, not fling velocity. onSwiped runs at once with LEFT or RIGHT even
        // when START or END flags were given, while AndroidX reports relative directions for
        // relative flags and first animates the view away or back.
        if (state == ACTION_STATE_SWIPE && Math.abs(dX) >= vh.itemView.getWidth() * callback.getSwipeThreshold(vh)) {
            callback.onSwiped(vh, dX < 0 ? LEFT : RIGHT);
        }
        callback.clearView(recyclerView, vh);
        dX = dY = 0;
        recyclerView.invalidate();
    }

    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    pressed = childUnder(downX, downY, null);
                    if (pressed != null) rv.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (selected != null) return true;
                    float mx = Math.abs(e.getX() - downX);
                    float my = Math.abs(e.getY() - downY);
                    if (mx > touchSlop || my > touchSlop) {
                        rv.removeCallbacks(longPress);
                        // A swipe can only start when sideways motion outweighs vertical motion,
                        // so only LEFT and RIGHT swipes happen here, while AndroidX also swipes UP
                        // and DOWN.
                        if (pressed != null && mx > my && callback.isItemViewSwipeEnabled()
                                && flags(pressed, ACTION_STATE_SWIPE) != 0) {
                            select(pressed, ACTION_STATE_SWIPE);
                            return true;
                        }
                        pressed = null;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    rv.removeCallbacks(longPress);
                    pressed = null;
                    if (selected != null) {
                        release();
                        return true;
                    }
                    return false;
                default:
                    return selected != null;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (selected == null) return;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    move(e.getX(), e.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    release();
                    break;
                default:
                    break;
            }
        }
    };

    public abstract static class Callback {
        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * DIRECTION_FLAG_COUNT);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
        }

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Only translation is set here; the AndroidX default also raises the active item's
            // elevation.
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }
    }
}
