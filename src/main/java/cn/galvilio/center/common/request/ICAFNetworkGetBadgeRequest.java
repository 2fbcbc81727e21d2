/*
 * Badge list request whose parameterless constructor fixes the name, relative URL, POST method and
 * module in inherited fields.
 */
package cn.galvilio.center.common.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkGetBadgeRequest extends ICAFBaseNetworkRequest {

    public ICAFNetworkGetBadgeRequest() {
        this.apiName = "getBadge";
        this.apiUrl = "/api/device/get_skip_medals";
        this.apiMethod = "POST";
        this.module = "get";
    }
}
