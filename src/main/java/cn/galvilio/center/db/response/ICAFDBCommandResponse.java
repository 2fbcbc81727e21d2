/*
 * Generic response that carries a typed payload next to the command request that produced it; both
 * start null until their setters are called.
 */
package cn.galvilio.center.db.response;

import cn.galvilio.center.base.BaseResponse;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;

public class ICAFDBCommandResponse<T> extends BaseResponse {

    private ICAFDBCommandRequest request;
    private T data;

    public T getData() {
        return data;
    }

    @Override
    public String getPageNotificationName() {
        // The name is a fixed prefix plus the runtime class name, so each subclass gets its own,
        // e.g. ICAFApiConfigRequestPrefix_cn.galvilio.center.db.response.ICAFDBCommandResponse
        // here.
        return "ICAFApiConfigRequestPrefix_" + this.getClass().getName();
    }

    public ICAFDBCommandRequest getRequest() {
        return request;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setRequest(ICAFDBCommandRequest request) {
        this.request = request;
    }
}
