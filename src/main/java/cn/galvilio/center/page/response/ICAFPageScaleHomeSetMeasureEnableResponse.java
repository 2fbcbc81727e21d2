/*
 * Event carrying one measure-enable flag, set only in the constructor and read through
 * isMeasureEnable.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:通知wifiHome主页面是否可测量
 */

public class ICAFPageScaleHomeSetMeasureEnableResponse extends BaseResponse {

    private boolean isMeasureEnable;

    public boolean isMeasureEnable() {
        return isMeasureEnable;
    }

    /**
     * There is no setter or no-arg form, so the flag must be given here.
     */
    public ICAFPageScaleHomeSetMeasureEnableResponse(boolean isMeasureEnable) {
        this.isMeasureEnable = isMeasureEnable;
    }
}
