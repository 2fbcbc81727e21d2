/*
 * Database UPDATE command over a list of ICAFUser objects. Each of the three constructors sets the
 * method and fills the list in its own way, and none of them sets a request name or module.
 */
package cn.galvilio.center.user.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.ArrayList;
import java.util.List;

public class ICAFDBUserUpdateRequest extends ICAFDBCommandRequest {
    private List<ICAFUser> users;

    public List<ICAFUser> getUsers() {
        return users;
    }

    public void setUsers(List<ICAFUser> users) {
        this.users = users;
    }

    public ICAFDBUserUpdateRequest(List<ICAFUser> users) {
        // Keeps the caller's list by reference, without copying it.
        this.users = users;
        dbMethod = ICAFDBMethod.UPDATE;
    }

    public ICAFDBUserUpdateRequest(ICAFUser user) {
        // Wraps the single user in a new one-element list.
        users = new ArrayList<>();
        users.add(user);
        dbMethod = ICAFDBMethod.UPDATE;
    }

    public ICAFDBUserUpdateRequest() {
        dbMethod = ICAFDBMethod.UPDATE;
    }
}
