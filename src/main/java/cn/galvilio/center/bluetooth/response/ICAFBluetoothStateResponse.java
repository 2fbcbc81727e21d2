/*
 * Carries a Bluetooth adapter state, an ICConstant.ICBleState value, as a response object. It can
 * be created empty and filled through the setter, or given the state directly in the constructor.
 */
package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICAFBluetoothStateResponse extends ICAFBluetoothBaseResponse {

    private ICConstant.ICBleState icBleState;

    public ICConstant.ICBleState getIcBleState() {
        return icBleState;
    }

    public void setIcBleState(ICConstant.ICBleState icBleState) {
        this.icBleState = icBleState;
    }

    public ICAFBluetoothStateResponse() {
    }

    public ICAFBluetoothStateResponse(ICConstant.ICBleState icBleState) {
        this.icBleState = icBleState;
    }
}
