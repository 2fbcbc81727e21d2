/*
 * Describes the height save call. Every constructor sets the same API name, path, POST method and
 * module on inherited fields. The record constructors place the records in a list this request
 * owns.
 */
package cn.galvilio.center.height.request;

import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.network.ICAFBaseNetworkRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存身高数据
 */

public class ICAFNetworkHeightSaveRequest extends ICAFBaseNetworkRequest {

    /**
     * setDatas stores its argument by reference, unlike the constructors, which build a fresh
     * list.
     */
    private List<ICAFHeight> datas;


    public ICAFNetworkHeightSaveRequest() {
        apiName = "HeightSave";
        apiUrl = "/api/device/insert_ruler_datas";
        apiMethod = "POST";
        module = "Height";
    }

    public List<ICAFHeight> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFHeight> datas) {
        this.datas = datas;
    }

    /**
     * Wraps one record in a new one-element list. A null data is added as a null element.
     */
    public ICAFNetworkHeightSaveRequest(ICAFHeight data) {
        apiName = "HeightSave";
        apiUrl = "/api/device/insert_ruler_datas";
        apiMethod = "POST";
        module = "Height";
        this.datas = new ArrayList<>();
        datas.add(data);
    }

    /**
     * Copies the caller's records into a new ArrayList, so later edits to the caller's list do not
     * change the request. Passing a null list throws NullPointerException from addAll.
     */
    public ICAFNetworkHeightSaveRequest(List<ICAFHeight> datas) {
        apiName = "HeightSave";
        apiUrl = "/api/device/insert_ruler_datas";
        apiMethod = "POST";
        module = "Height";
        this.datas = new ArrayList<>();
        this.datas.addAll(datas);
    }

}
