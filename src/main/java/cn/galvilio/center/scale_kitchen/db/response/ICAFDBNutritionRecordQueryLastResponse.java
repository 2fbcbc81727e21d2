/*
 * Result of the last-record nutrition query. The data is still returned as a list named
 * kitchenData rather than as a single record, and it is null until setKitchenData assigns it.
 */
package cn.galvilio.center.scale_kitchen.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.List;

public class ICAFDBNutritionRecordQueryLastResponse extends ICAFDBResultResponse {


    private List<ICAFNutritionRecord> kitchenData;

    public List<ICAFNutritionRecord> getKitchenData() {
        return kitchenData;
    }

    public void setKitchenData(List<ICAFNutritionRecord> kitchenData) {
        this.kitchenData = kitchenData;
    }
}
