/*
 * Base for auth page configurators: holds the activity, its application context and the SDK
 * helper, and leaves configAuthPage to subclasses. init is the factory, and it always builds a
 * CustomXmlConfig.
 */
package cn.galvilio.onekeylogin;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class BaseUIConfig {

    public Context mContext;

    public Activity mActivity;

    /**
     * 屏幕宽度
     */
    public int mScreenWidthDp;
    /**
     * 屏幕高度
     */
    public int mScreenHeightDp;
    public PhoneNumberAuthHelper mAuthHelper;

    public BaseUIConfig(Activity context, PhoneNumberAuthHelper authHelper) {
        mActivity = context;
        mContext = context.getApplicationContext();
        mAuthHelper = authHelper;
    }

    public static BaseUIConfig init(Activity context, PhoneNumberAuthHelper authHelper, boolean isLoin) {

        CustomXmlConfig customXmlConfig = new CustomXmlConfig(context, authHelper, isLoin);
        return customXmlConfig;
    }
    /**
     * Empty hook that subclasses may override.
     */
    public void onResume(){

    }
    /**
     * 抽象方法，配置授权页面
     */
    public abstract void configAuthPage();
}
