/*
 * Database QUERY for users. The String constructor names the request and module and filters on
 * account_id under the ICAFUser class name. The empty constructor sets only the method.
 */
package cn.galvilio.center.user.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.HashMap;

public class ICAFDBUserQueryRequest extends ICAFDBCommandRequest {
    private ICAFUser user;

    public ICAFUser getUser() {
        return user;
    }

    public void setUser(ICAFUser user) {
        this.user = user;
    }

    public ICAFDBUserQueryRequest() {
        this.dbMethod = ICAFDBMethod.QUERY;
    }

    public ICAFDBUserQueryRequest(String accountID) {
        dbRequestName = "UserQuery";
        dbMethod = ICAFDBMethod.QUERY;
        module = "User";
        HashMap<String, String> account = new HashMap<>();
        // The id is already a string here and goes in unchanged, null included, whereas the
        // account setting query converts a long.
        account.put("account_id", accountID);
        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFUser.class.getName(), account);
        this.where = where;
    }

}
