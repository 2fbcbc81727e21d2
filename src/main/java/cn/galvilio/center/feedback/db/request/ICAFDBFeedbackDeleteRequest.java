/*
 * Builds a delete command for feedback records: the constructor fills in the request name, method,
 * module and a where map that matches one data_id.
 */
package cn.galvilio.center.feedback.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.feedback.entity.ICAFFeedback;

import java.util.HashMap;

public class ICAFDBFeedbackDeleteRequest extends ICAFDBCommandRequest {

    private ICAFFeedback feedback;

    /**
     * The where map is keyed by ICAFFeedback's full class name, so data_id "abc" yields one entry
     * mapping that name to {data_id=abc}; the feedback field is left null here.
     */
    public ICAFDBFeedbackDeleteRequest(String data_id){

        this.dbRequestName = "FeedbackDelete";
        this.dbMethod = ICAFDBMethod.DELETE;
        this.module = "feedback";
        HashMap<String,String> param = new HashMap<>();
        param.put("data_id",data_id);
        HashMap<String,HashMap<String,String>> tmp = new HashMap<>();
        tmp.put(ICAFFeedback.class.getName(),param);
        where = tmp;

    }

    public ICAFFeedback getFeedback() {
        return feedback;
    }

    public void setFeedback(ICAFFeedback feedback) {
        this.feedback = feedback;
    }
}
