/*
 * Shows the account's bound login methods as a list and lets the user bind, change or unbind each
 * one. buildThirdPartInfoList turns the shared third-party list held by ICAFCommonlyCenter into
 * rows. bind acts on a row by opening the email or phone pages, asking to unbind, or starting a
 * platform login or Google One Tap. Bind and unbind requests are posted on the EventBus under a
 * request prefix, and their replies come back through onEvent2 under keys saved in
 * registerTranslationListener. Each successful reply or returned result edits the shared list in
 * place and rebuilds the rows from it, while loginType, openId and unBindRequest carry state from
 * a request to its reply.
 */
package cn.galvilio.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.entity.ICAFThirdPart;
import cn.galvilio.center.user.request.ICAFNetworkAccountBindRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountEmailModifyRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountUnBindRequest;
import cn.galvilio.ui.R;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.BuildVariantUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.MaskUtils;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.ToastUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.device.ApiNameResolver;
import dialog.ConfirmDialog2;
import app.dialog.PromptDialog;
import app.recycler.HolderBinder;

import thirdlogin.LoginListener;
import thirdlogin.ThirdLoginPresenter;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this path so the router can open the page by path.
 */
@Route(path = "/ic_common/page/setting_group_account_bind")
public class ICAFAccountBindActivity extends ICMInitBaseActivity implements HolderBinder, EventListener {
    public RecyclerView recyclerView = null;
    public ICMTitleBar titleBar = null;
    public ICAFCommonSettingAdapter adapter = null;
    /**
     * Reply keys for unbind, bind and email modify requests; set at registration and compared
     * against the event name in onEvent2.
     */
    public String unBindRequestKey = null;
    public String bindRequestKey = null;
    public String emailModifyRequestKey = null;
    /**
     * Kept after posting because the unbind reply handler reads it back to find which entry to
     * remove.
     */
    public ICAFNetworkAccountUnBindRequest unBindRequest = null;
    /**
     * Built for the email row and handed to the next page as a serializable extra; it is not
     * posted from here.
     */
    public ICAFNetworkAccountBindRequest bindRequest = null;
    /**
     * Built with the activity on the main thread, so posted tasks run there; the login listener
     * uses it to hide loading.
     */
    public final Handler handler = new Handler();
    public ThirdLoginPresenter thirdLoginPresenter = null;
    /**
     * Backend bind type of the login in flight (1000, 1002, 1003, 1004 or 1005), 0 until one
     * completes; it stays set so the bind reply can store it with openId as the new entry.
     */
    public int loginType = 0;
    public String openId = null;
    /**
     * For the Google flow this holds the ID token itself, which is sent as the access code.
     */
    public String accessToken = null;
    public SignInClient signInClient;
    /**
     * The filtered request is tried first; the unfiltered one is the fallback after a cancel.
     */
    public BeginSignInRequest signInRequest;
    public BeginSignInRequest unfilteredSignInRequest;

    /**
     * Must differ from request codes 1 and 2 used for the email and phone pages so
     * onActivityResult can tell the results apart.
     */
    public final int oneTapRequestCode = 8903; // Request code for the Google sign-in result

    /**
     * Receives results of ThirdLoginPresenter.login for the four presenter platforms and turns a
     * successful login into a bind request.
     */
    public final LoginListener thirdLoginListener = new LoginListener() {
        @Override
        public void onComplete(final int platform, final String strOpenID, final String strAccessToken, final String doubleStr) {
            // Loading is hidden first and shown again below only if a bind request is sent, so a
            // failed check leaves the screen idle.
            handler.post(this::onCompleteHideLoading);
            // Maps the presenter's platform code to the backend bind type, e.g. 963 becomes 1003;
            // bind does the reverse. An unknown code leaves loginType at its previous value.
            switch (platform) {
                case 963: // QQ
                    loginType = 1003;
                    break;
                case 234: // 微信
                    loginType = 1002;
                    break;
                case 741: // Facebook
                    loginType = 1000;
                    break;
                case 134: // 微博
                    loginType = 1005;
                    break;
            }
            openId = strOpenID;
            accessToken = strAccessToken;
            LogHelper.logVerbose(ICAFAccountBindActivity.this.registerTranslationListener2(), TAG, "thirdLoginListener onComplete() PlatformType:" + platform + " strOpenID:" + openId);
            // Needs a mapped type and both credentials, otherwise nothing is sent. The request
            // goes out under the request prefix plus class name, and its reply arrives in onEvent2
            // under bindRequestKey.
            if (loginType > 0 && !TextUtils.isEmpty(openId) &&
                    !TextUtils.isEmpty(accessToken)) {
                showLoading();
                ICAFNetworkAccountBindRequest request = new ICAFNetworkAccountBindRequest().setType(loginType).setAccount(openId).setAccess_code(accessToken);
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
            }
        }

        @Override
        public void onError(int platform, String strError) {
            LogHelper.logVerbose(ICAFAccountBindActivity.this.registerTranslationListener2(), TAG, "thirdLoginListener onError():" + strError);
            handler.post(this::onErrorHideLoading);
        }

        @Override
        public void onCancel(int platform) {
            handler.post(this::onCancelHideLoading);
        }

        @Override
        public void onNotInstalled(final int platform) {
            // Runs on the handler like the other callbacks so hideLoading and the toast happen on
            // the main thread.
            handler.post(() -> showPlatformNotInstalled(platform));
        }


        private void onCompleteHideLoading() {
            hideLoading();
        }

        private void onErrorHideLoading() {
            hideLoading();
        }

        private void onCancelHideLoading() {
            hideLoading();
        }

        private void showPlatformNotInstalled(final int platform) {
            hideLoading();
            // Only three platform codes get a toast; code 741 falls through with just the loading
            // hidden.
            switch (platform) {
                case 963: {
                    ToastUtils.showShortToast("QQ没有安装");
                    break;
                }
                case 234: {
                    ToastUtils.showShortToast("微信没有安装");
                    break;
                }
                case 134: {
                    ToastUtils.showShortToast("微博没有安装");
                    break;
                }
            }
        }
    };


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_setting_group_account_bind;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // Relies on titleBar having been found in initView.
        titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_account_bind));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Each reply key is derived from the request class name, so these strings are what
        // onEvent2 compares incoming names against.
        unBindRequestKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountUnBindRequest.class.getName());
        bindRequestKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountBindRequest.class.getName());
        emailModifyRequestKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountEmailModifyRequest.class.getName());
        EventBus.getInstance().register(unBindRequestKey, this);
        EventBus.getInstance().register(bindRequestKey, this);
        EventBus.getInstance().register(emailModifyRequestKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        // Uses the keys saved at registration, so it must follow registerTranslationListener.
        EventBus.getInstance().unregister(unBindRequestKey, this);
        EventBus.getInstance().unregister(bindRequestKey, this);
        EventBus.getInstance().unregister(emailModifyRequestKey, this);
    }

    /**
     * Builds rows in fixed order: email (type 1), types 1001, 1004, 1000, 1003, 1002, 1005, then
     * phone (type 3). A type found in the shared list is always listed, checked, with that entry's
     * key_content as value; unbound types are listed by build variant. Example: an overseas build
     * with only 1004 bound gives three rows, unbound email, bound 1004 and unbound 1000.
     */
    private List buildThirdPartInfoList() {
        List<ICAFThirdPart> listThirdParts = ICAFCommonlyCenter.getInstance().getListThirdPart();
        ArrayList<ICAFRvCommonInfo> list = new ArrayList();


        //第一：邮箱
        ICAFRvCommonInfo emailInfo = new ICAFRvCommonInfo();
        emailInfo.setName(StringResourceUtils.getString(R.string.ic_email));
        emailInfo.setInternalType(1);
        // The bound email shows its stored text on the right. Email is added in both branches, so
        // it is always row 0, which onEvent2 relies on.
        ICAFThirdPart sbThirdPart1 = listThirdParts.stream().filter(it -> it.getType() == emailInfo.getInternalType()).findAny().orElse(null);
        if (sbThirdPart1 != null) {
            emailInfo.setRightInfoText(sbThirdPart1.getKey_content());
            emailInfo.setValue(sbThirdPart1.getKey_content());
            emailInfo.setSBCheck(true);
            list.add(emailInfo);
        } else {
            // Unbound rows show getSexLabel(true) on the right, while bound platform rows show
            // getSexLabel(false).
            emailInfo.setRightInfoText(CommonUtils.getSexLabel(true));
            list.add(emailInfo);
        }


        //第二：Apple
        ICAFRvCommonInfo appleInfo = new ICAFRvCommonInfo();
        appleInfo.setName("Apple ID");
        appleInfo.setInternalType(1001); // 苹果的特殊值

        // 1、检查是否绑定过
        ICAFThirdPart sbThirdPart = listThirdParts.stream().filter(it -> it.getType() == appleInfo.getInternalType()).findAny().orElse(null);

        if (sbThirdPart != null) {
            appleInfo.setRightInfoText(CommonUtils.getSexLabel(false));
            appleInfo.setValue(sbThirdPart.getKey_content());
            appleInfo.setSBCheck(true);
            list.add(appleInfo);
        } else {
            appleInfo.setRightInfoText(CommonUtils.getSexLabel(true));
        }


        //第三：Google
        ICAFRvCommonInfo googleInfo = new ICAFRvCommonInfo();
        googleInfo.setName("Google ID");
        googleInfo.setInternalType(1004); // Google

        // 1、检查是否绑定过
        sbThirdPart = listThirdParts.stream().filter(it -> it.getType() == googleInfo.getInternalType()).findAny().orElse(null);

        if (sbThirdPart != null) {
            googleInfo.setRightInfoText(CommonUtils.getSexLabel(false));
            googleInfo.setValue(sbThirdPart.getKey_content());
            googleInfo.setSBCheck(true);
            list.add(googleInfo);
        } else {
            googleInfo.setRightInfoText(CommonUtils.getSexLabel(true));
            // Unbound 1004 and 1000 are listed only in overseas builds, whereas unbound 1003,
            // 1002, 1005 and phone are listed only in the other builds.
            if (BuildVariantUtils.isOverseas()) {
                list.add(googleInfo);
            }
        }


        //第四：Facebook
        ICAFRvCommonInfo facebookInfo = new ICAFRvCommonInfo();
        facebookInfo.setName("Facebook");
        facebookInfo.setInternalType(1000); // Facebook

        // 1、检查是否绑定过
        sbThirdPart = listThirdParts.stream().filter(it -> it.getType() == facebookInfo.getInternalType()).findAny().orElse(null);

        if (sbThirdPart != null) {
            facebookInfo.setRightInfoText(CommonUtils.getSexLabel(false));
            facebookInfo.setValue(sbThirdPart.getKey_content());
            facebookInfo.setSBCheck(true);
            list.add(facebookInfo);
        } else {
            facebookInfo.setRightInfoText(CommonUtils.getSexLabel(true));
            if (BuildVariantUtils.isOverseas()) {
                list.add(facebookInfo);
            }
        }

        //第五：QQ
        ICAFRvCommonInfo qqInfo = new ICAFRvCommonInfo();
        qqInfo.setName("QQ");
        qqInfo.setInternalType(1003);

        sbThirdPart = listThirdParts.stream().filter(it -> it.getType() == qqInfo.getInternalType()).findAny().orElse(null);
        if (sbThirdPart != null) {
            qqInfo.setRightInfoText(CommonUtils.getSexLabel(false));
            qqInfo.setValue(sbThirdPart.getKey_content());
            qqInfo.setSBCheck(true);
            list.add(qqInfo);
        } else {
            qqInfo.setRightInfoText(CommonUtils.getSexLabel(true));
            if (!BuildVariantUtils.isOverseas()) {
                list.add(qqInfo);
            }
        }

        //第六：微信
        ICAFRvCommonInfo wechatInfo = new ICAFRvCommonInfo();
        wechatInfo.setName(StringResourceUtils.getString(R.string.ic_wechat));
        wechatInfo.setInternalType(1002);

        sbThirdPart = listThirdParts.stream().filter(it -> it.getType() == wechatInfo.getInternalType()).findAny().orElse(null);
        if (sbThirdPart != null) {
            wechatInfo.setRightInfoText(CommonUtils.getSexLabel(false));
            wechatInfo.setValue(sbThirdPart.getKey_content());
            wechatInfo.setSBCheck(true);
            list.add(wechatInfo);
        } else {
            wechatInfo.setRightInfoText(CommonUtils.getSexLabel(true));
            if (!BuildVariantUtils.isOverseas()) {
                list.add(wechatInfo);
            }
        }

        //第七：微博
        ICAFRvCommonInfo weiboInfo = new ICAFRvCommonInfo();
        weiboInfo.setName(StringResourceUtils.getString(R.string.ic_weibo));
        weiboInfo.setInternalType(1005);

        sbThirdPart = listThirdParts.stream().filter(it -> it.getType() == weiboInfo.getInternalType()).findAny().orElse(null);
        if (sbThirdPart != null) {
            weiboInfo.setRightInfoText(CommonUtils.getSexLabel(false));
            weiboInfo.setValue(sbThirdPart.getKey_content());
            weiboInfo.setSBCheck(true);
            list.add(weiboInfo);
        } else {
            weiboInfo.setRightInfoText(CommonUtils.getSexLabel(true));
            if (!BuildVariantUtils.isOverseas()) {
                list.add(weiboInfo);
            }
        }


        //第八：电话
        ICAFRvCommonInfo phoneInfo = new ICAFRvCommonInfo();
        phoneInfo.setName(StringResourceUtils.getString(R.string.ic_phone));
        phoneInfo.setInternalType(3);
        // Phone, like email, shows its stored key_content rather than a bound label.
        ICAFThirdPart sbThirdPart3 = listThirdParts.stream().filter(it -> it.getType() == phoneInfo.getInternalType()).findAny().orElse(null);
        if (sbThirdPart3 != null) {
            phoneInfo.setRightInfoText(sbThirdPart3.getKey_content());
            phoneInfo.setValue(sbThirdPart3.getKey_content());
            phoneInfo.setSBCheck(true);
            list.add(phoneInfo);
        } else {
            phoneInfo.setRightInfoText(CommonUtils.getSexLabel(true));
            //国内才显示电话号码
            if (!BuildVariantUtils.isOverseas()) {
                list.add(phoneInfo);
            }
        }


        return list;
    }

    /**
     * Handles the row at position. Disabled rows are ignored; email and phone open their own
     * pages, a checked platform row asks to unbind, and an unchecked one starts a login.
     */
    @Override
    public void bind(RecyclerHolder holder, int position) {
        final ICAFRvCommonInfo item = (ICAFRvCommonInfo) adapter.getItem(position);
        // 能否修改
        if (!item.isEnable()) {
            return;
        }

        if (item.getInternalType() == 1) {
            //邮箱
            ICAFCommonlyCenter commonlyCenter = ICAFCommonlyCenter.getInstance();
            commonlyCenter.getAccount();
            // The request is only passed on to the next page; type_bind falls back to 1 when the
            // stored account type does not parse.
            bindRequest = new ICAFNetworkAccountBindRequest();
            bindRequest.setType(1);
            bindRequest.setType_bind(NumberParser.parseIntOrDefault(ICAFCommonlyCenter.getInstance().getAccountType(), 1));
            String nextPath = null;

            // With an email on record the masked address goes along and the modify flow opens;
            // otherwise the first bind step opens.
            if (!TextUtils.isEmpty(ICAFCommonlyCenter.getInstance().getEmail())) {
                bindRequest.setAccount_bind(MaskUtils.maskSensitive(ICAFCommonlyCenter.getInstance().getEmail()));
                nextPath = "/ic_common/page/login_email_modify_step1";
            } else {
                nextPath = "/ic_common/page/bind_email_step1";
            }

            // Request code 1 routes the page's result to the email case of onActivityResult; the
            // phone page below uses 2.
            ICAFRouter.getInstance().buildPostcard(nextPath).withBoolean("emailModify", item.isSBCheck())
                    .withSerializable("PAGE_TRANSPORT_ACCOUNT_BIND_REQUEST", bindRequest)
                    .navigation(ICAFAccountBindActivity.this, 1);
        } else if (item.getInternalType() == 3) {
            //手机
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/setting_group_phone_bind_or_modify")
                    .withBoolean("phoneModify", item.isSBCheck()).navigation(ICAFAccountBindActivity.this, 2);

        } else if (item.isSBCheck()) {
            // 只剩一个绑定项时不允许解绑，提示绑定邮箱
            if (ICAFCommonlyCenter.getInstance().getListThirdPart().size() > 1) {
                // The count covers every entry in the shared list, email and phone included, so a
                // platform can be unbound whenever any other entry remains; with one entry the
                // bind-email prompt appears instead.
                showThirdPartChoiceDialog(item.getInternalType(), item.getValue());
            } else {
                showBindEmailDialog();
            }
        } else {
            int platformID = 0;
            // Only these four types go through the presenter, using the codes the login listener
            // maps back; any other unbound row, which among listed rows is type 1004, starts One
            // Tap.
            if (Arrays.asList(1000, 1003, 1002, 1005).contains(item.getInternalType())) {
                switch (item.getInternalType()) {
                    case 1003: // QQ
                        platformID = 963;
                        break;
                    case 1002: // 微信
                        platformID = 234;
                        break;
                    case 1000: // Facebook
                        platformID = 741;
                        break;
                    case 1005: // 微博
                        platformID = 134;
                        break;
                }
                thirdLoginPresenter.login(platformID);
            } else {
                startOneTapSignIn();
            }
        }


    }

    /**
     * Prepares both sign-in requests and must run before startOneTapSignIn, which initData3
     * ensures. The first offers saved passwords and ID tokens for already authorized accounts
     * only, with auto select; the second asks for an ID token from any account.
     */
    private void initSignInRequests() {
        signInClient = Identity.getSignInClient(this);

        signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(getString(R.string.google_ic_server_client_id))
                        .setFilterByAuthorizedAccounts(true)
                        .build())
                .setAutoSelectEnabled(true)
                .build();

        unfilteredSignInRequest = BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(getString(R.string.google_ic_server_client_id))
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .build();
    }

    //1 One Tap 登录（仅已授权账号）
    private void startOneTapSignIn() {
        // The listeners are tied to this activity, so the task drops them once it stops.
        signInClient.beginSignIn(signInRequest)
                .addOnSuccessListener(this, this::onOneTapResult)
                .addOnFailureListener(this, this::onOneTapFailure);
    }
    //2 注册方式（Sign-Up 注册）
    private void startSignUpSignIn() {
        signInClient.beginSignIn(unfilteredSignInRequest)
                .addOnSuccessListener(this, this::onSignUpResult)
                .addOnFailureListener(this, this::onSignUpFailure);
    }

    /**
     * Launches the chooser UI; its outcome returns to onActivityResult under oneTapRequestCode.
     */
    public final void onOneTapResult(BeginSignInResult result) {
        try {
            startIntentSenderForResult(result.getPendingIntent().getIntentSender(), oneTapRequestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            LogUtil.logDebug(TAG, "Couldn't start One Tap UI: " + e.getLocalizedMessage());
        }
    }

    public final void onOneTapFailure(Exception e) {
        // Only a CANCELED status falls back to the unfiltered request; any other failure ends the
        // flow here.
        if (e instanceof ApiException && ((ApiException) e).getStatusCode() == com.google.android.gms.common.api.CommonStatusCodes.CANCELED) {
            startSignUpSignIn();
        }
    }

    /**
     * Same launch and request code as the filtered path, so both end in the same onActivityResult
     * case.
     */
    public final void onSignUpResult(BeginSignInResult result) {
        try {
            startIntentSenderForResult(result.getPendingIntent().getIntentSender(), oneTapRequestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            LogUtil.logDebug(TAG, "Couldn't start One Tap UI: " + e.getLocalizedMessage());
        }
    }

    public final void onSignUpFailure(Exception e) {
        if (e instanceof ApiException && ((ApiException) e).getStatusCode() == com.google.android.gms.common.api.CommonStatusCodes.CANCELED) {
            // The user canceled the sign-up
            ToastUtils.showShortToast(((ApiException) e).getLocalizedMessage());
        }
        // Every sign-up failure is logged, a cancel additionally shows its message as a toast.
        LogUtil.logDebug(TAG, e.getLocalizedMessage());
    }

    /**
     * Stores the request in a field before posting it, since the unbind reply in onEvent2 reads it
     * back.
     */
    public final void onUnbindConfirmed(int internalType, String value, View view) {
        unBindRequest = new ICAFNetworkAccountUnBindRequest(internalType, value);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + unBindRequest.getClass().getName(), unBindRequest);
    }

    /**
     * Shown when a bound platform is the only entry left and so cannot be unbound. The no-op
     * callback means closing it changes nothing.
     */
    public final void showBindEmailDialog() {

        PromptDialog dialog = new PromptDialog(ICAFAccountBindActivity.this, 1);
        dialog.hideMessage();
        //字体加粗
        dialog.boldTitle();
        //标题颜色
        dialog.setTitleColor(ResColorUtils.getColor(R.color.af_black));

        //标题
        dialog.withTitle(StringResourceUtils.getString(R.string.ic_account_bind_email_tip));
        //右按钮
        dialog.withSecondText(ResColorUtils.getString(R.string.ic_cancel));
        //右按钮背景
        dialog.setSecondBackground(R.drawable.bg_blue_btn);
        //信息
        dialog.withMessage(StringResourceUtils.getString(R.string.ic_account_bind_email_tip01));
        //信息 颜色
        dialog.withMessageColor(ResColorUtils.getColor(R.color.af_black));
        //回调函数
        PromptDialog.NoOpListener noOpListener = new PromptDialog.NoOpListener();
        dialog.withCallback(noOpListener);
        //显示对话框
        dialog.show();
    }

    /**
     * Acts only on RESULT_OK with data. Email (1) and phone (2) results mask the new value and
     * update the entry of that type or append one; the One Tap result posts a bind request for
     * type 1004.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            ICAFCommonlyCenter icafCommonlyCenter = ICAFCommonlyCenter.getInstance();
            List<ICAFThirdPart> listThirdParts = icafCommonlyCenter.getListThirdPart();
            switch (requestCode) {
                case 1://邮箱
                    String email = data.getStringExtra("NewEmail");
                    if (email != null) {
                        ICAFThirdPart threePart = listThirdParts.stream().filter(it -> it.getType() == 1).findAny().orElse(null);
                        if (threePart != null) {
                            threePart.setKey_content(MaskUtils.maskSensitive(email));
                        } else {
                            listThirdParts.add(new ICAFThirdPart(1, MaskUtils.maskSensitive(email)));
                        }
                    }
                    break;
                case 2://电话
                    String phone = data.getStringExtra("NewPhone");
                    if (phone != null) {
                        ICAFThirdPart threePart = listThirdParts.stream().filter(it -> it.getType() == 3).findAny().orElse(null);
                        if (threePart != null) {
                            threePart.setKey_content(MaskUtils.maskSensitive(phone));
                        } else {
                            listThirdParts.add(new ICAFThirdPart(3, MaskUtils.maskSensitive(phone)));
                        }
                    }
                    break;
                case oneTapRequestCode:
                    try {
                        // Any failure here, reading the credential or parsing the token, is only
                        // logged and no loading is shown.
                        SignInCredential credential = signInClient.getSignInCredentialFromIntent(data);
                        loginType = 1004; // Google
                        String idToken = credential.getGoogleIdToken();
                        accessToken = idToken;
                        // A password credential from the filtered request carries no ID token, so
                        // nothing is sent.
                        if (idToken != null) {
                            // 账号 ID 取自 ID Token payload 中的 "sub"
                            openId = parseSubjectFromIdToken(idToken);
                            LogUtil.logDebug(TAG, " strLogin3prOpenID:" + openId);

                            showLoading();
                            // The reply reaches onEvent2 under bindRequestKey, which appends an
                            // entry with loginType 1004 and this openId.
                            ICAFNetworkAccountBindRequest request = new ICAFNetworkAccountBindRequest().setType(loginType).setAccount(openId).setAccess_code(accessToken);
                            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
                        }
                    } catch (Exception e) {
                        LogUtil.logDebug(TAG, e.getLocalizedMessage());
                    }


            }

            // Rows are rebuilt for every OK result; the Google row turns checked only after its
            // bind reply.
            if (adapter != null) {
                adapter.setData(buildThirdPartInfoList());
            }
        }
    }

    /**
     * Reads the subject claim of the ID token, a JWT of three dot-separated Base64url segments
     * whose middle one is the JSON payload. URL-safe characters are mapped back to the standard
     * alphabet and decoded without padding, e.g. a '-' becomes '+' before decoding. Throws
     * JSONException when the payload has no sub.
     */
    private String parseSubjectFromIdToken(String idToken) throws JSONException {
        String[] parts = idToken.split("\\.");
        String body = parts[1].replace('-', '+').replace('_', '/');
        byte[] decoded = Base64.decode(body, Base64.NO_PADDING);
        String json = new String(decoded, StandardCharsets.UTF_8);
        JSONObject obj = new JSONObject(json);
        return obj.getString("sub");
    }

    public final void showThirdPartChoiceDialog(final int internalType, final String value) {
        // The negative button carries the confirm text and is the one wired to unbind; the
        // positive button carries the cancel text and has no listener set here.
        new ConfirmDialog2(this).setTitleText(StringResourceUtils.getString(R.string.ic_hint)).setMessageText(StringResourceUtils.getString(R.string.ic_confirm_unbind)).setPositiveText(StringResourceUtils.getString(R.string.ic_cancel)).setNegativeText(StringResourceUtils.getString(R.string.ok)).setNegativeListener(view -> onUnbindConfirmed(internalType, value, view)).show();
    }

    @Override
    public void initData3(Bundle savedInstanceState) {

        // Sign-in requests must exist before any row can start One Tap, and the binder and
        // presenter must be set before bind runs.
        initSignInRequests();
        recyclerView.addItemDecoration(new AccountDivider(getContext()));

        adapter = new ICAFCommonSettingAdapter(getContext(), buildThirdPartInfoList());
        adapter.setHolderBinder(this);
        recyclerView.setAdapter(adapter);

        thirdLoginPresenter = new ThirdLoginPresenter(this, thirdLoginListener);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initData3 and onInitData dereference these views, so they rely on this running first.
        recyclerView = findViewById(R.id.rv_account_information);
        titleBar = findViewById(R.id.title_bar);
    }


    @Override
    public void onEvent2(final String name, final EventMessage message) {
        // Loading is hidden for every reply. For bind and unbind, an error leaves the list
        // untouched, a code other than "0" shows the server message, and "0" edits the shared list
        // and rebuilds rows.
        hideLoading();
        if (unBindRequestKey.equals(name)) {
            if (message.error == null) {
                ICAFResponse response = (ICAFResponse) message.data;
                if (!"0".equals(response.getCode())) {
                    ToastUtils.showShortToast(response.getMsg());
                } else {
                    // Matches the stored request's type_bind and removes the first entry of that
                    // type; with no match the rows stay as they are but the unbound toast still
                    // shows.
                    ICAFThirdPart threePart = ICAFCommonlyCenter.getInstance().getListThirdPart().stream().filter(it -> it.getType() == unBindRequest.getType_bind()).findFirst().orElse(null);
                    if (threePart != null) {
                        ICAFCommonlyCenter.getInstance().getListThirdPart().remove(threePart);
                        adapter.setData(buildThirdPartInfoList());
                    }
                    ToastUtils.showShortToast(StringResourceUtils.getString(R.string.ic_unbound));
                }
            }
        } else if (bindRequestKey.equals(name)) {
            if (message.error == null) {
                ICAFResponse response = (ICAFResponse) message.data;
                if (!"0".equals(response.getCode())) {
                    ToastUtils.showShortToast(response.getMsg());
                } else {
                    List<ICAFThirdPart> threePart = ICAFCommonlyCenter.getInstance().getListThirdPart();
                    // Built from loginType and openId as the last login left them, so these must
                    // not change between posting and this reply.
                    ICAFThirdPart tp = new ICAFThirdPart();
                    tp.setType(loginType);
                    tp.setKey_content(openId);
                    threePart.add(tp);
                    adapter.setData(buildThirdPartInfoList());
                    ToastUtils.showShortToast(StringResourceUtils.getString(R.string.ic_bound));
                }
            }
        } else if (emailModifyRequestKey.equals(name)) {
            // On success the email row, always index 0, gets the masked current email and only
            // that row is redrawn.
            ICAFResponse response = (ICAFResponse) message.data;
            if (message.error == null && "0".equals(response.getCode())) {
                ((ICAFRvCommonInfo) adapter.getItem(0)).setRightInfoText(MaskUtils.maskSensitive(ICAFCommonlyCenter.getInstance().getEmail()));
                adapter.notifyItemChanged(0);
            }

        }

    }

    /**
     * Gives every row position the same divider style.
     */
    public static class AccountDivider extends ICMDividerItemDecoration {
        /**
         * Read once when the decoration is constructed.
         */
        public final int dividerColor = ResColorUtils.getColor(R.color.remind_lines);

        public AccountDivider(Context context) {
            super(context);
        }

        @Override
        public DividerStyle getDividerStyle(int pos) {
            return new DividerStyleBuilder().setStyle(true, dividerColor, 1.0f, 0.0f, 0.0f).build();
        }
    }

}
