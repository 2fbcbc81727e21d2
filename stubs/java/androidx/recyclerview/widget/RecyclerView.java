// Stand-in for androidx.recyclerview.widget.RecyclerView: creates and binds a view for every adapter item, lays them out by its LayoutManager and scrolls them (no recycling).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener activeTouchListener;
    /** Holders by adapter position; null marks a position still to be created. */
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    /**
     * The pool has no size limit per view type, while AndroidX keeps five free holders per type by
     * default.
     */
    private final SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();
    private final State state = new State();
    private final Observer observer = new Observer();
    private boolean computingLayout;
    private int pendingScrollPosition = NO_POSITION;
    /** Scroll offset of the content, in pixels along the layout direction. */
    int offsetX;
    int offsetY;
    int contentWidth;
    int contentHeight;
    private int scrollState = SCROLL_STATE_IDLE;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClipToPadding(true);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
        // app:layoutManager names the manager class, completed as RecyclerView does
        int attr = context.getResources().getIdentifier("layoutManager", "attr", context.getPackageName());
        android.content.res.TypedArray a = attrs == null || attr == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{attr}, defStyleAttr, 0);
        String name = a == null ? null : a.getString(0);
        if (a != null) a.recycle();
        if (name != null && !name.trim().isEmpty()) {
            name = name.trim();
            name = name.charAt(0) == '.' ? context.getPackageName() + name : name.contains(".") ? name : RecyclerView.class.getPackage().getName() + "." + name;
            try {
                Class<? extends LayoutManager> c = context.getClassLoader().loadClass(name).asSubclass(LayoutManager.class);
                try {
                    setLayoutManager(c.getConstructor(Context.class, AttributeSet.class, int.class, int.class).newInstance(context, attrs, defStyleAttr, 0));
                } catch (NoSuchMethodException e) {
                    // When the four-argument constructor is missing, this stub falls back to a
                    // Context-only constructor; AndroidX falls back to the no-argument constructor
                    // instead.
                    setLayoutManager(c.getConstructor(Context.class).newInstance(context));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to create the layout manager " + name, e);
            }
        }
    }

    // ---------------------------------------------------------------- adapter and layout manager

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
            this.adapter.onDetachedFromRecyclerView(this);
        }
        for (ViewHolder h : holders) {
            if (h != null) removeView(h.itemView);
        }
        holders.clear();
        pool.clear();
        offsetX = offsetY = 0;
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
            for (int i = adapter.getItemCount(); i > 0; i--) holders.add(null);
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) layoutManager.recyclerView = null;
        layoutManager = layout;
        if (layout != null) layout.recyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
        requestLayout();
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        decorations.remove(decor);
        requestLayout();
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public boolean isComputingLayout() {
        return computingLayout;
    }

    /**
     * A view without this class's layout params gives null, and the parent is never checked;
     * AndroidX throws for a view whose parent is another view.
     */
    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).holder : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? NO_POSITION : h.getAdapterPosition();
    }

    /**
     * This returns the holder for any position already created, whether on screen or not; AndroidX
     * finds only views that have been laid out.
     */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    // ---------------------------------------------------------------- binding

    /** Brings the item views in line with the adapter: creates, binds and drops holders. */
    private void updateHolders() {
        // Every item is created and bound on each measure pass, not just the items on screen as in
        // AndroidX, so a long list binds all of its items.
        if (adapter == null) return;
        computingLayout = true;
        try {
            int count = adapter.getItemCount();
            while (holders.size() > count) {
                recycle(holders.remove(holders.size() - 1));
            }
            while (holders.size() < count) holders.add(null);
            for (int pos = 0; pos < count; pos++) {
                ViewHolder h = holders.get(pos);
                int type = adapter.getItemViewType(pos);
                if (h != null && h.itemViewType != type) {
                    recycle(h);
                    h = null;
                }
                if (h == null) {
                    h = obtain(type);
                    holders.set(pos, h);
                    h.needsBind = true;
                }
                h.position = pos;
                if (h.needsBind) {
                    h.needsBind = false;
                    adapter.onBindViewHolder(h, pos, h.payloads);
                    h.payloads = new ArrayList<>();
                }
                attachLayoutParams(h);
            }
            // children kept in adapter order, so getChildAt(i) is item i
            for (int pos = 0; pos < count; pos++) {
                View v = holders.get(pos).itemView;
                if (getChildAt(pos) != v) {
                    if (v.getParent() == this) removeViewInLayout(v);
                    addViewInLayout(v, pos, v.getLayoutParams(), true);
                }
            }
            while (getChildCount() > count) removeViewInLayout(getChildAt(getChildCount() - 1));
        } finally {
            computingLayout = false;
        }
    }

    private ViewHolder obtain(int type) {
        ArrayList<ViewHolder> free = pool.get(type);
        if (free != null && !free.isEmpty()) return free.remove(free.size() - 1);
        ViewHolder h = adapter.onCreateViewHolder(this, type);
        h.itemViewType = type;
        return h;
    }

    /** Gives the item view layout params of this RecyclerView's kind that point back at its holder. */
    private void attachLayoutParams(ViewHolder h) {
        ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
        LayoutParams rlp;
        if (lp == null) rlp = generateDefaultLayoutParams();
        else if (checkLayoutParams(lp)) rlp = (LayoutParams) lp;
        else rlp = generateLayoutParams(lp);
        rlp.holder = h;
        if (rlp != lp) h.itemView.setLayoutParams(rlp);
    }

    private void recycle(ViewHolder h) {
        if (h == null) return;
        if (h.itemView.getParent() == this) removeViewInLayout(h.itemView);
        h.position = NO_POSITION;
        h.itemView.setTranslationX(0);
        h.itemView.setTranslationY(0);
        adapter.onViewRecycled(h);
        ArrayList<ViewHolder> free = pool.get(h.itemViewType);
        if (free == null) pool.put(h.itemViewType, free = new ArrayList<>());
        free.add(h);
    }

    private void markAllForBind() {
        for (ViewHolder h : holders) {
            if (h != null) h.needsBind = true;
        }
    }

    private void positionsChanged() {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i) != null) holders.get(i).position = i;
        }
        // Position changes take effect in the next layout with no item animations, where AndroidX
        // runs its default item animator for inserts, removals and moves.
        requestLayout();
        invalidate();
    }

    private class Observer extends AdapterDataObserver {
        @Override
        public void onChanged() {
            markAllForBind();
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            for (int i = start; i < start + count && i < holders.size(); i++) {
                ViewHolder h = holders.get(i);
                if (h == null) continue;
                h.needsBind = true;
                if (payload != null) h.payloads.add(payload);
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            for (int i = 0; i < count; i++) holders.add(Math.min(start, holders.size()), null);
            positionsChanged();
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            for (int i = 0; i < count && start < holders.size(); i++) recycle(holders.remove(start));
            positionsChanged();
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            if (from < holders.size() && to < holders.size()) holders.add(to, holders.remove(from));
            positionsChanged();
        }
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        updateHolders();
        if (layoutManager == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.decorInsets.setEmpty();
            Rect r = new Rect();
            for (ItemDecoration d : decorations) {
                r.setEmpty();
                d.getItemOffsets(r, child, this, state);
                lp.decorInsets.left += r.left;
                lp.decorInsets.top += r.top;
                lp.decorInsets.right += r.right;
                lp.decorInsets.bottom += r.bottom;
            }
        }
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int w = MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getSize(heightSpec);
        int wMode = MeasureSpec.getMode(widthSpec);
        int hMode = MeasureSpec.getMode(heightSpec);
        state.itemCount = adapter == null ? 0 : adapter.getItemCount();
        layoutManager.layoutChildren(wMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, w - padH),
                hMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, h - padV),
                wMode == MeasureSpec.EXACTLY, hMode == MeasureSpec.EXACTLY);
        int mw = resolve(contentWidth + padH, wMode, w);
        int mh = resolve(contentHeight + padV, hMode, h);
        setMeasuredDimension(Math.max(mw, getSuggestedMinimumWidth()), Math.max(mh, getSuggestedMinimumHeight()));
    }

    private static int resolve(int wanted, int mode, int size) {
        if (mode == MeasureSpec.EXACTLY) return size;
        if (mode == MeasureSpec.AT_MOST) return Math.min(wanted, size);
        return wanted;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (pendingScrollPosition != NO_POSITION && pendingScrollPosition < getChildCount()) {
            LayoutParams lp = (LayoutParams) getChildAt(pendingScrollPosition).getLayoutParams();
            offsetX = lp.frame.left - lp.leftMargin - lp.decorInsets.left;
            offsetY = lp.frame.top - lp.topMargin - lp.decorInsets.top;
        }
        pendingScrollPosition = NO_POSITION;
        int oldX = offsetX;
        int oldY = offsetY;
        clampOffsets();
        placeChildren();
        if (layoutManager != null) layoutManager.onLayoutCompleted(state);
        dispatchScrolled(offsetX - oldX, offsetY - oldY);
    }

    private void placeChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect f = ((LayoutParams) child.getLayoutParams()).frame;
            int left = f.left - offsetX + getPaddingLeft();
            int top = f.top - offsetY + getPaddingTop();
            child.layout(left, top, left + f.width(), top + f.height());
        }
    }

    private int maxOffsetX() {
        return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int maxOffsetY() {
        return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    private void clampOffsets() {
        offsetX = Math.max(0, Math.min(offsetX, maxOffsetX()));
        offsetY = Math.max(0, Math.min(offsetY, maxOffsetY()));
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        boolean horizontal = layoutManager != null && layoutManager.isHorizontal();
        return generateLayoutParams(horizontal ? new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                : new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return layoutManager == null ? new LayoutParams(getContext(), attrs) : layoutManager.makeLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (layoutManager != null) return layoutManager.convertLayoutParams(p);
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return layoutManager == null ? p instanceof LayoutParams : layoutManager.acceptsLayoutParams(p);
    }

    // ---------------------------------------------------------------- drawing

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : decorations) d.onDraw(c, this, state);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration d : decorations) d.onDrawOver(c, this, state);
    }

    // ---------------------------------------------------------------- scrolling

    public void scrollToPosition(int position) {
        // The item's leading edge is always brought to the viewport start, clamped at the ends;
        // the AndroidX LinearLayoutManager scrolls only the least amount that makes the item
        // visible.
        pendingScrollPosition = position;
        requestLayout();
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // the content moves through the item offsets, never through the view's own scroll
    }

    private void scrollByInternal(int dx, int dy) {
        if (layoutManager == null) return;
        int oldX = offsetX;
        int oldY = offsetY;
        if (layoutManager.canScrollHorizontally()) offsetX += dx;
        if (layoutManager.canScrollVertically()) offsetY += dy;
        clampOffsets();
        if (oldX != offsetX || oldY != offsetY) {
            placeChildren();
            invalidate();
            dispatchScrolled(offsetX - oldX, offsetY - oldY);
        }
    }

    private void dispatchScrolled(int dx, int dy) {
        onScrollChanged(offsetX, offsetY, offsetX - dx, offsetY - dy);
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrolled(this, dx, dy);
    }

    private void setScrollState(int newState) {
        if (newState == scrollState) return;
        scrollState = newState;
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrollStateChanged(this, newState);
    }

    public int getScrollState() {
        return scrollState;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return layoutManager == null ? 0 : layoutManager.computeVerticalScrollOffset(state);
    }

    @Override
    public int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return contentWidth;
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollByInternal(scroller.getCurrX() - offsetX, scroller.getCurrY() - offsetY);
            if (scroller.isFinished()) setScrollState(SCROLL_STATE_IDLE);
            else postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private boolean canScrollNow() {
        return layoutManager != null && (maxOffsetX() > 0 && layoutManager.canScrollHorizontally()
                || maxOffsetY() > 0 && layoutManager.canScrollVertically());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (activeTouchListener == null) {
            for (OnItemTouchListener l : touchListeners) {
                if (l.onInterceptTouchEvent(this, e)) {
                    activeTouchListener = l;
                    return true;
                }
            }
        } else {
            return true;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(e)) {
                    lastX = e.getX();
                    lastY = e.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean startsDrag(MotionEvent e) {
        if (layoutManager == null) return false;
        float dx = Math.abs(e.getX() - downX);
        float dy = Math.abs(e.getY() - downY);
        return layoutManager.canScrollVertically() && maxOffsetY() > 0 && dy > touchSlop && dy > dx
                || layoutManager.canScrollHorizontally() && maxOffsetX() > 0 && dx > touchSlop && dx > dy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (activeTouchListener == null && e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            for (OnItemTouchListener l : touchListeners) {
                if (l.onInterceptTouchEvent(this, e)) {
                    activeTouchListener = l;
                    break;
                }
            }
        }
        if (activeTouchListener != null) {
            activeTouchListener.onTouchEvent(this, e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) activeTouchListener = null;
            return true;
        }
        // Nested scrolling and overscroll edge effects play no part here, unlike in AndroidX.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                return canScrollNow() || !touchListeners.isEmpty();
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && startsDrag(e)) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    scrollByInternal((int) (lastX - e.getX()), (int) (lastY - e.getY()));
                    lastX = e.getX();
                    lastY = e.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int vx = layoutManager != null && layoutManager.canScrollHorizontally() ? (int) -velocityTracker.getXVelocity() : 0;
                int vy = layoutManager != null && layoutManager.canScrollVertically() ? (int) -velocityTracker.getYVelocity() : 0;
                if (scrollState == SCROLL_STATE_DRAGGING && (Math.abs(vx) > minFling || Math.abs(vy) > minFling)) {
                    scroller.fling(offsetX, offsetY, vx, vy, 0, maxOffsetX(), 0, maxOffsetY());
                    setScrollState(SCROLL_STATE_SETTLING);
                    postInvalidateOnAnimation();
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    // ---------------------------------------------------------------- nested types

    public static class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onViewRecycled(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        boolean needsBind = true;
        List<Object> payloads = new ArrayList<>();

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        /**
         * Layout and adapter positions are always the same value here; in AndroidX they differ
         * while adapter updates are still waiting for the next layout.
         */
        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder holder;
        final Rect decorInsets = new Rect();
        /** Where the layout manager put the view, in content coordinates. */
        final Rect frame = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getViewLayoutPosition() {
            return holder == null ? NO_POSITION : holder.getLayoutPosition();
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);
    }

    /** Places every child; subclasses decide the arrangement. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        /**
         * Measures the children for the given room (-1: unbounded) and sets each child's frame and
         * the RecyclerView's content size.
         */
        abstract void layoutChildren(int width, int height, boolean widthExact, boolean heightExact);

        abstract boolean isHorizontal();

        LayoutParams makeLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        LayoutParams convertLayoutParams(ViewGroup.LayoutParams p) {
            return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
        }

        boolean acceptsLayoutParams(ViewGroup.LayoutParams p) {
            return p instanceof LayoutParams;
        }

        /**
         * This base manager scrolls along its orientation by default, while the AndroidX base
         * LayoutManager returns false from both scroll checks.
         */
        public boolean canScrollHorizontally() {
            return isHorizontal();
        }

        public boolean canScrollVertically() {
            return !isHorizontal();
        }

        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return recyclerView == null ? null : recyclerView.getChildAt(index);
        }

        public View findViewByPosition(int position) {
            if (recyclerView == null) return null;
            ViewHolder h = recyclerView.findViewHolderForAdapterPosition(position);
            return h == null ? null : h.itemView;
        }

        public void onLayoutCompleted(State state) {
        }

        public int computeVerticalScrollOffset(State state) {
            return recyclerView == null ? 0 : recyclerView.offsetY;
        }

        /** Measures a child for a cell of the given size (-1: unbounded), honouring its layout params and decorations. */
        void measureChild(View child, int cellWidth, int cellHeight, boolean widthFixed, boolean heightFixed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int usedW = lp.leftMargin + lp.rightMargin + lp.decorInsets.left + lp.decorInsets.right;
            int usedH = lp.topMargin + lp.bottomMargin + lp.decorInsets.top + lp.decorInsets.bottom;
            child.measure(childSpec(cellWidth, usedW, lp.width, widthFixed), childSpec(cellHeight, usedH, lp.height, heightFixed));
        }

        private static int childSpec(int room, int used, int wanted, boolean fixed) {
            if (wanted >= 0) return MeasureSpec.makeMeasureSpec(wanted, MeasureSpec.EXACTLY);
            if (room < 0) return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int size = Math.max(0, room - used);
            if (wanted == ViewGroup.LayoutParams.MATCH_PARENT && fixed) return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }

        /** Full size a child takes along each axis, margins and decorations included. */
        static int outerWidth(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + lp.decorInsets.left + lp.decorInsets.right;
        }

        static int outerHeight(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + lp.decorInsets.top + lp.decorInsets.bottom;
        }

        /** Sets the child's frame from the top-left corner of its outer box. */
        static void place(View child, int x, int y) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = x + lp.leftMargin + lp.decorInsets.left;
            int top = y + lp.topMargin + lp.decorInsets.top;
            lp.frame.set(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }

        void setContentSize(int width, int height) {
            recyclerView.contentWidth = width;
            recyclerView.contentHeight = height;
        }

        /** First and last child at least partly inside the viewport, or NO_POSITION. */
        int findVisible(boolean first) {
            // The whole view bounds are tested, with padding counted as inside the viewport; the
            // AndroidX linear manager tests only the area within the padding, along its
            // orientation.
            if (recyclerView == null) return NO_POSITION;
            int found = NO_POSITION;
            int w = recyclerView.getWidth();
            int h = recyclerView.getHeight();
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (c.getRight() > 0 && c.getLeft() < w && c.getBottom() > 0 && c.getTop() < h) {
                    if (first) return i;
                    found = i;
                }
            }
            return found;
        }
    }
}
