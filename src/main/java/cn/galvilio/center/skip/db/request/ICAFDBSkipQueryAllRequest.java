/*
 * Builds a query for every rope record of one account. The where map targets ICAFSkip by its class
 * name with account_id as the only condition. orderBy "MEASURE_TIME asc" returns the rows with the
 * earliest measure time first, and because no limit is set, every matching row comes back.
 */
package cn.galvilio.center.skip.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.skip.entity.ICAFSkip;

import java.util.HashMap;

/**
 * All rope records of the account, oldest first.
 */
public class ICAFDBSkipQueryAllRequest extends ICAFDBCommandRequest {
    private ICAFSkip icafSkip;

    public ICAFDBSkipQueryAllRequest() {
        this.dbRequestName = "SkipQueryAll";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Skip";
    }

    public ICAFDBSkipQueryAllRequest(String account_id) {
        this();
        HashMap<String, String> map = new HashMap<>();
        map.put("account_id", account_id);
        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFSkip.class.getName(), map);
        this.where = where;
        this.orderBy = "MEASURE_TIME asc";
    }
}
