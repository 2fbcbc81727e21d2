/*
 * Builds the account-binding request. The constructor fixes the inherited endpoint fields, and
 * each chained setter returns this. The fields form two parallel groups, the plain ones (type,
 * account, vcode) and the _bind ones (type_bind, account_bind, vcode_bind, account_id_bind),
 * alongside access_code and password.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/bind_account: sends type, account, access_code, vcode, password, account_bind, type_bind, account_id_bind, vcode_bind.
 */
public class ICAFNetworkAccountBindRequest extends ICAFBaseNetworkRequest {
    /**
     * type and type_bind are primitive ints, so they default to 0 when not set, while the String
     * fields stay null.
     */
    private int type;
    private String account;
    private String access_code;
    private String vcode;
    private String password;
    private String account_bind;
    private int type_bind;
    private String account_id_bind;
    private String vcode_bind;

    public ICAFNetworkAccountBindRequest() {
        this.apiName = "AccountBind";
        this.apiUrl = "/api/account/bind_account";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    public ICAFNetworkAccountBindRequest setType(int type) {
        this.type = type;
        return this;
    }

    public ICAFNetworkAccountBindRequest setAccount(String account) {
        this.account = account;
        return this;
    }

    /**
     * Only account, account_bind and type_bind can be read back from a built request; every other
     * field can only be written through its setter.
     */
    public String getAccount() {
        return account;
    }

    public ICAFNetworkAccountBindRequest setAccess_code(String access_code) {
        this.access_code = access_code;
        return this;
    }

    public ICAFNetworkAccountBindRequest setVcode(String vcode) {
        this.vcode = vcode;
        return this;
    }

    public ICAFNetworkAccountBindRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public ICAFNetworkAccountBindRequest setAccount_bind(String account_bind) {
        this.account_bind = account_bind;
        return this;
    }

    public String getAccount_bind() {
        return account_bind;
    }

    public ICAFNetworkAccountBindRequest setType_bind(int type_bind) {
        this.type_bind = type_bind;
        return this;
    }

    public int getType_bind() {
        return type_bind;
    }

    public ICAFNetworkAccountBindRequest setAccount_id_bind(String account_id_bind) {
        this.account_id_bind = account_id_bind;
        return this;
    }

    public ICAFNetworkAccountBindRequest setVcode_bind(String vcode_bind) {
        this.vcode_bind = vcode_bind;
        return this;
    }
}
