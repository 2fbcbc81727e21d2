// Stand-in for the Weibo SDK's WBAPIFactory: authorization reports cancel unless a run sets the account.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

public final class WBAPIFactory {
    private static Oauth2AccessToken account;

    private WBAPIFactory() {
    }

    /** Test hook: the token the authorization returns (null: the user cancels). */
    public static void setAccount(Oauth2AccessToken token) {
        account = token;
    }

    public static IWBAPI createWBAPI(Context context) {
        final Context appContext = context.getApplicationContext();
        return new IWBAPI() {
            @Override
            public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
                listener.onInitSuccess();
            }

            @Override
            public boolean isWBAppInstalled() {
                try {
                    appContext.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public void authorize(Activity activity, WbAuthListener listener) {
                // Answers at once without opening the Weibo app or web page. In the SDK the result
                // reaches the listener later through authorizeCallback, which does nothing here.
                if (account == null) {
                    listener.onCancel();
                } else {
                    listener.onComplete(account);
                }
            }

            @Override
            public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            }
        };
    }
}
