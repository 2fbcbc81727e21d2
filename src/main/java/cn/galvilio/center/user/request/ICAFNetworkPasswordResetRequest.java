/*
 * Builds the password reset call. The constructor fixes the endpoint fields on the base request,
 * and five chained setters supply the type, verification code, new password, access sign and
 * account.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/reset_password: sends type, vcode, password, access_sign, account.
 */
public class ICAFNetworkPasswordResetRequest extends ICAFBaseNetworkRequest {
    private int type;
    private String vcode;
    private String password;
    private String access_sign;
    private String account;

    public ICAFNetworkPasswordResetRequest() {
        this.apiName = "PasswordReset";
        this.apiUrl = "/api/account/reset_password";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    /**
     * Every setter here stores its value and returns this, so the whole request can be built in
     * one expression. Fields never set keep their defaults: 0 for type and null for the strings.
     */
    public ICAFNetworkPasswordResetRequest setType(int type) {
        this.type = type;
        return this;
    }

    public ICAFNetworkPasswordResetRequest setVcode(String vcode) {
        this.vcode = vcode;
        return this;
    }

    public ICAFNetworkPasswordResetRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public ICAFNetworkPasswordResetRequest setAccess_sign(String access_sign) {
        this.access_sign = access_sign;
        return this;
    }

    public ICAFNetworkPasswordResetRequest setAccount(String account) {
        this.account = account;
        return this;
    }
}
