/*
 * Sets up process-wide state when the Android application starts. onCreate publishes the instance
 * and context, then runs a fixed sequence of initializers, wires the feature centers and only
 * pre-initializes analytics. initManagers hands each center the class-name lists ApiConfig
 * supplies, and the activity callbacks report created and destroyed activities to AppManager.
 * initAnalyticsAndCrash completes analytics and configures crash reporting, using readProcessName
 * to tell the main process from others.
 */
package cn.galvilio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import account.AccountCenter;

import app.bluetooth.center.BluetoothCenter;

import chart.ChartManager;

import app.config.CommonCenterHandler;

import app.data.GirthDataCenter;

import datacenter.DataCenter;

import app.db.DbConfig;
import app.db.DbManager;

import app.dalvavex.ICAFDBCenter;

import app.device.ApiConfig;
import app.device.BluetoothActions;

import app.calsafen.CalsaFen;

import devicesync.DeviceSyncManager;

import app.event.EventBus;

import family.FamilyManager;

import app.feedback.FeedbackCenter;

import heartrate.HeartRateResponse;

import app.height.HeightDataCenter;

import app.kitchen.KitchenDataCenter;

import app.logging.LogConfig;
import app.logging.LogHelper;

import app.network2.NetworkingCenter;

import notify.NotifyManager;

import app.support.AppContext;
import support.AppInitializer;
import app.support.FileUtils;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.icdevicemanager.common.ICConfigManager;
import cn.galvilio.ui.utils.AppMetaDataUtil;
import cn.galvilio.ui.utils.BuildVariantUtils;
import cn.galvilio.ui.utils.DomainAssignUtil;
import cn.galvilio.ui.utils.LocaleUtils;

import com.facebook.FacebookSdk;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import frontback.FrontBackHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import me.jessyan.autosize.AutoSizeConfig;

import sound.SoundCenter;

import weight.WeightCenter;

/**
 * Android creates this once per process before any activity; as a MultiDexApplication it installs
 * secondary dex files during attachBaseContext.
 */
public class ICAFApplication extends MultiDexApplication {
    /**
     * Null until onCreate assigns it, so getInstance and getAppContext return null if called
     * earlier, for example from a ContentProvider, which Android creates before
     * Application.onCreate.
     */
    public static ICAFApplication instance = null;

    public static Context getAppContext() {
        return instance;
    }

    public static ICAFApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Publishing the instance and context first means every initializer that follows in this
        // method already sees them set.
        instance = this;
        AppContext.getInstance().setContext(this);
        ICConfigManager.i().g(this);
        AppInitializer.getInstance().initialize();
        LogHelper.getInstance().init(new LogConfig());
        DbConfig dbConfig = new DbConfig();
        // No separator is added: if getFilesDirPath returns a path ending in a slash, such as
        // /x/files/, the database path is /x/files/db; without that slash it would be /x/filesdb.
        dbConfig.path = FileUtils.getFilesDirPath() + "db";
        DbManager.getInstance().init(dbConfig);
        ICAFRouter.getInstance().init(this);
        FrontBackHelper.getInstance().register(this);
        DomainAssignUtil.applyDomain();
        ApiConfig.getInstance().initServerUrl();
        // Application.onCreate runs before any activity is created, so registering here lets
        // AppManager hear about every activity, including the first.
        registerActivityCallbacks();
        initManagers();
        initUiUtils();
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", AppMetaDataUtil.getChannel());
        AutoSizeConfig.getInstance().setPrivateFontScale(1.0f);
        LogHelper.logVerbose("APP", "App Version:", getVersionName());
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    /**
     * Most centers receive a request list and a response list from ApiConfig; NetworkingCenter
     * gets one list of network request names, BluetoothCenter one list from BluetoothActions, and
     * ICAFDBCenter registers with no lists.
     */
    public final void initManagers() {
        ApiConfig apiConfig = ApiConfig.getInstance();
        // Called before every registration below, so whatever it clears cannot remove listeners
        // registered later in this method.
        EventBus.getInstance().clearListeners();
        ICAFDBCenter.getInstance().register();
        NetworkingCenter.getInstance().registerListeners(apiConfig.getAllNetRequestClassNames());
        CalsaFen.getInstance().register(apiConfig.getDeviceRequestAllClassNames(), apiConfig.getDeviceResponseAllClassNames());
        AccountCenter.getInstance().registerListeners(apiConfig.getUserRequestAllClassNames(), apiConfig.getUserResponseAllClassNames());
        WeightCenter.getInstance().registerNotifications(apiConfig.getWeightRequestAllClassNames(), apiConfig.getWeightResponseAllClassNames());
        BluetoothCenter.getInstance().registerNotifications(BluetoothActions.listRequestClassNames());
        CommonCenterHandler.getInstance().subscribeKeys(apiConfig.getCommonAndTranslationRequestClassNames(), apiConfig.getCommonAndTranslationResponseClassNames());
        FeedbackCenter.getInstance().subscribe(apiConfig.getFeedbackRequestAllClassNames(), apiConfig.getFeedbackResponseAllClassNames());
        DeviceSyncManager.getInstance().subscribe(apiConfig.getTranslationRequestAllClassNames(), apiConfig.getTranslationResponseAllClassNames());
        NotifyManager.getInstance().subscribe(apiConfig.getAutoSignDbRequestClassNames(), apiConfig.getAutoSignDbResponseClassNames());
        DataCenter.getInstance().subscribe(apiConfig.getMessageDbRequestClassNames(), apiConfig.getMessageDbResponseClassNames());
        FamilyManager.getInstance().subscribe(apiConfig.getSkipRequestAllClassNames(), apiConfig.getSkipResponseAllClassNames());
        SoundCenter.getInstance().subscribe(apiConfig.getSoundRequestAllClassNames(), apiConfig.getSoundResponseAllClassNames());
        HeightDataCenter.getInstance().subscribe(apiConfig.getHeightRequestAllClassNames(), apiConfig.getHeightResponseAllClassNames());
        HeartRateResponse.getInstance().subscribe(apiConfig.getHeartRateRequestAllClassNames(), apiConfig.getHeartRateResponseAllClassNames());
        GirthDataCenter.getInstance().subscribe(apiConfig.getGirthRequestAllClassNames(), apiConfig.getGirthResponseAllClassNames());
        KitchenDataCenter.getInstance().registerKeys(apiConfig.getNutritionRequestAllClassNames(), apiConfig.getNutritionResponseAllClassNames());
        ChartManager.getInstance().subscribe(apiConfig.getHeightStandardRequestClassNames(), apiConfig.getHeightStandardResponseClassNames());
    }

    /**
     * Only the created and destroyed callbacks do work, because only the start and end of each
     * activity are tracked.
     */
    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                AppManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes the same Activity object that onActivityCreated added, so each entry is
                // withdrawn when its activity is destroyed.
                AppManager.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * Completes the analytics setup that onCreate only pre-initializes, with the same channel and
     * automatic page collection. It then configures crash reporting for this process and starts
     * the Facebook SDK when the build variant allows it.
     */
    public void initAnalyticsAndCrash() {
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", AppMetaDataUtil.getChannel(), 1, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        Context applicationContext = getApplicationContext();
        String packageName = applicationContext.getPackageName();
        String readProcessName = readProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(applicationContext);
        // Upload crash reports only from the main process, or when the process name is unknown
        boolean isMainProcess = false;
        // For package a.b, a process named a.b uploads and a.b:push does not. A null name from a
        // failed read uploads, but an empty name does not, since TextUtils.isEmpty rejects it.
        if (readProcessName == null || (!TextUtils.isEmpty(readProcessName) && readProcessName.equals(packageName))) {
            isMainProcess = true;
        }
        userStrategy.setUploadProcess(isMainProcess);
        CrashReport.setAppChannel(applicationContext, AppMetaDataUtil.getChannel());
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false, userStrategy);
        if (BuildVariantUtils.isFacebookEnabled()) {
            FacebookSdk.sdkInitialize(this);
        }
    }

    public final void initUiUtils() {
        LocaleUtils.applyCurrentLanguage();
    }

    // Reads the process name from /proc/<pid>/cmdline; returns null on failure
    public static String readProcessName(int pid) {
        BufferedReader bufferedReader = null;
        String str;
        try {
            // For pid 1234 this opens /proc/1234/cmdline, where the kernel writes the arguments as
            // NUL-terminated strings.
            bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            str = bufferedReader.readLine();
            // readLine returns null for an empty file; the trim is then skipped and null is
            // returned after closing.
            if (!TextUtils.isEmpty(str)) {
                // String.trim drops leading and trailing characters up to U+0020, which includes
                // NUL, so the trailing terminator goes while NULs between arguments stay.
                str = str.trim();
            }
        } catch (Throwable th) {
            // Catches any Throwable, such as a missing file or a denied read; the finally block
            // closes the reader even if printing the trace itself fails.
            try {
                th.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            return null;
        }
        try {
            // Reached only when the reader was constructed, so bufferedReader is non-null here.
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns a fixed literal rather than reading package info, so it changes only when this
     * string is edited; onCreate logs it.
     */
    public String getVersionName() {
        return "V1.13.0_build_183_35cb00cb_20260206194555";
    }
}
