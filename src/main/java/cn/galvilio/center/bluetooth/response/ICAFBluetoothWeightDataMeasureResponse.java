/*
 * Pairs a device with one weight reading as a Bluetooth response. The two-argument constructor
 * fills both fields at once, while the empty one leaves them null until the setters are called.
 */
package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

public class ICAFBluetoothWeightDataMeasureResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    /**
     * The reading is kept by reference exactly as passed in, so later changes to that object show
     * through here too.
     */
    private ICWeightData icWeightData;

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICWeightData getIcWeightData() {
        return icWeightData;
    }

    public void setIcDevice(ICDevice icDevice) {
        this.icDevice = icDevice;
    }

    public void setIcWeightData(ICWeightData icWeightData) {
        this.icWeightData = icWeightData;
    }

    public ICAFBluetoothWeightDataMeasureResponse(ICDevice icDevice, ICWeightData icWeightData) {
        this.icDevice = icDevice;
        this.icWeightData = icWeightData;
    }

    public ICAFBluetoothWeightDataMeasureResponse() {
    }
}
