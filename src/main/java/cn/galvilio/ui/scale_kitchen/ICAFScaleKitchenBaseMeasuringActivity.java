/*
 * Runs the Bluetooth kitchen-scale screen and its data flow. On start it connects every bound
 * scale. Superclass callbacks for connection, device info, live weight packets, unit changes and
 * history then update the shared currentMac, kitchenData and per-MAC timestamp maps. Live packets
 * and device info push the selected food's nutrition to the scale. History packets are posted as a
 * food-detail request over EventBus, and onEvent2 handles the matching response, so
 * registerTranslationListener must run before any response arrives. Meals are saved to or deleted
 * from the day's nutrition record through FoodRequestSender.
 */
package cn.galvilio.ui.scale_kitchen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothConnectStatusResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothDeviceInfoResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothKitchenDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothKitchenHistoryDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothKitchenReadCommonFoodResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothScaleKitchenUnitResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageConnectStatueResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICAFRecentFood;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodDetailRequest;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodDetailResponse;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.icdevicemanager.model.data.ICFoodInfo;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.utils.HealthConnectManager;
import cn.galvilio.ui.utils.LogUtil;

import app.event.EventBus;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.support.PrefKeys;
import app.support.PrefsCache;
import app.support.UnitConverter;
import app.device.FoodRequestSender;
import app.fitbit.FitbitManager;
import app.fitbit.SamsungHealthManager;
import app.kitchen2.CommonFoodManager;
import app.kitchen2.FoodCategoryRepository;
import app.kitchen2.HistoryFoodSync;
import app.kitchen2.NutritionRecordUtils;
import kitchen.ui.ScaleKitchenFoodDialog;

import permission.PermissionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class ICAFScaleKitchenBaseMeasuringActivity extends ICAFBluetoothSDKManagerActivity {

    /**
     * MAC of the scale being worked with, updated by several connection and data callbacks; sync,
     * query and send methods do nothing while it is null.
     */
    public String currentMac;
    /**
     * Carries delayed reconnects; onDestroy clears all of its callbacks so a pending
     * connectDeviceNow cannot run after the activity is gone.
     */
    public Handler handler = new Handler();

    /**
     * Latest live packet, assigned in onKitchenData2 before its null and MAC checks, so it can
     * hold a packet that was otherwise ignored.
     */
    public ICKitchenScaleData kitchenData;

    /**
     * Read once when the activity is constructed, then changed only by refreshUnit and switchUnit.
     */
    public int unitKitchen = ICAFCommonlyCenter.getInstance().getUnitKitchen();
    public String foodDetailEventName;
    /**
     * While this dialog is showing, history upload and the user-info sync in onDeviceInfo2 are
     * skipped.
     */
    public ScaleKitchenFoodDialog loadingDialog;

    /**
     * MAC to connect time in millis: set on the connected state, removed on any other state and
     * cleared when Bluetooth powers off; onKitchenData2 reads it for its two-second unit window.
     */
    public final HashMap connectTimes = new HashMap();

    /**
     * MAC to list of food ids already sent, so that action 213 does not send the same food to the
     * same scale again.
     */
    public HashMap sentFoodIds = new HashMap();

    /**
     * Runs three steps in order for the current scale: user-info sync, history upload (skipped
     * while measuring), then confirming the food on the scale.
     */
    public void syncCurrentDevice() {
        if (currentMac == null) return;
        postSyncUserInfo();
        sendHistoryRecords(currentMac);
        this.postBLEConfirmFoodToScaleKitchen(currentMac);
    }

    public void connectBoundDevices() {
        // Iterates a copy, so the bound-MAC collection is not walked while connections are being
        // started.
        List list = new ArrayList();
        list.addAll(ICAFCommonlyCenter.getInstance().getListMacBindScaleKitchen());
        for (String str : (List<String>) list) {
            connectDevice(str);
        }
    }

    /**
     * Defers the connect by 2000 ms when the repository holds a timestamp for this MAC within 2000
     * ms in either direction. For example, a timestamp 1500 ms old gives a delayed connect, and
     * one 2500 ms old connects at once.
     */
    public void connectDevice(String str) {
        Long l = (Long) FoodCategoryRepository.deviceTimestamps.get(str);
        if (l != null && Math.abs(System.currentTimeMillis() - l) <= 2000) {
            LogUtil.logDebug(TAG, "---connectDevices     延迟2喵" + str);
            handler.postDelayed(() -> connectDeviceNow(str), 2000);
        } else {
            LogUtil.logDebug(TAG, "---connectDevices  马上连接  " + str);
            addDevice(str);
        }
    }

    /**
     * A record with at most one food is deleted as a whole. Otherwise only the first food matching
     * id, meal type and time is removed, and the updated record is sent as a food delete. When
     * nothing matches, no request is sent.
     */
    public void deleteFood2(final ICAFFood food, final ICAFNutritionRecord nutritionRecord, int mealType) {
        if (nutritionRecord.getFoodSize() <= 1) {
            //删除整天
            FoodRequestSender.getInstance().sendNutritionRecordDelete(nutritionRecord, "ICAFApiConfigRequestPrefix_");
        } else {
            //删除顿里面中的某种食物
            List<ICAFMeal> meals = nutritionRecord.getMeals();
            // Loops run over copies so that removing from the real foods and meals lists during
            // the search cannot break the iteration.
            List<ICAFMeal> mealsCopy = new ArrayList<>(meals);
            for (ICAFMeal meal : mealsCopy) {
                List<ICAFFood> foods = meal.getFoods();
                if (foods == null) continue;
                List<ICAFFood> foodsCopy = new ArrayList<>(foods);
                for (ICAFFood oneFood : foodsCopy) {
                    boolean bMatch = oneFood.getFood_id().equals(food.getFood_id());
                    bMatch = bMatch && mealType == meal.getType();
                    bMatch = bMatch && food.getTime() == oneFood.getTime();
                    if(bMatch) {
                        foods.remove(oneFood);
                        meal.setFoods(foods);
                        // A meal left with no foods is removed from the record too, so no empty
                        // meal is sent.
                        if (foods.size() <= 0) {
                            meals.remove(meal);
                        }
                        // Runs after the lists change and before the request, so the sent record
                        // reflects the removal.
                        nutritionRecord.setExtByMealExt();
                        FoodRequestSender.getInstance().sendNutritionFoodDelete(nutritionRecord, "ICAFApiConfigRequestPrefix_");
                        LogHelper.logVerbose(getLogTag(), "ICAFScaleKitchenBaseMeasuringActivity", "deleteFood() data:" + ICAFJson.beanToJson(nutritionRecord));
                        // Returning here limits each call to one removal, even when duplicates
                        // match.
                        return;
                    }

                }
            }
        }
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // The event name is derived from the request class name, so onEvent2 can recognise
        // food-detail responses by the same name.
        this.foodDetailEventName = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodDetailRequest.class.getName());
        EventBus.getInstance().register(foodDetailEventName, this);
    }

    public void closeAndFinish() {
        // Devices are removed before finishing so the scale connections do not outlive the screen.
        removeAllDevices();
        finish();
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        // Mirrors registration with the same name; foodDetailEventName must already be set by
        // registerTranslationListener.
        EventBus.getInstance().unregister(foodDetailEventName, this);
    }

    public int getUnit() {
        return this.unitKitchen;
    }

    /**
     * Target of the delayed post in connectDevice; it does not check the timestamp again.
     */
    public final void connectDeviceNow(String mac) {
        addDevice(mac);
    }

    @Override
    public String getLogTag() {
        return "SCALE_KITCHEN";
    }

    /**
     * Opens the scanner only when the permission result is for the camera and was granted. Request
     * code 99 and customType are read back in onActivityResult.
     */
    public final void navigateToQrScan(final int n, final String s, final boolean b) {
        if ("FUNCTION_CAMERA".equals(s) && b) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_qr_scan").withString("strFrom", "PAGE_TRANSPORT_FROM_VALUE_SCALE_KITCHEN").withInt("customType", n).navigation(this, 99);
        }
    }

    /**
     * Cancels any food send to the current scale; does nothing without a current MAC.
     */
    public void queryCurrentDevice() {
        if (currentMac == null) return;
        this.cancelFoodSend(currentMac);
    }

    /**
     * Saves the unit as a decimal string in the account setting, then posts the setting request on
     * the EventBus channel named by prefix plus request class name.
     */
    public final synchronized void saveUnitSetting(int i) {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSettingWithInit("AccountScaleKitchenUnit");
        setting.setCls_content(String.valueOf(i));
        ICAFNetworkAccountSettingRequest networkAccountSettingRequest = new ICAFNetworkAccountSettingRequest(setting);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), networkAccountSettingRequest);
    }

    /**
     * Starts a history read; onKitchenHistoryData and onEvent2 call it again to fetch further
     * batches.
     */
    public void syncKitchenData(String strMAC) {
        this.readScaleKitchenHistoryData(strMAC);
    }

    /**
     * Empty hook for subclasses, called on every accepted live packet with its a flag, the unit as
     * an int and the packet.
     */
    public void onKitchenDataUpdated(boolean b, int unit, ICKitchenScaleData data) {
    }

    /**
     * Sends the meal to three health services and the recent-food list. It then appends the meal
     * to today's record, or builds and saves a new record when the cached record is missing or
     * from another day. measure_time is in seconds, hence the multiplication by 1000.
     */
    public void saveData2(ICKitchenScaleUiExtData data) {
        SamsungHealthManager.getInstance().onFoodMeal(data.getFood(), data.getMealType());
        FitbitManager.getInstance().syncFood(data.getFood(), data.getMealType());
        HealthConnectManager.Companion.getInstance().syncNutritionData2(data.getFood(), data.getMealType());
        ICAFRecentFood recentFood = NutritionRecordUtils.buildRecentFood(data.getFood());
        FoodRequestSender.getInstance().saveRecentFood(recentFood);
        data.setDevice(ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(currentMac));

        ICAFNutritionRecord nutritionRecord = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();
        boolean isToday = nutritionRecord != null && DateUtils.isToday(nutritionRecord.getMeasure_time() * 1000L);
        if (isToday) {
            NutritionRecordUtils.addKitchenDataToRecord(data, nutritionRecord);
            FoodRequestSender.getInstance().sendNutritionRecordUpdate(nutritionRecord, "ICAFApiConfigRequestPrefix_");
        } else {
            nutritionRecord = NutritionRecordUtils.buildKitchenRecord(data);
            FoodRequestSender.getInstance().sendNutritionRecordSave(nutritionRecord, "ICAFApiConfigRequestPrefix_");
        }
        LogHelper.logVerbose(getLogTag(), "ICAFScaleKitchenBaseMeasuringActivity", "saveData() data:" + ICAFJson.beanToJson(nutritionRecord));
        this.postSyncUserInfo();
    }

    public void requestCameraScan(final int n) {
        // The permission callback receives the function name and grant result and passes them,
        // with n, to navigateToQrScan.
        PermissionManager.getInstance().requestPermission(this, this.getModuleThemeParams(), "FUNCTION_CAMERA", (s, permitted) -> navigateToQrScan(n, s, permitted));
    }

    /**
     * Reloads the unit from the shared center, dropping any value set by switchUnit that was not
     * yet reflected there.
     */
    public void refreshUnit() {
        this.unitKitchen = ICAFCommonlyCenter.getInstance().getUnitKitchen();
    }

    /**
     * History is not uploaded while the loading dialog is showing.
     */
    public void sendHistoryRecords(String mac) {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            LogHelper.logVerbose(getLogTag(), "ICAFScaleKitchenBaseMeasuringActivity", "测量模式下不需要发送历史记录");
        } else {
            this.postNutritionHistory(mac);
        }
    }

    /**
     * Sends the latest selected food to a kitchen-type scale whose cache holds valid kitchen data.
     * Only actions 211, 212 and 213 can send; any other value returns without sending.
     */
    public void setNutritionToScaleKitchen2(String mac, int action, ICKitchenScaleData iCKitchenScaleData) {
        LogHelper.logVerbose(getLogTag(), "ICAFScaleKitchenBaseMeasuringActivity", "setNutritionToScaleKitchen() strMac:" + mac, " action:" + action);
        ICAFFood food = ICAFCommonlyCenter.getInstance().getLatestFoodSelect();
        if (food == null) {
            LogHelper.logVerbose(getLogTag(), "ICAFScaleKitchenBaseMeasuringActivity", "setNutritionToScaleKitchen() no select food");
            return;
        }
        boolean isKitchen = DeviceTypeUtils.isType1Sub3(ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac));
        if (isKitchen) {
            ICMDeviceCache iCMDeviceCache = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(mac);
            boolean validKitchenData = iCMDeviceCache != null && iCMDeviceCache.isValidKitchenDataType();
            if (validKitchenData) {
                double weight;
                boolean bEvery100g = iCMDeviceCache.isValidKitchenFunctionEvery100g();
                // On a scale without the every-100g function, action 213 never sends.
                if (action == 213 && !bEvery100g) {
                    return;
                }
                boolean bSendPer100g = action == 211 || action == 213;

                boolean bSendWeight = action == 211 || action == 212;
                // Every-100g scales take only 211 or 213 and send weight 1. Other scales take only
                // 211 or 212 with a packet that has A not true, g() above zero and a true, and
                // they send c.
                if (bEvery100g) {
                    if (!bSendPer100g) return;
                    weight = 1;
                } else {
                    if (!bSendWeight || iCKitchenScaleData == null) return;
                    if (iCKitchenScaleData.A != null && iCKitchenScaleData.A) return;
                    if (iCKitchenScaleData.g() <= 0) return;
                    if (!iCKitchenScaleData.a) return;
                    weight = iCKitchenScaleData.c;
                }
                // The list is written back into the map only when a new id is added.
                List<String> idList = (List<String>) sentFoodIds.get(mac);
                if(idList == null){
                    idList = new ArrayList<>();
                }
                // Action 213 sends a food only the first time for this MAC, while 211 and 212
                // always send. For example, sending id X with 211 and then 213 sends once through
                // 211, and the 213 call is skipped.
                if (action != 213 || !idList.contains(food.getFood_id())) {
                    if (!idList.contains(food.getFood_id())) {
                        idList.add(food.getFood_id());
                        sentFoodIds.put(mac, idList);
                    }
                    this.sendFoodNutrition(mac, food, weight, bEvery100g);
                }
            }
        }
    }

    /**
     * Uses action 211 with the last stored packet.
     */
    public void sendCurrentNutrition() {
        if (currentMac == null) return;
        this.setNutritionToScaleKitchen2(currentMac, 211, kitchenData);
    }

    /**
     * Returns when the unit is null or already equals the local unit. Only kitchen-type devices
     * change the local unit, which is then saved to the account.
     */
    public final void switchUnit(ICDevice device, final ICConstant.ICKitchenScaleUnit icKitchenScaleUnit, final boolean b) {
        if (icKitchenScaleUnit == null) return;
        LogHelper.logVerbose(getLogTag(), "switchUnitKitchen", " switchUnitKitchen2");
        int kitchenUnit = UnitConverter.kitchenUnitToInt(icKitchenScaleUnit);
        if (this.getUnit() == kitchenUnit) {
            LogHelper.logVerbose(getLogTag(), "switchUnitKitchen", " switchUnitKitchen3");
            return;
        }
        boolean isKitchen = DeviceTypeUtils.isType1Sub3(ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(device.a()));
        if (isKitchen) {
            this.unitKitchen = kitchenUnit;
            saveUnitSetting(kitchenUnit);
        }
    }

    @Override
    public void onConnectStatusChanged(int status) {
        super.onConnectStatusChanged(status);
        LogUtil.logError(TAG, "onBleConnectStatusChange");
        // On status 1006 the current MAC is taken from the last connected device. Every status is
        // rebroadcast as a page event.
        if (status == 1006) {
            this.currentMac = this.getLastConnectedMac();
        }
        EventBus.getInstance().post(ICAFPageConnectStatueResponse.class.getName(), new ICAFPageConnectStatueResponse(status));
    }

    @Override
    public void onBleStateChanged(ICConstant.ICBleState state) {
        super.onBleStateChanged(state);
        // Power-off clears both maps. The next connection can then resend foods with action 213,
        // and onKitchenData2 again forces the local unit, because it treats a missing connect time
        // as freshly connected.
        if (state == ICConstant.ICBleState.ICBleStatePoweredOff) {
            this.connectTimes.clear();
            this.sentFoodIds.clear();
        }
    }

    @Override
    public void onConnectStatus(final ICAFBluetoothConnectStatusResponse response) {
        super.onConnectStatus(response);
        if (response != null) {
            ICDevice icDevice = response.getIcDevice();
            ICConstant.ICDeviceConnectState status = response.getIcDeviceConnectState();
            // Entries are keyed by MAC, so states with an empty MAC are skipped.
            if (status != null && icDevice != null && !TextUtils.isEmpty(icDevice.a())) {
                if (status == ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected) {
                    connectTimes.put(icDevice.a(), System.currentTimeMillis());
                } else {
                    connectTimes.remove(icDevice.a());
                }
                currentMac = icDevice.a();
                LogUtil.logError(TAG, "onConnectStatusChange");
            }
        }
    }

    @Override
    public void onDeviceInfo2(ICAFBluetoothDeviceInfoResponse response) {
        super.onDeviceInfo2(response);
        ICDevice icDevice = response.getIcDevice();
        ICDeviceInfo info = response.getIcDeviceInfo();
        if (icDevice == null || info == null) {
            return;
        }
        // For kitchen devices the order is: user-info sync (skipped while measuring), food
        // confirmation with action 213, history upload (skipped while measuring), history read,
        // then common-food read.
        boolean isKitchen = DeviceTypeUtils.isType1Sub3(ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(icDevice.a()));
        if (isKitchen) {
            boolean isLoading = loadingDialog != null && loadingDialog.isShowing();
            if (!isLoading) {
                postSyncUserInfo();
            }

            // Sent even while the loading dialog is showing.
            setNutritionToScaleKitchen2(icDevice.a(), 213, kitchenData);
            if (!isLoading) {
                sendHistoryRecords(icDevice.a());
            }
            syncKitchenData(icDevice.a());
            readScaleKitchenCommonFood(icDevice.a());
            currentMac = icDevice.a();
        }
    }

    @Override
    public void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Only results for request code 99 are handled. The scanned code is sent as a single-item
        // UPC lookup, with customType defaulting to 0.
        if (n2 == Activity.RESULT_OK && n == 99) {
            String upcs = intent.getStringExtra("codedContent");
            int customType = intent.getIntExtra("customType", 0);
            FoodRequestSender.getInstance().sendFoodDetailByUpcs(Collections.singletonList(upcs), customType, "ICAFApiConfigRequestPrefix_");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen reconnects all bound scales.
        connectBoundDevices();
    }

    @Override
    public void onScaleKitchenUnit(ICAFBluetoothScaleKitchenUnitResponse response) {
        super.onScaleKitchenUnit(response);
        if (response != null) {
            ICDevice icDevice = response.getIcDevice();
            ICConstant.ICKitchenScaleUnit icKitchenScaleUnit = response.getIcKitchenUnit();
            if (icDevice == null || icKitchenScaleUnit == null) {
                return;
            }
            LogHelper.logVerbose(getLogTag(), "ICAFScaleKitchenBaseMeasuringActivity", "onKitchenChangeUnit() kitchenUnit:" + icKitchenScaleUnit);
            LogHelper.logVerbose(getLogTag(), "ICAFScaleKitchenBaseMeasuringActivity", "onKitchenChangeUnit() Receive  MAC:" + icDevice.a() + " kitchenUnit:" + icKitchenScaleUnit);
            // Passing the unit through switchUnit keeps the same-unit check and the kitchen-type
            // check in one place.
            this.switchUnit(icDevice, icKitchenScaleUnit, true);
        }
    }

    @Override
    public void onKitchenCommonFood(final ICAFBluetoothKitchenReadCommonFoodResponse response) {
        super.onKitchenCommonFood(response);
        List<ICFoodInfo> list = response.getList();
        // A missing list is ignored. A non-null list is saved as the device's common-food order.
        if (list == null) return;
        ICDevice icDevice = response.getIcDevice();
        CommonFoodManager.getInstance().saveDeviceFoodOrder(icDevice, list, null);
    }

    @Override
    public void onKitchenData2(final ICAFBluetoothKitchenDataResponse response) {
        super.onKitchenData2(response);
        ICDevice icDevice = response.getIcDevice();
        kitchenData = response.getIcKitchenData();
        if (icDevice == null || TextUtils.isEmpty(icDevice.a()) || kitchenData == null) {
            return;
        }
        LogHelper.logVerbose(getLogTag(), "ICAFScaleKitchenBaseMeasuringActivity", "onKitchenData() Receive  MAC:" + icDevice.a() + " Data:" + ICAFJson.beanToJson(kitchenData));
        this.currentMac = icDevice.a();
        Long time = (Long) this.connectTimes.get(icDevice.a());
        // Within 2000 ms of connecting, or with no connect time recorded, the packet's unit is
        // overwritten with the local unit. For example, a packet at 1500 ms in another unit is
        // switched to the local one, so the switchUnit call below returns without changing the
        // setting.
        if (time == null || System.currentTimeMillis() - time < 2000) {
            //连接后前两秒数据单位改为本地数据单位
            LogHelper.logVerbose(getLogTag(), "onKitchenData", " 刚连接上如果上来的数据单位与本地单位不一致");
            int currentUnit = this.unitKitchen;
            int intUnit = UnitConverter.kitchenUnitToInt(kitchenData.C);
            if (intUnit != currentUnit) {
                kitchenData.C = UnitConverter.intToKitchenUnit(currentUnit);
                LogHelper.logVerbose(getLogTag(), "onKitchenData", " 刚连接上如果上来的数据单位与本地单位不一致Runtr位，防止连续跳两次单位");
            }
        }

        //3秒内重复的数据包直接忽略
        if (kitchenData.D) {
            // The timestamp is refreshed only when a packet is accepted. Flagged packets at 0,
            // 2000 and 3500 ms are accepted, dropped, then accepted.
            Long ll1 = (Long) lastDataTimes.get(icDevice.a());
            if (ll1 != null) {
                if (System.currentTimeMillis() - ll1 < 3000) {
                    return;
                }
            }
            lastDataTimes.put(icDevice.a(), System.currentTimeMillis());
        }

        // Read after any overwrite above, so subclasses see the corrected unit.
        int intUnit = UnitConverter.kitchenUnitToInt(kitchenData.C);
        onKitchenDataUpdated(kitchenData.a, intUnit, kitchenData);
        this.switchUnit(icDevice, kitchenData.C, false);
        // Unlike the data check, the timestamp is refreshed even when a packet is suppressed.
        // Packets flagged a arriving every 1000 ms send once, then stay suppressed until a gap of
        // at least 3000 ms.
        if (kitchenData.a) {
            Long ll2 = (Long) lastActionTimes.get(icDevice.a());
            if (ll2 != null && System.currentTimeMillis() - ll2 < 3000) {
                lastActionTimes.put(icDevice.a(), System.currentTimeMillis());
                return;
            }
            lastActionTimes.put(icDevice.a(), System.currentTimeMillis());
            setNutritionToScaleKitchen2(icDevice.a(), 212, kitchenData);
        }
    }

    @Override
    public void initData3(Bundle bundle) {
        super.initData3(bundle);
        this.postSyncUserInfo();
    }

    /**
     * MAC to time of the last accepted D-flagged packet, for the 3000 ms duplicate filter.
     */
    public final HashMap lastDataTimes = new HashMap();
    /**
     * MAC to time of the last a-flagged packet, refreshed even when the send is suppressed.
     */
    public final HashMap lastActionTimes = new HashMap();
    /**
     * Set while history batches are in flight. It is cleared, followed by a user-info sync, when a
     * short batch or an empty read ends the sequence.
     */
    public boolean historyPending = false;

    @Override
    public void onKitchenHistoryData(ICAFBluetoothKitchenHistoryDataResponse response) {
        super.onKitchenHistoryData(response);
        List<ICKitchenScaleData> list = response.getList();
        // A non-empty batch becomes a type 3 food-detail request keyed by each packet's d(), with
        // the packets and device attached. onEvent2 picks up the reply.
        if (list != null && list.size() > 0) {
            this.historyPending = true;
            ICDevice icDevice = response.getIcDevice();
            LogHelper.logVerbose(getLogTag(), "ICAFScaleKitchenBaseMeasuringActivity", "onKitchenHistoryData Receive  MAC:" + icDevice.a() + " list.size():" + list.size());
            ICAFNetworkFoodDetailRequest request = new ICAFNetworkFoodDetailRequest();
            request.setData_ids(list.stream().map(ICKitchenScaleData::d).collect(Collectors.toList()));
            request.setType(3);
            request.setList(list);
            request.setIcDevice(icDevice);
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFoodDetailRequest.class.getName(), request);
        } else {
            LogHelper.logVerbose(getLogTag(), "ICAFScaleKitchenBaseMeasuringActivity", "onKitchenHistoryData  size ==0");
            // An empty read after pending batches ends the sequence. User info is synced only if
            // the MAC is still in the device map.
            if (historyPending) {
                historyPending = false;
                ICDevice icDevice = response.getIcDevice();
                if (ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(icDevice.a()) != null) {
                    postSyncUserInfo();
                }
            }
        }
    }

    @Override
    public void onEvent2(String str, final EventMessage eventMessage) {
        super.onEvent2(str, eventMessage);
        // Only successful food-detail responses to type 3 requests with a non-empty list are
        // handled. Foods are cached by data_id before the history sync, which runs after them.
        if (foodDetailEventName.equals(str) && responseSuccess(eventMessage.data)) {
            ICAFResponse response = (ICAFResponse) eventMessage.data;
            ICAFNetworkFoodDetailRequest request = (ICAFNetworkFoodDetailRequest) response.getRequestNetwork();
            ICAFNetworkFoodDetailResponse data = (ICAFNetworkFoodDetailResponse) response.getData();
            if (data.getList().isEmpty() || request.getType() != 3) {
                return;
            }
            data.getList().forEach(food -> ICAFCommonlyCenter.getInstance().getMapEnFoodResult().put(food.getData_id(), food));
            List<ICKitchenScaleData> list = request.getList();
            ICDevice icDevice = request.getIcDevice();
            HistoryFoodSync.getInstance().syncBluetoothHistory(list, icDevice);

            //这里存在历史记录分次发送问题，判定10条作为标注
            if (list.size() < 10) {
                this.historyPending = false;
                ICDevice icDevice2 = request.getIcDevice();
                if (ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(icDevice2.a()) != null) {
                    this.postSyncUserInfo();
                }
            } else {
                syncKitchenData(icDevice.a());
            }
        }
    }

    /**
     * Builds the same record as saveData2 but only stores it as JSON in preferences, with no
     * network request. oldRecord is reused only if it is from today, and nothing is stored when
     * the data has no food.
     */
    public void saveRecordLocally(ICKitchenScaleUiExtData data, ICAFNutritionRecord oldRecord) {
        ICAFFood food = data.getFood();
        if (food == null) {
            return;
        }
        food.setUnit(ICAFCommonlyCenter.getInstance().getUnitKitchen());
        data.setDevice(ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(currentMac));

        ICAFNutritionRecord nutritionRecord = oldRecord != null && DateUtils.isToday(oldRecord.getMeasure_time() * 1000L) ? oldRecord : null;
        if (nutritionRecord != null) {
            NutritionRecordUtils.addKitchenDataToRecord(data, nutritionRecord);
        } else {
            nutritionRecord = NutritionRecordUtils.buildKitchenRecord(data);
        }
        PrefsCache.getInstance().putString(PrefKeys.kitchenScaleFoodCardRecord, ICAFJson.beanToJson(nutritionRecord));
    }

}
