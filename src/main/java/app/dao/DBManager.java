/*
 * Keeps one lazily created instance that owns a DAO per entity class. The first getInstance call
 * builds the general DAOs, then runs DatabaseManager's upgrade step, then prepares the food
 * database. When food.db exists and the stored file version equals 3, it opens the database at
 * once. Otherwise it hands food.zip and food.db to AssetCopier and opens the database from the
 * copy listener's success callback. The two food DAOs and the initialized flag stay unset until
 * that step finishes, so getDaoByClassName returns null for food classes before then.
 */
package app.dao;

import android.util.Log;

import app.kitchen2.AssetCopier;
import app.support.PrefKeys;
import app.support.PrefsCache;
import app.db.DbManager;

import cn.galvilio.ICAFApplication;
import cn.galvilio.center.autosign.entity.ICAFAutoSign;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.feedback.entity.ICAFFeedback;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICAFRecentFood;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.translation.entity.ICAFTranslate;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.FileUtils;

/**
 * 本地数据库管理类
 */
public class DBManager {
    private static final String TAG = "DBManger";
    /**
     * Set true only after both food DAOs are created; it stays false if the copy reports an error.
     */
    public boolean initialized = false;

    public static DBManager instance;

    /**
     * 单例
     */
    public static DBManager getInstance() {
        // The instance is stored before initDaos and initFoodDbFromZip run, so getInstance calls
        // made during them return this same, partly initialized object.
        if (instance == null) {
            instance = new DBManager();
            instance.initDaos();
            instance.initFoodDbFromZip();
        }
        return instance;
    }

    public BaseDao deviceDao, userDao, bindInfoDao, weightDao,
            accountSettingDao, translateDao, feedbackDao, autoSignDao,
            messageDao, skipDao, heightDao, heartRateDao,
            nutritionRecordDao, recentFoodDao;
    /**
     * Created by createTableDao rather than createDao, and only once the food database step runs;
     * null until then.
     */
    public BaseDao2 foodDao, foodTranslationDao;

    // 初始化各个Dao
    public void initDaos() {
        deviceDao = DatabaseManager.getInstance().createDao(ICAFDevice.class);
        userDao = DatabaseManager.getInstance().createDao(ICAFUser.class);
        bindInfoDao = DatabaseManager.getInstance().createDao(
                ICAFBindInfo.class);
        weightDao = DatabaseManager.getInstance()
                .createDao(ICAFWeight.class);
        accountSettingDao = DatabaseManager.getInstance().createDao(
                ICAFAccountSetting.class);
        translateDao = DatabaseManager.getInstance().createDao(
                ICAFTranslate.class);
        feedbackDao = DatabaseManager.getInstance().createDao(
                ICAFFeedback.class);
        autoSignDao = DatabaseManager.getInstance().createDao(
                ICAFAutoSign.class);
        messageDao = DatabaseManager.getInstance().createDao(
                ICAFMessage.class);
        skipDao = DatabaseManager.getInstance().createDao(ICAFSkip.class);
        heightDao= DatabaseManager.getInstance().createDao(ICAFHeight.class);
        heartRateDao= DatabaseManager.getInstance().createDao(ICAFHeartRate.class);
        recentFoodDao= DatabaseManager.getInstance().createDao(ICAFRecentFood.class);
        nutritionRecordDao = DatabaseManager.getInstance().createDao(
                ICAFNutritionRecord.class);
        // Runs only after every general DAO has been created.
        DatabaseManager.getInstance().upgradeFitdaysDb();
    }

    public Dao getDaoByClassName(String className) {
        // Matches on the fully qualified class name. An unknown name logs and returns null, and
        // the food classes also return null until initFoodDaos has run.
        if (ICAFDevice.class.getName().equals(className)) {
            return deviceDao;
        } else if (ICAFUser.class.getName().equals(className)) {
            return userDao;
        } else if (ICAFBindInfo.class.getName().equals(className)) {
            return bindInfoDao;
        } else if (ICAFWeight.class.getName().equals(className)) {
            return weightDao;
        } else if (ICAFAccountSetting.class.getName().equals(className)) {
            return accountSettingDao;
        } else if (ICAFTranslate.class.getName().equals(className)) {
            return translateDao;
        } else if (ICAFFeedback.class.getName().equals(className)) {
            return feedbackDao;
        } else if (ICAFAutoSign.class.getName().equals(className)) {
            return autoSignDao;
        } else if (ICAFMessage.class.getName().equals(className)) {
            return messageDao;
        } else if (ICAFSkip.class.getName().equals(className)) {
            return skipDao;
        } else if (ICAFHeight.class.getName().equals(className)) {
            return heightDao;
        } else if (ICAFHeartRate.class.getName().equals(className)) {
            return heartRateDao;
        } else if (ICAFNutritionRecord.class.getName().equals(className)) {
            return nutritionRecordDao;
        } else if (ICAFRecentFood.class.getName().equals(className)) {
            return recentFoodDao;
        } else if (ICAFFood.class.getName().equals(className)) {
            return foodDao;
        } else if (ICAFFoodTranslation.class.getName().equals(className)) {
            return foodTranslationDao;
        } else {
            Log.e(TAG, "getDao() PLEASE INPUT CORRECT CLASS");
            return null;
        }
    }

    public final void initFoodDaos(){
        foodDao = DatabaseManager.getInstance().createTableDao(
                ICAFFood.class);
        foodTranslationDao = DatabaseManager.getInstance()
                .createTableDao(ICAFFoodTranslation.class);
        DatabaseManager.getInstance().upgradeFoodDb();
    }

    public final void initFoodDbReadyInternal() {
        // The order is initFoodDb, then the DAOs, then the flag, so initialized is true only once
        // both food DAOs are set.
        DatabaseManager.getInstance().initFoodDb();
        initFoodDaos();
        initialized = true;
        Log.e(TAG, "initFoodDB() success file version:3");
    }

    public final void initFoodDbFromZip() {
        Log.e(TAG, "initFoodFileAndDB() start");
        //db 文件已存在且版本一致，无需复制
        if (FileUtils.fileExists(DbManager.getInstance().getBasePath() + "food.db") && 3 == PrefsCache.getInstance().getInt(PrefKeys.foodFileLocalVersion)) {
            Log.e(TAG, "initFoodFileAndDB() no need copy zip");
            //直接DB初始化
            initFoodDbReadyInternal();
            return;
        }
        AssetCopier assetCopier = AssetCopier.getInstance(ICAFApplication.getAppContext());
        // On error the food step stops with a log line, leaving the food DAOs null and initialized
        // false.
        assetCopier.setListener(new AssetCopier.CopyListener() {
            @Override
            public void onError(String msg) {
                Log.e(TAG, "initFoodFileAndDB() copy zip onFailed()");
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "initFoodFileAndDB() copy zip onSuccess()");
                //init DB 操作
                completeInit(DBManager.this);
                //存一个当前assets food db 版本 code
                PrefsCache.getInstance().putInt(PrefKeys.foodFileLocalVersion, 3);
            }
        });
        assetCopier.copyAssets("db/", DbManager.getInstance().getBasePath(), "food.zip", "food.db");
    }

    public static void completeInit(DBManager dbManager) {
        dbManager.initFoodDbReadyInternal();
    }
}
