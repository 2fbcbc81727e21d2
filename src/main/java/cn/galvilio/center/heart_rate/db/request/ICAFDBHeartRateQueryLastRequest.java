/*
 * Builds a query for the latest heart-rate record of one account and uid. It reuses the request
 * name HeartRateQueryAll. The default constructor sets neither filter, limit nor ordering.
 */
package cn.galvilio.center.heart_rate.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;

import java.util.HashMap;

public class ICAFDBHeartRateQueryLastRequest extends ICAFDBCommandRequest {
    /**
     * 成员变量
     */

    private ICAFHeartRate icafHeartRate;


    /**
     * 默认构造函数
     */
    public ICAFDBHeartRateQueryLastRequest() {
        super();
        this.setDbRequestName("HeartRateQueryAll");
        this.setDbMethod(ICAFDBMethod.QUERY);
        this.setModule("HeartRate");


    }

    public ICAFDBHeartRateQueryLastRequest(String accountID, long uid) {
        super();
        this.setDbRequestName("HeartRateQueryAll");
        this.setDbMethod(ICAFDBMethod.QUERY);
        this.setModule("HeartRate");


        HashMap<String, String> map = new HashMap<>();
        map.put("account_id", accountID);
        map.put("uid", String.valueOf(uid));

        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFHeartRate.class.getName(), map);

        this.setWhere(where);
        // Limit 1 together with descending MEASURE_TIME keeps only the newest record. With
        // ascending order the same limit would return the oldest.
        this.setLimit(1);

        this.setOrderBy("MEASURE_TIME DESC");



    }
}
