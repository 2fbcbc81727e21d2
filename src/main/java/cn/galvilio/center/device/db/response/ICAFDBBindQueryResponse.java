/*
 * Result of a bind query, holding the returned bind records in a list that stays null until the
 * setter fills it.
 */
package cn.galvilio.center.device.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.device.entity.ICAFBindInfo;

import java.util.List;

public class ICAFDBBindQueryResponse extends ICAFDBResultResponse {
    private List<ICAFBindInfo> binds;

    public ICAFDBBindQueryResponse() {
        super();
    }

    public List<ICAFBindInfo> getBinds() {
        return binds;
    }

    public void setBinds(List<ICAFBindInfo> binds) {
        this.binds = binds;
    }
}
