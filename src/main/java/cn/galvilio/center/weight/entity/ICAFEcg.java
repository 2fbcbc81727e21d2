/*
 * Gives an ECG record its data, either stored directly or taken from the heart rate entry in
 * ICAFCommonlyCenter's list whose data_id matches ref_hr_data_id.
 */
package cn.galvilio.center.weight.entity;

import android.text.TextUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Objects;

public class ICAFEcg implements Serializable {
    /**
     * Kept out of fastjson output, as state is too.
     */
    @JSONField(serialize = false)
    private String ecg_data;//心电数据
    private String ref_hr_data_id;
    @JSONField(serialize = false)
    private int state;

    /**
     * Prefers the stored data; if that is empty and a reference id is set, it returns the matching
     * heart rate's ECG data. With no match, the result is null.
     */
    public String getEcg_data() {
        if (!TextUtils.isEmpty(ecg_data)){
            return ecg_data;
        } else if (!TextUtils.isEmpty(ref_hr_data_id)){
            ICAFHeartRate heartRate = getHeartRate();
            if (heartRate != null){
                return heartRate.getEcg_data();
            }
        }

        return null;

    }

    /**
     * Scans the whole heart rate list on each call; Objects.equals lets a null reference id match
     * an entry whose data_id is also null.
     */
    @JSONField(serialize = false)
    public ICAFHeartRate getHeartRate() {
        return ICAFCommonlyCenter.getInstance().getListAllHeartRateData().stream()
                .filter(hr -> Objects.equals(hr.getData_id(),ref_hr_data_id))
                .findAny()
                .orElse(null);
    }

    public String getRef_hr_data_id() {
        return ref_hr_data_id;
    }

    public int getState() {
        return state;
    }

    public void setEcg_data(String ecg_data) {
        this.ecg_data = ecg_data;
    }

    public void setRef_hr_data_id(String ref_hr_data_id) {
        this.ref_hr_data_id = ref_hr_data_id;
    }

    public void setState(int state) {
        this.state = state;
    }
}
