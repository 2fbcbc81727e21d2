/*
 * Extends the base response with one ICAFAccount, held by reference and null until setAccount is
 * called.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.user.entity.ICAFAccount;

public class ICAFNetworkAccountEmailModifyResponse extends ICAFCenterNetworkResponse {
    private ICAFAccount account;

    public ICAFAccount getAccount() {
        return account;
    }

    public void setAccount(ICAFAccount account) {
        this.account = account;
    }
}
