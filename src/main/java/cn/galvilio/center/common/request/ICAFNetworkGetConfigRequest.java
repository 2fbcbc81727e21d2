/*
 * Sync configuration request whose parameterless constructor fixes the name, relative URL, POST
 * method and module in inherited fields.
 */
package cn.galvilio.center.common.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkGetConfigRequest extends ICAFBaseNetworkRequest {

    public ICAFNetworkGetConfigRequest() {
        this.apiName = "getConfig";
        this.apiUrl = "/api/sync/get_config";
        this.apiMethod = "POST";
        this.module = "Sync";
    }
}
