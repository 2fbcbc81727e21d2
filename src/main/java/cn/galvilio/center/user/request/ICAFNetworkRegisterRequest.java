/*
 * Builds the register call. The constructor sets the endpoint fields on the base request, and
 * chained setters add the type, verification code, access code and account.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/register: sends type, vcode, access_code, account.
 */
public class ICAFNetworkRegisterRequest extends ICAFBaseNetworkRequest {
    private int type;
    private String vcode;
    private String access_code;
    private String account;

    public ICAFNetworkRegisterRequest() {
        this.apiName = "Register";
        this.apiUrl = "/api/account/register";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    /**
     * Returns this so the four setters chain. An omitted setter leaves its field at 0 or null.
     */
    public ICAFNetworkRegisterRequest setType(int type) {
        this.type = type;
        return this;
    }

    public ICAFNetworkRegisterRequest setVcode(String vcode) {
        this.vcode = vcode;
        return this;
    }

    public ICAFNetworkRegisterRequest setAccess_code(String access_code) {
        this.access_code = access_code;
        return this;
    }

    public ICAFNetworkRegisterRequest setAccount(String account) {
        this.account = account;
        return this;
    }
}
