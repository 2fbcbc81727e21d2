/*
 * Holds no fields of its own; constructing it sets the base request's name, path, method and
 * module, and that is all.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/get_setting with no body fields.
 */
public class ICAFNetworkGetAccountSettingRequest extends ICAFBaseNetworkRequest {
    public ICAFNetworkGetAccountSettingRequest() {
        this.apiName = "GetAccountSetting";
        this.apiUrl = "/api/account/get_setting";
        this.apiMethod = "POST";
        this.module = "Account";
    }
}
