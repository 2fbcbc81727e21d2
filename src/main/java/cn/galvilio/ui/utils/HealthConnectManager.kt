/*
 * Bridges the app's scale and kitchen data into Health Connect. A lazily created singleton reads
 * the SDK status once and keeps a client only when the provider is available. Weight measurements
 * and food entries are then turned into Health Connect records and inserted from background
 * coroutines. Before any insert, every sync path re-checks the Android version, the client and the
 * full permission set, and logs and returns when one fails. The shared state is sdkStatus and
 * healthConnectClient, both written only by init2 during the first getInstance call; the nested
 * task class and the callback interface are thin entry and exit points around that core.
 */
package cn.galvilio.ui.utils

import android.os.Build
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.BasalMetabolicRateRecord
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.BodyWaterMassRecord
import androidx.health.connect.client.records.BoneMassRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.LeanBodyMassRecord
import androidx.health.connect.client.records.NutritionRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Mass
import androidx.health.connect.client.units.Percentage
import androidx.health.connect.client.units.Power
import cn.galvilio.ICAFApplication
import cn.galvilio.base.WeightDataConverter
import cn.galvilio.center.scale_kitchen.entity.ICAFFood
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord
import cn.galvilio.center.weight.entity.ICAFWeight
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import app.logging.LogHelper

/**
 * Holds one Health Connect client for the whole app; callers reach it through getInstance rather
 * than the constructor.
 */
class HealthConnectManager {

    companion object {
        private val TAG = HealthConnectManager::class.java.simpleName

        /**
         * Volatile so a thread that skips the synchronized block still sees the reference another
         * thread assigned.
         */
        @Volatile
        private var INSTANCE: HealthConnectManager? = null

        /**
         * Double-checked locking: the outer null check skips locking once the instance exists, and
         * the inner check stops two racing threads from each creating an instance. init2 therefore
         * runs once, inside the lock.
         */
        fun getInstance(): HealthConnectManager {
            if (INSTANCE == null) {
                synchronized(HealthConnectManager::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = HealthConnectManager()
                        INSTANCE?.init2()
                    }
                }
            }
            // Non-null here because either it was already set or the block above assigned it.
            return INSTANCE!!
        }

        /**
         * Both the platform level (API 28 and up) and BuildVariantUtils.isSupported() must pass;
         * each public sync method and init2 bail out early when this is false.
         */
        fun isSupportedVersion(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && BuildVariantUtils.isSupported()
        }
    }
    /** Writes a nutrition record to Health Connect, as syncNutritionRecord does. */
    class SyncNutritionTask {
        /**
         * Eagerly created, unlike the outer singleton; creating it does not touch Health Connect.
         */
        companion object {
            private val INSTANCE = SyncNutritionTask()

            /**
             * JvmStatic lets Java callers write SyncNutritionTask.getInstance() without going
             * through Companion.
             */
            @JvmStatic
            fun getInstance(): SyncNutritionTask = INSTANCE
        }

        /**
         * Delegates to the outer singleton, so the first call here is what creates it and runs
         * init2.
         */
        fun writeNutritionRecord(record: ICAFNutritionRecord?) {
            HealthConnectManager.getInstance().syncNutritionRecord(record)
        }
    }

    /**
     * Receives the status code computed by checkAvailability; it is invoked on the main
     * dispatcher.
     */
    interface SyncCallback {
        fun onResult(result: Int)
    }

    /**
     * Stays null unless init2 found the SDK available; isSupported and the !! at both insert sites
     * depend on that.
     */
    private var healthConnectClient: HealthConnectClient? = null
    /**
     * Provider package passed to getSdkStatus when probing availability.
     */
    private val healthConnectPackage = "com.google.android.apps.healthdata"

    /**
     * Runs in a GlobalScope future, so it returns at once and the caller learns the outcome only
     * through the callback. It uses the sdkStatus cached by init2 rather than querying again. For
     * example, a provider needing an update yields 3, and a permission lookup that throws also
     * yields 3.
     */
    fun checkAvailability(callback: SyncCallback?) {
        GlobalScope.future {
            // 1: permissions granted, 2: not granted, 3: Health Connect unavailable or the check failed
            val result = if (sdkStatus != HealthConnectClient.SDK_AVAILABLE) {
                3
            } else {
                try {
                    if (checkHealthConnectPermissionInside2()) 1 else 2
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    3
                }
            }
            // Switches to the main dispatcher so the callback can touch UI. A null callback means
            // the result is computed and then dropped.
            CoroutineScope(Dispatchers.Main).launch {
                callback?.onResult(result)
            }
        }
    }

    // Read and write permissions for every record type synced to Health Connect
    private val permissions = setOf(
        HealthPermission.getWritePermission(WeightRecord::class),
        HealthPermission.getReadPermission(WeightRecord::class),
        HealthPermission.getWritePermission(BodyFatRecord::class),
        HealthPermission.getReadPermission(BodyFatRecord::class),
        HealthPermission.getWritePermission(BodyWaterMassRecord::class),
        HealthPermission.getReadPermission(BodyWaterMassRecord::class),

        HealthPermission.getWritePermission(BoneMassRecord::class),
        HealthPermission.getReadPermission(BoneMassRecord::class),

        HealthPermission.getWritePermission(BasalMetabolicRateRecord::class),
        HealthPermission.getReadPermission(BasalMetabolicRateRecord::class),

        HealthPermission.getWritePermission(LeanBodyMassRecord::class),
        HealthPermission.getReadPermission(LeanBodyMassRecord::class),


        HealthPermission.getWritePermission(HeartRateRecord::class),
        HealthPermission.getReadPermission(HeartRateRecord::class),

        HealthPermission.getWritePermission(NutritionRecord::class),
        HealthPermission.getReadPermission(NutritionRecord::class)
    )

    /**
     * Returns the cached value from init2, which stays SDK_UNAVAILABLE when the version check
     * failed before any query.
     */
    fun getSdkStatus() = sdkStatus

    /**
     * The exact set that checkHealthConnectPermissionInside2 requires in full before any insert.
     */
    fun getPermissions() = permissions

    /**
     * Defaults to unavailable, so checkAvailability reports 3 if init2 returned before querying
     * the SDK.
     */
    private var sdkStatus = HealthConnectClient.SDK_UNAVAILABLE

    /**
     * Called once from getInstance. It creates the client only after the status check passes. The
     * else branch treats every status other than the two unavailable codes as available.
     */
    private fun init2() {
        if (!isSupportedVersion()) {
            LogHelper.logDebug( "SCALE",TAG,"init() !isSupportHealthConnectAndroidVersion")
            return
        }

        val appContext = ICAFApplication.getAppContext()

        // The provider package is passed explicitly so the status reflects that specific Health
        // Connect app.
        sdkStatus = HealthConnectClient.getSdkStatus(appContext, healthConnectPackage)

        if (sdkStatus == HealthConnectClient.SDK_UNAVAILABLE) {
            LogHelper.logDebug("SCALE",TAG,"HealthConnectClient.SDK_UNAVAILABLE" )
            return
        } else if (sdkStatus == HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED) {
            LogHelper.logDebug("SCALE",TAG,"HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED")
            return
        } else{
            LogHelper.logDebug("SCALE",TAG,"HealthConnectClient.SDK_AVAILABLE")
        }

        val appContext1 = ICAFApplication.getAppContext()
        // This assignment is the only place the client is set; skipping it leaves every sync path
        // returning at its isSupported check.
        healthConnectClient = HealthConnectClient.getOrCreate(appContext1)
    }

    /**
     * True only when the version check passes and init2 managed to create a client, which in turn
     * required an available SDK at startup.
     */
    fun isSupported(): Boolean {
        if (!isSupportedVersion()) {
            LogHelper.logDebug( "SCALE",TAG,"isSupport() !isSupportHealthConnectAndroidVersion")
            return false
        }

        return healthConnectClient != null
    }

    /**
     * Syncs one food on the IO dispatcher. Any exception from the insert is caught and logged, so
     * failures never reach the caller.
     */
    fun syncNutritionData2(icafFood:ICAFFood?,mealType:Int) {
        if (!isSupportedVersion()) {
            LogHelper.logDebug("SCALE",TAG,"syncNutritionData() !isSupportHealthConnectAndroidVersion")
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
            try {
                syncNutritionDataInside2(icafFood, mealType)
            } catch (e: Exception) {
                LogHelper.logError("SCALE",TAG,"syncNutritionData error: ${e.message}",e)
            }
        }

    }

    /**
     * Fans out one insert per food across all meals. The try sits inside the inner loop, so a
     * failure on one food is logged and the rest still sync. A null meals list ends the coroutine,
     * and a meal with null foods is skipped.
     */
    fun syncNutritionRecord(record: ICAFNutritionRecord?) {
        if (!isSupportedVersion()) {
            LogHelper.logDebug("SCALE",TAG,"syncNutritionData() !isSupportHealthConnectAndroidVersion")
            return
        }

        if (record == null) {
            LogHelper.logDebug("SCALE",TAG,"syncNutritionData() nutrition null")
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
            val meals =  record.meals ?: return@launch
            for (meal in meals) {
                val foods = meal.foods ?: continue
                for(food in foods){
                    try {
                        syncNutritionDataInside2(food, meal.type)
                    } catch (e: Exception) {
                        LogHelper.logError("SCALE",TAG,"syncNutritionData error: ${e.message}",e)
                    }
                }
            }
        }
    }

    /**
     * Passes 1, 2 and 3 through unchanged and folds every other value, for example 0 or 7, into 4.
     */
    private fun mapMealType(mealType:Int): Int {
       return if(1 == mealType){
           1
        }else if( 2 == mealType){
           2
        }else if( 3 == mealType){
            3
        }else{
            4
        }
    }

    /**
     * Guard order matters: the cheap version and null checks come first, then the client check,
     * and only then the suspending permission query. A failed guard logs and returns without
     * inserting.
     */
    private suspend fun syncNutritionDataInside2(icafFood:ICAFFood?,mealType:Int) {
        if (!isSupportedVersion()) {
            LogHelper.logDebug( "SCALE",TAG,"syncNutritionDataInside() !isSupportHealthConnectAndroidVersion")
            return
        }

        if(icafFood == null){
            LogHelper.logDebug( "SCALE",TAG,"syncNutritionDataInside() nutrition null")
            return
        }

        if (!isSupported()) {
            LogHelper.logDebug( "SCALE",TAG,"syncNutritionDataInside() not support")
            return
        }

        if (!checkHealthConnectPermissionInside2()) {
            LogHelper.logDebug( "SCALE",TAG,"syncNutritionDataInside() not permission")
            return
        }

        val zoneId: ZoneId = ZoneId.systemDefault()

        // icafFood.time is read as epoch seconds. For time 1000 the record gets startTime 999
        // (endInstant) and endTime 1000 (startInstant), so the two names are swapped relative to
        // their use.
        val startInstant: Instant = Instant.ofEpochSecond(icafFood.time)
        val endInstant: Instant = Instant.ofEpochSecond(icafFood.time-1)
        // The offset is taken from the device's current zone at that instant and reused for both
        // start and end.
        val measureTime = ZonedDateTime.ofInstant(startInstant,zoneId)
        val foodName = icafFood.name

        // No unit conversion happens: each ICAFFood value goes straight into the Mass or Energy
        // factory named in the record below, so the stored fields must already be in those units.
        val calories = icafFood.kcal
        val diataries_fiber = icafFood.dietary_fiber //膳食纤维
        val protein = icafFood.protein //蛋白质
        val carb = icafFood.carbohydrates //碳水化合物
        val fat_total = icafFood.fat //脂肪
        val cholesterol = icafFood.cholesterol//胆固醇
        val copper = icafFood.cu //铜
        val iron = icafFood.fe//铁
        val magnesium = icafFood.mg//镁
        val manganese = icafFood.mn//锰
        val niacin = icafFood.niacin//烟酸
        val phosphorus = icafFood.p //磷
        val potassium = icafFood.k //钾
        val riboflavin  = icafFood.getVB2() //维生素B2
        val selenium  = icafFood.se//硒
        val sodium  = icafFood.na//钠
        val sugar  = icafFood.sugar //糖
        val thiamin  = icafFood.getVB1()//维生素B1
        val vit_a  = icafFood.getVA()//维生素a
        val vit_c  = icafFood.getVC()//维生素c
        val vit_e  = icafFood.getVE()//维生素e
        val zinc  = icafFood.zn//锌
        val calcium = icafFood.ca//钙

        // The record spans the second before the food's time
        val nutritionRecord = NutritionRecord(
            name = foodName,
            startTime = endInstant,
            startZoneOffset = measureTime.offset,
            endTime = startInstant,
            endZoneOffset = measureTime.offset,
            energy = Energy.kilocalories(calories),
            mealType = mapMealType(mealType), // 餐次类型（早餐、中餐、晚餐、加餐等）
            totalCarbohydrate = Mass.grams( carb), // 总碳水化合物
            protein = Mass.grams( protein), // 蛋白质
            totalFat = Mass.grams( fat_total), // 总脂肪
            dietaryFiber = Mass.grams( diataries_fiber), // 膳食纤维
            calcium = Mass.milligrams( calcium), // 钙（毫克）
            copper = Mass.milligrams( copper), // 铜（毫克）
            cholesterol = Mass.milligrams( cholesterol), // 胆固醇（毫克）
            iron = Mass.milligrams( iron), // 铁（毫克）
            magnesium = Mass.milligrams( magnesium), // 镁（毫克）
            manganese = Mass.milligrams( manganese), // 锰（毫克）
            niacin = Mass.milligrams( niacin), // 烟酸（毫克）
            phosphorus = Mass.milligrams( phosphorus), // 磷（毫克）
            potassium = Mass.milligrams( potassium), // 钾（毫克）
            riboflavin = Mass.micrograms( riboflavin), // 核黄素 (维生素 B2)（微克）
            selenium = Mass.micrograms( selenium), // 硒（微克）
            sodium = Mass.milligrams( sodium), // 钠（毫克）
            sugar = Mass.milligrams( sugar), // 糖 (毫克）
            thiamin = Mass.micrograms( thiamin), // 硫胺素 (维生素 B1)（微克）
            vitaminA = Mass.micrograms( vit_a), // 维生素 A（微克）
            vitaminC = Mass.milligrams( vit_c), // 维生素 C（毫克）
            vitaminE = Mass.milligrams( vit_e), // 维生素 E（毫克）
            zinc = Mass.milligrams( zinc), // 锌（毫克）
        )

        val records = mutableListOf<Record>()
        records.add(nutritionRecord)

        // The !! relies on the isSupported guard above. The single-record list goes out in one
        // suspending insert, and the returned IDs are only logged.
        val response = healthConnectClient!!.insertRecords(
            records
        )

        LogHelper.logDebug( "SCALE",TAG, "syncNutritionDataInside() already sync record:${response.recordIdsList}")
    }

    /**
     * Fire-and-forget: the returned future is discarded and no try/catch wraps the call. An
     * exception inside completes that future exceptionally and is not logged here, unlike the
     * nutrition paths.
     */
    fun syncWeightData(icafWeight: ICAFWeight?) {
        if (!isSupportedVersion()) {
            LogHelper.logDebug( "SCALE",TAG,"syncWeightDataInside() !isSupportHealthConnectAndroidVersion")
            return
        }

        GlobalScope.future {
            syncWeightDataInside2(icafWeight)
        }
    }

    /**
     * Builds one weight record plus whichever composition records have usable values, then inserts
     * them together.
     */
    private suspend fun syncWeightDataInside2(icafWeightClone: ICAFWeight?) {
        if (!isSupportedVersion()) {
            LogHelper.logDebug( "SCALE",TAG,"syncWeightDataInside() !isSupportHealthConnectAndroidVersion")
            return
        }

        if(icafWeightClone == null){
            LogHelper.logDebug( "SCALE",TAG,"syncWeightDataInside() icafWeight null")
            return
        }

        if (!isSupported()) {
            LogHelper.logDebug( "SCALE",TAG,"syncWeightDataInside() not support")
            return
        }

        if (!checkHealthConnectPermissionInside2()) {
            LogHelper.logDebug( "SCALE",TAG,"syncWeightDataInside() not permission")
            return
        }

        // The conversion is applied to the clone rather than to the object passed in.
        val icafWeight = icafWeightClone.clone()
        WeightDataConverter.computeCompositionKg(icafWeight)

        val zoneId: ZoneId = ZoneId.systemDefault()

        // measure_time is read as epoch seconds, and all records share this instant and offset.
        val startInstant: Instant = Instant.ofEpochSecond(icafWeight.measure_time)
        val measureTime = ZonedDateTime.ofInstant(startInstant,zoneId)

        // The weight record is added unconditionally; every other record depends on a positive
        // value, so zero or negative readings are omitted rather than written.
        val records = mutableListOf<Record>()

        val weightRecord =  WeightRecord(
            time = measureTime.toInstant(),
            zoneOffset = measureTime.offset,
            weight = Mass.kilograms(icafWeight.weight_kg)
        )
        records.add(weightRecord)

        // The body-fat percentage is passed through as is, with no scaling.
        if(icafWeight.doublePbf>0)
        {
            val bodyFatRecord =  BodyFatRecord(
                time = measureTime.toInstant(),
                zoneOffset = measureTime.offset,
                percentage = Percentage(icafWeight.doublePbf)
            )
            records.add(bodyFatRecord)
        }

        if(icafWeight.icafComposition.moisturePercentKg > 0)
        {
            val bodyWaterMassRecord =  BodyWaterMassRecord(
                time = measureTime.toInstant(),
                zoneOffset = measureTime.offset,
                mass = Mass.kilograms(icafWeight.icafComposition.moisturePercentKg)
            )
            records.add(bodyWaterMassRecord)
        }

        if(icafWeight.icafComposition.boneMass > 0)
        {
            val boneMassRecord =  BoneMassRecord(
                time = measureTime.toInstant(),
                zoneOffset = measureTime.offset,
                mass = Mass.kilograms(icafWeight.icafComposition.boneMass)
            )
            records.add(boneMassRecord)
        }

        if(icafWeight.icafComposition.bmr > 0)
        {
            val bmrRecord =  BasalMetabolicRateRecord(
                time = measureTime.toInstant(),
                zoneOffset = measureTime.offset,
                basalMetabolicRate = Power.kilocaloriesPerDay(icafWeight.icafComposition.bmr)
            )
            records.add(bmrRecord)
        }

        // Lean mass is written only when body fat is also present. With doublePbf 0, even a
        // positive noBfrKg is skipped.
        if(icafWeight.doublePbf > 0 && icafWeight.icafComposition.noBfrKg > 0)
        {
            val leanBodyMassRecord =  LeanBodyMassRecord(
                time = measureTime.toInstant(),
                zoneOffset = measureTime.offset,
                mass = Mass.kilograms(icafWeight.icafComposition.noBfrKg)
            )
            records.add(leanBodyMassRecord)
        }

        // The range is inclusive, so 1 and 300 are written while 0 or 301 are dropped.
        if( icafWeight.icafComposition.hr in 1..300)
        {
            val sample = HeartRateRecord.Sample(
                time = measureTime.toInstant(),
                beatsPerMinute = icafWeight.icafComposition.hr.toLong(),
            )

            // The heart-rate record is a zero-length interval, with start and end both at the
            // measurement instant and a single sample inside it.
            val recordHR =  HeartRateRecord(
                startTime = measureTime.toInstant(),
                startZoneOffset = measureTime.offset,
                endTime = measureTime.toInstant(),
                endZoneOffset = measureTime.offset,
                samples = listOf(sample)
            )
            records.add(recordHR)
        }

        // All collected records go in one insert call, and the returned IDs are only logged.
        val response = healthConnectClient!!.insertRecords(
            records
        )

        LogHelper.logDebug( "SCALE",TAG, "syncWeightDataInside() already sync record:${response.recordIdsList}")
    }

    /**
     * Returns true only if every permission in the set is granted. For example, missing just the
     * heart-rate read permission blocks weight and nutrition syncing alike.
     */
    private suspend fun checkHealthConnectPermissionInside2(): Boolean {
        if (!isSupported()) {
            LogHelper.logDebug( "SCALE",TAG, "checkHealthConnectPermissionInside() not support")
            return false
        }

        val client = healthConnectClient ?: return false
        // Returns false when the controller is null, treating it as missing permissions.
        val permissionController = client.permissionController ?: return false

        val grantedPermissions = permissionController.getGrantedPermissions()
        return grantedPermissions.containsAll(getPermissions())
    }
}
