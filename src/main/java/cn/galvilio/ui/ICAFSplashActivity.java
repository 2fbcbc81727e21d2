/*
 * Splash screen that requires a signed agreement before startup continues. It then starts
 * analytics and crash reporting and decides whether the stored session can be used. It queues the
 * config, badge and feedback requests and, 500 ms later, runs SplashLaunchTask with the resulting
 * login flag. checkAgreement either shows AgreementDialog and stops, or calls initServices
 * directly. registerListeners observes the config and feedback request keys on RequestDispatcher,
 * and unregisterListeners removes the same two keys, so it relies on registerListeners having run
 * first.
 */
package cn.galvilio.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.core.center.manager.AccountCenter;
import app.core.center.manager.ConfigCenter;
import app.core.center.manager.FeedbackCenter;
import app.core.kit.request.RequestDispatcher;
import app.core.kit.request.RequestResult;
import app.core.kit.storage.PreferenceStore;
import app.core.page.AgreementListener;
import app.core.page.SplashLaunchTask;
import app.core.widget.dialog.AgreementDialog;

import ext.common.util.outline.Outlines;

import cn.galvilio.ICAFApplication;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.common.request.ICAFNetworkGetBadgeRequest;
import cn.galvilio.center.common.request.ICAFNetworkGetConfigRequest;
import cn.galvilio.center.feedback.request.ICAFNetworkFeedbackListRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.fitdayspro.R;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;

public class ICAFSplashActivity extends ICMInitBaseActivity {
    public static final int ZERO_VALUE = 0;
    /**
     * Built once in registerListeners and kept so unregisterListeners removes exactly the
     * observers that were added; both keys stay null until then.
     */
    public String configRequestKey;
    public String feedbackRequestKey;
    /**
     * Created with no explicit Looper, so it posts to the thread that constructs the activity; it
     * delays the launch task.
     */
    public Handler handler = new Handler();

    /**
     * Results for the two observed keys arrive here but are not acted on.
     */
    @Override
    public void onRequestResult(String key, RequestResult result) {
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void checkAgreement(@Nullable Bundle savedInstanceState) {
        // The agreement check applies only when isChinese is true; every other user goes straight
        // to initServices.
        if (ICAFCommonlyCenter.getInstance().isChinese()) {
            SharedPreferences preferences = PreferenceStore.getInstance().preferences;
            // A missing preferences store counts the same as an unsigned agreement, so the dialog
            // is shown.
            if (preferences == null || !preferences.getBoolean("AGREEMENT_CHINESE_SIGN", false)) {
                new AgreementDialog(this, new AgreementListener(this)).show();
                // Returning here skips initServices, so no SDK setup or requests start on this
                // path.
                return;
            }
        }
        initServices();
    }

    @Override
    public void registerListeners() {
        // Keys come from each center's buildKey applied to the request class name.
        this.configRequestKey = ConfigCenter.getInstance().buildKey(ICAFNetworkGetConfigRequest.class.getName());
        this.feedbackRequestKey = FeedbackCenter.getInstance().buildKey(ICAFNetworkFeedbackListRequest.class.getName());
        RequestDispatcher.getInstance().addObserver(this.configRequestKey, this);
        RequestDispatcher.getInstance().addObserver(this.feedbackRequestKey, this);
    }

    @Override
    public void unregisterListeners() {
        RequestDispatcher.getInstance().removeObserver(this.configRequestKey, this);
        RequestDispatcher.getInstance().removeObserver(this.feedbackRequestKey, this);
    }

    public final void initServices() {
        // requireNonNull throws a NullPointerException here if the application instance has not
        // been set yet.
        Application application = ICAFApplication.instance;
        Objects.requireNonNull(application);
        // Starts as true, meaning a sign-in is needed; it becomes false only when the token and
        // account checks below pass.
        boolean login = true;
        UMConfigure.setLogEnabled(true);
        String processName = null;
        // Analytics init with the app key, a channel string, device type 1 and no push secret.
        UMConfigure.init(application, "YOUR_UMENG_APP_KEY", "fitdays+", 1, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        Context applicationContext = application.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        int pid = android.os.Process.myPid();
        // Crash reports are uploaded only from the main process, so read the current process name.
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the process name, e.g. pid 1234 reads /proc/1234/cmdline;
            // trim also strips trailing NUL bytes because they sort below space.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                processName = line.trim();
            } else {
                // A null or empty line is kept unchanged, so processName ends as null or "".
                processName = line;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(applicationContext);
        // Upload is on when the name is null or equals the package name; for a process named
        // "pkg:remote" with package "pkg", or an empty name, it is off.
        strategy.setUploadProcess(processName == null || !TextUtils.isEmpty(processName) && processName.equals(packageName));
        // The false argument turns off the crash library's debug mode.
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false, strategy);
        String token = ICAFCommonlyCenter.getInstance().getToken();
        ICAFAccount account = ICAFCommonlyCenter.getInstance().getAccount();
        // A session counts as usable only with a non-empty token and a positive account id.
        if (!TextUtils.isEmpty(token) && account.getMuid() > 0L) {
            login = false;
        }
        // Runs before the session is cleared and before any request is queued.
        onInitFinished();
        if (login) {
            AccountCenter.getInstance().clearSession();
        }
        // Each request is queued under a key made from the shared prefix and its class name; only
        // config and feedback have observers registered, the badge request has none.
        RequestDispatcher.getInstance().addRequest(Outlines.joinClassName(ICAFNetworkGetConfigRequest.class, Outlines.newBuilder("ICAFApiConfigRequestPrefix_")), new ICAFNetworkGetConfigRequest());
        RequestDispatcher.getInstance().addRequest(Outlines.joinClassName(ICAFNetworkGetBadgeRequest.class, Outlines.newBuilder("ICAFApiConfigRequestPrefix_")), new ICAFNetworkGetBadgeRequest());
        RequestDispatcher.getInstance().addRequest(Outlines.joinClassName(ICAFNetworkFeedbackListRequest.class, Outlines.newBuilder("ICAFApiConfigRequestPrefix_")), new ICAFNetworkFeedbackListRequest());
        // The launch task gets the login flag computed above and runs half a second later on the
        // handler's thread.
        this.handler.postDelayed(new SplashLaunchTask(login), 500L);
    }
}
