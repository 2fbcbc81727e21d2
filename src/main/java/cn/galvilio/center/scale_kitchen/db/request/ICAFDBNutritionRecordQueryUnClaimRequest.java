/*
 * Builds a QUERY command for nutrition records filtered by account_id and syncstate "1". The
 * request name and conditions are identical to those of the account form of the NoSys query
 * request, and this class has no no-argument form.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.HashMap;

public class ICAFDBNutritionRecordQueryUnClaimRequest extends ICAFDBCommandRequest {
    private ICAFNutritionRecord data;

    public ICAFDBNutritionRecordQueryUnClaimRequest(String accountId) {
        this.dbRequestName = "queryNutritionRecordNoSys";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Kitchen";
        HashMap data = new HashMap();
        // A null accountId becomes the string "null" here through String.valueOf.
        data.put("account_id", String.valueOf(accountId));
        data.put("syncstate", String.valueOf(1));
        HashMap value = new HashMap();
        value.put(ICAFNutritionRecord.class.getName(), data);
        this.where = value;
    }
}
