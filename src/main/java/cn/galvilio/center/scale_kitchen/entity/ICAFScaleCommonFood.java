/*
 * Pairs a food's long data_id with an int index in a serializable holder, filled through the
 * two-argument constructor or through the empty one followed by the setters.
 */
package cn.galvilio.center.scale_kitchen.entity;

import java.io.Serializable;

public class ICAFScaleCommonFood implements Serializable {
    private long data_id ;
    private int index ;

    public ICAFScaleCommonFood() {
    }

    public long getData_id() {
        return data_id;
    }

    public int getIndex() {
        return index;
    }

    public void setData_id(long data_id) {
        this.data_id = data_id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ICAFScaleCommonFood(long data_id, int index) {
        this.data_id = data_id;
        this.index = index;
    }
}
