/*
 * Describes a POST to the weight update endpoint with the records to change in datas. The list is
 * built from one record, from a copied list, or through setDatas after the no-argument
 * constructor.
 */
package cn.galvilio.center.weight.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：修改体脂数据
 */
public class ICAFNetworkWeightUpdateRequest extends ICAFBaseNetworkRequest {

    private List<ICAFWeight> datas;

    /**
     * datas stays null after this constructor until setDatas is called.
     */
    public ICAFNetworkWeightUpdateRequest() {
        apiName = "WeightUpdate";
        apiUrl = "/api/device/update_weight_datas";
        apiMethod = "POST";
        module = "Account";
    }

    public List<ICAFWeight> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFWeight> datas) {
        this.datas = datas;
    }

    public ICAFNetworkWeightUpdateRequest(ICAFWeight weightData) {
        apiName = "WeightUpdate";
        apiUrl = "/api/device/update_weight_datas";
        apiMethod = "POST";
        module = "Account";
        // Builds a new list holding only weightData; a null record is still added as an element.
        if (this.datas == null) {
            datas = new ArrayList<ICAFWeight>();
        }
        this.datas.clear();
        this.datas.add(weightData);

    }

    public ICAFNetworkWeightUpdateRequest(List<ICAFWeight> listData) {
        apiName = "WeightUpdate";
        apiUrl = "/api/device/update_weight_datas";
        apiMethod = "POST";
        module = "Account";
        // Copies listData element by element into a list this request owns; passing null throws
        // NullPointerException.
        this.datas = new ArrayList<ICAFWeight>();
        this.datas.addAll(listData);
    }
}
