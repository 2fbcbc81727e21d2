/*
 * Stores one meal's start and end as plain strings. Nothing here parses them, checks the "HH:mm"
 * form or checks that the start comes before the end, so callers must do that.
 */
package cn.galvilio.center.scale_kitchen.entity;

import java.io.Serializable;

/**
 * One meal's time window, both ends as "HH:mm".
 */
public class ICAFMealsTime implements Serializable {
    private String start_time;
    private String end_time;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
