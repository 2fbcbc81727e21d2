/*
 * Builds a QUERY request named queryWeight in the weight module. With a uid, it asks for that
 * user's single newest weight record by using limit 1 and ordering by MEASURE_TIME descending.
 * getUid reads the uid back out of the nested where map.
 */
package cn.galvilio.center.weight.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.HashMap;

/**
 * 查询用户称体重记录
 */
public class ICAFDBWeightQueryUserLastWeightRequest extends ICAFDBCommandRequest {

    private ICAFWeight weight;

    /**
     * Returns the uid as the string the constructor stored, for example "42" for uid 42. It
     * returns null when where is null, or when there is no entry under the weight class name.
     */
    public String getUid() {
        if (where==null){
            return null;
        }else{
            HashMap<String, String> map = where.get(ICAFWeight.class.getName());
            if (map !=null){
                return map.get("uid");
            }
            return null;
        }
    }

    public ICAFWeight getWeight() {
        return weight;
    }

    public void setWeight(ICAFWeight weight) {
        this.weight = weight;
    }

    /**
     * 数据库请求，用一个体重查询数据的接口queryWeight
     */
    public ICAFDBWeightQueryUserLastWeightRequest() {
        dbRequestName = "queryWeight";
        dbMethod = ICAFDBMethod.QUERY;
        module = "weight";
    }

    /**
     * 查询某个人最新的一条体重记录
     *
     * @param uid 用户ID
     */
    public ICAFDBWeightQueryUserLastWeightRequest(long uid) {
        dbRequestName = "queryWeight";
        dbMethod = ICAFDBMethod.QUERY;
        module = "weight";

        HashMap<String, String> param = new HashMap<>();
        param.put("uid", String.valueOf(uid));
        HashMap<String, HashMap<String, String>> parma2 = new HashMap<>();

        // Limit 1 with descending order picks the latest measurement, and an empty result means
        // the user has no records.
        limit = 1;
        orderBy = "MEASURE_TIME desc";

        parma2.put(ICAFWeight.class.getName(), param);
        this.where = parma2;

    }
}
