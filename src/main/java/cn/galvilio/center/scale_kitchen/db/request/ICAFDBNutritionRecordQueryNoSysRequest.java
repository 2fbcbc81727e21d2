/*
 * Builds QUERY commands for nutrition records of one account whose syncstate equals "1". Both
 * conditions are stored as strings in the where map under the record entity's class name. The
 * no-argument form sets only the name, method and module, with no conditions.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.HashMap;

public class ICAFDBNutritionRecordQueryNoSysRequest extends ICAFDBCommandRequest {
    private ICAFNutritionRecord data;

    public ICAFDBNutritionRecordQueryNoSysRequest() {
        this.dbRequestName = "queryNutritionRecordNoSys";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Kitchen";
    }

    public ICAFDBNutritionRecordQueryNoSysRequest(String accountId) {
        this.dbRequestName = "queryNutritionRecordNoSys";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Kitchen";
        HashMap data = new HashMap();
        // String.valueOf on a null String argument yields the text "null" rather than null, so a
        // null account id becomes that literal condition value.
        data.put("account_id", String.valueOf(accountId));
        // The syncstate condition is stored as the string "1", not as an int.
        data.put("syncstate", String.valueOf(1));
        HashMap value = new HashMap();
        value.put(ICAFNutritionRecord.class.getName(), data);
        this.where = value;
    }
}
