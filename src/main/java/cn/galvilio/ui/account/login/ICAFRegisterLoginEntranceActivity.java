/*
 * Hosts the signed-out entrance screen, from which the user starts login or registration and from
 * which login continues until the app's main page opens. Tapping login either opens the normal
 * login page or starts one-key login through AuthManager, whose token callback posts a mobile
 * login request on the EventBus. Results come back through onEvent2, matched against the response
 * names stored in registerTranslationListener. A login response leads to third-party registration,
 * an account data sync, or a unit or user-info page. A successful sync opens the main page and
 * closes this screen. The title bar's left button opens the language page, or a server picker when
 * isCustomService is true.
 */
package cn.galvilio.ui.account.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.device.ApiConfig;
import app.device.ApiNameResolver;
import app.event.EventBus;
import app.event.EventMessage;
import app.image.ImageLoader;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.config.StoragePaths;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkAccountDataSyncRequest;
import cn.galvilio.center.user.request.ICAFNetworkMobileLoginRequest;
import cn.galvilio.center.user.request.ICAFNetworkRegisterRequest;
import cn.galvilio.center.user.response.ICAFNetworkMobileLoginResponse;
import cn.galvilio.fitdayspro.MainActivity;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.onekeylogin.AuthCallback;
import cn.galvilio.onekeylogin.AuthManager;
import cn.galvilio.ui.setting.PermissionInfoFactory;
import cn.galvilio.ui.utils.BuildVariantUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.DidConfigManager;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

import v4.ListDialog;

/**
 * Opened through the router path in the annotation; implementing AuthCallback lets AuthManager
 * hand one-key login token results straight back to this activity.
 */
@Route(path = "/ic_common/page/login_register_entrance")
public class ICAFRegisterLoginEntranceActivity extends ICMInitBaseActivity implements AuthCallback{
    public ICMTextButton loginButton;
    public ICMTextButton registerButton;
    public ICMTitleBar titleBar;
    /**
     * These three response names are filled in registerTranslationListener and compared with
     * equals in onEvent2, so they must be set before any event for this screen is delivered.
     */
    public String mobileLoginRequestName;
    public String registerRequestName;
    public String accountSyncRequestName;
    /**
     * Set only when the one-key login path is taken in onLoginClick; it stays null on the plain
     * login path, which is why every quitLoginPage call is guarded by a null check.
     */
    public AuthManager authManager;
    public AppCompatImageView avatarView;
    /**
     * Copied from the login response and later passed to the main page once the account sync
     * succeeds, so it carries state between two separate events.
     */
    public boolean isAccountDeleted;
    /**
     * Milliseconds of the previous back press; starting at 0 makes the first press always fall
     * outside the 2000 ms window.
     */
    public long lastBackPressTime;
    public boolean isCustomService = false; ///显示切换服务器菜单
    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_register_login_entrance;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        loginButton.setText(StringResourceUtils.getString(R.string.login));
        registerButton.setText(StringResourceUtils.getString(R.string.register));
        titleBar.getRightTextView().setText(StringResourceUtils.getString(R.string.feedback));
        titleBar.setLeftText(isCustomService ? "Service" : StringResourceUtils.getString(R.string.language));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Each request class name is mapped to the name its response is published under, and those
        // are the names this screen listens for.
        mobileLoginRequestName = ApiNameResolver.getInstance().toResponseName(ICAFNetworkMobileLoginRequest.class.getName());
        registerRequestName = ApiNameResolver.getInstance().toResponseName(ICAFNetworkRegisterRequest.class.getName());
        accountSyncRequestName = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountDataSyncRequest.class.getName());

        EventBus.getInstance().register(mobileLoginRequestName, this);
        EventBus.getInstance().register(registerRequestName,this);
        EventBus.getInstance().register(accountSyncRequestName,this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        // Unregistering reuses the exact strings stored at registration, so it depends on
        // registerTranslationListener having run first.
        EventBus.getInstance().unregister(mobileLoginRequestName, this);
        EventBus.getInstance().unregister(registerRequestName,this);
        EventBus.getInstance().unregister(accountSyncRequestName,this);
    }
    public final void showServerPicker() {
        ArrayList<String> list = new ArrayList<>();
        list.add("Test_Service");
        list.add("Official_Service_eu");
        list.add("Official_Service");
        list.add("Official_Service_us");
        ListDialog listDialog = new ListDialog(this);
        listDialog.setItems(list);
        listDialog.setOnItemClickListener(new ListDialog.ListDialogClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cached API URL is emptied before the new server is chosen, so the URL stored
                // for the previous server is not left in the cache.
                PrefsCache.getInstance().putString(PrefKeys.cacheApiUrl, "");
                if (position == 0) {
                    StoragePaths.officialServiceName = "Test_Service";
                } else if (position == 1) {
                    StoragePaths.officialServiceName = "Official_Service_eu";
                } else if (position == 2) {
                    StoragePaths.officialServiceName = "Official_Service";
                } else {
                    StoragePaths.officialServiceName = "Official_Service_us";
                }
                // The chosen name is stored under "serverName" before initServerUrl runs, so the
                // server URL is set up from the newly chosen service.
                PrefsCache.getInstance().putString("serverName", StoragePaths.officialServiceName);
                ApiConfig.getInstance().initServerUrl();
            }
        });

        listDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 10000 ms against the initial 0 shows the toast; a second press
        // at 11500 ms differs by 1500, which is not over 2000, so the app exits.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showShortToast(StringResourceUtils.getString(R.string.double_back_to_exit));
        } else {
            AppManager.getInstance().appExit();
        }
        // Updated after either branch, so each press starts a new 2000 ms window measured from
        // that press.
        this.lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // If one-key login was started, its login page is closed when the user comes back to this
        // screen.
        if (this.authManager != null) {
            this.authManager.quitLoginPage();
        }
    }
    @Override
    public void onTokenSuccess(String accessToken) {
        // Type 3 marks this as a one-key login request; the same 3 is stored as the account type
        // when the response arrives.
        ICAFNetworkMobileLoginRequest mLoginRequest = new ICAFNetworkMobileLoginRequest()
                .setType(3).setAccess_token(accessToken);
        // Requests are posted under a prefix plus the class name; the reply comes back under
        // mobileLoginRequestName and is handled in onEvent2.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + mLoginRequest.getClass().getName(), mLoginRequest);
    }

    /**
     * A failed token request does nothing here, so the user stays on this screen with no message.
     */
    @Override
    public void onTokenFailed() {

    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // When opened after logging out from the main page, any open MainActivity instances are
        // finished so that going back cannot return to them.
        if (this.getIntent().getBooleanExtra("isLogoutFromMain", false)) {
            AppManager.getInstance().finishActivitiesOfClass(MainActivity.class);
        }

        loadAvatar();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setEditTextsEnabled(true);
        titleBar = findViewById(R.id.app_title_bar_top);
        loginButton = findViewById(R.id.login_button);
        registerButton = findViewById(R.id.register_button);
        avatarView = findViewById(R.id.iv_image);

        titleBar
                .setRightTextColor(ColorUtils.getColor(R.color.text_lifestyle_travel))
                .setLeftText(isCustomService ? "Service" : StringResourceUtils.getString(R.string.language))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        if (isCustomService) {
                            showServerPicker();
                            return;
                        }
                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/language_setting")
                                .withSerializable("setting", PermissionInfoFactory.getNotificationInfo())
                                .withSerializable("from", "ICAFRegisterLoginEntranceActivity")
                                .navigation(getActivity());
                    }

                    @Override
                    public void onRightTextClick() {
                        ICAFRouter.getInstance().navigateTo("/ic_common/page/feedback_product_category_list");
                    }
                })
                .setLeftIconVisible(false);

        loginButton.setOnClickListener(this::onLoginClick);
        registerButton.setOnClickListener(v ->
                ICAFRouter.getInstance().navigateTo("/ic_common/page/register"));

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                avatarView.getLayoutParams();
        // Makes the avatar a square, its side the screen width less 48 dp; for instance, if 48 dp
        // is 144 px on a 1080 px screen, the image is 936 by 936 px.
        params.height = params.width = CommonUtils.getScreenWidth() - ColorUtils.dpToPx(getContext(), 48.0F);

        avatarView.setLayoutParams(params);
    }

    private void onLoginClick(View v) {

        // Builds without one-key login support go to the ordinary login page; the rest start the
        // one-key flow, whose result arrives in onTokenSuccess.
        if (!BuildVariantUtils.isOneKeyLoginSupported()) { //不支持一键登录的
            ICAFRouter.getInstance().navigateTo("/ic_common/page/login");
        } else { //支持一键登录的
            // The manager is kept in a field so later steps (onRestart, registration, sync
            // success) can close its login page.
            authManager = AuthManager.getInstance()
                    .setCallback(this)
                    .setContext(this)
                    .setLogin(true).initOneKeyLogin();
        }

    }

    private void loadAvatar() {
        String avatar = DidConfigManager.getInstance().getLoginUrl();

        // An empty or null login URL falls back to the bundled default image, and no remote load
        // is attempted.
        if (TextUtils.isEmpty(avatar)) {
            // 默认图片
            avatarView.setImageResource(2131558434);
            return;
        }

        ImageLoader.loadWithShapes(this, avatar, avatarView);
    }

    @Override
    public void onEvent2(String eventName, EventMessage eventMessage) {
        super.onEvent2(eventName, eventMessage);

        // Loading is hidden first for every event, including errors and names this screen does not
        // handle.
        hideLoading();

        // Any error ends handling here, so none of the branches below runs for a failed request.
        if (eventMessage.error != null)
            return;

        if (mobileLoginRequestName.equals(eventName)) { ///登录
            // responseSuccess comes from the base class; only a successful response is unpacked as
            // a mobile login response.
            if (responseSuccess(eventMessage.data)) {
                ICAFNetworkMobileLoginResponse response = ((ICAFResponse<ICAFNetworkMobileLoginResponse>) eventMessage.data).getData();
                if (response != null) {
                    // The account type is recorded before branching, so it is set whether the user
                    // is routed to registration or continues into the app.
                    ICAFCommonlyCenter.getInstance().setAccountType(String.valueOf(3));
                    // A null account means the phone number has no account yet, so the one-key
                    // page is closed and third-party registration opens with the returned mobile
                    // number and SMS code.
                    if (response.getAccount() == null) { //注册
                        if (authManager != null) {
                            authManager.quitLoginPage();
                        }

                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/register_third")
                                .withInt("PAGE_TRANSPORT_3RD_PLATFORM", 3)
                                .withString("PAGE_TRANSPORT_3RD_OPENID", response.getMobile())
                                .withString("PAGE_TRANSPORT_3RD_VCODE", response.getSms_code())
                                .navigation();
                        return;
                    }

                    // Stored now and read only when the sync event arrives, where it is passed to
                    // the main page.
                    isAccountDeleted = response.isIs_del();
                    PrefsCache.getInstance().putString(PrefKeys.cacheEmail, "");
                    // A non-empty user list means the account already has users, so their data is
                    // synced; with none, the user goes to the unit setup page if no weight unit is
                    // set, otherwise to user info.
                    if (response.getUsers() != null && !response.getUsers().isEmpty()) {
                        requestAccountSync();
                    } else {
                        if (ICAFCommonlyCenter.getInstance().hasSetWeightUnit(ICAFCommonlyCenter.getInstance().getAccountID())) {
                            ICAFRouter.getInstance().navigateTo("/ic_common/page/user_info");
                        } else {
                            ICAFRouter.getInstance().navigateTo("/ic_common/page/unit_setting");
                        }
                    }
                }
            }
        } else if (this.registerRequestName.equals(eventName)) {
            if (responseSuccess(eventMessage.data)) {
                // After registering, the cached email and both stored password values are cleared,
                // then the same unit or user-info routing as login is used.
                ICAFCommonlyCenter.getInstance().setEmail("");
                PrefsCache.getInstance().putString(PrefKeys.cacheMd5Password, "");
                PrefsCache.getInstance().putString(PrefKeys.md5EncodedPassword, "");

                if (ICAFCommonlyCenter.getInstance().hasSetWeightUnit(ICAFCommonlyCenter.getInstance().getAccountID())) {
                    ICAFRouter.getInstance().navigateTo("/ic_common/page/user_info");
                } else {
                    ICAFRouter.getInstance().navigateTo("/ic_common/page/unit_setting");
                }
            }
        } else if (this.accountSyncRequestName.equals(eventName)) {
            if (responseSuccess(eventMessage.data)) {
                // The sync is the last step before entering the app, so the one-key page is closed
                // and this screen finishes after the main page opens.
                if (authManager != null) {
                    authManager.quitLoginPage();
                }

                ICAFRouter.getInstance().buildPostcard("/ic_common/page/main")
                        .withBoolean("PAGE_TRANSPORT_VALUE_IS_ACCOUNT_DELETE", isAccountDeleted)
                        .navigation();

                finish();
            }
        }
    }

    private void requestAccountSync() {
        // The loading shown here is hidden at the top of onEvent2 when the sync response or an
        // error arrives.
        showLoading();

        ICAFNetworkAccountDataSyncRequest request = new ICAFNetworkAccountDataSyncRequest();
        // Asks for everything from time 0 to now in whole seconds; for example 1234567 ms gives an
        // end time of 1234.
        request.setStart_time(0L);
        request.setEnd_time(System.currentTimeMillis() / 1000);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountDataSyncRequest.class.getName(),
                request);
    }
}
