// Backend server stand-in: accounts, tokens, verification codes and each account's stored data, in memory.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {

    /** Account types as the app sends them: 1 e-mail, 3 phone, 1000 and up third-party platforms. */
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_PHONE = 3;

    /** Record kinds, named as the sync answers list them. */
    public static final String[] KINDS = {"weights", "skips", "heights", "rulers", "hrs", "reports"};

    public static class Account {
        public final long id;
        /** Sign-in names by account type, e.g. 1 -> e-mail address, 1004 -> Google subject. */
        public final Map<Integer, String> names = new LinkedHashMap<>();
        public int type;
        public String password;
        public String sign;
        public long auid;
        public long muid;
        String token;
        public final Map<Long, JSONObject> users = new LinkedHashMap<>();
        public final Map<String, JSONObject> settings = new LinkedHashMap<>();
        public final Map<String, JSONObject> binds = new LinkedHashMap<>();
        /** kind -> data_id -> record, and the second each record was last written. */
        public final Map<String, Map<String, JSONObject>> records = new HashMap<>();
        final Map<String, Map<String, Long>> written = new HashMap<>();
        final Map<String, List<JSONObject>> deleted = new HashMap<>();
        public final List<JSONObject> commonFoods = new ArrayList<>();
        public final Map<Integer, JSONObject> customFoods = new LinkedHashMap<>();
        public final List<Integer> collections = new ArrayList<>();
        public final Map<String, JSONObject> feedback = new LinkedHashMap<>();
        /** Weighings a Wi-Fi kitchen scale uploaded for the account (ICAFFood shape: data_id, device_id, weight_g, time...). */
        public final List<JSONObject> wifiFoods = new ArrayList<>();
        /** The state /api/account/migration_progress answers (3 running, 4 failed, 5 finished; 0 none). */
        public int migrateState;

        Account(long id) {
            this.id = id;
            for (String kind : KINDS) {
                records.put(kind, new LinkedHashMap<>());
                written.put(kind, new HashMap<>());
                deleted.put(kind, new ArrayList<>());
            }
        }

        /** The ICAFAccount shape. */
        public JSONObject info() {
            String name = names.containsKey(type) ? names.get(type) : names.values().stream().findFirst().orElse("");
            return BackendServer.obj("server_id", 1, "account_id", id, "account", name, "token", token,
                    "auid", auid, "muid", muid);
        }

        public void put(String kind, JSONObject record) {
            String dataId = record.getString("data_id");
            records.get(kind).put(dataId, record);
            written.get(kind).put(dataId, BackendServer.nowSeconds());
        }

        public void remove(String kind, String dataId) {
            if (records.get(kind).remove(dataId) != null) {
                written.get(kind).remove(dataId);
                deleted.get(kind).add(BackendServer.obj("data_id", dataId, "time", BackendServer.nowSeconds()));
            }
        }

        /** Records of a kind written at or after the second given (0 gives all). */
        public List<JSONObject> since(String kind, long second) {
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, JSONObject> entry : records.get(kind).entrySet()) {
                if (written.get(kind).get(entry.getKey()) >= second) {
                    list.add(entry.getValue());
                }
            }
            return list;
        }

        /** Deletions of a kind made at or after the second given, as [{data_id}]. */
        public List<JSONObject> deletedSince(String kind, long second) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject entry : deleted.get(kind)) {
                if (entry.getLongValue("time") >= second) {
                    list.add(BackendServer.obj("data_id", entry.getString("data_id")));
                }
            }
            return list;
        }
    }

    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    /** Sign-in name -> the code last sent to it. */
    final Map<String, String> codes = new HashMap<>();
    /** Devices are shared between accounts: device_id -> device, mac -> device_id. */
    public final Map<String, JSONObject> devices = new LinkedHashMap<>();
    public final Map<String, String> deviceByMac = new HashMap<>();
    /** Feedback sent without a signed-in account, by client id. */
    final Map<String, Map<String, JSONObject>> clientFeedback = new HashMap<>();
    boolean printCodes;
    private final Random random = new Random();
    private long nextAccountId = 10001;
    private long nextId = 20001;

    /** A fresh number for users, binds, foods and other server-made ids. */
    public long nextId() {
        return nextId++;
    }

    public Account find(int type, String name) {
        if (BackendServer.empty(name)) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (name.equalsIgnoreCase(account.names.get(type))) {
                return account;
            }
        }
        return null;
    }

    public Account byId(long id) {
        return accounts.get(id);
    }

    public Account byToken(String token) {
        return BackendServer.empty(token) ? null : tokens.get(token);
    }

    public Account create(int type, String name) {
        Account account = new Account(nextAccountId++);
        account.type = type;
        account.names.put(type, name);
        accounts.put(account.id, account);
        return account;
    }

    public void delete(Account account) {
        accounts.remove(account.id);
        tokens.values().removeIf(a -> a == account);
    }

    /** Gives the account a new token; earlier tokens stay valid until logout. */
    public String signIn(Account account) {
        account.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(account.token, account);
        return account.token;
    }

    public void signOut(String token) {
        Account account = tokens.remove(token);
        if (account != null && token.equals(account.token)) {
            account.token = null;
        }
    }

    /** Makes a code for the sign-in name: 6 digits for a phone, else 4. */
    public String newCode(String name, int type) {
        int digits = type == TYPE_PHONE ? 6 : 4;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        codes.put(name, code.toString());
        if (printCodes) {
            System.out.println("verification code for " + name + ": " + code);
        }
        return code.toString();
    }

    /** Answers the wrong-code error unless the code is the one last sent to the name. */
    public void checkCode(String name, String code) {
        if (BackendServer.empty(code) || !code.equals(codes.get(name))) {
            throw new BackendServer.ApiError(BackendServer.WRONG_CODE);
        }
    }
}
