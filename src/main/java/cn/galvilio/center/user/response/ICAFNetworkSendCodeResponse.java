/*
 * Adds one String, email_code, to the base response; it is null until setEmail_code stores a
 * value.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkSendCodeResponse extends ICAFCenterNetworkResponse {
    private String email_code;

    public String getEmail_code() {
        return email_code;
    }

    public void setEmail_code(String email_code) {
        this.email_code = email_code;
    }
}
