/*
 * Pairs a database result with a list of ICAFWeight records; the setter stores the caller's list
 * reference unchanged and the getter returns it, null until set.
 */
package cn.galvilio.center.weight.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.List;

public class ICAFDBWeightQueryLast7Response extends ICAFDBResultResponse {
    private List<ICAFWeight> weights;

    public List<ICAFWeight> getWeights() {
        return weights;
    }

    public void setWeights(List<ICAFWeight> weights) {
        this.weights = weights;
    }
}
