/*
 * Builds a query for heart-rate records in ascending MEASURE_TIME order. The two-argument form
 * also filters by account_id and uid, nested under the ICAFHeartRate class name as the where map
 * expects.
 */
package cn.galvilio.center.heart_rate.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;

import java.util.HashMap;

public class ICAFDBHeartRateQueryAllRequest extends ICAFDBCommandRequest {
    /**
     * 成员变量
     */

    private ICAFHeartRate icafHeartRate;


    /**
     * 默认构造函数
     */
    public ICAFDBHeartRateQueryAllRequest() {
        super();
        this.setDbRequestName("HeartRateQueryAll");
        this.setDbMethod(ICAFDBMethod.QUERY);
        this.setModule("HeartRate");
        // Only the ordering is set here, so this form passes no where clause of its own.
        this.setOrderBy("MEASURE_TIME ASC");
    }

    public ICAFDBHeartRateQueryAllRequest (String accountID, long uid) {
        super();
        this.setDbRequestName("HeartRateQueryAll");
        this.setDbMethod(ICAFDBMethod.QUERY);
        this.setModule("HeartRate");


        // Filter values are strings, so uid is converted: a uid of 42 is stored as "42".
        HashMap<String, String> map = new HashMap<>();
        map.put("account_id", accountID);
        map.put("uid", String.valueOf(uid));

        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFHeartRate.class.getName(), map);

        this.setWhere(where);
        this.setOrderBy("MEASURE_TIME ASC");

    }
}
