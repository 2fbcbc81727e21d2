/*
 * Result of querying all nutrition records. The records come back under the field name kitchenData
 * rather than data, and the list is null until setKitchenData is called.
 */
package cn.galvilio.center.scale_kitchen.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.List;

public class ICAFDBNutritionRecordQueryAllResponse extends ICAFDBResultResponse {

    private List<ICAFNutritionRecord> kitchenData;

    public List<ICAFNutritionRecord> getKitchenData() {
        return kitchenData;
    }

    public void setKitchenData(List<ICAFNutritionRecord> kitchenData) {
        this.kitchenData = kitchenData;
    }
}
