/*
 * Builds the account-delete request. The constructor fixes the inherited endpoint fields. Chained
 * setters supply type, access_sign and password, each returning this for chaining. type defaults
 * to 0 and the two strings to null when not set.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/delete_account: sends type, access_sign, password.
 */
public class ICAFNetworkAccountDeleteRequest extends ICAFBaseNetworkRequest {
    private int type;
    private String access_sign;
    private String password;

    public ICAFNetworkAccountDeleteRequest() {
        this.apiName = "AccountDelete";
        this.apiUrl = "/api/account/delete_account";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    public ICAFNetworkAccountDeleteRequest setType(int type) {
        this.type = type;
        return this;
    }

    public ICAFNetworkAccountDeleteRequest setAccess_sign(String access_sign) {
        this.access_sign = access_sign;
        return this;
    }

    public ICAFNetworkAccountDeleteRequest setPassword(String password) {
        this.password = password;
        return this;
    }
}
