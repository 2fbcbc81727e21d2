/*
 * Builds a delete command for the message module: each constructor sets the request name, the
 * DELETE method and the module, and the data_id constructor also adds a where map whose inner map
 * matches on data_id.
 */
package cn.galvilio.center.message.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.message.entity.ICAFMessage;

import java.util.HashMap;

/**
 * @tags:数据库删除记录请求
 */
public class ICAFDBMessageDeleteRequest extends ICAFDBCommandRequest {
    private ICAFMessage icafMessage;

    public ICAFDBMessageDeleteRequest() {
        super();
        dbRequestName = "MessageDelete";
        dbMethod = ICAFDBMethod.DELETE;
        module = "Message";
    }

    public ICAFDBMessageDeleteRequest(String data_id) {
        super();
        dbRequestName = "MessageDelete";
        dbMethod = ICAFDBMethod.DELETE;
        module = "Message";
        // The outer key is ICAFMessage's fully qualified class name; a null data_id is put into
        // the inner map as is.
        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        HashMap<String, String> whereData = new HashMap<String, String>();
        whereData.put("data_id", data_id);
        where.put(ICAFMessage.class.getName(), whereData);
        this.where = where;
    }
}
