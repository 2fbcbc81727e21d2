/*
 * Adds an ICAFAccount and a list of ICAFUser to the base response. Each is held in a field that
 * its getter reads and its setter replaces.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.List;

public class ICAFNetworkAccountBindResponse extends ICAFCenterNetworkResponse {
    private ICAFAccount account;
    private List<ICAFUser> users;

    public ICAFAccount getAccount() {
        return account;
    }

    public List<ICAFUser> getUsers() {
        return users;
    }

    public void setAccount(ICAFAccount account) {
        this.account = account;
    }

    /**
     * Stores the given list reference as is, without copying.
     */
    public void setUsers(List<ICAFUser> users) {
        this.users = users;
    }
}
