package cn.galvilio.base.common;

import java.io.Serializable;

import app.theme2.ViewTintUtils;
import cn.galvilio.R;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.model.did.ICAFDIDParam;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.DidConfigManager;

/**
 * The look of one device module: its device type and sub type, theme colour, background colour,
 * page theme and dialog theme. Type 1 is the body scale (sub type 3 the kitchen scale), 2 the
 * ruler (sub type 2 girth, else height), 3 the skipping rope. "WithDID" applies the colours the
 * bound scale model configures, for the body scale.
 */
public class ICAFModuleThemeParams implements Serializable {
    public static final int TYPE_SCALE = 1;
    public static final int TYPE_RULER = 2;
    public static final int TYPE_ROPE = 3;
    public static final int SUB_KITCHEN = 3;
    public static final int SUB_HEIGHT = 1;
    public static final int SUB_GIRTH = 2;
    public static final int BG_COLOR_RES = R.color.theme_bg_color;

    private final int deviceType;
    private final int deviceTypeSub;
    private int themeColor;
    private int themeBgColor;
    private final int themeResID;
    private final int themeDialogResID;

    public ICAFModuleThemeParams(int deviceType, int deviceTypeSub) {
        this.deviceType = deviceType;
        this.deviceTypeSub = deviceTypeSub;
        this.themeColor = ViewTintUtils.themeColor(deviceType, deviceTypeSub);
        this.themeBgColor = ColorUtils.getColor(BG_COLOR_RES);
        this.themeResID = ViewTintUtils.pickButtonStyleRes(deviceType, deviceTypeSub);
        this.themeDialogResID = ViewTintUtils.pickStyleRes(deviceType, deviceTypeSub);
    }

    public static ICAFModuleThemeParams createModuleScale() {
        return new ICAFModuleThemeParams(TYPE_SCALE, 0);
    }

    public static ICAFModuleThemeParams createModuleScaleWithDID() {
        return createModuleScale().applyDid();
    }

    public static ICAFModuleThemeParams createModuleKitchen() {
        return new ICAFModuleThemeParams(TYPE_SCALE, SUB_KITCHEN);
    }

    public static ICAFModuleThemeParams createModuleHeight() {
        return new ICAFModuleThemeParams(TYPE_RULER, SUB_HEIGHT);
    }

    public static ICAFModuleThemeParams createModuleGirth() {
        return new ICAFModuleThemeParams(TYPE_RULER, SUB_GIRTH);
    }

    public static ICAFModuleThemeParams createModuleByDeviceIDWithDID(int deviceType, int deviceTypeSub) {
        ICAFModuleThemeParams params = new ICAFModuleThemeParams(deviceType, deviceTypeSub);
        return deviceType == TYPE_SCALE && deviceTypeSub != SUB_KITCHEN ? params.applyDid() : params;
    }

    public static ICAFModuleThemeParams createModuleByDeviceIDWithDID(ICAFDevice device) {
        return device == null ? createModuleScaleWithDID()
                : createModuleByDeviceIDWithDID(device.getDevice_type(), device.getDevice_sub_type());
    }

    /** A colour of -1 in the model's configuration means none is set. */
    private ICAFModuleThemeParams applyDid() {
        ICAFDIDParam did = DidConfigManager.getInstance().getDidParam();
        if (did.getScaleThemeColor() != -1) {
            themeColor = did.getScaleThemeColor();
        }
        if (did.getScaleBgColor() != -1) {
            themeBgColor = did.getScaleBgColor();
        }
        return this;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getDeviceTypeSub() {
        return deviceTypeSub;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getThemeBgColor() {
        return themeBgColor;
    }

    public int getThemeResID() {
        return themeResID;
    }

    public int getThemeDialogResID() {
        return themeDialogResID;
    }
}
