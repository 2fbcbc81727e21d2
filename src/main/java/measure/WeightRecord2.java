/*
 * Holds the state of one weight measurement for display: the weight entity, the user, the body
 * composition and a history list. It also carries a target weight, minimum and maximum values, and
 * position fields. getHeight2, getAge2 and getSex2 read through the weight entity rather than the
 * user, so they throw a NullPointerException until weight is assigned. values starts as an empty
 * map while extras stays null until assigned.
 */
package measure;

import android.content.Context;

import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFComposition;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.HashMap;
import java.util.List;

public class WeightRecord2 {
    public boolean changed;
    public ICAFComposition composition;
    public Context context;
    public HashMap extras;
    public int index;
    public List list;
    public int maxValue;
    public int minValue;
    public int segment;
    public int sessionIndex;
    public int targetWeight;
    public ICAFUser user;
    public ICAFWeight weight;
    public HashMap values = new HashMap();
    /**
     * This starts at -1, whereas the other int fields default to 0.
     */
    public int selectedPosition = -1;

    public ICAFComposition getComposition() {
        return this.composition;
    }

    public HashMap<Integer, Double> getExtras() {
        // This has no default, so it returns null unless extras was assigned directly.
        return this.extras;
    }

    public HashMap<Integer, Double> getValues() {
        return this.values;
    }

    public int getSegment() {
        return this.segment;
    }

    public int getHeight2() {
        // This reads from the weight entity, not from user, so the measurement's own height is
        // returned.
        return getWeight().getHeight();
    }

    public List getHistory() {
        // The history is the untyped list field, and setHistory stores the caller's reference
        // rather than a copy.
        return this.list;
    }

    public int getIndex() {
        return this.index;
    }

    public int getAge2() {
        return getWeight().getAge();
    }

    public int getSex2() {
        return getWeight().getSex();
    }

    public ICAFWeight getWeight() {
        return this.weight;
    }

    public int getTargetWeight() {
        return this.targetWeight;
    }

    public int getMinValue() {
        return this.minValue;
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setHistory(List list) {
        this.list = list;
    }

    public void setTargetWeight(int targetWeight) {
        this.targetWeight = targetWeight;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
}
