/*
 * Base for every chart point. It holds a measure time in seconds, plus the day, month and year
 * numbers and string keys that points are grouped by. It only stores these values; nothing here
 * keeps the time, numbers and keys consistent, so whoever sets the time must also fill the keys
 * before grouping. Because it is Serializable, every subclass field must also be serializable for
 * a point to be serialized.
 */
package cn.galvilio.ui.utils.scale_page.chart_data.entity;

import java.io.Serializable;

/**
 * What every chart point shares: its measure time (seconds) and the day/month/year keys the
 * charts group points by (filled by TimeFormat).
 */
public class ICAFChartKeyInfo implements Serializable {
    /**
     * Stays 0 until set. ICAFChartHeight sets it from its record's measure time when the record is
     * assigned.
     */
    private long measured_time;
    private int day;
    private int month;
    private int year;
    /**
     * The string keys start null and stay null until they are filled.
     */
    private String strKeyDay;
    private String strKeyMonth;
    private String strKeyYear;

    public long getMeasured_time() {
        return measured_time;
    }

    public void setMeasured_time(long measured_time) {
        this.measured_time = measured_time;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getStrKeyDay() {
        return strKeyDay;
    }

    public void setStrKeyDay(String strKeyDay) {
        this.strKeyDay = strKeyDay;
    }

    public String getStrKeyMonth() {
        return strKeyMonth;
    }

    public void setStrKeyMonth(String strKeyMonth) {
        this.strKeyMonth = strKeyMonth;
    }

    public String getStrKeyYear() {
        return strKeyYear;
    }

    public void setStrKeyYear(String strKeyYear) {
        this.strKeyYear = strKeyYear;
    }
}
