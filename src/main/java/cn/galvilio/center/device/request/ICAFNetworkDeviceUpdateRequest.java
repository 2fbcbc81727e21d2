/*
 * Request to update a device record: the id, name, tag, MAC, hardware and firmware versions, model
 * and an extra string, posted to /api/device/updateDevice with apiName updateDevice in module
 * Account. Every setter returns this, so the request can be built in one chain. Fields that are
 * not set stay null, or 0 for device_tag.
 */
package cn.galvilio.center.device.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/*
修改设备请求
 */
public class ICAFNetworkDeviceUpdateRequest extends ICAFBaseNetworkRequest {
    private String device_id;
    private String name;
    /**
     * device_tag is the only numeric field and defaults to 0, so reading this object cannot tell
     * an unset tag from an explicit 0.
     */
    private int device_tag;
    private String mac;
    /**
     * Both version strings are stored as given, with no format check.
     */
    private String hardware_ver;
    private String firmware_ver;
    private String model;
    private String ext;

    public ICAFNetworkDeviceUpdateRequest() {
        this.apiName = "updateDevice";
        this.apiUrl = "/api/device/updateDevice";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getDevice_tag() {
        return device_tag;
    }

    public String getExt() {
        return ext;
    }

    public String getFirmware_ver() {
        return firmware_ver;
    }

    public String getHardware_ver() {
        return hardware_ver;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    /**
     * Each setter returns this, as in setDevice_id(id).setFirmware_ver(v).setHardware_ver(h). This
     * class has no toString override.
     */
    public ICAFNetworkDeviceUpdateRequest setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    public ICAFNetworkDeviceUpdateRequest setDevice_tag(int device_tag) {
        this.device_tag = device_tag;
        return this;
    }

    public ICAFNetworkDeviceUpdateRequest setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public ICAFNetworkDeviceUpdateRequest setFirmware_ver(String firmware_ver) {
        this.firmware_ver = firmware_ver;
        return this;
    }

    public ICAFNetworkDeviceUpdateRequest setHardware_ver(String hardware_ver) {
        this.hardware_ver = hardware_ver;
        return this;
    }

    public ICAFNetworkDeviceUpdateRequest setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public ICAFNetworkDeviceUpdateRequest setModel(String model) {
        this.model = model;
        return this;
    }

    public ICAFNetworkDeviceUpdateRequest setName(String name) {
        this.name = name;
        return this;
    }
}
