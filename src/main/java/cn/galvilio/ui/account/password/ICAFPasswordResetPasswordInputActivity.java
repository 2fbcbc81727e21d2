/*
 * Lets the user set a new password after an email verification step, with live strength feedback,
 * then confirm it. The verification code and email arrive as intent extras in initData3.
 * submitPasswordReset hashes the input, builds an ICAFNetworkPasswordResetRequest and posts it on
 * the EventBus under a prefixed class-name topic. The reply comes back under the key registered in
 * registerTranslationListener and is handled in onEvent2. On code "0", onEvent2 clears cached
 * password values and closes the email input screen and this one.
 */
package cn.galvilio.ui.account.password;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkPasswordResetRequest;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CipherUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.StringValidator;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMEditTextInputLayout;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.ICPasswordVerifyView;

import app.device.ApiNameResolver;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.support.FileUtils;
import app.support.PrefKeys;
import app.support.PrefsCache;

import listener.TextChangeListener;

public class ICAFPasswordResetPasswordInputActivity extends ICMInitBaseActivity implements View.OnClickListener, EventListener {
    public ICMTitleBar titleBar;
    public ICMTextButton confirmButton;
    public ICMEditTextInputLayout passwordInput;
    public ICPasswordVerifyView passwordVerifyView;
    /**
     * Response topic resolved from the reset request class name. It is set in
     * registerTranslationListener and reused for unregistering and for matching incoming events in
     * onEvent2.
     */
    public String resetRequestKey;
    /**
     * Defaults are empty strings, but initData3 overwrites both from intent extras, so an absent
     * extra leaves null here.
     */
    public String verifyCode = "";
    public String email = "";

    @Override
    public int getLayoutId(Bundle b) {
        return R.layout.ic_af_activity_password_reset_setting;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // 初始化标题栏
        titleBar.setLeftText(StringResourceUtils.getString(R.string.register_password))
                .setRightText(StringResourceUtils.getString(R.string.common_feedback));

        // 初始化密码输入框
        passwordInput.setTitle(StringResourceUtils.getString(R.string.setings_login_password_strings2))
                .setHint(StringResourceUtils.getString(R.string.setings_login_password_strings3))
                .refreshLayout();

        // 初始化按钮
        confirmButton.setText(StringResourceUtils.getString(R.string.common_done));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // The key must be computed before registering and then kept, because unregister and the
        // name check in onEvent2 compare against this same string.
        resetRequestKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkPasswordResetRequest.class.getName());
        EventBus.getInstance().register(resetRequestKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(resetRequestKey, this);
    }

    /**
     * 提交重置密码的方法
     */
    public final void submitPasswordReset() {

        String token = ICAFCommonlyCenter.getInstance().getToken();
        // 获取密码输入框的内容
        String newerPassword = passwordInput.getEditTextContent().toString().trim();
        // The password field is md5 applied twice to the trimmed input with "fitdayspro" appended;
        // e.g. input "abc12345" becomes md5(md5("abc12345fitdayspro")).
        String md5Password = FileUtils.md5(FileUtils.md5(newerPassword + "fitdayspro"));
        /**
         * 创建网络请求（ICAFNetworkPasswordResetRequest）
         * 设置请求类型（type=1）
         * 设置验证码（verifyCode）
         * 设置新密码（md5Password）
         * 设置访问签名（access_sign）
         */
        ICAFNetworkPasswordResetRequest resetRequest = new ICAFNetworkPasswordResetRequest();
        resetRequest.setType(1);
        resetRequest.setVcode(verifyCode);
        resetRequest.setPassword(md5Password);
        // access_sign starts from the same appended text but runs it through CipherUtils.urlEncode
        // before the double md5, so it can differ from the password field whenever that call
        // changes the text.
        String passwordMd5 = CipherUtils.urlEncode(newerPassword + "fitdayspro");
        String access_sign = FileUtils.md5(FileUtils.md5(passwordMd5));
        resetRequest.setAccess_sign(access_sign);
        /**
         * 如果token为空，设置邮箱（email）为账户
         * 使用EventBus发送请求，前缀为ICAFApiConfigRequestPrefix_，后面是请求的类名
         */
        if (TextUtils.isEmpty(token)) {
            resetRequest.setAccount(email);
        }
        // The request is posted on a prefixed topic; its reply comes back under resetRequestKey
        // and is handled in onEvent2.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + resetRequest.getClass().getName(), resetRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_btn_setting_passwd_confirm:
                submitPasswordReset();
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
        verifyCode = getIntent().getStringExtra("code");
        email= getIntent().getStringExtra("email");
    }

    @Override
    public void initView(Bundle bundle) {
        setTranslationEnabled(true);
        // 初始化控件
        titleBar = findViewById(R.id.ic_title_bar_setting);
        confirmButton = findViewById(R.id.ic_btn_setting_passwd_confirm);
        passwordInput = findViewById(R.id.ic_input_setting_passwd_new);
        passwordVerifyView = findViewById(R.id.ic_password_verify_view);
        // 设置点击事件
        confirmButton.setOnClickListener(this);
        // Starts disabled; only the text listener below enables it, once the input passes
        // isValidPassword.
        confirmButton.setEnabled(false);

        // 设置标题栏点击事件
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

        passwordInput.setCheckRuleI(false)
                .setPasswordVisible(true)
                .refreshLayout();
        passwordInput.setTextListener(new TextChangeListener() {
            @Override
            public void onTextChanged(String content) {
                if (TextUtils.isEmpty(content)) {
                    passwordVerifyView.setTopLLvis(false);
                } else {
                    passwordVerifyView.setTopLLvis(true);
                }
                // The length rule is inclusive on both ends: 8 or 16 characters pass, 7 or 17
                // fail.
                if (content.length() >= 8 && content.length() <= 16) {
                    passwordVerifyView.setPasswordLv1State(true);
                } else {
                    passwordVerifyView.setPasswordLv1State(false);
                }
                boolean flag = StringValidator.hasMultipleCharTypes(content);
                passwordVerifyView.setPasswordLv2State(flag);
                int status = StringValidator.passwordStrength(content);
                passwordVerifyView.setPasswordScore(status);

                // The button state depends only on isValidPassword, not on the indicator results
                // shown above.
                confirmButton.setEnabled(StringValidator.isValidPassword(content));
            }
        });
    }

    @Override
    public void onEvent2(String name, EventMessage message) {
        super.onEvent2(name, message);
        hideLoading();
        // Loading is hidden before this check, so an error ends the wait without a toast.
        if (message.error != null) {
            return;
        }
        if (resetRequestKey.equals(name)) {
            ICAFResponse response = (ICAFResponse) message.data;
            String code = response.getCode();
            switch (code) {
                case "0": {
                    // Success blanks both cached password entries so values derived from the old
                    // password are not kept.
                    PrefsCache.getInstance().putString(PrefKeys.cacheMd5Password, "");
                    PrefsCache.getInstance().putString(PrefKeys.md5EncodedPassword, "");
                    // 关闭所有相关的页面
                    AppManager.getInstance().finishActivitiesOfClass(ICAFPasswordResetEmailInputActivity.class);
                    finish();
                    ToastUtil.showShortToast(StringResourceUtils.getString(R.string.setings_login_password_strings11));
                    break;
                }
                default:
                    ToastUtil.showShortToast(response.getMsg());
            }
        }
    }
}
