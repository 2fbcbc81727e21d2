/*
 * The constructor is the whole class: it fills the base request's name, path, method and module,
 * and adds no body fields.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/fitbit_token_check with no body fields.
 */
public class ICAFNetworkFitbitTokenCheckRequest extends ICAFBaseNetworkRequest {
    public ICAFNetworkFitbitTokenCheckRequest() {
        this.apiName = "FitbitTokenCheck";
        this.apiUrl = "/api/account/fitbit_token_check";
        this.apiMethod = "POST";
        this.module = "Account";
    }
}
