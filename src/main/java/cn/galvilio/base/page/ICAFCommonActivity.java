/*
 * Base activity. It applies the current language before the base context is attached, and finishes
 * duplicate launcher starts. It also registers a connectivity receiver, forwarded to
 * networkChangeListener, and colours the navigation bar. Each instance is recorded in a static map
 * of weak references, and messages are delivered through a weakly held Handler. onDestroy undoes
 * the receiver, handler, image and map work that onCreate set up.
 */
package cn.galvilio.base.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ImageUtils;
import cn.galvilio.ui.utils.LocaleUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

/**
 * 通用activity
 */
public class ICAFCommonActivity extends FragmentActivity {

    private static final String TAG = "ICAFCommonActivity";

    public Handler mHandler;
    /**
     * Set true in onDestroy and reset to false in onResume.
     */
    protected boolean mIsDestroyed = false;
    protected boolean mIsPaused = false;
    public long mEnterTime;
    /**
     * Shared by all instances and keyed by hashCode, so the TreeMap is ordered by hash value, not
     * by creation order. Weak references keep the map from holding finished activities alive.
     */
    public static Map<Integer, WeakReference<Activity>> mActivityStack = new TreeMap();

    @Override
    public void attachBaseContext(Context context) {
        // Runs before super.attachBaseContext, so the language is applied before the base context
        // is attached.
        LocaleUtils.applyCurrentLanguage();

        super.attachBaseContext(context);
    }

    public boolean isValid() {
        if (this.isFinishing()) {
            return false;
        }
        return !this.isDestroyed();
    }

    public void networkChangeListener(boolean isAvailable) {
    }

    private final BroadcastReceiver mBaseActivityNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
                // Subclasses get only the new availability flag, through networkChangeListener.
                ICAFCommonActivity.this.networkChangeListener(CommonUtils.isNetworkAvailable(ICAFCommonActivity.this.getActivity()));
            }
        }
    };

    private final IntentFilter mNetIntentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

    public final void setupWindow() {
        Window window = getWindow();

        // 由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置导航栏颜色
        window.setNavigationBarColor(getPageNavBarColor());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Runs each time the content view changes, so a newly set layout keeps the transparent
        // status bar.
        StatusBarUtils.setTransparentStatusBar(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 非任务栈根页面却由启动器入口拉起时，直接结束
        if (!this.isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction.equals(Intent.ACTION_MAIN)) {
                // finish() does not end this method. The rest of onCreate still runs, so the
                // receiver registration and the onDestroy cleanup stay paired.
                finish();
            }
        }
        super.onCreate(savedInstanceState);
        // Must come before any content is set, which holds when a subclass calls setContentView
        // after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        registerReceiver(this.mBaseActivityNetReceiver, this.mNetIntentFilter);
        // onDestroy calls removeCallbacksAndMessages on this handler without a null check, so it
        // must be created here.
        mHandler = new ActivityHandler(this);

        setupWindow();

        mActivityStack.put(this.hashCode(), new WeakReference<Activity>(this));
    }

    @Override
    public void onDestroy() {
        mIsDestroyed = true;
        unregisterReceiver(this.mBaseActivityNetReceiver);

        // A null token removes every pending callback and message.
        mHandler.removeCallbacksAndMessages(null);

        if ((getWindow() != null)
                && (getWindow().getDecorView() != null)
                && (getWindow().getDecorView().getHandler() != null)) {
            getWindow().getDecorView().getHandler().removeCallbacksAndMessages(null);
        }

        ImageUtils.clearImageCache(ICAFCommonActivity.this);
        ImageUtils.recycleImageResources(ICAFCommonActivity.this);
        System.gc();

        try {
            super.onDestroy();
            // The entry is removed only when super.onDestroy returns normally. An exception is
            // logged instead of propagated.
            mActivityStack.remove(this.hashCode());
        } catch (Exception e) {
            LogUtil.logError(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        mIsPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        mIsDestroyed = false;
        mIsPaused = false;
        // Wall-clock milliseconds of the latest resume.
        mEnterTime = System.currentTimeMillis();
    }

    public Context getContext() {
        return this;
    }

    public ICAFCommonActivity getActivity() {
        return this;
    }

    public String getActivityName() {
        return null;
    }

    public void handleMessage(Message msg) {
    }

    public int getPageNavBarColor() {
        return Color.BLACK;
    }

    /**
     * Static with a weak reference, so queued messages do not keep the activity alive. Messages
     * are dropped once it is collected or finishing.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference activityRef;

        public ActivityHandler(ICAFCommonActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.activityRef != null) {
                ICAFCommonActivity activity = (ICAFCommonActivity) this.activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.handleMessage(msg);
                }

            }
        }
    }
}
