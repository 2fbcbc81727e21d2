package login;

/**
 * The Weibo application key and redirect address that WeiboLoginHelper registers with.
 */
public class LoginConfig {
    public static String weiboAppKey = "";
    public static String weiboRedirectUrl = "";
}
