package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

/**
 * Answer of check_account: the id of the account found, empty when there is none.
 */
public class ICAFNetworkAccountCheckResponse extends ICAFCenterNetworkResponse {
    private String account_id;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }
}
