/*
 * Event holding one int connection status; the no-arg constructor sets it to 0, also Java's
 * default for the field.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:页面连接状态指定response
 */

public class ICAFPageConnectStatueResponse extends BaseResponse {
    /**
     * Package-private, so classes in this package can read it without the getter.
     */
    int nConnectStatus;

    public ICAFPageConnectStatueResponse(int nConnectStatus) {

        this.nConnectStatus = nConnectStatus;
    }

    public int getnConnectStatus() {
        return nConnectStatus;
    }

    public void setnConnectStatus(int nConnectStatus) {
        this.nConnectStatus = nConnectStatus;
    }

    public ICAFPageConnectStatueResponse() {
        nConnectStatus = 0;
    }
}
