/*
 * Provides a base text view for a tab title whose four hooks do nothing here; subclasses override
 * them to react to selection and scroll calls from ICMMoveTabView.
 */
package cn.galvilio.uikit.tab_layout_move

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

open class ICMMoveTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    /**
     * fromPosition is the layout's previous position and toPosition its current one.
     */
    open fun onPositionChanged(fromPosition: Int, toPosition: Int) {
    }

    open fun onOffsetChanged(positionOffset: Float, selected: Boolean) {
    }

    open fun onScrolled(positionOffset: Float, selected: Boolean, positionOffsetPixels:Int) {
    }

    open fun onDeselectTransition(fromPosition: Int, toPosition: Int) {
    }
}
