// Backend server stand-in: /api/sync endpoints (app config, full and incremental data sync).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static server.BackendServer.obj;

final class SyncApi {

    private SyncApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // The plainest config: no icons or device tables; languages and sounds only where a run offers them.
        server.on("/api/sync/get_config", c -> obj("name_maps", new JSONObject(), "icons", new ArrayList<>(),
                "customer_code_maps", new JSONObject(), "customer_color_maps", new JSONObject(),
                "customer_icon_maps", new JSONObject(), "customer_image_maps", new JSONObject(),
                "customer_index_maps", new JSONObject(), "smooth_list", new JSONObject(),
                "map_language_code", new ArrayList<>(), "device_server_list", new JSONObject(),
                "is_open_user_score", 0, "scenes_list", new ArrayList<>(), "device_config_list", new ArrayList<>(),
                "food_source", 1, "bluetooth_block_list", new ArrayList<>(), "audio", SkipApi.audio(server), "lang", server.lang));
        server.on("/api/sync/sync_increments", c -> {
            Store.Account account = c.account();
            long since = c.body.getLongValue("sync_time");
            JSONObject answer = data(store, account, since);
            answer.put("users", BackendServer.array(account.users.values()));
            answer.put("report_wifi_list", new ArrayList<>());
            answer.put("sync_time", BackendServer.nowSeconds());
            return answer;
        });

    }

    /** The account's devices, binds, and records and deletions written since the second given. */
    static JSONObject data(Store store, Store.Account account, long since) {
        List<JSONObject> devices = new ArrayList<>();
        for (String deviceId : account.binds.keySet()) {
            JSONObject device = store.devices.get(deviceId);
            if (device != null) {
                device = device.clone();
                device.put("account_id", account.id);
                devices.add(device);
            }
        }
        JSONObject answer = obj("devices", devices, "bind_device", BackendServer.array(account.binds.values()));
        for (String kind : Store.KINDS) {
            answer.put(kind, BackendServer.array(account.since(kind, since)));
        }
        answer.put("weight_delete_list", account.deletedSince("weights", since));
        answer.put("skip_delete_list", account.deletedSince("skips", since));
        answer.put("height_delete_list", account.deletedSince("heights", since));
        answer.put("ruler_delete_list", account.deletedSince("rulers", since));
        answer.put("hr_delete_list", account.deletedSince("hrs", since));
        answer.put("report_delete_list", account.deletedSince("reports", since));
        return answer;
    }
}
