/*
 * Event carrying a height record and whether it was entered manually; both are set once in the
 * constructor and only getters follow.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;
import cn.galvilio.center.height.entity.ICAFHeight;

/**
 * @tags:仪器保存数据返回
 */

public class ICAFPageGirthSaveDataResponse extends BaseResponse {

    private ICAFHeight icafHeight;
    private boolean isManual;

    public ICAFHeight getIcafHeight() {
        return icafHeight;
    }

    public boolean isManual() {
        return isManual;
    }

    /**
     * The flag comes first, then the record.
     */
    public ICAFPageGirthSaveDataResponse(boolean isManual, ICAFHeight icafHeight) {
        this.icafHeight = icafHeight;
        this.isManual = isManual;
    }

}
