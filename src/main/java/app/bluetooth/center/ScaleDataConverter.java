package app.bluetooth.center;

import app.logging.LogHelper;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceLightSettingItem;
import cn.galvilio.center.device.entity.ICAFDeviceLightSettingResult;
import cn.galvilio.center.scale_kitchen.entity.ICAFKitchenTarget;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.icdevicemanager.model.data.ICScaleSoundSettingData;
import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.data.ICSkipLightSettingParams;
import cn.galvilio.icdevicemanager.model.data.ICSkipSoundSettingData;
import cn.galvilio.icdevicemanager.model.device.ICRNIData;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.model.ICAFScaleDeviceSoundSetting;

import java.util.ArrayList;
import java.util.List;

import app.metrics.MetricRegistry;
import app.kitchen2.KitchenTargetManager;
import app.kitchen2.FoodCategoryRepository;
import app.support.UnitConverter;
import app.report2.UnitFormatter;

/**
 * Bluetooth 整合中心：SDK ↔ 业务模型映射、UI 展示格式整理。
 *
 * 每个方法将 galviLio SDK 的内部模型转换为业务层 ICAF* 模型（反向转换同理）。
 */
public abstract class ScaleDataConverter {

    /**
     * SDK 提示音设置 → ICAF 提示音设置。
     */
    public static ICAFScaleDeviceSoundSetting toAfSoundSetting(ICScaleSoundSettingData sdkSetting) {
        // A null input returns a new setting with every field left at its default; the method
        // never returns null.
        ICAFScaleDeviceSoundSetting setting = new ICAFScaleDeviceSoundSetting();
        if (sdkSetting != null) {
            setting.setSoundEffectsOn(sdkSetting.g());
            setting.setSoundBroadcastOn(sdkSetting.f());
            setting.setSoundLanguageCode(sdkSetting.d());
            setting.setSoundVolume(sdkSetting.e());
            setting.setListSoundSupportLanguage(sdkSetting.c());
        }
        return setting;
    }

    /**
     * 创建 RNI（推荐营养摄入量）数据。
     */
    public static ICRNIData createRniData(int type, double value, double target) {
        ICRNIData rnid = new ICRNIData();
        rnid.a = type;
        rnid.b = (float) value;
        // The target is truncated to int here (200.9 becomes 200), but the percentage below uses
        // the unrounded double.
        rnid.c = (int) target;
        // Percentage of target reached. Scaling both sides by 10 cancels out, so value 50 with
        // target 200 gives 500 / 2000 * 100 = 25.0.
        rnid.d = (float) (value * 10.0 / (target * 10.0) * 100.0);
        return rnid;
    }

    /**
     * ICAF 提示音设置 → SDK 提示音设置。
     */
    public static ICScaleSoundSettingData toScaleSoundSetting(ICAFScaleDeviceSoundSetting from) {
        // A null input returns a new SDK setting with every field left at its default; the method
        // never returns null.
        ICScaleSoundSettingData tar = new ICScaleSoundSettingData();
        if (from != null) {
            tar.j(from.isSoundEffectsOn());
            tar.i(from.isSoundBroadcastOn());
            tar.k(from.getSoundLanguageCode());
            tar.l(from.getSoundVolume());
            tar.h(from.getListSoundSupportLanguage());
        }
        return tar;
    }

    /** 显示昵称：仅英数时保留原名，含中文等则改为 "P-{index}" 格式。 */
    public static String displayNickname(ICAFUser u) {
        if (u == null) return "";
        String nick = u.getNickname();
        // The pattern also matches the empty string, so an empty nickname is kept as is. Any
        // space, punctuation or non-Latin character triggers the fallback: "Tom1" stays, while
        // "小明" at index 3 becomes "P-3".
        if (nick != null && !nick.matches("^[a-zA-Z0-9]*$")) {
            return "P-" + u.getIndex();
        }
        // A null nickname is returned as null, not as "".
        return nick;
    }

    /**
     * 将彩灯设置转换为转速-色值映射。
     *
     * 无可用彩灯时返回仅含一项全 0 设置的列表。
     *
     * @param settings 设备支持的彩灯设置
     * @return 转速(rpm)与色值的映射列表
     */
    public static List getSkipLightSettings(ICAFDeviceLightSettingResult settings) {
        List list = new ArrayList();
        // A null result returns an empty list, without the all-zero placeholder added below.
        if (settings == null) {
            return list;
        }
        if (settings.getDatas() == null || settings.getDatas().size() <= 0) {
            //无数据 或无彩灯
        } else if (settings.getIsOpen() != 1) {
            //未打开彩灯
        } else {
            int colorR;
            int colorG;
            int colorB;
            for (ICAFDeviceLightSettingItem item : settings.getDatas()) {
                // Colour 0 entries are skipped and never reach the list.
                if (item.getColor() == 0) {
                    continue;
                }
                colorR = 0;
                colorG = 0;
                colorB = 0;
                // Only codes 1, 2 and 3 give pure red, green or blue. Any other non-zero code
                // still adds an entry with colour (0, 0, 0) and keeps its rpm.
                switch (item.getColor()) {
                    case 1:
                        colorR = 255;
                        break;
                    case 2:
                        colorG = 255;
                        break;
                    case 3:
                        colorB = 255;
                        break;
                }
                list.add(new ICSkipLightSettingParams(colorR, colorG, colorB, item.getRpm()));
            }
        }
        // Lights off, no items, or every item skipped all end up with one (0, 0, 0, 0) entry, so
        // non-null input never gives an empty list.
        if (list.size() <= 0) {
            // 无彩灯
            list.add(new ICSkipLightSettingParams(0, 0, 0, 0));
        }
        LogHelper.logVerbose("GALVILIO_SDK", "ICAFBluetoothCenterUtil", "getSDKListSkipLightSettingDataByICAF() listICSkipLightSettingData:" + ICAFJson.beanToJson(list));
        return list;
    }

    /**
     * 将 ICAF 层语音广播设置转换为 SDK 格式 (ICSkipSoundSettingData)。
     *
     * SDK 的广播模式是一个枚举 (按次数/按间隔/无)，而 ICAF 层拆分为
     * 独立的 middle (中间报数开关) + timesGap/durationGap (按次数或按间隔)，需要逐字段映射。
     *
     * @param voiceBCSettingParams ICAF 层语音广播设置
     * @return SDK 格式的语音广播设置
     */
    public static ICSkipSoundSettingData toSkipSoundSetting(ICAFVoiceBCSettingParams voiceBCSettingParams) {
        ICSkipSoundSettingData icSkipSoundSettingData = new ICSkipSoundSettingData();
        if (voiceBCSettingParams == null) {
            return icSkipSoundSettingData;
        }

        icSkipSoundSettingData.a = voiceBCSettingParams.isOpenTotal();
        // Only voice type 0 maps to male; any other value maps to female.
        icSkipSoundSettingData.b = voiceBCSettingParams.getVoiceType() == 0 ? ICConstant.ICSkipSoundType.ICSkipSoundTypeMale : ICConstant.ICSkipSoundType.ICSkipSoundTypeFemale;
        icSkipSoundSettingData.c = 20;
        icSkipSoundSettingData.d = voiceBCSettingParams.isFullMarksOpen();
        icSkipSoundSettingData.e = voiceBCSettingParams.getFullMarkRpm();
        icSkipSoundSettingData.h = true;

        if (voiceBCSettingParams.isMiddleOpen()) {
            // When both flags are on, count-based broadcasting wins over time-based.
            if (voiceBCSettingParams.isTimesGapOpen()) {
                // 按次数
                icSkipSoundSettingData.f = ICConstant.ICSkipSoundMode.ICSkipSoundModeCount;
                icSkipSoundSettingData.g = voiceBCSettingParams.getTimesGapTimes();
            } else if (voiceBCSettingParams.isDurationGapOpen()) {
                // 按间隔
                icSkipSoundSettingData.f = ICConstant.ICSkipSoundMode.ICSkipSoundModeTime;
                icSkipSoundSettingData.g = voiceBCSettingParams.getDurationGapSecond();
            }
        } else {
            // 没有播报
            icSkipSoundSettingData.f = ICConstant.ICSkipSoundMode.ICSkipSoundModeNone;
        }
        LogHelper.logVerbose("GALVILIO_SDK", "ICAFBluetoothCenterUtil", "getSDKSkipSoundSettingData() icSkipSoundSettingData:" + ICAFJson.beanToJson(icSkipSoundSettingData));
        return icSkipSoundSettingData;
    }

    /**
     * 将业务用户信息转换为 SDK 用户信息，附带实时体重和营养数据。
     *
     * @param icafDevice        连接的设备
     * @param icUser            ICAF 层用户模型
     * @param unitWeight        体重单位
     * @param unitRuler         身高单位
     * @param unitKitchen       厨房营养单位
     * @param weight            当前体重记录（可 null）
     * @param impWeight         阻抗-体重记录（可 null）
     * @param attachNurtrition  是否附加营养数据
     * @param isFirstEnterUserPage  写入 ICUserInfo.H 的标志
     * @return 转换后的 SDK 用户信息对象
     */
    public static ICUserInfo toSdkUserInfo(ICAFDevice icafDevice, ICAFUser icUser, int unitWeight, int unitRuler, int unitKitchen, ICAFWeight weight, ICAFWeight impWeight, boolean attachNurtrition, boolean isFirstEnterUserPage) {
        ICUserInfo userInfo = new ICUserInfo();
        if (icUser == null) {
            return userInfo;
        }
        userInfo.D = true;
        userInfo.C = true;
        boolean isAdvancedUser = false;
        // An advanced user is either on a weight-only device or of an advanced people type. Either
        // case forces D and C to false below, whatever the heart-rate setting says.
        if (icafDevice != null && icafDevice.getOnlyMeasureWeight() == 1) {
            isAdvancedUser = true;
        } else if (MetricRegistry.isAdvancedLevel(icUser.getPeople_type())) {
            isAdvancedUser = true;
        }
        userInfo.D = icafDevice != null && icafDevice.getEnableMeasureHr() == 1;
        userInfo.C = true;
        if (isAdvancedUser) {
            // 高阶人群
            userInfo.D = false;
            userInfo.C = false;
        }

        userInfo.b = icUser.getUid();
        userInfo.c = DeviceTypeUtils.hasDisplayUiFunction(icafDevice) ? displayNickname(icUser) : icUser.getNickname();
        userInfo.a = icUser.getIndex();
        userInfo.u = ICConstant.ICSexType.ICSexTypeFemal;
        // Only sex 1 maps to male; every other value, including unset, maps to female.
        if (icUser.getSex() == 1) {
            userInfo.u = ICConstant.ICSexType.ICSexTypeMale;
        }
        userInfo.t = ICConstant.ICPeopleType.ICPeopleTypeNormal;
        if (icUser.getPeople_type() == 1) {
            userInfo.t = ICConstant.ICPeopleType.ICPeopleTypeSportman;
        }
        userInfo.r = ICConstant.ICBFAType.ICBFATypeWLA02;
        double baseKg = 0.0;
        // The measured record's kg wins when positive. Otherwise the profile weight string is
        // parsed, and an unparsable or non-positive value leaves m unset.
        if (weight != null && !(weight.getWeight_kg() <= 0)) {
            baseKg = weight.getWeight_kg();
        } else {
            double weightKg = UnitFormatter.parseDoubleOrZero(icUser.getWeight());
            if (weightKg > 0f) {
                baseKg = weightKg;
            }
        }

        if (baseKg > 0.0) {
            userInfo.m = baseKg;
        }
        if (impWeight != null) {
            userInfo.v = WeightDataConverter.firstImpValue(impWeight.getImps());
        }
        if (icUser.getTarget_start() > 0) {
            userInfo.o = icUser.getTarget_start();
        }
        double targetKg = UnitFormatter.parseDoubleOrZero(icUser.getTarget_weight());
        if (targetKg > 0f) {
            userInfo.n = targetKg;
        }
        // A null record gives -1, so only a positive stored type replaces the WLA02 default.
        int bfaType = weight == null ? -1 : weight.getBfa_type();
        if (bfaType > 0) {
            userInfo.r = ICConstant.ICBFAType.valueOf(bfaType);
        }

        int height = icUser.getHeight();
        if (height > 0) {
            userInfo.l = height;
        }
        userInfo.p = UnitConverter.calculateAge(icUser.getBirthday());
        userInfo.y = ICConstant.ICRulerUnit.ICRulerUnitCM;
        // Only unit 2 selects ft/in; every other value stays in centimetres.
        if (unitRuler == 2) {
            userInfo.y = ICConstant.ICRulerUnit.ICRulerUnitFtInch;
        }
        userInfo.A = UnitConverter.intToKitchenUnit(unitKitchen);
        userInfo.x = UnitConverter.intToWeightUnit(unitWeight);
        userInfo.q = ICAFCommonlyCenter.getInstance().getUserWeightDirection(icUser);

        userInfo.f = 1; // 用户id固定为 1
        userInfo.g = icUser.getAvatar_icon();

        if (DeviceTypeUtils.isSubType4(icafDevice)) {
            // 用户头像编号 +1
            userInfo.g = icUser.getAvatar_icon() + 1;
        }

        if (attachNurtrition) {
            // The target must be non-null, because all four getters are called on it without a
            // check.
            ICAFKitchenTarget kitchenTarget = KitchenTargetManager.getInstance().getTarget();
            Object[] nutrition = FoodCategoryRepository.summarizeNutrition(ICAFCommonlyCenter.getInstance().getTodayNutritionRecord());
            // Entries 0, 5, 6 and 7 must be non-null Doubles. The cast unboxes them and throws on
            // null or on any other type.
            double calories = (double) nutrition[0];
            double carbohydratesDouble = (double) nutrition[5];
            double fatG = (double) nutrition[6];
            double proteinG = (double) nutrition[7];

            List<ICRNIData> rniDataList = new ArrayList<>();
            // The four entries go in the order 0, 1, 2, 5: calories, fat, carbohydrates, protein.
            rniDataList.add(createRniData(0, calories, kitchenTarget.getTarget_heat()));
            rniDataList.add(createRniData(1, fatG, kitchenTarget.getFatG()));
            rniDataList.add(createRniData(2, carbohydratesDouble, kitchenTarget.getCarbohydratesG()));
            rniDataList.add(createRniData(5, proteinG, kitchenTarget.getProteinG()));
            userInfo.k(rniDataList);
        }
        if (icafDevice != null) {
            // Without a device this flag is not set at all.
            userInfo.h(icafDevice.getEnableSmallThing() == 1);
        }
        userInfo.H = isFirstEnterUserPage;
        LogHelper.logVerbose("GALVILIO_SDK", "ICAFBluetoothCenterUtil", "getSDKUserByICAF() IcUserInfo:" + userInfo.toString());
        return userInfo;
    }

    /** SkipData 对象的调试输出。 */
    public static String skipDataToString(ICSkipData skipData) {
        if (skipData == null) {
            return "ICSkipData is null";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("ICSkipData: ");
        builder.append(" isStabilized:" + skipData.a);
        builder.append(" time:" + skipData.g);
        builder.append(" skip_count:" + skipData.o);
        builder.append(" elapsed_time:" + skipData.m);
        builder.append(" actual_time:" + skipData.n);
        builder.append(" setting:" + skipData.l);
        builder.append(" mode:" + skipData.k);
        builder.append(" avg_freq:" + skipData.p);
        builder.append(" fastest_freq:" + skipData.q);
        builder.append(" freq_count:" + skipData.r);
        builder.append(" most_jump:" + skipData.s);
        builder.append(" calories_burned:" + skipData.u);
        builder.append(" fat_burn_efficiency:" + skipData.v);
        builder.append(" freqs:");
        if (skipData.w != null && skipData.w.size() > 0) {
            builder.append(ICAFJson.beanToJson(skipData.w));
        } else {
            builder.append("null");
        }
        return builder.toString();
    }
}
