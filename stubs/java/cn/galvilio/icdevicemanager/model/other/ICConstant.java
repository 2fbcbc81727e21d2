// Stand-in for the device SDK's constants (cn.galvilio.icdevicemanager ICConstant).
package cn.galvilio.icdevicemanager.model.other;

public class ICConstant {

    public enum ICBleState { ICBleStateUnknown, ICBleStatePoweredOff, ICBleStatePoweredOn }

    public enum ICDeviceConnectState { ICDeviceConnectStateConnected, ICDeviceConnectStateDisconnected }

    public enum ICSettingCallBackCode { ICSettingCallBackCodeSuccess, ICSettingCallBackCodeFailed, ICSettingCallBackCodeFunctionIsNotSupport }

    public enum ICAddDeviceCallBackCode { ICAddDeviceCallBackCodeSuccess, ICAddDeviceCallBackCodeFailedAndExist, ICAddDeviceCallBackCodeFailedAndSDKNotInit }

    public enum ICRemoveDeviceCallBackCode { ICRemoveDeviceCallBackCodeSuccess, ICRemoveDeviceCallBackCodeFailedAndNotExist, ICRemoveDeviceCallBackCodeFailedAndSDKNotInit }

    public enum ICUpgradeStatus { ICUpgradeStatusSuccess, ICUpgradeStatusUpgrading, ICUpgradeStatusFail, ICUpgradeStatusFailFileInvalid, ICUpgradeStatusFailNotSupport }

    public enum ICConfigWifiState { ICConfigWifiStateSuccess, ICConfigWifiStateFail }

    public enum ICOTAMode { ICOTAModeAuto, ICOTAMode1, ICOTAMode2 }

    public enum ICDeviceCommunicationType { ICDeviceCommunicationTypeUnknown, ICDeviceCommunicationTypeConnect, ICDeviceCommunicationTypeBroadcast }

    /** getValue() is the app's weight unit number (0 kg, 1 lb, 2 st, 3 jin). */
    public enum ICWeightUnit {
        ICWeightUnitKg, ICWeightUnitLb, ICWeightUnitSt, ICWeightUnitJin;
        public int getValue() { return ordinal(); }
    }

    /** getValue() is the ruler's unit number, the app's height unit where it knows it (1 cm, 2 ft'in; 3 inch). */
    public enum ICRulerUnit {
        ICRulerUnitCM(1), ICRulerUnitInch(3), ICRulerUnitFtInch(2);
        private final int value;
        ICRulerUnit(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    public enum ICRulerMeasureMode { ICRulerMeasureModeLength, ICRulerMeasureModeGirth }

    /** getValue() is the app's kitchen unit number: 0 g, 1 ml, 2 lb, 3 oz, 4 lb:oz, 5 fl oz of water, 6 fl oz of milk, 7 mg. */
    public enum ICKitchenScaleUnit {
        ICKitchenScaleUnitG, ICKitchenScaleUnitMl, ICKitchenScaleUnitLb, ICKitchenScaleUnitOz, ICKitchenScaleUnitLbOz,
        ICKitchenScaleUnitFlOzWater, ICKitchenScaleUnitFlOzMilk, ICKitchenScaleUnitMg, ICKitchenScaleUnitMlMilk;
        public int getValue() { return ordinal(); }
    }

    /** Nutrients a kitchen scale can show; getValue() is the nutrient code (as in ICRNIData.a). */
    public enum ICKitchenSupportDataType {
        ICKitchenSupportDataTypeCalories(0), ICKitchenSupportDataTypeFat(1), ICKitchenSupportDataTypeCarbohydrate(2),
        ICKitchenSupportDataTypeFiber(3), ICKitchenSupportDataTypeSugar(4), ICKitchenSupportDataTypeProtein(5);
        private final int value;
        ICKitchenSupportDataType(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    /** getValue() is the number the app stores in ICAFDevice.listFunction and the server lists. */
    public enum ICDeviceFunction {
        ICDeviceFunctionWiFi(1), ICDeviceFunctionVoiceAssistant(2), ICDeviceFunctionSoundEffect(3), ICDeviceFunctionVolume(4),
        ICDeviceFunctionVoiceLanguage(5), ICDeviceFunctionEightElectrode(6), ICDeviceFunctionSupportNickNameImg(7),
        ICDeviceFunctionSupportSetUIItem(8), ICDeviceFunctionSupportShowUserIndex(9), ICDeviceFunctionSupportScaleLightSetting(10),
        ICDeviceFunctionRev(11), ICDeviceFunctionSupportECG(12);
        private final int value;
        ICDeviceFunction(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    public enum ICScaleUIItem {
        ICScaleUIItemBMI(1), ICScaleUIItemHR(2), ICScaleUIItemWeightTrends(3), ICScaleUIItemBodyFatTrends(4), ICScaleUIItemMuscleTrends(5);
        private final int value;
        ICScaleUIItem(int value) { this.value = value; }
        public int getValue() { return value; }
        public static ICScaleUIItem valueOf(int value) {
            for (ICScaleUIItem item : values()) if (item.value == value) return item;
            return null;
        }
    }

    public enum ICMeasureStep {
        ICMeasureStepMeasureWeightData, ICMeasureStepAdcStart, ICMeasureStepAdcResult, ICMeasureStepHrStart, ICMeasureStepHrResult,
        ICMeasureStepECGStart, ICMeasureStepECG, ICMeasureStepECGResult, ICMeasureStepMeasureCenterData, ICMeasureStepMeasureOver
    }

    /** Body-fat algorithm; getValue() is the number stored as bfa_type. */
    public enum ICBFAType {
        ICBFATypeUnknown(0), ICBFATypeWLA02(2), ICBFATypeWLA17(17), ICBFATypeWLA24(24), ICBFATypeWLA25(25), ICBFATypeRev(0x65);
        private final int value;
        ICBFAType(int value) { this.value = value; }
        public int getValue() { return value; }
        public static ICBFAType valueOf(int value) {
            for (ICBFAType t : values()) if (t.value == value) return t;
            return ICBFATypeUnknown;
        }
    }

    public enum ICBMIStandard { ICBMIStandard1, ICBMIStandard2, ICBMIStandard3, ICBMIStandard4 }

    public enum ICPeopleType { ICPeopleTypeNormal, ICPeopleTypeSportman }

    public enum ICSexType { ICSexTypeUnknown, ICSexTypeMale, ICSexTypeFemal }

    public enum ICSendDataType { ICSendDataTypeNickName, ICSendDataTypeFoodIcon }

    public enum ICSkipMode { ICSkipModeFreedom, ICSkipModeTiming, ICSkipModeCount }

    public enum ICSkipSoundType { ICSkipSoundTypeNone, ICSkipSoundTypeMale, ICSkipSoundTypeFemale }

    public enum ICSkipSoundMode { ICSkipSoundModeNone, ICSkipSoundModeTime, ICSkipSoundModeCount }

    public interface ICAddDeviceCallBack { void onCallBack(Object device, ICAddDeviceCallBackCode code); }

    public interface ICRemoveDeviceCallBack { void onCallBack(Object device, ICRemoveDeviceCallBackCode code); }
}
