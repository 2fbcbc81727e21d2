/*
 * Carries no body fields; the constructor only sets the base request's name, path, method and
 * module for this call.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/fitbit_revoke with no body fields.
 */
public class ICAFNetworkFitbitRevokeRequest extends ICAFBaseNetworkRequest {
    public ICAFNetworkFitbitRevokeRequest() {
        this.apiName = "FitbitRevoke";
        this.apiUrl = "/api/account/fitbit_revoke";
        this.apiMethod = "POST";
        this.module = "Account";
    }
}
