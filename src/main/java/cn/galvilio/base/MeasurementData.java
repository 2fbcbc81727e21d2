/*
 * Bundles one measurement's device with its weight, centre, ECG and history data in public fields.
 * Chained with-methods each set one field and return this. getCenterData and getExtraData return
 * the same fields as getWeightCenterData and getWeightHistoryData. The history record has no
 * with-method, so within this class only its public field sets it, and any field left unset stays
 * null.
 */
package cn.galvilio.base;

import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.icdevicemanager.model.data.ICECGData;
import cn.galvilio.icdevicemanager.model.data.ICWeightCenterData;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.data.ICWeightHistoryData;

public class MeasurementData {
    public ICWeightCenterData weightCenterData;
    public ICWeightData weightData;
    public ICAFDevice device;
    public ICECGData ecgData ;
    public ICWeightHistoryData weightHistoryData;

    public ICWeightCenterData getWeightCenterData() {
        return weightCenterData;
    }

    public ICWeightData getWeightData() {
        return weightData;
    }

    public ICAFDevice getDevice() {
        return device;
    }

    public ICECGData getEcgData() {
        return ecgData;
    }


    public ICWeightHistoryData getWeightHistoryData() {
        return weightHistoryData;
    }

    public ICWeightCenterData getCenterData() {
        return weightCenterData;
    }

    /** The history record carried with the measurement, if any. */
    public ICWeightHistoryData getExtraData() {
        return weightHistoryData;
    }

    public MeasurementData withWeightCenterData(ICWeightCenterData weightCenterData) {
        // Returning this lets calls chain, e.g. new
        // MeasurementData().withDevice(d).withWeightData(w).
        this.weightCenterData = weightCenterData;
        return this;
    }

    public MeasurementData withWeightData(ICWeightData weightData) {
        this.weightData = weightData;
        return this;
    }

    public MeasurementData withDevice(ICAFDevice device) {
        this.device = device;
        return this;
    }

    public MeasurementData withEcgData(ICECGData ecgData){
        this.ecgData = ecgData;
        return this;
    }
}
