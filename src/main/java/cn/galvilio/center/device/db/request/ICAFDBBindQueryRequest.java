/*
 * Query command for bind records that sets only the QUERY method; the name, module and filter are
 * left to the caller, and device holds bind info.
 */
package cn.galvilio.center.device.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.device.entity.ICAFBindInfo;

public class ICAFDBBindQueryRequest extends ICAFDBCommandRequest {

    private ICAFBindInfo device;

    public ICAFDBBindQueryRequest(){
        this.dbMethod = ICAFDBMethod.QUERY;
    }

    public ICAFBindInfo getDevice() {
        return device;
    }

    public void setDevice(ICAFBindInfo device) {
        this.device = device;
    }
}
