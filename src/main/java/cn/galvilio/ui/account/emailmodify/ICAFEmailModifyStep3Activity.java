/*
 * Final step: sends a verification code to the new address and submits the email-modify request
 * with the code the user types. The request comes from step two as an intent extra, and its
 * account is shown in a read-only field. Clicks are dispatched by view id to send the code, submit
 * the change, or open feedback. Replies come back through onEvent2 under three response keys that
 * are registered together. On a "0" modify reply the stored email is updated, and RESULT_OK with a
 * NewEmail extra is returned; steps two and one forward this and close.
 */
package cn.galvilio.ui.account.emailmodify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.device.ApiNameResolver;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkAccountEmailModifyRequest;
import cn.galvilio.center.user.request.ICAFNetworkSendCodeRequest;
import cn.galvilio.center.user.request.ICAFNetworkVerifyCodeRequest;
import cn.galvilio.ui.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.SystemUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICAFVerificationCodeInputView;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMEditTextInputLayout;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTimerButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ic_common/page/login_email_modify_step3")
public class ICAFEmailModifyStep3Activity extends ICMInitBaseActivity implements View.OnClickListener, EventListener {
    public ICAFVerificationCodeInputView codeInput;
    public ICMTextButton nextButton;
    public ICMEditTextInputLayout inputLayout;
    /**
     * Holds the password hashes from step one and the address from step two; the verification code
     * is added before submission.
     */
    public ICAFNetworkAccountEmailModifyRequest request;
    public ICMTitleBar titleBar;
    public ICMTimerButton timerButton;
    public ICMCommonTextView headerText;
    public ICMCommonTextView footerText;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_page_acc_email_change_step3;
    }

    @Override
    public void onInitData() {
        titleBar.setLeftText(StringResourceUtils.getString(R.string.common_cancel));
        codeInput.setTipText(StringResourceUtils.getString(R.string.fitpro_account_change_email_please_enter_verify));
        timerButton.setDefaultText(StringResourceUtils.getString(R.string.common_get_verify));
        inputLayout.setTitle(StringResourceUtils.getString(R.string.fitpro_us_email_placeholder));
        inputLayout.setText(request.getAccount());
        inputLayout.setEditTextSize(16f);
        inputLayout.setTitleSize(12f);
        inputLayout.setErrorTextSize(14f);
        inputLayout.setErrorColor(ColorUtils.getColor(R.color.c_7B4040));
        inputLayout.setEditEnabled(false).clearContent().removeBackground().refreshLayout();
        headerText.setText(StringResourceUtils.getString(R.string.fitpro_account_change_tip));
        nextButton.setText(StringResourceUtils.getString(R.string.common_confirm));
        footerText.setText(StringResourceUtils.getString(R.string.fitpro_us_submitting_tip));
    }

    /**
     * Response keys for the three request types this page uses, registered and unregistered as a
     * set.
     */
    public String verifyCodeKey, accountModifyKey, sendCodeKey;

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        verifyCodeKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkVerifyCodeRequest.class.getName());
        accountModifyKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountEmailModifyRequest.class.getName());
        sendCodeKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkSendCodeRequest.class.getName());
        EventBus.getInstance().register(verifyCodeKey, this);
        EventBus.getInstance().register(accountModifyKey, this);
        EventBus.getInstance().register(sendCodeKey, this);

    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(verifyCodeKey, this);
        EventBus.getInstance().unregister(accountModifyKey, this);
        EventBus.getInstance().unregister(sendCodeKey, this);
    }




    //获取验证码
    private void sendVerifyCode() {
        // The loading state shown here is hidden in onEvent2 when the send-code reply or any error
        // arrives.
        showLoading();
        ICAFNetworkSendCodeRequest sendCodeRequest = new ICAFNetworkSendCodeRequest();
        // The flag values are passed as given. The code is sent to the address carried by the
        // shared request.
        sendCodeRequest.setIs_reg(1).setType(1).setAccount(request.getAccount()).setCode_type(0);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + sendCodeRequest.getClass().getName(), sendCodeRequest);
    }

    public final void submitVerifyCode() {
        // Reads whatever the code view holds right now. The submit button is enabled only after
        // onInputComplete, so in normal use this is a full code.
        request.setVcode(codeInput.getCode());
        // Posts the modify request directly; its reply is handled under accountModifyKey.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs first, then the clicked view's id selects the action.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ic_btn_info) {
            sendVerifyCode();
        } else if (id == R.id.icbtn_submit_change) {
            submitVerifyCode();
        } else if (id == R.id.icbtn_get_feedback) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/feedback_product_category_list").navigation();
        }
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        setEditTextsEnabled(true);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read before anything else in this method, since the account field setup below and
        // onInitData both read the request's account.
        request = (ICAFNetworkAccountEmailModifyRequest) getIntent().getSerializableExtra("PAGE_TRANSPORT_ACCOUNT_MODIFY_REQUEST");
        titleBar = findViewById(R.id.ic_title_bar);
        nextButton = findViewById(R.id.icbtn_submit_change);
        timerButton = findViewById(R.id.ic_btn_info);
        inputLayout = findViewById(R.id.ic_input_email_layout);
        footerText = findViewById(R.id.icbtn_get_feedback);
        headerText = findViewById(R.id.ic_error_tip);

        // 设置点击事件监听器
        timerButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        footerText.setOnClickListener(this);
        // Stays disabled until the code view reports a complete code.
        nextButton.setEnabled(false);
        //验证码输入框
        codeInput = findViewById(R.id.ic_verification_code_input_view);
        SystemUtils.showSoftInput(codeInput);
        inputLayout.setText(request.getAccount()).setEditEnabled(false).clearContent().removeBackground();
        codeInput.setOnInputListener(new ICAFVerificationCodeInputView.OnInputListener() {
            @Override
            public void onInputComplete(String code) {
                // A complete code enables submission and hides the keyboard, since no further
                // typing is needed.
                nextButton.setEnabled(true);
                SystemUtils.hideKeyboard(ICAFEmailModifyStep3Activity.this);
            }

            @Override
            public void onInputIncomplete() {
                // Deleting a digit reopens the keyboard and disables submission again.
                SystemUtils.showSoftInput(codeInput);
                nextButton.setEnabled(false);
            }
        });

    }

    @Override
    public void onEvent2(String s, EventMessage arg) {
        // An error on any key ends the loading state and skips all of the handling below.
        if (arg.error != null) {
            hideLoading();
            return;
        }
        if (verifyCodeKey.equals(s)) {
            ICAFResponse response = (ICAFResponse) arg.data;
            // A verified code leads to the modify submission, using the code currently in the
            // input view.
            if (response.getCode().equals("0")) {
                request.setVcode(codeInput.getCode());
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
            } else {
                ToastUtil.showShortToast(response.getMsg());
            }
        } else if (accountModifyKey.equals(s)) {
            ICAFResponse response = (ICAFResponse) arg.data;
            if (response.getCode().equals("0")) {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.common_supplement_complete_succeed));
                // Updates the stored email that step one reads for its masked display.
                ICAFCommonlyCenter.getInstance().setEmail(request.getAccount());
                Intent intent = new Intent();
                intent.putExtra("NewEmail", request.getAccount());
                // RESULT_OK passes back through steps two and one, each of which forwards it and
                // finishes.
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showShortToast(response.getMsg());
            }

            //发送验证码
        } else if (sendCodeKey.equals(s)) {
            // Only the send-code reply hides loading here, matching the showLoading call in
            // sendVerifyCode.
            hideLoading();

            ICAFResponse response = (ICAFResponse) arg.data;
            String code = response.getCode();
            switch (code) {
                case "0":
                    // A successful send starts the timer button's countdown and tells the user to
                    // check for the code.
                    timerButton.startTimer();
                    ToastUtil.showShortToast(StringResourceUtils.getString(R.string.fitpro_us_click_get_verify_tip));
                    break;
                case "11010":
                    // This code resets the timer so the user can ask again, and shows the server's
                    // message.
                    timerButton.resetTimer();
                    ToastUtil.showShortToast(response.getMsg());
                default:
                    break;

            }
        }
    }
}
