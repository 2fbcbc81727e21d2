/*
 * Builds the account-check request. The constructor fixes the inherited apiName, apiUrl, apiMethod
 * and module. Chained setters fill type, account and access_code, each returning this. type is an
 * int and defaults to 0 if never set; the two strings default to null.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/check_account: sends type, account, access_code.
 */
public class ICAFNetworkAccountCheckRequest extends ICAFBaseNetworkRequest {
    private int type;
    private String account;
    private String access_code;

    public ICAFNetworkAccountCheckRequest() {
        this.apiName = "AccountCheck";
        this.apiUrl = "/api/account/check_account";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    public ICAFNetworkAccountCheckRequest setType(int type) {
        this.type = type;
        return this;
    }

    public ICAFNetworkAccountCheckRequest setAccount(String account) {
        this.account = account;
        return this;
    }

    public ICAFNetworkAccountCheckRequest setAccess_code(String access_code) {
        this.access_code = access_code;
        return this;
    }
}
