/*
 * Describes the heart-rate insert call, setting the inherited API name, POST path and HeartRate
 * module in every constructor. datas carries whole ICAFHeartRate beans, either one record wrapped
 * in a new list or a copy of a given list.
 */
package cn.galvilio.center.heart_rate.request;

import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.network.ICAFBaseNetworkRequest;

import java.util.ArrayList;
import java.util.List;

public class ICAFNetworkHeartRateSaveRequest extends ICAFBaseNetworkRequest {
    private List<ICAFHeartRate> datas;

    public List<ICAFHeartRate> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFHeartRate> datas) {
        this.datas = datas;
    }

    public ICAFNetworkHeartRateSaveRequest() {
        apiName = "HeartRateSave";
        apiUrl = "/api/device/insert_hr_datas";
        apiMethod = "POST";
        module="HeartRate";
    }

    public ICAFNetworkHeartRateSaveRequest(ICAFHeartRate data) {
        super();
        apiName = "HeartRateSave";
        apiUrl = "/api/device/insert_hr_datas";
        apiMethod = "POST";
        module="HeartRate";
        // The single record goes into a fresh one-element list, even when data is null.
        this.datas = new ArrayList<>();
        this.datas.add(data);
    }
    public ICAFNetworkHeartRateSaveRequest(List<ICAFHeartRate> datas) {
        super();
        apiName = "HeartRateSave";
        apiUrl = "/api/device/insert_hr_datas";
        apiMethod = "POST";
        module="HeartRate";
        // Copies into a new ArrayList so later edits to the caller's list do not reach the
        // request; a null list makes addAll throw NullPointerException.
        this.datas = new ArrayList<>();
        this.datas.addAll(datas);
    }
}
