/*
 * Deletes height records matching one data_id. The string constructor builds a where map keyed by
 * the ICAFHeight class name holding that single condition; the no-arg constructor sets only name,
 * method and module.
 */
package cn.galvilio.center.height.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.HashMap;

public class ICAFDBHeightDeleteRequest extends ICAFDBCommandRequest {
    private ICAFHeight icafHeight;

    public ICAFDBHeightDeleteRequest() {
        this.dbRequestName = "HeightDelete";
        this.dbMethod = ICAFDBMethod.DELETE;
        this.module = "Height";
    }

    public ICAFDBHeightDeleteRequest(String data_id){
        this.dbRequestName = "HeightDelete";
        this.dbMethod = ICAFDBMethod.DELETE;
        this.module = "Height";

        HashMap<String, String> map = new HashMap<>();
        // A null data_id is kept as a null value in the map, not skipped.
        map.put("data_id",data_id);

        HashMap<String, HashMap<String, String>> WHERE = new HashMap<>();
        WHERE.put(ICAFHeight.class.getName(),map);
        this.setWhere(WHERE);
    }
}
