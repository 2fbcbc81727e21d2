/*
 * Event carrying a user id and, optionally, a device id string; fields are set only by the
 * constructors and exposed through getters.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * 从WiFi设备跳转添加用户信息通知Response
 */

public class ICAFPageAddDeviceUserResponse extends BaseResponse {
    private String strDeviceID;
    private long userID;

    /**
     * The no-arg form leaves userID at 0 and strDeviceID null.
     */
    public ICAFPageAddDeviceUserResponse() {
    }

    public ICAFPageAddDeviceUserResponse(String strDeviceID, long userID) {
        this.strDeviceID = strDeviceID;
        this.userID = userID;
    }

    public ICAFPageAddDeviceUserResponse(long userID) {
        this.userID = userID;
    }

    public String getStrDeviceID() {
        return strDeviceID;
    }

    public long getUserID() {
        return userID;
    }
}
