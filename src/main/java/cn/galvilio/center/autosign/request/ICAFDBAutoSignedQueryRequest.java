/*
 * Builds a database query command for auto sign-in records, and both constructors set the
 * inherited request name, method and module. Only the account constructor adds a where condition,
 * a limit and an ordering; the no-argument form leaves them unset.
 */
package cn.galvilio.center.autosign.request;

import cn.galvilio.center.autosign.entity.ICAFAutoSign;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;

import java.util.HashMap;

public class ICAFDBAutoSignedQueryRequest extends ICAFDBCommandRequest {

    private ICAFAutoSign icafAutoSign;

    public ICAFDBAutoSignedQueryRequest() {
        this.dbRequestName = "QueryAutoSigned";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "AutoSigned";
    }

    /**
     * 查询该账号最多 50 条记录, 按测量时间倒序
     */
    public ICAFDBAutoSignedQueryRequest(long accountId) {
        this.dbRequestName = "QueryAutoSigned";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "AutoSigned";

        // The account id is stored as text because the condition map holds only strings; for
        // example, 1024 becomes "1024".
        HashMap<String, String> whereMap = new HashMap<>();
        whereMap.put("account_id", String.valueOf(accountId));

        this.limit = 50;
        this.orderBy = "MEASURE_TIME desc";

        // Conditions are keyed by the entity's fully qualified class name.
        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFAutoSign.class.getName(), whereMap);
        this.where = where;
    }
}
