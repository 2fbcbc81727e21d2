/*
 * Runs the account sign-in screen: email login by password or by emailed code, plus third-party
 * SDK sign-in and Google One Tap. Each action builds a request object, keeps it in a field and
 * posts it on the EventBus under a request-prefixed key. Responses come back through
 * onReceiveNotification and are matched only against the keys computed and registered in
 * registerTranslationListener. Third-party SDK callbacks and the Google activity result both fill
 * openId, accessToken and platformType, which feed one third-login request. A successful login
 * either syncs account data and opens the main page or, when the user list is empty, routes to
 * unit or profile setup.
 */
package cn.galvilio.ui.account.login;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.logging.LogHelper;

import app.event.EventBus;
import app.event.EventMessage;

import app.device.ApiNameResolver;

import app.dialog.ConfirmDialog;

import app.support.FileUtils;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.common.request.ICAFServiceChangeResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkAccountBindRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountDataSyncRequest;
import cn.galvilio.center.user.request.ICAFNetworkLoginRequest;
import cn.galvilio.center.user.request.ICAFNetworkPasswordResetRequest;
import cn.galvilio.center.user.request.ICAFNetworkSendCodeRequest;
import cn.galvilio.center.user.request.ICAFNetworkThirdLoginRequest;
import cn.galvilio.center.user.response.ICAFNetworkLoginResponse;
import cn.galvilio.center.user.response.ICAFNetworkThirdLoginResponse;
import cn.galvilio.ui.R;
import cn.galvilio.ui.utils.BuildVariantUtils;
import cn.galvilio.ui.utils.CipherUtils;
import cn.galvilio.ui.utils.ICMAgreementViewsUnit;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.StringValidator;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICAFVerificationCodeInputView;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMEditTextInputLayout;
import cn.galvilio.uikit.ICMSvgImageView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTimerButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import thirdlogin.LoginListener;
import thirdlogin.ThirdLoginPresenter;

/**
 * Implements OnClickListener so that one onClick handles every tappable view wired in initView,
 * choosing the branch by view id.
 */
public class ICAFLoginActivity extends ICMInitBaseActivity implements View.OnClickListener {

    /**
     * True while the code layout is shown. It decides which fields isInputValid checks and whether
     * loginWithPassword sends the typed code. initData3 starts the screen in code mode.
     */
    public boolean isCodeLogin;
    public ICAFVerificationCodeInputView codeInputView;
    public ICMTimerButton codeTimerButton;

    /**
     * The last request of each kind is kept so the service-change branch can post it again
     * unchanged.
     */
    public ICAFNetworkSendCodeRequest sendCodeRequest;
    public ICAFNetworkLoginRequest loginRequest;
    public ICAFNetworkThirdLoginRequest thirdLoginRequest;
    /**
     * Response keys from ApiNameResolver. onReceiveNotification compares the incoming key against
     * each one, and unregisterTranslationListener removes the same values.
     */
    public String sendCodeKey;
    public String loginKey;
    public String thirdLoginKey;
    public String bindKey;
    public String dataSyncKey;
    /**
     * Filled either by the SDK onComplete callback or from the Google ID token. They are then sent
     * in the third-login request and forwarded to the third-party registration page on code 11010.
     */
    public String accessToken, openId;

    /**
     * Read from the login or third-login response and passed to the main page once data sync
     * succeeds.
     */
    public boolean accountDeleted;
    /**
     * Hashes for the current password login, held until the login response so they can be cached
     * when remember is selected.
     */
    public String accessCode, accessSign;

    public ICMTitleBar titleBar;
    public ICMEditTextInputLayout accountInput;
    public ICMCommonTextView passwordModeText;
    public ICMCommonTextView codeModeText;
    public ConstraintLayout passwordLayout;
    public LinearLayoutCompat codeLayout;
    public ICMEditTextInputLayout passwordInput;
    public ICMCommonTextView registerText, inputErrorText;
    public ICMCommonTextView forgetPasswordText;
    public ICMSvgImageView agreementCheckBox;
    public ICMSvgImageView thirdPartyIcon;
    public LinearLayoutCompat rememberLayout;
    public ICMSvgImageView googleIcon;
    public ICMSvgImageView weiboIcon;
    public ICMSvgImageView wechatIcon;
    public ICMSvgImageView qqIcon;
    public ICMTextButton loginButton;
    public ICMCommonTextView agreementText;
    public ICMCommonTextView switchModeText;

    /**
     * Created in initData3 with thirdLoginListener. login(id) starts an SDK sign-in whose outcome
     * arrives in that listener.
     */
    public ThirdLoginPresenter thirdLoginHelper;
    public SignInClient signInClient;
    /**
     * Built in initGoogleSignIn. The first request offers only already authorized accounts and may
     * auto-select; the second lists all accounts and is used only after the first fails with
     * CANCELED.
     */
    public BeginSignInRequest authorizedAccountsRequest, allAccountsRequest;
    public AppCompatImageView rememberCheckBox;

    /**
     * Created while the activity is constructed, so the listener callbacks posted to it run on
     * that thread, where the loading views can be changed.
     */
    public final Handler handler = new Handler();

    /**
     * Server account type of the current third-party attempt: 1000, 1002, 1003 or 1005 from the
     * SDK mapping, or 1004 for Google. The initial 0 means none has been set.
     */
    public int platformType = 0;

    public final LoginListener thirdLoginListener = new LoginListener() {

        @Override
        public void onCancel(int platformType) {
            // Every callback hands its UI work to handler instead of touching views inside the SDK
            // callback itself.
            handler.post(this::hideLoadingOnCancel);
        }

        @Override
        public void onError(int platformType, String strErrorInfo) {
            // Only the error text is logged; the user sees loading hidden and no toast.
            LogHelper.logVerbose(ICAFLoginActivity.this.getLogTag(), ICAFLoginActivity.this.TAG, "thirdLoginListener onError():" + strErrorInfo);
            handler.post(this::hideLoadingOnError);
        }

        @Override
        public void onComplete(int platformType, String strOpenID, String strAccessToken, String strRefreshToken) {
            // Loading is hidden in every completion, even when the guard below returns without
            // sending a request.
            handler.post(this::hideLoadingOnComplete);

            // Map the SDK platform id to the account type used by the server
            switch (platformType) {
                // Example: SDK id 234 becomes account type 1002, the same value onClick stores
                // before calling login(234). An unmapped id leaves platformType at its previous
                // value.
                case 134:
                    ICAFLoginActivity.this.platformType = 1005;
                    break;
                case 234:
                    ICAFLoginActivity.this.platformType = 1002;
                    break;
                case 741:
                    ICAFLoginActivity.this.platformType = 1000;
                    break;
                case 963:
                    ICAFLoginActivity.this.platformType = 1003;
                    break;
            }
            ICAFLoginActivity.this.openId = strOpenID;
            ICAFLoginActivity.this.accessToken = strAccessToken;
            LogHelper.logVerbose(ICAFLoginActivity.this.getLogTag(), ICAFLoginActivity.this.TAG, "thirdLoginListener onComplete() PlatformType:" + platformType + " strOpenID:" + strOpenID);
            // Nothing is sent unless a type is mapped and both openId and token are non-empty.
            // With the initial 0, an unmapped platform returns here.
            if (ICAFLoginActivity.this.platformType <= 0 || TextUtils.isEmpty(strOpenID) || TextUtils.isEmpty(strAccessToken)) {
                return;
            }
            // Builds the same request as loginWithThirdParty. Storing it in the field lets the
            // service-change branch resend it.
            ICAFLoginActivity.this.thirdLoginRequest = new ICAFNetworkThirdLoginRequest().setType(ICAFLoginActivity.this.platformType).setAccount(ICAFLoginActivity.this.openId).setAccess_code(ICAFLoginActivity.this.accessToken);
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + thirdLoginRequest.getClass().getName(), ICAFLoginActivity.this.thirdLoginRequest);
        }

        @Override
        public void onNotInstalled(int platformType) {
            // The SDK platform id is passed through so the toast can name which app is missing.
            handler.post(() -> showAppNotInstalled(platformType));
        }

        private void hideLoadingOnComplete() {
            hideLoading();
        }

        private void hideLoadingOnError() {
            hideLoading();
        }

        private void showAppNotInstalled(int platformType) {
            hideLoading();
            // Only three SDK ids have a toast; any other id just hides loading.
            switch (platformType) {
                case 234:
                    ToastUtil.showShortToast("微信没有安装");
                    break;
                case 134:
                    ToastUtil.showShortToast("微博没有安装");
                    break;
                case 963:
                    ToastUtil.showShortToast("QQ没有安装");
                    break;
            }
        }

        private void hideLoadingOnCancel() {
            hideLoading();
        }
    };

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492966;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setRightText(StringResourceUtils.getString(2131821138)).setLeftText(StringResourceUtils.getString(2131820605));
        timerButtonSetDefault();
        accountInput.setTitle(StringResourceUtils.getString(2131820599)).setHint(StringResourceUtils.getString(2131820601));
        passwordInput.setTitle(StringResourceUtils.getString(2131820615)).setHint(StringResourceUtils.getString(2131820616));
        codeInputView.setTitle(StringResourceUtils.getString(2131820634));

        passwordModeText.setText(StringResourceUtils.getString(2131820606));
        codeModeText.setText(StringResourceUtils.getString(2131820607));
        registerText.setText(StringResourceUtils.getString(2131820637));
        switchModeText.setText(StringResourceUtils.getString(2131820631));
        forgetPasswordText.setText(StringResourceUtils.getString(2131820604));
        inputErrorText.setText(StringResourceUtils.getString(2131820638));
        loginButton.setText(StringResourceUtils.getString(2131820605));
        // Tapping the linked part of the agreement text acts like tapping the agreement box: it
        // flips the selection and re-evaluates the login button.
        ICMAgreementViewsUnit.linkAgreementText(agreementText, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
                loginButton.setEnabled(isInputValid());
            }
        });
    }

    private void timerButtonSetDefault() {
        codeTimerButton.setDefaultText(StringResourceUtils.getString(2131820611));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Each response key comes from ApiNameResolver for its request class, except the
        // service-change key, which is the response class name itself.
        loginKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkLoginRequest.class.getName());
        sendCodeKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkSendCodeRequest.class.getName());
        thirdLoginKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkThirdLoginRequest.class.getName());
        dataSyncKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountDataSyncRequest.class.getName());
        bindKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountBindRequest.class.getName());
        serviceChangeKey = ICAFServiceChangeResponse.class.getName();
        passwordResetKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkPasswordResetRequest.class.getName());
        // Registering all seven keys lets the single onReceiveNotification receive every response
        // this screen handles.
        EventBus.getInstance().register(sendCodeKey, this);
        EventBus.getInstance().register(loginKey, this);
        EventBus.getInstance().register(thirdLoginKey, this);
        EventBus.getInstance().register(dataSyncKey, this);
        EventBus.getInstance().register(bindKey, this);
        EventBus.getInstance().register(serviceChangeKey, this);
        EventBus.getInstance().register(passwordResetKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        // Must remove exactly the keys registered above; the key fields still hold the values
        // computed at registration.
        EventBus.getInstance().unregister(sendCodeKey, this);
        EventBus.getInstance().unregister(loginKey, this);
        EventBus.getInstance().unregister(thirdLoginKey, this);
        EventBus.getInstance().unregister(dataSyncKey, this);
        EventBus.getInstance().unregister(bindKey, this);
        EventBus.getInstance().unregister(serviceChangeKey, this);
        EventBus.getInstance().unregister(passwordResetKey, this);
    }

    /**
     * Request code for the One Tap intent sender, which onActivityResult uses to recognise Google
     * results.
     */
    public final int googleRequestCode = 8903;

    /**
     * Returns the sub claim of a JWT. It takes the second dot-separated segment, maps the URL-safe
     * alphabet to the standard one, Base64-decodes without padding and parses the JSON. Example:
     * for "h.p.s" only "p" is decoded. A token without a dot throws ArrayIndexOutOfBoundsException
     * and a payload without sub throws JSONException; onActivityResult catches both.
     */
    public final String parseJwtSubject(String tokenOrJwt) throws JSONException {
        String payload = tokenOrJwt.split("\\.")[1];
        // The - and _ characters are swapped back because the NO_PADDING flag alone decodes the
        // standard alphabet, not the URL-safe one that JWT segments use.
        payload = payload.replace('-', '+').replace('_', '/');
        byte[] bytes = Base64.decode(payload, Base64.NO_PADDING);
        String json = new String(bytes, StandardCharsets.UTF_8);
        JSONObject obj = new JSONObject(json);
        return obj.getString("sub");
    }

    public final void initGoogleSignIn() {
        // Both requests use the same server client id resource. Only the first also offers saved
        // passwords and auto-select.
        signInClient = Identity.getSignInClient(ICAFLoginActivity.this);
        authorizedAccountsRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        // Your server's client ID, not your Android client ID.
                        .setServerClientId(getString(2131820864))
                        .setFilterByAuthorizedAccounts(true)
                        .build())
                .setAutoSelectEnabled(true)
                .build();

        allAccountsRequest = BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(getString(2131820864))
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .build();
    }

    /**
     * Launches the One Tap sheet; the outcome returns to onActivityResult under googleRequestCode.
     * If launching throws, only a log line is written.
     */
    public final void startOneTapUi(BeginSignInResult result) {
        try {
            startIntentSenderForResult(result.getPendingIntent().getIntentSender(), googleRequestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            LogUtil.logDebug(TAG, "Couldn't start One Tap UI: " + e.getLocalizedMessage());
        }
    }

    /**
     * Failure of the authorized-accounts request. A CANCELED status falls back to the all-accounts
     * request and keeps loading shown; any other exception hides loading and toasts its message.
     */
    public final void onGoogleSignInFailed(Exception e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            int errorCode = apiException.getStatusCode();
            if (errorCode == CommonStatusCodes.CANCELED) {
                beginGoogleSignInAllAccounts();
                return;
            }
        }
        hideLoading();
        ToastUtil.showShortToast(e.getLocalizedMessage());
        LogUtil.logDebug(TAG, e.getLocalizedMessage());
    }

    /**
     * Performs the same launch as startOneTapUi, used for the all-accounts request.
     */
    public final void startOneTapUiFallback(BeginSignInResult result) {
        try {
            startIntentSenderForResult(result.getPendingIntent().getIntentSender(), googleRequestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            LogUtil.logDebug(TAG, "Couldn't start One Tap UI: " + e.getLocalizedMessage());
        }
    }


    /**
     * Failure of the all-accounts request ends the Google attempt: loading is hidden in every
     * case, and a toast appears only for CANCELED.
     */
    public final void onGoogleSignInError(Exception e) {
        hideLoading();
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            int errorCode = apiException.getStatusCode();
            if (errorCode == CommonStatusCodes.CANCELED) {
                ToastUtil.showShortToast(apiException.getLocalizedMessage());
            }
        }
        LogUtil.logDebug(TAG, e.getLocalizedMessage());
    }

    /**
     * The listeners are bound to this activity, so the Task API removes them when the activity
     * stops.
     */
    public final void beginGoogleSignIn() {
        signInClient.beginSignIn(authorizedAccountsRequest)
                .addOnSuccessListener(ICAFLoginActivity.this, this::startOneTapUi)
                .addOnFailureListener(ICAFLoginActivity.this, this::onGoogleSignInFailed);
    }

    public final void beginGoogleSignInAllAccounts() {
        signInClient.beginSignIn(allAccountsRequest)
                .addOnSuccessListener(ICAFLoginActivity.this, this::startOneTapUiFallback)
                .addOnFailureListener(ICAFLoginActivity.this, this::onGoogleSignInError);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A Google result that is cancelled or carries no data only
        // hides loading.
        if (resultCode == -1 && data != null) {
            if (requestCode == googleRequestCode) {
                try {
                    // The type is set here because the googleIcon click only stored the account
                    // type string; loginWithThirdParty reads this field.
                    platformType = 1004;
                    SignInCredential credential = signInClient.getSignInCredentialFromIntent(data);
                    accessToken = credential.getGoogleIdToken();
                    // The ID token serves both as the access code and, through its sub claim, as
                    // the openId.
                    if (accessToken != null) {
                        openId = parseJwtSubject(accessToken);
                        ICAFCommonlyCenter.getInstance().setAccountType(platformType + "");
                        loginWithThirdParty();
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getLocalizedMessage());
                }
            }
        } else if (requestCode == googleRequestCode) {
            hideLoading();
        }
    }

    public final void loginWithThirdParty() {
        // Reads the shared platformType, openId and accessToken fields, so all three must be set
        // before this is called.
        thirdLoginRequest = new ICAFNetworkThirdLoginRequest().setType(platformType).setAccount(openId).setAccess_code(accessToken);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + thirdLoginRequest.getClass().getName(), thirdLoginRequest);
    }

    public String passwordResetKey;
    public String serviceChangeKey;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginButton:
                loginWithPassword();
                break;
            case R.id.codeTimerButton:
                sendVerificationCode();
                break;
            case R.id.forgetPasswordText:
                ICAFRouter.getInstance().navigateTo("/ic_common/page/login_forget_password_verification_code");
                break;
            case R.id.codeModeText:
                switchLoginMode(true);
                break;
            case R.id.passwordModeText:
                switchLoginMode(false);
                break;
            case R.id.rememberLayout:
                rememberCheckBox.setSelected(!rememberCheckBox.isSelected());
                break;
            case R.id.agreementCheckBox:
                agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
                loginButton.setEnabled(isInputValid());
                break;

            case R.id.thirdPartyIcon:
                // Each third-party branch requires the agreement, shows loading, records the
                // server account type and starts the SDK with its platform id. Example: the qqIcon
                // branch stores 1003 and calls login(963), which onComplete maps back to 1003.
                if (firstCheck()) {
                    showLoading();
                    ICAFCommonlyCenter.getInstance().setAccountType(1000 + "");
                    thirdLoginHelper.login(741);
                }
                break;
            case R.id.googleIcon:
                if (firstCheck()) {
                    showLoading();
                    ICAFCommonlyCenter.getInstance().setAccountType(1004 + "");
                    // Google uses One Tap instead of thirdLoginHelper; platformType is set later,
                    // in onActivityResult.
                    beginGoogleSignIn();
                }
                break;
            case R.id.qqIcon:
                if (firstCheck()) {
                    showLoading();
                    ICAFCommonlyCenter.getInstance().setAccountType(1003 + "");
                    thirdLoginHelper.login(963);
                }
                break;
            case R.id.wechatIcon:
                if (firstCheck()) {
                    showLoading();
                    ICAFCommonlyCenter.getInstance().setAccountType(1002 + "");
                    thirdLoginHelper.login(234);
                }
                break;
            case R.id.weiboIcon:
                if (firstCheck()) {
                    showLoading();
                    ICAFCommonlyCenter.getInstance().setAccountType(1005 + "");
                    thirdLoginHelper.login(134);
                }
                break;
        }
    }

    /**
     * Gate for third-party sign-in. When the agreement is not selected it toasts and returns
     * false, so nothing starts.
     */
    private boolean firstCheck() {
        if (!agreementCheckBox.isSelected()) {
            ToastUtil.showShortToast(StringResourceUtils.getString(2131821618));
            return false;
        }
        return true;
    }

    /**
     * Decides whether the login button is enabled. Example: a valid email in code mode with code
     * "123" fails the four-character minimum while "1234" passes. The result still stays false
     * until the agreement box is selected.
     */
    private boolean isInputValid() {
        String account = accountInput.getEditTextContent().trim();
        String password = passwordInput.getEditTextContent().trim();

        // 如果账号为空或格式不正确，直接返回false
        if (account.isEmpty() || !StringValidator.isEmail(account)) {
            return false;
        }

        if (!isCodeLogin) {
            // 校验密码长度
            if (password.isEmpty() || !StringValidator.isValidPasswordLength(password)) {
                return false;
            }
        } else {
            // 校验验证码长度
            String verificationCode = codeInputView.getCode().trim();
            if (verificationCode.isEmpty() || verificationCode.length() < 4) {
                return false;
            }
        }

        // 检查是否同意条款
        return agreementCheckBox.isSelected();
    }

    /**
     * Only a non-empty, valid email sends a code; otherwise the tap does nothing. The countdown
     * starts only when the response reports success.
     */
    private void sendVerificationCode() {
        String emailAddress = accountInput.getEditTextContent().trim();
        if (emailAddress.isEmpty() || !StringValidator.isEmail(emailAddress)) {
            return;
        }

        showLoading();
        sendCodeRequest = new ICAFNetworkSendCodeRequest().setIs_reg(0).setType(1).setCode_type(0).setAccount(emailAddress);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + sendCodeRequest.getClass().getName(), sendCodeRequest);
    }

    /**
     * The hidden layout becomes INVISIBLE rather than GONE, so it keeps its space. The button
     * state is recomputed because the required fields change with the mode.
     */
    public final void switchLoginMode(boolean isCodeMode) {
        this.isCodeLogin = isCodeMode;
        passwordLayout.setVisibility(isCodeLogin ? View.INVISIBLE : View.VISIBLE);
        codeLayout.setVisibility(!isCodeLogin ? View.INVISIBLE : View.VISIBLE);
        loginButton.setEnabled(isInputValid());
    }

    /**
     * The error text is set for any non-email input, including empty text; an empty string clears
     * it. Every account change also clears the password field.
     */
    private void onAccountTextChanged(String text) {
        // 检查邮箱格式
        if (!StringValidator.isEmail(text.trim())) {
            this.accountInput.setErrorText(StringResourceUtils.getString(2131820603));
        } else {
            // 清除邮箱错误提示
            this.accountInput.setErrorText("");
        }

        passwordInput.setText("");
        loginButton.setEnabled(isInputValid());
    }

    /**
     * False until the password field changes. While it is false, loginWithPassword sends the
     * cached hashes behind the "******" placeholder instead of hashing the field.
     */
    public boolean accountEdited;

    private void onPasswordTextChanged(String text) {
        // Any password edit, including clearing the field, makes login hash the typed text.
        accountEdited = true;
        // 检验密码长度
        if (!StringValidator.isValidPasswordLength(text) && !TextUtils.isEmpty(text)) {
            inputErrorText.setTextColor(ColorUtils.getColor(2131100134));
        } else {
            inputErrorText.setTextColor(ColorUtils.getColor(2131100053));
        }

        loginButton.setEnabled(isInputValid());
    }

    /**
     * Used by the login button in both modes. The access code is MD5 applied twice to the trimmed
     * password plus a fixed suffix; the access sign is the same over its URL-encoded form.
     */
    public final void loginWithPassword() {
        showLoading();
        String emailAddress = accountInput.getEditTextContent().trim();
        String password = passwordInput.getEditTextContent().trim();
        accessCode = FileUtils.md5(FileUtils.md5(password + "fitdayspro"));
        accessSign = FileUtils.md5(FileUtils.md5(CipherUtils.urlEncode(password + "fitdayspro")));
        // With the field untouched, its text is only the placeholder, so the hashes cached by the
        // last remembered login are sent.
        if (!accountEdited) {
            accessCode = PrefsCache.getInstance().getString(PrefKeys.CACHE_MD5_PASSWORD);
            accessSign = PrefsCache.getInstance().getString(PrefKeys.MD5_ENCODE_PASSWORD);
        }
        // The email is cached before the response arrives, so it prefills the next visit even if
        // this login fails.
        PrefsCache.getInstance().putString(PrefKeys.CACHE_EMAIL, emailAddress);
        String verificationCode = codeInputView.getCode();
        // The typed code is sent only in code mode; otherwise vcode is empty.
        loginRequest = new ICAFNetworkLoginRequest()
                .setType(1)
                .setAccount(emailAddress)
                .setVcode(isCodeLogin ? verificationCode : "")
                .setAccess_code(accessCode)
                .setAccess_sign(accessSign);
        ICAFCommonlyCenter.getInstance().setAccountType("1");
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + loginRequest.getClass().getName(), loginRequest);
    }

    /**
     * Shows the password hint while the field has focus. On blur the hint stays visible only for a
     * non-empty password of invalid length.
     */
    private View.OnFocusChangeListener onInputFocusChangeListener = (v, hasFocus) -> {
        LogUtil.logError(TAG, "onFocusChange " + hasFocus);
        String password = passwordInput.getEditTextContent();
        if (hasFocus) {
            inputErrorText.setVisibility(View.VISIBLE);
        } else {
            boolean isPasswordEmpty = TextUtils.isEmpty(password);
            boolean isValid = StringValidator.isValidPasswordLength(password);
            inputErrorText.setVisibility((isPasswordEmpty || isValid) ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    public String getLogTag() {
        return "FRAME";
    }

    @Override
    public void onReceiveNotification(String key, EventMessage data) {
        super.onReceiveNotification(key, data);
        LogUtil.logError(TAG, " onReceiveNotification " + key);
        // Any error response hides loading and toasts the message from data.data, which must then
        // be an ICAFResponse, before any key is matched.
        if (data.error != null) {
            hideLoading();
            ICAFResponse response = (ICAFResponse) data.data;
            ToastUtil.showShortToast(response.getMsg());
            return;
        }

        // The keys are compared in order, and only the first match is handled.
        if (sendCodeKey.equals(key)) {
            // 解析响应结果
            ICAFResponse response = (ICAFResponse) data.data;
            if (response.isSuccess()) {
                // 发送成功，开始倒计时
                codeTimerButton.startTimer();
            } else {
                // 发送失败，显示错误信息
                ToastUtil.showShortToast(response.getMsg());
            }
            hideLoading();
        } else if (loginKey.equals(key)) {
            if (responseSuccess(data.data)) {
                // 记住账号密码
                if (rememberCheckBox.isSelected()) {
                    PrefsCache.getInstance().putString(PrefKeys.CACHE_MD5_PASSWORD, accessCode);
                    PrefsCache.getInstance().putString(PrefKeys.MD5_ENCODE_PASSWORD, accessSign);
                } else {
                    PrefsCache.getInstance().putString(PrefKeys.CACHE_MD5_PASSWORD, "");
                    PrefsCache.getInstance().putString(PrefKeys.MD5_ENCODE_PASSWORD, "");
                }

                // 解析响应结果
                ICAFResponse response = (ICAFResponse) data.data;
                ICAFNetworkLoginResponse loginResponse = (ICAFNetworkLoginResponse) response.getData();
                accountDeleted = ((ICAFNetworkLoginResponse) response.getData()).isIs_del();
                // A null or empty user list skips data sync. The screen closes and routes to
                // user_info if a weight unit is set for the account, otherwise to unit_setting.
                if (loginResponse.getUsers() == null || loginResponse.getUsers().isEmpty()) {
                    hideLoading();
                    finish();
                    if (ICAFCommonlyCenter.getInstance().hasSetWeightUnit(ICAFCommonlyCenter.getInstance().getAccountID()))
                        ICAFRouter.getInstance().navigateTo("/ic_common/page/user_info");
                    else
                        ICAFRouter.getInstance().navigateTo("/ic_common/page/unit_setting");
                } else {

                    // Sync shows loading again; its response completes the flow in the dataSyncKey
                    // branch.
                    syncAccountData(); // 同步账号数据
                }
            } else {
                hideLoading();
                // Code 11027 opens the dialog; any other failure only hides loading.
                if ("11027".equals(((ICAFResponse) data.data).getCode())) {
                    showPasswordErrorDialog();
                }
            }
        } else if (thirdLoginKey.equals(key)) {
            try {
                hideLoading();
                // 解析响应结果
                ICAFResponse response = (ICAFResponse) data.data;
                // Only codes 11010 and 0 are handled; other codes just hide loading. An exception
                // while casting or routing is swallowed.
                switch (response.getCode()) {
                    case "11010":
                        // Code 11010 hands the platform, openId and token to the third-party
                        // registration page and closes this screen.
                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/register_third").withInt("PAGE_TRANSPORT_3RD_PLATFORM", platformType)
                                .withString("PAGE_TRANSPORT_3RD_OPENID", openId)
                                .withString("PAGE_TRANSPORT_3RD_ACCESS_TOKEN", accessToken).navigation();
                        finish();
                        break;

                    case "0":
                        // A success without data does nothing further.
                        if (response.getData() == null) {
                            break;
                        }
                        accountDeleted = ((ICAFNetworkThirdLoginResponse) response.getData()).isIs_del();
                        ICAFNetworkThirdLoginResponse loginResponse = (ICAFNetworkThirdLoginResponse) response.getData();
                        // Clears the cached email, so the email field is not prefilled after a
                        // third-party login.
                        PrefsCache.getInstance().putString(PrefKeys.CACHE_EMAIL, "");
                        if (loginResponse.getUsers() == null || loginResponse.getUsers().isEmpty()) {
                            finish();
                            if (ICAFCommonlyCenter.getInstance().hasSetWeightUnit(ICAFCommonlyCenter.getInstance().getAccountID()))
                                ICAFRouter.getInstance().navigateTo("/ic_common/page/user_info");
                            else
                                ICAFRouter.getInstance().navigateTo("/ic_common/page/unit_setting");
                        } else {

                            syncAccountData();
                        }

                        break;
                }
            } catch (Exception e) {

            }
        } else if (dataSyncKey.equals(key)) {
            // Only a successful sync closes the screen. The main page receives accountDeleted from
            // the earlier login response.
            hideLoading();
            if (responseSuccess(data.data)) {
                finish();
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/main").withBoolean("PAGE_TRANSPORT_VALUE_IS_ACCOUNT_DELETE", accountDeleted).navigation();
            }
        } else if (bindKey.equals(key)) {
            hideLoading();
            ICAFResponse response = (ICAFResponse) data.data;
            // A bind succeeds only on the exact code "0". Success follows the same weight-unit
            // routing as an empty user list.
            if (response.getCode().equals("0")) {
                // success
                finish();
                if (ICAFCommonlyCenter.getInstance().hasSetWeightUnit(ICAFCommonlyCenter.getInstance().getAccountID()))
                    ICAFRouter.getInstance().navigateTo("/ic_common/page/user_info");
                else
                    ICAFRouter.getInstance().navigateTo("/ic_common/page/unit_setting");
            } else {
                // error
                ToastUtil.showShortToast(response.getMsg());
            }
        } else if (serviceChangeKey.equals(key)) {
            // Reposts the stored request whose path appears in the new URL. A URL matching none of
            // the three paths is ignored.
            ICAFServiceChangeResponse response = (ICAFServiceChangeResponse) data.data;
            // 服务地址更新 这里重试一次
            if (response.getUrl().contains("/api/account/login")) {
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + loginRequest.getClass().getName(), loginRequest);
            } else if (response.getUrl().contains("/api/account/send_code")) {
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + sendCodeRequest.getClass().getName(), sendCodeRequest);
            } else if (response.getUrl().contains("/api/account/third_login")) {
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + thirdLoginRequest.getClass().getName(), thirdLoginRequest);
            }
        } else if (passwordResetKey.equals(key)) {
            // A successful password reset clears the password field, so neither the placeholder
            // nor old text is reused.
            if (((ICAFResponse) data.data).isSuccess()) {
                passwordInput.setText("");
            }
        }
    }

    /**
     * Shown for login code 11027. It sets only the message and button text and attaches no action
     * here.
     */
    public final void showPasswordErrorDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessageText(StringResourceUtils.getString(2131820579));
        confirmDialog.setButtonText(StringResourceUtils.getString(2131820775));
        confirmDialog.show();
    }

    /**
     * Requests data from time 0 to now in seconds. Example: currentTimeMillis 123,456 gives an
     * end_time of 123.
     */
    public final void syncAccountData() {
        showLoading();
        ICAFNetworkAccountDataSyncRequest request = new ICAFNetworkAccountDataSyncRequest();
        request.setStart_time(0L);
        request.setEnd_time(System.currentTimeMillis() / 1000L);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountDataSyncRequest.class.getName(), request);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // The presenter and the Google requests must exist before the auto-login clicks below,
        // which use them.
        thirdLoginHelper = new ThirdLoginPresenter(this, thirdLoginListener);
        initGoogleSignIn();
        // Starts in code mode; the password layout stays hidden until the user switches.
        switchLoginMode(true);
        // An auto_login_platform extra replays taps. The agreement box click flips its selection
        // before the icon click runs firstCheck. Example: 1002 clicks wechatIcon; 0 or any
        // unlisted value does nothing.
        switch (getIntent().getIntExtra("auto_login_platform", 0)) {
            case 1000:
                agreementCheckBox.callOnClick();
                thirdPartyIcon.callOnClick();
                break;
            case 1002:
                agreementCheckBox.callOnClick();
                wechatIcon.callOnClick();
                break;
            case 1003:
                agreementCheckBox.callOnClick();
                qqIcon.callOnClick();
                break;
            case 1004:
                agreementCheckBox.callOnClick();
                googleIcon.callOnClick();
                break;
            case 1005:
                agreementCheckBox.callOnClick();
                weiboIcon.callOnClick();
                break;
        }
        // The showToast extra adds one message when the screen opens.
        boolean showToast = getIntent().getBooleanExtra("showToast", false);
        if (showToast) {
            ToastUtil.showShortToast(StringResourceUtils.getString(2131820613));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cn.galvilio.ui.utils.StatusBarUtils.setStatusBarLightMode(this, true);
        titleBar = this.findViewById(R.id.titleBar);
        accountInput = this.findViewById(R.id.accountInput);
        passwordModeText = this.findViewById(R.id.passwordModeText);
        codeModeText = this.findViewById(R.id.codeModeText);

        codeLayout = this.findViewById(R.id.codeLayout);

        passwordLayout = this.findViewById(R.id.passwordLayout);
        forgetPasswordText = this.findViewById(R.id.forgetPasswordText);
        loginButton = this.findViewById(R.id.loginButton);

        passwordInput = this.findViewById(R.id.passwordInput);
        inputErrorText = this.findViewById(R.id.inputErrorText);
        agreementText = this.findViewById(R.id.agreementText);

        this.codeInputView = this.findViewById(R.id.codeInputView);
        this.codeTimerButton = this.findViewById(R.id.codeTimerButton);
        agreementCheckBox = this.findViewById(R.id.agreementCheckBox);
        thirdPartyIcon = this.findViewById(R.id.thirdPartyIcon);
        googleIcon = this.findViewById(R.id.googleIcon);
        qqIcon = this.findViewById(R.id.qqIcon);
        wechatIcon = this.findViewById(R.id.wechatIcon);
        weiboIcon = this.findViewById(R.id.weiboIcon);
        switchModeText = this.findViewById(R.id.switchModeText);
        rememberLayout = this.findViewById(R.id.rememberLayout);
        rememberCheckBox = findViewById(R.id.rememberCheckBox);
        registerText = this.findViewById(R.id.registerText);
        forgetPasswordText.setOnClickListener(this);
        passwordModeText.setOnClickListener(this);
        codeModeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        codeTimerButton.setOnClickListener(this);
        agreementCheckBox.setOnClickListener(this);
        rememberLayout.setOnClickListener(this);
        thirdPartyIcon.setOnClickListener(this);
        googleIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        weiboIcon.setOnClickListener(this);

        // Overseas builds keep only thirdPartyIcon and googleIcon; other builds hide those two and
        // keep the other three.
        if (BuildVariantUtils.isOverseas()) {
            qqIcon.setVisibility(View.GONE);
            wechatIcon.setVisibility(View.GONE);
            weiboIcon.setVisibility(View.GONE);
        } else {
            thirdPartyIcon.setVisibility(View.GONE);
            googleIcon.setVisibility(View.GONE);
        }

        titleBar.setLeftTextColor(ColorUtils.getColor(2131099725)).setLeftIconVisible(true).setRightTextColor(ColorUtils.getColor(2131100118))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {
                ICAFRouter.getInstance().navigateTo("/ic_common/page/feedback_product_category_list");
            }
        });

        accountInput.setEditTextSize(16.0f)
                .setTitleSize(12.0f)
                .setErrorTextSize(14.0f)
                .setLines(1)
                .setCheckRuleEnabled(true)
                .setErrorEnabled(true)
                .setErrorColor(ColorUtils.getColor(2131100134))
                .getFocus().refreshLayout();
        passwordInput.setEditTextSize(16.0f).setTitleSize(12.0f).setLines(1).setPasswordVisible(true).refreshLayout();
        // Only hashes are cached, never the typed password. Cached hashes plus a cached email show
        // a six-star placeholder and pre-check remember.
        String md5Password = PrefsCache.getInstance().getString(PrefKeys.CACHE_MD5_PASSWORD);
        String account = PrefsCache.getInstance().getString(PrefKeys.CACHE_EMAIL);
        if (!TextUtils.isEmpty(md5Password) && !TextUtils.isEmpty(account)) {


            passwordInput.setText("******");

            rememberCheckBox.setSelected(true);
        }
        // The email alone is prefilled even when no hashes are cached.
        if (!TextUtils.isEmpty(account)) {
            accountInput.setText(account);

        }
        // The text listeners are attached after the prefill, so the placeholder and the cached
        // email count neither as edits nor as reasons to clear the password.
        accountInput.setTextListener(this::onAccountTextChanged);
        passwordInput.setTextListener(this::onPasswordTextChanged);
        passwordInput.getEditText().setOnFocusChangeListener(this.onInputFocusChangeListener);

        // Both code callbacks only re-evaluate the button, which turns on once four characters and
        // the other conditions are met.
        codeInputView.setOnInputListener(new ICAFVerificationCodeInputView.OnInputListener() {
            @Override
            public void onInputComplete(String code) {
                loginButton.setEnabled(isInputValid());
            }

            @Override
            public void onInputChanged() {
                loginButton.setEnabled(isInputValid());
            }
        });
    }

}
