/*
 * Carries a list of ICAFHeight beans to insert with the INSERT method. The list is held by
 * reference from the constructor or setListHeight, so the caller's later changes to it show up in
 * the request.
 */
package cn.galvilio.center.height.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.List;

public class ICAFDBHeightSaveRequest extends ICAFDBCommandRequest {
    private List<ICAFHeight> listHeight;

    public ICAFDBHeightSaveRequest() {
        this.dbRequestName = "HeightSave";
        this.dbMethod = ICAFDBMethod.INSERT;
        this.module = "Height";
    }

    public List<ICAFHeight> getListHeight() {
        return listHeight;
    }

    public void setListHeight(List<ICAFHeight> listHeight) {
        this.listHeight = listHeight;
    }

    /**
     * No copy is made here, and a null list is stored as null.
     */
    public ICAFDBHeightSaveRequest(List<ICAFHeight> listHeight){
        this.listHeight = listHeight;
        this.dbRequestName = "HeightSave";
        this.dbMethod = ICAFDBMethod.INSERT;
        this.module = "Height";
    }
}
