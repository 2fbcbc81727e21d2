/*
 * Holds per-device UI customization: image URLs, animation and style indexes, and theme colors,
 * chosen by two device names kept in preferences. Four lookup maps are stored as JSON strings in
 * PrefsCache and parsed lazily by their getters. The setters rewrite the JSON and clear the parsed
 * copy. loadDidParam builds a fresh ICAFDIDParam from the maps for the current main and scale
 * device names, and updateBindNames picks those names from the bound devices, saves them and calls
 * loadDidParam. The value getters read the built param, so they reflect map changes only after the
 * next load.
 */
package cn.galvilio.ui.utils;

import android.text.TextUtils;

import app.device.ApiConfig;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.model.did.ICAFDIDIndex;
import cn.galvilio.model.did.ICAFDIDParam;
import cn.galvilio.model.did.ICAFDIDPics;
import app.image.ImageLoader;
import app.support.PrefKeys;
import app.support.PrefsCache;
import app.theme2.ViewTintUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DidConfigManager {

    public HashMap deviceNameMap;
    public HashMap themeColors;
    public HashMap picsMap;
    public HashMap indexMap;
    public ICAFDIDParam didParam;
    /**
     * True only after loadDidParam finds a scale device name and the resulting param's theme color
     * is not -1; every load first resets it to false.
     */
    public boolean scaleThemeSet = false;
    /**
     * Field initializers run before the constructor body, so both names are already read from
     * preferences when the constructor calls loadDidParam.
     */
    public String mainDeviceName = PrefsCache.getInstance().getString(PrefKeys.didDeviceAll);
    public String scaleDeviceName = PrefsCache.getInstance().getString(PrefKeys.didDeviceScale);

    public static DidConfigManager instance;

    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null, and the
     * second check stops two threads that both passed the first from each creating an object.
     */
    public static DidConfigManager getInstance() {
        if (instance == null) {
            synchronized (DidConfigManager.class) {
                if (instance == null) {
                    instance = new DidConfigManager();
                }
            }
        }
        return instance;
    }

    public DidConfigManager() {
        loadDidParam();
    }

    /**
     * Parses the cached JSON only on the first call, or after setThemeColors cleared it; later
     * calls return the same map.
     */
    public HashMap getThemeColors() {
        if (themeColors == null) {
            themeColors = ICAFJson.toJavaMap(PrefsCache.getInstance().getString(PrefKeys.customerColorMaps));
        }
        return themeColors;
    }

    public HashMap getDeviceNameMap() {
        if (deviceNameMap == null) {
            deviceNameMap = ICAFJson.toJavaMap(PrefsCache.getInstance().getString(PrefKeys.customerIconMaps));
        }
        return deviceNameMap;
    }

    public HashMap getPicsMap() {
        if (picsMap == null) {
            picsMap = ICAFJson.toJavaMapICAFDIDPics(PrefsCache.getInstance().getString(PrefKeys.customerImageMaps));
        }
        return picsMap;
    }

    public HashMap getIndexMap() {
        if (indexMap == null) {
            indexMap = ICAFJson.toJavaMapICAFDIDIndex(PrefsCache.getInstance().getString(PrefKeys.customerIndexMaps));
        }
        return indexMap;
    }

    public ICAFDIDParam getDidParam() {
        if (didParam == null) {
            didParam = new ICAFDIDParam();
        }
        return didParam;
    }

    public final void loadDidParam() {
        // Starts from a new param each time, so values from a previous device don't carry over
        // when a name changed or lost its entries.
        didParam = new ICAFDIDParam();
        scaleThemeSet = false;

        ArrayList<String> imgUrls = new ArrayList<>();

        // 配置主要图片
        if (!TextUtils.isEmpty(mainDeviceName)) {
            // The main device supplies the splash, login and about images from its pics entry;
            // with no entry those fields keep the new param's defaults.
            ICAFDIDPics pUI = (ICAFDIDPics) getPicsMap().get(mainDeviceName);
            if (pUI != null) {
                didParam.setStrImageSplashUrl(pUI.getIndex());
                didParam.setStrImageLoginOrRegisterUrl(pUI.getLogin());
                didParam.setStrImageAboutUrl(pUI.getAbout());
                imgUrls.add(pUI.getIndex());
                imgUrls.add(pUI.getLogin());
                imgUrls.add(pUI.getAbout());
            }
        }

        // 动态更改某款秤的配置
        if (!TextUtils.isEmpty(scaleDeviceName)) {
            ICAFDIDPics pUI = (ICAFDIDPics) getPicsMap().get(scaleDeviceName);
            if (pUI != null) {
                didParam.setStrImageScaleHomeUrl(pUI.getDevice());
                imgUrls.add(pUI.getDevice());
            }

            // 大动画图片索引号
            ICAFDIDIndex pIndex = (ICAFDIDIndex) getIndexMap().get(scaleDeviceName);
            if (pIndex != null) {
                didParam.setScaleAnimationIndex(pIndex.getMeasure_index());
                didParam.setScaleDetailStyleIndex(pIndex.getBody_mass_index());
            }

            // 自定义主题色
            String colorStr = (String) getThemeColors().get(scaleDeviceName);
            String[] colors = null;
            if (!TextUtils.isEmpty(colorStr)) {
                // The color value is a comma-separated string: the first part is the theme color
                // and the second the background. For example "#FF5722,#FFFFFF" sets both, while
                // "#FF5722" sets only the theme color.
                colors = colorStr.split(",");
            }
            if (colors != null) {
                if (colors.length > 0) {
                    int themeColor = ViewTintUtils.parseColorSafe(colors[0]);
                    // A parsed value of 0 is treated as unusable and leaves the param's color
                    // unchanged.
                    if (themeColor != 0) {
                        didParam.setScaleThemeColor(themeColor);
                    }
                }
                if (colors.length > 1) {
                    int bgColor = ViewTintUtils.parseColorSafe(colors[1]);
                    if (bgColor != 0) {
                        didParam.setScaleBgColor(bgColor);
                    }
                }
            }
            scaleThemeSet = didParam.getScaleThemeColor() != -1;
        }

        // 静态预加载主要图片
        ImageLoader.preloadAll(imgUrls);
    }

    /**
     * 根据已绑定设备, 选出主要设备和秤设备, 保存并重新加载配置
     */
    public void updateBindNames() {
        List<ICAFBindInfo> binds = ICAFCommonlyCenter.getInstance().getListBind();
        HashMap<String, ICAFDevice> deviceMap = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID();

        // Nothing is changed or saved if either the bind list or the device map is unavailable.
        if (binds == null || deviceMap == null) return;

        String main = "";
        String sub = "";

        // Iterating a copy keeps this loop undisturbed if the shared bind list changes elsewhere.
        List<ICAFBindInfo> binds2 = new ArrayList<>(binds);

        for (ICAFBindInfo binder : binds2) {
            ICAFDevice deviceModel = deviceMap.get(binder.getDevice_id());
            if (deviceModel == null) continue;

            if (!TextUtils.isEmpty(deviceModel.getName())) {
                // The first bound device, in bind order, that has a pics entry becomes the main
                // device; once main is set, later matches are ignored.
                if ((TextUtils.isEmpty(main) && getPicsMap().containsKey(deviceModel.getName()))) {
                    main = deviceModel.getName();
                }

                // The scale device is the first one that passes the device-type check and has a
                // theme color or pics entry, so one device can fill both roles.
                if (DeviceTypeUtils.isType1Sub1Sub2Or4(deviceModel) && (TextUtils.isEmpty(sub) && (getThemeColors().containsKey(deviceModel.getName()) || getPicsMap().containsKey(deviceModel.getName())))) {
                    sub = deviceModel.getName();
                }
            }
        }


        // 为空表示没有匹配的设备
        mainDeviceName = main;
        scaleDeviceName = sub;

        // Saving empty names means the next startup also loads no device-specific settings, since
        // the name fields are read from these keys.
        PrefsCache.getInstance().putString(PrefKeys.didDeviceAll, mainDeviceName); // 如果空, 说明没有主要设备设定
        PrefsCache.getInstance().putString(PrefKeys.didDeviceScale, scaleDeviceName); // 如果空, 说明没有秤设备设定
        // Rebuilds the param right away so the getters reflect the new names.
        loadDidParam();
    }

    public boolean isScaleThemeSet() {
        return scaleThemeSet;
    }

    /**
     * These getters go through getDidParam, which creates an empty param if none exists, so they
     * never read from a null param.
     */
    public int getScaleDetailStyleIndex2() {
        return getDidParam().getScaleDetailStyleIndex();
    }

    public int getScaleAnimationIndex2() {
        return getDidParam().getScaleAnimationIndex();
    }

    public int getScaleThemeColor2() {
        return getDidParam().getScaleThemeColor();
    }

    public int getScaleBgColor2() {
        return getDidParam().getScaleBgColor();
    }

    public String getSplashUrl() {
        return getDidParam().getStrImageSplashUrl();
    }

    public String getLoginUrl() {
        return getDidParam().getStrImageLoginOrRegisterUrl();
    }

    public String getAboutUrl() {
        return getDidParam().getStrImageAboutUrl();
    }

    public String getScaleHomeUrl() {
        return getDidParam().getStrImageScaleHomeUrl();
    }

    public String getMainDeviceName() {
        return mainDeviceName;
    }

    /**
     * Null maps are ignored. Otherwise the JSON is saved and the parsed copy is cleared, but
     * didParam is rebuilt only on the next loadDidParam or updateBindNames.
     */
    public void setThemeColors(HashMap map) {
        if (map == null) return;
        PrefsCache.getInstance().putString(PrefKeys.customerColorMaps, ICAFJson.beanToJson(map));
        themeColors = null;
    }

    public void setDeviceNameMap(HashMap map) {
        if (map == null) return;
        PrefsCache.getInstance().putString(PrefKeys.customerIconMaps, ICAFJson.beanToJson(map));
        deviceNameMap = null;
    }

    public void setPicsMap(HashMap map) {
        if (map == null) return;
        PrefsCache.getInstance().putString(PrefKeys.customerImageMaps, ICAFJson.beanToJson(map));
        picsMap = null;
    }

    public void setIndexMap(HashMap map) {
        if (map == null) return;
        PrefsCache.getInstance().putString(PrefKeys.customerIndexMaps, ICAFJson.beanToJson(map));
        indexMap = null;
    }
}
