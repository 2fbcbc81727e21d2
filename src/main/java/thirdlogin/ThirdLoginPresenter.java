package thirdlogin;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a third-party sign-in for a screen: Facebook (741) and Weibo (134) run their helper in
 * {@link ThirdLoginActivity}, which the helper finishes when it is done. No WeChat (234) or QQ (963)
 * helper is built in, so those report the app as not installed.
 */
public class ThirdLoginPresenter {
    public static final int FACEBOOK = 741;
    public static final int WECHAT = 234;
    public static final int QQ = 963;
    public static final int WEIBO = 134;

    static LoginListener current;

    public final Activity activity;
    public final LoginListener listener;

    public ThirdLoginPresenter(Activity activity, LoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void login(int platform) {
        if (platform != FACEBOOK && platform != WEIBO) {
            listener.onNotInstalled(platform);
            return;
        }
        current = listener;
        activity.startActivity(new Intent(activity, ThirdLoginActivity.class).putExtra(ThirdLoginActivity.EXTRA_PLATFORM, platform));
    }
}
