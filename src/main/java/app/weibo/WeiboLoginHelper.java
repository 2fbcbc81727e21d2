/*
 * Runs a Weibo SDK login from an activity. initSdk builds the auth info and registers the SDK
 * once, then loginInside asks for authorization. Each outcome goes to the LoginListener, and the
 * activity is then finished. Call setActivity before initSdk, and pass the activity's result to
 * onActivityResult so the SDK can complete the flow.
 */
package app.weibo;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import login.LoginConfig;
import app.login.LoginListener;

public class WeiboLoginHelper {
	public final String platformName = "weibo";
	public LoginListener listener;
	public Activity activity;
	/**
	 * Static, so it is shared by every helper; once created, initSdk skips registration and
	 * authorizes at once. It is cleared again if registration fails.
	 */
	public static IWBAPI wbApi;
	//授权信息
	public AuthInfo authInfo;
	/**
	 * Replaced by each create call, so getInstance returns the most recently created helper, or
	 * null before any.
	 */
	public static WeiboLoginHelper instance;

	public WeiboLoginHelper(LoginListener listener) {
		this.listener = listener;
	}

	public static WeiboLoginHelper create(LoginListener listener) {
		instance = new WeiboLoginHelper(listener);
		return instance;
	}

	public static WeiboLoginHelper getInstance() {
		return instance;
	}

	public void setActivity(Activity a) {
		activity = a;
	}

	//将授权结果交给SDK处理
	public void onActivityResult(int req, int res, Intent data) {
		if (wbApi != null && activity != null) {
			wbApi.authorizeCallback(activity, req, res, data);
		}
	}

	/**
	 * Reads the activity field, so call it after setActivity.
	 */
	public void setAuthInfo(String app_key, String redirect_url, String auth_scope) {
		authInfo = new AuthInfo(activity, app_key, redirect_url, auth_scope);
	}

	/**
	 * 初始化SDK，包括1、授权信息非空判断2，是否安装客户端
	 */
	public void initSdk() {
		// Without an activity the call returns silently and the listener hears nothing.
		if (null == activity) {
			return;
		}
		//初始化授权信息
		if (authInfo == null) {
			// Defaults come from LoginConfig with a fixed scope list; auth info set earlier is
			// kept.
			setAuthInfo(LoginConfig.weiboAppKey, LoginConfig.weiboRedirectUrl,
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		}
		if (wbApi == null) {
			Log.v(platformName, "init sdk");
			//创建api接口类
			wbApi = WBAPIFactory.createWBAPI(activity);
			//授权、初始化接口
			wbApi.registerApp(activity, authInfo, new SdkListener() {
				@Override
				public void onInitSuccess() {
					// Login starts only after registration succeeds; on failure the listener is
					// told and the activity is finished.
					login(WeiboLoginHelper.this);
				}

				@Override
				public void onInitFailure(Exception e) {
					Log.v(platformName, "init sdk exception:" + e.getMessage());
					wbApi = null;
					if (listener != null) {
						listener.onLoginError(134, "weibo init sdk fail:" + e.getMessage());
					}
					finishActivity();
				}
			});
		} else {
			// The API already exists, possibly registered by another helper, so authorization
			// starts at once.
			loginInside();
		}
	}

	public static void login (WeiboLoginHelper helper) {
		helper.loginInside();
	}

	public static LoginListener getListener(WeiboLoginHelper helper) {
		return helper.listener;
	}

	/**
	 * 结束当前Activity
	 */
	public void finishActivity() {
		if (activity != null) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 已安装微博客户端时发起授权，否则通知调用方未安装。
	 * 134为回调中微博的平台编号。
	 */
	public final void loginInside() {
		// Needs wbApi to be non-null; initSdk reaches here only after registration succeeds or
		// when the API already exists.
		Log.v(platformName, "loginInside()");
		//判断当前SSO授权方式是否可用
		if (wbApi.isWBAppInstalled()) {
			// 调用局部授权接口，并传入相应的监听器对象。
			wbApi.authorize(activity, new WbAuthListener() {
				@Override
				public void onCancel() {
					if (listener != null) {
						listener.onLoginCancel(134);
					}
					finishActivity();
				}

				@Override
				public void onComplete(Oauth2AccessToken newToken) {
					if(newToken != null && newToken.isSessionValid()) {
						if (listener != null) {
							// The expiry time is divided by 1000 and sent as a decimal string, so
							// 7200000 becomes "7200".
							listener.onLoginSuccess(134,
									newToken.getUid(),
									newToken.getAccessToken(),
									String.valueOf(newToken.getExpiresTime()/1000L));
						}
					} else {
						if (listener != null) {
							listener.onLoginError(134, "weibo get openid fail");
						}
					}
					finishActivity();
				}

				@Override
				public void onError(UiError error) {
					if (listener != null) {
						// The error code and message are joined by an underscore, so code 5 with
						// message "denied" gives "5_denied".
						listener.onLoginError(134, error.errorCode+ "_" + error.errorMessage);
					}
					finishActivity();
				}
			});
		} else {
			// Here the activity is finished before the listener is told, the reverse of the other
			// outcomes.
			finishActivity();
			if (listener != null) {
				listener.onAppNotInstalled(134);
			}
		}
	}
}
