/*
 * Describes the heart-rate update call on its POST update path; like the save request, it carries
 * ICAFHeartRate beans in datas, either one record in a new list or a copy of a given list.
 */
package cn.galvilio.center.heart_rate.request;

import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.network.ICAFBaseNetworkRequest;

import java.util.ArrayList;
import java.util.List;

public class ICAFNetworkHeartRateUpdateRequest extends ICAFBaseNetworkRequest {
    private List<ICAFHeartRate> datas;

    public List<ICAFHeartRate> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFHeartRate> datas) {
        this.datas = datas;
    }

    public ICAFNetworkHeartRateUpdateRequest() {
        apiName = "HeartRateUpdate";
        apiUrl = "/api/device/update_hr_datas";
        apiMethod = "POST";
        module="HeartRate";
    }

    public ICAFNetworkHeartRateUpdateRequest(ICAFHeartRate data) {
        super();
        apiName = "HeartRateUpdate";
        apiUrl = "/api/device/update_hr_datas";
        apiMethod = "POST";
        module="HeartRate";
        // datas is still unset when this constructor runs, so this builds a list holding exactly
        // the one record passed in, even a null one.
        if (this.datas==null){
            this.datas = new ArrayList<>();
        }
        this.datas.clear ();
        this.datas.add(data);
    }

    public ICAFNetworkHeartRateUpdateRequest(List<ICAFHeartRate> data) {
        super();
        apiName = "HeartRateUpdate";
        apiUrl = "/api/device/update_hr_datas";
        apiMethod = "POST";
        module="Account";
        // Copies into a new ArrayList so edits to the caller's list after construction do not
        // change the request; a null argument makes addAll throw NullPointerException.
        this.datas = new ArrayList<>();
        this.datas.addAll(data);
    }
}
