/*
 * Command request that declares only a private weight field and sets no name, method or module.
 */
package cn.galvilio.center.weight.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.weight.entity.ICAFWeight;

public class ICAFDBWeightLocalInsertRequest extends ICAFDBCommandRequest {

    private ICAFWeight weight;
}
