package cn.galvilio.ui.utils.permission;

import java.io.Serializable;

/**
 * The tokens of a linked third-party account, as stored in an account setting's JSON content.
 */
public class UserAccess implements Serializable {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
