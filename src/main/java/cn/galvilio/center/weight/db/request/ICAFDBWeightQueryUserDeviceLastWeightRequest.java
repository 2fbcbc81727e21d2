/*
 * Builds a QUERY request named queryWeight in the weight module. The two-argument constructor
 * filters by uid and device_id, orders by MEASURE_TIME descending and caps the result at 20, which
 * gives one user's newest records from one device.
 */
package cn.galvilio.center.weight.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.HashMap;

/**
 * 查询用户称体重记录
 */
public class ICAFDBWeightQueryUserDeviceLastWeightRequest extends ICAFDBCommandRequest {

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
    public ICAFDBWeightQueryUserDeviceLastWeightRequest() {
        dbRequestName = "queryWeight";
        dbMethod = ICAFDBMethod.QUERY;
        module = "weight";
    }

    /**
     * 查询某个人在某设备上最近的20条体重记录
     * @param uid 用户ID
     * @param deviceId 设备ID
     */
    public ICAFDBWeightQueryUserDeviceLastWeightRequest(long uid, String deviceId) {
        dbRequestName = "queryWeight";
        dbMethod = ICAFDBMethod.QUERY;
        module = "weight";
        limit = 20;
        HashMap<String, String> param = new HashMap<>();
        param.put("uid", String.valueOf(uid));
        // deviceId is stored as given. HashMap accepts null values, so a null deviceId still
        // creates a device_id entry holding null.
        param.put("device_id", deviceId);

        HashMap<String, HashMap<String,String>>parma2 = new HashMap<>();
        // For example, uid 5 and device "A1" give a where map of {weight class name: {uid: "5",
        // device_id: "A1"}}, with up to 20 rows, newest first.
        orderBy = "MEASURE_TIME desc";

        parma2.put(ICAFWeight.class.getName(), param);
        this.where = parma2;

    }
}
