/*
 * Fetches the latest height record of one account and uid under the same type and mode filters as
 * the query-all request. Sorting by MEASURE_TIME descending with a limit of 1 leaves at most one
 * row.
 */
package cn.galvilio.center.height.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.HashMap;

public class ICAFDBHeightQueryLastRequest extends ICAFDBCommandRequest {
    private ICAFHeight icafHeight;

    public ICAFDBHeightQueryLastRequest() {
        this.dbRequestName = "HeightQueryAll";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Height";
    }

    public ICAFDBHeightQueryLastRequest(String account_id, long uid){
        this.dbRequestName = "HeightQueryAll";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Height";

        HashMap<String, String> map = new HashMap<>();
        map.put("account_id",account_id);
        map.put("type","2");
        map.put("mode","0");
        map.put("uid",String.valueOf(uid));

        HashMap<String, HashMap<String, String>> WHERE = new HashMap<>();
        WHERE.put(ICAFHeight.class.getName(),map);
        this.where = WHERE;

        // With rows measured at 100, 200 and 300, the descending order puts 300 first and the
        // limit keeps only that row.
        this.limit = 1;
        this.orderBy = "MEASURE_TIME desc";
    }
}
