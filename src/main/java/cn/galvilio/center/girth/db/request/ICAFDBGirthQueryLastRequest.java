/*
 * Builds a QUERY command for the most recent girth record of one account and user. It filters on
 * account_id, uid and type and mode values of "1", nested under the ICAFHeight class name. It
 * sorts by MEASURE_TIME descending and caps the result at one row.
 */
package cn.galvilio.center.girth.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.HashMap;

public class ICAFDBGirthQueryLastRequest extends ICAFDBCommandRequest {
    private ICAFHeight icafHeight;

    public ICAFDBGirthQueryLastRequest() {
        this.dbRequestName = "GirthQueryAll";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Girth";
    }

    public ICAFDBGirthQueryLastRequest(String accountId, long uid) {
        this.dbRequestName = "GirthQueryAll";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Girth";
        HashMap<String, String> map = new HashMap<>();
        map.put("account_id", accountId);
        map.put("uid", String.valueOf(uid));
        map.put("type", "1");
        map.put("mode", "1");
        HashMap<String, HashMap<String, String>> objectMap = new HashMap<>();
        objectMap.put(ICAFHeight.class.getName(), map);
        this.where = objectMap;
        // With the descending sort set next, a limit of 1 leaves only the record with the latest
        // MEASURE_TIME.
        this.limit = 1;
        this.orderBy = "MEASURE_TIME desc";
    }
}
