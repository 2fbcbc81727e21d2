/*
 * Holds Bluetooth action name strings as public static fields and builds a list of the fully
 * qualified names of the Bluetooth request classes. The two parts are independent: no code here
 * links an action string to a request class. Every member is static, so callers reach everything
 * through the class itself. Each action name is "Bluetooth" followed by a device family, such as
 * Scale, Ruler, Kitchen or Skip, and then an operation.
 */
package app.device;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothAddDevicesRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothConfigWifiRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothDevicesStopUpgradeRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothDevicesUpgradeRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenDeleteCommonFoodRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenReadCommonFoodRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenReadHistoryDataRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenSetCancelFoodSendRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenSetCommonFoodRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenSetFoodConfirmRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenSetHistoryNutritionRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenSetNutritionRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenTareRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenUnitRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothRemoveDevicesRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothRulerUnitRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScaleEcgRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScaleLightSettingRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScaleSoundSettingRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScaleUIItemRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScaleUnitRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScanDeviceRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSkipSetLightEffectRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSkipSetSoundParamsRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSkipStartOrStopRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothStopScanDeviceRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSyncUserInfoRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSyncUserListRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeClearUserListRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeConfigWifiRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeDeleteSubListUserRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeGetBindStatusRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeResetRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeScreenTimeRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeSettingRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeStartScanWifiRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeStartUpgradeRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeStopScanWifiRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeWakeUpRequest;

import java.util.ArrayList;
import java.util.List;

// 该类的作用：提供蓝牙模块请求的名字
public abstract class BluetoothActions {

    /**
     * 秤灯
     */
    public static String scaleLightSettingAction = "BluetoothScaleLightSetting";

    /**
     * 心电
     */
    public static String scaleEcgAction = "BluetoothScaleEcg";

    /**
     * 单位
     */
    public static String scaleUnitAction = "BluetoothScaleUnit";
    /**
     * 尺子单位
     */
    public static String rulerUnitAction = "BluetoothRulerUnit";
    /**
     * 厨房秤单位
     */
    public static String kitchenUnitAction = "BluetoothKitchenUnit";

    // 去皮
    public static String kitchenTareAction = "BluetoothKitchenTare";

    /**
     * Kitchen actions follow the same pattern of "Bluetooth" plus "Kitchen" plus the operation.
     * Like every action field here, they are static but not final, so one assignment anywhere
     * changes the value that every later reader sees.
     */
    public static String kitchenSetNutritionAction = "BluetoothKitchenSetNutrition";
    /**
     * The action puts History after Nutrition, while the list below holds a SetHistoryNutrition
     * request class with the words the other way round, so a search by one spelling will not find
     * the other.
     */
    public static String kitchenSetNutritionHistoryAction = "BluetoothKitchenSetNutritionHistory";
    public static String kitchenSetFoodConfirmAction = "BluetoothKitchenSetFoodConfirm";
    public static String kitchenReadHistoryDataAction = "BluetoothKitchenReadHistoryData";
    /**
     * Reading, setting and deleting common foods are three separate strings, and the list below
     * has one request class for each of these operations.
     */
    public static String kitchenReadCommonFoodAction = "BluetoothKitchenReadCommonFood";
    public static String kitchenSetCommonFoodAction = "BluetoothKitchenSetCommonFood";
    public static String kitchenDeleteCommonFoodAction = "BluetoothKitchenDeleteCommonFood";

    /**
     * 取消食物发送
     */
    public static String kitchenCancelFoodAction = "BluetoothKitchenCancelFood";

    /**
     * 配网
     */
    public static String configWifiAction = "BluetoothConfigWifi";
    /**
     * 开始测量
     */
    public static String skipStartAction = "BluetoothSkipStart";
    /**
     * 结束测量
     */
    public static String skipStopAction = "BluetoothSkipStop";
    /**
     * 跳绳灯效
     */
    public static String skipSetLightEffectAction = "BluetoothSkipSetLightEffect";

    /**
     * 跳绳声音参数
     */
    public static String skipSetSoundParamsAction = "BluetoothSkipSetSoundParams";

    /**
     * 体脂秤音量
     */
    public static String scaleSetSoundParamsAction = "BluetoothScaleSetSoundParams";

    /**
     * 唤醒
     */
    public static String scaleWyzeWakeUpAction = "BluetoothScaleWyzeWakeUp";

    /**
     * 屏幕亮屏时间
     */
    public static String scaleWyzeScreenTimeAction = "BluetoothScaleWyzeScreenTime";

    /**
     * wifi相关
     */
    public static String scaleWyzeStartScanAction = "BluetoothScaleWyzeStartScan";
    /**
     * Stopping a scan is its own action, separate from starting one, while the skip family's start
     * and stop actions face a single StartOrStop request class in the list below.
     */
    public static String scaleWyzeStopScanAction = "BluetoothScaleWyzeStopScan";
    public static String scaleWyzeConfigWifiAction = "BluetoothScaleWyzeConfigWifi";
    public static String scaleWyzeStartUpgradeAction = "BluetoothScaleWyzeStartUpgrade";
    /**
     * The action reads DeleteListSubUser while the list below holds a DeleteSubListUser request
     * class, so exact string comparisons between the two will not match.
     */
    public static String scaleWyzeDeleteListSubUserAction = "BluetoothScaleWyzeDeleteListSubUser";


    /**
     * 体脂秤的UI配置
     */
    public static String scaleSetUIItemAction = "BluetoothScaleSetUIItem";




    /**
     * Builds a new, caller-owned list on every call, so callers may change it freely. The entries
     * are fully qualified names from getName, so the package is included. For example, the reset
     * request yields "cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeResetRequest".
     * Using class literals means a renamed or removed request class fails at compile time instead
     * of leaving a stale string. The raw List holds only Strings.
     */
    public static List listRequestClassNames() {

        // ArrayList keeps insertion order, so callers see the groups in the order added here:
        // general requests, kitchen requests, two groups from the request subpackage, then the UI
        // item, light setting and ECG requests.
        List list = new ArrayList();

        // Sixteen general entries cover adding and removing devices, wifi config, SDK init, ruler
        // and scale units, scan start and stop, user sync, skip controls, scale sound, and upgrade
        // start and stop.
        list.add(ICAFBluetoothAddDevicesRequest.class.getName());
        list.add(ICAFBluetoothRemoveDevicesRequest.class.getName());
        list.add(ICAFBluetoothConfigWifiRequest.class.getName());
        list.add(ICAFBluetoothInitSDKRequest.class.getName());
        list.add(ICAFBluetoothRulerUnitRequest.class.getName());
        list.add(ICAFBluetoothScaleUnitRequest.class.getName());
        list.add(ICAFBluetoothScanDeviceRequest.class.getName());
        list.add(ICAFBluetoothStopScanDeviceRequest.class.getName());
        list.add(ICAFBluetoothSyncUserInfoRequest.class.getName());
        list.add(ICAFBluetoothSyncUserListRequest.class.getName());
        list.add(ICAFBluetoothSkipStartOrStopRequest.class.getName());
        list.add(ICAFBluetoothSkipSetLightEffectRequest.class.getName());
        list.add(ICAFBluetoothSkipSetSoundParamsRequest.class.getName());
        list.add(ICAFBluetoothScaleSoundSettingRequest.class.getName());
        list.add(ICAFBluetoothDevicesUpgradeRequest.class.getName());
        list.add(ICAFBluetoothDevicesStopUpgradeRequest.class.getName());


        // Ten kitchen requests: unit, tare, nutrition, history nutrition, food confirm, reading
        // history, the three common-food operations and cancelling a food send.
        list.add(ICAFBluetoothKitchenUnitRequest.class.getName());
        list.add(ICAFBluetoothKitchenTareRequest.class.getName());
        list.add(ICAFBluetoothKitchenSetNutritionRequest.class.getName());
        list.add(ICAFBluetoothKitchenSetHistoryNutritionRequest.class.getName());
        list.add(ICAFBluetoothKitchenSetFoodConfirmRequest.class.getName());
        list.add(ICAFBluetoothKitchenReadHistoryDataRequest.class.getName());
        list.add(ICAFBluetoothKitchenReadCommonFoodRequest.class.getName());
        list.add(ICAFBluetoothKitchenSetCommonFoodRequest.class.getName());
        list.add(ICAFBluetoothKitchenDeleteCommonFoodRequest.class.getName());
        list.add(ICAFBluetoothKitchenSetCancelFoodSendRequest.class.getName());

        // These six and the five below come from the request subpackage, and getName keeps that
        // subpackage in each string.
        list.add(ICAFBluetoothScaleWyzeClearUserListRequest.class.getName());
        list.add(ICAFBluetoothScaleWyzeGetBindStatusRequest.class.getName());
        list.add(ICAFBluetoothScaleWyzeResetRequest.class.getName());
        list.add(ICAFBluetoothScaleWyzeScreenTimeRequest.class.getName());
        list.add(ICAFBluetoothScaleWyzeSettingRequest.class.getName());
        list.add(ICAFBluetoothScaleWyzeWakeUpRequest.class.getName());

        list.add(ICAFBluetoothScaleWyzeStartScanWifiRequest.class.getName());
        list.add(ICAFBluetoothScaleWyzeStopScanWifiRequest.class.getName());
        // Two config-wifi request classes appear, this one and the base-package one above. Their
        // full names differ in both package and simple name, so the two entries stay distinct.
        list.add(ICAFBluetoothScaleWyzeConfigWifiRequest.class.getName());
        list.add(ICAFBluetoothScaleWyzeStartUpgradeRequest.class.getName());
        list.add(ICAFBluetoothScaleWyzeDeleteSubListUserRequest.class.getName());

        // The list ends with the UI item, light setting and ECG requests, which also have action
        // strings near the top of the class.
        list.add(ICAFBluetoothScaleUIItemRequest.class.getName());
        list.add(ICAFBluetoothScaleLightSettingRequest.class.getName());
        list.add(ICAFBluetoothScaleEcgRequest.class.getName());

        // Each of the forty imported request classes is added once, so the list always holds forty
        // distinct entries.
        return list;
    }
}
