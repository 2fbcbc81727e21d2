/*
 * Builds the logout request: only the inherited apiName, apiUrl, apiMethod and module are set, and
 * no body fields exist.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/logout with no body fields.
 */
public class ICAFNetworkAccountLogoutRequest extends ICAFBaseNetworkRequest {
    public ICAFNetworkAccountLogoutRequest() {
        this.apiName = "AccountLogout";
        this.apiUrl = "/api/account/logout";
        this.apiMethod = "POST";
        this.module = "Account";
    }
}
