/*
 * Decides whether a device is supported. It first checks a fixed list of models, then falls back
 * to device configs parsed from JSON stored in PrefsCache. A single lazily created instance holds
 * the parsed list, so the stored JSON is read once and reused.
 */
package cn.galvilio.ui.utils;

import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.center.common.entity.ICAFDeviceRemoteConfig;
import cn.galvilio.center.device.entity.ICAFDevice;

import java.util.Arrays;
import java.util.List;

public class RemoteConfigManager {
    public static volatile RemoteConfigManager instance;
    public List<ICAFDeviceRemoteConfig> remoteConfigs;

    /**
     * Double-checked locking on the volatile field means at most one instance is created, even
     * when threads race on first use.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Parses the stored JSON only while the cached list is null. After that it returns the same
     * list, so later changes to the stored value are not seen. If parsing leaves the list null,
     * the next call reads the value again.
     */
    public List<ICAFDeviceRemoteConfig> getRemoteConfigs() {
        if (remoteConfigs == null) {
            String json = PrefsCache.getInstance().getString(PrefKeys.deviceConfigInfo);
            remoteConfigs = ICAFJson.toJavaList(json, ICAFDeviceRemoteConfig.class);
        }
        return remoteConfigs;
    }

    /**
     * Supported means moduleType is 1 and either the model is in the local list or a config entry
     * lists this model or name. Example: model "G2019ULB" returns true without reading the
     * configs.
     */
    public boolean isSupportedDevice(ICAFDevice device, int moduleType) {
        List<String> localSupportedModels = Arrays.asList("FG2009B", "FG2019LB-B", "G2019ULB");
        if (device == null || moduleType != 1) return false;
        String deviceModel = device.getModel();
        String deviceName = device.getName();
        // A device with no model is rejected, even if its name would match a config entry.
        if (deviceModel == null) return false;
        if (localSupportedModels.contains(deviceModel)) return true;

        List<ICAFDeviceRemoteConfig> configs = getRemoteConfigs();
        if (configs == null) return false;
        for(ICAFDeviceRemoteConfig config: configs) {
            if(config.getFunction() == null) continue;
            // Only configs whose function list contains 10 count. A model or name match in any
            // other config is ignored.
            if(config.getFunction().contains(10)) {
                List<String> models = config.getModel();
                List<String> names = config.getName();
                if(models != null && models.contains(deviceModel)) {
                    return true;
                }
                if(names != null && names.contains(deviceName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
