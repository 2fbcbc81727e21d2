/*
 * Builds a query command for the message module; the account_id constructor adds a where map,
 * keyed by ICAFMessage's class name, that matches account_id, and orders results by MESSAGE_TIME
 * descending so the newest come first.
 */
package cn.galvilio.center.message.request;

import cn.galvilio.center.autosign.entity.ICAFAutoSign;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.message.entity.ICAFMessage;

import java.util.HashMap;

/**
 * @tags:数据库查询记录请求
 */
public class ICAFDBMessageQueryRequest extends ICAFDBCommandRequest {
    private ICAFMessage icafMessage;

    public ICAFDBMessageQueryRequest() {
        super();
        dbRequestName = "MessageQuery";
        dbMethod = ICAFDBMethod.QUERY;
        module = "Message";
    }

    public ICAFDBMessageQueryRequest(long account_id) {
        super();
        dbRequestName = "MessageQuery";
        dbMethod = ICAFDBMethod.QUERY;
        module = "Message";


        HashMap<String, String> dBitemMap = new HashMap<String, String>();

        // The id goes in as text, so 42 becomes "42", because the where map holds only strings.
        dBitemMap.put("account_id", String.valueOf(account_id));

        orderBy = "MESSAGE_TIME desc";

        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFMessage.class.getName(), dBitemMap);
        this.where = where;
    }

}
