/*
 * Result of the NoSys nutrition record query. It holds the records in a list named data that stays
 * null until setData is called.
 */
package cn.galvilio.center.scale_kitchen.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.List;

public class ICAFDBNutritionRecordQueryNoSysResponse extends ICAFDBResultResponse {
    private List<ICAFNutritionRecord> data;

    public List<ICAFNutritionRecord> getData() {
        return data;
    }

    public void setData(List<ICAFNutritionRecord> data) {
        this.data = data;
    }

}
