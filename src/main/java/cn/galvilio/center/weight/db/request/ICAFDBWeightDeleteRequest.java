/*
 * Configures a DELETE request named WeightDelete in the weight module. It adds no where conditions
 * or data IDs, so any filter has to come from the inherited request fields.
 */
package cn.galvilio.center.weight.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.weight.entity.ICAFWeight;

public class ICAFDBWeightDeleteRequest extends ICAFDBCommandRequest {

    private ICAFWeight weight;

    /**
     * 数据库请求，用一个删除数据的接口WeightDelete
     */
    public ICAFDBWeightDeleteRequest() {
        dbRequestName = "WeightDelete";
        dbMethod = ICAFDBMethod.DELETE;
        module = "weight";
    }
}
