/*
 * A horizontal segment bar that gives its tab text views equal widths, with optional thin dividers
 * between them, and marks one tab as selected by colour, selected state and disabled state.
 * Styling comes from XML attributes in initAttributes or from setters, which either request a new
 * layout or recolour the existing tabs. setTabList clears all tab state, and selectTab clamps the
 * index and then updates tab styling and divider visibility together. onMeasure and onLayout treat
 * text views as tabs and every other child as a divider, and onLayout expects each child to carry
 * its Integer tab index as its tag.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CastUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class ICMSegmentLayout extends ViewGroup {
    public static final int defaultSelectTextColor = ColorUtils.getColor(R.color.ice_bird_orange_color);
    public static final int defaultUnSelectTextColor = ColorUtils.getColor(R.color.ice_bird_black_color);
    public int tabBackground = R.drawable.bg_white_corner_15dp;
    public int selectTextColor = defaultSelectTextColor;
    public int unSelectTextColor = defaultUnSelectTextColor;
    public float tabTextSize = toSp(16);
    public boolean showDivider = true;
    public int dividerColor = 0XFFA8B2BD;
    public int dividerWidth = toPx(0.5f);
    public int dividerPadding = toPx(15);
    public int tabCount;
    /**
     * Index of the selected tab; selectTab keeps it within 0..tabCount-1 whenever tabs exist.
     */
    public int selectIndex;
    public boolean tabClickable = true;
    public boolean tabEnable = true;
    /**
     * While this is true, selectTab reapplies even an unchanged index, so the first selection
     * after setTabList still styles the tabs.
     */
    public boolean initializing = true;
    public final List<ICMCenterTextView> tabViews = new ArrayList<>();
    /**
     * Divider i sits between tabViews i and i+1, and selectTab relies on that pairing.
     */
    public final List<View> dividerViews = new ArrayList<>();

    public ICMSegmentLayout(@NonNull Context context) {
        this(context, null);
    }

    public ICMSegmentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICMSegmentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @ColorInt
    public int getDividerColor() {
        return dividerColor;
    }

    public int getDividerPadding() {
        return dividerPadding;
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    /**
     * Left empty so that setSelected on the bar does not reach the tabs; only selectTab sets their
     * selected state.
     */
    @Override
    public void dispatchSetSelected(boolean selected) {

    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @ColorInt
    public int getSelectTextColor() {
        return selectTextColor;
    }

    public int getTabBackground() {
        return tabBackground;
    }

    @ColorInt
    public int getUnSelectTextColor() {
        return unSelectTextColor;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Right edge of the last tab placed. A divider is laid out starting here, so each divider
        // must come after the tab to its left in child order.
        int left2 = 0;
        final int tab = showDivider ? dividerWidth : 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int index = (Integer) child.getTag();
            if (child instanceof TextView) {
                // A tab's x is paddingLeft plus index times (divider width + tab width); for
                // example, padding 0, a 1 px divider and 100 px tabs put index 2 at 202.
                int itemLeft = getPaddingLeft() + (tab + child.getMeasuredWidth()) * index;
                left2 = itemLeft + child.getMeasuredWidth();
                child.layout(itemLeft, getPaddingTop(), left2, getPaddingTop() + child.getMeasuredHeight());
                child.invalidate();
            } else {
                // Dividers are centred vertically within the bar's measured height.
                int dividerTop = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
                child.layout(left2, dividerTop, left2 + child.getMeasuredWidth(), dividerTop + child.getMeasuredHeight());
            }
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The bar takes the sizes from the specs as they are, whatever the mode.
        this.setMeasuredDimension(widthSize, heightSize);

        // With no tabs, the children are not measured.
        if (tabCount == 0) {
            return;
        }
        int horizontalSpace = showDivider ? dividerWidth : 0;
        // The width left after padding and the tabCount-1 dividers is split evenly and rounded;
        // for example, width 302, no padding, 3 tabs and a 1 px divider give (302-2)/3 = 100.
        int textViewWidth = Math.round((float) (widthSize - getPaddingLeft() - getPaddingRight() - (tabCount - 1) * horizontalSpace) / tabCount);
        int textViewHeight = heightSize - getPaddingTop() - getPaddingBottom();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (child instanceof TextView) {
                layoutParams.width = textViewWidth;
                layoutParams.height = textViewHeight;
            } else {
                layoutParams.width = horizontalSpace;
                // Dividers are shorter than the bar by dividerPadding at the top and at the
                // bottom.
                layoutParams.height = heightSize - 2 * dividerPadding;
            }

            child.setLayoutParams(layoutParams);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setDividerColor(@ColorInt int dividerColor) {
        this.dividerColor = dividerColor;
        // The colour is stored even when there are no tabs, but existing dividers are repainted
        // only when tabs exist.
        if (tabCount == 0) {
            return;
        }
        for (View dv : dividerViews) {
            dv.setBackgroundColor(dividerColor);
        }
    }

    public void setDividerPadding(int dividerPadding) {
        if (this.dividerPadding == dividerPadding) {
            return;
        }
        this.dividerPadding = dividerPadding;
        requestLayout();
    }

    public void setDividerWidth(int dividerWidth) {
        if (this.dividerWidth == dividerWidth) {
            return;
        }
        this.dividerWidth = dividerWidth;
        requestLayout();
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
    }

    public void setSelectIndex(int index) {
        // When tabs are disabled, both select variants ignore the call; they differ only in the
        // emitEvent flag passed to selectTab.
        if (!tabEnable) {
            return;
        }
        selectTab(index, true);
    }

    public void setSelectIndexNoEvent(int index) {
        if (!tabEnable) {
            return;
        }
        selectTab(index, false);
    }

    public void setSelectTextColor(@ColorInt int selectTextColor) {
        this.selectTextColor = selectTextColor;
        if (tabCount == 0) {
            return;
        }
        // Only the selected tab is recoloured; the other tabs keep unSelectTextColor.
        for (int i = 0; i < tabViews.size(); i++) {
            ICMCenterTextView tv = (ICMCenterTextView) tabViews.get(i);
            if (selectIndex == i) {
                tv.setTextColor(this.selectTextColor);
                break;
            }
        }
    }

    public void setShowDivider(boolean showDivider) {
        if (this.showDivider == showDivider) {
            return;
        }
        this.showDivider = showDivider;
        requestLayout();
    }

    public void setTabBackgroundResource(@DrawableRes int backgroundResId) {
        // An unchanged non-zero id returns early, while zero always passes through; the drawable
        // is fetched separately for each tab.
        if (backgroundResId != 0 && backgroundResId == this.tabBackground) {
            return;
        }
        this.tabBackground = backgroundResId;
        if (tabCount == 0) {
            return;
        }
        for (ICMCenterTextView tv : tabViews) {
            tv.setBackground(ContextCompat.getDrawable(getContext(), this.tabBackground));
        }
    }

    public void setTabClickable(boolean clickable) {
        if (this.tabClickable == clickable) {
            return;
        }
        this.tabClickable = clickable;
    }

    public void setTabEnable(boolean enable) {
        if (this.tabEnable == enable) {
            return;
        }
        this.tabEnable = enable;
    }

    public void setTabList(List<Object> tabItems) {
        // State is cleared before the input is checked, so a null or empty list leaves a bar with
        // no tabs, and the setSelectIndexNoEvent call that follows stops at selectTab's tabCount
        // check.
        this.tabCount = 0;
        this.removeAllViews();
        this.tabViews.clear();
        this.dividerViews.clear();
        this.selectIndex = 0;
        this.initializing = true;

        if (tabItems == null || tabItems.isEmpty()) {
            setSelectIndexNoEvent(this.selectIndex);
            this.requestLayout();
            this.initializing = false;
            return;
        }
        this.tabCount = tabItems.size();

        if (tabItems.size() > 0) {
            ICMCenterTextView tv = new ICMCenterTextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.tabTextSize);
            tv.setTextColor(defaultUnSelectTextColor);
            FontUtils.applyFont(tv, "fonts/GravityBold.otf");
            // Building tab views is not supported; this always throws.
            CastUtils.throwClassCast(tabItems.get(0));
            throw null;
        }
        setSelectIndexNoEvent(this.selectIndex);
        this.requestLayout();
        this.initializing = false;
    }

    public void setUnSelectTextColor(@ColorInt int unSelectTextColor) {
        this.unSelectTextColor = unSelectTextColor;
        if (tabCount == 0) {
            return;
        }
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tv = tabViews.get(i);
            if (selectIndex != i)
                tv.setTextColor(this.unSelectTextColor);
        }
    }

    /**
     * The cast truncates: at a density of 3.0, 0.5 dp gives 1.5, which becomes 1 px.
     */
    public final int toPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public final int toSp(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public final void selectTab(int index, boolean emitEvent) {
        if (tabCount <= 0) {
            return;
        }
        // Selecting the current index again is skipped unless the bar is initializing.
        if (!initializing && selectIndex == index && tabCount != 0) {
            return;
        }

        // Out-of-range indices are clamped: -1 selects 0, and 5 with 3 tabs selects 2.
        if (index < 0) {
            selectIndex = 0;
        } else if (index >= tabCount) {
            selectIndex = tabCount - 1;
        } else {
            selectIndex = index;
        }

        for (int i = 0; i < tabViews.size(); i++) {
            ICMCenterTextView tv = (ICMCenterTextView) tabViews.get(i);
            if (selectIndex == i) {
                tv.setSelected(true);
                // The selected tab is disabled, so it takes no clicks, and every other tab is
                // re-enabled.
                tv.setEnabled(false);
                tv.setTextColor(this.selectTextColor);
            } else {
                tv.setSelected(false);
                tv.setEnabled(true);
                tv.setTextColor(this.unSelectTextColor);
            }
        }

        for (int i = 0; i < dividerViews.size(); i++) {
            // A divider is hidden when either neighbouring tab is selected: with 3 tabs, index 1
            // hides both dividers and index 0 leaves only divider 1 showing. This needs
            // dividerViews to hold one entry fewer than tabViews.
            if (tabViews.get(i).isSelected() || tabViews.get(i + 1).isSelected()) {
                dividerViews.get(i).setVisibility(View.INVISIBLE);
            } else {
                dividerViews.get(i).setVisibility(View.VISIBLE);
            }
        }
    }


    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.IcmSegmentLayout);
            // Each fallback matches the field's initial value, so unset attributes keep the
            // defaults.
            this.tabBackground = a.getResourceId(0, R.drawable.bg_white_corner_15dp);
            this.selectTextColor = a.getColor(5, defaultSelectTextColor);
            this.unSelectTextColor = a.getColor(6, defaultUnSelectTextColor);
            this.tabTextSize = a.getDimensionPixelSize(7, toSp(16));
            this.showDivider = a.getBoolean(3, true);
            this.dividerColor = a.getColor(1, 0XFFA8B2BD);
            this.dividerWidth = a.getDimensionPixelSize(4, toPx(0.5f));
            this.dividerPadding = a.getDimensionPixelSize(2, toPx(15));
            a.recycle();
        }
        // The default selector background is set only when neither the XML nor a style supplied a
        // background.
        if (getBackground() == null) {
            this.setBackground(ContextCompat.getDrawable(context, R.drawable.default_selector));
        }
    }

    public interface OnTabChangeListener {
    }
}
