/*
 * Lets the user bind a phone number or, when the intent extra "phoneModify" is true, change the
 * current one. The user enters digits, requests a code with sendVerifyCode, then submits the
 * number with a six-digit code through submitNewPhone. Every request is posted on the EventBus
 * under a prefixed class-name topic. Replies arrive in onEvent2 on the keys set in
 * registerTranslationListener, which must run before events can be matched. sendCodeRequest keeps
 * the last code request for resending, and newPhone holds the submitted number, returned to the
 * caller as the "NewPhone" result on success.
 */
package cn.galvilio.ui.account.phone;

import cn.galvilio.fitdayspro.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.common.request.ICAFServiceChangeResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkAccountBindRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountEmailModifyRequest;
import cn.galvilio.center.user.request.ICAFNetworkSendCodeRequest;
import cn.galvilio.center.user.request.ICAFNetworkVerifyCodeRequest;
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

import app.device.ApiNameResolver;
import app.event.EventBus;
import app.event.EventMessage;

/**
 * Registered under this route path with the router. The caller's intent may add the boolean extra
 * "phoneModify" to pick change mode over binding.
 */
@Route(path = "/ic_common/page/setting_group_phone_bind_or_modify")
public class ICAFBindOrModifyPhoneActivity extends ICMInitBaseActivity implements View.OnClickListener {

    public ICMTitleBar titleBar;
    public ICMTextButton confirmButton;
    public ICMEditTextInputLayout phoneInput;
    public ICMTimerButton sendCodeButton;
    public ICAFVerificationCodeInputView codeInput;
    public ICMCommonTextView tipText;

    /**
     * Response topics, one per request type plus the service-change notice. All are assigned in
     * registerTranslationListener and matched by string equality in onEvent2.
     */
    public String sendCodeKey;
    public String verifyCodeKey;
    public String serviceChangeKey;
    public String bindKey;
    public String emailModifyKey;

    /**
     * Last send-code request posted, kept so the same request can be reposted when a service
     * change notice for the send_code path arrives.
     */
    public ICAFNetworkSendCodeRequest sendCodeRequest;
    /**
     * Captured at submit time and read again on a successful reply, so the result carries the
     * number that was submitted even if the field was edited meanwhile.
     */
    public String newPhone;
    /**
     * False, the default when the extra is absent, means binding; true means changing an existing
     * number. It picks the request class in submitNewPhone and the title in onInitData.
     */
    public boolean isPhoneModify;

    @Override
    public int getLayoutId(Bundle b) {
        return R.layout.ic_af_activity_group_edit_phone;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(isPhoneModify ? StringResourceUtils.getString(R.string.setings_login_tips_xxx5) :
                        StringResourceUtils.getString(R.string.common_binding))
                .setRightText(StringResourceUtils.getString(R.string.common_feedback));
        // 初始化手机号输入框
        phoneInput.setTitle(StringResourceUtils.getString(R.string.setings_login_tips_xxx3))
                .setHint(StringResourceUtils.getString(R.string.setings_login_tips_xxx2));
        codeInput.setTitle(StringResourceUtils.getString(R.string.setings_login_tips_xxx7));
        sendCodeButton.setDefaultText(StringResourceUtils.getString(R.string.register_sms_code));

        confirmButton.setText(StringResourceUtils.getString(R.string.common_submit));
        tipText.setText(StringResourceUtils.getString(R.string.setings_login_tips_xxx9));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        sendCodeKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkSendCodeRequest.class.getName());
        verifyCodeKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkVerifyCodeRequest.class.getName());
        // Unlike the other keys, this one is the raw class name, not passed through
        // ApiNameResolver.
        serviceChangeKey = ICAFServiceChangeResponse.class.getName();
        bindKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountBindRequest.class.getName());
        emailModifyKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountEmailModifyRequest.class.getName());
        EventBus.getInstance().register(sendCodeKey, this);
        EventBus.getInstance().register(verifyCodeKey, this);
        EventBus.getInstance().register(serviceChangeKey, this);
        EventBus.getInstance().register(bindKey, this);
        EventBus.getInstance().register(emailModifyKey, this);

    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(sendCodeKey, this);
        EventBus.getInstance().unregister(verifyCodeKey, this);
        EventBus.getInstance().unregister(serviceChangeKey, this);
        EventBus.getInstance().unregister(bindKey, this);
        EventBus.getInstance().unregister(emailModifyKey, this);
    }

    public final void submitNewPhone() {
        // Both branches send type 3 with the trimmed phone as account and the entered code. Only
        // the request class differs: change mode uses the email modify request.
        newPhone = phoneInput.getEditTextContent().trim();
        String code = codeInput.getCode();
        // Loading stays visible until onEvent2 receives the bind or modify reply, or any error.
        showLoading();
        if (isPhoneModify) {
            ICAFNetworkAccountEmailModifyRequest emailModifyRequest = new ICAFNetworkAccountEmailModifyRequest();
            emailModifyRequest.setType(3);
            emailModifyRequest.setAccount(newPhone);
            emailModifyRequest.setVcode(code);
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + emailModifyRequest.getClass().getName(), emailModifyRequest);
        } else {
            ICAFNetworkAccountBindRequest accountBindRequest = new ICAFNetworkAccountBindRequest();
            accountBindRequest.setType(3);
            accountBindRequest.setAccount(newPhone);
            accountBindRequest.setVcode(code);
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + accountBindRequest.getClass().getName(), accountBindRequest);
        }
    }

    private void sendVerifyCode() {
        String newPhone = phoneInput.getEditTextContent().trim();
        // Empty or non-digit input is ignored with no message and no loading, so the countdown
        // never starts.
        if (!newPhone.isEmpty() && StringValidator.isDigitsOnly(newPhone)) {

            showLoading();

            ICAFNetworkSendCodeRequest request = new ICAFNetworkSendCodeRequest();
            request.setIs_reg(1);
            request.setType(3);
            request.setAccount(newPhone);
            request.setCode_type(0);
            // Stored before posting so a later service change notice can resend exactly this
            // request.
            sendCodeRequest = request;

            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
        }
    }

    private void onPhoneChanged(String newPhone) {
        // The inline error tracks only the digit rule, while the button state is recomputed from
        // the whole form on every change.
        if (StringValidator.isDigitsOnly(newPhone.trim())) {
            phoneInput.setErrorText("");
        } else {
            phoneInput.setErrorText(StringResourceUtils.getString(R.string.register_enter_num));
        }

        confirmButton.setEnabled(isFormValid());
    }

    private boolean isFormValid() {
        String newEmail = phoneInput.getEditTextContent().trim();
        String code = codeInput.getCode().trim();

        // Requires a non-empty all-digit phone and a code of exactly six characters after
        // trimming. E.g. code "12345" keeps the button off, and "123456" turns it on if the phone
        // is valid.
        return !newEmail.isEmpty()
                && StringValidator.isDigitsOnly(newEmail)
                && code.length() == 6;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_btn_setting_email_send:
                sendVerifyCode();
                break;
            case R.id.ic_btn_setting_email_confirm:
                submitNewPhone();
                break;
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
    public void initData3(Bundle bundle) {
        // Sets the initial button state from whatever the fields hold at that point.
        confirmButton.setEnabled(isFormValid());
    }

    @Override
    public void initView(Bundle bundle) {
        // Read from the intent here; onInitData uses it to choose the title.
        isPhoneModify = getIntent().getBooleanExtra("phoneModify", false);
        setTranslationEnabled(true);
        titleBar = findViewById(R.id.ic_title_bar_setting);
        confirmButton = findViewById(R.id.ic_btn_setting_email_confirm);
        phoneInput = findViewById(R.id.ic_input_setting_phone);
        codeInput = findViewById(R.id.ic_input_setting_verify);
        sendCodeButton = findViewById(R.id.ic_btn_setting_email_send);
        tipText = findViewById(R.id.ic_text_setting_email_tip);

        // 设置点击事件
        confirmButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        titleBar.setRightTextColor(ColorUtils.getColor(R.color.ic_color_dark))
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

        phoneInput
                .setTitle(StringResourceUtils.getString(R.string.setings_login_tips_xxx1))
                .setPlaceholder(StringResourceUtils.getString(R.string.setings_login_tips_xxx1))
                .setEditTextSize(16.0F)
                .setTitleSize(12.0F)
                .setErrorTextSize(14.0F)
                .setCheckRuleK(true)
                .setErrorEnabled(true)
                .setErrorColor(ColorUtils.getColor(R.color.login_check_bad_color))
                .refreshLayout();

        phoneInput.setTextListener(text -> onPhoneChanged(text));

        // Both partial edits and completion of the code revalidate, so the button reacts as soon
        // as the sixth character is entered.
        codeInput.setOnInputListener(new ICAFVerificationCodeInputView.OnInputListener() {
            @Override
            public void onTextChanged(String s) {
                confirmButton.setEnabled(isFormValid());
            }

            @Override
            public void onComplete() {
                confirmButton.setEnabled(isFormValid());
            }
        });
    }

    @Override
    public void onEvent2(String name, EventMessage message) {
        super.onEvent2(name, message);
        LogUtil.logError(TAG, " onReceiveNotification " + name);
        // For every topic, an error hides loading and stops here without a toast.
        if (message.error != null) {
            hideLoading();
            return;
        }
        if (sendCodeKey.equals(name)) {
            // 验证码发送响应
            hideLoading();

            ICAFResponse response = (ICAFResponse) message.data;
            String code = response.getCode();
            switch (code) {
                // Code "0" starts the send button countdown; any other code resets it and shows
                // the server message.
                case "0":
                    // 开始计时
                    sendCodeButton.startTimer();
                    ToastUtil.showShortToast(StringResourceUtils.getString(R.string.register_sms_code_send));
                    break;
                default:
                    // 重置计时器
                    sendCodeButton.resetTimer();
                    ToastUtil.showShortToast(response.getMsg());
                    break;
            }
        } else if (serviceChangeKey.equals(name)) {
            // 服务地址变更后重新发送验证码请求
            ICAFServiceChangeResponse changeResponse = (ICAFServiceChangeResponse) message.data;
            String url = changeResponse.getUrl();
            if (url.contains("/api/account/send_code")) {
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + sendCodeRequest.getClass().getName(), sendCodeRequest);
            }
        } else if (bindKey.equals(name)) {
            hideLoading();
            ICAFResponse response = (ICAFResponse) message.data;
            String code = response.getCode();
            switch (code) {
                // On success the new number goes back to the caller under "NewPhone" with
                // RESULT_OK and the screen closes. Failures keep the screen open and show the
                // server message.
                case "0":
                    Intent intent = new Intent();
                    intent.putExtra("NewPhone", newPhone);
                    // 设置结果码和数据
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    ToastUtil.showShortToast(response.getMsg());
                    break;
            }
        } else if (emailModifyKey.equals(name)) {
            hideLoading();
            ICAFResponse response = (ICAFResponse) message.data;
            String code = response.getCode();
            switch (code) {
                case "0":
                    Intent intent = new Intent();
                    intent.putExtra("NewPhone", newPhone);
                    // 设置结果码和数据
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    ToastUtil.showShortToast(response.getMsg());
                    break;
            }
        }
    }
}
