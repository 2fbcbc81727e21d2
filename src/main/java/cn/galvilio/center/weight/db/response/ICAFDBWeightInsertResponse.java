/*
 * Returns ICAFWeight records with a database result; the list is held by reference exactly as
 * passed to the setter and stays null until one is set.
 */
package cn.galvilio.center.weight.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.List;

public class ICAFDBWeightInsertResponse extends ICAFDBResultResponse {
    private List<ICAFWeight> weights;

    public List<ICAFWeight> getWeights() {
        return weights;
    }

    public void setWeights(List<ICAFWeight> weights) {
        this.weights = weights;
    }
}
