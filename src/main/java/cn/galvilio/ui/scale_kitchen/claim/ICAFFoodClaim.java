/*
 * Pairs one food with a selection flag so a list row can show and keep its checked state; the
 * child adapter reads both when binding.
 */
package cn.galvilio.ui.scale_kitchen.claim;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;

import java.io.Serializable;

public class ICAFFoodClaim implements Serializable {
    private ICAFFood food;
    private boolean select; // 是否选中


    public ICAFFood getFood() {
        return food;
    }

    public boolean isSelect() {
        return select;
    }

    public void setFood(ICAFFood food) {
        this.food = food;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
