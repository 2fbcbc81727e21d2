/*
 * Pairs a device with one weight-center reading as a Bluetooth response, so a receiver gets both
 * the source ICDevice and its ICWeightCenterData in a single object.
 */
package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.data.ICWeightCenterData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

public class ICAFBluetoothWeightCenterMeasureResponse extends ICAFBluetoothBaseResponse {
    private ICDevice icDevice;
    private ICWeightCenterData icWeightCenterData;

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICWeightCenterData getIcWeightCenterData() {
        return icWeightCenterData;
    }

    public void setIcDevice(ICDevice icDevice) {
        this.icDevice = icDevice;
    }

    public void setIcWeightCenterData(ICWeightCenterData icWeightCenterData) {
        this.icWeightCenterData = icWeightCenterData;
    }

    public ICAFBluetoothWeightCenterMeasureResponse(ICDevice icDevice, ICWeightCenterData icWeightCenterData) {
        this.icDevice = icDevice;
        this.icWeightCenterData = icWeightCenterData;
    }

    /**
     * The no-argument form leaves both fields null until the setters run, so readers should not
     * assume either one is present.
     */
    public ICAFBluetoothWeightCenterMeasureResponse() {
    }
}
