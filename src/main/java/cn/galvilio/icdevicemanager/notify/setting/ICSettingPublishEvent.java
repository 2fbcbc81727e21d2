/*
 * Describes a setting request aimed at one device: code picks the operation from the nested enum,
 * param holds its argument as an untyped Object, and device names the target. There is no
 * constructor or factory, so callers fill the three public fields directly, and nothing checks
 * that param has the type the chosen code expects.
 */
package cn.galvilio.icdevicemanager.notify.setting;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.notify.ICBaseEvent;

public class ICSettingPublishEvent extends ICBaseEvent {
    /**
     * Each constant names one operation, in prefix groups such as SetKitchenScale, SetSkip and
     * Wyze. Inserting a constant in the middle shifts the ordinal of every later one, so anything
     * that stores or compares ordinals would read different operations.
     */
    public enum ICSettingPublishCode {
        ICSettingPublishCodeSetScaleUnit,
        ICSettingPublishCodeSetScaleConfigWifi,
        ICSettingPublishCodeSetRulerUnit,
        ICSettingPublishCodeSetRulerMode,
        ICSettingPublishCodeSetRulerBodyPartsType,
        ICSettingPublishCodeSetKitchenScaleUnit,
        ICSettingPublishCodeSetKitchenScaleWeight,
        ICSettingPublishCodeSetKitchenScalePowerOff,
        ICSettingPublishCodeSetKitchenScaleCMD,
        ICSettingPublishCodeSetKitchenScaleTareWeight,
        ICSettingPublishCodeSetKitchenScaleFactory,
        ICSettingPublishCodeSetSkipMode,
        ICSettingPublishCodeSetSkipStop,
        ICSettingPublishCodeSetSkipPause,
        ICSettingPublishCodeSetSkipResume,
        ICSettingPublishCodeSetSkipLightSetting,
        ICSettingPublishCodeSetSkipSoundSetting,
        ICSettingPublishCodeSetUserInfo,
        ICSettingPublishCodeSetUserList,
        ICSettingPublishCodeSetScaleServerUrl,
        ICSettingPublishCodeSetScaleOtherParam,
        ICSettingPublishCodeSetScaleUIItem,
        ICSettingPublishCodeQueryNode,
        ICSettingPublishCodeChangeStName,
        ICSettingPublishCodeBindDevice,
        ICSettingPublishCodeChangeNickName,
        ICSettingPublishCodeSetClientNode,
        ICSettingPublishCodeReadUserInfo,
        ICSettingPublishCodeExitNet,
        ICSettingPublishCodeChangeNodes,
        ICSettingPublishCodeSetRootNode,
        ICSettingPublishCodeSetHR,
        ICSettingPublishCodeSetMaxHR,
        ICSettingPublishCodeSetBPM,
        ICSettingPublishCodeSetVolume,
        ICSettingPublishCodeSetSkipPlayFreq,
        ICSettingPublishCodeBindHRDevice,
        ICSettingPublishCodeSetScaleSoundSetting,
        ICSettingPublishCodeSetScaleECGSetting,
        ICSettingPublishCodeSetScaleKey,
        ICSettingPublishCodeSendData,
        ICSettingPublishCodeCancelSendData,
        ICSettingPublishCodeCommand,
        ICSettingPublishCodeWyzeUpdateUser,
        ICSettingPublishCodeWyzeChangeUser,
        ICSettingPublishCodeWyzeDeleteUser,
        ICSettingPublishCodeWyzeStartScanWiFi,
        ICSettingPublishCodeWyzeStopScanWiFi,
        ICSettingPublishCodeWyzeConfigWiFi,
        ICSettingPublishCodeWyzeHello,
        ICSettingPublishCodeWyzePower,
        ICSettingPublishCodeWyzeShowPages,
        ICSettingPublishCodeWyzeWakeUp,
        ICSettingPublishCodeWyzeScreenTime,
        ICSettingPublishCodeWyzeQueryBind,
        ICSettingPublishCodeWyzeBind,
        ICSettingPublishCodeWyzeReset,
        ICSettingPublishCodeWyzeDelAllUser,
        ICSettingPublishCodeWyzeStartUpgrade,
        ICSettingPublishCodeSetScaleLightSetting,
        ICSettingPublishCodeReadHistoryData,
        ICSettingPublishCodeUpgradeWiFi,
        ICSettingPublishCodeCancelUpgradeWiFi,
        ICSettingPublishCodeSendHttpsCertificateData,
    }

    /**
     * Has no default, so it stays null unless the caller sets it.
     */
    public ICSettingPublishCode code;
    /**
     * Its runtime type depends on code, so a receiver must cast it, and a mismatched type only
     * fails at that cast.
     */
    public Object param;
    /**
     * Target device; nothing here checks that it is set.
     */
    public ICDevice device;
}
