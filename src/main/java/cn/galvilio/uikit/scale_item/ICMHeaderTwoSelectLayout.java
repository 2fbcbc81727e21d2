/*
 * Implements a two-tab header whose selection is held in the public selected flag. By default a
 * tap selects that tab, updates the indicators and typefaces, and notifies the listener. When
 * clickJustSend is set, a tap only forwards the tapped side to the listener and leaves the view
 * unchanged. init binds the views, wires the clicks, colors the indicators, runs onInitialized and
 * finally selects the left tab. A listener set only after the constructor misses that first
 * notification.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.theme2.ViewTintUtils;

public class ICMHeaderTwoSelectLayout extends FrameLayout {

    public LinearLayoutCompat leftTab, rightTab;
    public ICMCommonTextView leftText, rightText;
    public View leftIndicator, rightIndicator;

    public OnChangeHeaderSelectListener listener;
    /**
     * True means the left tab is selected.
     */
    public boolean selected = true;

    /**
     * When true, taps skip selectTab, so the owner must call selectTab or updateSelection to move
     * the highlight itself.
     */
    public boolean clickJustSend = false;

    public ICMHeaderTwoSelectLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMHeaderTwoSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMHeaderTwoSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void onInitialized() {
    }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_business_two_header, this, true);
        leftTab = view.findViewById(R.id.layout_tab_left);
        rightTab = view.findViewById(R.id.layout_tab_right);
        leftText = view.findViewById(R.id.text_left);
        rightText = view.findViewById(R.id.text_right);

        leftIndicator = view.findViewById(R.id.iv_left);
        rightIndicator = view.findViewById(R.id.iv_right);

        // Method references route each tab's click to its handler; onLeftClick and onRightClick
        // are final, so subclasses cannot change this routing.
        leftTab.setOnClickListener(this::onLeftClick);
        rightTab.setOnClickListener(this::onRightClick);

        // themeColor is set by its field initializer before init runs, so both indicators are
        // colored at this point.
        updateIndicators();

        onInitialized();

        // Runs after onInitialized, so it replaces any selection a subclass made in that hook and
        // leaves the left tab selected.
        selectTab(true);
    }

    public void setTitles(String leftTitle, String rightTitle) {
        leftText.setText(leftTitle);
        rightText.setText(rightTitle);
    }

    public void setClickJustSendListener(boolean clickJustSend) {
        this.clickJustSend = clickJustSend;
    }

    public void setOnChangeHeaderSelectListener(OnChangeHeaderSelectListener l) {
        listener = l;
    }

    public final void onLeftClick(View v) {
        if (clickJustSend) {
            if (null != listener) {
                listener.onSelectChanged(true);
            }
        } else {
            selectTab(true);
        }
    }

    public final void onRightClick(View v) {
        if (clickJustSend) {
            if (null != listener) {
                listener.onSelectChanged(false);
            }
        } else {
            selectTab(false);
        }
    }

    /**
     * Changes only the flag and the visuals and never notifies the listener, so it suits mirroring
     * a selection made elsewhere. INVISIBLE rather than GONE keeps the hidden indicator's space,
     * so the tabs do not shift. The selected side's text gets typeface value 1 and the other side
     * gets 0.
     */
    public void updateSelection(boolean left) {
        this.selected = left;
        leftIndicator.setVisibility(left ? View.VISIBLE : View.INVISIBLE);
        rightIndicator.setVisibility(left ? View.INVISIBLE : View.VISIBLE);

        leftText.setTypeface(left ? 1 : 0);
        rightText.setTypeface(left ? 0 : 1);
    }

    /**
     * Updates the visuals, then notifies the listener with true for left. This happens even when
     * the same tab was already selected.
     */
    public final void selectTab(boolean left) {
        this.selected = left;
        updateSelection(selected);
        if (null != listener) {
            listener.onSelectChanged(selected);
        }

    }

    public void setData(Object model) {

    }

    /**
     * Stores the color and repaints both indicators at once; the selection is left unchanged.
     */
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        updateIndicators();
    }

    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    /**
     * Each call gives both indicators a new theme-colored drawable with a 1.5dp corner radius.
     */
    public void updateIndicators() {

        leftIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
        rightIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
    }

    /**
     * isLeft is true for the left tab, both from selectTab and from the clickJustSend path.
     */
    public interface OnChangeHeaderSelectListener {
        void onSelectChanged(boolean isLeft);
    }
}
