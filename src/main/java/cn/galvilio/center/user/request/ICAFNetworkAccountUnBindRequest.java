/*
 * Describes one unbind call to the account module. The no-argument constructor fixes the name,
 * path, method and module on the base request, and the two-argument constructor fills in the login
 * type and value to remove.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/unbind_account: removes the bound login of type type_bind with value
 * account_bind.
 */
public class ICAFNetworkAccountUnBindRequest extends ICAFBaseNetworkRequest {
    private int type_bind;
    private String account_bind;

    public ICAFNetworkAccountUnBindRequest() {
        this.apiName = "AccountUnBind";
        this.apiUrl = "/api/account/unbind_account";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    public ICAFNetworkAccountUnBindRequest(int type_bind, String account_bind) {
        // Chaining to the no-argument constructor sets the endpoint fields before the two body
        // fields are stored.
        this();
        this.type_bind = type_bind;
        this.account_bind = account_bind;
    }

    public int getType_bind() {
        return type_bind;
    }

    public String getAccount_bind() {
        return account_bind;
    }
}
