/*
 * Shows the live weight reading with its unit label, plus a secondary dim text line that starts
 * hidden. initView inflates the layout, binds the three text views, hides the dim line, runs the
 * empty onInitStyle hook and loads the dim text. showWeight later formats a weight for a unit
 * code, and setDIDAnimationIndex restyles the dim line.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.report2.UnitFormatter;

/**
 * 秤测量时的重量、单位等信息显示
 */
public class ICMScaleMeasuringValueLayout extends RelativeLayout {

    public ICMCommonTextView weightView;
    public ICMCommonTextView unitView;
    public ICMCommonTextView dimView;

    public ICMScaleMeasuringValueLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMScaleMeasuringValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleMeasuringValueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化控件
     */
    public void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ic_fw_view_measuring_value, this, true);

        weightView = view.findViewById(R.id.tv_weight);
        unitView = view.findViewById(R.id.tv_weight_unit);
        dimView = view.findViewById(R.id.tv_did);
        // Hidden at startup, and nothing in this class shows it again, so callers must change its
        // visibility themselves.
        dimView.setVisibility(GONE);

        onInitStyle();
        updateDimText();
    }

    public void onInitStyle(){

    }

    public void updateDimText() {
        dimView.setText(StringResourceUtils.getString(R.string.ic_measuring_dim));
    }

    /**
     * 展示重量
     */
    public void showWeight(ICAFWeight weight, int unit) {
        // Returns without touching either view when the weight is null or the weight view was not
        // bound. The value and its label are both derived from the same unit code, so they match.
        if (weightView == null || weight == null) return;

        String weightStr = UnitFormatter.formatWeightValue(weight, unit);
        String unitStr = UnitFormatter.getWeightUnitLabel(unit);
        weightView.setText(weightStr);
        unitView.setText(unitStr);
    }

    /**
     * 动画类型，根据类型修改文字的颜色和透明度
     */
    public void setDIDAnimationIndex(int type) {
        // These defaults are gray at half opacity. Types 1, 2 and 4 set exactly the same values,
        // so they look like any unlisted type; only type 3 changes the result.
        int color = ColorUtils.getColor(R.color.color_font_black_999999);
        boolean alpha = true;

        switch (type) {
            case 1:
            case 2:
            case 4:
                //透明度 0.5
                alpha = true;
                color = ColorUtils.getColor(R.color.color_font_black_999999);
                break;
            case 3:
                //字体颜色变白，透明度 1
                alpha = false;
                color = -1;
                break;
        }
        dimView.setTextColor(color);
        dimView.setAlpha(alpha ? 0.5f : 1.0f);
    }

    public void setData(Object data) {
    }
}
