/*
 * Request that carries one foreground/background flag on top of BaseRequest.
 */
package cn.galvilio.center.common.request;

import cn.galvilio.center.base.BaseRequest;

public class ICAFInFrontBackgroundRequest extends BaseRequest {

    /**
     * Set by the constructor; setInFront can overwrite it later.
     */
    private boolean isInFront;

    public ICAFInFrontBackgroundRequest(boolean isInFront) {
        this.isInFront = isInFront;
    }

    public boolean isInFront() {
        return isInFront;
    }

    public void setInFront(boolean inFront) {
        isInFront = inFront;
    }
}
