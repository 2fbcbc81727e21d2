/*
 * Holds a list of weight records for an UPDATE request named WeightUpdate in the weight module.
 * The constructor sets no list, so setWeight must be called before the request carries any
 * records.
 */
package cn.galvilio.center.weight.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.List;

public class ICAFDBWeightUpdateRequest extends ICAFDBCommandRequest {

    private List<ICAFWeight> weight;

    /**
     * Returns the stored list reference, which is null until setWeight runs.
     */
    public List<ICAFWeight> getWeight() {
        return weight;
    }

    public void setWeight(List<ICAFWeight> weight) {
        this.weight = weight;
    }

    /**
     * 数据库请求，用一个体重更新数据的接口WeightUpdate
     */
    public ICAFDBWeightUpdateRequest() {
        dbRequestName = "WeightUpdate";
        dbMethod = ICAFDBMethod.UPDATE;
        module = "weight";
    }
}
