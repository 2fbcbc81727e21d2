/*
 * Drives the email-verification step of sign-up. It takes the email and the already hashed
 * password from the launching intent, then either sends a verification code or resumes a running
 * countdown, and finally submits the registration. Requests go out as EventBus posts on a topic
 * made of a fixed prefix plus the request class name. Replies come back through onEvent2 under the
 * response names registered in registerTranslationListener and released in onDestroy. The time of
 * the last successful send is kept in PrefsCache under the email itself, so reopening the screen
 * within 60 seconds continues the countdown instead of sending again.
 */
package cn.galvilio.ui.account.register;

import cn.galvilio.fitdayspro.R;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.user.request.ICAFNetworkRegisterRequest;
import cn.galvilio.center.user.request.ICAFNetworkSendCodeRequest;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.StringValidator;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.ToastUtils;
import cn.galvilio.uikit.ICAFVerificationCodeInputView;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMEditTextInputLayout;
import cn.galvilio.uikit.ICMRegisterAutoRunTimerButton;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import app.event.EventListener;
import app.event.EventBus;
import app.event.EventMessage;

import app.device.ApiNameResolver;

import app.support.PrefKeys;
import app.support.PrefsCache;

/**
 * 注册页面的邮箱验证
 */
public class ICAFEmailVerifyActivity extends ICMInitBaseActivity implements View.OnClickListener, EventListener {

    /**
     * View references, all null until initView assigns them; onInitData, initData3 and the input
     * callbacks dereference them, so initView has to run first.
     */
    public ICMTitleBar titleBar;
    public ICMEditTextInputLayout emailInput;
    public ICAFVerificationCodeInputView codeInput;
    public ICMRegisterAutoRunTimerButton resendButton;
    public ICMCommonTextView hintText;
    public ICMTextButton submitButton;
    public ICMCommonTextView helpText;

    /**
     * Both come from the intent in initData3. The password is sent unchanged as access_code, and
     * the email is both the account and the PrefsCache key for the last send time.
     */
    public String email;
    public String password;
    /**
     * Response topic names resolved in registerTranslationListener. onEvent2 compares incoming
     * keys against them, and onDestroy needs the same values to unregister.
     */
    public String sendCodeTag;
    public String registerTag;

    /**
     * True only when the trimmed email field text is a valid address and the trimmed code has at
     * least four characters. For example, "123" keeps submit disabled and "1234" enables it. The
     * email is read from the input view, not from the email field.
     */
    private boolean isInputValid() {
        String email = emailInput.getEditTextContent().trim();
        String code = codeInput.getCode().trim();
        return !email.isEmpty() && StringValidator.isEmail(email) && !code.isEmpty() && code.length() >= 4;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_af_activity_email_verify;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setRightText(StringResourceUtils.getString(R.string.email_verification_title)).setLeftText(StringResourceUtils.getString(R.string.register_title));
        // 邮箱输入
        emailInput.setTitle(StringResourceUtils.getString(R.string.meta_device1)).setHint(StringResourceUtils.getString(R.string.registered_email_hint));
        // 验证码输入
        codeInput.setTitle(StringResourceUtils.getString(R.string.login_title_verification_code));
        resendButton.setIdleText(StringResourceUtils.getString(R.string.resend));
        hintText.setText(StringResourceUtils.getString(R.string.email_verification_hint));
        submitButton.setText(StringResourceUtils.getString(R.string.email_verification_button_text));
        helpText.setText(StringResourceUtils.getString(R.string.register_feedback));
    }

    @Override
    public void registerTranslationListener() {
        // One name per request type, so onEvent2 can tell a send-code reply from a registration
        // reply.
        sendCodeTag = ApiNameResolver.getInstance().toResponseName(ICAFNetworkSendCodeRequest.class.getName());
        registerTag = ApiNameResolver.getInstance().toResponseName(ICAFNetworkRegisterRequest.class.getName());
        EventBus.getInstance().register(registerTag, this);
        EventBus.getInstance().register(sendCodeTag, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters exactly the two names registered earlier, so the bus stops delivering
        // replies to this finished activity.
        EventBus.getInstance().unregister(registerTag, this);
        EventBus.getInstance().unregister(sendCodeTag, this);
    }

    /**
     * Shows loading and posts a send-code request for the intent email, flagged with is_reg 1. The
     * loading indicator is hidden in onEvent2 when the reply arrives.
     */
    private void sendVerifyCode() {
        showLoading();
        ICAFNetworkSendCodeRequest req = new ICAFNetworkSendCodeRequest()
                .setIs_reg(1)
                .setType(1)
                .setCode_type(0)
                .setAccount(email);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + req.getClass().getName(), req);
    }

    /**
     * Caches the email under cacheEmail before posting, then sends the typed code with the intent
     * password and email. The result is handled in onEvent2 under registerTag. The method itself
     * does not re-run isInputValid; it relies on the submit button being disabled.
     */
    public final void register() {
        showLoading();
        String vcode = codeInput.getCode();
        PrefsCache.getInstance().putString(PrefKeys.cacheEmail, email);
        ICAFNetworkRegisterRequest req = new ICAFNetworkRegisterRequest()
                .setType(1)
                .setVcode(vcode)
                .setAccess_code(password)
                .setAccount(email);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + req.getClass().getName(), req);
    }

    @Override
    public void onClick(View v) {
        // Only the submit and resend buttons are wired to this listener; any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.id_submit_button:
                register();
                break;
            case R.id.id_resend_button:
                sendVerifyCode();
                break;
        }
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // 获取注册邮箱
        email = getIntent().getStringExtra("email");
        // 获取注册密码
        password = getIntent().getStringExtra("password");
        // With a password present, the email is shown read-only and focus moves to the code input
        // so the user can type the code straight away.
        if (!TextUtils.isEmpty(password)) {
            emailInput.setEditText(email).clearContent().setEditEnabled(false).removeBackground();
            codeInput.requestFocus();
        }
        // Both code callbacks recompute the submit state, so clearing the code disables submit
        // again.
        codeInput.setOnInputListener(new ICAFVerificationCodeInputView.OnInputListener() {

            @Override
            public void onTextChanged(String verifyCode) {
                ICAFEmailVerifyActivity.this.submitButton.setEnabled(isInputValid());
            }

            @Override
            public void onInputCleared() {
                ICAFEmailVerifyActivity.this.submitButton.setEnabled(isInputValid());
            }
        });
        // 距上次发送不足60秒时继续倒计时，否则重新发送验证码
        long currentTimeMillis = System.currentTimeMillis();
        long lastCodeTime = PrefsCache.getInstance().getLong(email);
        // Elapsed time is in whole seconds. A send 42,700 ms ago gives 42, so the countdown
        // resumes with 42 seconds already passed. At 60 or more, or with no positive stored time,
        // a fresh code is requested instead.
        int timeInSecond = (int) (Math.abs(currentTimeMillis - lastCodeTime) / 1000);
        if (lastCodeTime > 0 && (timeInSecond < 60)) {
            resendButton.startCountdown(timeInSecond, email);
        } else {
            sendVerifyCode();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setEditTextsEnabled(true);
        titleBar = findViewById(R.id.id_title_bar);
        submitButton = findViewById(R.id.id_submit_button);
        resendButton = findViewById(R.id.id_resend_button);
        emailInput = findViewById(R.id.id_email_input);
        codeInput = findViewById(R.id.id_code_input);
        hintText = findViewById(R.id.id_hint_text);
        helpText = findViewById(R.id.id_feedback_text);
        submitButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        // Sets the starting enabled state from whatever the inputs hold right after lookup.
        submitButton.setEnabled(isInputValid());
        // 配置邮箱输入布局
        emailInput.setTitle(StringResourceUtils.getString(R.string.meta_device1))
                .setEditEnabled(false)
                .setLines(1)
                .setTextColor(ColorUtils.getColor(R.color.icaf_color_66))
                .setFontStyle(Typeface.BOLD)
                .refreshLayout();
        // 标题栏
        titleBar.setRightTextColor(ColorUtils.getColor(R.color.theme_color))
                .setLeftIconVisible(true)
                .setLeftIconColor(ColorUtils.getColor(R.color.icaf_color_f9))
                .setLeftTextColor(ColorUtils.getColor(R.color.icaf_color_f9))
                .setOnTitleBarClickListener(
                        new ICMTitleBar.OnTitleBarClickListener() {
                            @Override
                            public void onLeftClick() {
                                finish();
                            }

                            @Override
                            public void onRightTextClick() {
                                ICAFRouter.getInstance().navigateTo("/ic_common/page/feedback_product_category_list");
                            }
                        });
        // The help text and the title bar's right text both open the same feedback route.
        helpText.setOnClickListener(v -> {
            ICAFRouter.getInstance().navigateTo("/ic_common/page/feedback_product_category_list");
        });
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        // Loading is hidden for either reply. A failed send-code reply starts no countdown and
        // stores no time.
        hideLoading();
        if (sendCodeTag.equals(key)) {
            if (message.error == null) {
                // On a successful send, the countdown restarts from zero and the current time is
                // saved under the email; initData3 reads that time later to choose between
                // resuming and resending.
                resendButton.startCountdown(0, email);
                PrefsCache.getInstance().putLong(email, System.currentTimeMillis());
                ToastUtils.showShortToast(StringResourceUtils.getString(R.string.login_verification_code_send_success));
            }
        } else if (registerTag.equals(key)) {
            hideLoading();
            // Success needs both no transport error and responseSuccess on the body. Only then are
            // the two stored password entries blanked and the next page chosen by whether the
            // current account has a weight unit set.
            if (message.error == null && responseSuccess(message.data)) {
                PrefsCache.getInstance().putString(PrefKeys.md5EncodedPassword, "");
                PrefsCache.getInstance().putString(PrefKeys.cacheMd5Password, "");
                if (ICAFCommonlyCenter.getInstance().hasSetWeightUnit(ICAFCommonlyCenter.getInstance().getAccountID())) {
                    // 已设置体重单位 跳转到user_info页面
                    ICAFRouter.getInstance().navigateTo("/ic_common/page/user_info");
                } else {
                    // 未设置体重单位 跳转到unit_setting页面
                    ICAFRouter.getInstance().navigateTo("/ic_common/page/unit_setting");
                }
            }
        }
    }
}
