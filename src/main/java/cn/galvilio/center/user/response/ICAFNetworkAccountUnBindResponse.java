/*
 * Extends the base response with an ICAFAccount and an int type. The account is null and type is 0
 * until their setters run, so a 0 cannot be told apart from a value never set.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.user.entity.ICAFAccount;

public class ICAFNetworkAccountUnBindResponse extends ICAFCenterNetworkResponse {
    private ICAFAccount account;
    private int type;

    public ICAFAccount getAccount() {
        return account;
    }

    public int getType() {
        return type;
    }

    public void setAccount(ICAFAccount account) {
        this.account = account;
    }

    public void setType(int type) {
        this.type = type;
    }
}
