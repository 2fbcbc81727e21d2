/*
 * Query command for devices together with their bind records. The no-arg form only sets QUERY. The
 * account form builds a where filter keyed by both entity class names, so one account id filters
 * both entity types.
 */
package cn.galvilio.center.device.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;

import java.util.HashMap;

/**
 * 查询设备和绑定信息的请求模型
 */
public class ICAFDeviceBindBothQueryRequest extends ICAFDBCommandRequest {

    private ICAFBindInfo bindInfo;
    private ICAFDevice device;

    public ICAFDeviceBindBothQueryRequest(){
        this.dbMethod = ICAFDBMethod.QUERY;
    }

    public ICAFBindInfo getBindInfo() {
        return bindInfo;
    }

    public ICAFDevice getDevice() {
        return device;
    }

    public void setBindInfo(ICAFBindInfo bindInfo) {
        this.bindInfo = bindInfo;
    }

    public void setDevice(ICAFDevice device) {
        this.device = device;
    }

    public ICAFDeviceBindBothQueryRequest(String account){
        this.dbMethod = ICAFDBMethod.QUERY;
        // One map instance is shared by both entries, so changing it later changes the filter for
        // both classes; e.g. account "a1" gives {ICAFBindInfo: {account_id: a1}, ICAFDevice:
        // {account_id: a1}}.
        HashMap accountMap = new HashMap<String, String>();
        accountMap.put("account_id",account);
        HashMap<String, HashMap<String, String>> where = new HashMap<String, HashMap<String, String>>();
        where.put(ICAFBindInfo.class.getName(), accountMap);
        where.put(ICAFDevice.class.getName(), accountMap);
        this.where = where;
    }
}
