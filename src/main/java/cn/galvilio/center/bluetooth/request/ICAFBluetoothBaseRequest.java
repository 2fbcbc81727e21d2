/*
 * Common parent for Bluetooth requests; it adds no fields or behavior to BaseRequest.
 */
package cn.galvilio.center.bluetooth.request;

import cn.galvilio.center.base.BaseRequest;

public class ICAFBluetoothBaseRequest extends BaseRequest {

    public ICAFBluetoothBaseRequest() {
        super();
    }
}
