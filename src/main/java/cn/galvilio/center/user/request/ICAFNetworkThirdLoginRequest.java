/*
 * Builds the third-party login call. The constructor sets the endpoint fields on the base request,
 * and chained setters add the type, account and access code.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/third_login: sends type, account, access_code.
 */
public class ICAFNetworkThirdLoginRequest extends ICAFBaseNetworkRequest {
    private int type;
    private String account;
    private String access_code;

    public ICAFNetworkThirdLoginRequest() {
        this.apiName = "ThirdLogin";
        this.apiUrl = "/api/account/third_login";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    /**
     * Each setter returns this. Unset fields stay 0 for type and null for the strings.
     */
    public ICAFNetworkThirdLoginRequest setType(int type) {
        this.type = type;
        return this;
    }

    public ICAFNetworkThirdLoginRequest setAccount(String account) {
        this.account = account;
        return this;
    }

    public ICAFNetworkThirdLoginRequest setAccess_code(String access_code) {
        this.access_code = access_code;
        return this;
    }
}
