/*
 * Builds a QUERY request named queryWeight in the weight module. The uid constructor filters
 * weight records by uid and sorts them by MEASURE_TIME ascending, oldest first.
 */
package cn.galvilio.center.weight.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.HashMap;

/**
 * 体重 按测量时间升序查询体重数据
 */
public class ICAFDBWeightQueryLast30Request extends ICAFDBCommandRequest {
    private ICAFWeight weight;

    /**
     * The constructors never set this field; it is reached only through these accessors.
     */
    public ICAFWeight getWeight() {
        return weight;
    }

    public void setWeight(ICAFWeight weight) {
        this.weight = weight;
    }

    /**
     * 数据库请求，用一个体重查询数据的接口queryWeight
     */
    public ICAFDBWeightQueryLast30Request() {
        dbRequestName = "queryWeight";
        dbMethod = ICAFDBMethod.QUERY;
        module = "weight";
    }


    /**
     * 查询某个人的所有体重记录
     * @param uid 用户ID
     */
    public ICAFDBWeightQueryLast30Request(long uid) {
        dbRequestName = "queryWeight";
        dbMethod = ICAFDBMethod.QUERY;
        module = "weight";

        HashMap<String, String> param = new HashMap<>();
        param.put("uid", String.valueOf(uid));
        HashMap<String, HashMap<String, String>> parma2 = new HashMap<>();
        // No limit is assigned, so every record matching the uid is requested, oldest first. For
        // example, a user with 45 records gets all 45.
        orderBy = "MEASURE_TIME asc";

        parma2.put(ICAFWeight.class.getName(), param);
        this.where = parma2;

    }
}
