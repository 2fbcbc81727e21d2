/*
 * Handles the first step of a password reset: the user gets an emailed verification code, enters
 * it, and moves on to the new-password page. It works in two modes chosen by whether a login token
 * exists. With a token, the email field shows a masked address and is locked, and requests carry
 * no account. Without one, the typed email must pass validation and is sent as the account.
 * Send-code and verify-code requests go out over the EventBus. Their responses, plus a
 * service-change notice that re-posts the last send-code request, are handled in onEvent2.
 */
package cn.galvilio.ui.account.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.device.ApiNameResolver;
import app.event.EventBus;
import app.event.EventMessage;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.common.request.ICAFServiceChangeResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkSendCodeRequest;
import cn.galvilio.center.user.request.ICAFNetworkVerifyCodeRequest;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.MaskUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.StringValidator;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICAFVerificationCodeInputView;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMEditTextInputLayout;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTimerButton;
import cn.galvilio.uikit.ICMTitleBar;

public class ICAFPasswordResetEmailInputActivity extends ICMInitBaseActivity implements View.OnClickListener {

    public ICMTitleBar titleBar;
    public ICMTextButton nextButton;
    public ICMEditTextInputLayout emailInput;
    public ICMTimerButton sendCodeButton;
    public ICAFVerificationCodeInputView codeInput;
    public ICMCommonTextView feedbackText;
    public ICMCommonTextView loginText;
    /**
     * Response names resolved in registerTranslationListener and matched in onEvent2 to tell the
     * send-code reply from the verify-code reply.
     */
    public String sendCodeRequestName;
    public String verifyCodeRequestName;
    /**
     * The last send-code request is kept so it can be posted again unchanged when a service-change
     * event names the send_code endpoint.
     */
    public ICAFNetworkSendCodeRequest sendCodeRequest;
    public String serviceChangeResponseName;
    /**
     * Holds the token read in initData3; a non-empty value selects the logged-in mode, in which
     * the email is masked and left out of requests.
     */
    public String accessToken;
    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_reset_password;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(R.string.back))
                .setRightText(StringResourceUtils.getString(R.string.feedback));

        emailInput.setTitle(StringResourceUtils.getString(R.string.ft_email))
                .setHint(StringResourceUtils.getString(R.string.hint_enter_your_email));

        codeInput.setHint(StringResourceUtils.getString(R.string.hint_enter_the_verification_code));
        sendCodeButton.setDefaultText(StringResourceUtils.getString(R.string.get_code));

        nextButton.setText(StringResourceUtils.getString(R.string.next_step));
        feedbackText.setText(StringResourceUtils.getString(R.string.problem_feedback));
        loginText.setText(StringResourceUtils.getString(R.string.last_step));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        sendCodeRequestName = ApiNameResolver.getInstance().toResponseName(ICAFNetworkSendCodeRequest.class.getName());
        verifyCodeRequestName = ApiNameResolver.getInstance().toResponseName(ICAFNetworkVerifyCodeRequest.class.getName());
        // The service-change event is registered under the class name itself rather than a
        // resolved response name.
        serviceChangeResponseName = ICAFServiceChangeResponse.class.getName();
        EventBus.getInstance().register(sendCodeRequestName, this);
        EventBus.getInstance().register(verifyCodeRequestName, this);
        EventBus.getInstance().register(serviceChangeResponseName, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(sendCodeRequestName, this);
        EventBus.getInstance().unregister(verifyCodeRequestName, this);
        EventBus.getInstance().unregister(serviceChangeResponseName, this);
    }

    private void sendVerificationCode() {
        String email = emailInput.getEditTextContent().trim();
        // With a token, only a non-empty field is needed; without one, the text must also be a
        // valid email, and otherwise the tap does nothing with no message.
        if (!TextUtils.isEmpty(this.accessToken)) {
            if (email.isEmpty()) {
                return;
            }
        } else if (email.isEmpty() || !StringValidator.isEmail(email)) {
            return;
        }


        showLoading();

        sendCodeRequest = new ICAFNetworkSendCodeRequest()
                .setIs_reg(0)
                .setType(1)
                .setCode_type(0);

        // The account is set only in the logged-out mode; in the logged-in mode the request
        // carries no account.
        if (TextUtils.isEmpty(this.accessToken)) {
            sendCodeRequest.setAccount(email);
        }

        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + sendCodeRequest.getClass().getName(),
                sendCodeRequest);
    }

    private void openFeedback() {
        ICAFRouter.getInstance().navigateTo("/ic_common/page/feedback_product_category_list");
    }

    private boolean isInputValid() {
        String email = emailInput.getEditTextContent().trim();
        String code = codeInput.getCode().trim();

        // The token is read afresh here rather than from the accessToken field, and it decides
        // whether the email must pass the format check.
        if (TextUtils.isEmpty(ICAFCommonlyCenter.getInstance().getToken())) {
            if (email.isEmpty() || !StringValidator.isEmail(email)) {
                return false;
            }
        } else {
            if (email.isEmpty()) {
                return false;
            }
        }
        // The trimmed code must be exactly four characters; "123" and "12345" both leave the next
        // button disabled.
        return code.length() == 4;
    }

    private void onFeedbackClick(View view) {
        openFeedback();
    }

    private void onEmailChanged(String email) {
        // Error text is shown or cleared only in the logged-out mode, because in the logged-in
        // mode the field holds a masked address.
        if (TextUtils.isEmpty(this.accessToken)) {
            email = email.trim();
            boolean valid = StringValidator.isEmail(email);
            if (valid) {
                emailInput.setErrorText("");
            } else {
                emailInput.setErrorText(StringResourceUtils.getString(R.string.ft_email_msg));
            }
        }

        // Runs in both modes, so every change to the email also refreshes whether next can be
        // pressed.
        nextButton.setEnabled(isInputValid());
    }

    private void navigateToNewPassword() {
        String email = emailInput.getEditTextContent().trim();
        // The code is passed on untrimmed, while isInputValid checks its trimmed length.
        String code = codeInput.getCode();

        ICAFRouter.getInstance().buildPostcard("/ic_common/page/login_forget_password_new_password")
                .withString("code", code)
                .withString("email", email)
                .navigation();
    }

    public final void submitVerifyCode() {
        String email = emailInput.getEditTextContent().trim();
        // In the logged-in mode the account is sent as an empty string, matching the send-code
        // request, which carried no account.
        if(!TextUtils.isEmpty(this.accessToken))
            email = "";

        String code = codeInput.getCode();

        ICAFNetworkVerifyCodeRequest req = new ICAFNetworkVerifyCodeRequest()
                .setType(1)
                .setVcode(code)
                .setCode_type(0)
                .setAccount(email);

        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + req.getClass().getName(),req);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_code_btn) {
            sendVerificationCode();

        } else if (id == R.id.next_button) {
            submitVerifyCode();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // Token and email are read once at setup; later changes to the stored token do not change
        // the mode this screen already chose.
        this.accessToken = ICAFCommonlyCenter.getInstance().getToken();
        String email = ICAFCommonlyCenter.getInstance().getEmail();
        if (!TextUtils.isEmpty(this.accessToken)) {
            // The stored email is shown masked and the field is locked, so the user cannot change
            // the address in the logged-in mode.
            this.emailInput.setText(MaskUtils.maskSensitive(email)).setEditEnabled(false).clearContent().removeBackground();
        }
        // Sets the initial button state before any input event fires; with an empty code it is
        // disabled.
        nextButton.setEnabled(isInputValid());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setEditTextsEnabled(true);
        titleBar = findViewById(R.id.app_title_bar_top);
        nextButton = findViewById(R.id.next_button);
        emailInput = findViewById(R.id.email_input);
        codeInput = findViewById(R.id.verification_code_input);
        sendCodeButton = findViewById(R.id.send_code_btn);
        loginText = findViewById(R.id.login_text);
        feedbackText = findViewById(R.id.problem_feedback_text);

        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        feedbackText.setOnClickListener(this::onFeedbackClick);
        titleBar
                .setRightTextColor(ColorUtils.getColor(R.color.text_lifestyle_travel))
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
        emailInput
                .setTitle(StringResourceUtils.getString(R.string.hint_enter_your_email))
                .setPlaceholder(StringResourceUtils.getString(R.string.hint_enter_your_email))
                .setEditTextSize(16.0F)
                .setTitleSize(12.0F)
                .setErrorTextSize(14.0F)
                .setCheckRule(true)
                .setErrorEnabled(true)
                .setErrorColor(ColorUtils.getColor(R.color.text_error))
                .refreshLayout();
        // Each text change goes through onEmailChanged for both validation and the button state.
        emailInput.setTextListener(this::onEmailChanged);

        // Both typing and clearing the code recheck the input, so the next button follows the
        // current code length.
        codeInput.setOnInputListener(new ICAFVerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput(String code) {
                ICAFPasswordResetEmailInputActivity.this.nextButton.setEnabled(isInputValid());
            }

            @Override
            public void onChange() {
                ICAFPasswordResetEmailInputActivity.this.nextButton.setEnabled(isInputValid());
            }
        });
    }

    @Override
    public void onEvent2(String eventName, EventMessage eventMessage) {
        super.onEvent2(eventName, eventMessage);
        LogUtil.logError(TAG," onReceiveNotification " + eventName);
        // On error the loading is hidden and nothing else happens, so the send timer is not
        // started.
        if (eventMessage.error != null) {
            hideLoading();
            return;
        }
        if (this.sendCodeRequestName.equals(eventName)) {
            hideLoading();
            ICAFResponse response = (ICAFResponse) eventMessage.data;
            String code = response.getCode();
            // Code "11010" shows the server's own message after resetting the timer; the timer is
            // then started in every non-error send reply.
            if (code.equals("11010")) {
                sendCodeButton.resetTimer();
                ToastUtil.showShortToast(response.getMsg());
            }
            sendCodeButton.startTimer();

            // Only code "0" shows the sent-confirmation toast; other codes show no toast here
            // except "11010".
            if (response.getCode().equals("0")) {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.code_send_toast));
            }
        } else if (serviceChangeResponseName.equals(eventName)) {
            ICAFServiceChangeResponse serviceResponse = (ICAFServiceChangeResponse)eventMessage.data;
            // The stored send-code request is posted again only when the changed service URL
            // includes the send_code path.
            if (serviceResponse.getUrl().contains("/api/account/send_code")) {
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + sendCodeRequest.getClass().getName(),
                        sendCodeRequest);
            }
        }else if (verifyCodeRequestName.equals(eventName)) {
            hideLoading();
            ICAFResponse response = (ICAFResponse<Object>) eventMessage.data;
            // A valid code opens the new-password page with the email and code; any other result
            // shows the invalid-code toast and stays here.
            if (response.isSuccess()) {
                navigateToNewPassword();
            } else {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.invalid_verification_code));
            }
        }
    }
}
