/*
 * Builds a list row with an icon, a name, an optional value text, either an arrow or a switch, a
 * red dot and a divider line. initView inflates the layout, finds the children, tints the switch
 * with the theme color read from ICAFCommonlyCenter when the field was initialized, and then calls
 * afterInit for subclasses. setData fills the row from an ICAFRvCommonInfo and attaches a switch
 * listener that forwards each checked change to the separately set onCheckedListener.
 * setThemeColor lets the owner replace the color later, tinting both the icon and the switch.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;
import cn.galvilio.uikit.ICMSwitchButton;
import cn.galvilio.uikit.R;

import app.theme2.ViewTintUtils;

import callback.OnCheckedListener;

public class ICMScaleItemMoreLayout extends RelativeLayout {

    /*---------- Child widgets ----------*/
    public ICMSvgImageView iconView;
    public ICMSvgImageView arrowView;
    public AppCompatImageView dotView;
    public ICMCommonTextView nameText;
    public ICMCommonTextView valueText;
    public ICMSwitchButton switchButton;
    public View lineView;

    /*---------- Current on switch button checked state change inform listener ----------*/
    public OnCheckedListener onCheckedListener;

    /*---------- Current theme color ----------*/
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    /* -------------------- 构造 -------------------- */
    public ICMScaleItemMoreLayout(Context ctx) {
        super(ctx);
        initView(ctx, null);
    }

    public ICMScaleItemMoreLayout(Context ctx, AttributeSet a) {
        super(ctx, a);
        initView(ctx, a);
    }

    public ICMScaleItemMoreLayout(Context ctx, AttributeSet a, int d) {
        super(ctx, a, d);
        initView(ctx, a);
    }

    public void applyThemeColor() {
        // Uses the themeColor field as it stands; during initView that is the value read at field
        // initialization, not a fresh read.
        switchButton.setCheckThemeColor(themeColor);
    }

    /**
     * set current theme color
     */
    public void setThemeColor(int color) {
        this.themeColor = color;
        // Only setThemeColor tints the icon; initView tints the switch alone.
        ViewTintUtils.setImageColorFilters(color, iconView);
        applyThemeColor();
    }


    /** 底层自动调用 初始化 */
    public void initView(Context c, AttributeSet a) {
        View v = LayoutInflater.from(c).inflate(R.layout.icm_view_scale_item_more_layout, this, true);

        iconView = v.findViewById(R.id.ivw_scale_item_more_icon);
        nameText = v.findViewById(R.id.itv_scale_item_more_name);
        valueText = v.findViewById(R.id.itv_scale_item_more_value);
        arrowView = v.findViewById(R.id.ivv_scale_item_more_arrow);
        switchButton = v.findViewById(R.id.isb_scale_item_more_switch_button);
        lineView = v.findViewById(R.id.v_scale_item_more_line);
        dotView = v.findViewById(R.id.iv_scale_item_more_dot);

        applyThemeColor();

        afterInit();
    }

    /** children implement this function to set other callback or deal other work after init */
    public void afterInit() {
    }


    public OnCheckedListener getOnCheckedListener() {
        return onCheckedListener;
    }

    /**
     * set data to child views  data object type is {@link ICAFRvCommonInfo}
     * @param itemObj data object
     */
    public void setData(Object itemObj) {
        if (itemObj == null || !(itemObj instanceof ICAFRvCommonInfo)) {
            return;
        }

        ICAFRvCommonInfo item = (ICAFRvCommonInfo) itemObj;

        // If the icon was not found in the inflated layout, nothing is bound at all, not even the
        // name.
        if (iconView == null) {
            return;
        }

        iconView.setImageResource(item.getIconResId());
        nameText.setText(item.getName());

        // 控制值文本
        int valueVisibility = TextUtils.isEmpty(item.getValue()) ? View.GONE : View.VISIBLE;
        // TextUtils.isEmpty treats null and "" alike, so either one hides the value text, and GONE
        // removes its space.
        valueText.setVisibility(valueVisibility);
        valueText.setText(item.getValue());

        // 控制箭头和开关按钮
        arrowView.setVisibility(item.isHasArrow() ? View.VISIBLE : View.GONE);
        // Arrow and switch exclude each other: hasArrow true shows only the arrow, false shows
        // only the switch.
        switchButton.setVisibility(item.isHasArrow() ? View.GONE : View.VISIBLE);

        // 设置开关状态
        if (!item.isHasArrow()) {
            // The checked state is only applied when the switch is shown; an arrow row leaves the
            // hidden switch as it was.
            switchButton.setChecked(item.isSBCheck());
        }

        /*----------------------------------------------
         * forward switch checked changes to the outside listener
         *---------------------------------------------*/
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The outer listener is looked up when the change happens, so setOnCheckedListener
                // may be called before or after setData.
                if (onCheckedListener != null) {
                    // The row passes no position of its own, so the second argument is -1 on every
                    // call.
                    onCheckedListener.onChecked(isChecked, -1);
                }
            }
        });
    }

    /**
     * set reddot view gone or visible
     */
    public void setDotVisi(boolean isVisible) {
        if (null == dotView) {
            return;
        }
        dotView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            // The dot image is rebuilt as a red drawable with 6dp corners each time it is shown;
            // hiding it leaves the last drawable in place.
            int redColor = ColorUtils.getColor(R.color.colorFB5561);
            Drawable dotDrawable = ViewTintUtils.createCornerDrawable(redColor, CommonUtils.dpToPx(6));
            dotView.setImageDrawable(dotDrawable);
        }
    }

    /**
     * set line view gone or visible
     */
    public void setLineVisi(boolean isVisible) {
        if (null == lineView) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden divider takes no space.
        lineView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * set outside on checked listener to this item layout
     * @param checkedListener CheckedListener
     */
    public void setOnCheckedListener(OnCheckedListener checkedListener) {
        // Replaces any earlier listener; passing null stops the forwarding of switch changes.
        this.onCheckedListener = checkedListener;
    }

}
