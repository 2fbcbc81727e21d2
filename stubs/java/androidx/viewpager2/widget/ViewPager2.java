// Stand-in for androidx.viewpager2.widget.ViewPager2: pages from a RecyclerView.Adapter, one shown at a time (held by an inner ViewPager stand-in).
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AdapterPages;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public final class ViewPager2 extends ViewGroup {
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    private final Pager pager;
    private RecyclerView.Adapter adapter;
    private final Bridge bridge = new Bridge();
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private boolean userInputEnabled = true;
    private boolean firstPageAnnounced;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new Pager(context);
        pager.setOffscreenPageLimit(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeCallback c : new ArrayList<>(callbacks)) c.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeCallback c : new ArrayList<>(callbacks)) c.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeCallback c : new ArrayList<>(callbacks)) c.onPageScrollStateChanged(state);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(bridge.observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(bridge.observer);
        firstPageAnnounced = false;
        pager.setAdapter(adapter == null ? null : bridge);
        requestLayout();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.remove(callback);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        firstPageAnnounced = true;
        pager.setCurrentItem(item, smoothScroll);
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1 && limit != OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            throw new IllegalArgumentException("Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        }
        // Math.max turns OFFSCREEN_PAGE_LIMIT_DEFAULT into 0, and the inner ViewPager raises any
        // limit below 1 to 1, so one page on each side of the current one stays built; in the
        // library, the default leaves off-screen pages to RecyclerView's own caching instead.
        pager.setOffscreenPageLimit(Math.max(0, limit));
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    public int getOrientation() {
        // Always horizontal in this stub, whereas the library returns the orientation last set,
        // horizontal by default.
        return ORIENTATION_HORIZONTAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        pager.measure(MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()),
                        MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom()),
                        MeasureSpec.getMode(heightMeasureSpec)));
        setMeasuredDimension(resolveSize(pager.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(pager.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        pager.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        if (!firstPageAnnounced && adapter != null && adapter.getItemCount() > 0) {
            // like the library, the first page counts as selected once it is laid out
            firstPageAnnounced = true;
            for (OnPageChangeCallback c : new ArrayList<>(callbacks)) c.onPageSelected(pager.getCurrentItem());
        }
    }

    private final class Pager extends ViewPager {
        Pager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return userInputEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return userInputEnabled && super.onTouchEvent(ev);
        }
    }

    /** Serves the RecyclerView adapter's holders to the inner pager as its pages. */
    private final class Bridge extends PagerAdapter {
        private final List<RecyclerView.ViewHolder> live = new ArrayList<>();
        private boolean rebuild;

        final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebuildAll();
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                for (RecyclerView.ViewHolder h : new ArrayList<>(live)) {
                    int p = h.getAdapterPosition();
                    // Changed pages are rebound without the payload, whereas RecyclerView in the
                    // library hands payloads on to onBindViewHolder.
                    if (p >= start && p < start + count) AdapterPages.bind(adapter, h, p);
                }
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                rebuildAll();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                rebuildAll();
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                rebuildAll();
            }
        };

        private void rebuildAll() {
            // Inserts, removes and moves rebuild every page: while rebuild is set, getItemPosition
            // answers POSITION_NONE, so notifyDataSetChanged makes the ViewPager destroy and
            // re-create each live page, where the library updates only the affected items.
            rebuild = true;
            notifyDataSetChanged();
            rebuild = false;
        }

        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView.ViewHolder h = AdapterPages.create(adapter, container, position);
            View v = h.itemView;
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            container.addView(v);
            AdapterPages.bind(adapter, h, position);
            live.add(h);
            return h;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            RecyclerView.ViewHolder h = (RecyclerView.ViewHolder) object;
            live.remove(h);
            container.removeView(h.itemView);
            AdapterPages.release(adapter, h);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((RecyclerView.ViewHolder) object).itemView == view;
        }

        @Override
        public int getItemPosition(Object object) {
            return rebuild ? POSITION_NONE : POSITION_UNCHANGED;
        }
    }
}
