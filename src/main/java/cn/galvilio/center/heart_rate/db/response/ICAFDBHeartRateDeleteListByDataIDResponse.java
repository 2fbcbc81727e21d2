/*
 * Extends ICAFDBCommandRequest, not ICAFDBResultResponse, and adds only a no-argument constructor.
 */
package cn.galvilio.center.heart_rate.db.response;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;

public class ICAFDBHeartRateDeleteListByDataIDResponse extends ICAFDBCommandRequest {

    /**
     * 默认构造函数
     */
    public ICAFDBHeartRateDeleteListByDataIDResponse() {
        super();

    }
}
