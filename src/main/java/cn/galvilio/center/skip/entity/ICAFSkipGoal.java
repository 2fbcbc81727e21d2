/*
 * Holds a jump goal as value and mode, both serialized, plus a current count kept out of fastjson
 * output by annotations on the field and its accessors. toString still prints all three fields.
 */
package cn.galvilio.center.skip.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ICAFSkipGoal implements Serializable {
    /**
     * 设定的跳跃目标
     */
    private int value;

    /**
     * 目标模式
     */
    private int mode;

    /**
     * Not written to JSON, so a goal parsed back from this object's own output has current at
     * zero.
     */
    @JSONField(serialize = false)
    private int current;

    public ICAFSkipGoal() {

    }

    @JSONField(serialize = false)
    public int getCurrent() {
        return current;
    }

    public int getMode() {
        return mode;
    }

    public int getValue() {
        return value;
    }

    @JSONField(serialize = false)
    public void setCurrent(int current) {
        this.current = current;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ICAFSkipGoal{" +
                "value=" + value +
                ", mode=" + mode +
                ", current=" + current +
                '}';
    }

    /**
     * Leaves current at zero, as the no-arg constructor does for all three fields.
     */
    public ICAFSkipGoal(int value, int mode) {
        this.value = value;
        this.mode = mode;
    }
}
