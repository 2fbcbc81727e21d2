/*
 * Pushes a user's list of common foods to a connected kitchen scale over Bluetooth and keeps a
 * per-device cache of what the scale holds. syncCommonFoods compares the local list with the
 * cached device list and asks the scale to delete foods it should no longer hold. It then uploads
 * each missing food one at a time: composition, then image, then nickname, each step started from
 * the previous step's callback through the CompositionCallback, ImageCallback and NicknameCallback
 * chain. Each food's outcome moves on to the next index, so one failed food does not stop the run,
 * and a sort-order message ends it. The singleton's cancelled flag and a shared failed-food list
 * are read and written along this chain.
 */
package app.kitchen2;

import cn.galvilio.fitdayspro.R;
import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.AppManager;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;
import cn.galvilio.center.scale_kitchen.entity.ICAFScaleCommonFood;
import cn.galvilio.icdevicemanager.ICDeviceManagerSettingManager;
import cn.galvilio.icdevicemanager.model.data.ICFoodInfo;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.ui.utils.LogUtil;

import app.bluetooth.center.BluetoothCenter;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.ApiConfig;

/**
 * Held as a process-wide singleton, so the cancelled flag and tag are shared by every caller and
 * by the static callback classes, which reach back through their stored manager reference.
 */
public class CommonFoodManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before construction is visible.
     */
    public static volatile CommonFoodManager instance;

    /**
     * Set by cancel and cleared by prepareAndUploadFoods right before uploading starts. While it
     * is true, uploadNextFood returns without calling any listener or callback, so a cancelled
     * sync never reports completion.
     */
    public boolean cancelled = false;

    // 回调接口定义
    public interface UploadCallback {
        /**
         * isFinish is true only when the step that succeeded is the final sort-and-finish or the
         * image upload; composition and nickname success pass false.
         */
        void onSuccess(boolean isFinish);

        /**
         * Receives a readable message; in the upload chain each error path reports the food as
         * failed and then moves to the next food rather than stopping the run.
         */
        void onError(String error);
    }

    /**
     * Log tag shared by this manager and the nested callbacks through manager.tag.
     */
    public String tag = "ICAFKitchenCommonFoodManager";

    //region 初始化动作

    /**
     * 获取单例实例（双重检查锁定，确保多线程安全）
     */
    public static CommonFoodManager getInstance() {
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (CommonFoodManager.class) {
                if (instance == null) {
                    instance = new CommonFoodManager();
                }
            }
        }
        return instance;
    }


    //endregion


    //region 公用动作

    // 停止同步
    public void cancel() {
        // Only takes effect at the next uploadNextFood call; a Bluetooth request already in flight
        // still completes and its callback then finds the flag set and stops.
        cancelled = true;
    }

    /**
     * Shared by the whole asynchronous chain: every callback that reports a failure appends to
     * this same list, and the final SyncResult carries it to the listener.
     */
    public void syncCommonFoods(ICDevice device, List<ICAFScaleCommonFood> localDeviceFoods, List<ICAFFood> localFoods, SyncListener listener) {
        List<ICAFFood> failedFoods = new ArrayList<>();
        try {
            // 1. 构建设备端食物映射
            Map<Long, ICAFScaleCommonFood> deviceFoodMap = new HashMap<>();
            for (ICAFScaleCommonFood df : localDeviceFoods) {
                // Keyed by data id; if two device entries share an id, the later one replaces the
                // earlier one.
                deviceFoodMap.put(df.getData_id(), df);
            }

            // 2. 构建本地食物映射和顺序索引
            Map<Long, ICAFFood> localFoodMap = new HashMap<>();
            Map<Integer, Integer> localFoodOrderMap = new HashMap<>();
            // The position i is the food's place in the caller's local list; it is later sent to
            // the scale as the index for that food's image and nickname.
            for (int i = 0; i < localFoods.size(); i++) {
                ICAFFood food = localFoods.get(i);
                // The id is widened to long so the key is a Long and matches deviceFoodMap's keys
                // in containsKey; an Integer key would never equal a Long key. Duplicate local ids
                // keep the last food and its last position.
                localFoodMap.put((long) food.getData_id(), food);
                // Keyed by the int id, so lookups in uploadNextFood use the same unwidened value.
                localFoodOrderMap.put(food.getData_id(), i);
            }

            // 3. 删除设备上存在但本地不存在的食物
            List<ICFoodInfo> foodsToDelete = new ArrayList<>();
            for (Long deviceFoodId : deviceFoodMap.keySet()) {
                // Example: device holds ids 4 and 9, local list holds 9 and 12; id 4 is queued for
                // deletion, 9 is kept, and 12 is uploaded later.
                if (!localFoodMap.containsKey(deviceFoodId)) {
                    ICAFScaleCommonFood df = deviceFoodMap.get(deviceFoodId);
                    ICFoodInfo foodInfo = new ICFoodInfo();
                    // Each delete entry is built from the device's stored index and data id for
                    // that food.
                    foodInfo.e(df.getIndex());
                    foodInfo.d((int) df.getData_id());
                    foodsToDelete.add(foodInfo);
                }
            }
            // No delete request is sent when nothing needs removing; when one is sent, its result
            // goes to onDeleteResult, which resends the sort order. The upload below starts
            // without waiting for that result.
            if (!foodsToDelete.isEmpty()) {
                LogUtil.logDebug(tag, "常用食物下发deleteCommonNutritionFacts:" + foodsToDelete.size());
                // The result code is routed to onDeleteResult.
                BluetoothCenter.getInstance().getDeviceManager().z().Q(device,
                        foodsToDelete,
                        code -> onDeleteResult(device, code));
            }

            // 4. 准备上传列表（使用公共逻辑）
            prepareAndUploadFoods(device, localFoodOrderMap, localFoodMap, deviceFoodMap, listener, failedFoods, new UploadCallback() {
                @Override
                public void onSuccess(boolean isFinish) {
                    // 5. 设备端排序
                    sendSortOrder(device);
                    LogUtil.logDebug(tag, " 所有食物同步成功");
                    // Completion is still reported as successful when some foods failed; the
                    // message then gives the failure count, e.g. "同步完成，2个食物失败" for two failures.
                    String msg = failedFoods.isEmpty() ? "所有食物同步成功" : String.format("同步完成，%d个食物失败", failedFoods.size());
                    // isFinish from the callback is stored as the first SyncResult argument and
                    // true as the second.
                    listener.onComplete(new SyncResult(isFinish, true, failedFoods, msg));
                }

                @Override
                public void onError(String error) {
                    LogUtil.logDebug(tag, " 所有食物同步失败: " + error);
                    // Reached when the final sort-and-finish reports a non-success code.
                    listener.onComplete(new SyncResult(false, false, failedFoods, "下发失败: " + error));
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while this method itself runs reach here; failures inside
            // later Bluetooth callbacks arrive through the UploadCallback instead.
            LogUtil.logDebug(tag, " 所有食物同步异常: ");
            listener.onComplete(new SyncResult(false, false, failedFoods, "异常: " + e.getMessage()));
        }

    }

    public final void sendSortOrder(ICDevice device) {
        // Order comes from the common food list held by ICAFCommonlyCenter, not from the lists
        // passed to syncCommonFoods.
        List<ICAFFood> foodList = ICAFCommonlyCenter.getInstance().getListCommonFood();
        List<ICFoodInfo> orderList = new ArrayList<>();
        for (int i = 0; i < foodList.size(); i++) {
            ICFoodInfo order = new ICFoodInfo();
            order.d(foodList.get(i).getData_id());
            // Each food is paired with its list position; ids 7, 3, 9 give pairs (7, 0), (3, 1),
            // (9, 2).
            order.e(i);
            orderList.add(order);
        }
        LogUtil.logDebug(tag, "常用食物下发排序:" + orderList.size());
        LogUtil.logDebug(tag, "常用食物下发排序:" + orderList.toString());
        // The result is only logged by onSortResult, so callers do not learn whether sorting
        // succeeded.
        BluetoothCenter.getInstance().getDeviceManager().z().S(device, orderList, code -> onSortResult(device, code));
    }

    /**
     * Same order list as sendSortOrder, but the result decides whether the caller's callback gets
     * onSuccess(true) or onError, which is how an upload run signals its end.
     */
    public final void sendSortOrderAndFinish(ICDevice device, UploadCallback callback) {
        List<ICAFFood> foodList = ICAFCommonlyCenter.getInstance().getListCommonFood();
        List<ICFoodInfo> orderList = new ArrayList<>();
        for (int i = 0; i < foodList.size(); i++) {
            ICFoodInfo order = new ICFoodInfo();
            order.d(foodList.get(i).getData_id());
            order.e(i);
            orderList.add(order);
        }
        LogUtil.logDebug(tag, "常用食物下发排序:" + orderList.size());
        LogUtil.logDebug(tag, "常用食物下发排序:" + orderList.toString());
        BluetoothCenter.getInstance().getDeviceManager().z().S(device, orderList, code -> {
            onSortResultThenFinish(device, callback, code);
        });
    }


    //endregion


    //region 通用成分入库出口

    /**
     * 准备并上传食物列表（公共逻辑）
     */
    public final void prepareAndUploadFoods(
            ICDevice device,
            Map<Integer, Integer> localFoodOrderMap,
            Map<Long, ICAFFood> localFoodMap,
            Map<Long, ICAFScaleCommonFood> existingFoodMap,
            SyncListener listener,
            List<ICAFFood> failedFoods,
            UploadCallback callback) {

        // 获取翻译映射
        Map<String, ICAFFoodTranslation> translationMap =
                ICAFCommonlyCenter.getInstance().getMapCommonFoodTranslation();

        // 准备上传列表
        List<ICAFFood> foodsToUpload = new ArrayList<>();
        // Iterates in HashMap key order, so foods are uploaded in no particular order relative to
        // the local list.
        for (Long foodId : localFoodMap.keySet()) {
            // 如果设备上已存在则跳过
            if (existingFoodMap.containsKey(foodId)) continue;

            ICAFFood food = localFoodMap.get(foodId);
            // Guards against a null value stored for the key.
            if (food == null) continue;

            // 应用翻译
            ICAFFoodTranslation translation = translationMap.get(food.getFood_id());
            if (translation != null) {
                food.setName(translation.getName());
            }
            foodsToUpload.add(food);
        }

        // 如果没有需要上传的
        if (foodsToUpload.isEmpty()) {
            // With nothing to upload, the run ends straight away with a sort-order message, whose
            // result reaches the callback.
            sendSortOrderAndFinish(device, callback);
            return;
        }

        // 开始上传
        instance.cancelled = false; // 重置取消标志
        // The count is sent before the first food; its result is only logged and the upload starts
        // without waiting for it.
        sendFoodQuantity(device, foodsToUpload.size());
        // Starts the recursive chain at index 0; each food's callbacks call uploadNextFood with
        // index + 1 until the end of the list.
        uploadNextFood(device, localFoodOrderMap, foodsToUpload, 0,
                listener, failedFoods, callback);
    }

    /**
     * 顺序上传下一个食物
     */
    public final void uploadNextFood(
            ICDevice device,
            Map<Integer, Integer> localFoodOrderMap,
            List<ICAFFood> foods,
            int currentIndex,
            SyncListener listener,
            List<ICAFFood> failedFoods,
            UploadCallback callback) {
        // 检查取消标志
        if (instance.cancelled) {
            // Returns without calling the callback, so the sync never completes once cancelled.
            return;
        }
        LogUtil.logDebug(tag, "常用食物下发同步完成currentIndex：" + currentIndex + " foodsToUpload .size():" + foods.size());
        // 所有食物已上传完成
        if (currentIndex >= foods.size()) {
            // 发送排序并通知完成
            sendSortOrderAndFinish(device, callback);
            return;
        }

        ICAFFood food = foods.get(currentIndex);
        // Position of the food in the local list, used as the device index for image and nickname;
        // it is null if the id is absent from the order map.
        Integer idx = localFoodOrderMap.get(food.getData_id());
        LogUtil.logDebug(tag, "常用食物下发uploadNextFood:" + food);
        // 更新进度
        int progress = 10 + (int) ((float) currentIndex / foods.size() * 80);
        listener.onProgress(progress, String.format("正在同步食物(%d/%d): %s",
                currentIndex + 1, foods.size(), food.getName()));
        // 创建单个食物的上传回调
        CompositionCallback sub = new CompositionCallback(this, device, food, idx, listener, localFoodOrderMap, foods, currentIndex, failedFoods, callback);

        // 启动成分上传（第一步）
        uploadComposition(device, food, currentIndex, sub);
    }


    public final void uploadComposition(
            ICDevice device,
            ICAFFood food,
            int index,
            UploadCallback callback) {
        // Looks up the cached device entry by the key device.a(); without it the supported data
        // types are unknown and the food fails with code 999.
        ICMDeviceCache icafDevice = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(device.a());
        // A quantity of exactly 100 selects getNutritionFacts; any other value, e.g. 250, selects
        // getNutritionFactsForQuantity with that quantity.
        int quantity = (int) (food.getQuantity() == 100 ? 1 : 0);
        if (icafDevice != null) {
            List compositionCodes = quantity != 0 ?
                    FoodCategoryRepository.getInstance().getNutritionFacts(food, 0, true, icafDevice.getListKitchenSupportDataType())
                    : FoodCategoryRepository.getInstance().getNutritionFactsForQuantity(food, food.getQuantity(), icafDevice.getListKitchenSupportDataType());
            // A null or empty photo is sent as an empty string.
            String photo = TextUtils.isEmpty(food.getPhoto()) ? "" : food.getPhoto();
            LogUtil.logDebug(tag, "常用食物成分下发" + compositionCodes.toString());
            // The food's position in the upload list is passed as the index here, while image and
            // nickname later use its position in the local list.
            BluetoothCenter.getInstance()
                    .getDeviceManager().z().z(device, index, food.getData_id(),
                            food.getName(), photo, 100, compositionCodes,
                            (code) -> onCompositionResult(device, callback, code));
        } else {
            // Reported through the same error path as a failed device response, so the food is
            // marked failed and the run continues.
            callback.onError("成分下发成分失败，错误码：" + 999);
        }
    }


    /**
     * 添加设备食物到缓存
     */
    public final void addDeviceFood(long foodId, int idx, String mac) {
        // Only updates a cache list that already exists for this key; with no list, nothing is
        // recorded.
        List<ICAFScaleCommonFood> deviceFoods =
                ICAFCommonlyCenter.getInstance().getHashMapDeviceCommonFood().get(mac);

        if (deviceFoods != null) {
            // 检查是否已存在
            for (ICAFScaleCommonFood df : deviceFoods) {
                // Duplicate ids are ignored, so repeated success callbacks do not add the same
                // food twice.
                if (df.getData_id() == foodId) return;
            }

            // 添加到设备缓存
            deviceFoods.add(new ICAFScaleCommonFood(foodId, idx));
            // The list is written back through the setter after being changed in place.
            ICAFCommonlyCenter.getInstance().setHashMapDeviceCommonFood(mac, deviceFoods);
        }
    }

    public final void reportFailure(ICAFFood food, String error, SyncListener listener,
                                    List<ICAFFood> failedFoods) {
        // Appends to the shared list that the final SyncResult reports.
        failedFoods.add(food);
        // A progress of -1 marks a failure message rather than a percentage.
        listener.onProgress(-1, food.getName() + " 同步失败: " + error);
    }


    //endregion


    //region 排序展示入口

    /**
     * 保存设备排序好的食物
     *
     * @param device 设备
     * @param foods  得到食物
     */
    public void saveDeviceFoodOrder(ICDevice device, List<ICFoodInfo> foods, SyncListener listener) {
        // Missing input leaves the cached device list unchanged.
        if (foods == null || device == null || device.a() == null)
            return;
        // 1、获取连接设备
        ICAFBindInfo bindInfo = ICAFCommonlyCenter.getInstance().findBindByMac(device.a());
        ICAFDevice deviceSub = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(device.a());
        // Both a bind record and a device that passes DeviceTypeUtils.isType1Sub3 are required
        // before the cache is replaced.
        if (bindInfo == null) return;
        if (!DeviceTypeUtils.isType1Sub3(deviceSub)) {
            return;
        }
        // 2. 按排序索引排序
        foods.sort((f1, f2) -> (int) (f1.c() - f2.c()));
        // 3. 转换为设备食物对象列表（保持排序顺序）
        List<ICAFScaleCommonFood> deviceFoods = new ArrayList<>();
        for (ICFoodInfo f : foods) {
            // Rebuilt from the sorted entries, so the cached list follows the scale's order and
            // later position comparisons in isDeviceListDifferent use it.
            deviceFoods.add(new ICAFScaleCommonFood(f.b, f.a));
        }
        // 6. 更新设备映射
        ICAFCommonlyCenter.getInstance().setHashMapDeviceCommonFood(device.a(), deviceFoods);
    }


    public List<ICAFFood> getNewFoods(String mac, List<ICAFFood> localFoods) {
        // 获取设备上的常用食物列表
        Map<String, List<ICAFScaleCommonFood>> deviceCommonFoodsMap =
                ICAFCommonlyCenter.getInstance().getHashMapDeviceCommonFood();

        // An unknown device or no cached list returns an empty list, so hasPendingChanges sees no
        // new foods.
        if (mac == null || deviceCommonFoodsMap == null || deviceCommonFoodsMap.get(mac) == null)
            return new ArrayList<>();

        List<ICAFScaleCommonFood> deviceFoods = deviceCommonFoodsMap.get(mac);
        if (deviceFoods == null) return localFoods;

        // 构建设备食物ID集合
        Map<Long, ICAFScaleCommonFood> deviceFoodMap = new HashMap<>();
        for (ICAFScaleCommonFood df : deviceFoods) {
            deviceFoodMap.put(df.getData_id(), df);
        }

        // 构建本地食物ID集合
        Map<Long, ICAFFood> localFoodMap = new HashMap<>();
        for (ICAFFood food : localFoods) {
            localFoodMap.put((long) food.getData_id(), food);
        }

        // 找出需要新下发的食物
        List<ICAFFood> newFoods = new ArrayList<>();
        // Uses the same Long-keyed id matching as syncCommonFoods; a local id absent from the
        // device list counts as new.
        for (Long foodId : localFoodMap.keySet()) {
            if (!deviceFoodMap.containsKey(foodId)) {
                newFoods.add(localFoodMap.get(foodId));
            }
        }

        return newFoods;
    }

    public boolean hasPendingChanges(String mac, List<ICAFFood> localFoods) {
        // Goes through getInstance rather than this, which is the same object once the singleton
        // exists.
        List<ICAFFood> newFoods = getInstance().getNewFoods(mac, localFoods);
        boolean hasNewFoods = newFoods != null && !newFoods.isEmpty();

        // Order is checked separately because a device holding the same foods in another order has
        // no new foods but still needs a sync.
        boolean orderChanged = isDeviceListDifferent(mac, localFoods);

        return hasNewFoods || orderChanged;
    }


    public boolean isDeviceListDifferent(String mac, List<ICAFFood> localFoods) {
        // 获取设备上的常用食物列表
        Map<String, List<ICAFScaleCommonFood>> deviceCommonFoodsMap =
                ICAFCommonlyCenter.getInstance().getHashMapDeviceCommonFood();

        // With no cached device list the lists are treated as the same.
        if (mac == null || deviceCommonFoodsMap == null ||
                deviceCommonFoodsMap.get(mac) == null)
            return false;

        List<ICAFScaleCommonFood> deviceFoods = deviceCommonFoodsMap.get(mac);
        if (deviceFoods == null) return true;

        // 1. 检查列表长度
        if (deviceFoods.size() != localFoods.size()) {
            return true;
        }

        // 2. 按顺序比较ID
        for (int i = 0; i < deviceFoods.size(); i++) {
            ICAFFood localFood = localFoods.get(i);
            ICAFScaleCommonFood deviceFood = deviceFoods.get(i);

            // 比较ID是否相同
            if (localFood.getData_id() != deviceFood.getData_id()) {
                return true;
            }
        }

        return false;
    }

    //endregion


    //region 同步回调接口

    public interface SyncListener {
        /**
         * percent runs from 10 to 90 during uploads and is -1 for a per-food failure message.
         */
        void onProgress(int percent, String message);

        void onComplete(SyncResult result);

        void onItemSuccess(long foodId, int idx);

        /**
         * type is 1 for a composition failure, 2 for an image failure and 3 for a nickname
         * failure.
         */
        void onItemError(int type, long foodId);
    }

    //endregion


    //region 下发回调动作

    public static class SyncResult {
        /**
         * Built with success taken from the first constructor argument and finished from the
         * second.
         */
        public boolean success;
        public boolean finished;
        public List<ICAFFood> failedFoods;
        public String message;

        public SyncResult(boolean success, boolean finished,
                          List<ICAFFood> failedFoods, String message) {
            this.success = success;
            this.finished = finished;
            this.failedFoods = failedFoods;
            this.message = message;
        }
    }


    /**
     * 食物成分下发结果回调
     */
    public final void onCompositionResult(ICDevice mDevice, UploadCallback callback,
                                          ICConstant.ICSettingCallBackCode code) {
        LogUtil.logDebug(tag, "常用食物下发成分:" + code + "  mac:" + mDevice.a);
        // Only the success code counts; every other code becomes an error message carrying the
        // code.
        if (ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess == code)
            callback.onSuccess(false);
        else callback.onError("成分下发成分失败，错误码：" + code);
    }

    public final void onDeleteResult(ICDevice mDevice, ICConstant.ICSettingCallBackCode code) {
        LogUtil.logDebug(tag, "常用食物下发deleteCommonNutritionFacts:" + code + " mac：" + mDevice.a);
        // After any delete result, successful or not, the current order is sent to the scale
        // again.
        sendSortOrder(mDevice);
    }

    public final void onSortResult(ICDevice mDevice, ICConstant.ICSettingCallBackCode code) {
        // The sort result is only logged; no caller is notified.
        LogUtil.logDebug(tag, "常用食物下发排序:" + code + "  mac:" + mDevice.a);

    }


    public final void onSortResultThenFinish(ICDevice mDevice, UploadCallback callback, ICConstant.ICSettingCallBackCode code) {
        LogUtil.logDebug(tag, "常用食物下发排序:" + code + "  mac:" + mDevice.a);
        // Success ends the upload run through onSuccess(true); any other code reports an error.
        if (ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess == code)
            callback.onSuccess(true);
        else callback.onError("常用食物下发图片失败");
    }

    /**
     * 食物图片下发
     */
    public final void sendFoodImage(ICDevice mDevice, ICAFFood food, int idx,
                                    UploadCallback callback) {
        LogUtil.logDebug(tag, "常用食物下发sendKitchenScaleDataImgAsync:" + food.toString());
        // The user id is read here, before the bitmap loads, and captured by the callback.
        long userId = ICAFCommonlyCenter.getInstance().getLongUserMainID();
        // An empty photo gives an empty URL, and the loader is given a placeholder drawable and a
        // circle shape.
        String imageUrl = !TextUtils.isEmpty(food.getPhoto()) ? ApiConfig.resolveFoodImageUrl(food.getPhoto()) : "";

        // Needs a current activity to get the application context for image loading.
        Application context = AppManager.getInstance().currentActivity().getApplication();

        ImageLoader.loadBitmapAsync(context, imageUrl,
                R.drawable.icon_no_resources, ImageShapes.CIRCLE, new ImageLoader.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        LogUtil.logDebug(tag, "常用食物下发图片");
                        // Sent with the food-icon data type, the user id, the food's data id and
                        // the local-list index.
                        BluetoothCenter.getInstance().getDeviceManager().z()
                                .r(mDevice, ICConstant.ICSendDataType.ICSendDataTypeFoodIcon, userId, food.getData_id(), idx, bitmap, new ICDeviceManagerSettingManager.ICSettingCallback() {
                                    @Override
                                    public void J(ICConstant.ICSettingCallBackCode code) {
                                        LogUtil.logDebug(tag, "常用食物下发成功sendKitchenScaleDataImgAsync:" + code + "  mac:" + mDevice.a);
                                        if (ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess == code) {
                                            // Passing true here only moves the chain to the
                                            // nickname step.
                                            callback.onSuccess(true);
                                        } else {
                                            callback.onError("常用食物下发图片失败");
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onBitmapFailed() {
                        // A failed bitmap load counts as an image failure, so the food is reported
                        // with type 2.
                        LogUtil.logDebug(tag, "常用食物下发转换Bitmap失败");
                        callback.onError("常用食物下发转换Bitmap失败");
                    }
                });
    }


    /**
     * 食物昵称下发
     */
    public final void sendFoodNickname(ICDevice mDevice, ICAFFood food, int idx,
                                       UploadCallback callback) {
        // Nickname is sent as the food's current name, which prepareAndUploadFoods may have
        // replaced with a translation.
        long userId = ICAFCommonlyCenter.getInstance().getLongUserMainID();

        LogUtil.logDebug(tag, "常用食物下发昵称" + food.getName());
        BluetoothCenter.getInstance().getDeviceManager().z().r(mDevice,
                ICConstant.ICSendDataType.ICSendDataTypeNickName,
                userId,
                food.getData_id(),
                idx,
                food.getName(),
                new ICDeviceManagerSettingManager.ICSettingCallback() {
                    @Override
                    public void J(ICConstant.ICSettingCallBackCode code) {
                        LogUtil.logDebug(tag, "常用食物下发昵称成功sendKitchenScaleData:" + code.toString() + "  mac:" + mDevice.a);
                        // Any code other than success becomes a nickname failure, reported with
                        // type 3.
                        if (ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess == code)
                            callback.onSuccess(false);
                        else callback.onError("昵称下发失败");
                    }
                });
    }


    /**
     * 集中食物数量下发
     */
    public final void sendFoodQuantity(ICDevice mDevice, int quantity) {
        // The count is the number of foods about to be uploaded, not the total on the scale.
        LogUtil.logDebug(tag, "常用食物下发数量:" + quantity);
        BluetoothCenter.getInstance().getDeviceManager().z().L(mDevice, quantity,
                new ICDeviceManagerSettingManager.ICSettingCallback() {
                    @Override
                    public void J(ICConstant.ICSettingCallBackCode code) {
                        // Result is logged and not checked.
                        LogUtil.logDebug(tag, "常用食物下发数量:" + code.toString());
                    }
                });
    }

    //endregion


    //region 单次食物同步回调

    public static class CompositionCallback implements UploadCallback {
        /**
         * First step of the per-food chain; it holds the run's full state so later steps can move
         * to the next food through this object.
         */
        private final CommonFoodManager manager;
        private final ICDevice device;
        private final ICAFFood food;
        /**
         * Position of the food in the local list; used as the device index for image, nickname,
         * cache and onItemSuccess.
         */
        private final Integer existingIndex;
        private final SyncListener listener;
        private final Map<Integer, Integer> localFoodOrderMap;
        private final List<ICAFFood> foods;
        /**
         * Position in the upload list; the next call uses index + 1.
         */
        private final int index;
        private final List<ICAFFood> failedFoods;
        /**
         * Run-level callback passed along unchanged until the last food ends the run.
         */
        private final UploadCallback callback;

        public CompositionCallback(
                CommonFoodManager manager,
                ICDevice device,
                ICAFFood food,
                Integer existingIndex,
                SyncListener listener,
                Map<Integer, Integer> localFoodOrderMap,
                List<ICAFFood> foods,
                int index,
                List<ICAFFood> failedFoods,
                UploadCallback callback) {
            this.manager = manager;
            this.device = device;
            this.food = food;
            this.existingIndex = existingIndex;
            this.listener = listener;
            this.localFoodOrderMap = localFoodOrderMap;
            this.foods = foods;
            this.index = index;
            this.failedFoods = failedFoods;
            this.callback = callback;
        }


        @Override
        public void onError(String error) {
            // 成分上传失败
            listener.onItemError(1, food.getData_id());
            // Marks the food failed, then continues so one bad food does not stop the rest.
            manager.reportFailure(food, error, listener, failedFoods);
            // 继续上传下一个
            manager.uploadNextFood(device, localFoodOrderMap, foods, index + 1,
                    listener, failedFoods, callback);
        }


        @Override
        public void onSuccess(boolean isFinish) {
            LogUtil.logDebug(manager.tag, "常用食物下发成分成功");
            // 成分上传成功，现在上传图片
            manager.sendFoodImage(device, food, existingIndex, new ImageCallback(this));

        }
    }

    //endregion


    //region 上传图片回调

    public static class ImageCallback implements UploadCallback {
        /**
         * Links back to the composition step to reach the shared run state.
         */
        private final CompositionCallback compositionCallback;

        public ImageCallback(CompositionCallback compositionCallback) {
            this.compositionCallback = compositionCallback;
        }


        @Override
        public void onError(String error) {
            // 图片上传失败
            LogUtil.logDebug(compositionCallback.manager.tag, "常用食物下发图片回调失败");
            // Image failures report item type 2 and then continue with the next food.
            compositionCallback.listener.onItemError(2, compositionCallback.food.getData_id());
            compositionCallback.manager.reportFailure(compositionCallback.food, error,
                    compositionCallback.listener, compositionCallback.failedFoods);
            // 继续上传下一个
            compositionCallback.manager.uploadNextFood(compositionCallback.device,
                    compositionCallback.localFoodOrderMap,
                    compositionCallback.foods,
                    compositionCallback.index + 1,
                    compositionCallback.listener,
                    compositionCallback.failedFoods,
                    compositionCallback.callback);
        }

        @Override
        public void onSuccess(boolean isFinish) {
            LogUtil.logDebug(compositionCallback.manager.tag, "常用食物下发图片回调成功");
            // Nickname is sent only after the image succeeds.
            compositionCallback.manager.sendFoodNickname(compositionCallback.device, compositionCallback.food, compositionCallback.existingIndex, new NicknameCallback(this));

        }
    }

    //endregion


    //region 昵称回调

    public static class NicknameCallback implements UploadCallback {
        /**
         * Last step of the per-food chain, reaching run state through two stored references.
         */
        private final ImageCallback imageCallback;

        public NicknameCallback(ImageCallback imageCallback) {
            this.imageCallback = imageCallback;
        }


        @Override
        public void onError(String error) {
            // 昵称上传失败
            LogUtil.logDebug(imageCallback.compositionCallback.manager.tag, "常用食物下发昵称回调失败");
            // Nickname failures report item type 3; the food is not added to the cache.
            imageCallback.compositionCallback.listener.onItemError(3, imageCallback.compositionCallback.food.getData_id());
            imageCallback.compositionCallback.manager.reportFailure(imageCallback.compositionCallback.food, error,
                    imageCallback.compositionCallback.listener, imageCallback.compositionCallback.failedFoods);
            // 继续上传下一个
            imageCallback.compositionCallback.manager.uploadNextFood(imageCallback.compositionCallback.device,
                    imageCallback.compositionCallback.localFoodOrderMap,
                    imageCallback.compositionCallback.foods,
                    imageCallback.compositionCallback.index + 1,
                    imageCallback.compositionCallback.listener,
                    imageCallback.compositionCallback.failedFoods,
                    imageCallback.compositionCallback.callback);
        }

        @Override
        public void onSuccess(boolean isFinish) {
            LogUtil.logDebug(imageCallback.compositionCallback.manager.tag, "常用食物下发昵称回调成功");
            // 发送排序命令
            imageCallback.compositionCallback.manager.sendSortOrder(imageCallback.compositionCallback.device);
            // 添加到设备食物列表
            imageCallback.compositionCallback.manager.addDeviceFood(
                    imageCallback.compositionCallback.food.getData_id(),
                    imageCallback.compositionCallback.existingIndex,
                    imageCallback.compositionCallback.device.a()
            );
            // 通知单个完成
            imageCallback.compositionCallback.listener.onItemSuccess(
                    imageCallback.compositionCallback.food.getData_id(),
                    imageCallback.compositionCallback.existingIndex
            );
            // 上传下一个食物
            imageCallback.compositionCallback.manager.uploadNextFood(
                    imageCallback.compositionCallback.device,
                    imageCallback.compositionCallback.localFoodOrderMap,
                    imageCallback.compositionCallback.foods,
                    imageCallback.compositionCallback.index + 1,
                    imageCallback.compositionCallback.listener,
                    imageCallback.compositionCallback.failedFoods,
                    imageCallback.compositionCallback.callback
            );
        }
    }

    //endregion

}
