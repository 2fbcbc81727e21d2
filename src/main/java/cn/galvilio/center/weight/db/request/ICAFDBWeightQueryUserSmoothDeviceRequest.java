/*
 * Builds a QUERY request named queryWeight in the weight module. The five-argument constructor
 * filters records on uid, device_id, sex, height, age and a fixed electrode value of 8, orders
 * them newest first and caps them at 50.
 */
package cn.galvilio.center.weight.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.HashMap;

/**
 * 查询用户称体重记录
 */
public class ICAFDBWeightQueryUserSmoothDeviceRequest extends ICAFDBCommandRequest {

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
    public ICAFDBWeightQueryUserSmoothDeviceRequest() {
        dbRequestName = "queryWeight";
        dbMethod = ICAFDBMethod.QUERY;
        module = "weight";
    }

    /**
     * 按设备、8电极及性别、身高、年龄查询某个人最近的50条体重记录
     * @param uid 用户ID
     */
    public ICAFDBWeightQueryUserSmoothDeviceRequest(long uid, int sex, int height, int age, String deviceId) {
        dbRequestName = "queryWeight";
        dbMethod = ICAFDBMethod.QUERY;
        module = "weight";

        limit = 50;
        // All six conditions share one inner map keyed by column name. Numbers become decimal
        // strings, so height 170 becomes "170" and age 30 becomes "30".
        HashMap<String, String> param = new HashMap<>();
        param.put("uid", String.valueOf(uid));
        // The electrode value is always "8", whatever the arguments are.
        param.put("electrode", "8");
        param.put("device_id", deviceId);
        param.put("sex", String.valueOf(sex));
        param.put("height", String.valueOf(height));
        param.put("age", String.valueOf(age));

        HashMap<String, HashMap<String,String>>parma2 = new HashMap<>();
        // Descending order with limit 50 keeps the 50 most recent matching records. If fewer
        // match, all of them are returned.
        orderBy = "MEASURE_TIME desc";

        parma2.put(ICAFWeight.class.getName(), param);
        this.where = parma2;

    }
}
