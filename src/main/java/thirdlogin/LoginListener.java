package thirdlogin;

/**
 * What a third-party sign-in reports to the screen that asked for it. The int is the platform id
 * the screen passed to {@link ThirdLoginPresenter#login(int)}.
 */
public interface LoginListener {

    void onComplete(int platform, String openId, String accessToken, String refreshToken);

    void onError(int platform, String message);

    void onCancel(int platform);

    void onNotInstalled(int platform);
}
