/*
 * Second step: takes the new email address, checks it with the server and passes the request on to
 * step three. The email-modify request arrives from step one as an intent extra, and the trimmed
 * address is set on it. An account-check request for the same address is then posted on the
 * EventBus. The reply code decides what happens next: "0" shows the account-exists notice, "11010"
 * opens step three for a result, and any other code shows the server message. A RESULT_OK coming
 * back from step three is forwarded, and this page closes.
 */
package cn.galvilio.ui.account.emailmodify;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.device.ApiNameResolver;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import listener.TextChangeListener;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkAccountCheckRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountEmailModifyRequest;
import cn.galvilio.ui.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.StringValidator;
import cn.galvilio.ui.utils.SystemUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMEditTextInputLayout;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ic_common/page/login_email_modify_step2")
public class ICAFEmailModifyStep2Activity extends ICMInitBaseActivity implements TextWatcher, EventListener {

    public ICMTextButton nextButton;
    public ICMEditTextInputLayout inputLayout;
    public ICMTitleBar titleBar;
    /**
     * Received from step one in initData3. sendAccountCheck writes the new address into it before
     * it is passed on.
     */
    public ICAFNetworkAccountEmailModifyRequest request;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_page_acc_email_change_step2;
    }

    @Override
    public void onInitData() {
        titleBar.setLeftText(StringResourceUtils.getString(R.string.common_cancel));
        inputLayout.setTitle(StringResourceUtils.getString(R.string.fitpro_us_email_placeholder));
        inputLayout.setPlaceholder(StringResourceUtils.getString(R.string.fitpro_us_account_landing_placeholder_email));
        inputLayout.setEditTextSize(16f);
        inputLayout.setTitleSize(12f);
        inputLayout.setErrorTextSize(14f);
        inputLayout.setEmailCheckEnabled(true);
        inputLayout.setErrorEnabled(true);
        inputLayout.setErrorColor(ColorUtils.getColor(R.color.c_7B4040));
        inputLayout.refreshLayout();
        nextButton.setText(StringResourceUtils.getString(R.string.common_confirm));

    }

    /**
     * The same response key step one uses, derived from the account-check request class.
     */
    public String accoutCheckkey;

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();

        accoutCheckkey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountCheckRequest.class.getName());
        EventBus.getInstance().register(accoutCheckkey, this);

    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(accoutCheckkey, this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the last step's result, including its NewEmail extra, back to step one and
        // closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        setEditTextsEnabled(true);

        // The extra key must match the one step one writes with withSerializable.
        request= (ICAFNetworkAccountEmailModifyRequest) getIntent().getSerializableExtra("PAGE_TRANSPORT_ACCOUNT_MODIFY_REQUEST");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nextButton = findViewById(R.id.icbtn_bind);
        inputLayout = findViewById(R.id.ic_input_layout);
        titleBar = findViewById(R.id.ic_title_bar);

        inputLayout.setTextListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                String email = s.trim();
                // The error line is cleared for a valid address and set otherwise, so emptying the
                // field also shows the error.
                if (StringValidator.isEmail(email)) {
                    inputLayout.setErrorText("");
                } else {
                    inputLayout.setErrorText(StringResourceUtils.getString(R.string.glob_pls_enter_right_mail));
                }
                nextButton.setEnabled(isInputValid());

            }
        });
        SystemUtils.showSoftInput(inputLayout);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAccountCheck();

            }
        });
        // Recomputed after the text listener is attached, so any prefilled text is reflected in
        // the button state.
        nextButton.setEnabled(isInputValid());
    }


    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private boolean isInputValid() {
        String inputText = inputLayout.getEditTextContent().trim();
        // The text is trimmed before validation, matching the value sendAccountCheck stores. An
        // entry of only spaces counts as empty.
        return !inputText.isEmpty() && StringValidator.isEmail(inputText);
    }


    private void sendAccountCheck() {
        String account = inputLayout.getEditTextContent().trim();
        // The address is stored on the shared request before the check, so step three receives
        // exactly the value that was checked.
        request.setAccount(account);
        ICAFNetworkAccountCheckRequest checkRequest = new ICAFNetworkAccountCheckRequest();
        checkRequest.setType(1).setAccount(account);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + checkRequest.getClass().getName(), checkRequest);
    }

    @Override
    public void onEvent2(String s, EventMessage arg) {
        // Loading is hidden for every event, before the key is matched.
        hideLoading();
        if (accoutCheckkey.equals(s)) {
            ICAFResponse response = (ICAFResponse) arg.data;
            if (response == null) {
                return;
            }
            // Here a success code means the address already belongs to an account, so the flow
            // stops with that notice.
            if ("0".equals(response.getCode())) {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.fitpro_us_email_hint_account_exist));
                return;
            }
            // Only this code lets the flow go on: step three is opened for a result with request
            // code 1, carrying the updated request.
            if (response.getCode().equals("11010")) {
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/login_email_modify_step3").withSerializable("PAGE_TRANSPORT_ACCOUNT_MODIFY_REQUEST", request).navigation(getActivity(), 1);
                return;
            }
            // Any other code shows the server's own message.
            ToastUtil.showShortToast(response.getMsg());
        }
    }
}
