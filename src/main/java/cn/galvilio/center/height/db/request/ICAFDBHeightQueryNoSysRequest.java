/*
 * Queries the height records of one account with type "2", mode "0" and syncstate "1"; unlike the
 * other height queries, it filters on no uid and sets no ordering.
 */
package cn.galvilio.center.height.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.HashMap;

public class ICAFDBHeightQueryNoSysRequest extends ICAFDBCommandRequest {
    private ICAFHeight icafHeight;


    public ICAFDBHeightQueryNoSysRequest() {
        this.dbRequestName = "queryHeightNoSys";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Height";
    }

    public ICAFDBHeightQueryNoSysRequest(String account_id){
        this.dbRequestName = "queryHeightNoSys";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Height";

        HashMap<String, String> map = new HashMap<>();
        // String.valueOf returns a non-null String unchanged and turns a null account_id into the
        // text "null".
        map.put("account_id",String.valueOf(account_id));
        map.put("type","2");
        map.put("mode","0");
        map.put("syncstate",String.valueOf(1));

        HashMap<String, HashMap<String, String>> WHERE = new HashMap<>();
        WHERE.put(ICAFHeight.class.getName(),map);
        this.where = WHERE;
    }
}
