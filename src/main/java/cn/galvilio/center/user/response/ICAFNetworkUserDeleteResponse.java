/*
 * Response that carries two long identifiers, auid and muid, on top of the base center network
 * response. Both stay zero until their setters are called.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkUserDeleteResponse extends ICAFCenterNetworkResponse {
    private long auid;
    private long muid;

    public long getAuid() {
        return auid;
    }

    public long getMuid() {
        return muid;
    }

    public void setAuid(long auid) {
        this.auid = auid;
    }

    public void setMuid(long muid) {
        this.muid = muid;
    }
}
