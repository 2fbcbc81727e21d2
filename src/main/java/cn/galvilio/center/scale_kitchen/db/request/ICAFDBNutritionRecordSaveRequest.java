/*
 * Builds an INSERT command in the Kitchen module that carries a list of nutrition records in its
 * data field. The list comes either from the list constructor or from setData after the
 * no-argument constructor. Both paths set the same request name, method and module.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.List;

public class ICAFDBNutritionRecordSaveRequest extends ICAFDBCommandRequest {
    
    private List<ICAFNutritionRecord> data;

    /**
     * Leaves data null until setData supplies the records to insert.
     */
    public ICAFDBNutritionRecordSaveRequest() {
        this.dbRequestName = "ICAFNutritionRecordSave";
        this.dbMethod = ICAFDBMethod.INSERT;
        this.module = "Kitchen";
    }

    public List<ICAFNutritionRecord> getData() {
        return data;
    }

    public void setData(List<ICAFNutritionRecord> data) {
        this.data = data;
    }

    public ICAFDBNutritionRecordSaveRequest(List<ICAFNutritionRecord> data) {
        // Stores the caller's list reference directly. Assigning it before the other fields has no
        // effect on the result, since none of these assignments depend on each other.
        this.data = data;
        this.dbRequestName = "ICAFNutritionRecordSave";
        this.dbMethod = ICAFDBMethod.INSERT;
        this.module = "Kitchen";
    }
}
