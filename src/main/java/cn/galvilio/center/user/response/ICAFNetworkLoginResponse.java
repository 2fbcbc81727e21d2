/*
 * Extends the base response with an account, one user, a user list, a string-to-string map and the
 * is_del flag, each a plain field with a getter and setter. All references are held without
 * copying and are null until set, while is_del defaults to false.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.HashMap;
import java.util.List;

public class ICAFNetworkLoginResponse extends ICAFCenterNetworkResponse {
    private ICAFAccount account;
    private boolean is_del;
    private HashMap<String,String> name_maps;
    private ICAFUser user;
    private List<ICAFUser> users;

    public ICAFAccount getAccount() {
        return account;
    }

    public HashMap<String, String> getName_maps() {
        return name_maps;
    }

    public ICAFUser getUser() {
        return user;
    }

    public List<ICAFUser> getUsers() {
        return users;
    }

    /**
     * Named isIs_del because the boolean field is is_del and JavaBeans boolean getters take an is
     * prefix.
     */
    public boolean isIs_del() {
        return is_del;
    }

    public void setAccount(ICAFAccount account) {
        this.account = account;
    }

    public void setIs_del(boolean is_del) {
        this.is_del = is_del;
    }

    public void setName_maps(HashMap<String, String> name_maps) {
        this.name_maps = name_maps;
    }

    public void setUser(ICAFUser user) {
        this.user = user;
    }

    public void setUsers(List<ICAFUser> users) {
        this.users = users;
    }
}
