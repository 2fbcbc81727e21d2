/*
 * Posts nutrition records to the kitchen module's insert_report_datas endpoint under the api name
 * NutritionRecordSave. The records can be left unset, wrapped from a single record or copied from
 * a list. Every constructor sets the same endpoint fields first.
 */
package cn.galvilio.center.scale_kitchen.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.ArrayList;
import java.util.List;

public class ICAFNetworkNutritionRecordSaveRequest extends ICAFBaseNetworkRequest {

    /**
     * Null after the no-arg constructor. setDatas stores the given list reference as is.
     */
    private List<ICAFNutritionRecord> datas;

    public ICAFNetworkNutritionRecordSaveRequest() {
        this.apiName = "NutritionRecordSave";
        this.apiUrl = "/api/device/insert_report_datas";
        this.apiMethod = "POST";
        this.module = "Kitchen";
    }

    public List<ICAFNutritionRecord> getDatas() {
        return this.datas;
    }

    public void setDatas(List<ICAFNutritionRecord> list) {
        this.datas = list;
    }

    /**
     * Puts the one record into a fresh list. A null record becomes a single null element.
     */
    public ICAFNetworkNutritionRecordSaveRequest(ICAFNutritionRecord icafNutritionRecord) {
        this.apiName = "NutritionRecordSave";
        this.apiUrl = "/api/device/insert_report_datas";
        this.apiMethod = "POST";
        this.module = "Kitchen";
        this.datas = new ArrayList();
        this.datas.add(icafNutritionRecord);
    }

    /**
     * Copies the list's elements into a new ArrayList, so the request does not share the caller's
     * list. A null list makes addAll throw NullPointerException.
     */
    public ICAFNetworkNutritionRecordSaveRequest(List<ICAFNutritionRecord> list) {
        this.apiName = "NutritionRecordSave";
        this.apiUrl = "/api/device/insert_report_datas";
        this.apiMethod = "POST";
        this.module = "Kitchen";
        this.datas = new ArrayList();
        this.datas.addAll(list);
    }
}
