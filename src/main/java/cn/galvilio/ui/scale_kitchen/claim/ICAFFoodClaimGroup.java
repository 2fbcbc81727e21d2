/*
 * Holds one claim group: a timestamp, the foods gathered from all of a record's meals, the claim
 * wrappers built from those foods, and a group-level selection flag.
 */
package cn.galvilio.ui.scale_kitchen.claim;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;

import java.io.Serializable;
import java.util.List;

public class ICAFFoodClaimGroup implements Serializable {
    private boolean select;
    /**
     * Copied from the record's measure time, which the activity's sample data fills in seconds.
     */
    private long time;
    private List<ICAFFood> foods;
    /**
     * Built from foods after foods is set, one claim per food in the same order.
     */
    private List<ICAFFoodClaim> list;

    public List<ICAFFood> getFoods() {
        return foods;
    }

    public List<ICAFFoodClaim> getList() {
        return list;
    }

    public long getTime() {
        return time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setFoods(List<ICAFFood> foods) {
        this.foods = foods;
    }

    public void setList(List<ICAFFoodClaim> list) {
        this.list = list;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
