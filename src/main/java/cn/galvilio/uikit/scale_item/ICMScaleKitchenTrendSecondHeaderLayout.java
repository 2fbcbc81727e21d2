/*
 * Two-tab time switch for the kitchen scale trend view, with the left tab for one day and the
 * right tab for one month. initView inflates the layout, wires both tabs to click handlers, marks
 * the left tab as selected, paints the indicators and sets the labels. A click goes through
 * selectTab, which restyles the tabs and then reports index 0 or 1 to the listener set with
 * setOnChangeTimeModeListener. setData does nothing here.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.R;

import app.theme2.ViewTintUtils;

/**
 * 厨房秤 - Header Widget（趋势子模式时间）
 */
public class ICMScaleKitchenTrendSecondHeaderLayout extends FrameLayout {

    /*---------- Child widgets ----------*/
    public LinearLayoutCompat leftTab;
    public LinearLayoutCompat rightTab;
    public ICMCommonTextView leftTabText;
    public ICMCommonTextView rightTabText;
    public View leftIndicator;
    public View rightIndicator;

    public OnChangeTimeModeListener onChangeTimeModeListener;

    /*---------- Current theme color ----------*/
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    /* -------------------- 构造 -------------------- */
    public ICMScaleKitchenTrendSecondHeaderLayout(Context ctx) {
        super(ctx);
        initView(ctx, null);
    }

    public ICMScaleKitchenTrendSecondHeaderLayout(Context ctx, AttributeSet a) {
        super(ctx, a);
        initView(ctx, a);
    }

    public ICMScaleKitchenTrendSecondHeaderLayout(Context ctx, AttributeSet a, int d) {
        super(ctx, a, d);
        initView(ctx, a);
    }

    public void applyThemeColor() {
        // Uses the themeColor field, which this class reads only once at field initialization;
        // both indicators get 1.5dp rounded corners.
        leftIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
        rightIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
    }

    /**
     * 底层自动调用 初始化
     */
    public void initView(Context c, AttributeSet a) {
        View v = LayoutInflater.from(c).inflate(R.layout.icm_view_scale_kitchen_trend_second_header_layout, this, true);

        leftTab = v.findViewById(R.id.ll_scale_kitchen_trend_second_left_tab);
        rightTab = v.findViewById(R.id.ll_scale_kitchen_trend_second_right_tab);
        leftTabText = v.findViewById(R.id.itv_scale_kitchen_trend_second_left_text);
        rightTabText = v.findViewById(R.id.itv_scale_kitchen_trend_second_right_text);
        leftIndicator = v.findViewById(R.id.v_scale_kitchen_trend_second_left_indicator);
        rightIndicator = v.findViewById(R.id.v_scale_kitchen_trend_second_right_indicator);

        // The method references route clicks to onLeftTabClick and onRightTabClick, which map to
        // indices 0 and 1.
        leftTab.setOnClickListener(this::onLeftTabClick);
        rightTab.setOnClickListener(this::onRightTabClick);

        // updateTabState is used instead of selectTab, so the initial selection is only drawn and
        // no listener is notified; none could be set yet during construction.
        updateTabState(0);
        applyThemeColor();
        setTabTexts();
    }

    public final void onLeftTabClick(View view) {
        selectTab(0);
    }

    public final void onRightTabClick(View view) {
        selectTab(1);
    }

    /**
     * 更新Tab的样式
     */
    public void updateTabState(int selectedIndex) {
        // INVISIBLE keeps the hidden indicator's space so the tabs do not shift. An index other
        // than 0 or 1 hides both indicators and leaves both texts normal.
        leftIndicator.setVisibility(selectedIndex == 0 ? VISIBLE : INVISIBLE);
        rightIndicator.setVisibility(selectedIndex == 1 ? VISIBLE : INVISIBLE);
        leftTabText.setTypeface(selectedIndex == 0 ? Typeface.BOLD : Typeface.NORMAL);
        rightTabText.setTypeface(selectedIndex == 1 ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * 切换模式并通知监听器
     *
     * @param index 模式索引
     */
    public void selectTab(int index) {
        updateTabState(index);
        // Reselecting the current tab still notifies the listener; without a listener only the
        // styles change.
        if (onChangeTimeModeListener != null) {
            onChangeTimeModeListener.onTimeModeChanged(index);
        }
    }

    public void setTabTexts() {
        // Array order matches the tab index: 0 is one day, 1 is one month.
        String[] texts = new String[]{
                StringResourceUtils.getString(R.string.msg_1_day),
                StringResourceUtils.getString(R.string.msg_1_month)
        };
        leftTabText.setText(texts[0]);
        rightTabText.setText(texts[1]);
    }

    public void setOnChangeTimeModeListener(OnChangeTimeModeListener listener) {
        // Replaces any earlier listener; null stops notifications.
        this.onChangeTimeModeListener = listener;
    }

    public interface OnChangeTimeModeListener {

        /**
         * Receives 0 for the left tab and 1 for the right tab.
         */
        void onTimeModeChanged(int modeIndex);
    }

    public void setData(Object itemObj) {

    }

}
