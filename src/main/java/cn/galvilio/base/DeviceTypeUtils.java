/*
 * Static predicates that classify devices and weight records by numeric type and sub-type,
 * communication codes, property and function lists, model strings and remote configuration. The
 * function ids are read once from the ICConstant device-function enum at class load. Several
 * checks build on others: hasKitchenFeature uses hasNickNameImgFunction and isSubType4, and
 * hasDisplayUiFunction consults DeviceRemoteConfigUtils. Most device checks return false for a
 * null argument, while isNotCommunicationType2 returns true for null.
 */
package cn.galvilio.base;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.utils.scale_function.ICAFScaleTrendManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class DeviceTypeUtils {
    /**
     * Each id comes from the enum's getValue at class initialisation, so the checks below compare
     * plain ints against the function lists.
     */
    public static final int functionWiFi = ICConstant.ICDeviceFunction.ICDeviceFunctionWiFi.getValue();
    public static final int functionVoiceAssistant = ICConstant.ICDeviceFunction.ICDeviceFunctionVoiceAssistant.getValue();
    public static final int functionSoundEffect = ICConstant.ICDeviceFunction.ICDeviceFunctionSoundEffect.getValue();
    public static final int functionVolume = ICConstant.ICDeviceFunction.ICDeviceFunctionVolume.getValue();
    public static final int functionVoiceLanguage = ICConstant.ICDeviceFunction.ICDeviceFunctionVoiceLanguage.getValue();
    public static final int functionEightElectrode = ICConstant.ICDeviceFunction.ICDeviceFunctionEightElectrode.getValue();
    public static final int functionNickNameImg = ICConstant.ICDeviceFunction.ICDeviceFunctionSupportNickNameImg.getValue();
    public static final int functionSetUIItem = ICConstant.ICDeviceFunction.ICDeviceFunctionSupportSetUIItem.getValue();
    public static final int functionShowUserIndex = ICConstant.ICDeviceFunction.ICDeviceFunctionSupportShowUserIndex.getValue();
    public static final int functionScaleLightSetting = ICConstant.ICDeviceFunction.ICDeviceFunctionSupportScaleLightSetting.getValue();
    public static final int functionRev = ICConstant.ICDeviceFunction.ICDeviceFunctionRev.getValue();
    public static final int functionECG = ICConstant.ICDeviceFunction.ICDeviceFunctionSupportECG.getValue();


    public static boolean isType1Sub2Or4(ICAFDevice icafDevice) {
        return icafDevice != null && icafDevice.getDevice_type() == 1 && (icafDevice.getDevice_sub_type() == 2 || icafDevice.getDevice_sub_type() == 4);
    }

    public static boolean isType1Sub2WithProperty(ICAFDevice device) {
        // && binds tighter than ||, so this means type 1, sub-type 2, and either property 2 in the
        // list or the eight-electrode function; a device with no property list still passes
        // through that function.
        return device != null && device.getDevice_type() == 1 && device.getDevice_sub_type() == 2 && (device.getListProperty() != null && device.getListProperty().contains(2) || hasEightElectrodeFunction(device));
    }

    public static boolean isType1Sub3Code(int type, int subType) {
        return type == 1 && subType == 3;
    }
    public static boolean isType1Sub3(ICAFDevice device){
        return device !=null && device.getDevice_type() == 1 && device.getDevice_sub_type() ==3;
    }

    public static boolean isType1Sub1(ICAFDevice device){
        return device != null && device.getDevice_type() == 1 && device.getDevice_sub_type() == 1;
    }


    public static boolean isWeightSubType1(ICAFWeight weight) {
        if (null == weight) {
            return false;
        }
        return weight.getDeviceSubType() == 1;
    }

    public static boolean isSettingUpdateEnabled(ICAFDevice device) {
        if (null == device) {
            return false;
        }
        return device.getSettingUpdateUsers() == 1;
    }

    public static boolean isType3(ICAFDevice device) {
        return device != null && device.getDevice_type() == 3;
    }

    public static boolean isType3Sub2Or4(ICAFDevice device) {
        return device != null && device.getDevice_type() == 3 && (device.getDevice_sub_type() == 2 || device.getDevice_sub_type() == 4);
    }

    public static boolean isType3Sub3Or4(ICAFDevice device) {
        return device != null && device.getDevice_type() == 3 && (device.getDevice_sub_type() == 3 || device.getDevice_sub_type() == 4);
    }

    public static boolean isType1Sub3WithFunction(ICAFDevice device) {
        if (null == device) {
            return false;
        }
        // Besides type 1 and sub-type 3, the function list must hold the WiFi id.
        return isType1Sub3(device) && containsWiFiFunction(device.getListFunction());
    }

    /**
     * 子类型为4 且 device 不空
     */
    public static boolean isSubType4(ICAFDevice device) {
        if (null == device) {
            return false;
        }
        // Only the sub-type is checked; the device type is ignored.
        return device.getDevice_sub_type() == 4;
    }

    /**
     * 指定型号列表中的设备，或需显示6136编码提示的设备
     */
    public static boolean isInSpecialModelList(ICAFDevice device) {
        if (null == device) {
            return false;
        }
        // A device qualifies by its model being in this fixed list, or by its 6136 tips flag being
        // 1 even when the model is not listed.
        if (Arrays.asList("FI2408WB-B", "FI2408UWB-C", "FI2408UWB-B", "FI2408WB-C",
                "FG22408WB-B", "FG22408UWB-C", "FG22408UWB-B", "FG2408WB-C")
                .contains(device.getModel()) || has6136CodeTips(device)) {
            return true;
        } else {
            return false;
        }
    }

    public static int getWeightKind(ICAFWeight weight) {
        // The fixed-device-id check comes first, so a record from that device returns 2 even if
        // its sub-type is 1; a null weight fails both checks and gives 0.
        if (isSpecialWeightDevice(weight)) {
            return 2;
        } else if (isWeightSubType1(weight)) {
            return 1;
        } else {
            return 0;
        }
    }


    /**
     * 语音功能列表
     */
    public static List getVoiceFunctionList() {
        // The four ids are autoboxed to Integer, so contains works against Integer elements of a
        // device's function list.
        return Arrays.asList(functionVoiceAssistant,
                functionSoundEffect,
                functionVolume,
                functionVoiceLanguage);
    }

    public static Object selectByTypeAndSub(int deviceType, int deviceSubType,
                                            Object defaultValue,
                                            Object type3OrderValue,
                                            Object type2Sub2OrderValue,
                                            Object type2OtherOrderValue,
                                            Object type1Sub3OrderValue) {
        // Type 1 returns type1Sub3OrderValue only for sub-type 3 and otherwise falls through to
        // defaultValue; e.g. (1, 2) gives defaultValue, (2, 5) gives type2OtherOrderValue, (3,
        // any) gives type3OrderValue and type 4 gives defaultValue.
        if (deviceType == 1) {
            if (deviceSubType == 3) {
                return type1Sub3OrderValue;
            }
        } else if (deviceType == 2) {
            if (deviceSubType == 2) {
                return type2Sub2OrderValue;
            }
            return type2OtherOrderValue;
        } else if (deviceType == 3) {
            return type3OrderValue;
        }
        return defaultValue;
    }

    /**
     * 通信方式或通信子类型为3，或属性中包含4
     */
    public static boolean isCommunicationSpecial(ICAFDevice device) {
        if (null == device) {
            return false;
        }
        // Any one of communication sub 3, communication 3 or property 4 is enough.
        return 3 == device.getCommunication_sub()
                || 3 == device.getCommunication()
                || (device.getListProperty() != null
                && device.getListProperty().contains(4));
    }


    /**
     * 是否支持八电极测量
     *
     * @return true为支持，false为不支持
     */
    public static boolean hasEightElectrodeFunction(ICAFDevice device) {
        if (null == device || null == device.getListFunction()) {
            return false;
        }
        // A null function list counts as not supported.
        return device.getListFunction().contains(functionEightElectrode);
    }


    public static boolean containsVoiceFunction(List deviceFunctions) {
        List voiceFunctions = getVoiceFunctionList();
        if (null != deviceFunctions && deviceFunctions.size() > 0) {
            for (Iterator iterator = deviceFunctions.iterator(); iterator.hasNext(); ) {
                // Each element is cast to Integer, so the list must hold Integers; the first
                // element found among the four voice ids returns true.
                Integer function = (Integer) iterator.next();
                if (voiceFunctions.contains(function)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean containsWiFiFunction(List deviceFunctions) {
        // A null or empty list returns false.
        if (null != deviceFunctions && deviceFunctions.size() > 0) {
            return deviceFunctions.contains(functionWiFi);
        }
        return false;
    }

    public static boolean hasKitchenFeature(ICAFDevice device) {
        if (null == device) {
            return false;
        }
        // True for the name-image capability or for any sub-type 4 device, whatever its type.
        return hasNickNameImgFunction(device) || isSubType4(device);
    }

    public static boolean hasEcgFunction(ICAFDevice device) {
        if (null == device) {
            return false;
        }
        return device.getListFunction().contains(functionECG);
    }

    public static boolean hasScaleLightSetting(ICAFDevice device) {
        if (null == device) {
            return false;
        }
        return device.getListFunction().contains(functionScaleLightSetting);
    }

    public static boolean hasNickNameImgFunction(ICAFDevice device) {
        if (null == device) {
            return false;
        }
        // Besides the function id, two model strings enable this, compared without regard to case.
        return device.getListFunction().contains(functionNickNameImg) || "FI2019LB-G".equalsIgnoreCase(device.getModel()) || "FG2305ULB".equalsIgnoreCase(device.getModel());
    }

    public static boolean hasDisplayUiFunction(ICAFDevice device) {
        if (null == device) {
            return false;
        }

        boolean result = false;
        // Remote feature 14 is checked first, and when it matches the show-user-index id is not
        // checked. The set-UI-item check always runs, so the result is the OR of all three; e.g.
        // remote config off with a list holding only the set-UI-item id gives true.
        if (DeviceRemoteConfigUtils.isFunction14Supported(device)) {
            result = true;
        } else if (device.getListFunction().contains(functionShowUserIndex)) {
            result = true;
        }
        if (device.getListFunction().contains(functionSetUIItem)) {
            result = true;
        }
        return result;
    }

    public static boolean hasTrendSupport(ICAFDevice device) {
        if (null == device) {
            return false;
        }
        // && short-circuits, so the trend manager is consulted only for devices listing the
        // set-UI-item id.
        return device.getListFunction().contains(functionSetUIItem) && ICAFScaleTrendManager.getInstance().isSupportTrend(device);

    }

    /**
     * 通信方式是否为2
     */
    public static boolean isCommunicationType2(ICAFDevice device) {
        return device != null && device.getCommunication() == 2;
    }

    public static boolean isNotCommunicationType2(ICAFDevice device) {
        // Exact complement of isCommunicationType2, including a null device, which gives true
        // here.
        return device == null || device.getCommunication() != 2;
    }

    public static boolean hasKitchenFunctionOrSub4(ICAFDevice device) {
        if (null == device) {
            return false;
        }
        // Sub-type 4 of any type, or type 1 with sub-type 3 and WiFi.
        return isSubType4(device) || isType1Sub3WithFunction(device);
    }

    public static boolean hasKitchenNameImage(ICAFDevice device) {
        if (null == device) {
            return false;
        }
        // The device cache is looked up by MAC in the ICAFCommonlyCenter map; no entry, or an
        // entry without a kitchen function list, gives false before the cache's own check runs.
        ICMDeviceCache cache = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(device.getMac());
        if (cache == null || cache.getListKitchenSupportFunction() == null) {
            return false;
        }
        return cache.isValidKitchenFunctionSupportNameImage();
    }


    /**
     * 是否为指定设备ID的称重数据
     */
    public static boolean isSpecialWeightDevice(ICAFWeight weight) {
        // Matches one fixed device id string exactly; a null weight or null id gives false.
        return weight != null && "00000000000d9038".equals(weight.getDevice_id());
    }

    public static boolean has6136CodeTips(ICAFDevice device) {
        if (device == null) {
            return false;
        }else {
            // Only the value 1 counts; any other flag value returns false.
            return device.getShow6136CodeTips() == 1;
        }
    }

    //类型2
    public static boolean isType2Sub1(ICAFDevice icafDevice){
        return icafDevice != null && icafDevice.getDevice_type() == 2 && icafDevice.getDevice_sub_type() == 1;
    }
    //类型2
    public static boolean isType2(ICAFDevice icafDevice){
        return icafDevice != null && icafDevice.getDevice_type() == 2;
    }
    //类型2
    public static boolean isType2Sub2(ICAFDevice icafDevice){
        return icafDevice != null && icafDevice.getDevice_type() == 2 && icafDevice.getDevice_sub_type() == 2;
    }

    public static boolean isType1SubOneTwoOrFour(int type,int sub){
        // Int form of isType1Sub1Sub2Or4 for callers holding raw codes: type 1 with sub-type 1, 2
        // or 4.
        return type == 1 && (sub == 2 || sub ==1 || sub == 4);
    }

    public static boolean isType1Sub1Sub2Or4(ICAFDevice icafDevice){
        return icafDevice != null && icafDevice.getDevice_type() == 1 && (icafDevice.getDevice_sub_type() == 2 || icafDevice.getDevice_sub_type() == 1 || icafDevice.getDevice_sub_type() == 4);
    }

    /**
     * 通信方式是否为3
     */
    public static boolean isCommunication3(ICAFDevice icafDevice) {
        return icafDevice != null && icafDevice.getCommunication() == 3;
    }
    //类型1,通信子类型3
    public static boolean isType1CommunicationSub3(ICAFDevice device) {
        // Reads the communication sub-type, not the device sub-type, alongside device type 1.
        return device != null && device.getDevice_type() == 1 && device.getCommunication_sub() == 3;
    }

}
