/*
 * Extends the database result with a list of ICAFWeight records; the getter returns exactly the
 * reference last given to the setter, and null if no list was ever given.
 */
package cn.galvilio.center.weight.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.List;

public class ICAFDBWeightQueryUserSmoothDeviceResponse extends ICAFDBResultResponse {
    private List<ICAFWeight> weights;

    public List<ICAFWeight> getWeights() {
        return weights;
    }

    public void setWeights(List<ICAFWeight> weights) {
        this.weights = weights;
    }
}
