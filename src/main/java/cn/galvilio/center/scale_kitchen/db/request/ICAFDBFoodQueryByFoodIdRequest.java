/*
 * Builds a QUERY command on the Kitchen food entity that matches one cid together with one
 * food_id. The language argument is accepted but never placed in the conditions map.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;

import java.util.HashMap;

public class ICAFDBFoodQueryByFoodIdRequest extends ICAFDBCommandRequest {
    private ICAFFood data;

    public ICAFDBFoodQueryByFoodIdRequest(String language, String cid, String foodId) {
        this.dbRequestName = "FoodQuery";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Kitchen";
        HashMap data = new HashMap();
        data.put("cid", cid);
        data.put("food_id", foodId);
        HashMap value = new HashMap();
        // Only cid and food_id go into the condition map here.
        value.put(ICAFFood.class.getName(), data);
        this.where = value;
    }
}
