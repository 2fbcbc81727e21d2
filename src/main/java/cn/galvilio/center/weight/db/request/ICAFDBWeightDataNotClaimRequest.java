/*
 * Builds a QUERY database request named WeightDataNotClaim in the weight module. The uid
 * constructor also fills the where map with an account_id condition, stored under the weight
 * entity class name.
 */
package cn.galvilio.center.weight.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.HashMap;

public class ICAFDBWeightDataNotClaimRequest extends ICAFDBCommandRequest {

    private ICAFWeight weight;

    public ICAFDBWeightDataNotClaimRequest(long uid) {
        dbRequestName = "WeightDataNotClaim";
        dbMethod = ICAFDBMethod.QUERY;
        module = "weight";

        // Where conditions are nested: the outer key is the entity class name and the inner map
        // goes from column to string value, so uid 42 becomes account_id -> "42".
        HashMap<String,String>whereHashMap = new HashMap<>();
        whereHashMap.put("account_id",String.valueOf(uid));
        HashMap<String, HashMap<String,String>>whereHashMapOut = new HashMap<>();
        whereHashMapOut.put(ICAFWeight.class.getName(),whereHashMap);

        this.where = whereHashMapOut;

    }

    /**
     * 数据库请求，接口名WeightDataNotClaim
     */
    public ICAFDBWeightDataNotClaimRequest() {
        // This constructor sets no where conditions itself.
        dbRequestName = "WeightDataNotClaim";
        dbMethod = ICAFDBMethod.QUERY;
        module = "weight";
    }
}
