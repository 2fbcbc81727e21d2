/*
 * Describes a POST to the relative path for deleting weight records, carrying the records to
 * remove as a list of ICWeightDelteReq set by the caller.
 */
package cn.galvilio.center.weight.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.weight.entity.ICWeightDelteReq;

import java.util.List;

public class ICAFNetworkWeightDeleteRequest extends ICAFBaseNetworkRequest {

    /**
     * Null until setDatas is called; the list is kept by reference, not copied.
     */
    private List<ICWeightDelteReq> datas;

    public ICAFNetworkWeightDeleteRequest() {
        apiName = "WeightDelete";
        apiUrl = "/api/device/delete_weight_datas";
        apiMethod = "POST";
        module = "Account";
    }

    public List<ICWeightDelteReq> getDatas() {
        return datas;
    }

    public void setDatas(List<ICWeightDelteReq> datas) {
        this.datas = datas;
    }

}
