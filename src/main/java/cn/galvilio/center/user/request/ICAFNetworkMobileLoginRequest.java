/*
 * Builds the mobile login call. The constructor sets the endpoint fields, and two chained setters
 * supply the login type and access token.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/mobile_login: sends type, access_token.
 */
public class ICAFNetworkMobileLoginRequest extends ICAFBaseNetworkRequest {
    private int type;
    private String access_token;

    public ICAFNetworkMobileLoginRequest() {
        this.apiName = "MobileLogin";
        this.apiUrl = "/api/account/mobile_login";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    /**
     * Returns this for chaining. Without this call the type stays 0, and without the token setter
     * the token stays null.
     */
    public ICAFNetworkMobileLoginRequest setType(int type) {
        this.type = type;
        return this;
    }

    public ICAFNetworkMobileLoginRequest setAccess_token(String access_token) {
        this.access_token = access_token;
        return this;
    }
}
