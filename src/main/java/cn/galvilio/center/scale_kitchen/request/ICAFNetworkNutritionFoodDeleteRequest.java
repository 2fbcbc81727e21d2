/*
 * Posts a list of ICAFNutritionRecord to the kitchen module's update_report_datas endpoint under
 * the api name NutritionRecordUpdate. There are three constructors: one leaves the list unset, one
 * wraps a single record and one copies a list. Every constructor sets the same endpoint fields.
 */
package cn.galvilio.center.scale_kitchen.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.ArrayList;
import java.util.List;

public class ICAFNetworkNutritionFoodDeleteRequest extends ICAFBaseNetworkRequest {
    /**
     * Null after the no-arg constructor until setDatas is called. setDatas keeps the caller's
     * reference.
     */
    private List<ICAFNutritionRecord> datas;

    public ICAFNetworkNutritionFoodDeleteRequest() {
        this.apiName = "NutritionRecordUpdate";
        this.apiUrl = "/api/device/update_report_datas";
        this.apiMethod = "POST";
        this.module = "Kitchen";
    }

    public List<ICAFNutritionRecord> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFNutritionRecord> datas) {
        this.datas = datas;
    }

    /**
     * Wraps the single record in a new ArrayList. A null argument becomes a null element rather
     * than an empty list.
     */
    public ICAFNetworkNutritionFoodDeleteRequest(ICAFNutritionRecord icafNutritionRecord){
        this.apiName = "NutritionRecordUpdate";
        this.apiUrl = "/api/device/update_report_datas";
        this.apiMethod = "POST";
        this.module = "Kitchen";
        this.datas = new ArrayList<>();
        this.datas.add(icafNutritionRecord);
    }

    /**
     * Copies the records into a new ArrayList, so later changes to the caller's list do not reach
     * this request. A null argument makes addAll throw NullPointerException.
     */
    public ICAFNetworkNutritionFoodDeleteRequest(List<ICAFNutritionRecord> icafNutritionRecords){
        this.apiName = "NutritionRecordUpdate";
        this.apiUrl = "/api/device/update_report_datas";
        this.apiMethod = "POST";
        this.module = "Kitchen";
        this.datas = new ArrayList<>();
        this.datas.addAll(icafNutritionRecords);
    }

}
