package cn.galvilio.center.bluetooth.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * Base type of every event the Bluetooth center posts; pages ignore other payloads.
 */
public class ICAFBluetoothBaseResponse extends BaseResponse {
}
