/*
 * Carries a list of nutrition records for the "Kitchen" module. Each constructor tags the request
 * with the name "NutritionRecordUpdate" and the INSERT method.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.List;

public class ICAFDBNutritionRecordUpdateRequest extends ICAFDBCommandRequest {
    private List<ICAFNutritionRecord> data;

    public List<ICAFNutritionRecord> getData() {
        return data;
    }

    public void setData(List<ICAFNutritionRecord> data) {
        this.data = data;
    }

    public ICAFDBNutritionRecordUpdateRequest(List<ICAFNutritionRecord> data) {
        this.data = data;
        this.dbRequestName = "NutritionRecordUpdate";
        this.dbMethod = ICAFDBMethod.INSERT;
        this.module = "Kitchen";
    }
    /**
     * The no-argument form leaves data null until setData is called. Its name, method and module
     * match the other constructor.
     */
    public ICAFDBNutritionRecordUpdateRequest() {
        this.dbRequestName = "NutritionRecordUpdate";
        this.dbMethod = ICAFDBMethod.INSERT;
        this.module = "Kitchen";
    }
}
