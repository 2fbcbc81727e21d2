/*
 * Sends app weight measurements to Samsung Health through the Samsung Health data SDK. One shared
 * instance comes from getInstance, and connect must run first, because it creates the
 * HealthDataStore that every permission check, permission request and insert is built on. Once the
 * store connects, the connection listener checks the four permission keys and either asks for them
 * on the current activity or reports success. Permission outcomes, connection failures,
 * disconnects and errors go to the optional SamsungHealthCallback. saveWeight, gated by a
 * preference flag and permissions, turns an ICAFWeight into one weight record with derived
 * body-composition values and inserts it asynchronously.
 */
package app.fitbit;

import android.app.Activity;

import cn.galvilio.ICAFApplication;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFElectrode;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.RoundingUtils;

import app.support.PrefKeys;
import app.support.PrefsCache;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthDevice;
import com.samsung.android.sdk.healthdata.HealthDeviceManager;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class SamsungHealthManager {

    public static final String TAG = "g";

    /**
     * Created anew by each connect call, and used by every permission check, permission request,
     * device lookup and insert; it stays null until connect runs.
     */
    public HealthDataStore dataStore;
    /**
     * Optional receiver of results; every notification site checks it for null first, so a missing
     * callback only silences reports.
     */
    public SamsungHealthCallback callback;
    /**
     * The activity on which the connection listener requests permissions; connect overwrites it,
     * and disconnect compares against it by identity.
     */
    public Activity activity;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile SamsungHealthManager instance;  // 将 instance 修饰为 volatile

    // 定义一个无参的公有构造函数
    public SamsungHealthManager() {
        // Delegates with a null activity; connect later supplies the activity before the
        // connection listener can request permissions.
        this((Activity) null);
    }

    // 定义一个带有 Activity 参数的构造函数
    public SamsungHealthManager(Activity activity) {
        this.activity = activity;

        // The listener reads the activity field, so a missing permission is requested on the
        // activity most recently passed to connect.
        connectionListener = new HealthDataStore.ConnectionListener() {
            @Override
            public void onConnected() {
                LogUtil.logError(TAG, "Health data service is connected.");
                // A connected store does not imply access: if any of the four keys is not granted,
                // the permission screen is shown; otherwise the callback is told that access is
                // already complete.
                if (!isPermissionGranted()) {
                    LogUtil.logError(TAG, "Health data service is no permission");
                    requestPermissions(SamsungHealthManager.this.activity);
                } else {
                    if (callback != null) {
                        callback.onPermissionResult(true);
                    }
                }
            }

            @Override
            public void onConnectionFailed(HealthConnectionErrorResult error) {
                if (callback != null) {
                    // Status 2 reports a failed connection together with the SDK's error result;
                    // status 3 below reports a disconnect with no error.
                    callback.onConnectionStatus(2, error);
                }
                LogUtil.logError(TAG, "onConnectionFailed:" + error.getErrorCode());
            }

            @Override
            public void onDisconnected() {
                if (callback != null) {
                    callback.onConnectionStatus(3, null);
                }
                LogUtil.logError(TAG, " Health data service is disconnected.");
            }
        };

        // 权限
        permissionListener = this::onPermissionResult;


        // 保存
        insertListener = result -> {
            // 状态 1 表示插入成功
            if (result.getStatus() != 1) {
                // Any other status is only logged; the failure never reaches the callback, and
                // saveWeight has already returned by the time this runs.
                LogUtil.logError("保存到三星健康失败", result.getStatus()+" ");
            } else {
                Log.d(TAG, "Count of inserted data: " + result.getCount());
                LogUtil.logError("保存到三星健康成功", result.getCount()+"");
            }
        };
    }

    /**
     * Lazily creates the shared instance with no activity; once it exists, both getInstance
     * overloads return the same object.
     */
    public static SamsungHealthManager getInstance() {
        if (instance == null) {
            synchronized (SamsungHealthManager.class) {
                if (instance == null) {
                    instance = new SamsungHealthManager();  // 使用默认的构造函数创建实例
                }
            }
        }
        return instance;
    }

    // 另一个方法，用于处理 Activity 参数
    public static SamsungHealthManager getInstance(Activity activity) {
        // The activity is used only if this call creates the instance; otherwise it is ignored,
        // and the instance keeps whatever activity connect last set.
        if (instance == null) {
            synchronized (SamsungHealthManager.class) {
                if (instance == null) {
                    instance = new SamsungHealthManager(activity);  // 使用带有 Activity 参数的构造函数创建实例
                }
            }
        }
        return instance;
    }



    /**
     * Must run before any permission or save call, since those build their SDK managers from
     * dataStore. The connection outcome arrives later through connectionListener; only an
     * exception thrown while starting the connection is reported here, via onError.
     */
    public HealthDataStore connect(Activity activity) {
        this.activity = activity;
        dataStore = new HealthDataStore(activity, connectionListener);
        try {
            dataStore.connectService();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            LogUtil.logError(TAG, "Connection fails." + e.getMessage());
        }
        return dataStore;
    }

    public void disconnect(Activity activity) {
        // Reference comparison: only the activity that last called connect can close the service,
        // so tearing down another screen leaves the connection open.
        if (activity == this.activity && dataStore != null) {
            LogUtil.logError(TAG, "disconnectService");
            dataStore.disconnectService();
        }
    }

    public HealthDataStore.ConnectionListener connectionListener;

    public HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> permissionListener;

    public HealthResultHolder.ResultListener<HealthResultHolder.BaseResult> insertListener;

    /**
     * Four keys: read and write on weight, and write on hip and waist circumference. The grant
     * check and the request share this set, so a key added here becomes required by
     * isPermissionGranted.
     */
    public final Set<HealthPermissionManager.PermissionKey> createPermissionSet() {
        Set<HealthPermissionManager.PermissionKey> permKeys = new HashSet<>();
        permKeys.add(new HealthPermissionManager.PermissionKey("com.samsung.health.weight", HealthPermissionManager.PermissionType.WRITE));
        permKeys.add(new HealthPermissionManager.PermissionKey("com.samsung.health.weight", HealthPermissionManager.PermissionType.READ));
        permKeys.add(new HealthPermissionManager.PermissionKey("com.samsung.health.hip_circum", HealthPermissionManager.PermissionType.WRITE));
        permKeys.add(new HealthPermissionManager.PermissionKey("com.samsung.health.waist_circum", HealthPermissionManager.PermissionType.WRITE));
        return permKeys;
    }

    /**
     * Bounds a value to [min, max]; for example, clamp(0.5, 1, 75) returns 1 and clamp(80, 1, 75)
     * returns 75.
     */
    public final double clamp(double value, double min, double max) {
        if (value < min) return min;
        else if (value > max) return max;
        else return value;
    }

    /**
     * Offset of the device's default zone from UTC in milliseconds at the given instant, so any
     * daylight saving in effect at measurement time is included.
     */
    public final long getTimeZoneOffset(long timestamp){
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.getOffset(timestamp);
    }

    /**
     * True only when the SDK reports no key in the set as not granted. Any exception is sent to
     * onError and counts as not granted.
     */
    public boolean isPermissionGranted(){
        HealthPermissionManager mPMSClient = new HealthPermissionManager(dataStore);
        try {
            LogUtil.logError(TAG, "isPermissionAcquired  .");
            Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = mPMSClient.isPermissionAcquired(createPermissionSet());
            return !resultMap.containsValue(Boolean.FALSE);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            LogUtil.logError(TAG, "Permission request fails" + e.getMessage());
            return false;
        }
    }



    /**
     * A single FALSE in the map makes the whole result false; grants are never reported key by
     * key.
     */
    public final void onPermissionResult(HealthPermissionManager.PermissionResult result) {
        Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = result.getResultMap();
        boolean isAllGranted = !resultMap.containsValue(Boolean.FALSE);
        if (callback != null) {
            callback.onPermissionResult(isAllGranted);
        }
    }


    /**
     * Shows the SDK permission request on the given activity; the answer comes back asynchronously
     * through permissionListener, and a failure to start the request goes to onError.
     */
    public final void requestPermissions(Activity activity) {
        LogUtil.logError(TAG, "去申请权限");
        HealthPermissionManager pmsManager = new HealthPermissionManager(dataStore);
        try {
            pmsManager.requestPermissions(createPermissionSet(), activity).setResultListener(permissionListener);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            LogUtil.logError(TAG, "申请权限失败");
            LogUtil.logError(TAG, "Permission fails." + e);
        }
    }


    public void saveWeight(ICAFWeight weight, ICAFUser user) {
        // 根据需要转换或处理体重数据
        boolean isbind =  PrefsCache.getInstance().getBoolean(PrefKeys.samsungHealthFlag);
        // This PrefsCache flag acts as the binding switch; without it nothing is sent, even when
        // permissions exist.
        if (!isbind){
            LogUtil.logError("保存到三星健康失败", "未绑定");
            return;
        }
        // 检查权限是否已被授权
        if (isPermissionGranted()) {
            LogUtil.logError("请求保存到三星健康", "");
            HealthDeviceManager mHealthDeviceManager =  new  HealthDeviceManager(dataStore);
            HealthDevice mLocalDevice = mHealthDeviceManager.getLocalDevice();
            // HealthData object that includes weight and body composition information
            HealthData healthData = new HealthData();
            // The record's source device is the UUID of the local device reported by the SDK.
            healthData.setSourceDevice(mLocalDevice.getUuid());
            ICAFElectrode arr = weight.getIcafElectrode();




            // The user's height is written into every record alongside the measurement.
            healthData = buildHealthData(weight, healthData, user.getHeight(), arr, user);
            // A single weight-type insert carries all the values, including the body-composition
            // fields added by buildHealthData.
            HealthDataResolver.InsertRequest insertRequest = new HealthDataResolver.InsertRequest.Builder().setDataType("com.samsung.health.weight").build();
            insertRequest.addHealthData(healthData);
            LogUtil.logError(TAG, healthData.toString());



            HealthDataResolver resolver = new HealthDataResolver(dataStore, null);
            try {
                // The success event is sent once the request is submitted, before insertListener
                // learns the real status; only an exception thrown while submitting sends the fail
                // event.
                resolver.insert(insertRequest).setResultListener(insertListener);
                String eventID = "samsung_upload_success";
                MobclickAgent.onEvent(ICAFApplication.getAppContext(), eventID);
            } catch (Exception e) {
                LogUtil.logError("保存到三星健康失败", e.toString());
                String eventID = "samsung_upload_fail";
                MobclickAgent.onEvent(ICAFApplication.getAppContext(), eventID);
            }
        } else {
            LogUtil.logError("保存到三星健康失败", "无权限");
        }
    }

    /**
     * Fills the passed HealthData in place and returns it. Height, data id, start time, time
     * offset and weight are always written; every composition field depends on a positive body-fat
     * percentage.
     */
    public final HealthData buildHealthData(ICAFWeight weight, HealthData healthData,  float height,ICAFElectrode et, ICAFUser user) {
        healthData.putFloat("height", height);
        LogUtil.logError("height 原始", height+"");
        healthData.putString("datauuid", weight.getData_id());
        LogUtil.logError("UUID原始 ", weight.getData_id()+"");
        // measure_time is multiplied by 1000, so it is taken as seconds and stored as
        // milliseconds; the same instant is used for the time offset.
        healthData.putLong("start_time", weight.getMeasure_time() * 1000L);
        LogUtil.logError("START_TIME 原始", weight.getMeasure_time() * 1000L+"");
        healthData.putLong("time_offset", getTimeZoneOffset(weight.getMeasure_time() * 1000L)); // Update time_offset
        LogUtil.logError("TIME_OFFSET原始 ", getTimeZoneOffset(weight.getMeasure_time() * 1000L)+"");
        healthData.putFloat("weight", (float) weight.getWeight_kg()); // Update weight
        LogUtil.logError("WEIGHT原始 ", (float) weight.getWeight_kg()+"");
        // The pbf string is parsed with 0.0 as the fallback, so an empty or unparsable value
        // counts as no body-fat reading and skips the whole block below.
        double bodyFatPercentage = NumberParser.parseDouble(weight.getPbf(), 0.0);
        if (bodyFatPercentage > 0) {
            bodyFatPercentage = clamp(RoundingUtils.roundToOneDecimal(bodyFatPercentage), 1, 75);
            healthData.putFloat("body_fat", (float) bodyFatPercentage); // Update body_fat
            LogUtil.logError("BODY_FAT 原始", (float) bodyFatPercentage+"");
            // Each of these values is written only when positive; zero is treated as missing.
            double smPercent = weight.getIcafComposition().getSmPercent();
            double musclePercent = weight.getIcafComposition().getMusclePercent();
            double bmr = weight.getIcafComposition().getBmr();
            double moisturePercent = weight.getIcafComposition().getMoisturePercent();


            if (smPercent > 0) {
                healthData.putFloat("skeletal_muscle", (float) clamp(RoundingUtils.roundToOneDecimal(smPercent), 5, 90)); // Update skeletal_muscle
                LogUtil.logError("SKELETAL_MUSCLE 原始", (float) smPercent+"");
            }

            if (musclePercent > 0) {
                healthData.putFloat("muscle_mass", (float) clamp(RoundingUtils.roundToOneDecimal(musclePercent), 10, 99)); // Update muscle_mass
                LogUtil.logError("MUSCLE_MASS 原始", (float) musclePercent+"");
            }



            // Uses the unrounded skeletal muscle percentage: 40 percent of 70 kg gives 28 kg,
            // bounded to 2..500.
            if (smPercent > 0) {
                float skeletalMuscleMass = (float) (smPercent * weight.getWeight_kg() / 100);
                healthData.putFloat("skeletal_muscle_mass", (float) clamp(skeletalMuscleMass, 2, 500)); // Update skeletal_muscle_mass
                LogUtil.logError("SKELETAL_MUSCLE_MASS   ", skeletalMuscleMass+"");
            }

            if (bmr > 0) {
                // Bounded to 100..10000, then truncated toward zero by the int cast.
                bmr = clamp(bmr, 100, 10000);
                healthData.putInt("basal_metabolic_rate", (int) bmr); // Update basal_metabolic_rate
                LogUtil.logError("BASAL_METABOLIC_RATE ", bmr+"");
            }

            // Uses the rounded, clamped percentage: 70 kg at 20 percent gives 14 kg of fat and 56
            // kg fat-free, and fat_free becomes 80 percent. Both masses are bounded to 2..500, so
            // a mass computed below 2 kg is written as 2.
            float bodyFatMass = (float) (weight.getWeight_kg() * bodyFatPercentage / 100);
            healthData.putFloat("body_fat_mass", (float) clamp(bodyFatMass, 2.0, 500.0)); // Update body_fat_mass
            LogUtil.logError("BODY_FAT_MASS  ", bodyFatMass + "");
            float fatFreeMass = (float) (weight.getWeight_kg() - bodyFatMass);
            healthData.putFloat("fat_free_mass", (float) clamp(fatFreeMass, 2.0, 500.0)); // Update fat_free_mass
            float fatFreePercent = (float) (100 - bodyFatPercentage);
            fatFreePercent = (float) clamp(fatFreePercent, 0.0, 100.0);


            healthData.putFloat("fat_free", fatFreePercent); // Update fat_free
            LogUtil.logError("FAT_FREE   ", fatFreePercent + "");

            if (moisturePercent > 0) {
                // The percentage is rounded before multiplying and the water mass after: 70 kg at
                // 55 percent gives 38.5 kg, bounded to 2..500. The log prints the percentage, not
                // the mass.
                moisturePercent = RoundingUtils.roundToOneDecimal(moisturePercent);
                double totalBodyWater = weight.getWeight_kg() * moisturePercent / 100;
                healthData.putFloat("total_body_water", (float) clamp(RoundingUtils.roundToOneDecimal(totalBodyWater), 2.0, 500.0)); // Update total_body_water
                LogUtil.logError("TOTAL_BODY_WATER   ", (float) moisturePercent+"");
            }

        }
        return healthData;
    }


    public void onFoodMeal(ICAFFood food, int type) {
        // 根据需要转换或处理食物餐中的数据
    }

    /**
     * Walks meals, then foods, passing each food with its meal's type to onFoodMeal; a null
     * record, meal list or food list is skipped without error.
     */
    public void handleNutritionRecord(ICAFNutritionRecord record) {
        if (record != null) {
            // 遍历营养记录中的每餐
            List<ICAFMeal> meals = record.getMeals();
            if (meals != null) {
                for (ICAFMeal meal : meals) {
                    // 遍历每餐中的每种食物
                    List<ICAFFood> foods = meal.getFoods();
                    if (foods != null) {
                        for (ICAFFood food : foods) {
                            onFoodMeal(food, meal.getType());
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier callback and returns this, so it can be chained after getInstance.
     */
    public SamsungHealthManager setCallback(SamsungHealthCallback callback) {
        this.callback = callback;
        return this;
    }
}
