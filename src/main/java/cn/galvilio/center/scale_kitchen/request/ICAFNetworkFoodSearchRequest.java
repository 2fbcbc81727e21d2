/*
 * Builds a POST to the kitchen module's food search endpoint, carrying a query, a paging token, a
 * refresh flag, a search type and an ordering object. The String constructor differs from the
 * no-arg one only in that it puts a create_time entry into orders. The timestamp is kept out of
 * fastjson's output.
 */
package cn.galvilio.center.scale_kitchen.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.List;

public class ICAFNetworkFoodSearchRequest extends ICAFBaseNetworkRequest {
    /**
     * Starts at 1 rather than the int default of 0, so a search not changed through setSearch_type
     * is sent with type 1.
     */
    private int search_type = 1;
    /**
     * Each instance gets a fixed-size list from Arrays.asList, so calling add or remove on it
     * throws UnsupportedOperationException. Replace it through setField instead.
     */
    private List<String> field = Arrays.asList("is_user_collection");

    public List<String> getField() {
        return field;
    }

    public void setField(List<String> field) {
        this.field = field;
    }

    /**
     * is_refresh defaults to 0. nextToken and query stay null until set.
     */
    private int is_refresh;
    private String nextToken;
    private String query;
    /**
     * Marked serialize=false, so fastjson does not write it. It stays on the object for the
     * caller.
     */
    @JSONField(serialize = false)
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * A fresh empty JSONObject for each instance. It stays empty unless the String constructor or
     * the caller adds entries.
     */
    private JSONObject orders = new JSONObject();

    public int getIs_refresh() {
        return is_refresh;
    }

    public void setIs_refresh(int is_refresh) {
        this.is_refresh = is_refresh;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getSearch_type() {
        return search_type;
    }

    public void setSearch_type(int search_type) {
        this.search_type = search_type;
    }

    public ICAFNetworkFoodSearchRequest() {
        this.apiName = "FoodSearch";
        this.apiUrl = "/api/food/search";
        this.apiMethod = "POST";
        this.module = "Kitchen";

    }

    /**
     * Uses the same endpoint as the no-arg constructor. It also maps create_time to the given
     * string in orders, so passing a string t yields orders holding one entry, create_time to t.
     */
    public ICAFNetworkFoodSearchRequest(String time) {
        this.apiName = "FoodSearch";
        this.apiUrl = "/api/food/search";
        this.apiMethod = "POST";
        this.module = "Kitchen";

        orders.put("create_time",time);
    }
}
