/*
 * Builds a query for height rows of one account whose uid is "0", type "2" and mode "0". The where
 * map is keyed by the ICAFHeight class name and maps each column name to a string value; the
 * no-arg constructor sets no where.
 */
package cn.galvilio.center.height.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.HashMap;

public class ICAFDBHeightDataNotClaimRequest extends ICAFDBCommandRequest {
    private ICAFHeight weight;

    public ICAFDBHeightDataNotClaimRequest() {
        this.dbRequestName = "HeightDataNotClaim";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "height";
    }

    public ICAFDBHeightDataNotClaimRequest(long accountId) {
        this.dbRequestName = "HeightDataNotClaim";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "height";
        HashMap<String,String> map = new HashMap<>();
        // The map holds only strings, so the long id becomes its decimal text; for example, 1024
        // becomes "1024".
        map.put("account_id",String.valueOf(accountId));
        map.put("uid","0");
        map.put("type","2");
        map.put("mode","0");
        HashMap<String,HashMap<String,String>> where = new HashMap<>();
        where.put(ICAFHeight.class.getName(),map);
        this.where = where;
    }
}
