/*
 * Event holding one boolean telling whether a WiFi post is needed, false with the no-arg
 * constructor.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:远程user更新消息发送页面
 */

public class ICAFPageRemoteUserUpdateResponse extends BaseResponse {


    private boolean isNeedWifiPost;


    public boolean isNeedWifiPost() {
        return isNeedWifiPost;
    }

    /**
     * Bean-style setter name drops the is prefix of the field.
     */
    public void setNeedWifiPost(boolean needWifiPost) {
        isNeedWifiPost = needWifiPost;
    }

    public ICAFPageRemoteUserUpdateResponse(boolean isNeedWifiPost) {
        this.isNeedWifiPost = isNeedWifiPost;
    }

    public ICAFPageRemoteUserUpdateResponse() {
        isNeedWifiPost = false;
    }
}
