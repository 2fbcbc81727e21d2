/*
 * A light setting result for the device with the given mac, holding an on/off flag and a list of
 * color and speed entries. toString renders the entries as JSON for logging. The no-argument
 * constructor gives an empty list and a flag of 0.
 */
package cn.galvilio.center.device.entity;

import cn.galvilio.base.ICAFJson;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ICAFDeviceLightSettingResult implements Serializable, Cloneable {
    // ICAFDevice 中的 mac 地址
    private String mac;
    //设备是否开启灯带模式
    private int isOpen;
    //数据
    private List<ICAFDeviceLightSettingItem> datas = new ArrayList<>();

    /**
     * Stores the given list reference as is, so later changes to that list show up here, and a
     * null argument leaves datas null.
     */
    public ICAFDeviceLightSettingResult(String mac, List<ICAFDeviceLightSettingItem> datas, int isOpen) {
        this.mac = mac;
        this.datas = datas;
        this.isOpen = isOpen;
    }

    public List<ICAFDeviceLightSettingItem> getDatas() {
        return datas;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public String getMac() {
        return mac;
    }

    public void setDatas(List<ICAFDeviceLightSettingItem> datas) {
        this.datas = datas;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Encodes datas with ICAFJson, and prints nothing after "datas:" when the list is null.
     */
    @Override
    public String toString() {
        String info = null;
        if (this.datas != null) {
            info = ICAFJson.beanToJson(datas);
        } else {
            info = "";
        }
        return "DeviceLightSettingResult mac:" +
                this.mac + " isOpen:" + this.isOpen + " datas:" + info;
    }

    /**
     * super.clone copies references, so the copy shares the same datas list with the original, and
     * adding an entry to one shows in both.
     */
    @Override
    @JSONField(serialize = false)
    public ICAFDeviceLightSettingResult clone(){
        try {
            return (ICAFDeviceLightSettingResult) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public ICAFDeviceLightSettingResult() {
        datas = new ArrayList<>();
        isOpen = 0;
    }
}
