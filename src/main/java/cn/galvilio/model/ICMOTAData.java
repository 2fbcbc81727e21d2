/*
 * Carries the details of one firmware update for a device: its MAC, name, model and type, current
 * and latest firmware versions, hardware version, the update file's path with MD5, size and CRC,
 * an upgrade-state number and a direct-upgrade flag. It has only fields, getters and setters. No
 * method derives one field from another, so keeping firmware_ver and firmware_ver_latest
 * consistent is left to callers. Serializable lets the whole object be serialized as one value.
 */
package cn.galvilio.model;

import java.io.Serializable;

public class ICMOTAData implements Serializable {

    private String  firmware_ver;
    private String hardware_ver;
    private String model;
    private String mac;
    private String name;
    private String ota_path;
    private String firmware_ver_latest;
    private String file_md5;
    /**
     * Size and CRC stay 0 until set, so a 0 here cannot be told apart from an unset value.
     */
    private long file_size;
    private int file_crc;
    private int device_type;
    /**
     * The explicit 0 matches Java's default for an int field.
     */
    private int state_upgrade=0; //升级状态
    /**
     * An int, not a boolean, so any value can be stored; this class does not check it.
     */
    private int is_direct_upgrade;

    public int getDevice_type() {
        return device_type;
    }

    public int getFile_crc() {
        return file_crc;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public long getFile_size() {
        return file_size;
    }

    public String getFirmware_ver() {
        return firmware_ver;
    }

    public String getFirmware_ver_latest() {
        return firmware_ver_latest;
    }

    public String getHardware_ver() {
        return hardware_ver;
    }

    public int getIs_direct_upgrade() {
        return is_direct_upgrade;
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

    public String getOta_path() {
        return ota_path;
    }

    public int getState_upgrade() {
        return state_upgrade;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setFile_crc(int file_crc) {
        this.file_crc = file_crc;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public void setFirmware_ver(String firmware_ver) {
        this.firmware_ver = firmware_ver;
    }

    public void setFirmware_ver_latest(String firmware_ver_latest) {
        this.firmware_ver_latest = firmware_ver_latest;
    }

    public void setHardware_ver(String hardware_ver) {
        this.hardware_ver = hardware_ver;
    }

    public void setIs_direct_upgrade(int is_direct_upgrade) {
        this.is_direct_upgrade = is_direct_upgrade;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOta_path(String ota_path) {
        this.ota_path = ota_path;
    }

    /**
     * Stores any int without checking its range.
     */
    public void setState_upgrade(int state_upgrade) {
        this.state_upgrade = state_upgrade;
    }
}
