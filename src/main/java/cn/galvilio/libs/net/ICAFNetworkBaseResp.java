/*
 * Holds one network API response: code, message, JSON data and a timestamp, plus an error and
 * display fields such as a toast flag and toast text. Success depends only on the code string. The
 * remaining members are plain getters and setters with no checks.
 */
package cn.galvilio.libs.net;

import cn.galvilio.libs.common.ICAFError;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ICAFNetworkBaseResp implements Serializable {
    /**
     * 接口返回编码
     */
    private String code;
    /**
     * 接口返回描述
     */
    private String message;
    /**
     * 接口返回内容，json 对象
     */
    private JSONObject data;
    /**
     * 时间戳
     */
    private long ts;

    private ICAFError error;

    private String module;

    /**
     * An int flag that is 0 until set.
     */
    private int isShowToast;

    private String msg;

    private String tag;

    /**
     * Starts as an empty string rather than null, so getToastMsg returns "" unless a caller sets
     * null.
     */
    private String toastMsg = "";

    /**
     * True only when code is exactly "1", so a null code, "01" or " 1" counts as failure. Calling
     * equals on the literal keeps an unset code from throwing NullPointerException.
     */
    public boolean isSuccess()
    {
        return "1".equals(this.code);
    }

    public int getIsShowToast() {
        return isShowToast;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public String getModule() {
        return module;
    }

    public String getTag() {
        return tag;
    }

    public JSONObject getData() {
        return data;
    }

    public ICAFError getError() {
        return error;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public long getTs() {
        return ts;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIsShowToast(int isShowToast) {
        this.isShowToast = isShowToast;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setError(ICAFError error) {
        this.error = error;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
