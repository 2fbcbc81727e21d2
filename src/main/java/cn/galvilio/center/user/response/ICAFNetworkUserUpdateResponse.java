/*
 * Network response that adds one user entity to the base center response. The entity stays null
 * until setUser is called.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.user.entity.ICAFUser;

public class ICAFNetworkUserUpdateResponse extends ICAFCenterNetworkResponse {
    private ICAFUser user;

    public ICAFUser getUser() {
        return user;
    }

    public void setUser(ICAFUser user) {
        this.user = user;
    }
}
