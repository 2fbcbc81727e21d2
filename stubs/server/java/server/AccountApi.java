// Backend server stand-in: /api/account endpoints (codes, register, sign-in, binds, password, settings).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer.ApiError;
import server.BackendServer.Call;

import static server.BackendServer.empty;
import static server.BackendServer.obj;

final class AccountApi {

    static final String FITBIT = "SettingFitbit";

    private AccountApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("/api/account/send_code", c -> sendCode(store, c));
        server.on("/api/account/verify_code", c -> {
            store.checkCode(nameOrOwn(c), c.body.getString("vcode"));
            return null;
        });
        server.on("/api/account/check_account", c -> checkAccount(store, c));
        server.on("/api/account/register", c -> registerAccount(store, c));
        server.on("/api/account/login", c -> login(store, c));
        server.on("/api/account/third_login", c -> {
            Store.Account account = store.find(c.body.getIntValue("type"), c.body.getString("account"));
            if (account == null) {
                throw new ApiError(BackendServer.NOT_REGISTERED);
            }
            account.type = c.body.getIntValue("type");
            return signedIn(store, account);
        });
        server.on("/api/account/mobile_login", c -> mobileLogin(store, c));
        server.on("/api/account/bind_account", c -> bind(store, c));
        server.on("/api/account/unbind_account", c -> unbind(c));
        server.on("/api/account/modify_account", c -> modify(store, c));
        server.on("/api/account/reset_password", c -> resetPassword(store, c));
        server.on("/api/account/delete_account", c -> {
            Store.Account account = c.account();
            checkPassword(account, c.body.getString("password"), c.body.getString("access_sign"));
            store.delete(account);
            return null;
        });
        server.on("/api/account/logout", c -> {
            c.account();
            store.signOut(c.headers.get("token"));
            return null;
        });
        server.on("/api/account/third_list", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<Integer, String> name : c.account().names.entrySet()) {
                list.add(obj("type", name.getKey(), "key_content", name.getValue()));
            }
            return obj("third_list", list);
        });
        server.on("/api/account/setting", c -> setSetting(store, c));
        // The full data of the account, as the sync after a login asks for it.
        server.on("/api/account/data_sync", c -> SyncApi.data(store, c.account(), c.body.getLongValue("start_time")));
        server.on("/api/account/get_setting", c -> obj("setting", BackendServer.array(c.account().settings.values())));
        // The account's migration state (none unless set); no migration token is known.
        server.on("/api/account/migration_progress", c ->
                obj("migrate_progress", obj("total_progress", 0, "migrate_state", c.account().migrateState)));
        server.on("/api/account/check_migration_token", c -> {
            c.account();
            throw new ApiError(BackendServer.NOT_FOUND);
        });
        // The Fitbit grant lives in the account setting "SettingFitbit".
        server.on("/api/account/fitbit_token_check", c -> {
            for (JSONObject setting : c.account().settings.values()) {
                if (FITBIT.equals(setting.getString("cls_name")) && !empty(setting.getString("cls_content"))) {
                    return null;
                }
            }
            throw new ApiError(BackendServer.NOT_FOUND);
        });
        server.on("/api/account/fitbit_revoke", c -> {
            for (JSONObject setting : c.account().settings.values()) {
                if (FITBIT.equals(setting.getString("cls_name"))) {
                    setting.put("cls_content", "");
                    setting.put("updated_at", BackendServer.nowText());
                }
            }
            return null;
        });
    }

    /** The body's account, or the signed-in account's name of the body's type. */
    private static String nameOrOwn(Call c) {
        String name = c.body.getString("account");
        if (empty(name)) {
            Store.Account own = c.accountOrNull();
            name = own == null ? null : own.names.get(c.body.getIntValue("type"));
        }
        return name;
    }

    private static Object sendCode(Store store, Call c) {
        int type = c.body.getIntValue("type");
        String name = nameOrOwn(c);
        if (empty(name)) {
            throw new ApiError(BackendServer.NOT_REGISTERED);
        }
        boolean exists = store.find(type, name) != null;
        if (c.body.getIntValue("is_reg") == 1 && exists) {
            throw new ApiError(BackendServer.ACCOUNT_EXISTS);
        }
        if (c.body.getIntValue("is_reg") != 1 && !exists) {
            throw new ApiError(BackendServer.NOT_REGISTERED);
        }
        store.newCode(name, type);
        return obj("email_code", "");
    }

    /** With an account: "0" and its id if taken, else 11010. Without: checks the own password. */
    private static Object checkAccount(Store store, Call c) {
        String name = c.body.getString("account");
        if (empty(name)) {
            Store.Account own = c.account();
            checkPassword(own, c.body.getString("access_code"), null);
            return obj("account_id", own.id);
        }
        Store.Account account = store.find(c.body.getIntValue("type"), name);
        if (account == null) {
            throw new ApiError(BackendServer.NOT_REGISTERED);
        }
        return obj("account_id", account.id);
    }

    private static Object registerAccount(Store store, Call c) {
        int type = c.body.getIntValue("type");
        String name = c.body.getString("account");
        if (empty(name)) {
            throw new ApiError(BackendServer.NOT_REGISTERED);
        }
        if (store.find(type, name) != null) {
            throw new ApiError(BackendServer.ACCOUNT_EXISTS);
        }
        if (type == Store.TYPE_EMAIL || type == Store.TYPE_PHONE) {
            store.checkCode(name, c.body.getString("vcode"));
        }
        Store.Account account = store.create(type, name);
        if (type == Store.TYPE_EMAIL) {
            account.password = c.body.getString("access_code");
        }
        store.signIn(account);
        return obj("account", account.info());
    }

    private static Object login(Store store, Call c) {
        int type = c.body.getIntValue("type");
        String name = c.body.getString("account");
        Store.Account account = store.find(type, name);
        if (account == null) {
            throw new ApiError(BackendServer.NOT_REGISTERED);
        }
        String code = c.body.getString("vcode");
        boolean byCode = !empty(code) && code.equals(store.codes.get(name));
        if (!byCode && !passwordMatches(account, c.body.getString("access_code"), c.body.getString("access_sign"))) {
            throw new ApiError(!empty(code) && empty(c.body.getString("access_code"))
                    ? BackendServer.WRONG_CODE : BackendServer.WRONG_PASSWORD);
        }
        account.type = type;
        return signedIn(store, account);
    }

    /** The carrier token stands for the phone number; an unknown number gets a code to register with. */
    private static Object mobileLogin(Store store, Call c) {
        String mobile = c.body.getString("access_token");
        if (empty(mobile)) {
            throw new ApiError(BackendServer.NOT_REGISTERED);
        }
        Store.Account account = store.find(Store.TYPE_PHONE, mobile);
        if (account == null) {
            return obj("is_del", false, "mobile", mobile, "sms_code", store.newCode(mobile, Store.TYPE_PHONE));
        }
        account.type = Store.TYPE_PHONE;
        JSONObject answer = signedIn(store, account);
        answer.put("mobile", mobile);
        return answer;
    }

    /**
     * Adds a sign-in name to an account: to the e-mail account named by account_id_bind (after its
     * code), else to the signed-in account. An e-mail or phone name needs its code.
     */
    private static Object bind(Store store, Call c) {
        JSONObject body = c.body;
        Store.Account target;
        String bindText = body.getString("account_id_bind");
        long bindId = empty(bindText) ? 0 : Long.parseLong(bindText);
        if (bindId > 0) {
            target = store.byId(bindId);
            if (target == null) {
                throw new ApiError(BackendServer.NOT_REGISTERED);
            }
            store.checkCode(body.getString("account_bind"), body.getString("vcode_bind"));
        } else {
            target = c.account();
        }
        int type = body.getIntValue("type");
        String name = body.getString("account");
        Store.Account holder = store.find(type, name);
        if (holder != null && holder != target) {
            throw new ApiError(BackendServer.ACCOUNT_EXISTS);
        }
        if (type == Store.TYPE_EMAIL || type == Store.TYPE_PHONE) {
            store.checkCode(name, body.getString("vcode"));
        }
        target.names.put(type, name);
        if (type == Store.TYPE_EMAIL && !empty(body.getString("access_code"))) {
            target.password = body.getString("access_code");
        }
        if (bindId > 0) {
            target.type = type;
            store.signIn(target);
        }
        return obj("account", target.info(), "users", BackendServer.array(target.users.values()));
    }

    private static Object unbind(Call c) {
        Store.Account account = c.account();
        int type = c.body.containsKey("type_bind") ? c.body.getIntValue("type_bind") : c.body.getIntValue("type");
        if (account.names.size() > 1) {
            account.names.remove(type);
        }
        if (!account.names.containsKey(account.type)) {
            account.type = account.names.keySet().iterator().next();
        }
        return obj("account", account.info(), "type", account.type);
    }

    /** Replaces the e-mail address or phone number of the signed-in account, after the new one's code. */
    private static Object modify(Store store, Call c) {
        Store.Account account = c.account();
        int type = c.body.getIntValue("type");
        String name = c.body.getString("account");
        Store.Account holder = store.find(type, name);
        if (holder != null && holder != account) {
            throw new ApiError(BackendServer.ACCOUNT_EXISTS);
        }
        store.checkCode(name, c.body.getString("vcode"));
        account.names.put(type, name);
        if (!empty(c.body.getString("password"))) {
            account.password = c.body.getString("password");
            account.sign = c.body.getString("access_sign");
        }
        return obj("account", account.info());
    }

    private static Object resetPassword(Store store, Call c) {
        String name = nameOrOwn(c);
        Store.Account account = store.find(c.body.getIntValue("type"), name);
        if (account == null) {
            throw new ApiError(BackendServer.NOT_REGISTERED);
        }
        store.checkCode(name, c.body.getString("vcode"));
        account.password = c.body.getString("password");
        account.sign = c.body.getString("access_sign");
        return null;
    }

    /** Keeps one setting per user and name; answers it in the ICAFAccountSetting shape. */
    private static Object setSetting(Store store, Call c) {
        Store.Account account = c.account();
        JSONObject body = c.body;
        String key = body.getLongValue("uid") + "/" + body.getString("cls_name");
        JSONObject setting = account.settings.get(key);
        if (setting == null) {
            long id = store.nextId();
            setting = obj("id", id, "setting_id", id, "uid", body.getLongValue("uid"), "account_id", account.id,
                    "belong_type", body.getIntValue("belong_type"), "cls_name", body.getString("cls_name"),
                    "created_at", BackendServer.nowText(), "is_deleted", 0, "source", 0);
            account.settings.put(key, setting);
        }
        setting.put("cls_content", body.getString("cls_content"));
        setting.put("updated_at", BackendServer.nowText());
        return obj("setting", setting.clone());
    }

    static boolean passwordMatches(Store.Account account, String accessCode, String accessSign) {
        return (account.password != null && account.password.equals(accessCode))
                || (account.sign != null && account.sign.equals(accessSign));
    }

    static void checkPassword(Store.Account account, String accessCode, String accessSign) {
        if (!passwordMatches(account, accessCode, accessSign)) {
            throw new ApiError(BackendServer.WRONG_PASSWORD);
        }
    }

    /** A new token and the login answer (account, users, main user). */
    static JSONObject signedIn(Store store, Store.Account account) {
        store.signIn(account);
        return obj("account", account.info(), "is_del", false, "name_maps", new JSONObject(),
                "user", account.users.containsKey(account.muid) ? account.users.get(account.muid).clone() : null,
                "users", BackendServer.array(account.users.values()));
    }
}
