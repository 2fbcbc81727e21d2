/*
 * Turns off every user drag on the pager by answering false to both touch hooks, so the shown page
 * moves only when code selects one.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager the user cannot swipe; pages change only through setCurrentItem.
 */
public class ICMNoScrollViewPager extends ViewPager {
    public ICMNoScrollViewPager(Context context) {
        super(context);
    }

    public ICMNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never takes over a gesture, so touches still reach the
        // page's own child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
