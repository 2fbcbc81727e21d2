// Stand-in for the device SDK's settings manager (ICDeviceManagerSettingManager): what the app sends to a device is kept by the simulated device and answered.
package cn.galvilio.icdevicemanager;

import cn.galvilio.icdevicemanager.model.data.ICFoodInfo;
import cn.galvilio.icdevicemanager.model.data.ICScaleSoundSettingData;
import cn.galvilio.icdevicemanager.model.data.ICSkipLightSettingParams;
import cn.galvilio.icdevicemanager.model.data.ICSkipSoundSettingData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.simulator.ICSimDevice;
import cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale;

import java.util.List;

public class ICDeviceManagerSettingManager {

    public interface ICSettingCallback {
        void J(ICConstant.ICSettingCallBackCode code);
    }

    /**
     * Keeps a setting on the connected simulated device under its name and answers the callback:
     * Success when the device is connected, Failed otherwise.
     */
    public void keepSetting(ICDevice device, String name, Object value, ICSettingCallback callback) {
        ICSimDevice sim = ICDeviceManager.P().connectedDevice(device);
        ICConstant.ICSettingCallBackCode code = ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeFailed;
        if (sim != null) {
            sim.keep(name, value);
            code = ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess;
        }
        if (callback != null) {
            callback.J(code);
        }
    }

    public void setScaleUnit(ICDevice device, ICConstant.ICWeightUnit unit, ICSettingCallback callback) {
        keepSetting(device, "weightUnit", unit, callback);
    }

    public void setRulerUnit(ICDevice device, ICConstant.ICRulerUnit unit, ICSettingCallback callback) {
        keepSetting(device, "rulerUnit", unit, callback);
    }

    public void setKitchenScaleUnit(ICDevice device, ICConstant.ICKitchenScaleUnit unit, ICSettingCallback callback) {
        keepSetting(device, "kitchenUnit", unit, callback);
    }

    public void deleteTareWeight(ICDevice device, ICSettingCallback callback) {
        ICSimDevice sim = ICDeviceManager.P().connectedDevice(device);
        if (sim instanceof ICSimKitchenScale) {
            ((ICSimKitchenScale) sim).tare();
        }
        keepSetting(device, "tare", Boolean.TRUE, callback);
    }

    public void setUserInfo(ICDevice device, ICUserInfo userInfo, ICSettingCallback callback) {
        keepSetting(device, "userInfo", userInfo, callback);
    }

    /** Stores the users on the device, which reports back the users it now holds. */
    public void setUserList(ICDevice device, List<ICUserInfo> users, ICSettingCallback callback) {
        keepSetting(device, "userList", users, callback);
        ICSimDevice sim = ICDeviceManager.P().connectedDevice(device);
        if (sim != null) {
            sim.reportUsers();
        }
    }

    public void setScaleSoundSetting(ICDevice device, ICScaleSoundSettingData setting, ICSettingCallback callback) {
        keepSetting(device, "scaleSound", setting, callback);
    }

    public void setScaleUIItems(ICDevice device, List<ICConstant.ICScaleUIItem> items, ICSettingCallback callback) {
        keepSetting(device, "uiItems", items, callback);
    }

    public void setScaleLight(ICDevice device, int r, int g, int b, boolean on, int brightness, ICSettingCallback callback) {
        keepSetting(device, "light", new int[]{r, g, b, on ? 1 : 0, brightness}, callback);
    }

    public void setScaleEcg(ICDevice device, boolean on, int seconds, ICSettingCallback callback) {
        keepSetting(device, "ecg", new int[]{on ? 1 : 0, seconds}, callback);
    }

    public void setSkipLightSetting(ICDevice device, List<ICSkipLightSettingParams> params, ICSettingCallback callback) {
        keepSetting(device, "skipLight", params, callback);
    }

    public void setSkipSoundSetting(ICDevice device, ICSkipSoundSettingData setting, ICSettingCallback callback) {
        keepSetting(device, "skipSound", setting, callback);
    }

    public void startSkip(ICDevice device, ICConstant.ICSkipMode mode, int setting, ICSettingCallback callback) {
        keepSetting(device, "skipMode", new Object[]{mode, setting}, callback);
    }

    public void stopSkip(ICDevice device, ICSettingCallback callback) {
        keepSetting(device, "skipMode", null, callback);
    }

    public void setKitchenScaleNutrition(ICDevice device, Object nutrition, ICSettingCallback callback) {
        keepSetting(device, "nutrition", nutrition, callback);
    }

    /** Joins the device to a network; a Wi-Fi scale then reports its Wi-Fi state. */
    public void configWifi(ICDevice device, String ssid, String password, ICSettingCallback callback) {
        keepSetting(device, "wifi", new String[]{ssid, password}, callback);
        ICSimDevice sim = ICDeviceManager.P().connectedDevice(device);
        if (sim != null) {
            sim.reportWifi();
        }
    }

    /** Wakes a Wi-Fi scale, which then reports its Wi-Fi state. */
    public void wakeUp(ICDevice device, ICSettingCallback callback) {
        keepSetting(device, "wakeUp", Boolean.TRUE, callback);
        ICSimDevice sim = ICDeviceManager.P().connectedDevice(device);
        if (sim != null) {
            sim.reportWifi();
        }
    }

    /** Makes a Wi-Fi scale scan; it reports each network it finds. */
    public void startScanWifi(ICDevice device, ICSettingCallback callback) {
        keepSetting(device, "wifiScan", Boolean.TRUE, callback);
        ICSimDevice sim = ICDeviceManager.P().connectedDevice(device);
        if (sim != null) {
            sim.reportWifiNetworks();
        }
    }

    /** Numbered command (3 delete users, 7 server URL...); the parameter is kept under "command<cmd>". */
    public void sendCommand(ICDevice device, int cmd, String param, ICSettingCallback callback) {
        keepSetting(device, "command" + cmd, param, callback);
    }

    /** Deletes common foods from the kitchen scale. */
    public void Q(ICDevice device, List<ICFoodInfo> foods, ICSettingCallback callback) {
        ICSimDevice sim = ICDeviceManager.P().connectedDevice(device);
        if (sim instanceof ICSimKitchenScale) {
            ((ICSimKitchenScale) sim).deleteFoods(foods);
        }
        keepSetting(device, "deletedFoods", foods, callback);
    }

    /** Reads the readings a kitchen scale stored; it reports them. */
    public void readKitchenHistory(ICDevice device, ICSettingCallback callback) {
        ICSimDevice sim = ICDeviceManager.P().connectedDevice(device);
        keepSetting(device, "readHistory", Boolean.TRUE, callback);
        if (sim instanceof ICSimKitchenScale) {
            ((ICSimKitchenScale) sim).reportHistory();
        }
    }

    /** Reads the common foods a kitchen scale holds; it reports them. */
    public void readKitchenCommonFoods(ICDevice device, ICSettingCallback callback) {
        ICSimDevice sim = ICDeviceManager.P().connectedDevice(device);
        keepSetting(device, "readFoods", Boolean.TRUE, callback);
        if (sim instanceof ICSimKitchenScale) {
            ((ICSimKitchenScale) sim).reportFoods();
        }
    }

    /** Sets the order of the common foods. */
    public void S(ICDevice device, List<ICFoodInfo> order, ICSettingCallback callback) {
        keepSetting(device, "foodOrder", order, callback);
    }

    /** Sends one common food's composition. */
    public void z(ICDevice device, int index, int foodId, String name, String photo, int quantity, List<?> composition, ICSettingCallback callback) {
        ICSimDevice sim = ICDeviceManager.P().connectedDevice(device);
        if (sim instanceof ICSimKitchenScale) {
            ((ICSimKitchenScale) sim).putFood(index, foodId);
        }
        keepSetting(device, "food" + index, composition, callback);
    }

    /** Sends a nickname text or picture (food icon, user nickname). */
    public void r(ICDevice device, ICConstant.ICSendDataType type, long id, int dataId, int index, Object data, ICSettingCallback callback) {
        keepSetting(device, type.name() + ":" + id + ":" + dataId + ":" + index, data, callback);
    }

    /** Sets how many common foods the scale holds. */
    public void L(ICDevice device, int quantity, ICSettingCallback callback) {
        keepSetting(device, "foodQuantity", quantity, callback);
    }
}
