// Stand-in for BannerViewPager (vendored as com.galvilio.bannerview). Lays its pages side by side,
// the current one between the revealed edges of its neighbours; a horizontal swipe moves to the next
// or previous page (wrapping when it loops), auto-play moves on every few seconds, and page-change
// callbacks and the indicator follow.
package com.galvilio.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.galvilio.bannerview.indicator.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends ViewGroup {
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private BaseBannerAdapter adapter;
    private final List<BaseViewHolder> holders = new ArrayList<>();
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private IndicatorView indicator;
    private int current;
    private int pageMargin;
    private int revealLeft;
    private int revealRight;
    private int pageStyle;
    private boolean canLoop = true;
    private boolean autoPlay;
    private final int touchSlop;
    private float downX;
    private boolean dragging;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (holders.size() > 1) setCurrentItem(current + 1 < holders.size() ? current + 1 : 0, true);
            scheduleAutoPlay();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BannerViewPager setAdapter(BaseBannerAdapter adapter) {
        this.adapter = adapter;
        adapter.pager = this;
        return this;
    }


    public BannerViewPager setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        requestLayout();
        return this;
    }


    public BannerViewPager setRevealWidth(int left, int right) {
        this.revealLeft = left;
        this.revealRight = right;
        requestLayout();
        return this;
    }


    /** The style (e.g. the scaled-neighbour style 8) is kept; pages are drawn at full size. */
    public BannerViewPager setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }


    public BannerViewPager setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }


    public BannerViewPager setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        scheduleAutoPlay();
        return this;
    }

    public BannerViewPager registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        callbacks.add(callback);
        return this;
    }


    public BannerViewPager setIndicatorView(IndicatorView indicator) {
        this.indicator = indicator;
        updateIndicator();
        return this;
    }

    public BannerViewPager setIndicatorColors(int normalColor, int checkedColor) {
        if (indicator != null) indicator.setColors(normalColor, checkedColor);
        return this;
    }

    public BannerViewPager setIndicatorGap(int gap) {
        if (indicator != null) indicator.setGap(gap);
        return this;
    }

    /** Gives the adapter the pages' data, builds one page for each item and selects the current page again. */
    @SuppressWarnings("unchecked")
    public void create(List data) {
        List copy = new ArrayList(data == null ? new ArrayList() : data);
        adapter.data.clear();
        adapter.data.addAll(copy);
        rebuildPages();
        current = Math.max(0, Math.min(current, holders.size() - 1));
        scrollToCurrent();
        updateIndicator();
        if (!holders.isEmpty()) dispatchSelected();
        scheduleAutoPlay();
    }


    public void setData(List data) {
        create(data);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * The smoothScroll flag is ignored, and the page jumps straight there with scrollTo.
     * ViewPager2 animates the move when the flag is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (holders.isEmpty()) return;
        item = Math.max(0, Math.min(item, holders.size() - 1));
        boolean changed = item != current;
        current = item;
        scrollToCurrent();
        updateIndicator();
        if (changed) dispatchSelected();
    }


    @SuppressWarnings("unchecked")
    void rebuildPages() {
        removeAllViews();
        holders.clear();
        if (adapter == null) return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.data.size(); i++) {
            // Every page is inflated from the layout for view type 0. The library asks the adapter
            // for each position's view type and can mix layouts.
            View page = inflater.inflate(adapter.getLayoutId(0), this, false);
            BaseViewHolder holder = new BaseViewHolder(page);
            holders.add(holder);
            addView(page);
            adapter.bindData(holder, adapter.data.get(i), i, adapter.data.size());
        }
    }

    @SuppressWarnings("unchecked")
    void rebind(int position) {
        if (position < 0 || position >= holders.size() || position >= adapter.data.size()) return;
        adapter.bindData(holders.get(position), adapter.data.get(position), position, adapter.data.size());
    }

    /**
     * Only onPageSelected is sent. ViewPager2 also reports onPageScrolled and
     * onPageScrollStateChanged, which registered callbacks never receive here.
     */
    private void dispatchSelected() {
        for (ViewPager2.OnPageChangeCallback c : new ArrayList<>(callbacks)) c.onPageSelected(current);
    }

    private void updateIndicator() {
        if (indicator == null) return;
        indicator.setPageSize(holders.size());
        indicator.setCurrentPosition(current);
    }

    private void scheduleAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (autoPlay && holders.size() > 1) postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    private int pageWidth() {
        return Math.max(getMeasuredWidth() - revealLeft - revealRight, 0);
    }

    private void scrollToCurrent() {
        scrollTo(current * (pageWidth() + pageMargin), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int pageWidth = Math.max(width - revealLeft - revealRight, 0);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int hSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY), hSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageWidth = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = revealLeft + i * (pageWidth + pageMargin);
            child.layout(left, getPaddingTop(), left + pageWidth, getPaddingTop() + child.getMeasuredHeight());
        }
        scrollToCurrent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int step = pageWidth() + pageMargin;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo((int) (current * step + downX - ev.getX()), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = ev.getX() - downX;
                int target = current;
                // A swipe counts only by its distance, more than a quarter of a step, and fling
                // speed is not used. ViewPager2's snapping also turns a fast short fling into a
                // page change.
                if (dx < -step / 4f) target = current + 1;
                else if (dx > step / 4f) target = current - 1;
                if (canLoop && !holders.isEmpty()) target = (target + holders.size()) % holders.size();
                dragging = false;
                setCurrentItem(target, true);
                scrollToCurrent();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
