/*
 * Response carrying two ints, nMode and nSetting. Both fields are private and have no setters, so
 * their values come only from the two-argument constructor; the no-argument form leaves both at 0.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

public class ICAFPageSkipJumpingResponse extends BaseResponse {


    private int nMode;
    private int nSetting;

    public ICAFPageSkipJumpingResponse() {
    }

    public int getnMode() {
        return nMode;
    }

    public int getnSetting() {
        return nSetting;
    }

    public ICAFPageSkipJumpingResponse(int nMode, int nSetting) {
        this.nMode = nMode;
        this.nSetting = nSetting;
    }
}
