/*
 * Adds one list of ICAFWeight records to the inherited database result; that reference is stored
 * as given by the setter and is null before any call.
 */
package cn.galvilio.center.weight.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.List;

public class ICAFDBWeightQueryNoSysResponse extends ICAFDBResultResponse {

    private List<ICAFWeight> weights;

    public List<ICAFWeight> getWeights() {
        return weights;
    }

    public void setWeights(List<ICAFWeight> weights) {
        this.weights = weights;
    }
}
