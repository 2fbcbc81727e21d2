/*
 * Builds a QUERY request named queryWeight in the weight module. With a uid, it asks for that
 * user's records ordered by MEASURE_TIME descending and capped at 7, so the seven newest come
 * back, newest first.
 */
package cn.galvilio.center.weight.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.HashMap;

/**
 * 体重 请求最后的7条体重数据
 */
public class ICAFDBWeightQueryLast7Request extends ICAFDBCommandRequest {
    private ICAFWeight weight;

    public ICAFWeight getWeight() {
        return weight;
    }

    public void setWeight(ICAFWeight weight) {
        this.weight = weight;
    }

    /**
     * 数据库请求，用一个体重查询数据的接口queryWeight
     */
    public ICAFDBWeightQueryLast7Request() {
        dbRequestName = "queryWeight";
        dbMethod = ICAFDBMethod.QUERY;
        module = "weight";
    }


    /**
     * 查询某个人最近的7条体重记录
     * @param uid 用户ID
     */
    public ICAFDBWeightQueryLast7Request(long uid) {
        dbRequestName = "queryWeight";
        dbMethod = ICAFDBMethod.QUERY;
        module = "weight";

        HashMap<String, String> param = new HashMap<>();
        param.put("uid", String.valueOf(uid));
        HashMap<String, HashMap<String, String>> parma2 = new HashMap<>();
        // The limit and the descending order work together. A user with 10 records gets the 7 most
        // recent, and a user with 4 gets all 4.
        limit = 7;
        orderBy = "MEASURE_TIME desc";

        // The outer key is the weight entity class name, the same key the other weight requests
        // use.
        parma2.put(ICAFWeight.class.getName(), param);
        this.where = parma2;

    }
}
