/*
 * Builds QUERY commands that fetch the latest nutrition record. The account form filters by
 * account_id, limits the result to 1 row and sorts by MEASURE_TIME descending, so the single row
 * returned is the newest measurement. The no-argument form sets only the name and method, with the
 * module "skip".
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.HashMap;

public class ICAFDBNutritionRecordQueryLastRequest extends ICAFDBCommandRequest {
    /**
     * Named kitchenData rather than data, unlike the sibling request classes.
     */
    private ICAFNutritionRecord kitchenData;

    public ICAFDBNutritionRecordQueryLastRequest() {
        this.dbRequestName = "NutritionRecordQueryLast";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "skip";

    }

    public ICAFDBNutritionRecordQueryLastRequest(String accountId) {
        this.dbRequestName = "NutritionRecordQueryLast";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Kitchen";
        HashMap data = new HashMap();
        data.put("account_id", accountId);
        HashMap value = new HashMap();
        value.put(ICAFNutritionRecord.class.getName(), data);
        this.where = value;
        // Combined with the descending order below, this keeps only the most recent record; for
        // example, of records measured at times 10, 20 and 30, only the one at 30 remains.
        this.limit = 1;
        this.orderBy = "MEASURE_TIME desc";

    }
}
