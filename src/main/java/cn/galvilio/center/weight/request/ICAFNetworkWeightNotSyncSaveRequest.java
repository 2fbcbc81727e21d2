/*
 * Describes a POST that uploads weight records to the insert endpoint, sharing its path and
 * apiName with ICAFNetworkWeightSaveRequest. The records come from setDatas or from one of the two
 * constructors.
 */
package cn.galvilio.center.weight.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.ArrayList;
import java.util.List;

public class ICAFNetworkWeightNotSyncSaveRequest extends ICAFBaseNetworkRequest {

    private List<ICAFWeight> datas; //数据

    public ICAFNetworkWeightNotSyncSaveRequest() {
        apiName = "WeightSave";
        apiUrl = "/api/device/insert_weight_datas";
        apiMethod = "POST";
        module = "Account";
    }

    public List<ICAFWeight> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFWeight> datas) {
        this.datas = datas;
    }

    public ICAFNetworkWeightNotSyncSaveRequest(ICAFWeight weightData) {
        apiName = "WeightSave";
        apiUrl = "/api/device/insert_weight_datas";
        apiMethod = "POST";
        module = "Account";
        // The list is created here, so after this constructor datas holds exactly the given
        // record, even if that record is null.
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        this.datas.clear();
        this.datas.add(weightData);
    }

    public ICAFNetworkWeightNotSyncSaveRequest(List<ICAFWeight> listData) {
        apiName = "WeightSave";
        apiUrl = "/api/device/insert_weight_datas";
        apiMethod = "POST";
        module = "Account";
        // Copies the caller's elements into a new list, so later changes to listData do not change
        // the request; a null listData makes addAll throw NullPointerException.
        this.datas = new ArrayList<>();
        this.datas.addAll(listData);
    }
}
