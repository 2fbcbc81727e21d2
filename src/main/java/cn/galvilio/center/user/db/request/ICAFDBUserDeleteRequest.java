/*
 * Database DELETE command carrying one ICAFUser, set through the setter; the constructor fixes
 * only the method.
 */
package cn.galvilio.center.user.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.user.entity.ICAFUser;

public class ICAFDBUserDeleteRequest extends ICAFDBCommandRequest {
    private ICAFUser user;

    public ICAFUser getUser() {
        return user;
    }

    public void setUser(ICAFUser user) {
        this.user = user;
    }

    public ICAFDBUserDeleteRequest() {
        dbMethod = ICAFDBMethod.DELETE;
    }
}
