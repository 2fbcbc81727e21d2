/*
 * Holds two integer lists, the current items and the supported items, plus a clone method that
 * copies the object so callers can work on a copy.
 */
package cn.galvilio.center.device.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ICAFDeviceScaleUIItem implements Serializable, Cloneable {
    /**
     * Both lists start empty rather than null, so the getters return a usable list until a setter
     * replaces it, possibly with null.
     */
    private List<Integer> list_current_item = new ArrayList<>();
    private List<Integer> list_support_item = new ArrayList<>();

    public List<Integer> getList_current_item() {
        return list_current_item;
    }

    public List<Integer> getList_support_item() {
        return list_support_item;
    }

    public void setList_current_item(List<Integer> list_current_item) {
        this.list_current_item = list_current_item;
    }

    public void setList_support_item(List<Integer> list_support_item) {
        this.list_support_item = list_support_item;
    }

    /**
     * super.clone makes a shallow copy, so the clone refers to the same two list objects and
     * adding to a list through the copy also changes the original. The annotation tells fastjson
     * to leave this method out of serialization.
     */
    @Override
    @JSONField(serialize = false)
    public ICAFDeviceScaleUIItem clone() {
        try {
            return (ICAFDeviceScaleUIItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
