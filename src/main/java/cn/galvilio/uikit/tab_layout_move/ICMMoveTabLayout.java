/*
 * A horizontally scrolling tab strip whose single child, the sliding indicator layout, holds one
 * tab view per title and draws the indicator. setupWithViewPager fills that layout and subscribes
 * to the pager's callbacks. Page scrolling moves the indicator by the page offset and forwards the
 * offset to every tab view. Page selection records the previous and new positions, moves the
 * indicator layout to the tab and snaps the indicator onto it. tabViewAttrs is handed to each
 * addTab call as the tabs are created.
 */
package cn.galvilio.uikit.tab_layout_move;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A scrolling row of tabs over a ViewPager with an indicator that slides under the selected tab.
 * The look is set through getIndicatorAttrs() and getTabViewAttrs() before setupWithViewPager.
 */
public class ICMMoveTabLayout extends HorizontalScrollView {
    /**
     * Only the ViewPager overload of setupWithViewPager sets this; the ViewPager2 overload leaves
     * it as it was.
     */
    public ViewPager mViewPager;
    public final IndicatorAttrs indicatorAttrs = new IndicatorAttrs();
    public final TabViewAttrs tabViewAttrs;
    public int currentPosition;
    /**
     * Holds the position that was current before the last selectTab call; both positions start at
     * 0.
     */
    public int oldCurrentPosition;
    public final ICMMoveSlidingIndicatorLayout slidingIndicatorLayout;

    public ICMMoveTabLayout(Context context) {
        this(context, null);
    }

    public ICMMoveTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the indicator layout to the scroll view's width when the tabs
        // together are narrower than it.
        setFillViewport(true);
        tabViewAttrs = new TabViewAttrs(context);
        slidingIndicatorLayout = new ICMMoveSlidingIndicatorLayout(context, this);
        // A HorizontalScrollView takes one direct child, so every tab goes into this layout rather
        // than into the scroll view.
        addView(slidingIndicatorLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public IndicatorAttrs getIndicatorAttrs() {
        return indicatorAttrs;
    }

    public TabViewAttrs getTabViewAttrs() {
        return tabViewAttrs;
    }

    /** One tab per title, in page order; the tabs follow the pager and select its pages. */
    public void setupWithViewPager(ViewPager viewPager, List<String> titles) {
        mViewPager = viewPager;
        // Clearing first makes a repeated setup replace the tabs instead of appending a second
        // set.
        slidingIndicatorLayout.removeAllViews();
        for (String title : titles) {
            // Each title gets a fresh ICMMoveTextView, and tabs are added in list order, so tab i
            // stands for page i.
            slidingIndicatorLayout.addTab(title, new ICMMoveTextView(getContext()), tabViewAttrs);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: position 2 with offset 0.25 places the indicator a quarter of the way
                // from tab 2 to tab 3.
                setScrollPosition(position, positionOffset);
                // Each child is cast to ICMMoveTabView, so every view added to the indicator
                // layout must implement it or this throws ClassCastException.
                for (int i = 0; i < slidingIndicatorLayout.getChildCount(); i++) {
                    ((ICMMoveTabView) slidingIndicatorLayout.getChildAt(i)).onPageScrolled(positionOffset, position, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Syncs the strip with the pager's current page at once, because onPageSelected fires only
        // on later changes.
        selectTab(viewPager.getCurrentItem());
    }

    /** The same for a ViewPager2. */
    public void setupWithViewPager(androidx.viewpager2.widget.ViewPager2 viewPager, List<String> titles) {
        // Same steps as the ViewPager overload, except that mViewPager is not set.
        slidingIndicatorLayout.removeAllViews();
        for (String title : titles) {
            slidingIndicatorLayout.addTab(title, new ICMMoveTextView(getContext()), tabViewAttrs);
        }
        viewPager.registerOnPageChangeCallback(new androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setScrollPosition(position, positionOffset);
                for (int i = 0; i < slidingIndicatorLayout.getChildCount(); i++) {
                    ((ICMMoveTabView) slidingIndicatorLayout.getChildAt(i)).onPageScrolled(positionOffset, position, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Selects the ViewPager2's current page immediately, as in the other overload.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        // The old position must be saved before currentPosition is overwritten, or both fields
        // would hold the new page.
        oldCurrentPosition = currentPosition;
        currentPosition = position;
        slidingIndicatorLayout.moveToTab(position);
        // An offset of 0 puts the indicator fully under the selected tab instead of partway toward
        // the next one.
        setScrollPosition(position, 0f);
    }

    /** Places the indicator between tab position and the next, offset (0..1) of the way. */
    public void setScrollPosition(int position, float positionOffset) {
        // The clamp at 0 keeps last from becoming -1 when there are no tabs.
        int last = Math.max(0, slidingIndicatorLayout.getChildCount() - 1);
        // The next tab is capped at the last one: with 4 tabs and position 3, both ends are tab 3.
        slidingIndicatorLayout.setIndicatorPosition(position, Math.min(position + 1, last), positionOffset);
    }

    /** Sizes are in dp. */
    public static class IndicatorAttrs {
        public enum WidthMode { EXACT, RELATIVE_TAB_VIEW }

        public enum LocationGravity { TOP, BOTTOM }

        public enum AlignMode { CENTER, LEFT, RIGHT }

        public int color = Color.BLACK;
        public Drawable drawable;
        public float width = 20f;
        public float widthRatio = 0.5f;
        public WidthMode widthMode = WidthMode.EXACT;
        public float height = 3f;
        public float margin = 0f;
        public LocationGravity gravity = LocationGravity.BOTTOM;
        public AlignMode alignMode = AlignMode.CENTER;
        public float scale = 0f;
        public boolean scaleEnabled;

        /**
         * Returns this so that setters can be chained on the object from getIndicatorAttrs().
         */
        public IndicatorAttrs setIndicatorDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }
    }

    /** Text sizes are in px; paddings and width in dp, width -1 wraps the text. */
    public static class TabViewAttrs {
        public int textColor = 0xFF888888;
        public int selectedTextColor = Color.BLACK;
        public float textSize;
        public float selectedTextSize;
        public Typeface typeface = Typeface.DEFAULT;
        public Typeface selectedTypeface = Typeface.DEFAULT_BOLD;
        public float paddingLeft = 12f;
        public float paddingTop = 0f;
        public float paddingRight = 12f;
        public float paddingBottom = 0f;
        public int backgroundColor = Color.TRANSPARENT;
        public float width = -1f;

        public TabViewAttrs(Context context) {
            // The sp value is turned into pixels with the display metrics, so it follows the
            // user's font scale; at a scaled density of 2, 14sp becomes 28px.
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
            // The selected size is worked out the same way from 16sp.
            selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        }

        /**
         * Returns this so that it can be chained after getTabViewAttrs().
         */
        public TabViewAttrs setSelectedTextColor(int color) {
            this.selectedTextColor = color;
            return this;
        }
    }
}
