/*
 * Builds a query for an account's rope records that have not been uploaded yet. account_id and
 * syncstate "1" sit in the same column map under ICAFSkip's class name, so both conditions apply
 * to that table. No orderBy is set, so the row order is left to the query executor.
 */
package cn.galvilio.center.skip.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.skip.entity.ICAFSkip;

import java.util.HashMap;

/**
 * The account's rope records still waiting for upload.
 */
public class ICAFDBSkipQueryNoSysRequest extends ICAFDBCommandRequest {
    private ICAFSkip icafSkip;

    public ICAFDBSkipQueryNoSysRequest() {
        this.dbRequestName = "SkipQueryNoSys";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Skip";
    }

    public ICAFDBSkipQueryNoSysRequest(String account_id) {
        this();
        HashMap<String, String> map = new HashMap<>();
        map.put("account_id", account_id);
        map.put("syncstate", "1");
        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFSkip.class.getName(), map);
        this.where = where;
    }
}
