/*
 * The extension data that ICAFDevice keeps as a JSON string in its ext field and parses into this
 * type. Every list and setting object starts as a fresh non-null instance, enableSmallThing and
 * enableMeasureHr start at 1, and the other int flags start at 0, so a device without ext still
 * has usable values. ICAFDevice caches the references returned by these getters. Replacing an
 * object through a setter here therefore leaves the device's cached field pointing at the old
 * object until the device calls initDeviceExt again.
 */
package cn.galvilio.center.device.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ICAFDeviceExt implements Serializable, Cloneable {

    /**
     * A JSON document that omits this key keeps the empty list created here, and the same holds
     * for the other initialized fields.
     */
    private List<Integer> property = new ArrayList<>();//属性
    private List<Integer> functions = new ArrayList<>();//功能列表
    private List<ICAFDeviceExtUser> device_users = new ArrayList<>();//多用户列表
    /**
     * Defaults to 0, while the two flags below default to 1.
     */
    private int onlyMeasureWeight = 0;
    private int enableSmallThing = 1;//是否开启小物
    private int enableMeasureHr = 1;//是否开启心率测量
    private ICAFDeviceScaleUIItem scale_ui_item = new ICAFDeviceScaleUIItem();// 设备支持的 UI 项
    private int is_setting_update_users = 0;
    private ICAFDeviceWyzeSettingInfo device_wyze_setting_info = new ICAFDeviceWyzeSettingInfo();
    private ICAFScaleLightSettingInfo scale_light_setting = new ICAFScaleLightSettingInfo(); // 灯带设置
    private ICAFDeviceExtEcgSettingInfo scale_ecg_setting_info = new ICAFDeviceExtEcgSettingInfo(); // ecg设备设置

    // 是否体组显示6136字的tips
    private int show6136CodeTips;

    public List<ICAFDeviceExtUser> getDevice_users() {
        return device_users;
    }

    public ICAFDeviceWyzeSettingInfo getDevice_wyze_setting_info() {
        return device_wyze_setting_info;
    }

    public int getEnableMeasureHr() {
        return enableMeasureHr;
    }

    public int getEnableSmallThing() {
        return enableSmallThing;
    }

    public List<Integer> getFunctions() {
        return functions;
    }

    public int getIs_setting_update_users() {
        return is_setting_update_users;
    }

    public int getOnlyMeasureWeight() {
        return onlyMeasureWeight;
    }

    public List<Integer> getProperty() {
        return property;
    }

    public ICAFDeviceExtEcgSettingInfo getScale_ecg_setting_info() {
        return scale_ecg_setting_info;
    }

    public ICAFScaleLightSettingInfo getScale_light_setting() {
        return scale_light_setting;
    }

    public ICAFDeviceScaleUIItem getScale_ui_item() {
        return scale_ui_item;
    }

    public int getShow6136CodeTips() {
        return show6136CodeTips;
    }

    /**
     * Replaces the reference that ICAFDevice may have cached, and setFunctions, setProperty and
     * the setting-object setters behave the same way.
     */
    public void setDevice_users(List<ICAFDeviceExtUser> device_users) {
        this.device_users = device_users;
    }

    public void setDevice_wyze_setting_info(ICAFDeviceWyzeSettingInfo device_wyze_setting_info) {
        this.device_wyze_setting_info = device_wyze_setting_info;
    }

    public void setEnableMeasureHr(int enableMeasureHr) {
        this.enableMeasureHr = enableMeasureHr;
    }

    public void setEnableSmallThing(int enableSmallThing) {
        this.enableSmallThing = enableSmallThing;
    }

    public void setFunctions(List<Integer> functions) {
        this.functions = functions;
    }

    public void setIs_setting_update_users(int is_setting_update_users) {
        this.is_setting_update_users = is_setting_update_users;
    }

    public void setOnlyMeasureWeight(int onlyMeasureWeight) {
        this.onlyMeasureWeight = onlyMeasureWeight;
    }

    public void setProperty(List<Integer> property) {
        this.property = property;
    }

    public void setScale_ecg_setting_info(ICAFDeviceExtEcgSettingInfo scale_ecg_setting_info) {
        this.scale_ecg_setting_info = scale_ecg_setting_info;
    }

    public void setScale_light_setting(ICAFScaleLightSettingInfo scale_light_setting) {
        this.scale_light_setting = scale_light_setting;
    }

    public void setScale_ui_item(ICAFDeviceScaleUIItem scale_ui_item) {
        this.scale_ui_item = scale_ui_item;
    }

    public void setShow6136CodeTips(int show6136CodeTips) {
        this.show6136CodeTips = show6136CodeTips;
    }

    @Override
    public String toString() {
        return "ICAFDeviceExt{" +
                "property=" + property +
                ", functions=" + functions +
                ", device_users=" + device_users +
                ", onlyMeasureWeight=" + onlyMeasureWeight +
                ", enableSmallThing=" + enableSmallThing +
                ", enableMeasureHr=" + enableMeasureHr +
                ", scale_ui_item=" + scale_ui_item +
                ", is_setting_update_users=" + is_setting_update_users +
                ", device_wyze_setting_info=" + device_wyze_setting_info +
                ", scale_light_setting=" + scale_light_setting +
                ", scale_ecg_setting_info=" + scale_ecg_setting_info +
                ", show6136CodeTips=" + show6136CodeTips +
                '}';
    }

    /**
     * super.clone copies field references, so the copy shares its lists and setting objects with
     * the original. ICAFDevice.clone makes its independent copy through a JSON round-trip instead
     * of calling this method.
     */
    @Override
    @JSONField(serialize = false)
    public ICAFDeviceExt clone(){
        try {
            return (ICAFDeviceExt) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
