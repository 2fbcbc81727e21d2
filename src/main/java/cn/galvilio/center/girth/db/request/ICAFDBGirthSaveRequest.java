/*
 * Builds an INSERT command for the Girth module that carries a list of ICAFHeight records to save.
 * The constructor stores the caller's list reference rather than a copy. With the no-argument
 * form, the list stays null until setListHeight is called.
 */
package cn.galvilio.center.girth.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.List;

public class ICAFDBGirthSaveRequest extends ICAFDBCommandRequest {
    private List<ICAFHeight> listHeight;

    public List<ICAFHeight> getListHeight() {
        return this.listHeight;
    }

    public void setListHeight(List<ICAFHeight> listHeight) {
        this.listHeight = listHeight;
    }

    public ICAFDBGirthSaveRequest() {
        this.dbRequestName = "GirthSave";
        this.dbMethod = ICAFDBMethod.INSERT;
        this.module = "Girth";
    }

    public ICAFDBGirthSaveRequest(List<ICAFHeight> listHeight) {
        this.listHeight = listHeight;
        this.dbRequestName = "GirthSave";
        this.dbMethod = ICAFDBMethod.INSERT;
        this.module = "Girth";
    }
}
