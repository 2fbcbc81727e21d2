/*
 * Password step of the email bind: the user types a password, and submit is enabled only while its
 * length is 6 to 16. Submitting salts and double-hashes the text, stores the hash in the bind
 * request taken from the intent, and posts that request on the event bus. A success reply stores
 * the request's account_bind value as the email and routes to the main page, and other codes show
 * the server message. The response key is registered in registerTranslationListener and
 * unregistered in onDestroy.
 */
package cn.galvilio.ui.account.emailbind;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.device.ApiNameResolver;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.support.FileUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkAccountBindRequest;
import cn.galvilio.ui.R;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.SystemUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMEditText;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

public class ICAFEmailBindStep3Activity extends ICMInitBaseActivity
    implements View.OnClickListener, EventListener {

    public ICMTitleBar titleBar;

    public ICMTextButton submitButton;

    public ICMEditText passwordInput;

    /**
     * Read from the intent in initData3; submitPassword writes into it, so the launching page must
     * supply it.
     */
    public ICAFNetworkAccountBindRequest bindRequest;

    public String bindRequestKey;

    public ICMCommonTextView hintView;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_af_bind_email_step_3;
    }

    @Override
    public void onInitData() {
        // Calls the base version first, then sets texts on views that initView assigned.
        super.onInitData();

        titleBar.setLeftText(StringResourceUtils.getString(R.string.settingPageRowBindEmail));
        submitButton.setText(StringResourceUtils.getString(R.string.next));

        hintView.setText(StringResourceUtils.getString(R.string.bindSetPasswordHint));
    }

    @Override
    public void registerTranslationListener() {
        this.bindRequestKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountBindRequest.class.getName());

        EventBus.getInstance().register(bindRequestKey, this);
    }

    @Override
    public void initData3(Bundle bundle) {
        this.bindRequest = (ICAFNetworkAccountBindRequest) getIntent().getSerializableExtra("PAGE_TRANSPORT_ACCOUNT_BIND_REQUEST");
    }

    @Override
    public void initView(Bundle bundle) {
        this.passwordInput = findViewById(R.id.set_password_input);
        this.titleBar = findViewById(R.id.title_bar);
        this.submitButton = findViewById(R.id.set_password_btn);
        this.hintView = findViewById(R.id.hint_text_view);

        submitButton.setOnClickListener(this);
        hintView.setOnClickListener(this);

        SystemUtils.showSoftInput(passwordInput);

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                // Length is counted on the raw text, spaces included: "abc12" (5) keeps submit
                // disabled, "abc123" (6) enables it, and a 17-character string disables it again.
                boolean check = !password.isEmpty() &&
                                    (password.length() >= 6 && password.length() <= 16);
                submitButton.setEnabled(check);
            }
        });
    }

    @Override
    public void onEvent2(String name, EventMessage message) {
        // Only bind replies are handled, and the error check sits inside that branch, so errors
        // under other names are ignored.
        if (name.equals(bindRequestKey)) {
            if (message.error != null) {
                hideLoading();
                return;
            }
            ICAFResponse baseResponse = (ICAFResponse) message.data;
            if (baseResponse.getCode().equals("0")) {
                // Stores account_bind, not account, as the email.
                ICAFCommonlyCenter.getInstance().setEmail(bindRequest.getAccount_bind());
                ICAFRouter.getInstance().navigateTo("/ic_common/page/main");
            } else {
                ToastUtil.showShortToast(baseResponse.getMsg());
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the set-password button triggers an action.
        switch (v.getId()) {
            case R.id.set_password_btn:
                submitPassword();
                break ;
        }
    }

    private void submitPassword() {
        // Uses the text exactly as typed, without trimming.
        String password = passwordInput.getEditableText().toString();
        // Salted password hashed twice before it is sent
        String bindPassword = FileUtils.md5(FileUtils.md5(password + "fitdayspro"));
        // Only the hash goes into the request's password field.
        bindRequest.setPassword(bindPassword);

        // No loading indicator is shown here; the reply arrives in onEvent2.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + bindRequest.getClass().getName(), bindRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in registerTranslationListener, the only place
        // bindRequestKey is set.
        EventBus.getInstance().unregister(this.bindRequestKey, this);
    }
}
