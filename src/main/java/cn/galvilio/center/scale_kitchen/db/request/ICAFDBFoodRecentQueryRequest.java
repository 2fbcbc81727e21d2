/*
 * Builds a QUERY command for recently used foods belonging to one account_id, limited to 80 rows
 * and ordered by use count and then time. The language argument does not reach the conditions.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFRecentFood;

import java.util.HashMap;

public class ICAFDBFoodRecentQueryRequest extends ICAFDBCommandRequest {
    private ICAFRecentFood data;

    public ICAFDBFoodRecentQueryRequest(String language,String accountId) {
        this.dbRequestName = "RecentFoodQuery";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Kitchen";
        HashMap data = new HashMap();
        data.put("account_id", accountId);
        HashMap value = new HashMap();
        value.put(ICAFRecentFood.class.getName(), data);
        this.where = value;
        // Caps the result at 80 rows after ordering is applied.
        this.limit = 80;
        // Sorts by highest use count first and breaks ties by newest time. For example, two foods
        // both used 5 times come back with the more recent one first.
        this.orderBy = "USE_COUNT desc,TIME desc";
    }
}
