package cn.galvilio.ui.utils.scale_page.chart_data.entity;

import java.util.ArrayList;
import java.util.List;

import cn.galvilio.center.skip.entity.ICAFSkip;

/**
 * One point of the rope trend chart: a skip record, or a group of them (a day, month or year)
 * with their totals, and the value, text and unit the chart shows for it.
 */
public class ICAFChartSkip extends ICAFChartKeyInfo {
    private ICAFSkip icafSkip;
    private final List<ICAFSkip> listSkip = new ArrayList<>();
    private int nTotalSkipCount;
    private int nTotalDuration;
    private int nTotalBurned;
    private int nTotalWorkOut;
    private int nValue;
    private String strShowValue;
    private String strUnit;

    public ICAFSkip getIcafSkip() {
        return icafSkip;
    }

    public void setIcafSkip(ICAFSkip icafSkip) {
        this.icafSkip = icafSkip;
    }

    /** Adds a record to this group and to its totals. */
    public void addSkip(ICAFSkip skip) {
        if (skip == null) {
            return;
        }
        listSkip.add(skip);
        nTotalSkipCount += skip.getSkip_count();
        nTotalDuration += skip.getTime();
        nTotalBurned += (int) Math.round(skip.getCalories_burned());
        nTotalWorkOut++;
    }

    public List<ICAFSkip> getListSkip() {
        return listSkip;
    }

    public int getnTotalSkipCount() {
        return nTotalSkipCount;
    }

    public int getnTotalDuration() {
        return nTotalDuration;
    }

    public int getnTotalBurned() {
        return nTotalBurned;
    }

    public int getnTotalWorkOut() {
        return nTotalWorkOut;
    }

    public int getnValue() {
        return nValue;
    }

    public void setnValue(int nValue) {
        this.nValue = nValue;
    }

    public String getStrShowValue() {
        return strShowValue;
    }

    public void setStrShowValue(String strShowValue) {
        this.strShowValue = strShowValue;
    }

    public String getStrUnit() {
        return strUnit;
    }

    public void setStrUnit(String strUnit) {
        this.strUnit = strUnit;
    }
}
