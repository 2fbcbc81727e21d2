/*
 * Builds a QUERY request named queryWeightNoSys in the weight module. Only the long constructor
 * adds a condition, and that condition is syncstate equal to 1.
 */
package cn.galvilio.center.weight.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.HashMap;

public class ICAFDBWeightQueryNoSysRequest extends ICAFDBCommandRequest {

    private ICAFWeight weight;

    /**
     * 数据库请求，用一个体重查询数据的接口queryWeightNoSys
     */
    public ICAFDBWeightQueryNoSysRequest() {
        // This constructor adds no syncstate condition.
        dbRequestName = "queryWeightNoSys";
        dbMethod = ICAFDBMethod.QUERY;
        module = "weight";
    }

    /**
     * 查询syncstate为1的体重记录（不按用户过滤）
     *
     * @param uid 用户ID，未使用
     */
    public ICAFDBWeightQueryNoSysRequest(long uid) {
        dbRequestName = "queryWeightNoSys";
        dbMethod = ICAFDBMethod.QUERY;
        module = "weight";

        HashMap<String, String> param = new HashMap<>();
        // String.valueOf(1) yields "1", because every where value is kept as a string.
        param.put("syncstate", String.valueOf(1));
        HashMap<String, HashMap<String, String>> parma2 = new HashMap<>();

        parma2.put(ICAFWeight.class.getName(), param);
        // The condition has no uid key, so records from any user with syncstate "1" fit the
        // filter.
        this.where = parma2;

    }
}
