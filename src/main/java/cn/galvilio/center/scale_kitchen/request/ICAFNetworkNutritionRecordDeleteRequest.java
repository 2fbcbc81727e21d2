/*
 * Posts ICAFNutritionRecordDeleteReq entries to the kitchen module's delete_report_datas endpoint.
 * The list can come from the constructor or from setDatas.
 */
package cn.galvilio.center.scale_kitchen.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecordDeleteReq;

import java.util.List;

public class ICAFNetworkNutritionRecordDeleteRequest extends ICAFBaseNetworkRequest {
    public List<ICAFNutritionRecordDeleteReq> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFNutritionRecordDeleteReq> datas) {
        this.datas = datas;
    }

    /**
     * Null after the no-arg constructor until setDatas is called.
     */
    private List<ICAFNutritionRecordDeleteReq> datas;


    /**
     * Keeps the passed list reference without copying it, so later edits to that list change what
     * this request holds. Passing null leaves datas null.
     */
    public ICAFNetworkNutritionRecordDeleteRequest(List<ICAFNutritionRecordDeleteReq> list){
        this.datas = list;
        this.apiName = "NutritionRecordDelete";
        this.apiUrl = "/api/device/delete_report_datas";
        this.apiMethod = "POST";
        this.module = "Kitchen";

    }

    public ICAFNetworkNutritionRecordDeleteRequest(){
        this.apiName = "NutritionRecordDelete";
        this.apiUrl = "/api/device/delete_report_datas";
        this.apiMethod = "POST";
        this.module = "Kitchen";

    }
}
