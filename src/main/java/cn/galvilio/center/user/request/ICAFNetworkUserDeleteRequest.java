/*
 * Request for a POST to /api/user/delete in the Account module. The constructor sets those
 * constants, and uid, which defaults to 0, is set through the chaining setUid.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkUserDeleteRequest extends ICAFBaseNetworkRequest {
    private long uid;

    public long getUid() {
        return uid;
    }

    public ICAFNetworkUserDeleteRequest setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public ICAFNetworkUserDeleteRequest(){
        this.apiName = "UserDelete";
        this.apiUrl = "/api/user/delete";
        this.apiMethod = "POST";
        this.module = "Account";
    }
}
