/*
 * Three-tab time switch for the kitchen scale trend view, with day, week and month at indices 0, 1
 * and 2. initView inflates the layout, wires each tab to its click handler, draws index 0 as
 * selected, paints the three indicators with the theme color and sets the labels. Each click
 * passes through the final selectTab, which restyles the tabs and reports the index to the
 * listener set with setOnChangeTimeModeListener. Here the selection is shown by a tab background
 * and bold text; setData does nothing.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.R;

import app.theme2.ViewTintUtils;

/**
 * 厨房秤 - Header Widget（趋势模式时间）
 */
public class ICMScaleKitchenTrendTimeHeaderLayout extends RelativeLayout {

    /*---------- Child widgets ----------*/
    public LinearLayoutCompat firstTab;
    public LinearLayoutCompat secondTab;
    public LinearLayoutCompat thirdTab;
    public ICMCommonTextView firstTabText;
    public ICMCommonTextView secondTabText;
    public ICMCommonTextView thirdTabText;
    public View firstIndicator;
    public View secondIndicator;
    public View thirdIndicator;

    public OnChangeTimeModeListener onChangeTimeModeListener;

    /*---------- Current theme color ----------*/
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    /* -------------------- 构造 -------------------- */
    public ICMScaleKitchenTrendTimeHeaderLayout(Context ctx) {
        super(ctx);
        initView(ctx, null);
    }

    public ICMScaleKitchenTrendTimeHeaderLayout(Context ctx, AttributeSet a) {
        super(ctx, a);
        initView(ctx, a);
    }

    public ICMScaleKitchenTrendTimeHeaderLayout(Context ctx, AttributeSet a, int d) {
        super(ctx, a, d);
        initView(ctx, a);
    }

    public void applyThemeColor() {
        firstIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
        secondIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
        // Uses the themeColor field read once at field initialization; all three indicators get
        // 1.5dp rounded corners.
        thirdIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
    }

    /**
     * 底层自动调用 初始化
     */
    public void initView(Context c, AttributeSet a) {
        View v = LayoutInflater.from(c).inflate(R.layout.icm_view_scale_kitchen_trend_time_header_layout, this, true);

        firstTab = v.findViewById(R.id.ll_scale_kitchen_trend_time_first_tab);
        secondTab = v.findViewById(R.id.ll_scale_kitchen_trend_time_second_tab);
        thirdTab = v.findViewById(R.id.ll_scale_kitchen_trend_time_third_tab);
        firstTabText = v.findViewById(R.id.itv_scale_kitchen_trend_time_first_text);
        secondTabText = v.findViewById(R.id.itv_scale_kitchen_trend_time_second_text);
        thirdTabText = v.findViewById(R.id.itv_scale_kitchen_trend_time_third_text);
        firstIndicator = v.findViewById(R.id.v_scale_kitchen_trend_time_first_indicator);
        secondIndicator = v.findViewById(R.id.v_scale_kitchen_trend_time_second_indicator);
        thirdIndicator = v.findViewById(R.id.v_scale_kitchen_trend_time_third_indicator);

        // Each tab maps to a fixed index: the first to 0, the second to 1, the third to 2.
        firstTab.setOnClickListener(this::onFirstTabClick);
        secondTab.setOnClickListener(this::onSecondTabClick);
        thirdTab.setOnClickListener(this::onThirdTabClick);

        // Only draws the default selection; no listener is notified during construction.
        updateTabState(0);
        applyThemeColor();
        setTabTexts();
    }

    public final void onFirstTabClick(View view) {
        selectTab(0);
    }

    public final void onSecondTabClick(View view) {
        selectTab(1);
    }

    public final void onThirdTabClick(View view) {
        selectTab(2);
    }

    /**
     * 更新Tab的样式
     */
    public void updateTabState(int selectedIndex) {
        // The selected tab gets the bg_crop_corners_fff_8 drawable, while resource id 0 clears the
        // background of the other two.
        firstTab.setBackgroundResource(selectedIndex == 0 ? R.drawable.bg_crop_corners_fff_8 : 0);
        secondTab.setBackgroundResource(selectedIndex == 1 ? R.drawable.bg_crop_corners_fff_8 : 0);
        thirdTab.setBackgroundResource(selectedIndex == 2 ? R.drawable.bg_crop_corners_fff_8 : 0);
        // An index outside 0 to 2 leaves every tab without a background and every text normal.
        firstTabText.setTypeface(selectedIndex == 0 ? Typeface.BOLD : Typeface.NORMAL);
        secondTabText.setTypeface(selectedIndex == 1 ? Typeface.BOLD : Typeface.NORMAL);
        thirdTabText.setTypeface(selectedIndex == 2 ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * 切换模式并通知监听器
     *
     * @param index 模式索引
     */
    public final void selectTab(int index) {
        // Because selectTab is final, subclasses can change the styling by overriding
        // updateTabState but cannot change the order of restyling first and notifying second.
        updateTabState(index);
        // Reselecting the current tab notifies again; with no listener only the styles change.
        if (onChangeTimeModeListener != null) {
            onChangeTimeModeListener.onTimeModeChanged(index);
        }
    }

    public void setTabTexts() {
        // Array order follows the tab index: day, week, month.
        String[] texts = new String[]{
                StringResourceUtils.getString(R.string.msg_day),
                StringResourceUtils.getString(R.string.msg_week),
                StringResourceUtils.getString(R.string.msg_month)
        };
        firstTabText.setText(texts[0]);
        secondTabText.setText(texts[1]);
        thirdTabText.setText(texts[2]);
    }

    public void setOnChangeTimeModeListener(OnChangeTimeModeListener listener) {
        this.onChangeTimeModeListener = listener;
    }

    public interface OnChangeTimeModeListener {

        /**
         * Receives 0, 1 or 2 for day, week or month.
         */
        void onTimeModeChanged(int modeIndex);
    }

    public void setData(Object itemObj) {

    }

}
