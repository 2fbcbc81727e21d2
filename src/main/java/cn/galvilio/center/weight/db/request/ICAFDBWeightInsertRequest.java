/*
 * Holds a list of weight records to save through an INSERT request named saveWeight in the weight
 * module. All three constructors set the same name, method and module, and they differ only in how
 * the list is filled.
 */
package cn.galvilio.center.weight.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.Collections;
import java.util.List;

public class ICAFDBWeightInsertRequest extends ICAFDBCommandRequest {
    /**
     * 要保存的体重数据
     */
    private List<ICAFWeight> weights;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ICAFWeight> getWeight() {
        return weights;
    }

    public void setWeight(List<ICAFWeight> weight) {
        this.weights = weight;
    }

    /**
     * 数据库请求，用一个体重存储数据的接口saveWeight
     */
    public ICAFDBWeightInsertRequest() {
        dbRequestName = "saveWeight";
        dbMethod = ICAFDBMethod.INSERT;
        module = "weight";
    }

    /**
     * 插入一条数据
     *
     * @param weight 体重数据
     */
    public ICAFDBWeightInsertRequest(ICAFWeight weight) {
        dbRequestName = "saveWeight";
        dbMethod = ICAFDBMethod.INSERT;
        module = "weight";

        // singletonList gives a fixed list of size one, so adding to it through getWeight throws
        // UnsupportedOperationException. A null weight gives a list that holds one null.
        this.weights = Collections.singletonList(weight);
    }

    /**
     * 插入多条数据
     *
     * @param weight 体重数据
     */
    public ICAFDBWeightInsertRequest(List<ICAFWeight> weight) {
        dbRequestName = "saveWeight";
        dbMethod = ICAFDBMethod.INSERT;
        module = "weight";

        // The caller's list is kept by reference, so later changes to it show up in this request.
        this.weights = weight;
    }
}
