/*
 * Builds a QUERY_BY_IDS command over the Kitchen food entity, passing the ids through the
 * inherited listDataID field.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;

import java.util.HashMap;
import java.util.List;

public class ICAFDBFoodQueryByIdsRequest extends ICAFDBCommandRequest {
    private ICAFFood data;
    public ICAFDBFoodQueryByIdsRequest(List<String> listDataID){
        this.module = "Kitchen";
        this.dbRequestName = "QUERY_BY_IDS";
        this.dbMethod = ICAFDBMethod.QUERY_BY_IDS;
        this.listDataID =listDataID;
        HashMap data = new HashMap();
        HashMap value = new HashMap();
        // The entity is named by this key, but its condition map stays empty. That leaves
        // listDataID as the only selection input this request supplies.
        value.put(ICAFFood.class.getName(), data);
        this.where = value;

    }
}
