/*
 * Builds a QUERY_BY_IDS command on the translation entity, with the id list in listDataID and a
 * language condition. It is built field for field the same way as the translation ids query in
 * this package.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;

import java.util.HashMap;
import java.util.List;

public class ICAFDBFoodTranslationQuerySingleRequest extends ICAFDBCommandRequest {
    private ICAFFoodTranslation data;
    public ICAFDBFoodTranslationQuerySingleRequest(List<String> listDataID, String language){
        this.module = "Kitchen";
        this.dbRequestName = "QUERY_BY_IDS";
        this.dbMethod = ICAFDBMethod.QUERY_BY_IDS;
        // The stored list reference is the caller's own, so later changes to that list show up in
        // this request.
        this.listDataID =listDataID;
        HashMap data = new HashMap();
        data.put("language",language);
        HashMap value = new HashMap();
        value.put(ICAFFoodTranslation.class.getName(), data);
        this.where = value;

    }
}
