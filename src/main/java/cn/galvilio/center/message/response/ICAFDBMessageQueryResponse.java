/*
 * Result of a message query: the inherited database result plus the list of matching messages,
 * null until setListMessage is called with the rows.
 */
package cn.galvilio.center.message.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.message.entity.ICAFMessage;

import java.util.List;

/**
 * @tags:数据库查询记录返回
 */
public class ICAFDBMessageQueryResponse extends ICAFDBResultResponse {
    private List<ICAFMessage> listMessage;

    public List<ICAFMessage> getListMessage() {
        return listMessage;
    }

    public void setListMessage(List<ICAFMessage> listMessage) {
        this.listMessage = listMessage;
    }
}
