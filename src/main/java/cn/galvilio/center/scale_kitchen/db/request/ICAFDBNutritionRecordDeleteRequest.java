/*
 * Builds a DELETE command for nutrition records. The no-argument form sets only the name, method
 * and module. The String form adds a data_id condition under the record entity's class-name key,
 * stored through the inherited setWhere.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.HashMap;

public class ICAFDBNutritionRecordDeleteRequest extends ICAFDBCommandRequest {
    private ICAFNutritionRecord data;

    public ICAFDBNutritionRecordDeleteRequest() {
        this.dbRequestName = "NutritionRecordDelete";
        this.dbMethod = ICAFDBMethod.DELETE;
        this.module = "Kitchen";
    }

    /**
     * This form sets the module to "skip", whereas the no-argument form sets it to "Kitchen". Any
     * code that routes on module sees the two forms differently.
     */
    public ICAFDBNutritionRecordDeleteRequest(String dataId) {
        this.dbRequestName = "NutritionRecordDelete";
        this.dbMethod = ICAFDBMethod.DELETE;
        this.module = "skip";
        HashMap data = new HashMap();
        // Selects by a single data_id value.
        data.put("data_id", dataId);
        HashMap value = new HashMap();
        value.put(ICAFNutritionRecord.class.getName(), data);
        this.setWhere(value);
    }
}
