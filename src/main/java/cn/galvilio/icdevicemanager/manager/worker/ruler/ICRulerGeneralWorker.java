/*
 * Drives a BLE ruler in one of two ways, chosen in start() by the device model's communication
 * type. In broadcast mode it scans and feeds each advertising payload to the protocol decoder.
 * Otherwise it connects, reads every characteristic of the standard Device Information service
 * (0x180A) one at a time, and then opens the FEB0 service. There it enables notifications on FEB2
 * and writes settings or time to FEB1. Every incoming byte chunk goes through protocol.addData and
 * handlePacket, which turns decoded maps into unit/mode change events, live ruler readings and
 * history records. start() must run before any callback because it creates the protocol and the
 * characteristic list those callbacks use.
 */
package cn.galvilio.icdevicemanager.manager.worker.ruler;

import cn.galvilio.icbleprotocol.ICBleProtocol;
import cn.galvilio.icbleprotocol.ICBleProtocolPacketData;
import cn.galvilio.icdevicemanager.common.ICCommon;
import cn.galvilio.icdevicemanager.common.ICLoggerHandler;
import cn.galvilio.icdevicemanager.common.ICTimer;
import cn.galvilio.icdevicemanager.manager.worker.base.ICBaseWorker;
import cn.galvilio.icdevicemanager.model.data.ICRulerData;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.notify.ble.model.publish.ICBlePWriteDataModel;
import cn.galvilio.icdevicemanager.notify.ble.model.upload.ICBleCharacteristicModel;
import cn.galvilio.icdevicemanager.notify.ble.model.upload.ICBleUScanDeviceModel;
import cn.galvilio.icdevicemanager.notify.setting.ICSettingPublishEvent;
import cn.galvilio.icdevicemanager.notify.worker.ICWUploadEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ICRulerGeneralWorker extends ICBaseWorker {
    /**
     * Stopped and set to null both on release and when the connection drops.
     */
    public ICTimer timer;
    public ICBleProtocol protocol;
    /**
     * Holds the reading from the latest in-progress packet; handlePacket compares against it to
     * decide whether to upload, and sets it to null after a finished reading is sent.
     */
    public ICRulerData rulerData;
    public boolean connected;
    public boolean started;
    /**
     * UUIDs of the Device Information characteristics, read strictly in list order;
     * characteristicIndex is the position of the next one to read.
     */
    public ArrayList characteristics;
    public int characteristicIndex;
    /**
     * Filled field by field from the Device Information reads; set to null when that service is
     * absent, which suppresses the device-info upload.
     */
    public ICDeviceInfo deviceInfo;


    // Device type byte: 0x50 combined with the protocol version
    public int getDeviceType() {
        // Example: protocolVersion 0x04 gives 0x50 | 0x04 = 0x54, the device_type value sent with
        // every per-setting command.
        return 0x50 | owner.deviceModel.protocolVersion;
    }

    /**
     * Only packets with Perfect status are decoded; Error and VerifyError are just logged, and any
     * other status does nothing, so the protocol buffer keeps accumulating.
     */
    private void handlePacket(ICBleProtocolPacketData entity, String uuid) {
        ICBleProtocolPacketData.ICBlePacketStatus status = entity.status;
        if (status == ICBleProtocolPacketData.ICBlePacketStatus.ICBlePacketStatusError) {
            ICLoggerHandler.logError(workerInfo.getMacAddr(), "packet data error");
            return;
        }
        if (status == ICBleProtocolPacketData.ICBlePacketStatus.ICBlePacketStatusPerfect) {
            List<Map<String, Object>> results = protocol.decodeData(entity.data, 0);
            if (results.size() <= 0) {
                ICLoggerHandler.logError(workerInfo.getMacAddr(), "decode failed:%s", ICCommon.bytesToHexString(entity.data));
                return;
            }
            ICLoggerHandler.logInfo(workerInfo.getMacAddr(), "decode data:%s", ICCommon.listToString(results));
            // Only the first decoded map is used even if decodeData returns several.
            Map<String, Object> result = results.get(0);
            Integer packageType = (Integer) result.get("package_type");
            Integer unit_value = (Integer) result.get("unit");

            boolean updateUnit = false;
            // A unit of 0xFF leaves the stored unit alone; 3 maps to inch, and 1 or any other
            // value maps to cm. Example: the device reports 3 while userInfo holds cm, so the unit
            // becomes inch, a type-2 event is uploaded and updateUnit forces the reading below to
            // be resent.
            if (unit_value != 0xFF) {
                ICConstant.ICRulerUnit unit = ICConstant.ICRulerUnit.ICRulerUnitCM;
                if (unit_value == 1) {
                    unit = ICConstant.ICRulerUnit.ICRulerUnitCM;
                } else if (unit_value == 3) {
                    unit = ICConstant.ICRulerUnit.ICRulerUnitInch;
                }
                if (unit != this.owner.userInfo.rulerUnit) {
                    this.owner.userInfo.rulerUnit = unit;
                    updateUnit = true;
                    Map<String, Object> values = new HashMap<>();
                    // Type 2 in the upload map marks a unit change, distinct from type 3 (mode
                    // change) and from ICRulerData uploads.
                    values.put("type", 2);
                    values.put("unit", unit);
                    uploadEvent(ICWUploadEvent.ICWUploadEventType.ICWUploadEventTypeUploadData, values);
                }
            }

            // Real-time measurement packets
            if ((packageType == 0xA0 || packageType == 0xA1) || (packageType == 0xA4 || packageType == 0xA5)) {
                Integer length_src = (Integer) result.get("length_src");
                double length_cm = (double) result.get("length_cm");
                double length_in = (double) result.get("length_in");
                int point_in = (int) result.get("point_in");
                int point_cm = (int) result.get("point_cm");
                int measureType = (int) result.get("type");
                Integer length_ft = (Integer) result.get("length_ft");
                double length_ft_in = (double) result.get("length_ft_in");
                // body_type is optional in live packets and falls back to 0 before valueOf
                // converts it.
                int body_type = result.containsKey("body_type") ? ((int) result.get("body_type")) : 0;

                ICConstant.ICRulerMeasureMode measureMode = ICConstant.ICRulerMeasureMode.ICRulerMeasureModeLength;
                // Measurement type 1 means girth; every other value is treated as a length
                // measurement.
                if (measureType == 1) {
                    measureMode = ICConstant.ICRulerMeasureMode.ICRulerMeasureModeGirth;
                }
                if (measureMode != this.owner.userInfo.rulerMeasureMode) {
                    this.owner.userInfo.rulerMeasureMode = measureMode;

                    Map<String, Object> values = new HashMap<>();
                    // A mode change is reported as a type-3 event and also sets updateUnit, so the
                    // current reading is re-uploaded even if its length did not change.
                    values.put("type", 3);
                    values.put("mode", measureMode);
                    uploadEvent(ICWUploadEvent.ICWUploadEventType.ICWUploadEventTypeUploadData, values);
                    updateUnit = true;
                }

                // 0xA0/0xA4 are handled as in-progress readings, uploaded only when lengthSrc
                // differs from the last one or the unit or mode just changed. 0xA1/0xA5 are
                // handled as finished readings, uploaded once with isHistory true.
                if (packageType == 0xA0 || packageType == 0xA4) {
                    boolean sendValue = false;
                    // Created lazily so the first live packet always has an object to compare and
                    // fill.
                    if (this.rulerData == null) {
                        this.rulerData = new ICRulerData();
                    }
                    if (this.rulerData.lengthSrc != length_src) {
                        sendValue = true;
                    }
                    if (updateUnit) {
                        sendValue = true;
                    }
                    this.rulerData.unit = this.userInfo.rulerUnit;
                    this.rulerData.isHistory = false;
                    this.rulerData.bodyPartsType = ICConstant.ICRulerBodyPartsType.ICRulerPartsTypeShoulder;
                    this.rulerData.pointCm = point_cm;
                    this.rulerData.pointIn = point_in;
                    this.rulerData.lengthCm = length_cm;
                    this.rulerData.lengthIn = length_in;
                    this.rulerData.lengthFt = length_ft;
                    this.rulerData.lengthFtIn = length_ft_in;
                    this.rulerData.lengthSrc = length_src;
                    this.rulerData.measureMode = measureMode;
                    this.rulerData.bodyPartsType = ICConstant.ICRulerBodyPartsType.valueOf(body_type);
                    // Stamped with the phone's clock in seconds, because live packets carry no
                    // time of their own.
                    this.rulerData.time = System.currentTimeMillis() / 1000;
                    if (sendValue) {
                        uploadEvent(ICWUploadEvent.ICWUploadEventType.ICWUploadEventTypeUploadData, this.rulerData.clone());
                    }
                } else {
                    // For protocol versions 0x03 and 0x05 a fresh object is made, so a finished
                    // reading is always uploaded. For other versions it is uploaded only if a live
                    // 0xA0/0xA4 packet created rulerData first. Example: version 0x04 with an 0xA1
                    // and no prior 0xA0 leaves rulerData null and sends nothing.
                    if ((deviceModel.protocolVersion == 0x03 || deviceModel.protocolVersion == 0x05)) {
                        this.rulerData = new ICRulerData();
                    }
                    if (this.rulerData != null) {
                        this.rulerData.unit = this.userInfo.rulerUnit;
                        this.rulerData.isHistory = true;
                        this.rulerData.bodyPartsType = ICConstant.ICRulerBodyPartsType.ICRulerPartsTypeShoulder;
                        this.rulerData.pointCm = point_cm;
                        this.rulerData.pointIn = point_in;
                        this.rulerData.lengthCm = length_cm;
                        this.rulerData.lengthIn = length_in;
                        this.rulerData.lengthFt = length_ft;
                        this.rulerData.lengthFtIn = length_ft_in;
                        this.rulerData.lengthSrc = length_src;
                        this.rulerData.measureMode = measureMode;
                        this.rulerData.bodyPartsType = ICConstant.ICRulerBodyPartsType.valueOf(body_type);
                        this.rulerData.time = System.currentTimeMillis() / 1000;
                        uploadEvent(ICWUploadEvent.ICWUploadEventType.ICWUploadEventTypeUploadData, this.rulerData.clone());
                        // Clearing it makes the next live packet start a new ICRulerData for the
                        // next measurement.
                        this.rulerData = null;
                    }
                }
            } else if (packageType == 0xA2 || packageType == 0xA6 || packageType == 0xB0) {
                // History packets
                List<Map<String, Object>> measures = (List<Map<String, Object>>) result.get("datas");
                // Each entry in "datas" becomes its own history upload; unlike live readings, its
                // time comes from the device.
                for (Map<String, Object> dic : measures) {
                    Integer length_src = (Integer) dic.get("length_src");
                    double length_cm = (double) dic.get("length_cm");
                    double length_in = (double) dic.get("length_in");
                    int point_in = (int) dic.get("point_in");
                    int point_cm = (int) dic.get("point_cm");
                    int measureType = (int) dic.get("type");
                    int time = (int) dic.get("time");

                    Integer length_ft = (Integer) dic.get("length_ft");
                    double length_ft_in = (double) dic.get("length_ft_in");

                    int body_type = (int) result.get("body_type");

                    ICConstant.ICRulerMeasureMode measureMode = ICConstant.ICRulerMeasureMode.ICRulerMeasureModeLength;
                    if (measureType == 1) {
                        measureMode = ICConstant.ICRulerMeasureMode.ICRulerMeasureModeGirth;
                    }

                    ICRulerData data = new ICRulerData();
                    data.unit = this.userInfo.rulerUnit;
                    data.isHistory = true;
                    data.bodyPartsType = ICConstant.ICRulerBodyPartsType.ICRulerPartsTypeShoulder;
                    data.pointCm = point_cm;
                    data.pointIn = point_in;
                    data.lengthCm = length_cm;
                    data.lengthIn = length_in;
                    data.lengthFt = length_ft;
                    data.lengthFtIn = length_ft_in;
                    data.lengthSrc = length_src;
                    data.measureMode = measureMode;
                    data.bodyPartsType = ICConstant.ICRulerBodyPartsType.valueOf(body_type);
                    data.time = time;
                    // History records use a separate upload event type, so listeners can tell them
                    // from live readings.
                    uploadEvent(ICWUploadEvent.ICWUploadEventType.ICWUploadEventTypeUploadHistoryData, data.clone());
                }
            }
        } else if (status == ICBleProtocolPacketData.ICBlePacketStatus.ICBlePacketStatusVerifyError) {
            ICLoggerHandler.logError(workerInfo.getMacAddr(), "verify data error");
        }

    }

    @Override
    public void stop() {
        // A broadcast device has no link to close, so stopping means ending the scan and letting
        // checkStop finish; connected devices use the base stop.
        if (this.deviceModel.communicationType == ICConstant.ICDeviceCommunicationType.ICDeviceCommunicationTypeBroadcast) {
            stopping = true;
            stopScan();
            checkStop();
            return;
        }
        super.stop();
    }

    @Override
    public void release() {
        // The timer is stopped before the base release, so no timer callback fires on a released
        // worker.
        if (this.timer != null) {
            this.timer.stop();
            this.timer = null;
        }
        super.release();
    }

    @Override
    public void start() {
        // Resets all per-session state, so a restarted worker rereads device info from the first
        // characteristic.
        started = true;
        this.connected = false;
        this.characteristics = new ArrayList();
        this.characteristicIndex = 0;
        this.deviceInfo = new ICDeviceInfo();
        this.deviceInfo.systemId = this.workerInfo.macAddr;

        this.protocol = ICBleProtocol.create(ICBleProtocol.ICBleProtocolVer.ICBleProtocolVerRulerGeneral);

        // With no connection to wait for, broadcast mode reports Connected at once and starts
        // scanning; packets then arrive through onScanData.
        if (this.owner.deviceModel.communicationType == ICConstant.ICDeviceCommunicationType.ICDeviceCommunicationTypeBroadcast) {
            uploadEvent(ICWUploadEvent.ICWUploadEventType.ICWUploadEventTypeConnected, null);
            startScan();
        } else {
            connect();
        }
    }

    @Override
    public void onBleStateChanged(ICConstant.ICBleState state) {
        // Any Bluetooth adapter state change is left to checkStop to decide whether a pending stop
        // can complete.
        checkStop();
    }

    @Override
    public void onConnectStateChanged(ICConstant.ICDeviceConnectState state, Exception e) {
        // A successful connection starts the setup chain: services, then characteristics, then
        // reads, then FEB0.
        if (state == ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected) {
            discoverServices();
        } else {
            // On any state other than Connected, the timer is cleared and checkStop runs before
            // the DisConnected event is uploaded.
            if (this.timer != null) {
                this.timer.stop();
                this.timer = null;
            }
            this.connected = false;
            checkStop();
            uploadEvent(ICWUploadEvent.ICWUploadEventType.ICWUploadEventTypeDisConnected, null);
        }
    }

    @Override
    public void onCharacteristicsDiscovered(String serviceUUID, List charas, Exception e) {
        // Collects every Device Information characteristic UUID and issues only the first read;
        // onCharacteristicRead continues the chain one read at a time.
        if (serviceUUID.equalsIgnoreCase("0000180A-0000-1000-8000-00805F9B34FB")) {
            for (ICBleCharacteristicModel model : (List<ICBleCharacteristicModel>) charas) {
                this.characteristics.add(model.uuid);
            }
            readCharacteristic("0000180A-0000-1000-8000-00805F9B34FB", (String) this.characteristics.get(this.characteristicIndex));
            this.characteristicIndex++;
        } else if (serviceUUID.equalsIgnoreCase("0000FEB0-0000-1000-8000-00805F9B34FB")) {
            // Notifications on FEB2 are enabled first, and the calling thread then sleeps 300 ms
            // before the first write to FEB1.
            setNotification(true, "0000FEB0-0000-1000-8000-00805F9B34FB", "0000FEB2-0000-1000-8000-00805F9B34FB");
            try {
                Thread.sleep(300);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            // Below protocol 0x04 the device gets one combined settings packet (unit, mode, time);
            // from 0x04 on only the time is written at connect.
            if (this.owner.deviceModel.protocolVersion < 0x04) {
                this.syncSettings();
            } else {
                this.syncTime();
            }
            // Connected is reported only after the data channel is set up, followed by device info
            // when the 0x180A service was present.
            uploadEvent(ICWUploadEvent.ICWUploadEventType.ICWUploadEventTypeConnected, null);
            ICDeviceInfo info = this.deviceInfo;
            if (info != null) {
                uploadEvent(ICWUploadEvent.ICWUploadEventType.ICWUploadEventTypeUploadDeviceInfo, info.clone());
            }
        }

    }

    @Override
    public void onServicesFound(List serviceUUIDs, Exception e) {
        // The service list is checked in both upper- and lower-case forms because contains()
        // compares strings exactly.
        if (serviceUUIDs.contains("0000180A-0000-1000-8000-00805F9B34FB") || serviceUUIDs.contains("0000180A-0000-1000-8000-00805F9B34FB".toLowerCase())) {
            discoverCharacteristics("0000180A-0000-1000-8000-00805F9B34FB");
        } else {
            // Without a Device Information service there is nothing to read, so device info is
            // dropped and setup goes straight to FEB0.
            this.deviceInfo = null;
            discoverCharacteristics("0000FEB0-0000-1000-8000-00805F9B34FB");
        }
    }

    @Override
    public void onScanData(ICBleUScanDeviceModel model) {
        // Advertising bytes go through the same protocol buffer and packet handler as notification
        // data; the "A" argument is only a label passed to handlePacket.
        byte[] data = model.rawData;
        if (data != null) {
            ICBleProtocolPacketData entity = this.protocol.addData(data);
            this.handlePacket(entity, "A");
        }
    }

    @Override
    public void onSettingPublish(Integer uuid, ICSettingPublishEvent.ICSettingPublishCode code, Object value) {
        // Each handled code updates the stored setting and writes it to the device. Success is
        // posted right after the write is issued, without waiting here for the device to answer.
        // Body-part selection needs protocol 0x04 or later, and unknown codes report
        // FunctionIsNotSupport.
        if (code == ICSettingPublishEvent.ICSettingPublishCode.ICSettingPublishCodeSetRulerUnit) {
            ICConstant.ICRulerUnit unit = (ICConstant.ICRulerUnit) value;
            // The unit is stored on this.userInfo, while the mode branch below stores on
            // owner.userInfo.
            this.userInfo.rulerUnit = unit;
            if (this.owner.deviceModel.protocolVersion < 0x04) {
                this.syncSettings();
            } else {
                this.setUnit(unit);
            }
            this.owner.postSettingCallback(uuid, ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess);
        } else if (code == ICSettingPublishEvent.ICSettingPublishCode.ICSettingPublishCodeSetRulerMode) {
            ICConstant.ICRulerMeasureMode mode = (ICConstant.ICRulerMeasureMode) value;
            this.owner.userInfo.rulerMeasureMode = mode;
            if (this.owner.deviceModel.protocolVersion < 0x04) {
                this.syncSettings();
            } else {
                this.setMeasureMode(mode);
            }
            this.owner.postSettingCallback(uuid, ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess);
        } else if (code == ICSettingPublishEvent.ICSettingPublishCode.ICSettingPublishCodeSetRulerBodyPartsType) {
            ICConstant.ICRulerBodyPartsType type = (ICConstant.ICRulerBodyPartsType) value;
            if (this.owner.deviceModel.protocolVersion >= 0x04) {
                this.setBodyPartsType(type);
                this.owner.postSettingCallback(uuid, ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess);
            } else {
                this.owner.postSettingCallback(uuid, ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeFunctionIsNotSupport);
            }
        } else {
            this.owner.postSettingCallback(uuid, ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeFunctionIsNotSupport);
        }
    }

    /**
     * Command 0xC2 carries device_type and the unit value; only the first encoded packet is
     * written, with response, to FEB1.
     */
    public void setUnit(ICConstant.ICRulerUnit unit) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_type", this.getDeviceType());
        params.put("unit", unit.getValue());
        List packets = this.protocol.encodeData(params, 0xc2);
        this.writeData((byte[]) packets.get(0), "0000FEB0-0000-1000-8000-00805F9B34FB", "0000FEB1-0000-1000-8000-00805F9B34FB", ICBlePWriteDataModel.ICBlePWriteDataType.ICBlePWriteDataTypeWriteWithResponse);
    }

    /**
     * Command 0xC3 carries device_type and the measure mode value, written like setUnit.
     */
    public void setMeasureMode(ICConstant.ICRulerMeasureMode mode) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_type", this.getDeviceType());
        params.put("mode", mode.getValue());
        List packets = this.protocol.encodeData(params, 0xc3);
        this.writeData((byte[]) packets.get(0), "0000FEB0-0000-1000-8000-00805F9B34FB", "0000FEB1-0000-1000-8000-00805F9B34FB", ICBlePWriteDataModel.ICBlePWriteDataType.ICBlePWriteDataTypeWriteWithResponse);
    }

    public void syncTime() {
        // Seconds since the epoch, cast to int.
        int time = (int) (System.currentTimeMillis() / 1000);
        // getRawOffset excludes daylight saving. Example: a UTC+8 zone gives 28800000 ms / 1000 =
        // 28800 seconds.
        int utc_offset = (int) (TimeZone.getDefault().getRawOffset() / 1000);
        Map<String, Object> params = new HashMap<>();
        params.put("device_type", this.getDeviceType());
        params.put("time", time);
        params.put("utc_offset", utc_offset);
        // Command 0xC4 sends only time and offset; used at connect for protocol 0x04 and later.
        List packets = this.protocol.encodeData(params, 0xc4);
        this.writeData((byte[]) packets.get(0), "0000FEB0-0000-1000-8000-00805F9B34FB", "0000FEB1-0000-1000-8000-00805F9B34FB", ICBlePWriteDataModel.ICBlePWriteDataType.ICBlePWriteDataTypeWriteWithResponse);
    }

    /**
     * Command 0x01 sends unit, mode, time and offset in one packet without a device_type field;
     * this is the only settings path for protocols below 0x04.
     */
    public void syncSettings() {
        int time = (int) (System.currentTimeMillis() / 1000);
        int utc_offset = (int) (TimeZone.getDefault().getRawOffset() / 1000);
        Map<String, Object> params = new HashMap<>();
        params.put("unit", this.userInfo.rulerUnit.getValue());
        params.put("type", this.userInfo.rulerMeasureMode.getValue());
        params.put("time", time);
        params.put("utc_offset", utc_offset);
        ICLoggerHandler.logInfo(workerInfo.getMacAddr(), "update setting :%s", ICCommon.mapToString(params));
        List packets = this.protocol.encodeData(params, 0x01);
        this.writeData((byte[]) packets.get(0), "0000FEB0-0000-1000-8000-00805F9B34FB", "0000FEB1-0000-1000-8000-00805F9B34FB", ICBlePWriteDataModel.ICBlePWriteDataType.ICBlePWriteDataTypeWriteWithResponse);
    }

    /**
     * Command 0xC1 selects the body part and is only issued for protocol 0x04 and later.
     */
    public void setBodyPartsType(ICConstant.ICRulerBodyPartsType type) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_type", this.getDeviceType());
        params.put("part", type.getValue());
        List packets = this.protocol.encodeData(params, 0xC1);
        this.writeData((byte[]) packets.get(0), "0000FEB0-0000-1000-8000-00805F9B34FB", "0000FEB1-0000-1000-8000-00805F9B34FB", ICBlePWriteDataModel.ICBlePWriteDataType.ICBlePWriteDataTypeWriteWithResponse);
    }

    @Override
    public void onUserInfoChanged(ICUserInfo oldInfo, ICUserInfo newInfo) {
        // The base handler runs first, before any device write below.
        super.onUserInfoChanged(oldInfo, newInfo);
        // Below version 0x04 a change of unit or mode triggers one full settings sync. Later
        // versions get the per-setting commands. Changes to other fields write nothing to the device.
        if (this.owner.deviceModel.protocolVersion < 0x04) {
            if (oldInfo.rulerUnit != newInfo.rulerUnit || oldInfo.rulerMeasureMode != newInfo.rulerMeasureMode) {
                this.syncSettings();
            }
        } else {
            if (oldInfo.rulerUnit != newInfo.rulerUnit) {
                this.setUnit(newInfo.rulerUnit);
            }
            if (oldInfo.rulerMeasureMode != newInfo.rulerMeasureMode) {
                this.setMeasureMode(newInfo.rulerMeasureMode);
            }
        }
    }

    @Override
    public void onCharacteristicRead(byte[] rawData, String serviceUUID, ICBleCharacteristicModel model, Exception e) {
        // Each Device Information value is turned into a String with the platform default charset.
        // System ID is taken from the MAC address instead of the bytes read.
        if (serviceUUID.equalsIgnoreCase("0000180A-0000-1000-8000-00805F9B34FB")) {
            if (model.uuid.equalsIgnoreCase("00002A23-0000-1000-8000-00805F9B34FB")) {
                this.deviceInfo.systemId = this.workerInfo.macAddr;
            } else if (model.uuid.equalsIgnoreCase("00002A24-0000-1000-8000-00805F9B34FB")) {
                this.deviceInfo.modelNumber = new String(rawData);
            } else if (model.uuid.equalsIgnoreCase("00002A25-0000-1000-8000-00805F9B34FB")) {
                // An empty or missing serial number is stored as an empty string instead of being
                // decoded.
                if (rawData == null || rawData.length == 0) {
                    this.deviceInfo.serialNumber = "";
                } else {
                    this.deviceInfo.serialNumber = new String(rawData);
                }
            } else if (model.uuid.equalsIgnoreCase("00002A26-0000-1000-8000-00805F9B34FB")) {
                this.deviceInfo.firmwareRevision = new String(rawData);
            } else if (model.uuid.equalsIgnoreCase("00002A27-0000-1000-8000-00805F9B34FB")) {
                this.deviceInfo.hardwareRevision = new String(rawData);
            } else if (model.uuid.equalsIgnoreCase("00002A28-0000-1000-8000-00805F9B34FB")) {
                this.deviceInfo.softwareRevision = new String(rawData);
            } else if (model.uuid.equalsIgnoreCase("00002A29-0000-1000-8000-00805F9B34FB")) {
                this.deviceInfo.manufacturerName = new String(rawData);
            }
            // The read chain ends when the index reaches size(). Discovery of the FEB0 service
            // starts only then, so device info is gathered before the data channel opens.
            if (this.characteristicIndex >= this.characteristics.size()) {
                this.discoverCharacteristics("0000FEB0-0000-1000-8000-00805F9B34FB");
            } else {
                readCharacteristic("0000180A-0000-1000-8000-00805F9B34FB", (String) this.characteristics.get(this.characteristicIndex));
                this.characteristicIndex++;
            }
        } else if (serviceUUID.equalsIgnoreCase("0000FEB0-0000-1000-8000-00805F9B34FB")) {
            // Bytes read from the FEB0 service are fed to the protocol buffer and handled like
            // notification data, tagged with the characteristic UUID.
            ICBleProtocolPacketData entity = this.protocol.addData(rawData);
            this.handlePacket(entity, model.uuid);
        }
    }
}
