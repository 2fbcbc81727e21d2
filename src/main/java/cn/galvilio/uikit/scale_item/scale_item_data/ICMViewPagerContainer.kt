/*
 * Wraps a ViewPager2 and settles touch conflicts with scrolling ancestors. Inflation stores the
 * first ViewPager2 child. During a gesture, the down, move and up events steer the parent through
 * requestDisallowInterceptTouchEvent, and this layout itself intercepts nothing beyond the
 * default. The parent may take over when the drag runs mostly across the pager's orientation. It
 * may also take over when the drag pushes past the first or last page. Otherwise the pager keeps
 * the gesture.
 */
package cn.galvilio.uikit.scale_item.scale_item_data

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ICMViewPagerContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Touch-down coordinates, truncated to whole pixels, that each move is measured against.
     */
    private var downX: Int = 0
    private var downY: Int = 0

    private var viewPager: ViewPager2? = null

    /**
     * When true, ancestors may still intercept from the start of a gesture. When false, the down
     * event already tells them not to.
     */
    var interceptToParent = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Keeps the first ViewPager2 among the direct children. The throw below makes a missing
        // pager fail at inflation rather than on the first touch, which the non-null assertions in
        // onInterceptTouchEvent depend on.
        run loop@{
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                if (child is ViewPager2) {
                    viewPager = child
                    return@loop
                }
            }
        }

        if (viewPager == null) {
            throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2")
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        /**
         * 当view pager 不可交互
         */
        if (!viewPager!!.isUserInputEnabled) {
            return super.onInterceptTouchEvent(ev)
        }


        /**
         * 当viewpager 页面个数小于等于1时 直接返回
         */
        if (viewPager?.adapter != null) {
            if (viewPager?.adapter?.itemCount!! <= 1) {
                return super.onInterceptTouchEvent(ev)
            }
        }

        // Every path ends in the default RelativeLayout result. The work here is only deciding
        // whether ancestors may intercept.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {

                downX = ev.x.toInt()
                downY = ev.y.toInt()
                //根据 interceptToParent 决定是否允许父控件拦截事件
                parent.requestDisallowInterceptTouchEvent(!interceptToParent)
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                val disX = abs(moveX - downX)
                val disY = abs(moveY - downY)

                // Any other orientation value leaves the parent's flag as the down event set it.
                when (viewPager!!.orientation) {
                    ViewPager2.ORIENTATION_VERTICAL -> {
                        handleVerticalTouch(moveY, disX, disY)
                    }
                    ViewPager2.ORIENTATION_HORIZONTAL -> {
                        handleHorizontalTouch(moveX, disX, disY)
                    }
                }
            }

            // Releasing the flag when the gesture ends keeps one drag from blocking the parent on
            // the next.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 处理水平方向的手势冲突
     * */
    private fun handleHorizontalTouch(moveX: Int, disX: Int, disY: Int) {
        viewPager?.adapter?.run {
            // Equal distances change nothing. Take page 0, a touch down at x 100 and a move to x
            // 140: disX 40 beats disY, and the positive delta hands the gesture to the parent
            // because there is no page to the left.
            if (disX > disY) {

                val currentItem = viewPager?.currentItem
                val count = viewPager?.adapter!!.itemCount
                if (currentItem == 0 && moveX - downX > 0) {
                    // 第一个页面 并且继续向右滑动
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (currentItem == count - 1 && moveX - downX < 0) {
                    // 最后一个页面 并且继续向左滑动
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            } else if (disY > disX) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    /**
     * 处理垂直方向的手势冲突
     * */
    private fun handleVerticalTouch(moveY: Int, disX: Int, disY: Int) {
        // This mirrors the horizontal case along the y axis, except that a mostly sideways drag
        // keeps the gesture here instead of releasing it.
        viewPager?.adapter?.run {

            val currentItem = viewPager?.currentItem
            val count = viewPager?.adapter!!.itemCount

            if (disY > disX) {
                //判断   ” 开始滑动的那一刻为最开始的位置,并且滑动方向为下滑 “  用以判断用户是否是从最顶滑动到最底的情况
                if (currentItem == 0 && moveY - downY > 0) {
                    // 第一个页面 并且继续向下滑动
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (currentItem == count - 1 && moveY - downY < 0) {
                    // 最后一个页面 并且继续向上滑动
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            } else if (disX > disY) {
                //这里处理水平ViewPager  在Tab中横向滑动不冲突
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
    }

}
