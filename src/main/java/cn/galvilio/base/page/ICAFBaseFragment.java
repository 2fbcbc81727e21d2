/*
 * Base fragment for pages. onCreateView inflates getLayoutId() and runs a fixed chain of hooks for
 * subclasses to fill in. A loading counter pairs showLoading and hideLoading calls around the
 * ToastUtils dialog, with a dismiss listener that routes user dismissal to cancelLoading.
 * checkResponse screens network responses and shows toasts on failure. Events from the
 * EventListener interface are forwarded to onReceiveNotification. A flag written in
 * onSaveInstanceState lets onViewCreated detect recreation and call onRestoreState.
 */
package cn.galvilio.base.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.event.EventListener;
import app.event.EventMessage;
import app.logging.LogHelper;

import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.ui.utils.StatusBarUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.SystemUtils;
import cn.galvilio.ui.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 基础fragment
 */
public abstract class ICAFBaseFragment extends Fragment implements EventListener {
    /**
     * Set in onCreate from getActivity(), so it is null before that.
     */
    public Context activity;
    /**
     * Evaluated at construction on the runtime class, so it holds the concrete subclass name.
     */
    public String simpleName = this.getClass().getSimpleName();
    public String instanceId = "";

    /**
     * Number of showLoading calls not yet matched by hideLoading. The methods below clamp it at
     * zero.
     */
    public int loadingCount;

    public boolean isDestroyed = false;

    public boolean isActivityCreated = false;

    public final ArrayList tasks = new ArrayList();

    public ICAFModuleThemeParams themeParams = ICAFModuleThemeParams.createModuleScale();

    /**
     * Non-ICAFResponse values fail. Responses whose data is not an ICAFCenterNetworkResponse pass
     * without checking success. A failed network response with the exact message "Unable to
     * resolve host" shows the unreachable toast only when no network is available. Any other
     * non-empty message is toasted, and an empty one fails silently.
     */
    public boolean checkResponse(Object response) {
        if (!(response instanceof ICAFResponse)) {
            return false;
        }

        ICAFResponse res = (ICAFResponse) response;
        if (!(res.getData() instanceof ICAFCenterNetworkResponse) || res.isSuccess()) {
            return true;
        }

        if (!TextUtils.isEmpty(res.getMsg())) {
            if (res.getMsg().equals("Unable to resolve host")) {
                if (!SystemUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showShortToast(StringResourceUtils.getString(R.string.pk_newWork_unreachable));
                }
                return false;
            } else {
                ToastUtils.showShortToast(res.getMsg());
            }
        }
        return false;
    }

    public ICAFModuleThemeParams getThemeParams() {
        // Recreates the default when setThemeParams was given null.
        if (this.themeParams == null) {
            this.themeParams = ICAFModuleThemeParams.createModuleScale();
        }
        return this.themeParams;
    }

    public void setThemeParams(ICAFModuleThemeParams params) {
        this.themeParams = params;
    }

    public void applyTheme(ICAFModuleThemeParams params) {
        this.setThemeParams(params);
    }

    public String getLogTag() {
        return "--";
    }

    @Override
    public void onEvent2(String key, EventMessage eventMessage) {
        // Gives subclasses one hook for all events.
        this.onReceiveNotification(key, eventMessage);
    }

    public void onReceiveNotification(String key, EventMessage eventMessage) {
    }

    /**
     * 获取布局
     * @return 返回布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化view
     * @param view 根view
     */
    public abstract void initView(View view);

    /**
     * 初始化data
     */
    public abstract void initData();

    /**
     * 初始化完view调用，给子类重写
     */
    public void onViewReady() {

    }

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // showLoading reads this flag to choose between showing the dialog now and waiting for
        // layout.
        this.isActivityCreated = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built with attachToRoot false because the fragment manager attaches the returned view.
        // The order lets initData rely on views set up by initView, and lets listeners and
        // onViewReady see loaded data. All of this runs before onViewCreated.
        View bindedRootView = inflater.inflate(getLayoutId(), container, false);
        onBeforeInitView();
        initView(bindedRootView);
        onAfterInitView();
        initData();
        onInitListeners();
        onViewReady();
        return bindedRootView;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // Set before super so a hideLoading during teardown dismisses at once instead of delayed.
        this.isDestroyed = true;
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView so subclasses can release view references while the view
        // still exists.
        onViewRecycled();
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        LogHelper.logVerbose("FRAME", this.simpleName, "onSaveInstanceState");
        // This marker is what onViewCreated checks to tell a state restore from a first creation.
        outState.putBoolean("PAGE_TRANSPORT_RECOVER_FLAG_FRAGMENT", true);
        super.onSaveInstanceState(outState);
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.getBoolean("PAGE_TRANSPORT_RECOVER_FLAG_FRAGMENT")) {
            LogHelper.logVerbose("FRAME", this.simpleName, "onRestoreFragment");
            // Called only when restoring from a bundle that carries the marker.
            onRestoreState();
        }

        if (!shouldSkipStatusBar()) {
            // Subclasses that return true from shouldSkipStatusBar manage their own top inset.
            StatusBarUtils.applyStatusBarPadding(getActivity(), view);
        }

        if (savedInstanceState != null) {
            // Bundle.getString returns null when "iid" is absent, so instanceId can become null
            // here.
            this.instanceId = savedInstanceState.getString("iid");
        }
    }

    /**
     * 初始化View前调用
     */
    public void onBeforeInitView() {

    }

    /**
     * 初始化View后调用
     */
    public void onAfterInitView() {

    }

    /**
     * 初始化监听器
     */
    public void onInitListeners() {

    }

    /**
     * 获取内容显示区域占位文本，默认返回 "--"
     * <p>可被子类重写以自定义占位符</p>
     * @return 占位文本，用于内容显示区域在数据为空时显示
     */
    public String getPlaceholderText() {
        return "--";
    }

    /**
     * 是否跳过状态栏
     * @return 是否跳过状态栏适配
     */
    public boolean shouldSkipStatusBar() {
        return false;
    }

    public void showLoading() {
        this.showDefaultLoading();
    }

    public void showDefaultLoading() {
        // Defaults: not cancelable, string argument 3 and timeout 30000, passed through to
        // ToastUtils.
        this.showLoading(false, 3, 30000);
    }

    public void showLoading(boolean cancelable, int strRes, long timeOut) {
        // Each call adds one even if a dialog is already up. The dismiss listener below is
        // installed again each time.
        if (this.loadingCount < 0) {
            this.loadingCount = 0;
        }
        ++this.loadingCount;
        if (this.isActivityCreated) {
            ToastUtils.showLoading(getActivity(), this.themeParams.getThemeColor(), cancelable, strRes, timeOut);
        } else {
            ToastUtils.showLoadingAfterLayout(getActivity(), this.themeParams.getThemeColor(), cancelable, strRes, timeOut);
        }

        // A dismissal that ToastUtils reports while the listener is installed goes to
        // cancelLoading.
        ToastUtils.setOnDismissListener(this::cancelLoading);
    }

    public void onLoadingCancelled() {

    }

    public void hideLoading() {
        // The listener is cleared first so this dismissal is not treated as a user cancel.
        ToastUtils.clearOnDismissListener();
        --this.loadingCount;
        // Example: two showLoading calls make the count 2. The first hideLoading leaves 1 and the
        // dialog stays; the second reaches 0 and dismisses it.
        if (this.loadingCount <= 0) {
            this.loadingCount = 0;
            if (this.isDestroyed) {
                ToastUtils.dismissLoading();
            } else {
                ToastUtils.dismissLoadingDelayed();
            }
        }
    }

    public final void cancelLoading() {
        // Acting only when the count is positive means repeated dismissals call onLoadingCancelled
        // once until the next showLoading.
        if (this.loadingCount > 0) {
            this.loadingCount = 0;
            this.onLoadingCancelled();
        }
    }


    public void onViewRecycled() {

    }

    public void onRestoreState() {

    }
}
