/*
 * Picks the helper from the platform extra and forwards activity results to the matching helper
 * singleton. Each helper callback is relayed to ThirdLoginPresenter.current, the listener the last
 * login call stored.
 */
package thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.social.FacebookLogin;
import app.weibo.WeiboLoginHelper;

/**
 * Hosts one platform sign-in: hands the helper this activity and its results, and passes the
 * helper's answer to the listener of the {@link ThirdLoginPresenter} that started it.
 */
public class ThirdLoginActivity extends Activity implements app.login.LoginListener {
    public static final String EXTRA_PLATFORM = "platform";

    private int platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0. That is not FACEBOOK, so it takes the Weibo path like every
        // other non-Facebook id.
        platform = getIntent().getIntExtra(EXTRA_PLATFORM, 0);
        if (platform == ThirdLoginPresenter.FACEBOOK) {
            FacebookLogin facebookLogin = FacebookLogin.init(this);
            facebookLogin.setActivity(this);
            facebookLogin.login();
        } else {
            WeiboLoginHelper weibo = WeiboLoginHelper.create(this);
            weibo.setActivity(this);
            weibo.initSdk();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook results go only to the Facebook helper. Any other platform, or a Facebook login
        // whose helper instance is null, hands the result to the Weibo helper if one exists.
        if (platform == ThirdLoginPresenter.FACEBOOK && FacebookLogin.getInstance() != null) {
            FacebookLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        } else if (WeiboLoginHelper.getInstance() != null) {
            WeiboLoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoginSuccess(int platform, String openId, String accessToken, String refreshToken) {
        // current is static and shared by all presenters, so the answer goes to whichever screen
        // called login last. When none is set, the answer is dropped.
        if (ThirdLoginPresenter.current != null) {
            ThirdLoginPresenter.current.onComplete(platform, openId, accessToken, refreshToken);
        }
    }

    @Override
    public void onLoginError(int platform, String message) {
        if (ThirdLoginPresenter.current != null) {
            ThirdLoginPresenter.current.onError(platform, message);
        }
    }

    @Override
    public void onLoginCancel(int platform) {
        if (ThirdLoginPresenter.current != null) {
            ThirdLoginPresenter.current.onCancel(platform);
        }
    }

    @Override
    public void onAppNotInstalled(int platform) {
        if (ThirdLoginPresenter.current != null) {
            ThirdLoginPresenter.current.onNotInstalled(platform);
        }
    }
}
