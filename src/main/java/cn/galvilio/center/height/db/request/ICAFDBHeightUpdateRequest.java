/*
 * Carries a list of ICAFHeight beans to update with the UPDATE method. The list is held by
 * reference from the constructor or setListHeight, so the caller's later changes to it appear in
 * the request.
 */
package cn.galvilio.center.height.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.List;

public class ICAFDBHeightUpdateRequest extends ICAFDBCommandRequest {
    private List<ICAFHeight> listHeight;

    public ICAFDBHeightUpdateRequest() {
        this.dbRequestName = "HeightUpdate";
        this.dbMethod = ICAFDBMethod.UPDATE;
        this.module = "Height";
    }

    public List<ICAFHeight> getListHeight() {
        return listHeight;
    }

    public void setListHeight(List<ICAFHeight> listHeight) {
        this.listHeight = listHeight;
    }

    public ICAFDBHeightUpdateRequest(List<ICAFHeight> listHeight) {
        this.dbRequestName = "HeightUpdate";
        this.dbMethod = ICAFDBMethod.UPDATE;
        this.module = "Height";
        // No copy is made here, and a null list is stored as null.
        this.listHeight = listHeight;
    }
}
