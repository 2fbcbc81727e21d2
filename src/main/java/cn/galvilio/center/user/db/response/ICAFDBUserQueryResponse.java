/*
 * Wraps the users a database query returned. The list is stored and handed back as the same
 * reference, with no copy and no null check.
 */
package cn.galvilio.center.user.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.List;

/**
 * 用户信息查询结果
 */
public class ICAFDBUserQueryResponse extends ICAFDBResultResponse {

    private List<ICAFUser> users;

    public List<ICAFUser> getUsers() {
        return users;
    }

    public void setUsers(List<ICAFUser> users) {
        this.users = users;
    }
}
