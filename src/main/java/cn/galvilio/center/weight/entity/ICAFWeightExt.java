/*
 * Mirrors the JSON kept in ICAFWeight's ext string: device details, imps_original, data_calc_type,
 * hr_data_id and four section objects. ICAFWeight.initWeightExt reads the sections out of it, and
 * setExtByWeightExt builds a new one to serialize back.
 */
package cn.galvilio.center.weight.entity;

import java.io.Serializable;

public class ICAFWeightExt implements Serializable {
    /**
     * The explicit 0 matches the int default and is what setExtByWeightExt writes when no parsed
     * ext exists.
     */
    private int device_sub_scale_type = 0;
    private String device_model;
    /**
     * Segmental data, balance, composition and ECG start as empty objects, so a new instance has
     * no null sections. The setters still accept null, which setExtByWeightExt passes for sections
     * without values.
     */
    private ICAFElectrode segmental_data = new ICAFElectrode();

    private String imps_original;

    private int data_calc_type;
    private String hr_data_id;

    private ICAFBalance balance = new ICAFBalance();
    private ICAFComposition body_composition = new ICAFComposition();
    private ICAFEcg ecg = new ICAFEcg();

    public ICAFBalance getBalance() {
        return balance;
    }

    public ICAFComposition getBody_composition() {
        return body_composition;
    }

    public int getData_calc_type() {
        return data_calc_type;
    }

    public String getDevice_model() {
        return device_model;
    }

    public int getDevice_sub_scale_type() {
        return device_sub_scale_type;
    }

    public ICAFEcg getEcg() {
        return ecg;
    }

    public String getHr_data_id() {
        return hr_data_id;
    }

    public String getImps_original() {
        return imps_original;
    }

    public ICAFElectrode getSegmental_data() {
        return segmental_data;
    }

    public void setBalance(ICAFBalance balance) {
        this.balance = balance;
    }

    public void setBody_composition(ICAFComposition body_composition) {
        this.body_composition = body_composition;
    }

    public void setData_calc_type(int data_calc_type) {
        this.data_calc_type = data_calc_type;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_sub_scale_type(int device_sub_scale_type) {
        this.device_sub_scale_type = device_sub_scale_type;
    }

    public void setEcg(ICAFEcg ecg) {
        this.ecg = ecg;
    }

    public void setHr_data_id(String hr_data_id) {
        this.hr_data_id = hr_data_id;
    }

    public void setImps_original(String imps_original) {
        this.imps_original = imps_original;
    }

    public void setSegmental_data(ICAFElectrode segmental_data) {
        this.segmental_data = segmental_data;
    }
}
