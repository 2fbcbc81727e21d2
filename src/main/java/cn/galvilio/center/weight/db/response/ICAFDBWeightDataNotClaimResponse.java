/*
 * Carries ICAFWeight records alongside a database result; the setter keeps the given list
 * reference as is, and the getter returns it, null until set.
 */
package cn.galvilio.center.weight.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.List;

public class ICAFDBWeightDataNotClaimResponse extends ICAFDBResultResponse {
    private List<ICAFWeight> weights;

    public List<ICAFWeight> getWeights() {
        return weights;
    }

    public void setWeights(List<ICAFWeight> weights) {
        this.weights = weights;
    }
}
