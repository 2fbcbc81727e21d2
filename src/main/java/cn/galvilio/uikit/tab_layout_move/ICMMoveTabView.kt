/*
 * Wraps one ICMMoveTextView as a tab inside an ICMMoveSlidingIndicatorLayout, styles it from the
 * tab layout's tabViewAttrs, and forwards scroll and selection events to it. setTextView must run
 * first, because titleTextView is lateinit and every other method reads it. setSelectedStatus
 * switches the style at once and also fires the text view's position hooks.
 * setSelectedStatusByAnimator only changes the color and animates the size. A click selects this
 * tab by its child index in the sliding layout.
 */
package cn.galvilio.uikit.tab_layout_move

import android.animation.ValueAnimator
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import util.DensityUtil

class ICMMoveTabView : LinearLayout {

    private var selected: Boolean = false
    lateinit var slidingIndicatorLayout: ICMMoveSlidingIndicatorLayout
    lateinit var titleTextView: ICMMoveTextView
    /**
     * Holds the last text size animation so that a new one can cancel it before starting.
     */
    var animator: ValueAnimator? = null

    constructor(ctx: Context, parent: ICMMoveSlidingIndicatorLayout) : super(ctx) {
        this.slidingIndicatorLayout = parent
    }

    /**
     * 手势滚动的位置回调
     */
    fun onPageScrolled(positionOffset: Float, position:Int, positionOffsetPixels:Int) {
        // The selected flag is true only when this view's child index in slidingIndicatorLayout
        // equals the reported position; for example, the third tab gets true for position 2.
        titleTextView.onScrolled(positionOffset, slidingIndicatorLayout.indexOfChild(this) == position, positionOffsetPixels)
    }

    /**
     * 选择滚动回调
     */
    fun updateSelectionOffset(positionOffset: Float, position:Int) {
        titleTextView.onOffsetChanged(positionOffset, slidingIndicatorLayout.indexOfChild(this) == position)
    }

    /**
     * 统一设置tab view是否选中
     */
    fun setSelectedStatus(isSelected: Boolean) {
        selected = isSelected
        val tab = slidingIndicatorLayout.tabLayout
        titleTextView.run {
            // The style is applied before the hook, so an override reads the final typeface, color
            // and size; both hooks get the layout's old and current positions.
            if (isSelected) {
                this.typeface = tab.tabViewAttrs.selectedTypeface
                this.setTextColor(tab.tabViewAttrs.selectedTextColor)
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab.tabViewAttrs.selectedTextSize)
                onPositionChanged(tab.oldCurrentPosition, tab.currentPosition)
            } else {
                this.typeface = tab.tabViewAttrs.typeface
                this.setTextColor(tab.tabViewAttrs.textColor)
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab.tabViewAttrs.textSize)
                onDeselectTransition(tab.oldCurrentPosition, tab.currentPosition)
            }
        }
    }

    /**
     * 统一设置tab view是否选中,用于动画的方式设置
     */
    fun setSelectedStatusByAnimator(isSelected: Boolean) {
        selected = isSelected
        val tab = slidingIndicatorLayout.tabLayout
        titleTextView.run {
            if (isSelected) {
                this.setTextColor(tab.tabViewAttrs.selectedTextColor)
                animateTextSize(this, tab.tabViewAttrs.selectedTextSize)
            } else {
                this.setTextColor(tab.tabViewAttrs.textColor)
                animateTextSize(this, tab.tabViewAttrs.textSize)
            }
        }

    }

    fun animateTextSize(
        view: TextView,
        textSize: Float,
    ) {
        // Cancelling a running animation stops two update listeners from writing sizes in turn.
        if (animator != null && animator!!.isRunning) animator!!.cancel()
        // The animation starts from the current size in pixels, which matches the pixel unit that
        // updateTextSize applies; for example, it goes from 42px to 48px over 200 ms.
        animator = ValueAnimator.ofFloat(view.textSize, textSize)
        animator!!.duration = 200L
        animator!!.interpolator = LinearOutSlowInInterpolator()
        animator!!.addUpdateListener { animation -> updateTextSize(view, animation) }
        animator!!.start()
    }

        fun setTextView(textView: ICMMoveTextView) {
        // Clearing the children keeps the passed view as this tab's only child.
        this.removeAllViews()
        this.titleTextView = textView
        this.titleTextView.maxLines = 2
        val tab = slidingIndicatorLayout.tabLayout
        this.titleTextView.setBackgroundColor(tab.tabViewAttrs.backgroundColor)

        this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab.tabViewAttrs.selectedTextSize)
        this.titleTextView.typeface = tab.tabViewAttrs.typeface

        this.titleTextView.setTextColor(tab.tabViewAttrs.textColor)

        this.titleTextView.gravity = Gravity.CENTER
        // update padding
        this.titleTextView.setPadding(
            DensityUtil.dp2px(tab.tabViewAttrs.paddingLeft),
            DensityUtil.dp2px(tab.tabViewAttrs.paddingTop),
            DensityUtil.dp2px(tab.tabViewAttrs.paddingRight),
            DensityUtil.dp2px(tab.tabViewAttrs.paddingBottom)
        )
        val linearParam =  LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        this.addView(this.titleTextView,linearParam)

        // v is this tab view, so position is its own index; the indicator moves before the pager's
        // current item is set.
        setOnClickListener { v ->
            val position = slidingIndicatorLayout.indexOfChild(v)
            slidingIndicatorLayout.moveToTab(position)
            slidingIndicatorLayout.tabLayout.mViewPager.currentItem = position
        }
    }

    companion object {
        fun updateTextSize(
            view: TextView,
            animation: ValueAnimator,
        ) {
            // animatedValue is the Float produced by ofFloat, so the cast holds.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, animation.animatedValue as Float)
        }
    }
}
