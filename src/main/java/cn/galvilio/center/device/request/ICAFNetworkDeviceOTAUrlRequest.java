/*
 * Builds the firmware-update lookup request. The constructor fixes the inherited endpoint fields.
 * The five chained setters fill in firmware and hardware versions, model, MAC and name, and each
 * returns this so the calls can be strung together. Any field left unset stays null.
 */
package cn.galvilio.center.device.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/ota/request: asks for the firmware a device of this
 * model and versions should install.
 */
public class ICAFNetworkDeviceOTAUrlRequest extends ICAFBaseNetworkRequest {
    private String firmware_ver;
    private String hardware_ver;
    private String model;
    private String mac;
    private String name;

    public ICAFNetworkDeviceOTAUrlRequest() {
        this.apiName = "DeviceOTAUrl";
        this.apiUrl = "/api/ota/request";
        this.apiMethod = "POST";
        this.module = "Device";
    }

    /**
     * mac is the only field with a getter, so code holding the request can read back which device
     * it was built for; the other four fields can only be written.
     */
    public String getMac() {
        return mac;
    }

    public ICAFNetworkDeviceOTAUrlRequest setFirmware_ver(String firmware_ver) {
        this.firmware_ver = firmware_ver;
        return this;
    }

    public ICAFNetworkDeviceOTAUrlRequest setHardware_ver(String hardware_ver) {
        this.hardware_ver = hardware_ver;
        return this;
    }

    public ICAFNetworkDeviceOTAUrlRequest setModel(String model) {
        this.model = model;
        return this;
    }

    public ICAFNetworkDeviceOTAUrlRequest setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public ICAFNetworkDeviceOTAUrlRequest setName(String name) {
        this.name = name;
        return this;
    }
}
