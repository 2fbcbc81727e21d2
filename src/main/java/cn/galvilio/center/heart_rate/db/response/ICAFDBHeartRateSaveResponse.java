/*
 * Result type for the heart-rate insert command, adding nothing to ICAFDBResultResponse.
 */
package cn.galvilio.center.heart_rate.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

public class ICAFDBHeartRateSaveResponse extends ICAFDBResultResponse {

    /**
     * 默认构造函数
     */
    public ICAFDBHeartRateSaveResponse() {
        super();

    }
}
