/*
 * Builds a DELETE command for the Girth module. The one-argument constructor filters on a single
 * data_id, nesting that map under the fully qualified ICAFHeight class name. The no-argument form
 * sets only name, method and module and leaves the filter unset.
 */
package cn.galvilio.center.girth.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.HashMap;

public class ICAFDBGirthDeleteRequest extends ICAFDBCommandRequest {
    private ICAFHeight icafHeight;

    public ICAFDBGirthDeleteRequest() {
        this.dbRequestName = "HeightDelete";
        this.dbMethod = ICAFDBMethod.DELETE;
        this.module = "Girth";
    }

    public ICAFDBGirthDeleteRequest(String dataId) {
        this.dbRequestName = "GirthDelete";
        this.dbMethod = ICAFDBMethod.DELETE;
        this.module = "Girth";
        HashMap<String, String> map = new HashMap<>();
        // A null dataId is stored as a null value, which HashMap permits.
        map.put("data_id", dataId);
        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFHeight.class.getName(), map);
        setWhere(where);
    }
}
