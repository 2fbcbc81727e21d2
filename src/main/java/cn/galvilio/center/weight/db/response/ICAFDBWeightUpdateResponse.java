/*
 * Attaches a list of ICAFWeight records to a database result; the setter keeps the passed
 * reference unchanged, and the getter returns it or null when unset.
 */
package cn.galvilio.center.weight.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.List;

public class ICAFDBWeightUpdateResponse extends ICAFDBResultResponse {
    private List<ICAFWeight> weights;

    public List<ICAFWeight> getWeights() {
        return weights;
    }

    public void setWeights(List<ICAFWeight> weights) {
        this.weights = weights;
    }
}
