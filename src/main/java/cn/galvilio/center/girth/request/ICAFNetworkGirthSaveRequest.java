/*
 * Describes a POST call that sends girth records, held as ICAFHeight objects, to the Girth
 * module's insert_ruler_datas endpoint. All three constructors set the same API name, URL, method
 * and module, and differ only in how datas is filled.
 */
package cn.galvilio.center.girth.request;

import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.network.ICAFBaseNetworkRequest;

import java.util.ArrayList;
import java.util.List;

public class ICAFNetworkGirthSaveRequest extends ICAFBaseNetworkRequest {


    public List<ICAFHeight> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFHeight> datas) {
        this.datas = datas;
    }

    private List<ICAFHeight> datas;
    public ICAFNetworkGirthSaveRequest(){
        this.setApiName("GirthSave");
        this.setApiUrl("/api/device/insert_ruler_datas");
        this.setApiMethod("POST");
        this.setModule("Girth");
    }
    /**
     * Wraps the single record in a new one-element list.
     */
    public ICAFNetworkGirthSaveRequest(ICAFHeight height){
        this.setApiName("GirthSave");
        this.setApiUrl("/api/device/insert_ruler_datas");
        this.setApiMethod("POST");
        this.setModule("Girth");

        this.datas = new ArrayList<>();
        this.datas.add(height);
    }
    /**
     * Copies the caller's list into a fresh ArrayList, so later changes to the caller's list do
     * not reach the request. A null list makes addAll throw NullPointerException.
     */
    public ICAFNetworkGirthSaveRequest(List<ICAFHeight> list){
        this.setApiName("GirthSave");
        this.setApiUrl("/api/device/insert_ruler_datas");
        this.setApiMethod("POST");
        this.setModule("Girth");

        this.datas = new ArrayList<>();
        this.datas.addAll(list);
    }
}
