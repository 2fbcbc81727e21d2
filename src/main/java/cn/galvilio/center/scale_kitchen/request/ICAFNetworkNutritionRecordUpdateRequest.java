/*
 * Posts nutrition records to the kitchen module's update_report_datas endpoint under the api name
 * NutritionRecordUpdate. Records can be set later, passed singly or copied from a list.
 */
package cn.galvilio.center.scale_kitchen.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.ArrayList;
import java.util.List;

public class ICAFNetworkNutritionRecordUpdateRequest extends ICAFBaseNetworkRequest {
    public List<ICAFNutritionRecord> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFNutritionRecord> datas) {
        this.datas = datas;
    }

    /**
     * Null after the no-arg constructor until setDatas runs. setDatas stores the reference without
     * copying it.
     */
    private List<ICAFNutritionRecord> datas;

    public ICAFNetworkNutritionRecordUpdateRequest() {
        this.apiName = "NutritionRecordUpdate";
        this.apiUrl = "/api/device/update_report_datas";
        this.apiMethod = "POST";
        this.module = "Kitchen";

    }

    /**
     * Wraps the single record in a new ArrayList. A null argument is kept as one null element.
     */
    public ICAFNetworkNutritionRecordUpdateRequest(ICAFNutritionRecord icafNutritionRecord){
        this.apiName = "NutritionRecordUpdate";
        this.apiUrl = "/api/device/update_report_datas";
        this.apiMethod = "POST";
        this.module = "Kitchen";
        this.datas = new ArrayList<>();
        this.datas.add(icafNutritionRecord);
    }

    /**
     * Copies into a new ArrayList, so later changes to the caller's list are not seen. A null list
     * makes addAll throw NullPointerException.
     */
    public ICAFNetworkNutritionRecordUpdateRequest(List<ICAFNutritionRecord> icafNutritionRecords){
        this.apiName = "NutritionRecordUpdate";
        this.apiUrl = "/api/device/update_report_datas";
        this.apiMethod = "POST";
        this.module = "Kitchen";
        this.datas = new ArrayList<>();
        this.datas.addAll(icafNutritionRecords);
    }
}
