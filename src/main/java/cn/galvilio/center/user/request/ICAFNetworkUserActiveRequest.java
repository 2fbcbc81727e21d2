/*
 * Request for the UserActive API: a POST to /api/user/active in the Account module. Both
 * constructors write the same endpoint constants into the inherited fields, and uid is the only
 * value sent. It stays 0 unless set.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkUserActiveRequest extends ICAFBaseNetworkRequest {
    private long uid;

    public long getUid() {
        return uid;
    }

    public ICAFNetworkUserActiveRequest setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public ICAFNetworkUserActiveRequest() {
        this.apiName = "UserActive";
        this.apiUrl = "/api/user/active";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    /**
     * Repeats the no-argument constructor's constants, so an endpoint change must be made in both.
     */
    public ICAFNetworkUserActiveRequest(long uid) {
        this.uid = uid;
        this.apiName = "UserActive";
        this.apiUrl = "/api/user/active";
        this.apiMethod = "POST";
        this.module = "Account";
    }
}
