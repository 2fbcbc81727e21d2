// Backend server stand-in: /api/feedback endpoints (feedback of an account, or of a client before sign-in).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer.ApiError;
import server.BackendServer.Call;

import static server.BackendServer.obj;

final class FeedbackApi {

    private FeedbackApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("/api/feedback/create", c -> {
            JSONObject feedback = c.body.clone();
            String number = "FB" + store.nextId();
            feedback.put("feedback_no", number);
            feedback.put("is_upload", 1);
            feedback.put("is_checked", 0);
            feedback.put("is_replied", 0);
            feedback.put("is_deleted", 0);
            feedback.put("reply_list", "[]");
            feedback.remove("dbId");
            feedback.remove("isSelect");
            list(store, c).put(number, feedback);
            return obj("feedback_no", number);
        });
        server.on("/api/feedback/list", c -> obj("feedback_list", BackendServer.array(list(store, c).values())));
        server.on("/api/feedback/delete", c -> {
            JSONArray numbers = c.body.getJSONArray("datas");
            if (numbers != null) {
                for (Object number : numbers) {
                    list(store, c).remove(String.valueOf(number));
                }
            }
            return null;
        });
        server.on("/api/feedback/update", c -> {
            JSONObject feedback = find(store, c);
            for (String key : new String[]{"is_checked", "is_replied", "is_upload"}) {
                if (c.body.containsKey(key)) {
                    feedback.put(key, c.body.getIntValue(key));
                }
            }
            return null;
        });
        // A reply of the user to a feedback thread is added to its reply_list.
        server.on("/api/feedback/reply", c -> {
            JSONObject feedback = find(store, c);
            JSONArray replies = JSONArray.parseArray(feedback.getString("reply_list"));
            JSONObject reply = c.body.clone();
            reply.put("reply_no", "RP" + store.nextId());
            replies.add(reply);
            feedback.put("reply_list", replies.toJSONString());
            return null;
        });
    }

    /** The signed-in account's feedback, or the feedback sent from this client id. */
    private static Map<String, JSONObject> list(Store store, Call c) {
        Store.Account account = c.accountOrNull();
        if (account != null) {
            // the account is known from the token, and each of its feedbacks is answered with it
            account.feedback.values().forEach(feedback -> feedback.put("account_id", account.id));
            return account.feedback;
        }
        String client = c.body.getString("client_id");
        if (BackendServer.empty(client)) {
            client = c.headers.get("client-id");
        }
        return store.clientFeedback.computeIfAbsent(String.valueOf(client), id -> new LinkedHashMap<>());
    }

    private static JSONObject find(Store store, Call c) {
        JSONObject feedback = list(store, c).get(c.body.getString("feedback_no"));
        if (feedback == null) {
            throw new ApiError(BackendServer.NOT_FOUND);
        }
        return feedback;
    }
}
