/*
 * First step of binding an email: the user enters an address and a password, both validated as
 * they type, and the backend is asked whether the address can be bound. Clicking next posts an
 * account-check request on the event bus, and onEvent2 receives the reply under the key set in
 * registerTranslationListener. On code "11010" the trimmed email and the salted, double-hashed
 * password go into the bind request from the launching intent. That request is handed to step two,
 * opened with request code 1, and a RESULT_OK from step two is forwarded by onActivityResult
 * before this page closes too.
 */
package cn.galvilio.ui.account.emailbind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.device.ApiNameResolver;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.support.FileUtils;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkAccountBindRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountCheckRequest;
import cn.galvilio.ui.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.StringValidator;
import cn.galvilio.ui.utils.SystemUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMEditTextInputLayout;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import input.OnTextChangeListener;

public class ICAFEmailBindStep1Activity extends ICMInitBaseActivity
    implements TextWatcher, EventListener {

    public ICMEditTextInputLayout accountLayout;
    public ICMEditTextInputLayout passwordLayout;

    public ICMTextButton nextButton;

    public ICMTitleBar titleBar;

    /**
     * Read from the "emailModify" intent extra in initData3, false when the extra is absent.
     */
    public boolean isModify;

    /**
     * Bind request passed in under "PAGE_TRANSPORT_ACCOUNT_BIND_REQUEST"; the "11010" branch of
     * onEvent2 writes account and access code into it, so the launching intent is expected to
     * carry it.
     */
    public ICAFNetworkAccountBindRequest bindRequest;

    /**
     * Event-bus key for account-check responses, set when registering and reused both to
     * unregister and to match incoming events in onEvent2.
     */
    public String checkRequestKey;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_af_bind_email;
    }

    @Override
    public void onInitData() {
        // Uses views that are only assigned in initView, so initView has to have run first.
        titleBar.setLeftText(StringResourceUtils.getString(R.string.settingPageRowBindEmail));
        nextButton.setText(StringResourceUtils.getString(R.string.next));

        accountLayout.setTitle(StringResourceUtils.getString(R.string.accountLoginPageEmailLabel))
                .setPlaceholder(StringResourceUtils.getString(R.string.loginPageEnterYourEmail))
                .setEditTextSize(16f)
                .setTitleSize(12f)
                .setErrorTextSize(14f)
                .setEmailRuleEnabled(true)
                .setErrorEnabled(true)
                .setErrorColor(ColorUtils.getColor(R.color.sfcError))
                .refreshLayout();
        passwordLayout.setTitle(StringResourceUtils.getString(R.string.accountLoginInputPasswordLabel))
                .setPlaceholder(StringResourceUtils.getString(R.string.accountLoginEnterYourPassword))
                .setEditTextSize(16f)
                .setTitleSize(12f)
                .setErrorTextSize(14f)
                .setPasswordRuleEnabled(true)
                .setPasswordVisible(true)
                .setErrorColor(ColorUtils.getColor(R.color.sfcError))
                .refreshLayout();

    }

    @Override
    public void registerTranslationListener() {
        // The response key comes from ApiNameResolver applied to the request class name, while
        // sendCheckRequest posts under the literal "ICAFApiConfigRequestPrefix_" plus the same
        // class name.
        checkRequestKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountCheckRequest.class.getName());
        EventBus.getInstance().register(checkRequestKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        EventBus.getInstance().unregister(checkRequestKey, this);
    }

    private boolean checkInput() {
        String account = accountLayout.getEditTextContent().trim();
        String password = passwordLayout.getEditTextContent().trim();
        return !account.isEmpty() && StringValidator.isEmail(account)
                && !password.isEmpty() && StringValidator.isValidPassword(password);
    }

    /**
     * Posts an account-check request for the email text as typed; the outcome arrives
     * asynchronously in onEvent2, not as a return value.
     */
    public final void sendCheckRequest() {
        String account = accountLayout.getEditTextContent();
        LogUtil.logError(this.TAG,"setOnClickListener---");
        ICAFNetworkAccountCheckRequest request = new ICAFNetworkAccountCheckRequest()
                .setType(1)
                .setAccount(account);
        EventBus.getInstance().post(("ICAFApiConfigRequestPrefix_" + request.getClass().getName()), request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the navigation to step two in onEvent2; a successful result is
        // passed back unchanged to this page's caller, and any other result leaves this page open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void initData3(Bundle bundle) {
        isModify = getIntent().getBooleanExtra("emailModify", false);

        this.bindRequest = (ICAFNetworkAccountBindRequest) getIntent().getSerializableExtra("PAGE_TRANSPORT_ACCOUNT_BIND_REQUEST");
    }

    @Override
    public void initView(Bundle bundle) {
        accountLayout = findViewById(R.id.account_input);
        passwordLayout = findViewById(R.id.password_input);
        nextButton = findViewById(R.id.next_btn);

        titleBar = findViewById(R.id.title_bar);

        // Every change re-validates the email, shows or clears its error text, and recomputes the
        // next button from both fields.
        accountLayout.setTextListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String str) {
                if (StringValidator.isEmail(str.trim())) {
                    accountLayout.setErrorText("");
                } else {
                    accountLayout.setErrorText(StringResourceUtils.getString(R.string.loginPageEmailInvalid));
                }
                nextButton.setEnabled(checkInput());
            }
        });


        // Same pattern for the password: the error text follows the validator and the button state
        // is recomputed from both fields.
        passwordLayout.setTextListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String str) {
                if (StringValidator.isValidPassword(str.trim())) {
                    passwordLayout.setErrorText("");
                } else {
                    passwordLayout.setErrorText(StringResourceUtils.getString(R.string.loginPasswordInputError));
                }
                nextButton.setEnabled(checkInput());
            }
        });

        // While the password field has focus, the rule message is shown in red-pink as guidance;
        // losing focus clears it even when the text is still invalid.
        passwordLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil.logError(ICAFEmailBindStep1Activity.this.TAG, "onFocusChange " + hasFocus);
                if (hasFocus) {
                    passwordLayout.setErrorText(StringResourceUtils.getString(R.string.loginPasswordInputError))
                            .setErrorColor(ColorUtils.getColor(R.color.sfcRedPink))
                            .refreshLayout();
                } else {
                    passwordLayout.setErrorColor(ColorUtils.getColor(R.color.sfcRedPink))
                            .setErrorText("")
                            .refreshLayout();
                }
            }
        });

        SystemUtils.showSoftInput(accountLayout);

        // Disabled first, then recomputed from the current field contents once the click listener
        // is attached.
        nextButton.setEnabled(false);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCheckRequest();
            }
        });

        nextButton.setEnabled(checkInput());
    }

    @Override
    public void onEvent2(String name, EventMessage message) {
        // Any error only hides the loading indicator and returns, whatever the event name.
        if (message.error != null) {
            hideLoading();
            return;
        }

        if (name.equals(checkRequestKey)) {
            ICAFResponse baseResponse = (ICAFResponse) message.data;
            // Code "0" shows the not-registered toast, "11010" continues the bind flow, and any
            // other code shows the server message.
            if ("0".equals(baseResponse.getCode())) {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.accountNotRegistered));
            } else if (baseResponse.getCode().equals("11010")) {
                String account = accountLayout.getEditTextContent().trim();
                bindRequest.setAccount(account);
                String password = passwordLayout.getEditTextContent().trim();
                // Salted password hashed twice before it is sent
                String finalPassword = FileUtils.md5(FileUtils.md5(password + "fitdayspro"));
                // The hash, not the typed password, is stored as the access code.
                bindRequest.setAccess_code(finalPassword);

                // Passes the filled request to step two under the same extra key and opens it for
                // a result with request code 1, which onActivityResult checks.
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/bind_email_step2").withSerializable("PAGE_TRANSPORT_ACCOUNT_BIND_REQUEST", bindRequest).navigation(this, 1);
            } else {
                ToastUtil.showShortToast(baseResponse.getMsg());
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
