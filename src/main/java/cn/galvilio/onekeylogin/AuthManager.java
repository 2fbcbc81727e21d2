/*
 * Drives the carrier one-key login flow through one shared instance. A caller sets the activity,
 * callback and login flag, then calls initOneKeyLogin, which creates the SDK helper and starts an
 * environment check; only code 600024 moves on to openLoginGetTokenPage, which builds the page and
 * requests a token. A token with code 600000 goes to the AuthCallback, while unparsable results
 * and most failures open the login or register activity chosen by the login flag. setContext must
 * come before initOneKeyLogin, since the SDK helper and every fallback intent use the activity.
 */
package cn.galvilio.onekeylogin;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.RequiresPermission;

import cn.galvilio.ICAFApplication;
import cn.galvilio.ui.account.login.ICAFLoginActivity;
import cn.galvilio.ui.account.register.ICAFRegisterActivity;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.ToastUtil;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class AuthManager {
    private String TAG = "AuthManager";
    // getLoginToken 超时时间
    private int TIME_OUT = 5000;

    public static volatile AuthManager authManager;
    private PhoneNumberAuthHelper phoneNumberAuthHelper;
    private CustomXmlConfig customXmlConfig;
    private Activity activity;
    private boolean isLogin;

    private boolean isCheckAgreement = false;
    private AuthCallback callback;

    private AuthManager() {
    }

    /**
     * Lazily creates the one instance: the outer null check skips locking once it exists, and the
     * check inside the lock stops two threads that both saw null from each creating one; the field
     * is volatile so readers see a fully built object.
     */
    public static AuthManager getInstance() {
        if (authManager == null) {
            synchronized (AuthManager.class) {
                if (authManager == null) {
                    authManager = new AuthManager();
                }
            }
        }
        return authManager;
    }

    public AuthManager setContext(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AuthManager setCallback(AuthCallback callback) {
        this.callback = callback;
        return this;

    }

    public AuthManager setLogin(boolean login) {
        isLogin = login;
        return this;

    }

    /**
     * This first listener handles only the environment check: a parsed success whose code is not
     * 600024 is ignored, an unparsable result leads to getTokenFailed(true), and any failure leads
     * to getTokenFailed(false), the only path that sends showToast as false.
     */
    public AuthManager initOneKeyLogin() {
        // 创建监听回调
        TokenResultListener mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                TokenRet tokenRet = jsonToTokenRet(s);
                if (tokenRet != null) {
                    if ("600024".equals(tokenRet.getCode())) {
                        //checkENV
                        openLoginGetTokenPage();
                    }
                } else {
                    getTokenFailed(true);
                }
            }

            @Override
            public void onTokenFailed(String s) {
                getTokenFailed(false);
            }
        };
// 获取SDK实例
        this.phoneNumberAuthHelper =
                PhoneNumberAuthHelper.getInstance(this.activity, mTokenResultListener);
// 开启日志输出，建议调试阶段打开，发布版本中及时关闭
        phoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        phoneNumberAuthHelper.setAuthPageUseDayLight(false);
// 设置调用SDK鉴权服务所需的信息，"infoString"为控制台分配的密钥
        phoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
// 检查一键登录环境
        phoneNumberAuthHelper.checkEnvAvailable(2);
        // Click code 700003 updates the agreement flag by a substring test: it becomes true
        // whenever the event's JSON text contains "true" anywhere, without parsing it.
        phoneNumberAuthHelper.setUIClickListener((code,context, jsonObj) -> {
            // 记录协议勾选状态
            if("700003".equals(code)){
                isCheckAgreement=jsonObj.contains("true");
            }
        });
        return this;

    }

    @RequiresPermission(ACCESS_NETWORK_STATE)
    private static NetworkInfo getActiveNetworkInfo() {
        // Uses the application context, so no activity is needed; returns null when the
        // connectivity service is unavailable.
        ConnectivityManager cm = (ConnectivityManager) ICAFApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return null;
        return cm.getActiveNetworkInfo();
    }


    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean isMobileData() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Second stage: builds the auth page, replaces the SDK listener with one for the token
     * request, and asks for the token with the 5000 ms TIME_OUT.
     */
    private void openLoginGetTokenPage(){
        TokenResultListener mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                TokenRet tokenRet = jsonToTokenRet(s);
                if (tokenRet != null) {
                    // Code 600001 is only logged; 600000 hands the token to the callback and is
                    // dropped when no callback was set; other parsed codes do nothing.
                    if ("600001".equals(tokenRet.getCode())) {
                        LogUtil.logError(TAG,"getLoginToken 唤起授权页成功：$s:"+s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        LogUtil.logError(TAG,"getLoginToken 获取token成功：$s:");
                        if(callback!=null){
                            callback.onTokenSuccess(tokenRet.getToken());
                        }

                    }
                } else {
                    getTokenFailed(true);
                }
            }

            @Override
            public void onTokenFailed(String s) {
                TokenRet tokenRet = jsonToTokenRet(s);
                LogUtil.logError(TAG,"getLoginToken onTokenFailed ：$s:"+s);
                if (tokenRet != null) {
                    // Code 700000 returns without opening a fallback page; every other failure
                    // ends in getTokenFailed(true).
                    if ("700000".equals(tokenRet.getCode())) {
                        return;
                    }
                    // Without mobile data the user also gets a toast and the SDK loading indicator
                    // is hidden before the same fallback runs.
                    if(!AuthManager.isMobileData()){
                        LogUtil.logError(TAG,"isMobileNetWorkEnabled false");
                        ToastUtil.showShortToast("蜂窝网络未开启");
                        phoneNumberAuthHelper.hideLoginLoading();
                        getTokenFailed(true);
                        return;
                    }
                    getTokenFailed(true);
                } else {
                    getTokenFailed(true);
                }
            }
        };
        phoneNumberAuthHelper = AuthManager.getInstance().getPhoneNumberAuthHelper();
        // The cast holds because BaseUIConfig.init always constructs a CustomXmlConfig; the login
        // flag decides which label and register button the page shows.
        customXmlConfig = (CustomXmlConfig) BaseUIConfig.init(this.activity,phoneNumberAuthHelper, getInstance().isLogin);
        customXmlConfig.configAuthPage();
        // The new listener must be installed before getLoginToken, or the token result would reach
        // the environment-check listener, which ignores codes other than 600024.
        phoneNumberAuthHelper.setAuthListener(mTokenResultListener);
        phoneNumberAuthHelper.getLoginToken(activity, TIME_OUT);
    }
    private TokenRet jsonToTokenRet(String jsonString) {
        try {
            return TokenRet.fromJson(jsonString);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Opens the login page when isLogin is true and the register page otherwise, always with
     * code_login false and showToast set to the argument; activity must be non-null here.
     */
    private void getTokenFailed(boolean isQuitLoginPage){
        Intent intent;
        if(isLogin){
            intent =new Intent(activity, ICAFLoginActivity.class);
        }else {
            intent =new Intent( activity, ICAFRegisterActivity.class);
        }
        intent.putExtra("code_login",false);
        intent.putExtra("showToast",isQuitLoginPage);


        activity.startActivity(intent);
    }
    public PhoneNumberAuthHelper getPhoneNumberAuthHelper() {
        return phoneNumberAuthHelper;
    }

    /**
     * Does nothing if initOneKeyLogin never ran; otherwise closes the page, hides loading and
     * resets the stored agreement flag to false.
     */
    public void quitLoginPage(){
        if (phoneNumberAuthHelper != null) {
            phoneNumberAuthHelper.quitLoginPage();
            phoneNumberAuthHelper.hideLoginLoading();
            getInstance().setCheckAgreement(false);
        }
    }

    public boolean isCheckAgreement() {
        return isCheckAgreement;
    }


    public void setCheckAgreement(boolean checkAgreement) {
        isCheckAgreement = checkAgreement;
    }
}
