/*
 * Shows one scale's name, image and current weight reading with its unit name. setData stores an
 * ICKitchenScaleUiExtData and calls refreshViews, which shows the row only when connectState is
 * 1006 and otherwise sets it to GONE. After that it copies the device and the reading into the
 * views.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.uikit.ICMCommonTextView;

import app.report2.UnitFormatter;

public class ICMScaleKitchenItemDeviceLayout
        extends
            RelativeLayout {

    /**
     * This class never assigns connectState, so it must be set from outside. While it keeps its
     * default of 0, refreshViews keeps the row GONE.
     */
    public int connectState;
    /**
     * Holds the unit code read from the last data in refreshViews; the unit name shown in
     * valueText is derived from it.
     */
    public int unit;

    public ICKitchenScaleUiExtData uiExtData;

    public AppCompatImageView icon;

    public ICMCommonTextView nameText;
    public ICMCommonTextView valueText;

    public ICMScaleKitchenItemDeviceLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMScaleKitchenItemDeviceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleKitchenItemDeviceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * inflate attaches the layout to this view, so findViewById on this view finds its children.
     * The onInitExtra and onInitViews hooks run after the views are bound, in that order.
     */
    public void initView(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.layout_icm_scale_kitchen_item_device, this);
        nameText = findViewById(R.id.node_title);
        valueText = findViewById(R.id.node_content);
        icon = findViewById(R.id.node_icon);
        onInitExtra();
        onInitViews();
    }

    public void onInitViews() {
    }

    public void onInitExtra() {
    }

    public void setData(Object obj) {
        if (obj instanceof ICKitchenScaleUiExtData) {
            uiExtData = (ICKitchenScaleUiExtData) obj;
            refreshViews();
        }
    }

    /**
     * Visibility is set before the null check, so the row hides or shows even before any data
     * arrives. Name and image change only when the data has a device, otherwise the previous ones
     * stay. The value and the unit name are joined with no separator.
     */
    public final void refreshViews() {
        int visibility = connectState == 1006 ? VISIBLE : GONE;
        this.setVisibility(visibility);
        if (uiExtData == null) {
            return;
        }
        if (connectState == 1006 && uiExtData.getDevice() != null) {
            LogUtil.logDebug("refreshViews", uiExtData.getDevice().getName());
        }
        if (uiExtData.getDevice() != null) {
            nameText.setText(uiExtData.getDevice().getName());
            DeviceItemFactory.loadDeviceImage(icon, uiExtData.getDevice());
        }
        unit = uiExtData.getUnit();
        String unitString = UnitFormatter.getWeightUnitName(unit);
        String data = UnitFormatter.formatKitchenValue(uiExtData);
        valueText.setText(data + unitString);
    }
}
