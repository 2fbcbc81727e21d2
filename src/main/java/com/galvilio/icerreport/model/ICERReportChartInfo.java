/*
 * Serializable holder for the chart points and the unit code they are shown in; the no-argument
 * constructor starts with an empty ArrayList of points.
 */
package com.galvilio.icerreport.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ICERReportChartInfo implements Serializable {
    //图表数据
    public List<ICERReportChartParamsInfo> listParams = new ArrayList<>();
    //单位 0：kg， 1：bm，2：lb, 3:st.lb
    public int unit;

    public ICERReportChartInfo() {

    }

    /**
     * Keeps the list object that is passed in, so later changes made by the caller show up here,
     * and a null list replaces the empty default.
     */
    public ICERReportChartInfo(List<ICERReportChartParamsInfo> listParams, int unit) {
        this.listParams = listParams;
        this.unit = unit;
    }

    public List<ICERReportChartParamsInfo> getListParams() {
        return listParams;
    }

    public int getUnit() {
        return unit;
    }

    public void setListParams(List<ICERReportChartParamsInfo> listParams) {
        this.listParams = listParams;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
