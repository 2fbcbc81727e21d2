/*
 * Answers whether a device supports a numbered feature by checking its name and model against
 * remote configuration entries stored in preferences. getRemoteConfigs parses the stored string
 * once into a static list and hands out copies. matchesRemoteConfig scans a copy, and the numbered
 * wrappers feed it a device's name and model. clearRemoteConfigs drops the cache so the next check
 * parses the preferences again.
 */
package cn.galvilio.base;

import android.text.TextUtils;

import app.support.PrefKeys;
import app.support.PrefsCache;
import cn.galvilio.center.common.entity.ICAFDeviceRemoteConfig;
import cn.galvilio.center.device.entity.ICAFDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 根据缓存的设备远程配置判断设备是否支持某项功能：
 * 按功能编号匹配，并按设备名称或型号匹配设备范围。
 */
public abstract class DeviceRemoteConfigUtils {

    public static List remoteConfigs;

    public static List getRemoteConfigs() {
        if (remoteConfigs == null) {
            remoteConfigs = ICAFJson.toListICAFDeviceRemoteConfig(
                    PrefsCache.getInstance().getString(PrefKeys.deviceRemoteConfig));
        }
        // A new ArrayList lets callers iterate or modify the result without changing the cached
        // list.
        return new ArrayList(remoteConfigs);
    }

    public static boolean isFunction12Supported(ICAFDevice device) {
        if (device == null) return false;
        return matchesRemoteConfig(device.getName(), device.getModel(), 12);
    }

    public static boolean isFunction17Supported(ICAFDevice device) {
        if (device == null) return false;
        return matchesRemoteConfig(device.getName(), device.getModel(), 17);
    }

    public static boolean isFunction18Supported(ICAFDevice device) {
        if (device == null) return false;
        return matchesRemoteConfig(device.getName(), device.getModel(), 18);
    }

    public static boolean isFunction14Supported(ICAFDevice device) {
        if (device == null) return false;
        return matchesRemoteConfig(device.getName(), device.getModel(), 14);
    }

    public static boolean matchesRemoteConfig(String name, String model, int funcId) {
        // Both name and model must be non-empty, even though a match on only one of them is enough
        // below.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(model)) {
            return false;
        }
        List configs = getRemoteConfigs();
        for (Iterator iterator = configs.iterator(); iterator.hasNext(); ) {
            ICAFDeviceRemoteConfig config = (ICAFDeviceRemoteConfig) iterator.next();
            if (config == null) continue;
            List functions = config.getFunction();
            List names = config.getName();
            List models = config.getModel();
            boolean functionMatch = functions != null && functions.contains(funcId);
            boolean nameMatch = names != null && names.contains(name);
            boolean modelMatch = models != null && models.contains(model);
            // An entry matches when it lists funcId and lists the name or the model; e.g. function
            // [12, 17], name ["A"], model ["M1"] matches name "A", model "X" for 17 but not for
            // 14.
            if (functionMatch && (nameMatch || modelMatch)) {
                return true;
            }
        }
        return false;
    }

    public static void clearRemoteConfigs() {
        // Null makes the next getRemoteConfigs call read and parse the preference string again.
        remoteConfigs = null;
    }
}
