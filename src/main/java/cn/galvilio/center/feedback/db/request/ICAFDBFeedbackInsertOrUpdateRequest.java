/*
 * Builds an update command carrying a batch of feedback records, with the name, method and module
 * fixed in the constructor.
 */
package cn.galvilio.center.feedback.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.feedback.entity.ICAFFeedback;

import java.util.ArrayList;
import java.util.List;

public class ICAFDBFeedbackInsertOrUpdateRequest extends ICAFDBCommandRequest {

    private List<ICAFFeedback> list;

    public ICAFDBFeedbackInsertOrUpdateRequest(List<ICAFFeedback> list) {
        this.dbRequestName = "FeedbackInsertOrUpdate";
        this.dbMethod = ICAFDBMethod.UPDATE;
        this.module = "Feedback";
        // Copies into a fresh list so later changes to the caller's list don't show here; a null
        // argument makes addAll throw NullPointerException.
        this.list = new ArrayList<>();
        this.list.addAll(list);
    }

    public List<ICAFFeedback> getList() {
        return list;
    }

    public void setList(List<ICAFFeedback> list) {
        this.list = list;
    }
}
