/*
 * ScrollView whose touch scrolling can be switched off at runtime through setScroll. When
 * scrolling is off, onTouchEvent consumes each event without handing it to ScrollView, so dragging
 * does not move the content.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ICMControlSlideScrollView extends ScrollView {

    public boolean scrollEnabled = true; // 是否允许滑动，默认允许

    public ICMControlSlideScrollView(Context context) {
        super(context);
    }

    public ICMControlSlideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ICMControlSlideScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only onTouchEvent is overridden, so onInterceptTouchEvent keeps its ScrollView behavior,
        // and programmatic scrollTo or smoothScrollTo calls still move the view.
        if (scrollEnabled) {
            return super.onTouchEvent(ev); // 允许滑动
        } else {
            return true; // 禁止滑动，返回true，自己消费事件
        }
    }

    // 外部调用控制是否能滑动
    public void setScroll(boolean enabled) {
        scrollEnabled = enabled;
    }
}
