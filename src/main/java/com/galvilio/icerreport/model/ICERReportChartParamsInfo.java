package com.galvilio.icerreport.model;

import java.io.Serializable;

/**
 * One point of a report chart: the measured value and its measure time (seconds).
 */
public class ICERReportChartParamsInfo implements Serializable {
    private double value;
    private long time;

    public ICERReportChartParamsInfo() {
    }

    public ICERReportChartParamsInfo(double value, long time) {
        this.value = value;
        this.time = time;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
