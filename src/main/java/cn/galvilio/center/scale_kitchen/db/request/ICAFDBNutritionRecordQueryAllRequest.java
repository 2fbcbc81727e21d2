/*
 * Builds QUERY commands for nutrition records in the Kitchen module. The no-argument form carries
 * no conditions and no ordering. The account form filters by account_id and sorts by MEASURE_TIME
 * ascending, so the oldest measurement comes back first.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.HashMap;

/**
 * 查询所有数据
 */
public class ICAFDBNutritionRecordQueryAllRequest extends ICAFDBCommandRequest {

    private ICAFNutritionRecord data;

    public ICAFDBNutritionRecordQueryAllRequest() {
        this.dbRequestName = "NutritionRecordQueryAl";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Kitchen";
    }

    public ICAFDBNutritionRecordQueryAllRequest(String accountId) {
        this.dbRequestName = "NutritionRecordQueryAl";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Kitchen";
        HashMap data = new HashMap();
        data.put("account_id", accountId);
        HashMap value = new HashMap();
        value.put(ICAFNutritionRecord.class.getName(), data);

        this.where = value;
        // Ascending order means that a record measured earlier precedes one measured later.
        this.orderBy = "MEASURE_TIME asc";
    }
}
