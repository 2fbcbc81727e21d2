// Stand-in for androidx.viewpager.widget.ViewPager: shows one page of a PagerAdapter at a time, switched by setCurrentItem or a sideways swipe.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static final class ItemInfo {
        Object object;
        int position;
    }

    private PagerAdapter adapter;
    private final List<ItemInfo> items = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private OnPageChangeListener singleListener;
    private int curItem;
    private int offscreenPageLimit = 1;
    private int scrollState = SCROLL_STATE_IDLE;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFling;
    private float downX;
    private float downY;
    private float lastX;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledPagingTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity() * 4;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            for (ItemInfo ii : items) this.adapter.destroyItem(this, ii.position, ii.object);
            items.clear();
            removeAllViews();
        }
        this.adapter = adapter;
        curItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        singleListener = listener;
    }

    public void setOffscreenPageLimit(int limit) {
        // A limit of 0 is kept in this stub, whereas the library raises any limit below 1 to 1 and
        // logs a warning.
        offscreenPageLimit = Math.max(0, limit);
        populate();
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        // The library's one-argument form scrolls smoothly once the pager has been laid out, but
        // this stub always jumps straight to the page.
        setCurrentItem(item, false);
    }

    /**
     * smoothScroll is ignored in this stub, so the page always switches at once with no settling
     * animation, while the library animates the move when it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != curItem;
        curItem = item;
        populate();
        scroller.forceFinished(true);
        if (changed) dispatchSelected(item);
        scrollTo(item * pageWidth(), 0);
        setScrollState(SCROLL_STATE_IDLE);
    }

    // ---------------------------------------------------------------- pages

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void populate() {
        if (adapter == null) return;
        int count = adapter.getCount();
        // while a swipe is under way the neighbours are needed even with a limit of 0
        int reach = scrollState == SCROLL_STATE_IDLE ? offscreenPageLimit : Math.max(1, offscreenPageLimit);
        int first = Math.max(0, curItem - reach);
        int last = Math.min(count - 1, curItem + reach);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            if (ii.position < first || ii.position > last) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = first; pos <= last; pos++) {
            if (infoFor(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = adapter.instantiateItem(this, pos);
                items.add(ii);
            }
        }
    }

    private ItemInfo infoFor(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) return ii;
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) return ii;
        }
        return null;
    }

    private void dataSetChanged() {
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            int p = adapter.getItemPosition(ii.object);
            if (p == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
            } else if (p >= 0) {
                ii.position = p;
            }
        }
        int count = adapter.getCount();
        if (curItem >= count) curItem = Math.max(0, count - 1);
        populate();
        requestLayout();
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(0, widthMeasureSpec);
        int h = getDefaultSize(0, heightMeasureSpec);
        int cw = Math.max(0, w - getPaddingLeft() - getPaddingRight());
        int ch = Math.max(0, h - getPaddingTop() - getPaddingBottom());
        // For a non-exact height, this stub wraps to its tallest page, whereas the library's
        // ViewPager takes its default size from the spec and does not wrap its pages.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int tallest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                c.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                                : MeasureSpec.makeMeasureSpec(ch, MeasureSpec.AT_MOST));
                tallest = Math.max(tallest, c.getMeasuredHeight());
            }
            ch = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(tallest, ch) : tallest;
            h = ch + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pw = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            ItemInfo ii = adapter == null ? null : infoForChild(c);
            int left = getPaddingLeft() + (ii == null ? 0 : ii.position * pw);
            c.layout(left, getPaddingTop(), left + c.getMeasuredWidth(), getPaddingTop() + c.getMeasuredHeight());
        }
        if (scrollState == SCROLL_STATE_IDLE) {
            scrollTo(curItem * pw, 0);
            pageScrolled();
        }
    }

    // ---------------------------------------------------------------- callbacks

    private void dispatchSelected(int position) {
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(position);
        if (singleListener != null) singleListener.onPageSelected(position);
    }

    private void pageScrolled() {
        int pw = pageWidth();
        if (pw <= 0) return;
        int x = getScrollX();
        int position = Math.max(0, x / pw);
        int px = x - position * pw;
        float offset = (float) px / pw;
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageScrolled(position, offset, px);
        if (singleListener != null) singleListener.onPageScrolled(position, offset, px);
    }

    private void setScrollState(int state) {
        if (scrollState == state) return;
        scrollState = state;
        if (state != SCROLL_STATE_SETTLING) populate();
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageScrollStateChanged(state);
        if (singleListener != null) singleListener.onPageScrollStateChanged(state);
    }

    // ---------------------------------------------------------------- swiping

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() < 2) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx * 0.5f > Math.abs(ev.getY() - downY)) {
                    lastX = ev.getX();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        int pw = pageWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && Math.abs(ev.getX() - downX) > touchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    int max = (adapter.getCount() - 1) * pw;
                    // Dragging stops hard at the first and last page in this stub, whereas the
                    // library lets the drag run into an overscroll edge effect.
                    int x = Math.max(0, Math.min(max, getScrollX() + (int) (lastX - ev.getX())));
                    lastX = ev.getX();
                    scrollTo(x, 0);
                    pageScrolled();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollState == SCROLL_STATE_DRAGGING && pw > 0) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float v = velocityTracker.getXVelocity();
                    int base = getScrollX() / pw;
                    float offset = (float) (getScrollX() - base * pw) / pw;
                    int target;
                    // In this stub a fling needs only a speed above minFling, and a slow drag
                    // rounds at half a page; the library also requires a minimum drag distance for
                    // a fling and otherwise settles forward past a 0.4 or 0.6 page threshold,
                    // depending on the drag direction.
                    if (Math.abs(v) > minFling) target = v < 0 ? base + 1 : base;
                    else target = offset > 0.5f ? base + 1 : base;
                    target = Math.max(0, Math.min(target, adapter.getCount() - 1));
                    if (target != curItem) {
                        curItem = target;
                        populate();
                        dispatchSelected(target);
                    }
                    setScrollState(SCROLL_STATE_SETTLING);
                    // The settle always lasts 250 ms in this stub, while the library works out the
                    // duration from the distance and the fling speed, capped at 600 ms.
                    scroller.startScroll(getScrollX(), 0, target * pw - getScrollX(), 0, 250);
                    postInvalidateOnAnimation();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            pageScrolled();
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            scrollTo(curItem * pageWidth(), 0);
            pageScrolled();
            setScrollState(SCROLL_STATE_IDLE);
        }
    }
}
