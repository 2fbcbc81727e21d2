/*
 * Carries the details for fetching a firmware package: a download path, firmware and hardware
 * version strings, the package's CRC, size and MD5, a device name and model, and two int flags.
 * Every field is set and read only through plain accessors, and the primitive fields read 0 until
 * their setters run.
 */
package cn.galvilio.center.device.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkDeviceOTAUrlResponse extends ICAFCenterNetworkResponse {

    //OTA信息相关
    //URL地址
    private String ota_path;
    //固件版本号
    private String firmware_ver;
    //硬件版本号
    private String hardware_ver;
    //升级包crc
    private int file_crc;
    //设备名称
    private String name;
    //设备型号
    private String model;
    //文件大小
    private long file_size;
    //文件md5
    private String file_md5;

    /**
     * Int flag with no meaning fixed here; it reads 0 until setIs_direct_upgrade stores a value.
     */
    private int is_direct_upgrade;

    /**
     * Another int flag, read back exactly as setIs_open_prompt stored it.
     */
    private int is_open_prompt;

    public int getFile_crc() {
        return file_crc;
    }

    public String getFile_md5() {
        return file_md5;
    }

    /**
     * Returned as long, so sizes above the int range still fit, e.g. 3000000000 bytes.
     */
    public long getFile_size() {
        return file_size;
    }

    public String getFirmware_ver() {
        return firmware_ver;
    }

    public String getHardware_ver() {
        return hardware_ver;
    }

    public int getIs_direct_upgrade() {
        return is_direct_upgrade;
    }

    public int getIs_open_prompt() {
        return is_open_prompt;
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

    public void setHardware_ver(String hardware_ver) {
        this.hardware_ver = hardware_ver;
    }

    public void setIs_direct_upgrade(int is_direct_upgrade) {
        this.is_direct_upgrade = is_direct_upgrade;
    }

    public void setIs_open_prompt(int is_open_prompt) {
        this.is_open_prompt = is_open_prompt;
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
}
