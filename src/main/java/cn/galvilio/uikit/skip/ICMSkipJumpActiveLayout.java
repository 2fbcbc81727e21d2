package cn.galvilio.uikit.skip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.ui.device.model.ICAFDeviceData;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.theme2.ViewTintUtils;

/**
 * Row showing a device's icon, name and mac. It is drawn in the active colours or in greyed ones,
 * depending on viewsEnabled.
 */
public class ICMSkipJumpActiveLayout extends RelativeLayout {
    public int activeColor = ViewTintUtils.tertiaryTintColor();
    public AppCompatImageView iconView;
    public ICMCommonTextView macTextView;
    public ICMCommonTextView nameTextView;
    public ICAFDeviceData deviceData;
    public boolean viewsEnabled = true;

    public void onAfterInit() {
    }

    public void onBindViews() {
    }

    public void setData(Object data) {
    }

    public ICMSkipJumpActiveLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMSkipJumpActiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMSkipJumpActiveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        View root = LayoutInflater.from(context).inflate(2131493557, this, true);
        this.iconView = (AppCompatImageView) root.findViewById(2131297075);
        this.nameTextView = (ICMCommonTextView) root.findViewById(2131298111);
        this.macTextView = (ICMCommonTextView) root.findViewById(2131298110);
        onBindViews();
        onAfterInit();
    }

    /**
     * Colours are applied before the null check, so enabling or disabling takes effect even
     * without device data. Icon image and texts are written only when deviceData is set, and then
     * its device and bind info are read without null checks.
     */
    public final void refreshViews() {
        int iconColor = this.viewsEnabled ? this.activeColor : ColorUtils.getColor(2131100065);
        int nameColor = ColorUtils.getColor(this.viewsEnabled ? 2131099860 : 2131099857);
        int macColor = ColorUtils.getColor(this.viewsEnabled ? 2131099857 : 2131100065);
        ViewTintUtils.setImageColorFilters(iconColor, this.iconView);
        this.nameTextView.setTextColor(nameColor);
        this.macTextView.setTextColor(macColor);
        if (this.deviceData == null) {
            return;
        }
        DeviceItemFactory.loadDeviceImage(this.iconView, this.deviceData.getDevice());
        this.nameTextView.setText(this.deviceData.getBindInfo().getRemark());
        this.macTextView.setText(this.deviceData.getDevice().getMac());
    }

    /**
     * Passing null keeps the previous icon and texts; only the colours are refreshed.
     */
    public void setDeviceData(ICAFDeviceData data) {
        this.deviceData = data;
        refreshViews();
    }

    public void setViewsStatusEnable(boolean enable) {
        this.viewsEnabled = enable;
        refreshViews();
    }
}
