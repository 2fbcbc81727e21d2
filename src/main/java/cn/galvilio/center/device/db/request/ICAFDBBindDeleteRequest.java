/*
 * Delete command for bind records in the device module. The no-arg form leaves the bind info to be
 * set by the caller, while the id form builds the where filter itself so a row is matched by
 * data_id.
 */
package cn.galvilio.center.device.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.skip.entity.ICAFSkip;

import java.util.HashMap;

public class ICAFDBBindDeleteRequest extends ICAFDBCommandRequest {

    private ICAFBindInfo bindInfo;

    public ICAFDBBindDeleteRequest(){
        this.dbRequestName = "BindInfoDbDelete";
        this.dbMethod = ICAFDBMethod.DELETE;
        this.module = "device";
    }


    public ICAFBindInfo getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(ICAFBindInfo bindInfo) {
        this.bindInfo = bindInfo;
    }


    /**
     * 根据data_id 删除数据
     * @param id
     */
    public ICAFDBBindDeleteRequest(String id){
        // The name, method and module repeat the no-arg constructor's values, so keep both
        // constructors in step if either changes.
        this.dbRequestName = "BindInfoDbDelete";
        this.dbMethod = ICAFDBMethod.DELETE;
        this.module = "device";
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("data_id", id);

        HashMap<String, HashMap<String, String>> params = new HashMap<String, HashMap<String, String>>();
        // Where shape is class name to column map, e.g. {ICAFBindInfo class name: {data_id: id}}.
        params.put(ICAFBindInfo.class.getName(), hashMap);
        // Only the bind-info class is keyed, so the filter matches bind rows by data_id alone; a
        // null id is still stored as the value.
        this.setWhere(params);
    }

}
