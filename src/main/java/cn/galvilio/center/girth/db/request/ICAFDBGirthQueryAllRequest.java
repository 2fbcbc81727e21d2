/*
 * Builds a QUERY command for all girth records of one account and user. The filter matches
 * account_id, uid and fixed type and mode values of "1", nested under the ICAFHeight class name.
 * Results are sorted by MEASURE_TIME ascending, so the oldest comes first.
 */
package cn.galvilio.center.girth.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.HashMap;

public class ICAFDBGirthQueryAllRequest extends ICAFDBCommandRequest {
    private ICAFHeight icafHeight;

    public ICAFDBGirthQueryAllRequest() {
        this.dbRequestName = "GirthQueryAll";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Girth";
    }

    public ICAFDBGirthQueryAllRequest(String accountId, long uid) {
        this.dbRequestName = "GirthQueryAll";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Girth";
        HashMap<String, String> map = new HashMap<>();
        map.put("account_id", accountId);
        map.put("type", "1");
        map.put("mode", "1");
        // The filter holds only strings, so the long uid is written as its decimal text, e.g. 42
        // becomes "42".
        map.put("uid", String.valueOf(uid));
        HashMap<String, HashMap<String, String>> objectMap = new HashMap<>();
        objectMap.put(ICAFHeight.class.getName(), map);
        this.where = objectMap;
        this.orderBy = "MEASURE_TIME asc";
    }
}
