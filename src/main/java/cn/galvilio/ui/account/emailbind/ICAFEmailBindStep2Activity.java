/*
 * Second step of binding an email: the address from the bind request is shown read-only, the user
 * can request a verification code, and the bind is submitted once a full code is entered. Three
 * response keys are derived in registerTranslationListener, and onEvent2 picks its branch by
 * comparing the event name against each. On a successful bind the email is stored in
 * ICAFCommonlyCenter and returned as "NewEmail" with RESULT_OK, and the page finishes, which lets
 * step one close as well. Send-code replies start or reset the countdown on the timer button.
 */
package cn.galvilio.ui.account.emailbind;

import android.app.Activity;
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
import cn.galvilio.center.user.request.ICAFNetworkAccountBindRequest;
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

public class ICAFEmailBindStep2Activity extends ICMInitBaseActivity
    implements View.OnClickListener, EventListener {

    public ICMTitleBar titleBar;

    public ICMTextButton submitButton;

    public ICAFVerificationCodeInputView codeInput;

    public ICMTimerButton sendCodeButton;

    public ICMEditTextInputLayout accountInputLayout;

    public ICMCommonTextView feedbackView;
    public ICMCommonTextView helpView;

    /**
     * Read from the intent in initView; onInitData reads its account, so initView must run before
     * onInitData.
     */
    public ICAFNetworkAccountBindRequest bindRequest;

    /**
     * Copy of the bind request's account, taken in initView and used as the target of send-code
     * requests.
     */
    public String account;

    /**
     * Response keys for verify-code, bind and send-code requests; onEvent2 compares the incoming
     * name against each to choose a branch.
     */
    public String verifyCodeRequestKey;

    public String bindRequestKey;

    public String sendCodeRequestKey;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_af_bind_email_step_2;
    }

    @Override
    public void onInitData() {
        titleBar.setLeftText(StringResourceUtils.getString(R.string.settingPageRowBindEmail));
        submitButton.setText(StringResourceUtils.getString(R.string.submit));

        codeInput.setTitle(StringResourceUtils.getString(R.string.bindVerificationCode));
        sendCodeButton.setDefaultText(StringResourceUtils.getString(R.string.forgotPasswordPageSendCode));
        accountInputLayout.setTitle(StringResourceUtils.getString(R.string.accountLoginPageEmailLabel))
                .setPlaceholder(StringResourceUtils.getString(R.string.loginPageEnterYourEmail))
                .setText(bindRequest.getAccount())
                .setEditTextSize(16f)
                .setTitleSize(12f)
                .setErrorTextSize(14f)
                .setErrorColor(ColorUtils.getColor(R.color.sfcError))
                .refreshLayout();
        feedbackView.setText(StringResourceUtils.getString(R.string.feedback));
        helpView.setText(StringResourceUtils.getString(R.string.verificationFollowHint));
    }

    @Override
    public void registerTranslationListener() {
        this.verifyCodeRequestKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkVerifyCodeRequest.class.getName());
        this.bindRequestKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountBindRequest.class.getName());
        this.sendCodeRequestKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkSendCodeRequest.class.getName());

        EventBus.getInstance().register(verifyCodeRequestKey, this);
        EventBus.getInstance().register(bindRequestKey, this);
        EventBus.getInstance().register(sendCodeRequestKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        EventBus.getInstance().unregister(verifyCodeRequestKey, this);
        EventBus.getInstance().unregister(bindRequestKey, this);
        EventBus.getInstance().unregister(sendCodeRequestKey, this);
    }

    /**
     * Empty; the intent data is read in initView instead.
     */
    @Override
    public void initData3(Bundle bundle) {

    }

    /**
     * Shows the loading indicator before posting; the bind branch and the error path of onEvent2
     * hide it again.
     */
    public final void sendBindRequest() {
        showLoading();
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + bindRequest.getClass().getName(), bindRequest);
    }

    public final void sendVerifyCode() {
        showLoading();
        // Uses the account captured from the bind request; the reply is handled in the
        // sendCodeRequestKey branch of onEvent2.
        ICAFNetworkSendCodeRequest request = new ICAFNetworkSendCodeRequest()
                .setIs_reg(1)
                .setType(1)
                .setAccount(account)
                .setCode_type(0);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    public final void openFeedbackCategory() {
        ICAFRouter.getInstance().navigateTo("/ic_common/page/feedback_product_category_list");
    }

    @Override
    public void initView(Bundle bundle) {
        this.bindRequest = (ICAFNetworkAccountBindRequest) getIntent().getSerializableExtra("PAGE_TRANSPORT_ACCOUNT_BIND_REQUEST");
        this.account = bindRequest.getAccount();

        this.titleBar = findViewById(R.id.title_bar);
        this.submitButton = findViewById(R.id.submit_btn);
        this.sendCodeButton = findViewById(R.id.send_code_btn);
        this.feedbackView = findViewById(R.id.feedback_text_view);
        this.helpView = findViewById(R.id.help_text_view);
        this.accountInputLayout = findViewById(R.id.email_input);

        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        feedbackView.setOnClickListener(v -> onFeedbackClick(v));

        // Stays disabled until the code view reports a complete code.
        submitButton.setEnabled(false);
        this.codeInput = findViewById(R.id.code_input);

        SystemUtils.showSoftInput(codeInput);

        // Finishing here sets no result, so step one, which acts only on RESULT_OK, stays open.
        titleBar.setOnTitleBarClickListener(() -> finish());

        // The email field is display-only on this page.
        accountInputLayout.setEditEnabled(false).clearContent().removeBackground();

        // A complete code enables submit and hides the keyboard; going back to an incomplete code
        // disables submit and shows the keyboard again.
        codeInput.setOnInputListener(new ICAFVerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                submitButton.setEnabled(true);
                SystemUtils.hideSoftInput(ICAFEmailBindStep2Activity.this.getWindow().getDecorView());
            }

            @Override
            public void onIncomplete() {
                SystemUtils.showSoftInput(codeInput);
                submitButton.setEnabled(false);
            }
        });
    }

    private void onFeedbackClick(View v) {
        openFeedbackCategory();
    }

    @Override
    public void onEvent2(String name, EventMessage message) {
        // An error on any of the three keys only hides the loading indicator.
        if (message.error != null) {
            hideLoading();
            return;
        }

        // A successful verify reply copies the entered code into the bind request and posts the
        // bind at once; loading stays visible because sendBindRequest shows it again and the bind
        // branch hides it.
        if (verifyCodeRequestKey.equals(name)) {
            ICAFResponse baseResponse = (ICAFResponse) message.data;
            if (baseResponse.getCode().equals("0")) {
                String code = codeInput.getCode();
                bindRequest.setVcode(code);
                sendBindRequest();
            } else {
                ToastUtil.showShortToast(baseResponse.getMsg());
            }

        } else if (bindRequestKey.equals(name)) {
            hideLoading();

            ICAFResponse baseResponse = (ICAFResponse) message.data;
            // Success records the new email centrally and returns it to step one, whose
            // onActivityResult then finishes that page too.
            if (baseResponse.getCode().equals("0")) {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.scaleAddOperationComplete));
                ICAFCommonlyCenter.getInstance().setEmail(bindRequest.getAccount());
                Intent intent = new Intent();
                intent.putExtra("NewEmail", bindRequest.getAccount());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showShortToast(baseResponse.getMsg());
            }
        } else if (sendCodeRequestKey.equals(name)) {
            hideLoading();

            ICAFResponse baseResponse = (ICAFResponse) message.data;
            // Code "11010" resets the countdown and shows the server message, and "0" starts it
            // and shows success; any other code only hides loading and leaves the button
            // unchanged.
            switch (baseResponse.getCode()) {
                case "11010":
                    sendCodeButton.resetTimer();
                    ToastUtil.showShortToast(baseResponse.getMsg());
                    break ;
            }
            if (baseResponse.getCode().equals("0")) {
                sendCodeButton.startTimer();
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.sendCodeSucceed));
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Submit posts the bind directly with the typed code, without a separate verify-code
        // request.
        switch (v.getId()) {
            case R.id.send_code_btn:
                sendVerifyCode();
                break ;
            case R.id.submit_btn:
                String code = codeInput.getCode();
                bindRequest.setVcode(code);
                sendBindRequest();
                break ;
        }
    }
}
