/*
 * Runs the screen that completes a third-party sign-in, either by registering a new account from
 * the third-party credentials or by binding them to an existing email account verified with a
 * four-digit code. Each server call is posted on the EventBus under "ICAFApiConfigRequestPrefix_"
 * plus the request class name. Its reply comes back through onEvent2 under a response name
 * resolved in registerTranslationListener. Sending a code takes two steps: an account check has to
 * succeed first, and it stores the account id that the later bind request carries.
 */
package cn.galvilio.ui.account.register;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.device.ApiNameResolver;
import app.event.EventBus;
import app.event.EventMessage;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.common.request.ICAFServiceChangeResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkAccountBindRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountCheckRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountDataSyncRequest;
import cn.galvilio.center.user.request.ICAFNetworkRegisterRequest;
import cn.galvilio.center.user.request.ICAFNetworkSendCodeRequest;
import cn.galvilio.center.user.request.ICAFNetworkVerifyCodeRequest;
import cn.galvilio.center.user.response.ICAFNetworkAccountBindResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountCheckResponse;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.StringValidator;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICAFVerificationCodeInputView;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMEditTextInputLayout;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTimerButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The activity is its own click listener for the confirm and send-code buttons, while the two tabs
 * use method references to their own handlers.
 */
@Route(path = "/ic_common/page/register_third")
public class ICAFRegisterThirdActivity extends ICMInitBaseActivity implements View.OnClickListener{
    public ICMTitleBar titleBar;
    public ICMTextButton confirmButton;
    public ICMEditTextInputLayout accountInput;
    public ICAFVerificationCodeInputView codeInput;
    public ICMTimerButton sendCodeButton;
    public ICMCommonTextView errorView;

    public LinearLayout emailTab;
    public ImageView emailCheckIcon;
    public LinearLayout phoneTab;
    public ImageView phoneCheckIcon;
    public LinearLayoutCompat codeContainer;
    public ICMCommonTextView loginTypeText;
    public ICMCommonTextView registerTypeText;
    public ICMCommonTextView agreementText;

    // true: register a new account, false: bind to an existing email account
    public boolean emailMode;


    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131493024;
    }

    @Override
    public void onInitData() {
        super.onInitData();

        // Fills every visible label from string resources, so the text follows the current
        // language rather than the layout defaults.
        titleBar.setLeftText(StringResourceUtils.getString(2131820632)).setRightText(StringResourceUtils.getString(2131821138));
        accountInput.setTitle(StringResourceUtils.getString(2131820599))
                .setHint(StringResourceUtils.getString(2131820601));
        codeInput.setTitle(StringResourceUtils.getString(2131820634));
        sendCodeButton.setDefaultText(StringResourceUtils.getString(2131820611));
        confirmButton.setText(StringResourceUtils.getString(2131820766));
        loginTypeText.setText(StringResourceUtils.getString(2131820630));
        registerTypeText.setText(StringResourceUtils.getString(2131820595));
        agreementText.setText(StringResourceUtils.getString(2131820629));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Response event names come from ApiNameResolver, so they must be resolved here before any
        // reply can be matched in onEvent2. Only the service-change event uses the plain class
        // name.
        checkRequestName = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountCheckRequest.class.getName());
        sendCodeRequestName = ApiNameResolver.getInstance().toResponseName(ICAFNetworkSendCodeRequest.class.getName());
        verifyCodeRequestName = ApiNameResolver.getInstance().toResponseName(ICAFNetworkVerifyCodeRequest.class.getName());
        serviceChangeName = ICAFServiceChangeResponse.class.getName();
        bindRequestName = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountBindRequest.class.getName());
        dataSyncRequestName = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountDataSyncRequest.class.getName());
        registerRequestName = ApiNameResolver.getInstance().toResponseName(ICAFNetworkRegisterRequest.class.getName());

        // Subscribes this activity to each reply it handles. A reply posted before this point, or
        // after unregistering, is not delivered here.
        EventBus.getInstance().register(checkRequestName, this);
        EventBus.getInstance().register(sendCodeRequestName, this);
        EventBus.getInstance().register(verifyCodeRequestName, this);
        EventBus.getInstance().register(serviceChangeName, this);
        EventBus.getInstance().register(bindRequestName, this);
        EventBus.getInstance().register(dataSyncRequestName, this);
        EventBus.getInstance().register(registerRequestName, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        // Uses the same seven names stored at registration, so every subscription made above is
        // removed.
        EventBus.getInstance().unregister(checkRequestName, this);
        EventBus.getInstance().unregister(sendCodeRequestName, this);
        EventBus.getInstance().unregister(verifyCodeRequestName, this);
        EventBus.getInstance().unregister(serviceChangeName, this);
        EventBus.getInstance().unregister(bindRequestName, this);
        EventBus.getInstance().unregister(dataSyncRequestName, this);
        EventBus.getInstance().unregister(registerRequestName, this);
    }

    /**
     * Asks the server whether the typed account exists, with type 1. The input is only trimmed
     * here, not validated. A successful reply leads on to sendCode from onEvent2.
     */
    public final void checkAccount() {
        String account = accountInput.getEditTextContent().trim();

        ICAFNetworkAccountCheckRequest request = new ICAFNetworkAccountCheckRequest().setType(1).setAccount(account);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);

    }

    /**
     * Sends the verification code to the email. It runs only after a successful account check, not
     * straight from the button.
     */
    public final void sendCode() {
        String account = accountInput.getEditTextContent().trim();
        // An empty or non-email account returns quietly before the loading indicator is shown, so
        // no hideLoading is needed on this path.
        if (account.isEmpty() || !StringValidator.isEmail(account)) {
            return;
        }

        showLoading();

        // The request is kept in a field so that a service-address change can post the same object
        // again.
        sendCodeRequest = new ICAFNetworkSendCodeRequest().setIs_reg(0).setType(1).setAccount(account).setCode_type(0);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + sendCodeRequest.getClass().getName(), sendCodeRequest);
    }

    public ICAFNetworkSendCodeRequest sendCodeRequest;

    public final void onInputChanged(String text) {
        confirmButton.setEnabled(checkInputValid());
    }

    private boolean checkInputValid() {
        String account = accountInput.getEditTextContent().trim();
        String code =  codeInput.getCode().trim();
        return !account.isEmpty() && StringValidator.isEmail(account) && code.length() == 4;
    }

    /**
     * Hides the account and code inputs and any error. Because emailMode is now true, the
     * condition below always enables the button, since registering needs no typed input.
     */
    private void onEmailTabClick(View view) {
        emailMode = true;
        emailCheckIcon.setImageLevel(1);
        phoneCheckIcon.setImageLevel(0);
        accountInput.setVisibility(View.GONE);
        codeContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        confirmButton.setEnabled(emailMode || checkInputValid());
    }

    /**
     * Shows the inputs again, and the button state then depends only on checkInputValid, because
     * emailMode is false.
     */
    private void onPhoneTabClick(View view) {
        emailMode = false;
        emailCheckIcon.setImageLevel(0);
        phoneCheckIcon.setImageLevel(1);
        accountInput.setVisibility(View.VISIBLE);
        codeContainer.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(emailMode || checkInputValid());
    }

    /**
     * Registers using only the third-party values read from the intent in initData3. No typed
     * input is sent.
     */
    public final void registerAccount() {
        ICAFNetworkRegisterRequest request = new ICAFNetworkRegisterRequest().setType(platform).setAccount(openId).setAccess_code(accessToken).setVcode(vcode);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);

    }

    @Override
    public void onClick(View view) {
        // The confirm button sends either a register or a bind request, depending on the selected
        // tab. The send-code button starts with the account check.
        switch (view.getId()) {
            case R.id.icm_btn_next:
                if (emailMode) {
                    registerAccount();
                } else {
                    bindAccount();
                }
                break;
            case R.id.tv_send_code:
                // Clears any earlier error before the new check, so a stale message does not stay
                // on screen.
                errorView.setVisibility(View.GONE);
                checkAccount();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * These are filled from intent extras in initData3 and sent with both the register and the
     * bind requests. A missing extra leaves platform at 0 and the strings null.
     */
    public int platform;
    public String openId;
    public String accessToken;

    public String vcode;
    /**
     * Captured when the bind is sent, and stored in ICAFCommonlyCenter only after the bind
     * succeeds.
     */
    public String accountEmail;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData3(Bundle bundle) {
        platform = getIntent().getIntExtra("PAGE_TRANSPORT_3RD_PLATFORM", 0);
        openId = getIntent().getStringExtra("PAGE_TRANSPORT_3RD_OPENID");
        accessToken = getIntent().getStringExtra("PAGE_TRANSPORT_3RD_ACCESS_TOKEN");
        vcode = getIntent().getStringExtra("PAGE_TRANSPORT_3RD_VCODE");

        // Selects the first tab at start. This relies on the listener set in initView, because
        // callOnClick does nothing when no listener is attached.
        emailTab.callOnClick();
    }

    @Override
    public void initView(Bundle bundle) {
        setEditTextsEnabled(true);

        titleBar = findViewById(R.id.tb);
        confirmButton = findViewById(R.id.icm_btn_next);
        accountInput = findViewById(R.id.eti_email);
        codeInput = findViewById(R.id.vci_verification_code);
        sendCodeButton = findViewById(R.id.tv_send_code);
        errorView = findViewById(R.id.error_view);

        emailTab = findViewById(R.id.ll_email_tab);
        emailCheckIcon = findViewById(R.id.iv_email_check);
        phoneTab = findViewById(R.id.ll_phone_tab);
        phoneCheckIcon = findViewById(R.id.iv_phone_check);
        codeContainer = findViewById(R.id.verification_code_container);
        loginTypeText = findViewById(R.id.login_type_text);
        registerTypeText = findViewById(R.id.register_type_text);
        agreementText = findViewById(R.id.agreement_text);

        // Tabs and buttons are wired only after every findViewById, so no handler can touch a view
        // that is still unassigned.
        emailTab.setOnClickListener(this::onEmailTabClick);
        phoneTab.setOnClickListener(this::onPhoneTabClick);
        confirmButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        // The left title text closes this screen, and the right text opens the feedback category
        // page.
        titleBar.setRightTextColor(ColorUtils.getColor(2131099725)).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                ICAFRegisterThirdActivity.this.finish();
            }

            @Override
            public void onRightTextClick() {
                ICAFRouter.getInstance().navigateTo("/ic_common/page/feedback_product_category_list");
            }
        });

        accountInput.setTitle(StringResourceUtils.getString(2131820601))
                .setPlaceholder(StringResourceUtils.getString(2131820601))
                .setEditTextSize(16.0F)
                .setTitleSize(12.0F)
                .setErrorTextSize(14.0F)
                .setCheckRule(true)
                .setErrorColor(ColorUtils.getColor(2131100134))
                .refreshLayout();

        // Both the account field and the code field recompute the confirm button, so it tracks
        // whichever input changed last. Clearing the code disables it again.
        accountInput.setTextListener(this::onInputChanged);
        codeInput.setOnInputListener(new ICAFVerificationCodeInputView.OnInputListener() {
            @Override
            public void onInputChanged(String code) {
                confirmButton.setEnabled(checkInputValid());
            }

            @Override
            public void onInputCleared() {
                confirmButton.setEnabled(checkInputValid());
            }
        });

    }

    /**
     * Account id from a successful check reply, which bindAccount sends as the account to bind to.
     * It stays null until a check succeeds.
     */
    public String accountIdBind;
    public String registerRequestName;
    public String sendCodeRequestName;
    public String verifyCodeRequestName;
    public String serviceChangeName;
    public String bindRequestName;
    public String dataSyncRequestName;
    public String checkRequestName;


    @Override
    public void onEvent2(String event, EventMessage notified) {
        super.onEvent2(event, notified);

        LogUtil.logError(TAG, " onReceiveNotification " + event);
        // Any transport error ends the loading state and skips all handling, whichever reply it
        // is.
        if (notified.error != null) {
            hideLoading();
            return;
        }

        // There is no return in this branch, so the event is also compared against the later
        // names. No other name matches the same string, though.
        if (checkRequestName.equals(event)) {
            ICAFResponse response = (ICAFResponse)notified.data;

            // Code "0" means the account was found. Its id is saved and the code is sent.
            // Otherwise the send button's countdown is reset and the error view shown.
            if (response.getCode().equals("0")) {
                accountIdBind = ((ICAFNetworkAccountCheckResponse)response.getData()).getAccount_id();
                sendCode();
            } else {
                sendCodeButton.resetTimer();
                errorView.setVisibility(View.VISIBLE);
            }
        }

        // Code "11010" resets the timer and shows the server message. Code "0" shows a
        // sent-confirmation toast, and any other code shows the error view.
        if (sendCodeRequestName.equals(event)) {
            hideLoading();

            ICAFResponse response = (ICAFResponse)notified.data;
            String code = response.getCode();
            switch (code) {
                case "11010":
                    sendCodeButton.resetTimer();
                    ToastUtil.showShortToast(response.getMsg());
                    break;
                default:
                    break;
            }
            sendCodeButton.startTimer();

            if (response.getCode().equals("0")) {
                ToastUtil.showShortToast(StringResourceUtils.getString(2131820635));
            } else {
                errorView.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (serviceChangeName.equals(event)) {
            // the service address changed: resend the pending send-code request
            String url = ((ICAFServiceChangeResponse)notified.data).getUrl();
            if (url.contains("/api/account/send_code")) {
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + sendCodeRequest.getClass().getName(), sendCodeRequest);
                return;
            }
        } else if (bindRequestName.equals(event)) {
            hideLoading();

            // A reply that fails responseSuccess ends handling here, after the loading state has
            // already been cleared.
            if (!responseSuccess(notified.data)) {
                return;
            }

            ICAFResponse response = (ICAFResponse)notified.data;
            String code = response.getCode();
            switch(code) {
                case "0" :
                    ICAFNetworkAccountBindResponse responseBind = (ICAFNetworkAccountBindResponse)response.getData();
                    ICAFCommonlyCenter.getInstance().setEmail(accountEmail);
                    // If the bound account already has users, their data is synced and the main
                    // page opens later from the sync reply. Otherwise the screen closes at once
                    // and routes onward.
                    if (responseBind.getUsers() != null && !responseBind.getUsers().isEmpty()) {
                        syncAccountData();
                    } else {
                        finish();
                        // Opens user info when a weight unit is already set for the current
                        // account id, and unit setting otherwise.
                        if (ICAFCommonlyCenter.getInstance().hasSetWeightUnit(ICAFCommonlyCenter.getInstance().getAccountID())) {
                            ICAFRouter.getInstance().navigateTo("/ic_common/page/user_info");
                        } else {
                            ICAFRouter.getInstance().navigateTo("/ic_common/page/unit_setting");
                        }
                    }
                    break;
                default:
                    errorView.setVisibility(View.VISIBLE);
                    ToastUtil.showShortToast(response.getMsg());
                    break;
            }
            return;
        } else if (dataSyncRequestName.equals(event)) {
            hideLoading();
            if (!responseSuccess(notified.data)) {
                return;
            }

            // Passes false for the account-delete flag, opens the main page and closes this
            // screen.
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/main").withBoolean("PAGE_TRANSPORT_VALUE_IS_ACCOUNT_DELETE", false).navigation();
            finish();
            return;
        } else if (registerRequestName.equals(event)) {
            hideLoading();

            if (!responseSuccess(notified.data)) {
                return;
            }

            // Clears the stored email and both cached password values, so no email-login
            // credentials remain for the new third-party account.
            ICAFCommonlyCenter.getInstance().setEmail("");
            PrefsCache.getInstance().putString(PrefKeys.cacheMd5Password, "");
            PrefsCache.getInstance().putString(PrefKeys.md5EncodedPassword, "");

            if (ICAFCommonlyCenter.getInstance().hasSetWeightUnit(ICAFCommonlyCenter.getInstance().getAccountID())) {
                ICAFRouter.getInstance().navigateTo("/ic_common/page/user_info");
            } else {
                ICAFRouter.getInstance().navigateTo("/ic_common/page/unit_setting");
            }
            finish();
            return;
        }
    }

    /**
     * Binds the third-party identity to the email account. It needs accountIdBind from a prior
     * successful check, plus the typed email and code.
     */
    private void bindAccount() {
        accountEmail = accountInput.getEditTextContent().trim();

        String code = codeInput.getCode();
        showLoading();

        // Type 1 marks the bound account as email, matching the type used in the check and
        // send-code requests.
        ICAFNetworkAccountBindRequest request = new ICAFNetworkAccountBindRequest().setAccount_id_bind(accountIdBind).setType_bind(1).setAccount_bind(accountEmail)
                .setVcode_bind(code)
                .setType(platform)
                .setAccount(openId)
                .setAccess_code(accessToken)
                .setVcode(vcode);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    private void syncAccountData() {
        showLoading();

        ICAFNetworkAccountDataSyncRequest request = new ICAFNetworkAccountDataSyncRequest();
        // Requests every record from time 0 up to now, in whole seconds. For example, 5,999 ms
        // becomes 5.
        request.setStart_time(0L);
        request.setEnd_time(System.currentTimeMillis() / 1000L);

        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }
}
