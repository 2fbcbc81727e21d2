/*
 * Serializable holder for one account record: server and account ids, the account string, a token,
 * and the two per-device user ids commented below. Every member is a plain getter or setter with
 * no validation. The long ids default to 0 when never set, which callers cannot tell apart from a
 * real id of 0.
 */
package cn.galvilio.center.user.entity;

import java.io.Serializable;

public class ICAFAccount implements Serializable {

    private long server_id;
    private long account_id;
    private String account;
    private String token;
    private long auid;//APP端用户id
    private long muid;//智能健康秤用户id

    public String getAccount() {
        return account;
    }

    public long getAccount_id() {
        return account_id;
    }

    public long getAuid() {
        return auid;
    }

    public long getMuid() {
        return muid;
    }

    public long getServer_id() {
        return server_id;
    }

    public String getToken() {
        return token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setAuid(long auid) {
        this.auid = auid;
    }

    public void setMuid(long muid) {
        this.muid = muid;
    }

    public void setServer_id(long server_id) {
        this.server_id = server_id;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
