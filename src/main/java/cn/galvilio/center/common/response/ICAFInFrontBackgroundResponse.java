/*
 * Response carrying one foreground/background flag. The flag reads false, the default for an unset
 * boolean, until setInFront is called.
 */
package cn.galvilio.center.common.response;

import cn.galvilio.center.base.BaseResponse;

public class ICAFInFrontBackgroundResponse extends BaseResponse {
    public ICAFInFrontBackgroundResponse() {
    }


    private boolean isInFront;

    public boolean isInFront() {
        return isInFront;
    }

    public void setInFront(boolean inFront) {
        isInFront = inFront;
    }
}
