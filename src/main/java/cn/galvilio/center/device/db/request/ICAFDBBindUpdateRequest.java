/*
 * Update command carrying a list of bind records. Only the UPDATE method is set here, so the
 * request name, module and list itself must be supplied by the caller.
 */
package cn.galvilio.center.device.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.device.entity.ICAFBindInfo;

import java.util.List;

public class ICAFDBBindUpdateRequest extends ICAFDBCommandRequest {

    private List<ICAFBindInfo> bindInfo;

    public ICAFDBBindUpdateRequest() {
        this.dbMethod = ICAFDBMethod.UPDATE;
    }

    public List<ICAFBindInfo> getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(List<ICAFBindInfo> bindInfo) {
        this.bindInfo = bindInfo;
    }

}
