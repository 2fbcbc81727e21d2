/*
 * Adds the two long values auid and muid to the base response. Both are 0 until their setters run,
 * so a 0 may mean never set.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkUserActiveResponse extends ICAFCenterNetworkResponse {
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
