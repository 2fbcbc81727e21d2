// Stand-in for Aliyun one-click phone login's PhoneNumberAuthHelper: no carrier is reached; the environment check and token request report the login as cancelled (700000) unless a run sets the token it returns.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    private static final String CODE_ENV_AVAILABLE = "600024";
    private static final String CODE_PAGE_OPENED = "600001";
    private static final String CODE_TOKEN_SUCCESS = "600000";
    private static final String CODE_USER_CANCEL = "700000";

    private static PhoneNumberAuthHelper instance;
    private static String accountToken;

    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig;
    private AuthRegisterXmlConfig xmlConfig;
    private String sdkInfo;
    private boolean dayLight;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /** Test hook: the login token the one-click login returns (null: the user cancels). */
    public static void setAccount(String loginToken) {
        accountToken = loginToken;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthPageUseDayLight(boolean dayLight) {
        this.dayLight = dayLight;
    }

    public void setAuthSDKInfo(String sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void checkEnvAvailable(int type) {
        if (accountToken == null) {
            listener.onTokenFailed(ret(CODE_USER_CANCEL, null));
        } else {
            listener.onTokenSuccess(ret(CODE_ENV_AVAILABLE, null));
        }
    }

    /**
     * Both results reach the listener before this call returns, and the timeout is unused. The SDK
     * sends the token only after the user taps login on its auth page.
     */
    public void getLoginToken(Context context, int timeoutMillis) {
        if (accountToken == null) {
            listener.onTokenFailed(ret(CODE_USER_CANCEL, null));
        } else {
            listener.onTokenSuccess(ret(CODE_PAGE_OPENED, null));
            listener.onTokenSuccess(ret(CODE_TOKEN_SUCCESS, accountToken));
        }
    }

    /**
     * Gives only the starting state set in the UI config, or false when none is set. The SDK
     * reports the box as the user left it.
     */
    public boolean queryCheckBoxIsChecked() {
        return uiConfig != null && uiConfig.privacyState;
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private static String ret(String code, String token) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("code", code);
        object.put("token", token);
        return object.toJSONString();
    }
}
