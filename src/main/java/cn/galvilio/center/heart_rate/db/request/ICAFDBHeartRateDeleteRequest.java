/*
 * Builds a database command that deletes the heart-rate records matching one data_id. The where
 * clause is a map keyed by the entity class name, whose value maps column names to string values.
 * The base request carries it through setWhere.
 */
package cn.galvilio.center.heart_rate.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;

import java.util.HashMap;

public class ICAFDBHeartRateDeleteRequest extends ICAFDBCommandRequest {
    /**
     * 成员变量
     */

    private ICAFHeartRate icafHeartRate;


    /**
     * 默认构造函数
     */
    public ICAFDBHeartRateDeleteRequest() {
        super();
        this.setDbRequestName("HeartRateDelete");
        this.setDbMethod(ICAFDBMethod.DELETE);
        this.setModule("HeartRate");

    }

    public ICAFDBHeartRateDeleteRequest(String dataID) {
        super();
        this.setDbRequestName("HeartRateDelete");
        this.setDbMethod(ICAFDBMethod.DELETE);
        this.setModule("HeartRate");

        // For a dataID of "abc", the filter becomes {ICAFHeartRate class name: {data_id: "abc"}}.
        // The default constructor sets no filter at all.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data_id", dataID);

        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFHeartRate.class.getName(), map);

        this.setWhere(where);
    }
}
