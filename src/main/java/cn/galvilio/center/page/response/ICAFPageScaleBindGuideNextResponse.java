/*
 * Event with two booleans, isDismiss and isFinish, both false by default; the one-arg constructor
 * sets only isDismiss, so isFinish can change only through setFinish.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:绑定引导下一步
 */

public class ICAFPageScaleBindGuideNextResponse extends BaseResponse {

    /**
     * Package-private fields, also reachable directly from this package.
     */
    boolean isDismiss;
    boolean isFinish;

    public boolean isDismiss() {
        return isDismiss;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setDismiss(boolean dismiss) {
        isDismiss = dismiss;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public ICAFPageScaleBindGuideNextResponse(boolean isDismiss) {
        this.isDismiss = isDismiss;
    }

    public ICAFPageScaleBindGuideNextResponse() {
        isDismiss = false;
        isFinish = false;
    }
}
