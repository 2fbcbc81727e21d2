/*
 * Builds the account-modify request. The default constructor fixes the inherited endpoint fields.
 * Chained setters fill type, account, vcode, password and access_sign, each returning this.
 * account is the only field that can be read back.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/modify_account: sends type, account, vcode, password, access_sign.
 */
public class ICAFNetworkAccountEmailModifyRequest extends ICAFBaseNetworkRequest {
    private int type;
    private String account;
    private String vcode;
    private String password;
    private String access_sign;

    public ICAFNetworkAccountEmailModifyRequest() {
        this.apiName = "AccountEmailModify";
        this.apiUrl = "/api/account/modify_account";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    /**
     * Runs the default constructor to set the endpoint fields, then presets type; this gives the
     * same result as calling the default constructor followed by setType(type).
     */
    public ICAFNetworkAccountEmailModifyRequest(int type) {
        this();
        this.type = type;
    }

    public ICAFNetworkAccountEmailModifyRequest setType(int type) {
        this.type = type;
        return this;
    }

    public ICAFNetworkAccountEmailModifyRequest setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public ICAFNetworkAccountEmailModifyRequest setVcode(String vcode) {
        this.vcode = vcode;
        return this;
    }

    public ICAFNetworkAccountEmailModifyRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public ICAFNetworkAccountEmailModifyRequest setAccess_sign(String access_sign) {
        this.access_sign = access_sign;
        return this;
    }
}
