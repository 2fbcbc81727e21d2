/*
 * Holds weight target settings as two int flags, two long timestamps and starting weight and
 * body-fat figures, read and written only through plain accessors.
 */
package cn.galvilio.center.weight.entity;

import java.io.Serializable;

public class ICAFWeightTarget implements Serializable {

    /**
     * The flags are ints initialized to 0 rather than booleans, so any value can be stored and
     * nothing here limits them to 0 or 1.
     */
    private int is_set_target = 0;// 是否设定目标
    private int is_measure_target_start = 0;
    private long time_set_target;// 设定目标日期
    /**
     * No setter links a timestamp to its flag. Setting time_measure_target_start leaves
     * is_measure_target_start as it was, so callers must update both.
     */
    private long time_measure_target_start;
    private double target_start_weight;// 起始体重
    private double target_start_body_fat;// 起始体脂率

    public int getIs_measure_target_start() {
        return is_measure_target_start;
    }

    public int getIs_set_target() {
        return is_set_target;
    }

    public double getTarget_start_body_fat() {
        return target_start_body_fat;
    }

    public double getTarget_start_weight() {
        return target_start_weight;
    }

    public long getTime_measure_target_start() {
        return time_measure_target_start;
    }

    public long getTime_set_target() {
        return time_set_target;
    }

    public void setIs_measure_target_start(int is_measure_target_start) {
        this.is_measure_target_start = is_measure_target_start;
    }

    public void setIs_set_target(int is_set_target) {
        this.is_set_target = is_set_target;
    }

    public void setTarget_start_body_fat(double target_start_body_fat) {
        this.target_start_body_fat = target_start_body_fat;
    }

    public void setTarget_start_weight(double target_start_weight) {
        this.target_start_weight = target_start_weight;
    }

    public void setTime_measure_target_start(long time_measure_target_start) {
        this.time_measure_target_start = time_measure_target_start;
    }

    public void setTime_set_target(long time_set_target) {
        this.time_set_target = time_set_target;
    }
}
