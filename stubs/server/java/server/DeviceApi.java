// Backend server stand-in: /api/device endpoints (devices, binds, shared-scale users, measurement records).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.ApiError;
import server.BackendServer.Call;

import static server.BackendServer.objects;
import static server.BackendServer.obj;

/**
 * Keeps, only in memory, the device side of the app's backend: the device and bind routes work on
 * Store's devices, deviceByMac and each account's binds. The shared-scale routes keep their own
 * uid lists (deviceUsers) and owner uids (owners), which exist only in this instance. records
 * wires insert, update and delete routes for each record kind into the account's record maps. The
 * ruler routes pick heights or rulers from each row's mode. Every handler runs while the server
 * holds the lock on store, so these maps have no lock of their own. A device or bind that cannot
 * be found answers 12001, and a second scanBind or an unBind of a device that is not shared
 * answers 14002. The owner uid is turned into an account id (m_uid) only when an answer is built,
 * by searching every account for that uid.
 */
final class DeviceApi {

    /** The device is already bound this way (or, for a shared-scale unbind, not bound that way). */
    static final int ALREADY_BOUND = 14002;

    /** device_id -> uids on a shared scale, and its owner. */
    private final Map<String, List<Long>> deviceUsers = new HashMap<>();
    private final Map<String, Long> owners = new HashMap<>();
    private final Store store;

    private DeviceApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        DeviceApi api = new DeviceApi(server.store);
        server.on("/api/device/bind", api::bind);
        server.on("/api/device/unbind", api::unbind);
        server.on("/api/device/v3/unBind", c -> {
            // Only a shared scale is left this way; any other device answers 14002 and is unbound plainly.
            if (!api.owners.containsKey(c.body.getString("device_id"))) {
                throw new ApiError(ALREADY_BOUND);
            }
            return api.unbind(c);
        });
        server.on("/api/device/modify", c -> {
            JSONObject bind = api.bindOf(c.account(), c.body.getString("device_id"));
            bind.put("remark", c.body.getString("name"));
            bind.put("updated_at", BackendServer.nowText());
            return null;
        });
        server.on("/api/device/updateDevice", c -> {
            JSONObject device = api.device(c.body.getString("device_id"));
            c.account();
            for (Map.Entry<String, Object> field : c.body.entrySet()) {
                if (field.getValue() != null) {
                    device.put(field.getKey(), field.getValue());
                }
            }
            device.put("updated_at", BackendServer.nowText());
            List<JSONObject> devices = new ArrayList<>();
            devices.add(device.clone());
            return obj("devices", devices);
        });
        server.on("/api/device/get_device_info", c -> {
            c.account();
            String sn = c.body.getString("sn");
            JSONObject byId = api.store.devices.get(c.body.getString("device_id"));
            if (byId != null) {
                return obj("device_info", byId.clone());
            }
            for (JSONObject device : api.store.devices.values()) {
                if (sn != null && (sn.equalsIgnoreCase(device.getString("sn")) || sn.equalsIgnoreCase(device.getString("mac")))) {
                    return obj("device_info", device.clone());
                }
            }
            throw new ApiError(BackendServer.NOT_FOUND);
        });
        server.on("/api/device/v3/scanBind", api::scanBind);
        server.on("/api/device/v3/getUsers", api::getUsers);
        server.on("/api/device/v3/addSubs", c -> {
            Store.Account account = c.account();
            String deviceId = c.body.getString("device_id");
            List<Long> uids = api.usersOf(deviceId);
            for (JSONObject add : objects(c.body, "datas")) {
                UserApi.user(account, add.getLongValue("uid"));
                if (!uids.contains(add.getLongValue("uid"))) {
                    uids.add(add.getLongValue("uid"));
                }
            }
            return obj("device_users", api.deviceUsersOf(deviceId), "device_id", deviceId);
        });
        server.on("/api/device/v3/delSubs", c -> {
            c.account();
            String deviceId = c.body.getString("device_id");
            for (Object uid : c.body.getJSONArray("datas")) {
                api.usersOf(deviceId).remove(Long.valueOf(String.valueOf(uid)));
            }
            return obj("device_users", api.deviceUsersOf(deviceId));
        });
        server.on("/api/device/v3/chgMsUser", c -> {
            c.account();
            // m_uid names the new owner's account, as the app reads it in every answer
            Store.Account owner = api.store.accounts.get(c.body.getLongValue("m_uid"));
            if (owner == null) {
                throw new ApiError(BackendServer.NOT_FOUND);
            }
            api.owners.put(c.body.getString("device_id"), owner.muid);
            return null;
        });
        server.on("/api/device/get_report_wifi_list", c -> {
            // the Wi-Fi weighings after the sync time the app sent; the answer's sync time is the latest of them
            long syncTime = c.body.getLongValue("sync_time");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject food : c.account().wifiFoods) {
                if (food.getLongValue("time") > c.body.getLongValue("sync_time")) {
                    list.add(food);
                    syncTime = Math.max(syncTime, food.getLongValue("time"));
                }
            }
            return obj("report_wifi_list", list, "sync_time", syncTime);
        });
        api.records(server, "weight", "weights");
        api.records(server, "skip", "skips");
        api.records(server, "ruler", null);
        api.records(server, "hr", "hrs");
        api.records(server, "report", "reports");
    }

    /** insert_, update_ and delete_<name>_datas; ruler rows go to heights, or rulers when mode is 1 (girth). */
    private void records(BackendServer server, String name, String kind) {
        server.on("/api/device/insert_" + name + "_datas", c -> {
            Store.Account account = c.account();
            String flag = "f" + store.nextId();
            List<String> ids = new ArrayList<>();
            for (JSONObject record : objects(c.body, "datas")) {
                if (BackendServer.empty(record.getString("data_id"))) {
                    record.put("data_id", "s" + store.nextId());
                }
                if (record.getLongValue("account_id") == 0) {
                    record.put("account_id", account.id);
                }
                record.put("data_flag", flag);
                local(record);
                account.put(kind != null ? kind : rulerKind(record), record);
                ids.add(record.getString("data_id"));
            }
            return obj("data_id", ids, "data_flag", flag);
        });
        server.on("/api/device/update_" + name + "_datas", c -> {
            Store.Account account = c.account();
            for (JSONObject record : objects(c.body, "datas")) {
                String target = kind != null ? kind : rulerKind(record);
                JSONObject stored = account.records.get(target).get(record.getString("data_id"));
                if (stored == null) {
                    stored = record;
                    if (kind == null) {
                        account.remove(target.equals("rulers") ? "heights" : "rulers", record.getString("data_id"));
                    }
                } else {
                    stored.putAll(record);
                }
                local(stored);
                account.put(target, stored);
            }
            return null;
        });
        server.on("/api/device/delete_" + name + "_datas", c -> {
            Store.Account account = c.account();
            List<String> ids = new ArrayList<>();
            for (JSONObject entry : objects(c.body, "datas")) {
                String dataId = entry.getString("data_id");
                account.remove(kind != null ? kind : "heights", dataId);
                if (kind == null) {
                    account.remove("rulers", dataId);
                }
                ids.add(dataId);
            }
            return obj("data_flag", "f" + store.nextId(), "datas", ids);
        });
    }

    /** Drops the app's own columns (local row id, sync flag): what the server holds is synced. */
    private static void local(JSONObject record) {
        record.remove("dbId");
        record.remove("syncState");
    }

    private static String rulerKind(JSONObject record) {
        return record.getIntValue("mode") == 1 ? "rulers" : "heights";
    }

    /** Binds the device (found by mac, or made) to the account; answers the bind and the device. */
    private Object bind(Call c) {
        Store.Account account = c.account();
        JSONObject body = c.body;
        String mac = body.getString("mac");
        String deviceId = mac == null ? null : store.deviceByMac.get(mac.toUpperCase());
        JSONObject device = deviceId == null ? null : store.devices.get(deviceId);
        if (device == null) {
            deviceId = "d" + store.nextId();
            device = obj("device_id", deviceId, "created_at", BackendServer.nowText(), "source", 0);
            store.devices.put(deviceId, device);
            if (mac != null) {
                store.deviceByMac.put(mac.toUpperCase(), deviceId);
            }
        }
        for (String key : new String[]{"mac", "name", "device_type", "device_sub_type", "communication",
                "communication_sub", "device_tag", "model", "ext"}) {
            if (body.get(key) != null) {
                device.put(key, body.get(key));
            }
        }
        device.put("uid", body.getLongValue("uid"));
        device.put("updated_at", BackendServer.nowText());
        JSONObject bind = account.binds.get(deviceId);
        if (bind == null) {
            bind = obj("id", store.nextId(), "device_id", deviceId, "source", 0, "is_deleted", 0,
                    "created_at", BackendServer.nowText());
            account.binds.put(deviceId, bind);
        }
        bind.put("account_id", account.id);
        bind.put("uid", body.getLongValue("uid"));
        bind.put("remark", body.getString("name"));
        bind.put("ext", body.getString("ext"));
        bind.put("updated_at", BackendServer.nowText());
        JSONObject answerDevice = device.clone();
        answerDevice.put("account_id", account.id);
        return obj("bind_device", bind.clone(), "devices", answerDevice);
    }

    private Object unbind(Call c) {
        Store.Account account = c.account();
        String deviceId = c.body.getString("device_id");
        bindOf(account, deviceId);
        account.binds.remove(deviceId);
        if (account.users.containsKey(owners.get(deviceId))) {
            owners.remove(deviceId);
            usersOf(deviceId).clear();
        }
        usersOf(deviceId).removeAll(account.users.keySet());
        List<String> ids = new ArrayList<>();
        ids.add(deviceId);
        return obj("ids", ids);
    }

    /** Joins a shared (communication-special) scale: the first account to join owns it. */
    private Object scanBind(Call c) {
        Store.Account account = c.account();
        String deviceId = c.body.getString("device_id");
        JSONObject device = device(deviceId);
        if (c.body.getIntValue("is_reset") == 1 || !owners.containsKey(deviceId)) {
            owners.put(deviceId, account.muid);
            usersOf(deviceId).clear();
        } else if (usersOf(deviceId).contains(account.muid)) {
            throw new ApiError(ALREADY_BOUND);
        }
        usersOf(deviceId).add(account.muid);
        if (c.body.getString("ext_data") != null) {
            device.put("ext_data", c.body.getString("ext_data"));
        }
        JSONObject bind = account.binds.get(deviceId);
        if (bind == null) {
            bind = obj("id", store.nextId(), "account_id", account.id, "uid", account.muid, "device_id", deviceId,
                    "remark", device.getString("name"), "source", 0, "is_deleted", 0,
                    "created_at", BackendServer.nowText(), "updated_at", BackendServer.nowText());
            account.binds.put(deviceId, bind);
        }
        JSONObject answer = shared(deviceId);
        answer.put("bind_device", bind.clone());
        answer.put("devices", device.clone());
        return answer;
    }

    private Object getUsers(Call c) {
        Store.Account account = c.account();
        String deviceId = c.body.getString("device_id");
        device(deviceId);
        JSONObject answer = shared(deviceId);
        List<JSONObject> subs = new ArrayList<>();
        for (Long uid : usersOf(deviceId)) {
            JSONObject user = account.users.get(uid);
            if (user != null) {
                subs.add(obj("uid", uid, "nickname", user.getString("nickname"), "avatar", user.getString("avatar"),
                        "sex", user.getIntValue("sex"), "birthday", user.getString("birthday"),
                        "height", user.getIntValue("height"), "people_type", user.getIntValue("people_type"),
                        "is_muid", uid == account.muid ? 1 : 0, "account_id", account.id,
                        "target_weight", user.getString("target_weight"), "target_pbf", user.getString("target_pbf")));
            }
        }
        Map<String, Object> subList = new LinkedHashMap<>();
        subList.put(String.valueOf(account.id), subs);
        answer.put("sub_list", subList);
        return answer;
    }

    private JSONObject shared(String deviceId) {
        Long owner = owners.get(deviceId);
        return obj("device_users", deviceUsersOf(deviceId), "device_id", deviceId,
                "ext_data", store.devices.get(deviceId).getString("ext_data"),
                "m_uid", owner == null ? 0 : accountOf(owner), "is_full", 0);
    }

    /** The scale's uids grouped by their account id, as sub_list is. */
    private Map<String, Object> deviceUsersOf(String deviceId) {
        Map<String, List<Long>> map = new LinkedHashMap<>();
        for (Long uid : usersOf(deviceId)) {
            map.computeIfAbsent(String.valueOf(accountOf(uid)), k -> new ArrayList<>()).add(uid);
        }
        return new LinkedHashMap<>(map);
    }

    private long accountOf(long uid) {
        for (Store.Account account : store.accounts.values()) {
            if (account.users.containsKey(uid)) {
                return account.id;
            }
        }
        return 0;
    }

    private List<Long> usersOf(String deviceId) {
        return deviceUsers.computeIfAbsent(deviceId, id -> new ArrayList<>());
    }

    private JSONObject device(String deviceId) {
        JSONObject device = deviceId == null ? null : store.devices.get(deviceId);
        if (device == null) {
            throw new ApiError(BackendServer.NOT_FOUND);
        }
        return device;
    }

    private JSONObject bindOf(Store.Account account, String deviceId) {
        JSONObject bind = deviceId == null ? null : account.binds.get(deviceId);
        if (bind == null) {
            throw new ApiError(BackendServer.NOT_FOUND);
        }
        return bind;
    }
}
