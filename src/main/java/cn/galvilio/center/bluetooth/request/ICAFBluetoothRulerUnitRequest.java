/*
 * Pairs a height ruler device with the integer unit to set on it, passing the whole ICAFDevice
 * object rather than a MAC string. The no-argument constructor leaves the device null and the unit
 * at 0 until the setters run.
 */
package cn.galvilio.center.bluetooth.request;

import cn.galvilio.center.device.entity.ICAFDevice;

/**
 * 身高尺设备,单位设置
 */
public class ICAFBluetoothRulerUnitRequest extends ICAFBluetoothBaseRequest {

    private ICAFDevice icafDevice;
    private int rulerUnit;

    public ICAFBluetoothRulerUnitRequest() {}

    public ICAFDevice getIcafDevice() {
        return icafDevice;
    }

    public int getRulerUnit() {
        return rulerUnit;
    }

    public void setIcafDevice(ICAFDevice icafDevice) {
        this.icafDevice = icafDevice;
    }

    public void setRulerUnit(int rulerUnit) {
        this.rulerUnit = rulerUnit;
    }

    public ICAFBluetoothRulerUnitRequest(ICAFDevice icafDevice, int rulerUnit) {
        this.icafDevice = icafDevice;
        this.rulerUnit = rulerUnit;
    }
}
