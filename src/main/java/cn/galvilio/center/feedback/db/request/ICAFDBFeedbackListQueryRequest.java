/*
 * Builds a query command for one account's feedback records, newest first, with the name, method,
 * module, sort order and where map all set in the constructor.
 */
package cn.galvilio.center.feedback.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.feedback.entity.ICAFFeedback;

import java.util.HashMap;

public class ICAFDBFeedbackListQueryRequest extends ICAFDBCommandRequest {

    private ICAFFeedback icafFeedback;

    public ICAFDBFeedbackListQueryRequest(long account_id) {
        this.dbRequestName = "FeedbackListQuery";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "feedback";
        HashMap<String,String> param = new HashMap<>();
        // Converted to text because the where map holds only strings, e.g. account_id 42 becomes
        // "42".
        param.put("account_id",String.valueOf(account_id));
        // Descending feedback_time puts the latest record first.
        this.orderBy = "feedback_time desc";
        HashMap<String,HashMap<String,String>> tmp = new HashMap<>();
        tmp.put(ICAFFeedback.class.getName(),param);
        where = tmp;
    }

    public ICAFFeedback getIcafFeedback() {
        return icafFeedback;
    }

    public void setIcafFeedback(ICAFFeedback icafFeedback) {
        this.icafFeedback = icafFeedback;
    }
}
