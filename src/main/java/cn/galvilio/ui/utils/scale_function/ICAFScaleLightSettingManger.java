/*
 * Turns a device's screen-brightness setting into a localized label. Any value at or below 50
 * reads as "low" and anything above reads as "high". A lazily created singleton holds a map from
 * two internal keys to string resources. initRes fills that map on first use, before
 * getTextBrightness looks a label up. getListTextBrightness returns the same two labels, high
 * first, for a picker.
 */
package cn.galvilio.ui.utils.scale_function;

import cn.galvilio.fitdayspro.R;

import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ICAFScaleLightSettingManger implements Serializable {

    private static volatile ICAFScaleLightSettingManger scaleLightSettingManger;

    /**
     * Double-checked locking: the volatile field makes sure another thread sees a fully built
     * instance once the first null check fails.
     */
    public static ICAFScaleLightSettingManger getInstance() {
        if (scaleLightSettingManger == null) {
            synchronized (ICAFScaleLightSettingManger.class) {
                if (scaleLightSettingManger == null) {
                    scaleLightSettingManger = new ICAFScaleLightSettingManger();
                }
            }
        }
        return scaleLightSettingManger;
    }

    /**
     * 屏幕亮度
     */
    private static final int LIGHT_SETTING_BRIGHTNESS_HIGH = 222;  //高
    private static final int LIGHT_SETTING_BRIGHTNESS_LOW = 223;  //低
    /**
     * Inclusive cut-off, so a brightness of 50 shows "low" and 51 shows "high".
     */
    private static final int LIGHT_SETTING_BRIGHTNESS_LIMIT = 50;

    private final HashMap<Integer, Integer> mapResBrightnessText = new HashMap<>();

    /**
     * Fills the map only while it is empty, so repeated calls cost one check; the fill itself is
     * not synchronized.
     */
    private void initRes() {
        if (mapResBrightnessText.isEmpty()) {
            mapResBrightnessText.put(LIGHT_SETTING_BRIGHTNESS_HIGH, R.string.f_common_high);
            mapResBrightnessText.put(LIGHT_SETTING_BRIGHTNESS_LOW, R.string.f_common_low);
        }
    }

    /**
     * Builds a new list each call, high then low, straight from the resources rather than from the
     * map.
     */
    public List<String> getListTextBrightness() {
        List<String> listText = new ArrayList<>();
        listText.add(StringResourceUtils.getString(R.string.f_common_high));
        listText.add(StringResourceUtils.getString(R.string.f_common_low));
        return listText;
    }

    public String getTextBrightness(ICAFDevice device) {
        initRes();
        // The device and its light-setting info must be non-null here, or this line throws
        // NullPointerException.
        int brightness = device.getScaleLightSettingInfo().getBrightness();
        if (brightness <= LIGHT_SETTING_BRIGHTNESS_LIMIT) {
            Integer resText = mapResBrightnessText.get(LIGHT_SETTING_BRIGHTNESS_LOW);
            return resText != null ? StringResourceUtils.getString(resText) : "";
        } else {
            Integer resText = mapResBrightnessText.get(LIGHT_SETTING_BRIGHTNESS_HIGH);
            return resText != null ? StringResourceUtils.getString(resText) : "";
        }
    }
}
