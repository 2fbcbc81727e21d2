// Backend server stand-in: /api/user endpoints (the members of an account).
package server;

import com.alibaba.fastjson.JSONObject;

import server.BackendServer.ApiError;

import static server.BackendServer.obj;

final class UserApi {

    private UserApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("/api/user/create", c -> {
            Store.Account account = c.account();
            JSONObject user = c.body.clone();
            long uid = store.nextId();
            user.put("uid", uid);
            user.put("account_id", String.valueOf(account.id));
            user.put("is_deleted", 0);
            user.put("created_at", BackendServer.nowText());
            user.put("updated_at", BackendServer.nowText());
            account.users.put(uid, user);
            // The first member is the account's main and active user.
            if (account.muid == 0) {
                account.muid = uid;
                account.auid = uid;
            }
            return obj("account", account.info(), "user", user.clone(), "auid", account.auid, "muid", account.muid);
        });
        server.on("/api/user/update", c -> {
            JSONObject user = user(c.account(), c.body.getLongValue("uid"));
            user.putAll(c.body);
            user.put("updated_at", BackendServer.nowText());
            return obj("user", user.clone());
        });
        server.on("/api/user/delete", c -> {
            Store.Account account = c.account();
            long uid = c.body.getLongValue("uid");
            user(account, uid);
            account.users.remove(uid);
            long first = account.users.isEmpty() ? 0 : account.users.keySet().iterator().next();
            if (account.muid == uid) {
                account.muid = first;
            }
            if (account.auid == uid) {
                account.auid = account.muid;
            }
            return obj("auid", account.auid, "muid", account.muid);
        });
        server.on("/api/user/active", c -> {
            Store.Account account = c.account();
            long uid = c.body.getLongValue("uid");
            user(account, uid);
            account.auid = uid;
            return obj("auid", account.auid, "muid", account.muid);
        });
    }

    static JSONObject user(Store.Account account, long uid) {
        JSONObject user = account.users.get(uid);
        if (user == null) {
            throw new ApiError(BackendServer.NOT_FOUND);
        }
        return user;
    }
}
