/*
 * Runs a Facebook login through LoginManager for a host Activity and reports the outcome to a
 * LoginListener, passing code 741 in every listener call. init stores a new instance as the shared
 * one, and setActivity must supply the Activity before login. The Activity must forward its
 * onActivityResult calls so that the CallbackManager created in login can deliver the result.
 * Every outcome that reaches the listener also finishes the Activity.
 */
package app.social;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;

import app.login.LoginListener;

public class FacebookLogin {
    /**
     * Replaced on each init call; null until init has run.
     */
    public static FacebookLogin instance;
    public Activity activity;
    /**
     * Created anew by each login call; while it is null, onActivityResult does nothing.
     */
    public CallbackManager callbackManager;
    public LoginListener listener;

    public static FacebookLogin getInstance() {
        return instance;
    }

    public static FacebookLogin init(LoginListener iLoginListener) {
        FacebookLogin facebookLogin = new FacebookLogin(iLoginListener);
        instance = facebookLogin;
        return facebookLogin;
    }

    public FacebookLogin(LoginListener iLoginListener) {
        this.listener = iLoginListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns false without an Activity or for a null or empty name; otherwise returns true
     * exactly when PackageManager finds the package, since a missing one raises
     * NameNotFoundException.
     */
    public boolean isPackageInstalled(String str) {
        if (this.activity != null && str != null && !"".equals(str)) {
            try {
                this.activity.getPackageManager().getApplicationInfo(str, 8192);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Skips an Activity that is null or already finishing, so every login outcome can call this
     * without its own checks.
     */
    public void finishActivity() {
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.activity.finish();
    }

    /**
     * Hands the login screen's result to the CallbackManager, which routes it to the callback
     * registered in login.
     */
    public void onActivityResult(int i, int i2, Intent intent) {
        CallbackManager callbackManager = this.callbackManager;
        if (callbackManager == null) {
            return;
        }
        callbackManager.onActivityResult(i, i2, intent);
    }

    /**
     * Does nothing and reports nothing when no Activity is set. When the package checked below is
     * missing, the Activity is finished and the listener gets onAppNotInstalled, with no login
     * attempt.
     */
    public void login() {
        Activity activity = this.activity;
        if (activity != null) {
            if (!isPackageInstalled("com.facebook.katana")) {
                finishActivity();
                LoginListener iLoginListener = this.listener;
                if (iLoginListener != null) {
                    iLoginListener.onAppNotInstalled(741);
                    return;
                }
                return;
            }
            // Each call initializes the SDK and registers a fresh CallbackManager before starting
            // a read-permission login that asks only for public_profile.
            FacebookSdk.sdkInitialize(activity);
            this.callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    AccessToken accessToken = loginResult != null ? loginResult.getAccessToken() : null;
                    // A missing result, a missing token or an empty getUserId() is reported as an error
                    // rather than a success.
                    if (loginResult == null || accessToken == null || TextUtils.isEmpty(accessToken.getUserId())) {
                        if (FacebookLogin.this.listener != null) {
                            FacebookLogin.this.listener.onLoginError(741, "facebook get openid fail");
                        }
                    } else if (FacebookLogin.this.listener != null) {
                        // The third argument is getTime() of getExpires() as a decimal string.
                        FacebookLogin.this.listener.onLoginSuccess(741, accessToken.getUserId(), accessToken.getToken(), String.valueOf(accessToken.getExpires().getTime()));
                    }
                    // Runs after both the error branch and the success branch.
                    FacebookLogin.this.finishActivity();
                }

                @Override
                public void onCancel() {
                    if (FacebookLogin.this.listener != null) {
                        FacebookLogin.this.listener.onLoginCancel(741);
                    }
                    FacebookLogin.this.finishActivity();
                }

                @Override
                public void onError(FacebookException facebookException) {
                    if (FacebookLogin.this.listener != null) {
                        FacebookLogin.this.listener.onLoginError(741, facebookException.getMessage());
                    }
                    FacebookLogin.this.finishActivity();
                }
            });
            ArrayList arrayList = new ArrayList();
            arrayList.add("public_profile");
            LoginManager.getInstance().logInWithReadPermissions(activity, arrayList);
        }
    }
}
