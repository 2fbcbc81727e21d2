/*
 * Describes a POST network call that sends a list of ICAFSkipDeleteReq items to the skip-data
 * delete endpoint. Both constructors set the name, URL, method and module on fields inherited from
 * ICAFBaseNetworkRequest.
 */
package cn.galvilio.center.skip.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.skip.entity.ICAFSkipDeleteReq;

import java.util.List;

public class ICAFNetworkSkipDeleteRequest extends ICAFBaseNetworkRequest {
    private List<ICAFSkipDeleteReq> datas;

    public List<ICAFSkipDeleteReq> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFSkipDeleteReq> datas) {
        this.datas = datas;
    }

    public ICAFNetworkSkipDeleteRequest() {
        apiName = "SkipDelete";
        apiUrl = "/api/device/delete_skip_datas";
        apiMethod = "POST";
        module = "Skip";
    }

    public ICAFNetworkSkipDeleteRequest(List<ICAFSkipDeleteReq> datas) {
        // Keeps the caller's list as is, without copying it, so later changes to that list show up
        // in the request.
        this.datas = datas;
        apiName = "SkipDelete";
        apiUrl = "/api/device/delete_skip_datas";
        apiMethod = "POST";
        module = "Skip";
    }
}
