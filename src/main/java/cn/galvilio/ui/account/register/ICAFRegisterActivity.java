/*
 * Collects the email and password for sign-up, asks the server to check the account, and hands off
 * to the email-verification page. Text listeners on both inputs, the checkbox and the agreement
 * link each recompute isInputValid to enable or disable the register button; the password listener
 * also drives the strength indicator. Pressing register posts an account-check request over
 * EventBus. onEvent2 receives the reply under accountCheckTag and then shows a failure toast,
 * repeats the check, or forwards the email and a hashed password. The reply listener is registered
 * and released in the translation-listener hooks, each calling the base version first.
 */
package cn.galvilio.ui.account.register;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkAccountCheckRequest;
import cn.galvilio.ui.utils.ICMAgreementViewsUnit;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.Logger;
import cn.galvilio.ui.utils.StringValidator;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.ToastUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMEditTextInputLayout;
import cn.galvilio.uikit.ICMSvgImageView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.ICPasswordVerifyView;

import app.event.EventListener;
import app.event.EventBus;
import app.event.EventMessage;

import input.TextChangeListener;

import app.device.ApiConfig;
import app.device.ApiNameResolver;

import app.support.FileUtils;

/**
 * 注册页面
 */
public class ICAFRegisterActivity extends ICMInitBaseActivity implements View.OnClickListener, EventListener {
    /**
     * View references, set in initView before any listener that reads them is attached.
     */
    public ICMTitleBar titleBar;
    public ICMEditTextInputLayout accountInput;
    public ICMEditTextInputLayout passwordInput;
    public ICMTextButton submitButton;
    public ICMCommonTextView loginText;
    public ICMCommonTextView agreementText;
    public ICMSvgImageView agreeCheckbox;
    public ICPasswordVerifyView passwordVerifyView;
    /**
     * verifyCode is filled from the intent in initData3. accountCheckTag holds the response name
     * registered for the account-check reply.
     */
    public String verifyCode;
    public String accountCheckTag;

    /**
     * Requires all three: a valid trimmed email, a trimmed password accepted by isValidPassword,
     * and a selected agreement checkbox. A valid email and password with the box unticked still
     * returns false.
     */
    private boolean isInputValid() {
        String email = accountInput.getEditTextContent().trim();
        String password = passwordInput.getEditTextContent().trim();
        if (!email.isEmpty() && StringValidator.isEmail(email)) {
            return !password.isEmpty() && StringValidator.isValidPassword(password) && agreeCheckbox.isSelected();
        }
        return  false;
    }

    /**
     * 跳转到邮箱验证流程
     */
    private void navigateToEmailVerify() {
        // 保存账号类型
        ICAFCommonlyCenter.getInstance().setAccountType(String.valueOf(1));
        // Saves account type "1" first. The trimmed password gets a fixed suffix appended and is
        // MD5-hashed twice, and only that result leaves this screen.
        String email = accountInput.getEditTextContent().trim();
        //重复加密一次
        String password = FileUtils.md5(FileUtils.md5(passwordInput.getEditTextContent().trim() + "fitdayspro"));
        // The "password" and "email" extras match the keys ICAFEmailVerifyActivity reads in
        // initData3, where the hash is later sent as access_code.
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/email_verify")
                .withString("password", password)
                .withString("email", email)
                .navigation(getActivity());
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_af_activity_register;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setRightText(StringResourceUtils.getString(R.string.email_verification_title)).setLeftText(StringResourceUtils.getString(R.string.icaf_register));
        // 邮箱输入
        accountInput.setTitle(StringResourceUtils.getString(R.string.meta_device1)).setHint(StringResourceUtils.getString(R.string.registered_email_hint));
        // 密码输入
        passwordInput.setTitle(StringResourceUtils.getString(R.string.login_enter_your_password)).setHint(StringResourceUtils.getString(R.string.enter_password));
        submitButton.setText(StringResourceUtils.getString(R.string.icaf_register));
        // 登录文本
        loginText.setText(StringResourceUtils.getString(R.string.now_login));
        // 协议文本
        ICMAgreementViewsUnit.linkAgreementText(
                agreementText,
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Tapping the agreement link toggles the same checkbox state as tapping
                        // the checkbox in onClick, then re-evaluates the register button.
                        agreeCheckbox.setSelected(!agreeCheckbox.isSelected());
                        submitButton.setEnabled(isInputValid());
                    }
                });
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // The account-check name is added after the base registration;
        // unregisterTranslationListener releases the same name.
        accountCheckTag = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountCheckRequest.class.getName());
        EventBus.getInstance().register(accountCheckTag, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(accountCheckTag, this);
    }

    /**
     * Shows loading and posts the check for the trimmed email. The reply lands in onEvent2, which
     * hides the loading indicator.
     */
    private void checkAccount() {
        showLoading();
        String account = accountInput.getEditTextContent().trim();
        ICAFNetworkAccountCheckRequest req = new ICAFNetworkAccountCheckRequest().setType(1).setAccount(account);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + req.getClass().getName(), req);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_agree_checkbox:
                agreeCheckbox.setSelected(!agreeCheckbox.isSelected());
                submitButton.setEnabled(isInputValid());
                break;
            case R.id.id_register_button:
                checkAccount();
                break;
            case R.id.id_login_text:
                // Closes this page before opening login, so going back from login does not return
                // to registration.
                finish();
                ICAFRouter.getInstance().navigateTo("/ic_common/page/login");
                break;
        }
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // 获取验证码
        verifyCode = getIntent().getStringExtra("verifyCode");
        // The showToast extra defaults to false; when set, a timeout notice is shown on arrival.
        boolean showToast = getIntent().getBooleanExtra("showToast", false);
        if (showToast) {
            ToastUtils.showShortToast(StringResourceUtils.getString(R.string.time_out_register_tips));
        }
        // Logs the configured server URL at error level each time this runs.
        Logger.logError(TAG, "initData 域名： " + ApiConfig.getServerUrl());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setEditTextsEnabled(true);
        accountInput = findViewById(R.id.id_account_input);
        passwordInput = findViewById(R.id.id_password_input);
        submitButton = findViewById(R.id.id_register_button);
        loginText = findViewById(R.id.id_login_text);
        agreementText = findViewById(R.id.id_agreement_text);
        agreeCheckbox = findViewById(R.id.id_agree_checkbox);
        passwordVerifyView = findViewById(R.id.id_password_verify);
        // 同意复选框
        agreeCheckbox.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
        // 标题栏
        titleBar = findViewById(R.id.id_title_bar);
        titleBar.setRightTextColor(ColorUtils.getColor(R.color.theme_color))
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
        // 配置邮箱输入布局
        accountInput.setEditTextSize(16.0F)
                .setTitleSize(12.0F)
                .setErrorTextSize(14.0F)
                .setLines(1)
                .setCheckRuleJ(true)
                .setErrorEnabled(true)
                .setErrorColor(ColorUtils.getColor(R.color.icaf_color_ff6600))
                .refreshLayout();
        // 配置密码输入布局
        passwordInput.setEditTextSize(16.0F)
                .setCheckRuleI(false)
                .setLines(1)
                .setPasswordVisible(true)
                .refreshLayout();
        // 监听文本变化
        accountInput.setTextListener(new TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // The error text is cleared when the trimmed text is a valid email and set to the
                // invalid-email message otherwise; the button is recomputed either way.
                if (StringValidator.isEmail(text.trim())) {
                    accountInput.setErrorText("");
                } else {
                    accountInput.setErrorText(StringResourceUtils.getString(R.string.email_verification_error));
                }
                submitButton.setEnabled(ICAFRegisterActivity.this.isInputValid());
            }
        });
        // 监听文本变化
        passwordInput.setTextListener(new TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // The strength panel is shown only for non-empty text. The length rule counts
                // untrimmed characters from 8 to 16 inclusive: 7 fails, 8 and 16 pass, 17 fails.
                if (TextUtils.isEmpty(text)) {
                    passwordVerifyView.setTopLLvis(false);
                } else {
                    passwordVerifyView.setTopLLvis(true);
                }
                passwordVerifyView.setPasswordLv1State(text.length() >= 8 && text.length() <= 16);
                passwordVerifyView.setPasswordLv2State(StringValidator.hasMultipleCharTypes(text));
                passwordVerifyView.setPasswordScore(StringValidator.passwordStrength(text));
                submitButton.setEnabled(ICAFRegisterActivity.this.isInputValid());
            }
        });
        passwordInput.getEditText()
                .setOnFocusChangeListener(
                        new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // Focus changes on the password field are only logged.
                                Logger.logError(TAG, "onFocusChange " + hasFocus);
                            }
                        });
        // Computes the starting enabled state once all listeners and layouts are configured.
        submitButton.setEnabled(isInputValid());
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        // Loading is hidden for every delivered event. An event with an error, or for another key,
        // goes no further. The reply data is cast to ICAFResponse and branched on its code string.
        hideLoading();
        if (message.error == null && key.equals(accountCheckTag)) {
            ICAFResponse response = (ICAFResponse) message.data;
            // Code "0" shows a server-failure toast and stays on this page. "302" sends the same
            // check again and keeps doing so as long as the server answers 302. Any other code
            // continues to email verification.
            if ("0".equals(response.getCode())) {
                ToastUtils.showShortToast(StringResourceUtils.getString(R.string.email_response_server_failure));
            } else if (String.valueOf(302).equals(response.getCode())) {
                // 返回302时重新检查账号
                checkAccount();
            } else {
                navigateToEmailVerify();
            }
        }
    }
}
