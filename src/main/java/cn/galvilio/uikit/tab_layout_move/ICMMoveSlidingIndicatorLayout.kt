/*
 * Holds the tab views in a row and paints a sliding indicator under them. The owning
 * ICMMoveTabLayout supplies the indicator's size, colour or drawable, gravity, width mode and
 * alignment. setIndicatorPosition feeds the pixel span and offset that draw reads on the next
 * frame. moveToTab and moveToTabView animate the owning layout's scroll so the chosen tab sits at
 * its centre, then mark that tab as the only selected child.
 */
package cn.galvilio.uikit.tab_layout_move

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import util.DensityUtil

class ICMMoveSlidingIndicatorLayout(ctx: Context, parent: ICMMoveTabLayout) : LinearLayout(ctx) {

    var tabLayout: ICMMoveTabLayout = parent
    private var startPosition: Int = 0
    private var endPosition: Int = 0
    private var positionOffset: Float = 0f
    /**
     * Only invalidateOnce sets this, and only to true. While it is still false, every onLayout
     * pushes the owning layout back to tab 0 at offset 0.
     */
    private var redrawPending: Boolean = false


    private val tabHitRect = Rect()
    private val layoutHitRect = Rect()

    /**
     * One animator is reused for every tab scroll; animateScrollTo cancels and rewires it each
     * time.
     */
    private var indicatorAnimator = ValueAnimator.ofFloat(0f, 1f)

    var customDrawHandler: CustomDrawHandler?
        get() = null
        set(value) {}

    interface CustomDrawHandler

    init {
        setupLayout()
    }

    fun getParentTabLayout(): ICMMoveTabLayout = tabLayout

    fun setParent(layout: ICMMoveTabLayout) {
        tabLayout = layout
    }

    private fun setupLayout() {
        // 确保onDraw方法一定执行
        setWillNotDraw(false)
        // 设置子控件垂直居中
        setGravity(Gravity.CENTER_VERTICAL)
    }

    /**
     * Each tab gets 5 dp padding top and bottom and fills the layout's height. Its width is the dp
     * value from tabViewAttrs, or wrap content when the attrs are null or the width is -1.0f.
     */
    fun addTab(text: String, textView: ICMMoveTextView, tabViewAttrs: ICMMoveTabLayout.TabViewAttrs?) {
        val tabV = ICMMoveTabView(context, this)

        val padding = DensityUtil.dpToPx(5f)
        tabV.setPadding(0, padding, 0, padding)

        val width: Int = if (tabViewAttrs != null && tabViewAttrs.width != -1.0f) {
            DensityUtil.dpToPx(tabViewAttrs.width)
        } else {
            LayoutParams.WRAP_CONTENT
        }
        val lp = LayoutParams(width, LayoutParams.MATCH_PARENT)
        textView.text = text
        tabV.setTextView(textView)
        addView(tabV, lp)
    }

    /**
     * Posts an invalidation only when there are tabs and the flag has not yet been set.
     */
    private fun invalidateOnce() {
        if (childCount > 0 && !redrawPending) {
            redrawPending = true
            postInvalidate()
        }
    }

    /**
     * Painting the indicator before super.draw places it beneath the tab views.
     */
    override fun draw(canvas: Canvas) {

        val startP = startPosition
        val endP = endPosition

        var indicatorTop = DensityUtil.dpToPx(tabLayout.indicatorAttrs.margin)
        val indicatorHeight = DensityUtil.dpToPx(tabLayout.indicatorAttrs.height)
        // With BOTTOM, the margin is measured up from the bottom edge. A 48 px tall layout with a
        // 4 px margin and a 3 px height gives bottom 44 and top 41.
        val indicatorBottom = when (tabLayout.indicatorAttrs.gravity) {
            ICMMoveTabLayout.IndicatorAttrs.LocationGravity.TOP -> {
                indicatorTop + indicatorHeight
            }
            ICMMoveTabLayout.IndicatorAttrs.LocationGravity.BOTTOM -> {
                val b = height - indicatorTop
                indicatorTop = b - indicatorHeight
                b
            }
        }


        // A configured drawable is used as is. Otherwise, every draw builds a fresh
        // GradientDrawable tinted with the configured colour.
        val indicatorDrawable = if (tabLayout.indicatorAttrs.drawable != null) {
            tabLayout.indicatorAttrs.drawable!!
        } else {
            val indicator = GradientDrawable()
            DrawableCompat.setTint(indicator, tabLayout.indicatorAttrs.color);
            indicator
        }


        val realTabWidth = endP - startP // TabView的宽度，即点击每个tab的点击区域宽度
        // EXACT takes the configured width as pixels. RELATIVE_TAB_VIEW scales the span, so a
        // ratio of 0.5 over a 200 px tab gives 100 px.
        val indicatorTrueWidth = when (tabLayout.indicatorAttrs.widthMode) {
            ICMMoveTabLayout.IndicatorAttrs.WidthMode.EXACT -> {
                tabLayout.indicatorAttrs.width
            }
            ICMMoveTabLayout.IndicatorAttrs.WidthMode.RELATIVE_TAB_VIEW -> {
                tabLayout.indicatorAttrs.widthRatio * realTabWidth
            }
            null -> 0f
        }
        val dis = realTabWidth - indicatorTrueWidth


        // moveL is the indicator's centre x. LEFT resolves to startP plus half the width, and
        // RIGHT to endP minus half. For a span of 100..300 with a 100 px indicator, CENTER gives
        // 200, LEFT 150 and RIGHT 250.
        val moveL = when (tabLayout.indicatorAttrs.alignMode) {
            ICMMoveTabLayout.IndicatorAttrs.AlignMode.CENTER -> {

                (startP + endP) / 2
            }
            ICMMoveTabLayout.IndicatorAttrs.AlignMode.LEFT -> {
                ((startP + endP - dis) / 2).toInt()
            }
            ICMMoveTabLayout.IndicatorAttrs.AlignMode.RIGHT -> {
                ((startP + endP + dis) / 2).toInt()
            }
            null -> 0
        }


        val speedScale = tabLayout.indicatorAttrs.scale
        val speedScaleF = 1 + speedScale


        // The factor rises linearly from 1 at offset 0 to 1 + scale/2 at 0.5, then falls back to 1
        // at offset 1. With scale 0.4, offsets 0.25 and 0.75 both give 1.1.
        val indicatorScaleSpeedF = if (tabLayout.indicatorAttrs.scaleEnabled) {
            val progress = positionOffset
            if (progress >= 0 && progress < 0.5f) {
                // 当由一个item向另一个item滑动时 前一个item放大由小到大  后一个item恢复由大到小
                1 + speedScale * progress
            } else {
                speedScaleF - progress * speedScale
            }
        } else {
            1f
        }

        // This half-width is applied on both sides of moveL, so scaling grows the indicator about
        // its centre.
        val indicatorWidthMult = indicatorTrueWidth * indicatorScaleSpeedF / 2

        indicatorDrawable.setBounds((moveL - indicatorWidthMult).toInt(), indicatorTop, (moveL + indicatorWidthMult).toInt(), indicatorBottom)
        indicatorDrawable.draw(canvas)
        invalidateOnce()
        super.draw(canvas)


    }

    /**
     * Tabs are matched by hashCode. Every child must be an ICMMoveTabView, or the cast throws.
     */
    private fun updateSelectedStatus(view: ICMMoveTabView) {
        val counts = childCount
        var childTabv: ICMMoveTabView
        for (i in 0 until counts) {
            childTabv = getChildAt(i) as ICMMoveTabView
            if (childTabv.hashCode() == view.hashCode()) {
                childTabv.setSelectedStatus(true)
            } else {
                childTabv.setSelectedStatus(false)
            }
        }
    }

    /**
     * Uses the same matching as updateSelectedStatus, but each tab animates into its new state.
     */
    fun updateSelectedStatusAnimated(tabView: ICMMoveTabView) {
        val counts = childCount
        var childTabv: ICMMoveTabView
        for (i in 0 until counts) {
            childTabv = getChildAt(i) as ICMMoveTabView
            if (childTabv.hashCode() == tabView.hashCode()) {
                childTabv.setSelectedStatusByAnimator(true)
            } else {
                childTabv.setSelectedStatusByAnimator(false)
            }
        }
    }

    /**
     * start and end are the pixel edges of the span the indicator covers; offset drives the scale
     * factor in draw.
     */
    fun setIndicatorPosition(start: Int, end: Int, offset: Float) {
        startPosition = start
        endPosition = end
        positionOffset = offset
        postInvalidate()
    }

    /**
     * An out-of-range index yields no child and is ignored.
     */
    fun moveToTab(index: Int) {

        val child = getChildAt(index)

        if (child != null) {
            moveToTabView(child as ICMMoveTabView)
        }

    }

    fun moveToTabView(view: ICMMoveTabView) {
        val it = tabLayout
        view.getHitRect(tabHitRect)
        it.getHitRect(layoutHitRect)

        val hScroll = it.scrollX

        val startX = hScroll
        // Subtracting and re-adding scrollX cancels out, so the target is the tab's centre minus
        // the layout's centre. A tab at 300..400 in a layout at 0..200 scrolls to 250, starting
        // from the current scrollX.
        var endX = (tabHitRect.left - hScroll + (tabHitRect.right - hScroll)) / 2
        endX = endX - ((layoutHitRect.left + layoutHitRect.right) / 2) + hScroll

        animateScrollTo(it, startX, endX)

        updateSelectedStatus(view)

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (!redrawPending) {
            tabLayout.setScrollPosition(0, 0f);
        }
    }

    /**
     * Cancelling and clearing listeners first means only the newest target drives the scroll. Over
     * 200 ms, each frame scrolls to startX plus the interpolated fraction of the distance.
     */
    private fun animateScrollTo(layout: ICMMoveTabLayout, startX: Int, endX: Int) {
        if(indicatorAnimator.isRunning){
            indicatorAnimator.cancel()
        }

        indicatorAnimator.duration = 200
        indicatorAnimator.interpolator = FastOutSlowInInterpolator()
        indicatorAnimator.removeAllUpdateListeners()
        indicatorAnimator.addUpdateListener {
            val animatedFraction: Float = it.animatedValue as Float
            layout.scrollTo(startX + ((endX - startX) * animatedFraction).toInt(), 0)
        }
        indicatorAnimator.start()
    }


}
