/*
 * Receives the one-key login token on success, or a bare failure signal with no detail.
 */
package cn.galvilio.onekeylogin;

public interface AuthCallback {
    public void onTokenSuccess(String token);
    public void onTokenFailed();
}
