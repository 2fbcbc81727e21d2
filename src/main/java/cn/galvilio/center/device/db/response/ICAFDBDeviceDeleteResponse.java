/*
 * Device delete result; adds nothing to the shared result response model.
 */
package cn.galvilio.center.device.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

public class ICAFDBDeviceDeleteResponse extends ICAFDBResultResponse {
    public ICAFDBDeviceDeleteResponse(){
        super();
    }
}
