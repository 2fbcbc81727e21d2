/*
 * Describes the height update call. Every constructor sets the same API name, path, POST method
 * and module on inherited fields. The record constructors fill a list this request owns.
 */
package cn.galvilio.center.height.request;

import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.network.ICAFBaseNetworkRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新身高数据
 */

public class ICAFNetworkHeightUpdateRequest extends ICAFBaseNetworkRequest {

    private List<ICAFHeight> datas;

    public ICAFNetworkHeightUpdateRequest() {

        apiName = "HeightUpdate";
        apiUrl = "/api/device/update_ruler_datas";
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
     * The datas field has no initializer and is still null at this point, so a new list is always
     * created here. After the clear and add, it holds exactly one element, data.
     */
    public ICAFNetworkHeightUpdateRequest(ICAFHeight data) {
        apiName = "HeightUpdate";
        apiUrl = "/api/device/update_ruler_datas";
        apiMethod = "POST";
        module = "Height";
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        this.datas.clear();
        this.datas.add(data);
    }

    /**
     * Copies the records into a new ArrayList, which isolates the request from later edits to the
     * caller's list. A null argument makes addAll throw NullPointerException.
     */
    public ICAFNetworkHeightUpdateRequest(List<ICAFHeight> datas) {
        apiName = "HeightUpdate";
        apiUrl = "/api/device/update_ruler_datas";
        apiMethod = "POST";
        module = "Height";
        this.datas = new ArrayList<>();
        this.datas.addAll(datas);
    }

}
