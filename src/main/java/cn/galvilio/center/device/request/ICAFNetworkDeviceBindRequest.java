/*
 * Request to bind a device to a user. It carries the user id, a display name, the MAC, type and
 * sub-type codes, communication codes, a tag, the model and an extra string. The constructor fixes
 * the routing to POST /api/device/bind in module Account. Every setter returns this, so a request
 * can be filled in one chain such as new
 * ICAFNetworkDeviceBindRequest().setUid(uid).setMac(mac).setName(name). Fields left unset keep
 * Java defaults: 0 for numbers and null for strings.
 */
package cn.galvilio.center.device.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/*
绑定设备请求
 */
public class ICAFNetworkDeviceBindRequest extends ICAFBaseNetworkRequest {
    /**
     * A long, so user ids above Integer.MAX_VALUE fit without overflow.
     */
    private long uid;
    private String name;
    private String mac;
    private int device_type;
    private int device_sub_type;
    /**
     * communication and communication_sub are plain ints, and no set of allowed values is checked
     * here.
     */
    private int communication;
    private int communication_sub;
    private int device_tag;
    private String model;
    /**
     * Free-form extra text stored as given, and null when not set.
     */
    private String ext;

    public ICAFNetworkDeviceBindRequest() {
        this.apiName = "DeviceBind";
        this.apiUrl = "/api/device/bind";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    public int getCommunication() {
        return communication;
    }

    public int getCommunication_sub() {
        return communication_sub;
    }

    public int getDevice_sub_type() {
        return device_sub_type;
    }

    public int getDevice_tag() {
        return device_tag;
    }

    public int getDevice_type() {
        return device_type;
    }

    public String getExt() {
        return ext;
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

    public long getUid() {
        return uid;
    }

    /**
     * Returning this lets each setter chain into the next, so the order of the calls in a chain
     * does not matter.
     */
    public ICAFNetworkDeviceBindRequest setCommunication(int communication) {
        this.communication = communication;
        return this;
    }

    public ICAFNetworkDeviceBindRequest setCommunication_sub(int communication_sub) {
        this.communication_sub = communication_sub;
        return this;
    }

    public ICAFNetworkDeviceBindRequest setDevice_sub_type(int device_sub_type) {
        this.device_sub_type = device_sub_type;
        return this;
    }

    public ICAFNetworkDeviceBindRequest setDevice_tag(int device_tag) {
        this.device_tag = device_tag;
        return this;
    }

    public ICAFNetworkDeviceBindRequest setDevice_type(int device_type) {
        this.device_type = device_type;
        return this;
    }

    public ICAFNetworkDeviceBindRequest setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public ICAFNetworkDeviceBindRequest setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public ICAFNetworkDeviceBindRequest setModel(String model) {
        this.model = model;
        return this;
    }

    public ICAFNetworkDeviceBindRequest setName(String name) {
        this.name = name;
        return this;
    }

    public ICAFNetworkDeviceBindRequest setUid(long uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Lists every field except device_tag, so a log line from this method does not show the tag
     * even when it was set.
     */
    @Override
    public String toString() {
        return "ICAFNetworkDeviceBindRequest{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                ", device_type=" + device_type +
                ", device_sub_type=" + device_sub_type +
                ", communication=" + communication +
                ", communication_sub=" + communication_sub +
                ", model='" + model + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
