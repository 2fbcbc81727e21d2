// Backend server stand-in: /api/food endpoints, food categories and common foods, over a small food table.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.BackendServer.ApiError;
import server.BackendServer.Call;

import static server.BackendServer.obj;

final class FoodApi {

    static final int PAGE = 20;

    /** Categories: cid, name. */
    static final String[][] CATEGORIES = {
            {"1", "Fruit"}, {"2", "Grains"}, {"3", "Eggs and dairy"}, {"4", "Meat"}, {"5", "Vegetables"}};

    /** The food table, per 100 g: data_id, cid, name, barcode, kcal, protein, fat, carbohydrates, fibre, sugar, serving unit and its grams (none: null, 0). */
    static final Object[][] FOODS = {
            {1, "1", "Apple", "2000000000011", 52, 0.3, 0.2, 13.8, 2.4, 10.4, "piece", 180},
            {2, "1", "Banana", "2000000000028", 89, 1.1, 0.3, 22.8, 2.6, 12.2, "piece", 120},
            {3, "1", "Orange", "2000000000035", 47, 0.9, 0.1, 11.8, 2.4, 9.4, "piece", 130},
            {4, "2", "Rice, cooked", "2000000000042", 130, 2.7, 0.3, 28.2, 0.4, 0.1, "cup", 158},
            {5, "2", "Wholemeal bread", "2000000000059", 247, 13.0, 3.4, 41.0, 7.0, 6.0, "slice", 32},
            {6, "3", "Egg, boiled", "2000000000066", 155, 12.6, 10.6, 1.1, 0.0, 1.1, "piece", 50},
            {7, "3", "Milk", "2000000000073", 61, 3.2, 3.3, 4.8, 0.0, 5.1, "cup", 244},
            {8, "4", "Chicken breast, cooked", "2000000000080", 165, 31.0, 3.6, 0.0, 0.0, 0.0, null, 0},
            {9, "5", "Broccoli", "2000000000097", 34, 2.8, 0.4, 6.6, 2.6, 1.7, null, 0},
            {10, "5", "Carrot", "2000000000103", 41, 0.9, 0.2, 9.6, 2.8, 4.7, "piece", 61}};

    private final Map<Integer, JSONObject> table = new LinkedHashMap<>();
    private final Map<String, Integer> byBarcode = new LinkedHashMap<>();
    private final Store store;

    private FoodApi(Store store) {
        this.store = store;
        for (Object[] row : FOODS) {
            int id = (Integer) row[0];
            table.put(id, obj("data_id", id, "food_id", String.valueOf(id), "cid", row[1], "name", row[2],
                    "unit", 0, "quantity", 100, "quantity_by_unit", "100", "serving_unit", row[10],
                    "serving_weight_grams", row[11], "kcal", row[4], "protein", row[5], "fat", row[6],
                    "carbohydrates", row[7], "carbon_water", row[7], "dietary_fiber", row[8], "sugar", row[9],
                    "language", "en", "type", 0, "food_source", 1));
            byBarcode.put((String) row[3], id);
        }
    }

    static void register(BackendServer server) {
        FoodApi api = new FoodApi(server.store);
        server.on("/api/sync/get_food_category", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (String[] category : CATEGORIES) {
                list.add(obj("cid", category[0], "name", category[1], "icon", ""));
            }
            return obj("food_category", list);
        });
        server.on("/api/food/search", api::search);
        server.on("/api/food/detail", api::detail);
        server.on("/api/food/create_custom_food", api::createCustom);
        server.on("/api/food/delete_custom_food", c -> {
            Store.Account account = c.account();
            if (account.customFoods.remove(c.body.getIntValue("data_id")) == null) {
                throw new ApiError(BackendServer.NOT_FOUND);
            }
            account.collections.remove(Integer.valueOf(c.body.getIntValue("data_id")));
            return null;
        });
        server.on("/api/food/toggle_food_collection", c -> {
            Store.Account account = c.account();
            Integer id = c.body.getIntValue("data_id");
            if (api.food(account, id) == null) {
                throw new ApiError(BackendServer.NOT_FOUND);
            }
            account.collections.remove(id);
            if (c.body.getIntValue("status") == 1) {
                account.collections.add(id);
            }
            return null;
        });
        server.on("/api/account/get_common_food", c -> obj("common_food_list", BackendServer.array(c.account().commonFoods)));
        server.on("/api/account/set_common_food", c -> {
            Store.Account account = c.account();
            account.commonFoods.clear();
            for (JSONObject food : BackendServer.objects(c.body, "datas")) {
                account.commonFoods.add(obj("food_id", food.getString("food_id"), "data_id", food.getLongValue("data_id")));
            }
            return null;
        });
    }

    /** search_type 1: table and own foods by name; 2: own foods; 3: collected foods. nextToken is the offset. */
    private Object search(Call c) {
        Store.Account account = c.accountOrNull();
        int type = c.body.getIntValue("search_type");
        String query = c.body.getString("query");
        query = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> pool = new ArrayList<>();
        if (type == 1) {
            pool.addAll(table.values());
        }
        if (account != null && type != 3) {
            List<JSONObject> own = new ArrayList<>(account.customFoods.values());
            if (type == 2) {
                Collections.reverse(own);
            }
            pool.addAll(own);
        }
        if (account != null && type == 3) {
            for (int i = account.collections.size() - 1; i >= 0; i--) {
                JSONObject food = food(account, account.collections.get(i));
                if (food != null) {
                    pool.add(food);
                }
            }
        }
        for (JSONObject food : pool) {
            if (food.getString("name").toLowerCase(Locale.ROOT).contains(query)) {
                found.add(mark(account, food));
            }
        }
        String token = c.body.getString("nextToken");
        int from = BackendServer.empty(token) ? 0 : Integer.parseInt(token);
        int to = Math.min(found.size(), from + PAGE);
        return obj("list", found.subList(Math.min(from, to), to),
                "page_info", obj("next_token", to < found.size() ? String.valueOf(to) : ""), "is_can_refresh", 0);
    }

    private Object detail(Call c) {
        Store.Account account = c.accountOrNull();
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = c.body.getJSONArray("data_ids");
        if (ids != null) {
            for (int i = 0; i < ids.size(); i++) {
                JSONObject food = food(account, ids.getInteger(i));
                if (food != null) {
                    list.add(mark(account, food));
                }
            }
        }
        JSONArray upcs = c.body.getJSONArray("upcs");
        if (upcs != null) {
            for (int i = 0; i < upcs.size(); i++) {
                Integer id = byBarcode.get(upcs.getString(i));
                if (id != null) {
                    list.add(mark(account, table.get(id)));
                }
            }
        }
        return obj("list", list);
    }

    /** Keeps the food for the quantity it was given for (quantity_by_unit); an energy given in kJ (energy_unit 2) is kept as kcal too. */
    private Object createCustom(Call c) {
        Store.Account account = c.account();
        JSONObject food = c.body.clone();
        int id = (int) store.nextId();
        double energy = food.getDoubleValue("energy_by_unit");
        food.put("kcal", food.getIntValue("energy_unit") == 2 ? energy / 4.184 : energy);
        food.put("quantity", food.getDoubleValue("quantity_by_unit"));
        food.put("data_id", id);
        food.put("food_id", String.valueOf(id));
        food.put("uid", 0);
        food.put("type", 1);
        food.put("language", "en");
        food.put("created_time", (int) BackendServer.nowSeconds());
        account.customFoods.put(id, food);
        return obj("data_id", id);
    }

    private JSONObject food(Store.Account account, Integer id) {
        if (id == null) {
            return null;
        }
        JSONObject food = table.get(id);
        if (food == null && account != null) {
            food = account.customFoods.get(id);
        }
        return food;
    }

    private static JSONObject mark(Store.Account account, JSONObject food) {
        JSONObject copy = food.clone();
        copy.put("is_user_collection", account != null && account.collections.contains(food.getInteger("data_id")) ? 1 : 0);
        return copy;
    }
}
