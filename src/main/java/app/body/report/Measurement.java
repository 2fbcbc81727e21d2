/*
 * Holds one measurement as a list item: two long timestamps, four double readings, a note and a
 * unit string. Fields are public and each setter only assigns its field, with no checks or
 * conversion.
 */
package app.body.report;

import cn.galvilio.base.ListItem;

public class Measurement extends ListItem
{
    public long createTime;
    public long updateTime;
    public double weight;
    public double bone;
    public double muscle;
    public double water;
    public String note;
    /**
     * Stored as given; changing it does not rescale weight or the other readings.
     */
    public String unit;

    public void setNote(String note) {
        this.note = note;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
