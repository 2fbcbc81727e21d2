/*
 * Bind delete result; adds nothing to the shared result response model.
 */
package cn.galvilio.center.device.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

public class ICAFDBBindDeleteResponse extends ICAFDBResultResponse {

    public ICAFDBBindDeleteResponse(){
        super();
    }
}
