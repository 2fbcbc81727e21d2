/*
 * Base activity that restores shared theme state after the activity is recreated and fixes a
 * common start-up order for its subclasses. onSaveInstanceState writes a recover flag and the
 * current theme params. On the next onCreate, if that flag is set and the shared center reports it
 * is logged in but empty, the theme params are put back, all data is requested again and a
 * translation load is posted, all before calling super. Each onCreate then runs initView, initData
 * and applyThemeBackground in that order.
 */
package cn.galvilio.ui.history.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import app.logging.LogHelper;

import cn.galvilio.ICAFApplication;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.page.ICBaseActivity;
import cn.galvilio.center.common.db.request.ICAFDBCommonQueryTranslationRequest;

import center.CenterHelper;

import app.event.EventBus;

import org.greenrobot.eventbus.Subscribe;

public abstract class ICActivity extends ICBaseActivity {

    /**
     * Cast once, when the class is loaded, and shared by every subclass.
     */
    public static ICAFApplication application = (ICAFApplication) ICAFApplication.getAppContext();

    @Override
    public void onAttachedToWindow() {
        // Matched by unregister(this) in onDetachedFromWindow; keep the two calls paired.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only a bundle written by onSaveInstanceState carries the flag, so a fresh launch with a
        // null bundle skips recovery.
        if (savedInstanceState != null &&
                savedInstanceState.containsKey("PAGE_TRANSPORT_RECOVER_FLAG") &&
                savedInstanceState.getBoolean("PAGE_TRANSPORT_RECOVER_FLAG")) {
            LogHelper.logVerbose("ICActivity",TAG, "onCreate() Data Recovery");

            // 若 ICAFCommonlyCenter.isLoginAndEmpty() 为真，说明数据未初始化，需要恢复CommonlyCenter的数据
            if (ICAFCommonlyCenter.isLoginAndEmpty()) {
                LogHelper.logVerbose("ICActivity",TAG, "onCreate() Data Recovery CommonlyCenter");
                // 恢复主题参数

                if (savedInstanceState.containsKey("PAGE_TRANSPORT_RECOVER_THEME_PARAMS")) {
                    // The cast relies on the value having been written by onSaveInstanceState; if
                    // the key is absent, the center keeps the theme params it already holds.
                    ICAFCommonlyCenter.getInstance().setModuleThemeParams((ICAFModuleThemeParams) savedInstanceState.getSerializable("PAGE_TRANSPORT_RECOVER_THEME_PARAMS"));
                }

                // 再次加载全部数据
                CenterHelper.getInstance().requestAll();
                // 加载 CommonlyCenter 的语言包
                loadTranslation();
            }
        }
        // Recovery runs before super.onCreate so that the shared center is filled again before the
        // base class and initView read it.
        super.onCreate(savedInstanceState);
        initView();
        initData(savedInstanceState);
        applyThemeBackground();
    }

    @Override
    public void onDetachedFromWindow() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Object event) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogHelper.logVerbose("ICActivity",TAG, "onSaveInstanceState()");
        if (outState != null) {
            outState.putBoolean("PAGE_TRANSPORT_RECOVER_FLAG", true);
            outState.putSerializable("PAGE_TRANSPORT_RECOVER_THEME_PARAMS", ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        }
        super.onSaveInstanceState(outState);
    }

    public void initData(Bundle savedInstanceState) {

    }

    public abstract void initView();

    public void loadTranslation() {
        String language = ICAFCommonlyCenter.getInstance().getLanguage();
        // With no language set there is nothing to translate, so no request is posted.
        if (TextUtils.isEmpty(language)) {
            return;
        }
        // This goes on the app's own bus, keyed by a prefix plus the request class name, not on
        // the greenrobot bus this activity registers with.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBCommonQueryTranslationRequest.class.getName(), new ICAFDBCommonQueryTranslationRequest(language));
    }

    public void applyThemeBackground() {
        getWindow().setBackgroundDrawable(new ColorDrawable(ICAFCommonlyCenter.getInstance().getThemeBgColor()));
    }
}
