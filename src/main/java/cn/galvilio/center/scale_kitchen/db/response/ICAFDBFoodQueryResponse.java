/*
 * Result of a general food query. It exposes the found foods as a list that is null until setFoods
 * is called.
 */
package cn.galvilio.center.scale_kitchen.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;

import java.util.List;

public class ICAFDBFoodQueryResponse extends ICAFDBResultResponse {
    private List<ICAFFood> foods;
    public List<ICAFFood> getFoods() {
        return foods;
    }
    public void setFoods(List<ICAFFood> foods) {
        this.foods = foods;
    }
}
