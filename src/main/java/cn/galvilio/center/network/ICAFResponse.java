package cn.galvilio.center.network;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The server's answer envelope {code, msg, data}; code "0" is success. data is parsed into the
 * response class of the request, and requestNetwork is the request that was sent.
 */
public class ICAFResponse<T> implements Serializable {

    private String code;
    private String msg;
    private T data;

    @JSONField(serialize = false, deserialize = false)
    private transient ICAFBaseNetworkRequest requestNetwork;

    public ICAFResponse() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @JSONField(serialize = false)
    public boolean isSuccess() {
        return "0".equals(code);
    }

    @JSONField(serialize = false, deserialize = false)
    public ICAFBaseNetworkRequest getRequestNetwork() {
        return requestNetwork;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setRequestNetwork(ICAFBaseNetworkRequest requestNetwork) {
        this.requestNetwork = requestNetwork;
    }
}
