/*
 * First step of changing the account email: it shows the current email partly hidden, asks for the
 * account password and checks it with the server before moving on. The typed password is hashed
 * twice with MD5 and stored on an email-modify request. A separate account-check request carrying
 * the same hash is posted on the EventBus. The reply comes back under the response key resolved in
 * registerTranslationListener. A code of "0" opens step two with the prepared request and waits
 * for its result; a RESULT_OK coming back closes this page as well and passes the data up.
 */
package cn.galvilio.ui.account.emailmodify;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.device.ApiNameResolver;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import listener.TextChangeListener;
import app.support.FileUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkAccountCheckRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountEmailModifyRequest;
import cn.galvilio.ui.R;
import cn.galvilio.ui.utils.CipherUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.MaskUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.StringValidator;
import cn.galvilio.ui.utils.SystemUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMEditTextInputLayout;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ic_common/page/login_email_modify_step1")
public class ICAFEmailModifyStep1Activity extends ICMInitBaseActivity implements TextWatcher, EventListener {

    public ICMCommonTextView tipText;
    public ICMCommonTextView emailText;
    public ICMTextButton nextButton;
    public ICMCommonTextView helpText;
    /**
     * This layout holds the password entry, not an email. It is set up with password checking, and
     * its content is what gets hashed in sendAccountCheck.
     */
    public ICMEditTextInputLayout emailInput;
    public ICMTitleBar titleBar;
    public ICMCommonTextView errorText;
    /**
     * Built in initData3 and filled with both password hashes in sendAccountCheck. It is then
     * handed to step two as a serializable extra and carries state through the rest of the flow.
     */
    public ICAFNetworkAccountEmailModifyRequest request;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_page_acc_email_change_step1;
    }

    @Override
    public void onInitData() {
        titleBar.setLeftText(StringResourceUtils.getString(R.string.common_cancel));
        tipText.setText(StringResourceUtils.getString(R.string.fitpro_us_email_modify_input_tip));
        errorText.setText(StringResourceUtils.getString(R.string.fitpro_us_account_change_notification));
        emailInput.setTitle(StringResourceUtils.getString(R.string.fitpro_us_account_landing_password_enter));
        emailInput.setPlaceholder(StringResourceUtils.getString(R.string.fitpro_us_account_landing_placeholder_password));
        emailInput.setEditTextSize(16f);
        emailInput.setTitleSize(12f);
        emailInput.setErrorTextSize(14f);
        emailInput.setPasswordCheckEnabled(true);
        emailInput.setPasswordVisible(true);
        emailInput.setErrorColor(ColorUtils.getColor(R.color.c_7B4040));
        emailInput.refreshLayout();
        emailInput.setTextListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                // Every text change re-runs the full validity check, so the next button always
                // follows the latest text.
                boolean enabled = isInputValid();
                nextButton.setEnabled(enabled);
                // The notice turns the error colour only for a non-empty password of invalid
                // length. An empty field keeps the normal colour, so an untouched form shows no
                // error.
                if (!StringValidator.isValidPasswordLength(s) && !TextUtils.isEmpty(s)) {
                    errorText.setTextColor(ColorUtils.getColor(R.color.c_7B4040));
                }else {
                    errorText.setTextColor(ColorUtils.getColor(R.color.c_333333));

                }
            }
        });
        nextButton.setText(StringResourceUtils.getString(R.string.common_next_step));
        helpText.setText(StringResourceUtils.getString(R.string.fitpro__binding_us_registered_to_US_website));

    }
    /**
     * Response key for the account check, derived from the request class name. The same value must
     * be used to register, unregister and match events in onEvent2.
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
        // Step two is opened with request code 1. When it reports RESULT_OK, the result data is
        // forwarded unchanged and this page closes, so a success from the last step unwinds the
        // whole chain.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Registers again after onStop dropped the listener, so account-check replies are handled
        // only while this page is back in front.
        EventBus.getInstance().register(accoutCheckkey, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Step two listens on the same response key. Unregistering while this page is stopped
        // keeps step two's account-check replies from reaching onEvent2 here.
        EventBus.getInstance().unregister(accoutCheckkey, this);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        setEditTextsEnabled(true);
        String currentEmail = ICAFCommonlyCenter.getInstance().getEmail();
        // 使用隐私保护工具类隐藏邮箱地址的一部分
        String maskedEmail = MaskUtils.maskSensitive(currentEmail);
        emailText.setText(maskedEmail);
        // The constructor argument is passed as given. This one object is what later steps fill in
        // and finally submit.
        request=new ICAFNetworkAccountEmailModifyRequest(1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tipText = findViewById(R.id.ic_email_change_tip);
        emailText = findViewById(R.id.ic_account_email);
        nextButton = findViewById(R.id.icbtn_registration);
        helpText = findViewById(R.id.ic_can_not_register);
        emailInput = findViewById(R.id.ic_email_input_layout);
        titleBar = findViewById(R.id.ic_title_bar);
        errorText = findViewById(R.id.ic_error_tip);

        SystemUtils.showSoftInput(emailInput);
        // Disabled first, then recomputed once the listeners are attached, so any text already in
        // the fields is reflected.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(v -> onNextClick(v));

        helpText.setOnClickListener(v -> {
            // Opens the password-reset verification page without finishing this one.
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/login_forget_password_verification_code").navigation();

        });
        nextButton.setEnabled(isInputValid());
    }


    /**
     * The TextWatcher callbacks are left empty; text changes are handled through the layout's
     * TextChangeListener instead.
     */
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
        String password = emailInput.getEditTextContent();
        // The email part reads the masked text shown on screen, so it passes whenever a stored
        // email was displayed. The password is checked untrimmed here, though it is trimmed before
        // hashing.
        String email = emailText.getText().toString().trim();
        // 只检查邮箱非空和密码有效性
        return !email.isEmpty() && StringValidator.isValidPasswordLength(password);
    }

    private void onNextClick(View view) {
        sendAccountCheck();
    }

    private void sendAccountCheck() {
        String password = emailInput.getEditTextContent().trim();
        // passwordHash = md5(md5(trimmed password + "fitdayspro")). For example, a typed " abc "
        // becomes "abc", and "abcfitdayspro" is hashed twice.
        String firstHash = FileUtils.md5(password + "fitdayspro");
        String passwordHash = FileUtils.md5(firstHash);
        // The access sign uses the same double MD5, but over the URL-encoded concatenation. It
        // therefore differs from passwordHash whenever encoding changes any character.
        String accessSign = CipherUtils.urlEncode(password + "fitdayspro");
        String signHash = FileUtils.md5(accessSign);
        String accessSignHash = FileUtils.md5(signHash);
        request.setAccess_sign(accessSignHash);
        request.setPassword(passwordHash);
        // The check request carries only passwordHash as its access code. The modify request keeps
        // both hashes for the final submission.
        ICAFNetworkAccountCheckRequest checkRequest=new ICAFNetworkAccountCheckRequest();
        checkRequest.setType(1).setAccess_code(passwordHash);
        // Requests are sent by posting to a topic built from the fixed prefix and the request
        // class name. The reply arrives under accoutCheckkey.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + checkRequest.getClass().getName(),checkRequest);

    }

    @Override
    public void onEvent2(String s, EventMessage arg) {
        hideLoading();
        // Loading is hidden for every event; events under any other key are then ignored.
        if(accoutCheckkey.equals(s)){
            ICAFResponse response=  (ICAFResponse)arg.data;
            //密码验证成功 就跳转下一个页
            if(response == null || !"0".equals(response.getCode())){
                // A missing response or any code other than "0" counts as a failed check and keeps
                // the user on this page.
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.common_check_failed));
                return;
            }
            // Opens step two for a result with request code 1, passing the request that now holds
            // both password hashes.
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/login_email_modify_step2").withSerializable("PAGE_TRANSPORT_ACCOUNT_MODIFY_REQUEST",request).navigation(getActivity(), 1);
        }
    }
}
