package app.login;

/**
 * What a platform sign-in helper (Facebook, Weibo) reports when its authorization ends.
 */
public interface LoginListener {

    void onLoginSuccess(int platform, String openId, String accessToken, String refreshToken);

    void onLoginError(int platform, String message);

    void onLoginCancel(int platform);

    void onAppNotInstalled(int platform);
}
