/*
 * Database INSERT command carrying a list of ICAFUser objects. The constructor fixes only the
 * method, so the list stays null until setUsers is called.
 */
package cn.galvilio.center.user.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.List;

public class ICAFDBUserInsertRequest extends ICAFDBCommandRequest {
    private List<ICAFUser> users;

    public List<ICAFUser> getUsers() {
        return users;
    }

    public void setUsers(List<ICAFUser> users) {
        this.users = users;
    }

    public ICAFDBUserInsertRequest() {
        this.dbMethod = ICAFDBMethod.INSERT;
    }
}
