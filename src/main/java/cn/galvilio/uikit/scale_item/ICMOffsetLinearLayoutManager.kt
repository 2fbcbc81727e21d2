/*
 * Caches item heights by adapter position so that a vertical scroll offset can be computed for
 * rows of differing height. Each completed layout records the visible rows, and
 * computeVerticalScrollOffset sums the cached heights above the first visible row.
 */
package cn.galvilio.uikit.scale_item

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ICMOffsetLinearLayoutManager constructor(context: Context) : LinearLayoutManager(context) {
    /**
     * Maps a position to its height in pixels; an entry is overwritten each time that position is
     * laid out again.
     */
    private val itemHeights = HashMap<Int, Int>()

    /**
     * 累计指定位置之前各条目已记录的高度
     */
    private fun computeScale(firstPosition: Int): Int {
        var rvHeight = 0
        (0 until firstPosition).forEach {
            rvHeight += itemHeights[it] ?: 0
        }
        return rvHeight
    }


    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        return try {
            val firstPosition = findFirstVisibleItemPosition()
            val firstView = findViewByPosition(firstPosition)
            // For example, cached heights 100 and 120, with position 2 first and its top at -30,
            // give 220 + 30 = 250. Positions never laid out add 0.
            val scrolledY = computeScale(firstPosition) - (firstView?.top ?: 0)
            scrolledY
        } catch (e: Exception) {
            0
        }
    }


    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        val firstVisible = findFirstVisibleItemPosition()
        val lastVisible = findLastVisibleItemPosition()
        // Stops when there are no visible rows, which the finder methods report as a negative
        // position.
        if (firstVisible < 0 || lastVisible < 0 || lastVisible < firstVisible) return
        (firstVisible..lastVisible).forEach {
            val view = findViewByPosition(it)
            if (view != null)
                itemHeights[it] = view.height
        }
    }

}
