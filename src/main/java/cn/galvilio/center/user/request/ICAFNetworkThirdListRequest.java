/*
 * No body fields; the constructor only gives the base request this endpoint's name, path, method
 * and module.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/third_list with no body fields.
 */
public class ICAFNetworkThirdListRequest extends ICAFBaseNetworkRequest {
    public ICAFNetworkThirdListRequest() {
        this.apiName = "ThirdList";
        this.apiUrl = "/api/account/third_list";
        this.apiMethod = "POST";
        this.module = "Account";
    }
}
