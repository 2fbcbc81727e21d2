/*
 * Carries one list row (it extends ListItem) that pairs display fields with device objects. The
 * display fields are name, value, explain text, icon and battery image ids, and the arrow,
 * sb-button and hide-value flags; the device objects are the device, its bind info, OTA data,
 * sound setting, Wi-Fi info and remote-scale user manager. Each overloaded constructor fills a
 * different subset of name, value, id and the three flags, or only the inherited viewType.
 * Anything not passed keeps its Java default of null, 0 or false and is set later through setters.
 * getIcmOtaData creates its object on first read.
 */
package cn.galvilio.ui.device.model;

import cn.galvilio.base.ListItem;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;
import cn.galvilio.model.ICAFScaleDeviceSoundSetting;
import cn.galvilio.model.ICMOTAData;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManager;

import java.io.Serializable;

public class ICAFDeviceData extends ListItem implements Serializable {
    /**
     * Raw battery value; batteryImg holds a separate int image id, and nothing in this class keeps
     * the two in step, so a caller that changes one must set the other itself.
     */
    private int battery;
    private ICAFDevice device;
    private String name;
    private String value;
    private String explain;
    private int id;
    private boolean hasArrow;
    private boolean hasSbButton;
    private boolean hideValue;
    /**
     * A plain int with no unit or conversion applied here; it is stored exactly as the setter
     * receives it.
     */
    private int batterySyncTime;
    private ICAFBindInfo bindInfo;
    private ICMOTAData icmOtaData;
    private ICAFScaleDeviceSoundSetting icafScaleDeviceSoundSetting;
    private ICAFDeviceWyzeWifiInfo deviceWyzeWifiInfo;
    private RemoteScaleUserManager remoteScaleUserManager;
    private int batteryImg;
    private int iconRezId;

    /**
     * Leaves every field, including the inherited viewType, at its default, for callers that fill
     * the row entirely through setters.
     */
    public ICAFDeviceData() {}

    public int getBattery() {
        return battery;
    }

    public int getBatteryImg() {
        return batteryImg;
    }

    public int getBatterySyncTime() {
        return batterySyncTime;
    }

    public ICAFBindInfo getBindInfo() {
        return bindInfo;
    }

    public ICAFDevice getDevice() {
        return device;
    }

    public ICAFDeviceWyzeWifiInfo getDeviceWyzeWifiInfo() {
        return deviceWyzeWifiInfo;
    }

    public String getExplain() {
        return explain;
    }

    public ICAFScaleDeviceSoundSetting getIcafScaleDeviceSoundSetting() {
        return icafScaleDeviceSoundSetting;
    }

    /**
     * Lazily creates an empty ICMOTAData and stores it, so callers never get null and changes made
     * through the returned object stay on this row; after setIcmOtaData(null) the next call makes
     * a fresh empty one.
     */
    public ICMOTAData getIcmOtaData() {
        if (icmOtaData == null) {
            icmOtaData = new ICMOTAData();
        }
        return icmOtaData;
    }

    public int getIconRezId() {
        return iconRezId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RemoteScaleUserManager getRemoteScaleUserManager() {
        return remoteScaleUserManager;
    }

    public String getValue() {
        return value;
    }

    public boolean isHasArrow() {
        return hasArrow;
    }

    public boolean isHasSbButton() {
        return hasSbButton;
    }

    public boolean isHideValue() {
        return hideValue;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBatteryImg(int batteryImg) {
        this.batteryImg = batteryImg;
    }

    public void setBatterySyncTime(int batterySyncTime) {
        this.batterySyncTime = batterySyncTime;
    }

    public void setBindInfo(ICAFBindInfo bindInfo) {
        this.bindInfo = bindInfo;
    }

    public void setDevice(ICAFDevice device) {
        this.device = device;
    }

    public void setDeviceWyzeWifiInfo(ICAFDeviceWyzeWifiInfo deviceWyzeWifiInfo) {
        this.deviceWyzeWifiInfo = deviceWyzeWifiInfo;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setHasArrow(boolean hasArrow) {
        this.hasArrow = hasArrow;
    }

    public void setHasSbButton(boolean hasSbButton) {
        this.hasSbButton = hasSbButton;
    }

    public void setHideValue(boolean hideValue) {
        this.hideValue = hideValue;
    }

    public void setIcafScaleDeviceSoundSetting(ICAFScaleDeviceSoundSetting icafScaleDeviceSoundSetting) {
        this.icafScaleDeviceSoundSetting = icafScaleDeviceSoundSetting;
    }

    public void setIcmOtaData(ICMOTAData icmOtaData) {
        this.icmOtaData = icmOtaData;
    }

    public void setIconRezId(int iconRezId) {
        this.iconRezId = iconRezId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemoteScaleUserManager(RemoteScaleUserManager remoteScaleUserManager) {
        this.remoteScaleUserManager = remoteScaleUserManager;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Sets only the inherited viewType; name, value, id and all flags stay at null, 0 or false.
     */
    public ICAFDeviceData(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The name-first overloads differ by argument types, so a second String always selects the
     * form that also sets value, while a second boolean sets hasSbButton.
     */
    public ICAFDeviceData(String name, boolean hasArrow) {
        this.name = name;
        this.hasArrow = hasArrow;
    }

    public ICAFDeviceData(String name, String value, boolean hasArrow) {
        this.name = name;
        this.value = value;
        this.hasArrow = hasArrow;
    }

    public ICAFDeviceData(String name, String value, boolean hasArrow, boolean hasSbButton) {
        this.name = name;
        this.value = value;
        this.hasArrow = hasArrow;
        this.hasSbButton = hasSbButton;
    }


    public ICAFDeviceData(String name, boolean hasArrow, boolean hasSbButton) {
        this.name = name;
        this.hasArrow = hasArrow;
        this.hasSbButton = hasSbButton;
    }

    /**
     * The id-first overloads add an int id that this class stores but never reads itself; value
     * stays null unless a String value argument is given.
     */
    public ICAFDeviceData(int id, String name, boolean hasArrow) {
        this.id = id;
        this.name = name;
        this.hasArrow = hasArrow;
    }

    public ICAFDeviceData(int id, String name, boolean hasArrow, boolean hideValue) {
        this.id = id;
        this.name = name;
        this.hasArrow = hasArrow;
        this.hideValue = hideValue;
    }

    /**
     * Here the second boolean is hideValue and the third is hasSbButton, unlike the other forms
     * where the boolean after hasArrow is hasSbButton, so swapping these arguments silently swaps
     * the flags.
     */
    public ICAFDeviceData(int id, String name, boolean hasArrow, boolean hideValue, boolean hasSbButton) {
        this.id = id;
        this.name = name;
        this.hasArrow = hasArrow;
        this.hideValue = hideValue;
        this.hasSbButton = hasSbButton;
    }

    public ICAFDeviceData(int id, String name, String value, boolean hasArrow) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.hasArrow = hasArrow;
    }


    public ICAFDeviceData(int id, String name, String value, boolean hasArrow, boolean hasSbButton) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.hasArrow = hasArrow;
        this.hasSbButton = hasSbButton;
    }
}
