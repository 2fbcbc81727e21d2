/*
 * Builds the login call. The constructor fixes the endpoint fields on the base request, then the
 * caller chains setters for the login type, account, code and access values.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/login: sends type, account, vcode, access_code, access_sign.
 */
public class ICAFNetworkLoginRequest extends ICAFBaseNetworkRequest {
    private int type;
    private String account;
    private String vcode;
    private String access_code;
    private String access_sign;

    public ICAFNetworkLoginRequest() {
        this.apiName = "Login";
        this.apiUrl = "/api/account/login";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    /**
     * Each setter returns this so that all five fields can be set in one chain. A field left unset
     * stays 0 for type and null for the strings.
     */
    public ICAFNetworkLoginRequest setType(int type) {
        this.type = type;
        return this;
    }

    public ICAFNetworkLoginRequest setAccount(String account) {
        this.account = account;
        return this;
    }

    public ICAFNetworkLoginRequest setVcode(String vcode) {
        this.vcode = vcode;
        return this;
    }

    public ICAFNetworkLoginRequest setAccess_code(String access_code) {
        this.access_code = access_code;
        return this;
    }

    public ICAFNetworkLoginRequest setAccess_sign(String access_sign) {
        this.access_sign = access_sign;
        return this;
    }
}
