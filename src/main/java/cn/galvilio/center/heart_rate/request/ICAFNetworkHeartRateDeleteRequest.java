/*
 * Describes the heart-rate delete call: each constructor puts the API name, the POST endpoint path
 * and the HeartRate module into the inherited fields, and datas holds the records to delete.
 */
package cn.galvilio.center.heart_rate.request;

import cn.galvilio.center.heart_rate.entity.ICAFHeartRateDeleteReq;
import cn.galvilio.center.network.ICAFBaseNetworkRequest;

import java.util.List;

public class ICAFNetworkHeartRateDeleteRequest extends ICAFBaseNetworkRequest {
    private List<ICAFHeartRateDeleteReq> datas;

    public List<ICAFHeartRateDeleteReq> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFHeartRateDeleteReq> datas) {
        this.datas = datas;
    }

    public ICAFNetworkHeartRateDeleteRequest() {
        apiName = "DeleteHeartRate";
        apiUrl = "/api/device/delete_hr_datas";
        apiMethod = "POST";
        module="HeartRate";
    }

    /**
     * Keeps the caller's list itself, so changes made to that list before sending alter the
     * request body.
     */
    public ICAFNetworkHeartRateDeleteRequest(List<ICAFHeartRateDeleteReq> datas) {
        super();
        this.datas = datas;
        apiName = "DeleteHeartRate";
        apiUrl = "/api/device/delete_hr_datas";
        apiMethod = "POST";
        module="HeartRate";
    }
}
