/*
 * Builds an INSERT command in the Kitchen module for a list of recent-food entities held in this
 * request's data field. The data list can come from the constructor or from setData; the request
 * name, method and module are the same either way.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFRecentFood;

import java.util.List;

public class ICAFDBFoodRecentSaveRequest extends ICAFDBCommandRequest {
    private List<ICAFRecentFood> data;
    /**
     * Leaves data null, so setData must be called before the request carries anything to insert.
     */
    public ICAFDBFoodRecentSaveRequest(){
        this.dbRequestName = "RecentSave";
        this.dbMethod = ICAFDBMethod.INSERT;
        this.module = "Kitchen";
    }
    public List<ICAFRecentFood> getData() {
        return data;
    }

    public void setData(List<ICAFRecentFood> data) {
        this.data = data;
    }

    public ICAFDBFoodRecentSaveRequest(List<ICAFRecentFood> data) {
        this.dbRequestName = "RecentSave";
        this.dbMethod = ICAFDBMethod.INSERT;
        this.module = "Kitchen";
        // Stores the caller's list reference as given.
        this.data = data;
    }
}
