/*
 * Builds the send-code call. The constructor sets the endpoint fields, and chained setters add
 * is_reg, the type, the code type and the account.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/send_code: sends is_reg, type, code_type, account.
 */
public class ICAFNetworkSendCodeRequest extends ICAFBaseNetworkRequest {
    private int is_reg;
    private int type;
    private int code_type;
    private String account;

    public ICAFNetworkSendCodeRequest() {
        this.apiName = "SendCode";
        this.apiUrl = "/api/account/send_code";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    /**
     * is_reg is stored as an int, not a boolean. Like the other setters, this one returns this for
     * chaining, and an unset field stays 0.
     */
    public ICAFNetworkSendCodeRequest setIs_reg(int is_reg) {
        this.is_reg = is_reg;
        return this;
    }

    public ICAFNetworkSendCodeRequest setType(int type) {
        this.type = type;
        return this;
    }

    public ICAFNetworkSendCodeRequest setCode_type(int code_type) {
        this.code_type = code_type;
        return this;
    }

    public ICAFNetworkSendCodeRequest setAccount(String account) {
        this.account = account;
        return this;
    }
}
