/*
 * Builds a query for one account's newest rope record. The query filters by account_id, sorts by
 * "MEASURE_TIME desc" and sets limit to 1, so only the row with the latest measure time is
 * returned. If the account has no records, the query finds nothing.
 */
package cn.galvilio.center.skip.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.skip.entity.ICAFSkip;

import java.util.HashMap;

/**
 * The newest rope record of the account.
 */
public class ICAFDBSkipQueryLastRequest extends ICAFDBCommandRequest {
    private ICAFSkip icafSkip;

    public ICAFDBSkipQueryLastRequest() {
        this.dbRequestName = "SkipQueryLast";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Skip";
    }

    public ICAFDBSkipQueryLastRequest(String account_id) {
        this();
        HashMap<String, String> map = new HashMap<>();
        map.put("account_id", account_id);
        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFSkip.class.getName(), map);
        this.where = where;
        this.orderBy = "MEASURE_TIME desc";
        this.limit = 1;
    }
}
