/*
 * Shows the device row that appears while a scale upload is being measured: a name, a status line,
 * a hint and a tinted device icon. Each constructor reads the theme color from the common center
 * before initView runs. initView then inflates the layout, colors the name and writes the default
 * status and hint texts. After that, setMode swaps the status text by mode group, and setData
 * fills the name and icon from a device.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.theme2.ViewTintUtils;

/**
 * 秤上传数据中的设备
 */
public class ICMScaleMeasuringDeviceLayout extends RelativeLayout {

    /**
     * Last applied mode. It starts at 0, which falls in the default branch, so the status text
     * from updateTexts already matches and setMode(0) returns early.
     */
    public int mode = 0;

    public View contentView;
    public ICMCommonTextView statusView;
    public ICMCommonTextView hintView;
    public ICMCommonTextView nameView;
    public AppCompatImageView iconView;

    public int themeColor;

    public ICMScaleMeasuringDeviceLayout(Context context) {
        super(context);
        // This must be read before initView, because applyThemeColor uses it during inflation.
        // Otherwise the name would be colored with 0, which is fully transparent.
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        initView(context, null);
    }

    public ICMScaleMeasuringDeviceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        initView(context, attrs);
    }

    public ICMScaleMeasuringDeviceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        initView(context, attrs);
    }

    public void applyThemeColor(){
        nameView.setTextColor(themeColor);
    }

    public void initView(Context context , AttributeSet attrs){
        View view = LayoutInflater.from(context).inflate(R.layout.ic_fw_view_measuring_device,this,true);
        nameView = view.findViewById(R.id.tv_left);
        statusView = view.findViewById(R.id.tv_right_short);
        hintView = view.findViewById(R.id.tv_hint);
        iconView = view.findViewById(R.id.iv_right);
        contentView = view.findViewById(R.id.main);
        // The cast requires the inflated main view's parent to be a LinearLayoutCompat; any other
        // parent throws ClassCastException. The row height is then forced to the status bar
        // height.
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight() ;
        contentView.setLayoutParams(layoutParams);
        applyThemeColor();
        updateTexts();
    }

    public void updateTexts() {
        statusView.setText(StringResourceUtils.getString(R.string.ic_measuring_status_0));
        hintView.setText(StringResourceUtils.getString(R.string.ic_measuring_tip));
    }

    /**
     * 设置模式
     * @param newMode
     */
    public void setMode(int newMode) {
        // A repeated mode does nothing, so the status text is only rewritten on a change. Modes 2
        // and 3 share one text and 4 and 5 share another; every other value, including 0, 1 and
        // negatives, gets the default status text.
        if(mode == newMode) return;
        mode = newMode;

        int stringId;
        switch (mode) {
            case 2:
            case 3:
                stringId = R.string.ic_measuring_status_2;
                break;
            case 4:
            case 5:
                stringId = 2131822174;
                break;
            default:
                stringId = R.string.ic_measuring_status_0;
                break;
        }
        statusView.setText(StringResourceUtils.getString(stringId));
    }

    /**
     * 设置数据
     * @param data
     */
    public void setData(Object data) {
        // Anything that is not a device, including null, leaves the row unchanged.
        if (!(data instanceof ICAFDevice)) return;
        ICAFDevice device = ((ICAFDevice) data);
        String name = device.getName();
        // When a bind record exists for the device id, its remark replaces the device name even if
        // that remark is empty. Otherwise the device's own name is shown.
        ICAFBindInfo bindInfo = ICAFCommonlyCenter.getInstance().findBindByDeviceId(device.getDevice_id());
        if (bindInfo != null){
            name = bindInfo.getRemark();
        }
        nameView.setText(name);
        ViewTintUtils.setImageColorFilters(themeColor,iconView);
        DeviceItemFactory.loadDeviceImage(iconView , device);
    }
}
