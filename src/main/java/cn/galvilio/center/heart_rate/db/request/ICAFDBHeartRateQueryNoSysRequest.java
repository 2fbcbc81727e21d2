/*
 * Builds a query for one account's heart-rate records whose syncstate is "1". The where map nests
 * column values under the ICAFHeartRate class name. The default constructor sets the request name,
 * method and module but no filter.
 */
package cn.galvilio.center.heart_rate.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;

import java.util.HashMap;

public class ICAFDBHeartRateQueryNoSysRequest extends ICAFDBCommandRequest {
    /**
     * 成员变量
     */

    private ICAFHeartRate icafHeartRate;


    /**
     * 默认构造函数
     */
    public ICAFDBHeartRateQueryNoSysRequest() {
        super();
        this.setDbRequestName("queryHeartRateNoSys");
        this.setDbMethod(ICAFDBMethod.QUERY);
        this.setModule("HeartRate");

    }

    public ICAFDBHeartRateQueryNoSysRequest (String accountID) {
        super();
        this.setDbRequestName("queryHeartRateNoSys");
        this.setDbMethod(ICAFDBMethod.QUERY);
        this.setModule("HeartRate");


        HashMap<String, String> map = new HashMap<>();
        // String.valueOf on a null accountID yields the text "null", not a null value.
        map.put("account_id", String.valueOf(accountID));
        // only records still waiting for upload
        map.put("syncstate",String.valueOf(1));
        // Both entries sit in one inner map under the single ICAFHeartRate class-name key.
        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFHeartRate.class.getName(), map);

        this.setWhere(where);

    }
}
