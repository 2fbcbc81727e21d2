/*
 * Builds a single-record delete command. The where map is keyed by the full class name of ICAFSkip
 * and maps to a column-to-value map. For example, new ICAFDBSkipDeleteRequest("abc") yields where
 * = {ICAFSkip's class name: {"data_id": "abc"}}.
 */
package cn.galvilio.center.skip.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.skip.entity.ICAFSkip;

import java.util.HashMap;

/**
 * Deletes the rope record with that data_id.
 */
public class ICAFDBSkipDeleteRequest extends ICAFDBCommandRequest {
    private ICAFSkip icafSkip;

    public ICAFDBSkipDeleteRequest() {
        this.dbRequestName = "SkipDelete";
        this.dbMethod = ICAFDBMethod.DELETE;
        this.module = "Skip";
    }

    public ICAFDBSkipDeleteRequest(String data_id) {
        this();
        HashMap<String, String> map = new HashMap<>();
        map.put("data_id", data_id);
        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFSkip.class.getName(), map);
        this.where = where;
    }
}
