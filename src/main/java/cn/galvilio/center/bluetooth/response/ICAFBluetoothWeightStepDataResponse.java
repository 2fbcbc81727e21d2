/*
 * Reports one measurement step: which device sent it, which ICConstant.ICMeasureStep it reached,
 * and a payload for that step. All three can be passed to the constructor or set one by one
 * afterwards.
 */
package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICAFBluetoothWeightStepDataResponse extends ICAFBluetoothBaseResponse {
    private ICDevice icDevice;
    private ICConstant.ICMeasureStep icMeasureStep;
    /**
     * The payload is typed as Object, so a reader has to cast it to whatever the producer stored
     * for this step. A mismatched cast fails with ClassCastException on the reader's side, and the
     * value may also be null.
     */
    private Object object;

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICConstant.ICMeasureStep getIcMeasureStep() {
        return icMeasureStep;
    }

    public Object getObject() {
        return object;
    }

    public void setIcDevice(ICDevice icDevice) {
        this.icDevice = icDevice;
    }

    public void setIcMeasureStep(ICConstant.ICMeasureStep icMeasureStep) {
        this.icMeasureStep = icMeasureStep;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public ICAFBluetoothWeightStepDataResponse(ICDevice icDevice, ICConstant.ICMeasureStep icMeasureStep, Object object) {
        this.icDevice = icDevice;
        this.icMeasureStep = icMeasureStep;
        this.object = object;
    }

    /**
     * Leaves all three fields null until they are set.
     */
    public ICAFBluetoothWeightStepDataResponse() {
    }
}
