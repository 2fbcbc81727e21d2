/*
 * Shows the header of a body-fat scale item: measurement time, weight value, weight unit, an icon
 * and a connection status widget. Each constructor passes into initView, which inflates the layout
 * into this view, finds the children, sets the weight block's top gap to the 62dp default, applies
 * the theme and then calls the afterInit hook. setData fills the texts from an ICAFWeight using
 * the weight unit currently chosen in ICAFCommonlyCenter. refreshTheme re-reads the theme color
 * and repaints the icon background and the status widget.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.R;

import app.theme2.ViewTintUtils;

import app.report2.TimeFormat;
import app.report2.UnitFormatter;

/**
 * 体脂秤 - Header Widget（时间 + 体重）
 */
public class ICMScaleItemHeaderLayout extends RelativeLayout {

    /*---------- Child widgets ----------*/
    public RelativeLayout contentLayout;
    public AppCompatImageView iconView;
    public ICMCommonTextView weightText;
    public ICMCommonTextView unitText;
    public ICMCommonTextView timeText;
    public ICMConnectStatusLayout connectStatusLayout;

    /*---------- Current theme color ----------*/
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();


    /* -------------------- 构造 -------------------- */
    public ICMScaleItemHeaderLayout(Context ctx) {
        super(ctx);
        // initView runs inside the constructor, so a subclass's afterInit override executes before
        // that subclass's own field initializers have run.
        initView(ctx, null);
    }

    public ICMScaleItemHeaderLayout(Context ctx, AttributeSet a) {
        super(ctx, a);
        initView(ctx, a);
    }

    public ICMScaleItemHeaderLayout(Context ctx, AttributeSet a, int d) {
        super(ctx, a, d);
        initView(ctx, a);
    }

    /* -------------------- 对外接口 -------------------- */

    public void refreshTheme() {
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        // Relies on the child lookups in initView; if it ran before them, connectStatusLayout and
        // iconView would still be null.
        connectStatusLayout.applyTheme();

        // The icon gets an 8dp rounded background filled with the theme color just read.
        iconView.setBackgroundDrawable(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(8)));
    }

    /** 底层自动调用 初始化 */
    public void initView(Context c, AttributeSet a) {
        View v = LayoutInflater.from(c).inflate(R.layout.icm_view_scale_item_header_layout, this, true);

        contentLayout = v.findViewById(R.id.rl_scale_item_header_content);
        iconView = v.findViewById(R.id.scale_item_manual_set_weight_info);
        weightText = v.findViewById(R.id.itv_scale_item_header_weight);
        unitText = v.findViewById(R.id.itv_scale_item_header_unit);
        timeText = v.findViewById(R.id.itv_scale_item_header_time);
        connectStatusLayout = v.findViewById(R.id.csl_scale_item_header_connect_status);

        // Starts with the larger 62dp gap; callers switch to 26dp with setWeightViewsGapTop(true).
        setWeightViewsGapTop(false);

        refreshTheme();

        afterInit();
    }

    /** children implement this function to set other callback or deal other work after init */
    public void afterInit() {
    }

    /**
     * 绑定连接状态
     */
    public void setConnectStatusView(int status) {
        connectStatusLayout.setConnectStatus(status, true);
    }

    /**
     * set data to child views  data object type is {@link ICAFWeight}
     * @param itemObj data object
     */
    public void setData(Object itemObj) {
        // A null value or any other type is ignored, and the texts keep what they showed before.
        if (itemObj == null || !(itemObj instanceof ICAFWeight)) {
            return;
        }
        ICAFWeight weight = (ICAFWeight) itemObj;

        // A measure time of 0 or below clears the time text instead of formatting that timestamp.
        timeText.setText(weight.getMeasure_time() > 0L ? TimeFormat.formatDateTime(weight.getMeasure_time()) : "");
        // The unit is read on every call, so after the unit setting changes the header only
        // follows on the next setData.
        int unit = ICAFCommonlyCenter.getInstance().getUnitWeight();
        weightText.setText(UnitFormatter.formatWeightValue(weight, unit));
        unitText.setText(UnitFormatter.getWeightUnitLabel(unit));
    }

    /*----------------------------------------------
     *  set view listener, user can set other listener to this method
     *---------------------------------------------*/
    public void setViewsOnClickListener(View.OnClickListener listener) {
        ViewTintUtils.setClickListeners(listener, iconView);
    }


    /**
     * 控制体重相关数据在Header里面距离顶部的间距，true:26dp, false:62dp
     * @param pushDown false：62dp, true：26dp
     */
    public void setWeightViewsGapTop(boolean pushDown) {
        // The cast requires the content layout's parent in the inflated XML to be a
        // LinearLayoutCompat; any other parent would throw ClassCastException here.
        LinearLayoutCompat.LayoutParams llp = (LinearLayoutCompat.LayoutParams) contentLayout.getLayoutParams();
        llp.topMargin = CommonUtils.dpToPx(pushDown ? 26 : 62);
        contentLayout.setLayoutParams(llp);
    }


}
