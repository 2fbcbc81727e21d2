/*
 * Builds a QUERY command for girth records of one account whose syncstate is 1, with type and mode
 * fixed at "1". Unlike the other girth queries, it has no uid filter, sort order or limit. The
 * filter map is nested under the ICAFHeight class name.
 */
package cn.galvilio.center.girth.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.HashMap;

public class ICAFDBGirthQueryNoSysRequest extends ICAFDBCommandRequest {
    private ICAFHeight icafHeight;

    public ICAFDBGirthQueryNoSysRequest() {
        this.dbRequestName = "queryGirthNoSys";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Girth";
    }

    public ICAFDBGirthQueryNoSysRequest(String accountId) {
        this.dbRequestName = "queryGirthNoSys";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Girth";
        HashMap<String, String> map = new HashMap<>();
        // String.valueOf on a null accountId stores the text "null" rather than a null value.
        map.put("account_id", String.valueOf(accountId));
        map.put("type", "1");
        map.put("mode", "1");
        // The int 1 is converted to the string "1" because the filter map holds only strings.
        map.put("syncstate", String.valueOf(1));
        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFHeight.class.getName(), map);
        this.where = where;
    }
}
