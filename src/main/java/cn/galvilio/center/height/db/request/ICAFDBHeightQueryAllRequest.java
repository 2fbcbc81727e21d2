/*
 * Queries the height records of one account and uid under the fixed filters type "2" and mode "0",
 * ordered by MEASURE_TIME ascending so the earliest measurement comes first.
 */
package cn.galvilio.center.height.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.HashMap;

public class ICAFDBHeightQueryAllRequest extends ICAFDBCommandRequest {
    private ICAFHeight icafHeight;

    public ICAFDBHeightQueryAllRequest() {
        this.dbRequestName = "HeightQueryAll";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Height";
    }

    public ICAFDBHeightQueryAllRequest(String account_id, long uid){
        this.dbRequestName = "HeightQueryAll";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Height";

        HashMap<String, String> map = new HashMap<>();
        // account_id is stored as given, including null, while uid becomes decimal text; for
        // example, 0 becomes "0".
        map.put("account_id",account_id);
        map.put("uid",String.valueOf(uid));
        map.put("type","2");
        map.put("mode","0");

        HashMap<String, HashMap<String, String>> WHERE = new HashMap<>();
        WHERE.put(ICAFHeight.class.getName(),map);
        this.where = WHERE;

        this.orderBy = "MEASURE_TIME asc";
    }
}
