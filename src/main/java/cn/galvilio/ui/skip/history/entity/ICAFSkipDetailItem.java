/*
 * Holds the values for one row of a skip statistics list: a title, three display strings, a count,
 * a measure time, the ICAFSkip record behind the row, and three boolean flags. Every accessor only
 * stores or returns a field, so each value is exactly what the code that built the item set.
 * Fields that were never set keep Java defaults of null, 0 and false.
 */
package cn.galvilio.ui.skip.history.entity;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.skip.entity.ICAFSkip;

public class ICAFSkipDetailItem extends ICAFRvCommonInfo {
    private String title;
    private String leftDisplayStr;
    private String middleDisplayStr;
    private String rightDisplayStr;
    private long count;
    private long measure_time;
    /**
     * May be null; ICAFSkipBestStatisticsActivity checks for that and ignores taps on such rows
     * instead of opening the detail page.
     */
    private ICAFSkip icafSkip;
    private boolean showTitle;
    private boolean showTopGap = false;

    public boolean isShowTopGap() {
        return showTopGap;
    }

    public void setShowTopGap(boolean showTopGap) {
        this.showTopGap = showTopGap;
    }

    private boolean isTripTitle = false;

    public boolean isTripTitle() {
        return isTripTitle;
    }

    public void setTripTitle(boolean tripTitle) {
        isTripTitle = tripTitle;
    }

    /**
     * Hands ICAFRvCommonInfo a fixed -1 as its first argument, together with the given id and
     * name.
     */
    public ICAFSkipDetailItem(int id, String name) {
        super(-1, id, name);
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public ICAFSkip getIcafSkip() {
        return icafSkip;
    }

    public void setIcafSkip(ICAFSkip icafSkip) {
        this.icafSkip = icafSkip;
    }

    /**
     * Leaves id and name to whatever the superclass no-arg constructor sets.
     */
    public ICAFSkipDetailItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeftDisplayStr() {
        return leftDisplayStr;
    }

    public void setLeftDisplayStr(String leftDisplayStr) {
        this.leftDisplayStr = leftDisplayStr;
    }

    public String getMiddleDisplayStr() {
        return middleDisplayStr;
    }

    public void setMiddleDisplayStr(String middleDisplayStr) {
        this.middleDisplayStr = middleDisplayStr;
    }

    public String getRightDisplayStr() {
        return rightDisplayStr;
    }

    public void setRightDisplayStr(String rightDisplayStr) {
        this.rightDisplayStr = rightDisplayStr;
    }
}
