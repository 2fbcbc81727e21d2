/*
 * Result of a feedback list query that adds a list of ICAFFeedback entities to the inherited
 * result; the list stays null until setList is called.
 */
package cn.galvilio.center.feedback.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.feedback.entity.ICAFFeedback;

import java.util.List;

/**
 * ICAFDBFeedbackListQueryResponse
 */
public class ICAFDBFeedbackListQueryResponse extends ICAFDBResultResponse {

    private List<ICAFFeedback> list;

    public List<ICAFFeedback> getList() {
        return list;
    }

    public void setList(List<ICAFFeedback> list) {
        this.list = list;
    }
}
