/*
 * Builds an insert command for the message module; both constructors set the request name, the
 * INSERT method and the module, and the one-message constructor wraps its argument in a new
 * single-element list.
 */
package cn.galvilio.center.message.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.message.entity.ICAFMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * @tags:数据库插入记录请求
 */
public class ICAFDBMessageInsertRequest extends ICAFDBCommandRequest {

    private List<ICAFMessage> listMessage;

    /**
     * Leaves listMessage null, since this class has no setter for it.
     */
    public ICAFDBMessageInsertRequest() {
        super();
        dbRequestName = "MessageInsert";
        dbMethod = ICAFDBMethod.INSERT;
        module = "Message";
    }

    public ICAFDBMessageInsertRequest(ICAFMessage icafMessage) {
        super();
        dbRequestName = "MessageInsert";
        dbMethod = ICAFDBMethod.INSERT;
        module = "Message";

        listMessage = new ArrayList<>();
        listMessage.add(icafMessage);
    }
}
