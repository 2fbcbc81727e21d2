/*
 * Adds an ICAFAccount, an ICAFUser and the two long values auid and muid to the base response. The
 * objects are stored by reference and start null, while auid and muid start at 0 until their
 * setters run.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;

public class ICAFNetworkUserCreateResponse extends ICAFCenterNetworkResponse {
    private ICAFAccount account;
    private ICAFUser user;
    private long auid;
    private long muid;

    public ICAFAccount getAccount() {
        return account;
    }

    public long getAuid() {
        return auid;
    }

    public long getMuid() {
        return muid;
    }

    public ICAFUser getUser() {
        return user;
    }

    public void setAccount(ICAFAccount account) {
        this.account = account;
    }

    public void setAuid(long auid) {
        this.auid = auid;
    }

    public void setMuid(long muid) {
        this.muid = muid;
    }

    public void setUser(ICAFUser user) {
        this.user = user;
    }
}
